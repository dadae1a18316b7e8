/*
 * Serializes any object to JSON text using a new default Gson instance.
 */
package com.selrevio.poststorebase.utils;

import com.google.gson.Gson;

/**
 * Json 工具类
 */

public class JSONUtil {
    public static String createJsonString(Object value) {
        Gson gson = new Gson();
        return gson.toJson(value);
    }
}
