package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * CMS contents: a column's contents ("contents", each with its "column_id"), a content's details
 * with its counts, and per content and user (by the token) the "comments", "likes" and "collects".
 */
class CmsRoutes {

    static void register(StubServer s) {
        s.on("GET", "/public/columns/{id}/contents", r -> {
            JsonArray contents = new JsonArray();
            for (JsonElement c : array(s, "contents")) {
                if (c.getAsJsonObject().get("column_id").getAsString().equals(r.path("id"))) contents.add(c);
            }
            return Response.ok(Paging.page(contents, r.queryInt("page", 1), r.queryInt("size", 20)));
        });
        s.on("GET", "/public/contents/{id}", r -> {
            JsonObject content = s.byId("contents", r.path("id"));
            if (content == null) {
                return Response.error(404, "no such content");
            }
            JsonObject info = content.deepCopy();
            info.addProperty("comment_count", count(s, "comments", r.path("id"), null));
            info.addProperty("like_count", count(s, "likes", r.path("id"), null));
            info.addProperty("favorite_count", count(s, "collects", r.path("id"), null));
            info.addProperty("attitude_state", r.user() != null && count(s, "likes", r.path("id"), r.user()) > 0 ? 1 : 0);
            return Response.ok(info);
        });
        s.on("POST", "/contents/{id}/comments", r -> {
            JsonObject body = r.body().getAsJsonObject();
            if (r.user() == null) return Response.error(401, "请先登录");
            if (!body.has("text") || body.get("text").getAsString().trim().isEmpty()) return Response.error(400, "评论内容不能为空");
            JsonObject comment = relation(r);
            comment.addProperty("id", array(s, "comments").size() + 1);
            comment.add("ref_comment_id", body.get("ref_comment_id"));
            comment.add("text", body.get("text"));
            s.data().getAsJsonArray("comments").add(comment);
            return Response.ok(comment);
        });
        s.on("POST", "/contents/{id}/like", r -> mark(s, r, "likes", true));
        s.on("DELETE", "/contents/{id}/like", r -> mark(s, r, "likes", false));
        s.on("POST", "/contents/{id}/favorite", r -> mark(s, r, "collects", true));
        s.on("DELETE", "/contents/{id}/favorite", r -> mark(s, r, "collects", false));
        s.on("GET", "/contents/{id}/favorite", r -> r.user() == null ? Response.error(401, "请先登录")
                : Response.ok(new JsonPrimitive(count(s, "collects", r.path("id"), r.user()) > 0)));
    }

    /** Adds (on) or removes the user's like or collect of the content. */
    private static Response mark(StubServer s, Request r, String key, boolean on) {
        if (r.user() == null) return Response.error(401, "请先登录");
        JsonArray list = array(s, key);
        JsonObject relation = relation(r);
        list.remove(relation);
        if (on) list.add(relation);
        return Response.ok(new JsonPrimitive(on));
    }

    private static JsonObject relation(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("content_id", Long.parseLong(r.path("id")));
        o.add("user_id", r.user().get("id"));
        return o;
    }

    /** Entries of key for the content, of the user when given. */
    private static int count(StubServer s, String key, String contentId, JsonObject user) {
        int n = 0;
        for (JsonElement e : array(s, key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("content_id").getAsString().equals(contentId) && (user == null || o.get("user_id").equals(user.get("id")))) n++;
        }
        return n;
    }

    /** The data's array under key, created when missing. */
    private static JsonArray array(StubServer s, String key) {
        if (!s.data().has(key)) s.data().add(key, new JsonArray());
        return s.data().getAsJsonArray(key);
    }
}
