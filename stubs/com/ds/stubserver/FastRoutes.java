package com.ds.stubserver;

/** Fast-pass upload: the signed-in user with permissions, the upload shows config. */
class FastRoutes {

    static void register(StubServer s) {
        s.on("GET", "/live/users/current", r -> r.user() == null ? Response.error(401, "请先登录") : Response.ok(r.user()));
        s.on("GET", "/live/shows/upload_config", r -> Response.ok(s.data().get("upload_shows_config")));
    }
}
