/*
 * Treats a null collection the same as an empty one: neither is valid.
 */
package com.norrenia.modulecommon.util;

import java.util.Collection;

public class CommonExtensionMethods {
    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
