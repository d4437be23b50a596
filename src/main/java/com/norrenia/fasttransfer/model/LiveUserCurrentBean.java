package com.norrenia.fasttransfer.model;

import java.util.List;

/**
 * The current user as the server answers it; only the permission names are read.
 */
public class LiveUserCurrentBean {
    private List<String> permissions;

    public List<String> getPermissions() {
        return permissions;
    }
}
