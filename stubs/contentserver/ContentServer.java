// Stand-in for the app's content website (Lorvevel.WEBSITE_URL), which is not served here: a small
// HTTP server on 127.0.0.1 that serves the website's formats from a folder (sample: stubs/content).
//   java stubs/contentserver/ContentServer.java <folder> <port>      (from tests: ContentServer.start(folder, 0))
// Request path -> file under the folder:
//   a/b                    -> a/b if it is a file, else a/b.html, else a/b.json
//   a/b?name=value         -> a/b/value, with the same fallbacks (include/core/testdata?subject=x -> .../x.json)
//   core/api/android/curious-posts/{page}/{count} -> that slice of core/api/android/curious-posts.json
//                             (a JSON array; pages from 1, as ArticleDataSource asks), [] past the end
//   anything else          -> 404
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    private static final String POSTS_FILE = "core/api/android/curious-posts.json";
    private static final Pattern POSTS_PAGE = Pattern.compile("core/api/android/curious-posts/(\\d{1,6})/(\\d{1,6})");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Content server: http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[0]);
    }

    /**
     * Starts serving the folder on 127.0.0.1; port 0 picks a free port (read it from
     * server.getAddress().getPort()). Stop it with server.stop(0).
     */
    public static HttpServer start(File folder, int port) throws IOException {
        File root = folder.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(root, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            // The first query value picks the file inside the folder the path names.
            String first = query.split("&")[0];
            path += "/" + URLDecoder.decode(first.substring(first.indexOf('=') + 1), StandardCharsets.UTF_8);
        }
        Matcher page = POSTS_PAGE.matcher(path);
        File file = find(root, page.matches() ? POSTS_FILE : path);
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("Not found: /" + path).getBytes(StandardCharsets.UTF_8));
        } else if (page.matches()) {
            List<String> posts = objects(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            int number = Integer.parseInt(page.group(1));
            int count = Integer.parseInt(page.group(2));
            long from = (long) (number - 1) * count;
            List<String> slice = number < 1 || from >= posts.size() ? new ArrayList<>()
                    : posts.subList((int) from, (int) Math.min(posts.size(), from + count));
            send(exchange, 200, type(".json"), ("[" + String.join(",\n", slice) + "]").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
        }
    }

    /** The file for a path: itself, else with .html, else with .json; only inside the folder. */
    private static File find(File root, String path) throws IOException {
        for (String name : new String[]{path, path + ".html", path + ".json"}) {
            File file = new File(root, name).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                return file;
            }
        }
        return null;
    }

    /** The top-level elements of a JSON array, split by bracket depth (strings skipped). */
    private static List<String> objects(String json) {
        List<String> items = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                if (++depth == 2) {
                    start = i;
                }
            } else if ((c == '}' || c == ']') && depth-- == 2) {
                items.add(json.substring(start, i + 1));
            }
        }
        return items;
    }

    private static String type(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        return "text/plain; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
