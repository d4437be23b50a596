package com.ds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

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
            for (JsonElement host : s.data().getAsJsonArray("hosts")) {
                if (host.getAsJsonObject().get("id").getAsString().equals(r.path("id"))) {
                    return Response.ok(host);
                }
            }
            return Response.error(404, "no host");
        });
    }
}
