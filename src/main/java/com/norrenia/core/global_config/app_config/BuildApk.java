package com.norrenia.core.global_config.app_config;

/**
 * The app's build flavors; a flavor name is the constant's name in lower case.
 */
public enum BuildApk {
    DAZHOU, HANYUAN, LIANGSHAN, LINCANG, LUZHOU, MINGSHAN, NANCHONG, YAAN, YIBIN, YINGSHAN
}
