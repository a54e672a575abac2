package com.brinotia.base.util;

import com.google.gson.Gson;

/**
 * The one Gson instance for server answers and cached JSON.
 */
public class JsonUtils {
    public static Gson GSON = new Gson();
}
