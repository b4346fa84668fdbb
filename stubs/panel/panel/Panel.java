// Stand-in IPTV panel (tests only): an HTTP server on 127.0.0.1 answering from panel.json with the
// items of the request's action whose fields match the request's (one object for login and series
// info). POST: XOR-decoded form field "json", XOR-encoded reply. GET (short EPG): plaintext, limit.
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves on a free loopback port from construction until close. Each request appends its action to
 * the public actions list and overwrites the public userAgent. A request field the item lacks does
 * not exclude that item, and at most limit items (default 99) are returned. Any failure, like an
 * unknown action, still replies 200 with bad request.
 */
public class Panel implements AutoCloseable {

    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    private final JSONObject data = new JSONObject(Files.readString(Paths.get("stubs/panel/panel.json")));
    private final String key;
    public final List<String> actions = new CopyOnWriteArrayList<>();
    public volatile String userAgent;

    public Panel(String key) throws Exception {
        this.key = key;
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/iptv/V6APK/API-V6APK.php";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        userAgent = ex.getRequestHeaders().getFirst("User-Agent");
        boolean get = ex.getRequestMethod().equals("GET");
        String reply;
        try {
            JSONObject req = get ? form(ex.getRequestURI().getRawQuery())
                    : new JSONObject(xor(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString("json")));
            String action = req.getString("action");
            actions.add(action);
            JSONArray items = data.getJSONArray(action), found = new JSONArray();
            for (int i = 0; i < items.length() && found.length() < req.optInt("limit", 99); i++) {
                JSONObject item = items.getJSONObject(i);
                boolean match = true;
                for (Iterator<String> names = req.keys(); names.hasNext(); ) {
                    String name = names.next();
                    match &= !item.has(name) || item.getString(name).equals(req.getString(name));
                }
                if (match) found.put(item);
            }
            boolean single = action.equals("login") || action.equals("get_series_info");
            reply = get ? new JSONObject().put("epg_listings", found).toString()
                    : xor(String.valueOf(single ? found.optJSONObject(0) : found));
        } catch (Exception e) {
            reply = "bad request";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject form(String encoded) throws Exception {
        JSONObject out = new JSONObject();
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return out;
    }

    private String xor(String text) {
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) out[i] ^= key.charAt(i % key.length());
        return new String(out);
    }
}
