/*
 * Stand-in for the counselling REST servers that KinCall talks to (counseling, counselor, profile,
 * counseling-room and click-log services). It runs on this machine on a free port; a setting
 * (the system property kin.call.server, read by Phase) points the app at it.
 *
 * It is a small resource store: put(path, json) stores a resource, GET path answers it (404 when
 * none is stored), and every POST is kept (posted(path)) and answered 200 with an empty body.
 * Paths are those the app requests, including each service's prefix, e.g.
 * "counseling/v1/voip/status/{talkTalkAccountId}/{userNidNo}".
 */
package kincall.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CounselingServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> resources = new ConcurrentHashMap<>();
    private final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();

    public CounselingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root that Phase's setting takes; each service's base URL is below it. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void put(String path, String json) {
        resources.put(strip(path), json);
    }

    public void remove(String path) {
        resources.remove(strip(path));
    }

    public synchronized List<String> posted(String path) {
        List<String> bodies = posts.get(strip(path));
        return bodies == null ? new ArrayList<>() : new ArrayList<>(bodies);
    }

    /** Every request seen, as "METHOD path?query", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestMethod();
        synchronized (this) {
            requests.add(method + " " + path + (query == null ? "" : "?" + query));
        }
        byte[] answer = new byte[0];
        int status = 200;
        if ("GET".equals(method)) {
            String json = resources.get(path);
            if (json == null) {
                status = 404;
            } else {
                answer = json.getBytes(StandardCharsets.UTF_8);
            }
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                posts.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static String strip(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
