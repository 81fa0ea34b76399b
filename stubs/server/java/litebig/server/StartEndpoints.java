/*
 * Part of the stand-in server: the calls of the app's start (update check, promo banner, splash
 * image; the account upgrade status is AccountEndpoints').
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StartEndpoints {
    static void register(StandInServer server) {
        server.servlet("CheckUpdateServlet", request -> checkUpdate(server.data("update").getAsJsonObject(), request.param("currentVersion")));
        server.api("bannerPromo", request -> withFileUrls(server.data("banners"), "gambar_notif", request));
        server.api("getSplash", request -> withFileUrls(server.data("splash"), "url", request));
    }

    /** SUCCESS with the update's texts when the sent version is older than the current one. */
    static JsonObject checkUpdate(JsonObject update, String sentVersion) {
        JsonObject answer = new JsonObject();
        int version;
        try {
            version = Integer.parseInt(sentVersion);
        } catch (NumberFormatException e) {
            return error(answer, "1001", "currentVersion is not a version code");
        }
        if (version >= update.get("currentVersion").getAsInt()) {
            return error(answer, "1002", update.get("newest").getAsString());
        }
        answer.addProperty("status", "SUCCESS");
        for (String key : new String[]{"message", "statmessage", "forcestatus"}) {
            answer.add(key, update.get(key));
        }
        return answer;
    }

    static JsonObject error(JsonObject answer, String code, String text) {
        JsonObject errormsg = new JsonObject();
        errormsg.addProperty("code", code);
        errormsg.addProperty("text", text);
        answer.addProperty("status", "FAILED");
        answer.add("errormsg", errormsg);
        return answer;
    }

    /** The list with each item's path on this server (a file under data/files/..., a page) made a URL of it. */
    static JsonArray withFileUrls(JsonElement list, String key, Request request) {
        JsonArray answer = list.deepCopy().getAsJsonArray();
        for (JsonElement item : answer) {
            JsonObject object = item.getAsJsonObject();
            object.addProperty(key, request.baseUrl() + object.get(key).getAsString());
        }
        return answer;
    }
}
