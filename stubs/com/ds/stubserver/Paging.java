package com.ds.stubserver;

import com.google.gson.JsonArray;

public class Paging {

    /** Page {@code page} (from 1) of {@code size} items; empty past the end. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
