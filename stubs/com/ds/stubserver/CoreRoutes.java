package com.ds.stubserver;

/** Settings and the column tree. */
class CoreRoutes {

    static void register(StubServer s) {
        s.on("GET", "/public/settings", r -> Response.ok(s.data().get("settings")));
        s.on("GET", "/public/columns", r -> Response.ok(s.data().get("columns")));
    }
}
