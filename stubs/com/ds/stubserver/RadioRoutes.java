package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Radio (and TV) channels: a column's contents ("contents", each with its "column_id"), lives by
 * id ("lives") and a channel's chat room of a type ("chat_rooms" with "content_id" and "type").
 */
class RadioRoutes {

    static void register(StubServer s) {
        s.on("GET", "/public/columns/{id}/contents", r -> {
            JsonArray contents = new JsonArray();
            for (JsonElement c : array(s, "contents")) {
                if (c.getAsJsonObject().get("column_id").getAsString().equals(r.path("id"))) contents.add(c);
            }
            return Response.ok(Paging.page(contents, r.queryInt("page", 1), r.queryInt("size", 20)));
        });
        s.on("GET", "/public/lives", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.query("ids")).split(","));
            JsonArray lives = new JsonArray();
            for (JsonElement l : array(s, "lives")) {
                if (ids.contains(l.getAsJsonObject().get("id").getAsString())) lives.add(l);
            }
            return Response.ok(lives);
        });
        s.on("GET", "/public/contents/{id}/chat_room", r -> {
            for (JsonElement e : array(s, "chat_rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (room.get("content_id").getAsString().equals(r.path("id")) && room.get("type").getAsString().equals(r.query("type"))) {
                    return Response.ok(room);
                }
            }
            return Response.error(404, "no chat room");
        });
    }

    private static JsonArray array(StubServer s, String key) {
        return s.data().has(key) ? s.data().getAsJsonArray(key) : new JsonArray();
    }
}
