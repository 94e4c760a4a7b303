/*
 * Null-safe emptiness checks for collections, treating a null collection the same as an empty one.
 */
package com.baidu.netdisk.utils;

import java.util.Collection;

public class CollectionUtils2 {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }
}
