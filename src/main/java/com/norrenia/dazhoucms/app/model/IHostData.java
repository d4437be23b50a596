package com.norrenia.dazhoucms.app.model;

/**
 * A host as the host list shows it.
 */
public interface IHostData {
    long getHostId();

    String getHostLogo();

    String getHostName();
}
