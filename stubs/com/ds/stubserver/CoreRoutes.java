package com.ds.stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Settings, the column tree and the pictures the data names. */
class CoreRoutes {
    /** The placeholder pictures, served as /images/{name}. */
    static final Path IMAGES = Paths.get("stubs", "images");

    static void register(StubServer s) {
        s.on("GET", "/public/settings", r -> Response.ok(s.data().get("settings")));
        s.on("GET", "/public/columns", r -> Response.ok(s.data().get("columns")));
        s.on("GET", "/images/{name}", r -> {
            Path file = IMAGES.resolve(r.path("name"));
            if (!Files.isRegularFile(file)) {
                return Response.error(404, "no image " + r.path("name"));
            }
            String name = file.getFileName().toString();
            return Response.file(Files.readAllBytes(file), "image/" + name.substring(name.lastIndexOf('.') + 1));
        });
    }
}
