package com.norrenia.dazhoucms.app.model;

/**
 * A host (presenter) of a host column, as the server lists it.
 */
public class HostInfo implements IHostData {
    private long id;
    private String name;
    private String logo;

    @Override
    public long getHostId() {
        return id;
    }

    @Override
    public String getHostLogo() {
        return logo;
    }

    @Override
    public String getHostName() {
        return name;
    }
}
