package com.lody.turbodex;

/**
 * Stand-in for TurboDex (a native dex-loading speed-up): there is no dex loading on this host, so
 * enabling it does nothing.
 */
public class TurboDex {
    public static boolean enableTurboDex() {
        return false;
    }
}
