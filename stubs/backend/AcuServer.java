/*
 * Stand-in for the app's backend (acuserver.example and acupoints.example), which can't be had
 * here: a small HTTP server on a free loopback port that answers the PHP paths the screens call
 * from the tab-separated tables beside it (one a section, its first line naming the JSON keys) and
 * serves images/<name>.png. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 * The data folder is the system property backend.data, stubs/backend by default.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcuServer {

    /** List paths: every row's name under "diseases". */
    static final Map<String, String> LISTS = Map.of(
            "/getdi.php", "acupuncture", "/gynae.php", "gynae", "/mac.php", "macan",
            "/neurodi.php", "neuro", "/opthaldi.php", "opthal", "/wei.php", "wei");

    /** Points paths: the row whose name equals the query parameter named by the table's first key. */
    static final Map<String, String> POINTS = Map.of(
            "/getpoint.php", "acupuncture", "/gynaepoints.php", "gynae", "/macpoints.php", "macan",
            "/neuropoints.php", "neuro", "/opthalpoint.php", "opthal", "/weipoints.php", "wei",
            "/getpainpoint.php", "pain");

    /** Starts the server on a free loopback port; the caller reads the port from the result. */
    public static HttpServer start() throws IOException {
        final File data = new File(System.getProperty("backend.data", "stubs/backend"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File data) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body = null;
        String type = "application/json";
        try {
            if (path.startsWith("/images/")) {
                File image = new File(data, path.substring(1));
                if (image.isFile()) {
                    body = Files.readAllBytes(image.toPath());
                    type = "image/png";
                }
            } else if (LISTS.containsKey(path)) {
                JSONArray result = new JSONArray();
                List<String> rows = table(data, LISTS.get(path));
                for (String row : rows.subList(1, rows.size())) {
                    result.put(new JSONObject().put("diseases", row.split("\t", -1)[0]));
                }
                body = json(result);
            } else if (POINTS.containsKey(path)) {
                body = json(find(table(data, POINTS.get(path)), uri.getRawQuery()));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** The rows whose first column equals the query's value for the table's first key. */
    static JSONArray find(List<String> rows, String query) throws JSONException {
        String[] keys = rows.get(0).split("\t", -1);
        String wanted = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(keys[0])) {
                wanted = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        JSONArray result = new JSONArray();
        for (String row : rows.subList(1, rows.size())) {
            String[] values = row.split("\t", -1);
            if (values[0].equals(wanted)) {
                JSONObject found = new JSONObject();
                for (int i = 0; i < keys.length; i++) {
                    found.put(keys[i], i < values.length ? values[i] : "");
                }
                result.put(found);
            }
        }
        return result;
    }

    static List<String> table(File data, String name) throws IOException {
        return Files.readAllLines(new File(data, name + ".tsv").toPath(), StandardCharsets.UTF_8);
    }

    static byte[] json(JSONArray result) throws JSONException {
        return new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8);
    }
}
