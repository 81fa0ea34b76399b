/*
 * Sends form posts to the app's servlet and API endpoints with OkHttp and turns their JSON replies
 * into result beans. Each doPost* method builds a client with its own timeouts, keeps it in a
 * field and enqueues an asynchronous call, so the reply reaches the caller's Callback instead of
 * being returned. Inside that callback the caller passes the Response to the matching handle*
 * method. That method reads the whole body as a string, parses it with org.json and copies chosen
 * keys into one of the bean types. Any key read with getString or getJSONObject that is absent
 * makes the handler throw JSONException.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.net.Uri;
import android.util.Log;

import eu.pelnemex.conversations.litebig.others.bean.Errormsg1;
import eu.pelnemex.conversations.litebig.others.bean.Msg;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.RegisterBean;
import eu.pelnemex.conversations.litebig.others.model.ResponBeanNotif;
import eu.pelnemex.conversations.litebig.others.model.ResponServletLogin;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.model.ResultBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Replaced on every doPost* call except doPost2. doPostHelpForm builds from whatever client
     * this holds, so its settings other than timeouts depend on which post ran before it.
     */
    OkHttpClient client = new OkHttpClient();
    OkHttpClient client2 = new OkHttpClient();
    public static Uri contentUriFile;
    public static double latitude;
    public static double longitude;
    /**
     * Both base URLs are read once, when the instance is created. doPost and doPost2 use those
     * values, while doPostNotif and doPostFix ask IPAddress again on each call.
     */
    String URL = IPAddress.getFullServletUrl();
    String URL2 = IPAddress.getBaseAPIUrl();


    /**
     * Every doPost* method except doPost2 stores its new client in the shared client field, and
     * doPost2 stores its own in client2.
     */
    public void doPostNotif(RequestBody formBody ,String actionServlet, Callback callback) {
        // The 15-second connect, read and write timeouts here are the shortest of any post method;
        // a new client is built on every call.
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(15, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(15, TimeUnit.SECONDS);
        client = okhttpBuilder.build();


        Request.Builder builder = new Request.Builder();
        // The base and actionServlet are joined by plain concatenation, so actionServlet must
        // begin exactly where the base string ends.
        builder.url(IPAddress.getFullServletUrl()+actionServlet);
        builder.post(formBody);

        Request request = builder.build();
        // enqueue returns at once. OkHttp runs the call on its own thread and reports to the
        // callback through onResponse or onFailure.
        client.newCall(request).enqueue(callback);
    }


    /**
     * On SUCCESS, message, statmessage and forcestatus are required keys and type stays empty.
     * Otherwise text and code come from the nested errormsg object, and statmessage and
     * forcestatus stay empty.
     */
    public ResponseHandlerBean handleResponse7(Response response) throws IOException, JSONException {
        ResponseHandlerBean rh = new ResponseHandlerBean();

        // string() reads the body to the end and closes it, so each Response can be handed to only
        // one handle* method.
        String body = response.body().string();
        System.out.println("Response Body = " + body);
        JSONObject jsonObject = new JSONObject(body);
        boolean isValid;
        String message="",statmessage="",forcestatus="";
        String type="";

        String status = jsonObject.getString("status");
        // The match is exact and case-sensitive. Any other status, even an unexpected one, takes
        // the error branch, which then requires an errormsg object.
        if (status.equals("SUCCESS")) {
            message = jsonObject.getString("message");
            statmessage = jsonObject.getString("statmessage");
            forcestatus = jsonObject.getString("forcestatus");
            isValid = true;
        } else {
            JSONObject jsonError=jsonObject.getJSONObject("errormsg");
            message = jsonError.getString("text");
            type = jsonError.getString("code");
            isValid = false;
        }

        rh.setMessage(message);
        rh.setValid(isValid);
        rh.setType(type);
        rh.setStatmessage(statmessage);
        rh.setForcestatus(forcestatus);

        return rh;
    }

    public void doPost(RequestBody formBody, String actionServlet, Callback callback) {
        //set connect timeout, read timeout, and write timeout
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // These are the same 120-second timeouts that doPostRegis, doPostFix and doPostForNasa
        // use.
        okhttpBuilder.connectTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(120, TimeUnit.SECONDS);
        client = okhttpBuilder.build();


        Request.Builder builder = new Request.Builder();
        // Uses the servlet URL captured at construction, not a fresh lookup.
        builder.url(URL + actionServlet);
        builder.post(formBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);

        System.out.println("servlet = " + URL + actionServlet);
        System.out.println("isi body = " + formBody.toString());
    }


    /**
     * On SUCCESS the type key is also required and copied. On failure setType is never called and
     * the message is the errormsg text.
     */
    public ResponseHandlerBean handleResponse(Response response) throws IOException, JSONException {
        ResponseHandlerBean rh = new ResponseHandlerBean();

        String body = response.body().string();
        System.out.println("Response Body = " + body);
        JSONObject jsonObject = new JSONObject(body);
        boolean isValid;
        String message="";
        String status = jsonObject.getString("status");
        if (status.equals("SUCCESS")) {
            message = jsonObject.getString("message");
            String type = jsonObject.getString("type");
            rh.setType(type);
            isValid = true;
        } else {
            JSONObject jsonError=jsonObject.getJSONObject("errormsg");
            message = jsonError.getString("text");
            isValid = false;
        }

        rh.setMessage(message);
        rh.setValid(isValid);
        return rh;
    }

    /**
     * Only message and validity are set: message comes from the top level on SUCCESS and from
     * errormsg.text otherwise, and no type is stored.
     */
    public ResponseHandlerBean handleResponse5(Response response) throws IOException, JSONException {
        ResponseHandlerBean rh = new ResponseHandlerBean();

        String body = response.body().string();
        System.out.println("Response Body = " + body);
        JSONObject jsonObject = new JSONObject(body);
        boolean isValid;
        String message="";
        String status = jsonObject.getString("status");
        if (status.equals("SUCCESS")) {
            message = jsonObject.getString("message");
            isValid = true;
        } else {
            JSONObject jsonError=jsonObject.getJSONObject("errormsg");
            message = jsonError.getString("text");
            isValid = false;
        }
        rh.setMessage(message);
        rh.setValid(isValid);
        return rh;
    }

    /**
     * On failure the message holds errormsg.code rather than its text. On SUCCESS the password key
     * is required, and username and email are read only when message equals OK2, otherwise they
     * stay empty. On failure the password keeps its initial literal.
     */
    public ResponseHandlerBean handleResponse3(Response response) throws IOException, JSONException {
        ResponseHandlerBean rh = new ResponseHandlerBean();

        // the body carries the password, so it is not logged
        String body = response.body().string();
        JSONObject jsonObject = new JSONObject(body);
        boolean isValid;
        String message="",password="123456",username="",email="";

        String status = jsonObject.getString("status");
        if (status.equals("SUCCESS")) {
            message = jsonObject.getString("message");
            isValid = true;
            System.out.println("Response Body = " + status);
            password = jsonObject.getString("password");
            if (message.equals("OK2")) {
                username = jsonObject.getString("username");
                email = jsonObject.getString("email");
            }
        } else {
            JSONObject jsonError=jsonObject.getJSONObject("errormsg");
            message = jsonError.getString("code");
            isValid = false;
        }

        rh.setMessage(message);
        rh.setValid(isValid);

        rh.setUsername(username);
        rh.setEmail(email);
        rh.setPassword(password);
        return rh;
    }

    /**
     * Copies only the status string; validity, message and type are left unset.
     */
    public ResponseHandlerBean handleResponse4(Response response) throws IOException, JSONException{
        ResponseHandlerBean rh = new ResponseHandlerBean();

        String body = response.body().string();
        System.out.println("Response Body = " + body);

        JSONObject jsonObject = new JSONObject(body);
        String status = jsonObject.getString("status");

        rh.setStatus(status);
        return rh;
    }

    /**
     * Works like handleResponse5, except that on failure errormsg.code is kept as the type; on
     * SUCCESS the type is empty.
     */
    public ResponseHandlerBean handleResponse2(Response response) throws IOException, JSONException {
        ResponseHandlerBean rh = new ResponseHandlerBean();
        String type="";
        String body = response.body().string();
        System.out.println("Response Body = " + body);
        JSONObject jsonObject = new JSONObject(body);
        boolean isValid;
        String message="";

        String status = jsonObject.getString("status");
        if (status.equals("SUCCESS")) {
            message = jsonObject.getString("message");
            isValid = true;
        } else {
            JSONObject jsonError=jsonObject.getJSONObject("errormsg");
            message = jsonError.getString("text");
            type = jsonError.getString("code");
            isValid = false;
        }

        rh.setMessage(message);
        rh.setValid(isValid);
        rh.setType(type);
        return rh;
    }

    /**
     * actionServlet is used as the whole URL, with no base prefix.
     */
    public void doPostRegis(RequestBody formBody, String actionServlet, Callback callback) {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.connectTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(120, TimeUnit.SECONDS);
        client = okhttpBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(actionServlet);
        builder.post(formBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Reads only status, and unlike most handlers it does not print the body.
     */
    public ResponseHandlerBean handleRegis (Response response) throws IOException, JSONException{
        ResponseHandlerBean rh = new ResponseHandlerBean();

        String body = response.body().string();
        JSONObject jsonObject = new JSONObject(body);

        String status = jsonObject.getString("status");

        rh.setStatus(status);

        return rh;
    }

    public void doPost2(RequestBody formBody, String actionServlet, Callback callback) {
        //set connect timeout, read timeout, and write timeout
        OkHttpClient.Builder okhttpBuilder = client2.newBuilder();
        // The builder comes from client2.newBuilder(), so earlier client2 settings carry over and
        // only the 65-second timeouts are set again. The result replaces client2 for later calls.
        okhttpBuilder.connectTimeout(65, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(65, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(65, TimeUnit.SECONDS);
        client2 = okhttpBuilder.build();

        Request.Builder builder = new Request.Builder();
        // Posts to the API base captured at construction rather than to the servlet base.
        builder.url(URL2 + actionServlet);
        builder.post(formBody);

        Request request = builder.build();
        client2.newCall(request).enqueue(callback);
    }

    /**
     * resultCode and timeStamp are required in every reply. Only when resultCode is "0" are the
     * user object's five fields required and copied, together with timeStamp. For any other code,
     * only resultCode is set.
     */
    public UserLoginBean handleLogin(Response response) throws IOException, JSONException{
        UserLoginBean userLoginBean = new UserLoginBean();

        // the body carries the user token, so it is not logged
        String body = response.body().string();
        JSONObject jsonResponse = new JSONObject(body);

        String resultCode = jsonResponse.getString("resultCode");
        String timeStamp = jsonResponse.getString("timeStamp");

        if (resultCode.equals("0")){
            // Each field looks up the user object again; a reply with resultCode "0" but no user
            // object throws JSONException here.
            String balance = jsonResponse.getJSONObject("user").getString("balance");
            String idTmoney = jsonResponse.getJSONObject("user").getString("idTmoney");
            String idFusion = jsonResponse.getJSONObject("user").getString("idFusion");
            String token = jsonResponse.getJSONObject("user").getString("token");
            String custName = jsonResponse.getJSONObject("user").getString("custName");
            userLoginBean.setBalance(balance);
            userLoginBean.setIdTmoney(idTmoney);
            userLoginBean.setIdFusion(idFusion);
            userLoginBean.setToken(token);
            userLoginBean.setTimeStamp(timeStamp);
            userLoginBean.setCustName(custName);
        }

        userLoginBean.setResultCode(resultCode);

        return userLoginBean;
    }

    /**
     * resultDesc is always required and stored. activationCode and idTmoney are read only when
     * resultCode is "0"; otherwise they stay empty and valid stays false.
     */
    public RegisterBean handleRegister (Response response) throws IOException, JSONException {
        RegisterBean registerBean = new RegisterBean();
        boolean isValid = false;
        String activationCode = "";
        String idTmoney = "";

        String body = response.body().string();
        System.out.println("Response Body = " + body);
        JSONObject jsonObject = new JSONObject(body);

        String resultCode = jsonObject.getString("resultCode");
        String resultDesc = jsonObject.getString("resultDesc");

        if (resultCode.equals("0")){
            isValid = true;
            activationCode = jsonObject.getString("activationCode");
            idTmoney = jsonObject.getString("idTmoney");
        }

        registerBean.setValid(isValid);
        registerBean.setActivationCode(activationCode);
        registerBean.setIdTmoney(idTmoney);
        registerBean.setResultDesc(resultDesc);

        return registerBean;
    }

    public ResultBean handleResultEmail(Response response) throws IOException, JSONException{
        ResultBean resultBean = new ResultBean();

        String body = response.body().string();
        System.out.println("Response Body = " + body);

        JSONObject jsonObject = new JSONObject(body);

        String resultCode = jsonObject.getString("resultCode");
        // The value is thrown away, but getString still makes resultDesc a required key: a reply
        // without it throws JSONException before validity is decided.
        jsonObject.getString("resultDesc");
        // Only the code "185" counts as valid here; "0" does not, unlike in handleRegister.
        if (resultCode.equals("185")){
            resultBean.setValid(true);
        } else {
            resultBean.setValid(false);
        }

        return resultBean;
    }

    /**
     * Uses the same 120-second setup as doPost, but looks up the servlet base on each call instead
     * of using the field.
     */
    public void doPostFix(RequestBody formBody, String actionServlet, Callback callback) {
        Log.d("bugNews","masuk dopost");
        //set connect timeout, read timeout, and write timeout
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.connectTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(120, TimeUnit.SECONDS);
        client = okhttpBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + actionServlet);
        builder.post(formBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);

        System.out.println("servlet = " + actionServlet);
        System.out.println("isi body = " + formBody.toString());
    }

    /**
     * The status decides which nested object is read. "OK" fills errormsg with code and text,
     * "OK2" fills only message.code, and any other status sets neither, leaving just the status.
     */
    public ResponBeanNotif handleResponNotif(Response response) throws IOException, JSONException{
        ResponBeanNotif responBeanNotif = new ResponBeanNotif();

        String body = response.body().string();
        System.out.println("Response Body Notif = "+body);

        JSONObject jsonObject = new JSONObject(body);

        String status = jsonObject.getString("status");
        responBeanNotif.setStatus(status);

        Msg message = new Msg();
        Errormsg1 errormsg = new Errormsg1();

        Log.d("Seraphine","status = "+status);

        if(status.equals("OK")){
            errormsg.setCode(jsonObject.getJSONObject("errormsg").getString("code"));
            errormsg.setText(jsonObject.getJSONObject("errormsg").getString("text"));
            responBeanNotif.setErrormsg(errormsg);
        }else if(status.equals("OK2")){
            message.setCode(jsonObject.getJSONObject("message").getString("code"));
            responBeanNotif.setMessage(message);
        }
        return responBeanNotif;
    }

    /**
     * Takes no actionServlet; the path is fixed to lbmail under IPAddress.getFullAPIUrl(). The
     * builder derives from the current client, so that client's settings carry over, and the
     * 90-second timeouts replace its own.
     */
    public void doPostHelpForm(RequestBody formBody, Callback callback) {
        //set connect timeout, read timeout, and write timeout
        OkHttpClient.Builder okhttpBuilder = client.newBuilder();
        okhttpBuilder.connectTimeout(90, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(90, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(90, TimeUnit.SECONDS);
        client = okhttpBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullAPIUrl() + "lbmail");
        builder.post(formBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Reads only status, the same way handleResponse4 does.
     */
    public ResponseHandlerBean handleResponseHelpForm(Response response) throws IOException, JSONException{
        ResponseHandlerBean rh = new ResponseHandlerBean();

        String body = response.body().string();
        System.out.println("Response Body = " + body);

        JSONObject jsonObject = new JSONObject(body);
        String status = jsonObject.getString("status");

        rh.setStatus(status);
        return rh;
    }

    public ResultBean handleWhiteIntegrasi(Response response) throws IOException, JSONException{
        ResultBean resultBean = new ResultBean();

        String body = response.body().string();
        System.out.println("Response Body = "+body);

        JSONObject jsonObject = new JSONObject(body);

        String resultCode = jsonObject.getString("resultCode");
        jsonObject.getString("resultDesc");

        // Either "0" or "WI-001" counts as valid; every other code is invalid.
        if (resultCode.equals("0") || resultCode.equals("WI-001")){
            resultBean.setValid(true);
        } else {
            resultBean.setValid(false);
        }

        return resultBean;
    }

    /**
     * Only an "OK" status fills anything. The errormsg and message objects are then both required,
     * and a reply missing either throws JSONException; any other status leaves just the status
     * set.
     */
    public ResponBeanNotif handleResponUpdateNotif(Response response) throws IOException, JSONException{
        ResponBeanNotif responBeanNotif = new ResponBeanNotif();

        String body = response.body().string();
        System.out.println("Response Body Notif = "+body);

        JSONObject jsonObject = new JSONObject(body);

        String status = jsonObject.getString("status");
        responBeanNotif.setStatus(status);

        Msg message = new Msg();
        Errormsg1 errormsg = new Errormsg1();

        Log.d("Seraphine","status = "+status);

        if(status.equals("OK")){
            errormsg.setCode(jsonObject.getJSONObject("errormsg").getString("code"));
            errormsg.setText(jsonObject.getJSONObject("errormsg").getString("text"));
            message.setCode(jsonObject.getJSONObject("message").getString("code"));
            message.setCode(jsonObject.getJSONObject("message").getString("text"));
            responBeanNotif.setMessage(message);
            responBeanNotif.setErrormsg(errormsg);
        }
        return responBeanNotif;
    }

    /**
     * As in doPostRegis, actionServlet is the complete URL. The 120-second client replaces the
     * shared field, and the URL and body are printed after the call is queued.
     */
    public void doPostForNasa(RequestBody formBody, String actionServlet, Callback callback) {
        //set connect timeout, read timeout, and write timeout
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.connectTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(120, TimeUnit.SECONDS);
        okhttpBuilder.writeTimeout(120, TimeUnit.SECONDS);
        client = okhttpBuilder.build();


        Request.Builder builder = new Request.Builder();
        builder.url(actionServlet);
        builder.post(formBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);

        System.out.println("servlet = " + actionServlet);
        System.out.println("isi body = " + formBody.toString());
    }

    /**
     * Returns a ResponServletLogin that carries only the status string.
     */
    public ResponServletLogin handleResponPassword(Response response) throws IOException, JSONException {
        ResponServletLogin rs = new ResponServletLogin();

        String body = response.body().string();
        System.out.println("Response Body = " + body);

        JSONObject jsonObject = new JSONObject(body);

        String status = jsonObject.getString("status");

        rs.setStatus(status);

        return rs;
    }

    /**
     * Parses the same way as handleResponse, with one extra console line on the SUCCESS branch.
     */
    public ResponseHandlerBean handleResponseKulbig(Response response) throws IOException, JSONException {
        ResponseHandlerBean rh = new ResponseHandlerBean();

        String body = response.body().string();
        System.out.println("Response Body = " + body);
        JSONObject jsonObject = new JSONObject(body);
        boolean isValid;
        String message="";
        String status = jsonObject.getString("status");
        if (status.equals("SUCCESS")) {
            System.out.println("masuk");
            message = jsonObject.getString("message");
            String type = jsonObject.getString("type");
            rh.setType(type);
            isValid = true;
        } else {
            JSONObject jsonError=jsonObject.getJSONObject("errormsg");
            message = jsonError.getString("text");
            isValid = false;
        }

        rh.setMessage(message);
        rh.setValid(isValid);
        return rh;
    }

}
