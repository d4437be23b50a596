package com.ds.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request as the route handlers see it. */
public class Request {
    private final StubServer server;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final String token;
    private final String body;
    private final boolean form;

    Request(StubServer server, HttpExchange exchange, Map<String, String> pathParams) throws IOException {
        this.server = server;
        this.pathParams = pathParams;
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        this.token = exchange.getRequestHeaders().getFirst("token");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded");
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            this.body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The JSON body, or the form fields as one object; JsonNull when empty. */
    public JsonElement body() {
        if (form) {
            JsonObject fields = new JsonObject();
            parseForm(body).forEach(fields::addProperty);
            return fields;
        }
        return JsonParser.parseString(body);
    }

    /** The data's user whose "token" is this request's header token, or null. */
    public JsonObject user() {
        if (token == null || token.isEmpty() || !server.data().has("users")) {
            return null;
        }
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            JsonElement t = u.getAsJsonObject().get("token");
            if (t != null && token.equals(t.getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
