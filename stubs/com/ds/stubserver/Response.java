package com.ds.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** A route's answer: status and JSON body. */
public class Response {
    private final int status;
    private final JsonElement body;

    private Response(int status, JsonElement body) {
        this.status = status;
        this.body = body == null ? JsonNull.INSTANCE : body;
    }

    public static Response ok(JsonElement body) {
        return new Response(200, body);
    }

    /** {"message": message} with the status. */
    public static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Response(status, o);
    }

    int status() {
        return status;
    }

    String body() {
        return body.toString();
    }
}
