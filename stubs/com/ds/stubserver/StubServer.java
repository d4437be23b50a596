package com.ds.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: a small working replacement on 127.0.0.1. It keeps its data (one
 * JSON object loaded from a file) in memory, stores what is posted into it and answers the
 * endpoints the app calls through the routes each area registers in registerAll().
 */
public class StubServer {
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** The path params when the path fits the pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != parts.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final JsonObject data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    public StubServer(String jsonData, int port) throws IOException {
        data = JsonParser.parseString(jsonData).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        registerAll();
    }

    void registerAll() {
        CoreRoutes.register(this);
        CmsRoutes.register(this);
        FastRoutes.register(this);
        TvRoutes.register(this);
        HostRoutes.register(this);
        ClueRoutes.register(this);
        TmsRoutes.register(this);
    }

    public JsonObject data() {
        return data;
    }

    /** The object of the data's array under key whose "id" is id; null if there is none. */
    public JsonObject byId(String key, String id) {
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response = Response.error(404, "not found: " + exchange.getRequestURI().getPath());
        String[] path = exchange.getRequestURI().getPath().split("/");
        for (Route route : routes) {
            Map<String, String> params = route.method.equals(exchange.getRequestMethod()) ? route.match(path) : null;
            if (params != null) {
                try {
                    response = route.handler.handle(new Request(this, exchange, params));
                } catch (Exception e) {
                    response = Response.error(500, String.valueOf(e));
                }
                break;
            }
        }
        byte[] body = response.body();
        exchange.getResponseHeaders().set("Content-Type", response.contentType());
        exchange.sendResponseHeaders(response.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** args: data file, port (default 8089). */
    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        StubServer server = new StubServer(json, args.length > 1 ? Integer.parseInt(args[1]) : 8089).start();
        System.out.println("Stub server at " + server.url());
    }
}
