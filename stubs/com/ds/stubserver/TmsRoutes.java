package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Sub-areas (sub-apps) and the exchange of a user's token for a ticket into a sub-app. */
class TmsRoutes {

    static void register(StubServer s) {
        s.on("GET", "/public/sub_areas", r -> Response.ok(s.data().get("sub_areas")));
        // The ticket becomes the user's token in the sub-app: it is added as a user with the same id.
        s.on("POST", "/public/sub_areas/{key}/ticket", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Response.error(401, "请先登录");
            }
            if (!hasArea(s, r.path("key"))) {
                return Response.error(404, "没有该子应用");
            }
            String ticket = r.path("key") + "-" + UUID.randomUUID();
            JsonObject subUser = user.deepCopy();
            subUser.addProperty("token", ticket);
            s.data().getAsJsonArray("users").add(subUser);
            JsonObject answer = new JsonObject();
            answer.addProperty("ticket", ticket);
            answer.add("user_id", user.get("id"));
            return Response.ok(answer);
        });
    }

    private static boolean hasArea(StubServer s, String key) {
        JsonArray areas = s.data().getAsJsonArray("sub_areas");
        for (JsonElement area : areas == null ? new JsonArray() : areas) {
            if (key.equals(area.getAsJsonObject().get("key").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
