/*
 * Part of the stand-in server: the timeline. Posts with their likes, comments, hidden flags and
 * reports, and the timeline notifications they cause, are kept in memory, seeded from
 * data/timeline-posts.json; the photos of new posts are kept there too and served back under
 * "timelinemedia". The product posts are also SocioCommerce's Jelajah list.
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

class TimelineEndpoints {
    /** Posts in one page of a list; the app asks for the next page from the count it holds. */
    static final int PAGE = 10;

    private final StandInServer server;

    private TimelineEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        TimelineEndpoints t = new TimelineEndpoints(server);
        server.api("getpostfiltermeall", r -> t.page(t.feed(r, false), r));
        server.api("filterdeletetest3", r -> t.page(t.feed(r, true), r));
        server.api("getpostfilterme", r -> t.page(t.own(r.param("selfusername"), "1"), r));
        server.api("gethiddendata", r -> t.page(t.own(r.param("username"), "2"), r));
        server.api("getposttimelineid2", r -> t.single(r, false));
        server.api("getdetailposttimeline", r -> t.single(r, true));
        server.api("getreportdata", r -> t.reported(r));
        server.api("insertdetailpost", r -> t.insertDetail(r));
        server.api("updatedetailpost", r -> t.unlike(r));
        server.api("hiddendata", r -> t.setStatus(r));
        server.api("hiddendatapost", r -> t.hideFromUser(r));
        server.api("deletecomment", r -> t.deleteComment(r.param("idcomment")));
        server.api("getStatusDelete2", r -> status(t.posts().remove(t.post(r.param("idpost")))));
        server.api("multiplefoto", r -> t.insertPost(r));
        server.api("editposttimeline", r -> t.editPost(r));
        server.api("reportdata", r -> t.report(r));
        server.api("gettimelinenotif", r -> t.notifications(r.param("username_poster"), "posting", r));
        server.api("gettimelinenotiftest", r -> t.notifications(r.param("username_poster"), "balasan", r));
        server.api("updatetimelinenotif", r -> t.markRead(r.param("username"), "posting"));
        server.api("updatetimelinenotiftest", r -> t.markRead(r.param("username"), "balasan"));
        server.api("timelinemedia", r -> t.media(r.param("id")));
        server.api("getpostproduktimeline", r -> t.page(t.products(null), r));
        server.api("searchjelajahbarang", r -> t.page(t.products(r.param("keyword")), r));
    }

    private JsonObject state() {
        return server.data("timeline-posts").getAsJsonObject();
    }

    private JsonArray posts() {
        return state().getAsJsonArray("posts");
    }

    private JsonObject post(String id) {
        for (JsonElement post : posts()) {
            if (text(post, "id_post").equals(id)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(value));
    }

    private static JsonObject status(boolean done) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", done ? "sukses" : "gagal");
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Posts newest first. */
    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement post : posts()) {
            list.add(post.getAsJsonObject());
        }
        list.sort((a, b) -> {
            int byTime = text(b, "timestamp").compareTo(text(a, "timestamp"));
            return byTime != 0 ? byTime : Integer.parseInt(text(b, "id_post")) - Integer.parseInt(text(a, "id_post"));
        });
        return list;
    }

    /**
     * The posts shown to selfusername, whose friends are the jids of test_array[]: his own, and
     * those of others that are shown (status 1) and not hidden by him, when public ("friends" only
     * from a friend) or for friends and from a friend. Posts for the poster alone ("me") are his.
     */
    private List<JsonObject> feed(Request request, boolean friendsOnly) {
        String self = request.param("selfusername");
        Set<String> friends = new HashSet<>();
        for (String jid : request.params("test_array[]")) {
            friends.add(new JsonParser().parse(jid).getAsJsonObject().get("jid").getAsString());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : newestFirst()) {
            String author = text(post, "username");
            String audience = text(post, "ket_post");
            boolean friend = friends.contains(author);
            boolean shown = author.equals(self)
                    || audience.equals("public") && (friend || !friendsOnly)
                    || audience.equals("friend") && friend;
            if (shown && text(post, "status").equals("1") && !contains(post.getAsJsonArray("hidden_by"), self)) {
                list.add(post);
            }
        }
        return list;
    }

    /** The shown product posts, newest first; with a keyword only those whose name or text has it. */
    private List<JsonObject> products(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : newestFirst()) {
            String words = (text(post, "nama_produk") + " " + text(post, "isi_post")).toLowerCase();
            if (text(post, "jenis_post").equals("produk") && text(post, "status").equals("1")
                    && (keyword == null || words.contains(keyword.toLowerCase()))) {
                list.add(post);
            }
        }
        return list;
    }

    /** The user's own posts with the given status: 1 shown, 2 hidden from the timeline. */
    private List<JsonObject> own(String username, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : newestFirst()) {
            if (text(post, "username").equals(username) && text(post, "status").equals(status)) {
                list.add(post);
            }
        }
        return list;
    }

    /** The page from "offset" of the list (all of it without one), as TimelineModels for the asking user. */
    private JsonArray page(List<JsonObject> list, Request request) {
        String viewer = request.param("selfusername") != null ? request.param("selfusername") : request.param("username");
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int end = request.param("offset") == null ? list.size() : Math.min(list.size(), offset + PAGE);
        JsonArray answer = new JsonArray();
        for (int i = offset; i < end; i++) {
            answer.add(timelineModel(list.get(i), viewer, request));
        }
        return answer;
    }

    private String url(String media, Request request) {
        return media.isEmpty() || media.startsWith("http") ? media : request.baseUrl() + media;
    }

    private JsonObject dataPost(JsonObject post, Request request) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id_post", "isi_post", "jenis_post", "username", "nama_produk", "harga",
                "deskripsi_produk", "ket_post", "timestamp"}) {
            data.addProperty(key, text(post, key));
        }
        JsonArray media = new JsonArray();
        for (JsonElement item : post.getAsJsonArray("media_array")) {
            media.add(url(item.getAsString(), request));
        }
        data.addProperty("media", media.size() == 0 ? "" : media.get(0).getAsString());
        data.add("media_array", media);
        return data;
    }

    private JsonObject timelineModel(JsonObject post, String viewer, Request request) {
        JsonObject model = new JsonObject();
        JsonArray likes = post.getAsJsonArray("likes");
        JsonArray likeUsers = new JsonArray();
        for (JsonElement like : likes) {
            JsonObject user = new JsonObject();
            user.add("username", like);
            likeUsers.add(user);
        }
        boolean commented = false;
        for (JsonElement comment : post.getAsJsonArray("comments")) {
            commented |= text(comment, "username").equals(viewer);
        }
        model.add("data_post", dataPost(post, request));
        model.addProperty("comment", post.getAsJsonArray("comments").size());
        model.addProperty("user_comment", commented ? "HIS_COMMENT" : "NO_COMMENT");
        model.addProperty("user_like", viewer != null && contains(likes, viewer) ? "HIS_LIKE" : "NO_LIKE");
        model.addProperty("like", likes.size());
        model.add("like_user", likeUsers);
        return model;
    }

    /** One post, or none when it was deleted; with its comments for the detail. */
    private JsonArray single(Request request, boolean detail) {
        JsonObject post = post(request.param("idpost"));
        JsonArray answer = new JsonArray();
        if (post != null) {
            String viewer = detail ? request.param("selfusername") : request.param("username");
            JsonObject model = timelineModel(post, viewer, request);
            if (detail) {
                model.add("comment", post.getAsJsonArray("comments").deepCopy());
            }
            answer.add(model);
        }
        return answer;
    }

    private JsonArray reported(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject post : newestFirst()) {
            for (JsonElement report : post.getAsJsonArray("reports")) {
                if (text(report, "user_report").equals(request.param("username"))) {
                    answer.add(dataPost(post, request));
                    break;
                }
            }
        }
        return answer;
    }

    /** A like (once per user) or a comment, with the notifications they cause. */
    private JsonObject insertDetail(Request request) {
        JsonObject post = post(request.param("idpost"));
        String user = request.param("username");
        String action = request.param("action");
        if (post == null || user == null || user.isEmpty()) {
            return status(false);
        }
        String owner = text(post, "username");
        if ("like".equals(action)) {
            if (!contains(post.getAsJsonArray("likes"), user)) {
                post.getAsJsonArray("likes").add(user);
                notify(owner, user, post, "like", "", "posting");
            }
            return status(true);
        }
        if (!"comment".equals(action) || request.param("isi_comment") == null || request.param("isi_comment").trim().isEmpty()) {
            return status(false);
        }
        int id = 0;
        for (JsonElement each : posts()) {
            for (JsonElement comment : each.getAsJsonObject().getAsJsonArray("comments")) {
                id = Math.max(id, Integer.parseInt(text(comment, "id_detail_posting")));
            }
        }
        String idComment = String.valueOf(id + 1);
        Set<String> commenters = new HashSet<>();
        for (JsonElement comment : post.getAsJsonArray("comments")) {
            commenters.add(text(comment, "username"));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id_detail_posting", idComment);
        comment.addProperty("username", user);
        comment.addProperty("timestamp", now());
        comment.addProperty("isi_comment", request.param("isi_comment"));
        post.getAsJsonArray("comments").add(comment);
        notify(owner, user, post, "comment", idComment, "posting");
        commenters.remove(owner);
        for (String commenter : commenters) {
            notify(commenter, user, post, "comment", idComment, "balasan");
        }
        return status(true);
    }

    private JsonObject unlike(Request request) {
        JsonObject post = post(request.param("idpost"));
        boolean done = post != null && "unlike".equals(request.param("changeaction"))
                && post.getAsJsonArray("likes").remove(new JsonPrimitive(String.valueOf(request.param("username"))));
        return status(done);
    }

    private JsonObject setStatus(Request request) {
        JsonObject post = post(request.param("idpost"));
        String status = request.param("status");
        boolean done = post != null && ("1".equals(status) || "2".equals(status));
        if (done) {
            post.addProperty("status", status);
        }
        return status(done);
    }

    private JsonObject hideFromUser(Request request) {
        JsonObject post = post(request.param("idpost"));
        String user = request.param("user_hidden");
        if (post == null || user == null || user.isEmpty()) {
            return status(false);
        }
        if (!contains(post.getAsJsonArray("hidden_by"), user)) {
            post.getAsJsonArray("hidden_by").add(user);
        }
        return status(true);
    }

    private JsonObject deleteComment(String id) {
        for (JsonElement post : posts()) {
            JsonArray comments = post.getAsJsonObject().getAsJsonArray("comments");
            for (JsonElement comment : comments) {
                if (text(comment, "id_detail_posting").equals(id)) {
                    return status(comments.remove(comment));
                }
            }
        }
        return status(false);
    }

    /**
     * A new post of the user: "foto" is empty or a JSON array of {"media": base64}; the photos are
     * kept and their addresses given in the post. An empty price is 0, as the price is a number.
     */
    private JsonObject insertPost(Request request) {
        String user = request.param("username");
        String kind = request.param("jenispost");
        String audience = request.param("ket_post");
        if (user == null || user.isEmpty() || !("common".equals(kind) || "produk".equals(kind))
                || !("public".equals(audience) || "friend".equals(audience) || "me".equals(audience))) {
            return status(false);
        }
        int id = 0;
        for (JsonElement post : posts()) {
            id = Math.max(id, Integer.parseInt(text(post, "id_post")));
        }
        String idPost = String.valueOf(id + 1);
        JsonArray media = new JsonArray();
        String photos = request.param("foto");
        if (photos != null && !photos.isEmpty()) {
            for (JsonElement photo : new JsonParser().parse(photos).getAsJsonArray()) {
                String key = idPost + "-" + media.size();
                byte[] bytes = Base64.getMimeDecoder().decode(text(photo, "media"));
                state().getAsJsonObject("uploads").addProperty(key, Base64.getEncoder().encodeToString(bytes));
                media.add(StandInServer.setting("LITEBIG_API_FOLDER", "tmoney/index.php/") + "timelinemedia?id=" + key);
            }
        }
        JsonObject post = new JsonObject();
        post.addProperty("id_post", idPost);
        post.addProperty("username", user);
        post.addProperty("isi_post", String.valueOf(request.param("isipost")));
        post.addProperty("jenis_post", kind);
        post.addProperty("nama_produk", String.valueOf(request.param("namaproduk")));
        post.addProperty("harga", price(request.param("harga")));
        post.addProperty("deskripsi_produk", String.valueOf(request.param("deskripsiproduk")));
        post.addProperty("ket_post", audience);
        post.addProperty("timestamp", now());
        post.add("media_array", media);
        post.addProperty("status", "1");
        for (String list : new String[]{"likes", "comments", "hidden_by", "reports"}) {
            post.add(list, new JsonArray());
        }
        posts().add(post);
        return status(true);
    }

    private static String price(String price) {
        return price == null || !price.matches("\\d+") ? "0" : price;
    }

    private JsonObject editPost(Request request) {
        JsonObject post = post(request.param("id_post"));
        if (post == null) {
            return status(false);
        }
        post.addProperty("isi_post", String.valueOf(request.param("isi_post")));
        post.addProperty("nama_produk", String.valueOf(request.param("namabarang")));
        post.addProperty("harga", price(request.param("harga")));
        post.addProperty("deskripsi_produk", String.valueOf(request.param("deskripsi")));
        return status(true);
    }

    private JsonObject report(Request request) {
        JsonObject post = post(request.param("idpost"));
        String user = request.param("user_report");
        if (post == null || user == null || user.isEmpty() || request.param("detail") == null) {
            return status(false);
        }
        JsonObject report = new JsonObject();
        report.addProperty("user_report", user);
        report.addProperty("detail", request.param("detail"));
        post.getAsJsonArray("reports").add(report);
        return status(true);
    }

    /**
     * Tells target that actor liked or commented a post: "posting" for the poster, "balasan" for
     * those who commented it before. Nobody is told of his own action.
     */
    private void notify(String target, String actor, JsonObject post, String action, String idDetail, String tier) {
        if (target.equals(actor)) {
            return;
        }
        JsonArray notifications = state().getAsJsonArray("notifications");
        JsonObject row = new JsonObject();
        String id = String.valueOf(notifications.size() + 1);
        JsonArray media = post.getAsJsonArray("media_array");
        row.addProperty("id", id);
        row.addProperty("notifikasi_id", id);
        row.addProperty("target", target);
        row.addProperty("tier", tier);
        row.addProperty("username_poster", text(post, "username"));
        row.addProperty("username_action", actor);
        row.addProperty("media_post", media.size() == 0 ? "" : media.get(0).getAsString());
        row.addProperty("id_post", text(post, "id_post"));
        row.addProperty("id_detail_post", idDetail);
        row.addProperty("action", action);
        row.addProperty("timestamp", now());
        row.addProperty("is_notified", "0");
        notifications.add(row);
    }

    /** The user's notifications of one tier, newest first. */
    private JsonArray notifications(String user, String tier, Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement row : state().getAsJsonArray("notifications")) {
            if (text(row, "target").equals(user) && text(row, "tier").equals(tier)) {
                JsonObject copy = row.getAsJsonObject().deepCopy();
                copy.addProperty("media_post", url(text(row, "media_post"), request));
                answer.add(copy);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = answer.size() - 1; i >= 0; i--) {
            newestFirst.add(answer.get(i));
        }
        return newestFirst;
    }

    private JsonObject markRead(String user, String tier) {
        for (JsonElement row : state().getAsJsonArray("notifications")) {
            if (text(row, "target").equals(user) && text(row, "tier").equals(tier)) {
                row.getAsJsonObject().addProperty("is_notified", "1");
            }
        }
        return status(user != null);
    }

    private Object media(String id) {
        JsonElement photo = id == null ? null : state().getAsJsonObject("uploads").get(id);
        if (photo == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "no photo " + id);
        }
        byte[] bytes = Base64.getDecoder().decode(photo.getAsString());
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/webp", new ByteArrayInputStream(bytes), bytes.length);
    }
}
