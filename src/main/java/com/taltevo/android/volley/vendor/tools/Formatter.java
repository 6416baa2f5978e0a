/*
 * Debug logging of JSON. Text is reparsed and reindented, and any other object is serialized by
 * Gson. The result goes to Log.d under the Volley tag, with the given tag and url in front.
 */
package com.taltevo.android.volley.vendor.tools;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Writes request parameters and response bodies to the debug log as indented JSON.
 */
public class Formatter {

    private static final String TAG = "Volley";

    /**
     * HTML escaping is off, so characters such as < and = appear as they are in the log.
     */
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * @param data a JSON text, or an object (such as the parameter map) to write as JSON
     * @param url  written in front of the JSON when not empty
     */
    public static void printJson(String tag, Object data, String url) {
        String json;
        if (data instanceof String) {
            try {
                json = PRETTY.toJson(JsonParser.parseString((String) data));
            } catch (JsonSyntaxException e) {
                // Text that Gson cannot parse is logged unchanged.
                json = (String) data;
            }
        } else {
            json = PRETTY.toJson(data);
        }
        // The tag is joined to the url with no separator between them.
        StringBuilder sb = new StringBuilder(tag);
        if (url != null && url.length() > 0) {
            sb.append(url).append('\n');
        }
        sb.append(json);
        Log.d(TAG, sb.toString());
    }
}
