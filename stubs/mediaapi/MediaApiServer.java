// Stand-in for the media API at https://media-api.example/api/ (a server that can't be had here):
// a JDK HttpServer on 127.0.0.1 that answers the app's form POSTs from stubs/mediaapi/data.json.
// It keeps each user key's favourites and records the reports and support messages it gets.
package mediaapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaApiServer {
    static final Path DIR = Paths.get("stubs", "mediaapi");

    private final HttpServer server;
    private final JSONObject data;
    private int users;
    /** Each user key's favourite channel ids, as addfav.php left them. */
    public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    /** One line per addfav.php, channelnotwork.php and support.php call: the endpoint and its form. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public MediaApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address that replaces https://media-api.example, such as http://127.0.0.1:PORT. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            if (path.equals("/ad.png")) {
                body = Files.readAllBytes(DIR.resolve("ad.png"));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                JSONArray answer = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange.getRequestBody()));
                status = answer == null ? 404 : 200;
                body = String.valueOf(answer).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new TreeMap<>();
        for (String field : bytes.toString("UTF-8").split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private synchronized JSONArray answer(String endpoint, Map<String, String> form) throws JSONException {
        String id = form.getOrDefault("id", "");
        JSONArray channels = data.getJSONArray("channels");
        JSONArray answer = new JSONArray();
        switch (endpoint) {
            case "insert.php":
                return answer.put(new JSONObject().put("id", "user" + (++users)));
            case "cat_en2.php":
                JSONArray categories = data.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    answer.put(new JSONObject().put("id", category.getString("id"))
                            .put("title", category.getString("1".equals(form.get("type")) ? "en" : "fa")));
                }
                return answer;
            case "files2.php":
            case "search.php":
            case "fav.php":
                Set<String> favs = new HashSet<>(Arrays.asList(id.split("/")));
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = channels.getJSONObject(i);
                    boolean match = endpoint.equals("files2.php") ? channel.getString("cat").equals(id)
                            : endpoint.equals("fav.php") ? favs.contains(channel.getString("id"))
                            : channel.getString("channel_name").toLowerCase().contains(id.toLowerCase());
                    if (match) {
                        answer.put(channel);
                    }
                }
                return answer;
            case "ads2.json":
                String image = address() + "/ad.png";
                String link = data.getString("ad_link");
                return answer.put(new JSONObject().put("1", "1").put("2", image).put("3", link)).put("1").put(image).put(link);
            case "addfav.php":
                Set<String> set = favourites.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet());
                if ("add".equals(form.get("type"))) {
                    set.add(form.get("favid"));
                } else {
                    set.remove(form.get("favid"));
                }
                // Fall through: addfav.php is recorded and answered like the two below.
            case "channelnotwork.php":
            case "support.php":
                String line = endpoint + " " + form;
                System.out.println("media-api: " + line);
                received.add(line);
                return answer.put(new JSONObject().put("check", 1));
            default:
                return null;
        }
    }
}
