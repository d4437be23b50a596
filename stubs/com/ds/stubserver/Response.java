package com.ds.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** A route's answer: status and JSON body, or a file's bytes with their content type. */
public class Response {
    private final int status;
    private final JsonElement body;
    private byte[] bytes;
    private String contentType = "application/json; charset=utf-8";

    private Response(int status, JsonElement body) {
        this.status = status;
        this.body = body == null ? JsonNull.INSTANCE : body;
    }

    public static Response ok(JsonElement body) {
        return new Response(200, body);
    }

    public static Response file(byte[] bytes, String contentType) {
        Response response = new Response(200, null);
        response.bytes = bytes;
        response.contentType = contentType;
        return response;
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

    byte[] body() {
        return bytes != null ? bytes : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    String contentType() {
        return contentType;
    }
}
