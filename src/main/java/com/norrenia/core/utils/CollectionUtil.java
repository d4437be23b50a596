/*
 * True only for a non-null collection holding at least one element.
 */
package com.norrenia.core.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
