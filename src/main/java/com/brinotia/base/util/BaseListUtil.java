package com.brinotia.base.util;

import java.util.List;

public class BaseListUtil {

    /**
     * True for null or an empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
