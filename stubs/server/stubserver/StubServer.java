/*
 * Stand-in for the app's backend server (a replacement written for this project, not the real backend).
 * A small HTTP server on loopback that answers the paths of com.velsato.Network.APIRequests under
 * /api_balchara/: form-encoded POSTs and plain GETs, HTTP 200 with a JSON body (HTTP 500 with no body
 * where a handler answers null, as a test's route may to stand for a server error).
 * Fixed content comes from the JSON files in stubs/server/data; what users do is kept in memory (Store).
 * Run alone: java -cp <test classpath> stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    /** One endpoint: reads the form fields, answers the JSON body (null: an HTTP 500 error). */
    public interface Handler {
        JsonObject handle(Map<String, String> form) throws Exception;
    }

    public static final String API_PATH = "/api_balchara/";

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(Path dataDir) {
        store = new Store(dataDir);
        StartApi.register(this);
        AuthApi.register(this);
        HomeApi.register(this);
        ContentApi.register(this);
        ExamApi.register(this);
        SubscriptionApi.register(this);
    }

    /** The data folder named by the setting stub.data, else stubs/server/data below the working folder. */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API_PATH, this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's setting takes (APIClient.BASE_URL_SETTING). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API_PATH;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
        JsonObject body;
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Handler handler = routes.get(path);
            synchronized (store) {
                body = handler == null ? Store.fail("Unknown request: " + path) : handler.handle(form);
            }
        } catch (Exception e) {
            body = Store.fail("Server error: " + e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(defaultDataDir()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.baseUrl());
    }
}
