package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The hosts (presenters) of the host columns, paged, and one host by id. */
class HostRoutes {

    static void register(StubServer s) {
        s.on("GET", "/public/columns/{id}/hosts", r -> {
            long column = Long.parseLong(r.path("id"));
            JsonArray hosts = new JsonArray();
            if (s.data().has("hosts")) {
                for (JsonElement host : s.data().getAsJsonArray("hosts")) {
                    if (host.getAsJsonObject().get("column_id").getAsLong() == column) {
                        hosts.add(host);
                    }
                }
            }
            return Response.ok(Paging.page(hosts, r.queryInt("page", 1), r.queryInt("size", 20)));
        });
        s.on("GET", "/public/hosts/{id}", r -> {
            JsonObject host = s.byId("hosts", r.path("id"));
            return host == null ? Response.error(404, "no host") : Response.ok(host);
        });
    }
}
