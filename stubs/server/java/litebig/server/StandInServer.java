/*
 * Stand-in for the app's HTTP backends: the API under the API folder, the servlets under the servlet
 * folder and the outside addresses under the outside base (README, "Stand-in server"). It answers
 * from in-memory state seeded from stubs/server/data/<name>.json. An SMS it would send is written to
 * its log; billing answers unpaid until a test's own call sets a payment paid.
 * Each group of endpoints registers its routes in the constructor (StartEndpoints, ...); each route
 * has one group, and the users and wallets every area shares are AccountEndpoints'. One request
 * is answered at a time, as they read and change the same state.
 */
package litebig.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public class StandInServer extends NanoHTTPD {
    public interface Handler {
        /** Returns a Response as it is, a String as plain text, anything else as JSON. */
        Object handle(Request request) throws Exception;
    }

    public static final int PORT = Integer.parseInt(setting("LITEBIG_PORT", "8089"));
    public static final File DATA = new File("stubs/server/data");
    private static final Gson GSON = new Gson();

    private final File dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> folders = new HashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final List<String> smsLog = Collections.synchronizedList(new ArrayList<String>());
    private final Set<String> paid = ConcurrentHashMap.newKeySet();

    public StandInServer(int port, File dataDir) {
        super(port);
        this.dataDir = dataDir;
        StartEndpoints.register(this);
        AccountEndpoints.register(this);
        PayEndpoints.register(this);
        LiteCashMoreEndpoints.register(this);
        ChatEndpoints.register(this);
        MarketEndpoints.register(this);
        TimelineEndpoints.register(this);
        PageEndpoints.register(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(PORT, DATA);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("stand-in server on http://localhost:" + PORT + "/");
        Thread.currentThread().join();
    }

    static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public void api(String name, Handler handler) {
        routes.put("/" + setting("LITEBIG_API_FOLDER", "tmoney/index.php/") + name, handler);
    }

    public void servlet(String name, Handler handler) {
        routes.put("/" + setting("LITEBIG_SERVLET_FOLDER", "servlet/") + name, handler);
    }

    /** hostAndPath as IPAddress.getOutsideUrl appends it, e.g. "apiv2.jne.co.id/tracing/api/x". */
    public void outside(String hostAndPath, Handler handler) {
        routes.put(URI.create(setting("LITEBIG_OUTSIDE_BASE", "http://localhost:" + PORT + "/outside/")).getPath() + hostAndPath, handler);
    }

    /** A path under the server's root (the API base), e.g. "faq"; "" is the root itself. */
    public void page(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    /** Every path under this one (after the server's root, e.g. "tmoney/files/"); request.path() tells which. */
    public void folder(String path, Handler handler) {
        folders.put("/" + path, handler);
    }

    /** The in-memory copy of data/<name>.json; handlers change it in place. */
    public JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, n + ".json")), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Back to the seed data, with an empty SMS log and nothing paid. */
    public void reset() {
        data.clear();
        smsLog.clear();
        paid.clear();
    }

    public void sms(String phone, String text) {
        smsLog.add(phone + ": " + text);
        System.out.println("SMS to " + phone + ": " + text);
    }

    public List<String> smsLog() {
        return new ArrayList<>(smsLog);
    }

    public boolean isPaid(String payment) {
        return paid.contains(payment);
    }

    /** Only a test's own call sets a payment paid; no endpoint does. */
    public void setPaid(String payment) {
        paid.add(payment);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            String path = session.getUri();
            if (path.startsWith("/files/")) {
                File file = new File(dataDir, path.substring(1));
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(path), new FileInputStream(file), file.length());
            }
            Handler handler = routes.get(path);
            for (Map.Entry<String, Handler> folder : folders.entrySet()) {
                if (handler == null && path.startsWith(folder.getKey())) {
                    handler = folder.getValue();
                }
            }
            if (handler == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no stand-in for " + path);
            }
            Object answer;
            synchronized (this) {
                answer = handler.handle(new Request(session, files));
            }
            if (answer instanceof Response) {
                return (Response) answer;
            }
            if (answer instanceof String) {
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, (String) answer);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", GSON.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
