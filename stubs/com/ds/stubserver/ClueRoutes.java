package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The clue page: the user's clue figures, hot clues, newest clues (paged) and notices. */
class ClueRoutes {

    static void register(StubServer s) {
        s.on("GET", "/clues/mine", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Response.error(401, "请先登录");
            }
            int hot = 0;
            for (JsonElement c : array(s, "clues")) {
                JsonObject clue = c.getAsJsonObject();
                if (clue.get("user_id").getAsLong() == user.get("id").getAsLong() && clue.get("hot").getAsBoolean()) {
                    hot++;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("hot_total", hot);
            return Response.ok(info);
        });
        s.on("GET", "/clues/hot", r -> {
            JsonArray hot = new JsonArray();
            for (JsonElement c : newest(s)) {
                if (c.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(c);
                }
            }
            return Response.ok(Paging.page(hot, 1, r.queryInt("size", 5)));
        });
        s.on("GET", "/clues", r -> Response.ok(Paging.page(newest(s), r.queryInt("page", 1), r.queryInt("max", 20))));
        s.on("GET", "/clues/notices", r -> Response.ok(array(s, "clue_notices")));
    }

    private static JsonArray array(StubServer s, String key) {
        return s.data().has(key) ? s.data().getAsJsonArray(key) : new JsonArray();
    }

    /** The clues, latest "created_at" first. */
    private static JsonArray newest(StubServer s) {
        List<JsonElement> list = new ArrayList<>();
        array(s, "clues").forEach(list::add);
        list.sort((a, b) -> b.getAsJsonObject().get("created_at").getAsString()
                .compareTo(a.getAsJsonObject().get("created_at").getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
