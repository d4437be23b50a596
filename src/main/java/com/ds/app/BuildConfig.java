package com.ds.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norrenia.dazhoucms.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dazhou";
  public static final int VERSION_CODE = 71251;
  public static final String VERSION_NAME = "3.1.0";
  // Fields from product flavor: dazhou
  public static final String APK_NAME = "dazhou";
}
