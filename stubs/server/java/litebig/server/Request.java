/*
 * Part of the stand-in server (StandInServer): one request with its form, multipart or JSON body.
 */
package litebig.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class Request {
    private final Map<String, List<String>> params;
    private final Map<String, String> files;
    private final String host;
    private final String path;

    Request(NanoHTTPD.IHTTPSession session, Map<String, String> files) {
        this.params = session.getParameters();
        this.files = files;
        this.host = session.getHeaders().get("host");
        this.path = session.getUri();
    }

    /** A query, form or multipart field; null when absent. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value of a repeated field, such as test_array[]. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** The body of a request that is neither a form nor multipart (JSON). */
    public JsonElement json() {
        String body = files.get("postData");
        return body == null ? JsonNull.INSTANCE : new JsonParser().parse(body);
    }

    /** The bytes of a multipart file part; null when absent. */
    public byte[] file(String name) throws IOException {
        String path = files.get(name);
        return path == null ? null : Files.readAllBytes(Paths.get(path));
    }

    /** The path asked for, e.g. "/tmoney/files/toko/market/produk_1.webp". */
    public String path() {
        return path;
    }

    /** This server as the client reached it, e.g. "http://localhost:8089/" (for links to /files/). */
    public String baseUrl() {
        return "http://" + host + "/";
    }
}
