/*
 * One shared instance holds the flavor set at start-up; getBuildApk returns null until setBuildApk
 * runs.
 */
package com.norrenia.core.global_config.app_config;

import java.util.Locale;

/**
 * Which flavor this build is.
 */
public class AppBuildManager {
    private static final AppBuildManager INSTANCE = new AppBuildManager();
    private BuildApk buildApk;

    public static AppBuildManager getInstance() {
        return INSTANCE;
    }

    public void setBuildApk(String flavor) {
        // Locale.ROOT keeps "yibin" from upper-casing to a dotted İ under a Turkish locale. An
        // unknown name makes valueOf throw.
        buildApk = BuildApk.valueOf(flavor.toUpperCase(Locale.ROOT));
    }

    public BuildApk getBuildApk() {
        return buildApk;
    }
}
