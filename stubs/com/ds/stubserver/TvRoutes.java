package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * TV and radio channels (a column's contents are CmsRoutes'): lives by id ("lives"), a live's
 * programs (its "programs") and a channel's chat room of a type ("chat_rooms" by "content_id" and "type").
 */
class TvRoutes {

    static void register(StubServer s) {
        s.on("GET", "/public/lives", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.query("ids")).split(","));
            JsonArray out = new JsonArray();
            for (JsonElement live : list(s, "lives")) {
                if (ids.contains(live.getAsJsonObject().get("id").getAsString())) {
                    out.add(live);
                }
            }
            return Response.ok(out);
        });
        s.on("GET", "/public/lives/{id}/programs", r -> {
            JsonObject live = s.byId("lives", r.path("id"));
            if (live == null) {
                return Response.error(404, "no live");
            }
            return Response.ok(live.has("programs") ? live.get("programs") : new JsonArray());
        });
        s.on("GET", "/public/contents/{id}/chat_room", r -> {
            for (JsonElement room : list(s, "chat_rooms")) {
                JsonObject o = room.getAsJsonObject();
                if (o.get("content_id").getAsString().equals(r.path("id")) && o.get("type").getAsString().equals(r.query("type"))) {
                    return Response.ok(o);
                }
            }
            return Response.error(404, "no chat room");
        });
    }

    private static JsonArray list(StubServer s, String name) {
        return s.data().has(name) ? s.data().getAsJsonArray(name) : new JsonArray();
    }
}
