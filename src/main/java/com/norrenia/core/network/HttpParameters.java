package com.norrenia.core.network;

import java.util.LinkedHashMap;

/**
 * The query parameters of a plain request, by name.
 */
public class HttpParameters extends LinkedHashMap<String, Object> {
}
