// Stand-in for the app's backend server (a game's server, not rebuilt): a small HTTP server on 127.0.0.1 and a free port that
// answers each path the app calls with JSON in the shape the app's parsers read (or the HTML page or PNG image the app opens),
// computed from the request and in-memory state.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {

    /** One request as a route sees it: path (without the leading slash), query, JSON body (empty when none). */
    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final String rawBody;
        public final JSONObject body;
        public final Map<String, String> headers;

        Call(String method, String path, String query, String rawBody, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.rawBody = rawBody;
            JSONObject parsed;
            try {
                parsed = rawBody.isEmpty() ? new JSONObject() : new JSONObject(rawBody);
            } catch (Exception e) {
                parsed = new JSONObject();
            }
            this.body = parsed;
            this.headers = headers;
        }

        /** A query parameter's decoded value ("" when absent). */
        public String param(String name) throws Exception {
            for (String p : String.valueOf(query).split("&")) {
                if (p.startsWith(name + "=")) {
                    return URLDecoder.decode(p.substring(name.length() + 1), "UTF-8");
                }
            }
            return "";
        }
    }

    /**
     * A path's answer: JSON text (usually {@link #ok(Object)} or {@link #fail(int, String)}), an {@link #html} page, PNG
     * bytes, or null when there is nothing at this path for the request (a 404).
     */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    private static final String HTML = "<!DOCTYPE html>";
    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private volatile String lastPath;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
                lastPath = path;
                Map<String, String> headers = new LinkedHashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
                Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getQuery(),
                        read(exchange.getRequestBody()), headers);
                Route route = find(path);
                Object answer = route == null ? null : route.handle(call);
                String text = answer == null ? fail(404, "no such path: " + exchange.getRequestURI()) : String.valueOf(answer);
                byte[] out = answer instanceof byte[] ? (byte[]) answer : text.getBytes(StandardCharsets.UTF_8);
                String type = answer instanceof byte[] ? "image/png"
                        : text.startsWith(HTML) ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
                int status = answer == null ? 404 : 200;
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                if (out.length > 0) {
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(out);
                    }
                }
            } catch (Exception e) {
                byte[] out = fail(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            } finally {
                exchange.close();
            }
        });
    }

    /** Starts a server with every part's paths installed. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            Routes.installAll(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT/": the value the app's host setting is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The path of the last request received (without the leading slash). */
    public String lastPath() {
        return lastPath;
    }

    /** Adds (or replaces) the answer for a path; a path ending in "*" answers every path with that prefix. */
    public void route(String path, Route route) {
        routes.put(path.replaceFirst("^/+", ""), route);
    }

    /** The answer a path has now, so a test that replaces it can put it back. */
    public Route routeOf(String path) {
        return routes.get(path.replaceFirst("^/+", ""));
    }

    private Route find(String path) {
        Route exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The server's envelope for success: {"code":0,"msg":"ok","data":data}. */
    public static String ok(Object data) {
        try {
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's envelope for a refused request: {"code":code,"msg":msg}. */
    public static String fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain page: its title as heading, then the body's HTML. */
    public static String html(String title, String body) {
        return HTML + "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString(StandardCharsets.UTF_8.name());
    }
}
