/*
 * Declares the form-encoded Retrofit POST calls for contact features. Each method posts named form
 * fields to a servlet path resolved against the Retrofit base URL, and returns an unexecuted Call
 * for the caller to run.
 */
package eu.pelnemex.conversations.litebig.contact.interfaces;

import eu.pelnemex.conversations.litebig.contact.model.CheckUserModel;
import eu.pelnemex.conversations.litebig.contact.model.ServletSyncModel;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContactAPIServices {
    /**
     * Sends the user's msisdn and JID together with one friend's msisdn, and parses the reply into
     * ServletSyncModel.
     */
    @FormUrlEncoded
    @POST("XmppContactSyncV3Servlet")
    Call<ServletSyncModel> syncContact(@Field("msisdn_user") String msisdn_user, @Field("user_jid") String user_jid, @Field("msisdn_friend") String msisdn_friend);

    @FormUrlEncoded
    @POST("GetUserCheckServlet")
    Call<CheckUserModel> checkUserServlet(@Field("username") String username);

    @FormUrlEncoded
    @POST("UpdateDataMisc")
    Call<ServletResp> updateDataUser(@Field("username") String username, @Field("birthday") String birthday, @Field("gender") String gender, @Field("fullname") String fullname);
}
