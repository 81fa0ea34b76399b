/*
 * Part of the stand-in server: the web pages the app opens in its web view — the help screen's FAQ,
 * privacy policy and home page (under the API base), and the news pages the items of
 * data/chat-news.json link to (berita/<id>).
 */
package litebig.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

class PageEndpoints {
    static void register(StandInServer server) {
        server.page("", request -> page("liteBIG", "Obrolan, LiteCash dan belanja dalam satu aplikasi."));
        server.page("faq", request -> page("Pertanyaan yang sering diajukan",
                "Bagaimana cara menambah teman? Teman yang nomornya ada di buku telepon Anda ditambahkan otomatis."));
        server.page("privacy-policy", request -> page("Kebijakan privasi",
                "liteBIG menyimpan nomor, nama dan email Anda untuk layanan obrolan dan LiteCash."));
        server.folder("berita/", request -> news(server, request.path().substring("/berita/".length())));
    }

    /** The news item with this id, as a page; 404 for an unknown one. */
    private static Object news(StandInServer server, String id) {
        for (JsonElement item : server.data("chat-news").getAsJsonArray()) {
            JsonObject news = item.getAsJsonObject();
            if (news.get("id").getAsString().equals(id)) {
                return page(news.get("judul_berita").getAsString(), news.get("deskripsi_berita").getAsString() + " " + news.get("paragraf1").getAsString());
            }
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "no news " + id);
    }

    private static NanoHTTPD.Response page(String title, String text) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_HTML,
                "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}
