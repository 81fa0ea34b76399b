/*
 * Part of the stand-in server: the calls of the chat side — sign-up by phone number (verification
 * code by SMS, registration, which also makes the user's account on the chat server by in-band
 * registration), the user's profile, status, wallpaper and privacy settings, logout, change of
 * number, the users among the phone book's numbers (contact sync), news, and the group-channel check. Users are those of AccountEndpoints (data/users.json, by user name),
 * codes sent and numbers verified are kept in data/chat-verifications.json, news in data/chat-news.json.
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.parts.Localpart;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

class ChatEndpoints {
    /** Codes one number may ask for; the last one is answered "OK2", any more are refused. */
    static final int MAX_CODES = 3;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StandInServer server;
    private final AccountEndpoints accounts;

    private ChatEndpoints(StandInServer server) {
        this.server = server;
        this.accounts = new AccountEndpoints(server);
    }

    static void register(StandInServer server) {
        ChatEndpoints chat = new ChatEndpoints(server);
        server.servlet("VerificationCodeServlet", chat::sendCode);
        server.servlet("ValidateCodeServlet", chat::validateCode);
        server.servlet("CheckUsernameServlet", chat::checkUsername);
        server.servlet("CheckEmailExist", request -> status(chat.accounts.userOfEmail(request.param("email")) == null ? "NOT_EXIST" : "EXIST"));
        server.servlet("InsertUserDataServlet", chat::insertUser);
        server.servlet("GetUserCheckServlet", chat::userCheck);
        server.servlet("RenewStatusMessageServlet", request -> chat.updateUser(request, "statmessage", request.param("statuspesan")));
        server.servlet("RenewWallpaperServlet", chat::updateWallpaper);
        server.servlet("RenewUserDataSettingServlet", chat::updateSetting);
        server.servlet("setStatusLogin", chat::loginStatus);
        server.servlet("RenewClearDataStatusServlet", chat::clearData);
        server.servlet("CheckMsisdnExistServlet", chat::checkMsisdn);
        server.servlet("XmppContactSyncV3Servlet", chat::syncContacts);
        server.servlet("ValidateCodeMsisdnServlet", chat::changeMsisdn);
        server.servlet("updateStatusNewsServlet", chat::newsRead);
        server.servlet("CheckLatestNewsServlet", chat::checkNews);
        server.api("getsingle", request -> {
            // the latest news: chat-news.json lists the newest first
            JsonArray latest = new JsonArray();
            latest.add(chat.latestNews());
            return StartEndpoints.withFileUrls(latest, "link", request);
        });
        server.servlet("CheckKulbigServlet", chat::checkChannel);
        server.api("getall", request -> StartEndpoints.withFileUrls(server.data("chat-news"), "link", request));
    }

    private JsonObject users() {
        return accounts.users();
    }

    private JsonObject verifications() {
        return server.data("chat-verifications").getAsJsonObject();
    }

    private String findUser(String key, String value) {
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            JsonElement field = entry.getValue().getAsJsonObject().get(key);
            if (value != null && field != null && field.getAsString().equalsIgnoreCase(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** A number as the app sends it ("62812…", "+62812…", "0812…") in the 62… form; null if it is none. */
    static String msisdn(String sent) {
        String digits = sent == null ? "" : sent.replaceAll("[^0-9]", "");
        if (digits.startsWith("0")) {
            digits = "62" + digits.substring(1);
        }
        return digits.startsWith("62") && digits.length() >= 10 && digits.length() <= 15 ? digits : null;
    }

    /** Sends a new code by SMS; "OK" while more may follow, "OK2" for the last one allowed. */
    private Object sendCode(Request request) {
        String msisdn = msisdn(request.param("msisdn"));
        if (msisdn == null) {
            return StartEndpoints.error(new JsonObject(), "3002", "invalid msisdn");
        }
        JsonObject verification = verifications().has(msisdn) ? verifications().getAsJsonObject(msisdn) : new JsonObject();
        int sent = verification.has("sent") ? verification.get("sent").getAsInt() : 0;
        if (sent >= MAX_CODES) {
            return StartEndpoints.error(new JsonObject(), "3010", "verification code limit reached");
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        verification.addProperty("sent", sent + 1);
        verification.addProperty("code", code);
        verifications().add(msisdn, verification);
        server.sms(msisdn, "Kode verifikasi liteBIG Anda adalah " + code);
        JsonObject answer = status("SUCCESS");
        answer.addProperty("message", sent + 1 < MAX_CODES ? "OK" : "OK2");
        answer.addProperty("type", "SMS");
        return answer;
    }

    /** True when the code is the last one sent to the number; a code is good once. */
    private boolean codeMatches(String msisdn, String code) {
        JsonObject verification = msisdn == null ? null : verifications().getAsJsonObject(msisdn);
        if (verification == null || !verification.has("code") || !verification.get("code").getAsString().equals(code)) {
            return false;
        }
        verification.remove("code");
        return true;
    }

    /**
     * A good code verifies the number: "OK" with a new chat password for a new number, "OK2" with
     * the user name, email and password of the user who has it. 3006: no code was sent; 3008: wrong code.
     */
    private Object validateCode(Request request) throws Exception {
        String msisdn = msisdn(request.param("msisdn"));
        if (msisdn == null || !verifications().has(msisdn) || !verifications().getAsJsonObject(msisdn).has("code")) {
            return StartEndpoints.error(new JsonObject(), "3006", "no verification code for this number");
        }
        if (!codeMatches(msisdn, request.param("code"))) {
            return StartEndpoints.error(new JsonObject(), "3008", "wrong verification code");
        }
        JsonObject answer = status("SUCCESS");
        String username = findUser("msisdn", msisdn);
        if (username != null) {
            JsonObject user = users().getAsJsonObject(username);
            makeChatAccount(username, user.get("password").getAsString());
            answer.addProperty("message", "OK2");
            answer.addProperty("username", username);
            answer.addProperty("email", user.get("email").getAsString());
            answer.add("password", user.get("password"));
        } else {
            String password = Long.toString(Math.abs(RANDOM.nextLong()), 36);
            verifications().getAsJsonObject(msisdn).addProperty("password", password);
            answer.addProperty("message", "OK");
            answer.addProperty("password", password);
        }
        return answer;
    }

    private Object checkUsername(Request request) {
        String username = request.param("username");
        if (username == null || !username.matches("[A-Za-z0-9._-]{3,}")) {
            return StartEndpoints.error(new JsonObject(), "7002", "username not valid");
        }
        if (accounts.user(username) != null) {
            return StartEndpoints.error(new JsonObject(), "3001", "username used");
        }
        JsonObject answer = status("SUCCESS");
        answer.addProperty("message", "username available");
        return answer;
    }

    /** Registers a user whose number was verified with the password given then; makes the chat account. */
    private Object insertUser(Request request) throws Exception {
        String msisdn = msisdn(request.param("msisdn"));
        String username = request.param("username");
        JsonObject verification = msisdn == null ? null : verifications().getAsJsonObject(msisdn);
        if (verification == null || !verification.has("password")
                || !verification.get("password").getAsString().equals(request.param("password"))) {
            return StartEndpoints.error(new JsonObject(), "3005", "msisdn not verified");
        }
        if (username == null || !username.matches("[A-Za-z0-9._-]{3,}")) {
            return StartEndpoints.error(new JsonObject(), "7002", "username not valid");
        }
        if (accounts.user(username) != null) {
            return StartEndpoints.error(new JsonObject(), "3001", "username telah terdaftar");
        }
        if (accounts.userOfEmail(request.param("email")) != null) {
            return StartEndpoints.error(new JsonObject(), "3003", "email telah terdaftar");
        }
        String password = request.param("password");
        makeChatAccount(username, password);
        JsonObject user = new JsonObject();
        user.addProperty("password", password);
        user.addProperty("msisdn", msisdn);
        user.addProperty("email", request.param("email"));
        user.addProperty("fullname", "");
        user.addProperty("birthday", request.param("birthday"));
        user.addProperty("gender", request.param("gender"));
        user.addProperty("statmessage", "");
        user.addProperty("phonesetting", "1");
        user.addProperty("emailsetting", "1");
        user.addProperty("emailValid", false);
        user.add("devices", new JsonArray());
        users().add(username.toLowerCase(Locale.US), user);
        verifications().remove(msisdn);
        JsonObject answer = status("SUCCESS");
        answer.addProperty("message", "OK");
        return answer;
    }

    /** In-band registration on the chat server; an account that is there already is left as it is. */
    static void makeChatAccount(String username, String password) throws Exception {
        String domain = StandInServer.setting("LITEBIG_CHAT_SERVER", "localhost");
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(domain)
                .setHost(domain)
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        try {
            connection.connect();
            AccountManager manager = AccountManager.getInstance(connection);
            manager.sensitiveOperationOverInsecureConnection(true);
            manager.createAccount(Localpart.from(username.toLowerCase(Locale.US)), password);
        } catch (XMPPException.XMPPErrorException e) {
            if (e.getStanzaError().getCondition() != StanzaError.Condition.conflict) {
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The profile others and the user see; the phone and email only as the user's settings allow. */
    private Object userCheck(Request request) {
        JsonObject user = accounts.user(request.param("username"));
        if (user == null) {
            return StartEndpoints.error(new JsonObject(), "3004", "user not found");
        }
        JsonObject answer = status("SUCCESS");
        for (String key : new String[]{"msisdn", "email", "fullname", "birthday", "gender", "statmessage", "phonesetting", "emailsetting"}) {
            answer.add(key, user.get(key));
        }
        return answer;
    }

    private Object updateUser(Request request, String key, String value) {
        JsonObject user = accounts.user(request.param("username"));
        if (user == null || value == null) {
            return StartEndpoints.error(new JsonObject(), "3004", "user not found");
        }
        user.addProperty(key, value);
        JsonObject answer = status("SUCCESS");
        answer.addProperty("message", "OK");
        return answer;
    }

    /** The user's chat wallpaper: a colour, a picture or the default. */
    private Object updateWallpaper(Request request) {
        JsonObject wallpaper = new JsonObject();
        for (String key : new String[]{"color", "image", "default"}) {
            wallpaper.addProperty(key, request.param(key));
        }
        JsonObject user = accounts.user(request.param("username"));
        if (user == null) {
            return StartEndpoints.error(new JsonObject(), "3004", "user not found");
        }
        user.add("wallpaper", wallpaper);
        return status("SUCCESS");
    }

    /** type phone or email, status 1 (shown to friends) or 0. */
    private Object updateSetting(Request request) {
        String type = request.param("type");
        String value = request.param("status");
        if (!("phone".equals(type) || "email".equals(type)) || !("1".equals(value) || "0".equals(value))) {
            return StartEndpoints.error(new JsonObject(), "3007", "unknown setting");
        }
        return updateUser(request, type + "setting", value);
    }

    /**
     * The devices the user is signed in on: "set" adds this one, "delete" removes it; every mode
     * answers with the count of the user's other devices.
     */
    private Object loginStatus(Request request) {
        JsonObject user = accounts.user(request.param("username"));
        String device = request.param("androidID");
        JsonObject message = new JsonObject();
        JsonObject answer;
        if (user == null) {
            answer = status("FAILED");
            message.addProperty("code", "3004");
            message.addProperty("text", "user not found");
            answer.addProperty("count", 0);
        } else {
            JsonArray devices = user.getAsJsonArray("devices");
            JsonArray others = new JsonArray();
            for (JsonElement each : devices) {
                if (!each.getAsString().equals(device)) {
                    others.add(each);
                }
            }
            if ("set".equals(request.param("mode"))) {
                others.add(device);
                user.add("devices", others.deepCopy());
                others.remove(others.size() - 1);
            } else if ("delete".equals(request.param("mode"))) {
                user.add("devices", others.deepCopy());
            }
            answer = status("SUCCESS");
            message.addProperty("code", "0000");
            message.addProperty("text", others.size() == 0 ? "no other login" : "logged in on other devices");
            answer.addProperty("count", others.size());
        }
        answer.add("message", message);
        return answer;
    }

    /** The user cleared the app's data: no device of his is signed in any more. */
    private Object clearData(Request request) {
        JsonObject user = accounts.user(request.param("username"));
        if (user == null) {
            return status("FAILED");
        }
        user.add("devices", new JsonArray());
        return status("SUCCESS");
    }

    /** The users with the phone book's numbers (msisdn_friend, comma-separated), the asking user left out. */
    private Object syncContacts(Request request) {
        String self = msisdn(request.param("msisdn_user"));
        JsonArray friends = new JsonArray();
        for (String sent : String.valueOf(request.param("msisdn_friend")).split(",")) {
            String number = msisdn(sent);
            String username = number == null || number.equals(self) ? null : findUser("msisdn", number);
            if (username != null) {
                JsonObject friend = new JsonObject();
                friend.addProperty("username", username + "@" + StandInServer.setting("LITEBIG_CHAT_SERVER", "localhost"));
                friend.addProperty("msisdn", number);
                friend.add("nickname", users().getAsJsonObject(username).get("fullname"));
                friends.add(friend);
            }
        }
        JsonObject answer = status("SUCCESS");
        answer.add("message", friends);
        return answer;
    }

    /** message is a JSON text, as the app reads it: {"code", "text"}; text "phone number used" when a user has it. */
    private Object checkMsisdn(Request request) {
        String msisdn = msisdn(request.param("msisdn"));
        boolean used = msisdn != null && findUser("msisdn", msisdn) != null;
        JsonObject message = new JsonObject();
        message.addProperty("code", used ? "3009" : "0000");
        message.addProperty("text", used ? "phone number used" : "phone number available");
        JsonObject answer = status(used ? "FAILED" : "SUCCESS");
        answer.addProperty("message", message.toString());
        return answer;
    }

    /** A good code sent to the new number moves the user from his old number to it. */
    private Object changeMsisdn(Request request) {
        String msisdn = msisdn(request.param("msisdn"));
        JsonObject user = accounts.user(request.param("username"));
        if (user == null || msisdn == null || !user.get("msisdn").getAsString().equals(msisdn(request.param("old_msisdn")))) {
            return status("FAILED");
        }
        if (findUser("msisdn", msisdn) != null || !codeMatches(msisdn, request.param("code"))) {
            return status("FAILED");
        }
        user.addProperty("msisdn", msisdn);
        verifications().remove(msisdn);
        return status("SUCCESS");
    }

    private JsonObject latestNews() {
        return server.data("chat-news").getAsJsonArray().get(0).getAsJsonObject();
    }

    /** "OK2" while the user has not read the latest news (the app then fetches it, getsingle), "OK" once he has. */
    private Object checkNews(Request request) {
        JsonObject user = accounts.user(request.param("username"));
        if (user == null) {
            return status("FAILED");
        }
        boolean read = user.has("newsRead") && user.get("newsRead").equals(latestNews().get("id"));
        JsonObject answer = status(read ? "OK" : "OK2");
        JsonObject code = new JsonObject();
        code.addProperty("code", "0000");
        code.addProperty("text", read ? "no unread news" : "unread news");
        answer.add(read ? "errormsg" : "message", code);
        return answer;
    }

    /** The user has read the news up to the latest item (its id is kept): the unread flag the app shows clears. */
    private Object newsRead(Request request) {
        JsonObject user = accounts.user(request.param("username"));
        if (user == null) {
            return status("FAILED");
        }
        user.add("newsRead", latestNews().get("id"));
        JsonObject answer = status("OK");
        JsonObject code = new JsonObject();
        code.addProperty("code", "0000");
        code.addProperty("text", "news read");
        answer.add("errormsg", code);
        answer.add("message", code);
        return answer;
    }

    /** A group that is a channel answers its type ("chat" or "chatlong"); any other room is unknown. */
    private Object checkChannel(Request request) {
        JsonElement channel = server.data("chat-channels").getAsJsonObject().get(String.valueOf(request.param("jid")));
        if (channel == null) {
            return StartEndpoints.error(new JsonObject(), "3011", "not a channel");
        }
        JsonObject answer = status("SUCCESS");
        answer.addProperty("message", "channel");
        answer.add("type", channel);
        return answer;
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }
}
