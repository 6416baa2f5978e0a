/*
 * Turns any object into JSON text with one shared Gson, whose default settings leave null fields
 * out.
 */
package com.taltevo.tachikoma.commons.util.json;

import com.google.gson.Gson;

/**
 * JSON text of an object, through Gson.
 */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
