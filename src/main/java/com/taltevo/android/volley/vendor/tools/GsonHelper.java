/*
 * Gson utilities: one shared Gson and a builder for more, both with adapters for java.util.Date,
 * java.sql.Date and Timestamp. There are converters between objects, JsonObject and string maps, a
 * reflective flattener that turns an object graph into form-style keys, and apiKey builders that
 * join an API name with the JSON of a request entity. GsonRequest uses the flattener for request
 * parameters and newGson for parsing responses.
 */
package com.taltevo.android.volley.vendor.tools;

import android.util.Log;

import com.taltevo.util.GsonJacksonDateAdapter;
import com.taltevo.util.GsonJacksonSqlDateAdapter;
import com.taltevo.util.GsonJacksonTimestampAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonHelper {

    /**
     * A null input gives an empty map; values are read as strings, so a nested object or array
     * makes Gson throw.
     */
    public static HashMap<String, String> convert2Map(JsonObject json) {
        if (json == null) {
            return new HashMap<String, String>();
        }
        String expectedJSON = json.toString();

        Gson gson = new Gson();

        // Json is converted to Map
        HashMap<String, String> map = gson.fromJson(expectedJSON, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map;
    }

    public static JsonObject convert2gson(Object o) {
        String jsonString = toJson(o);
        JsonParser parser = new JsonParser();
        // The cast requires o to serialize to a JSON object; an array or a primitive throws
        // ClassCastException.
        return (JsonObject) parser.parse(jsonString);
    }

    /**
     * Shared by toJson and both fromJson overloads; newGson builds a separate instance with the
     * same adapters on every call.
     */
    private static Gson gson = newGson();

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static Gson newGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(java.sql.Date.class, new GsonJacksonSqlDateAdapter()).registerTypeAdapter(java.util.Date.class, new GsonJacksonDateAdapter()).registerTypeAdapter(Timestamp.class, new GsonJacksonTimestampAdapter());
        return gsonBuilder.create();
    }

    /**
     * A null prefix returns the name alone, so top-level fields keep bare names and top-level list
     * items become [0], [1] and so on.
     */
    private static String prependWith(String prefix, String name, boolean dotted) {
        if (prefix != null) {
            if (dotted) {
                name = prefix + "." + name;
            } else {
                name = prefix + name;
            }
        }

        return name;
    }

    /**
     * Recursively flattens o into map. Example: an object whose field user holds name a and whose
     * field tags holds the list x, y yields user.name=a, tags[0]=x and tags[1]=y; a map entry k
     * under prefix p becomes p[k]. Null objects and null fields add nothing, and a bare scalar at
     * the top level is stored under the null key.
     */
    public static void toStringMap(String prefix, Object o, Map<String, String> map) {
        if (null == o)
            return;

        Class<?> clz = o.getClass();

        if (clz.isPrimitive() || Number.class.isAssignableFrom(clz) || String.class == clz
                || Boolean.class == clz || Character.class == clz) {
            map.put(prefix, o.toString());
            return;
        }

        // Covers every Date subclass, including java.sql.Date and Timestamp, and writes it as
        // epoch milliseconds.
        if (java.util.Date.class.isAssignableFrom(clz)) {
            map.put(prefix, String.valueOf(((Date) o).getTime()));
            return;
        }

        if (Timestamp.class == clz) {
            map.put(prefix, String.valueOf(((Timestamp) o).getTime()));
            return;
        }

        // Enums are written with toString, which gives the constant name unless it is overridden.
        if(clz.isEnum()) {
            map.put(prefix, o.toString());
            return;
        }

        if (List.class.isAssignableFrom(clz)) {
            List<?> lst = (List<?>) o;
            for (int i = 0; i < lst.size(); i++) {
                Object obj = lst.get(i);
                String key = prependWith(prefix, String.format("[%d]", i), false);
                toStringMap(key, obj, map);
            }
            return;
        }

        if (Map.class.isAssignableFrom(clz)) {
            Map<?, ?> mp = (Map<?, ?>) o;
            for (Object key : mp.keySet()) {
                String k = prependWith(prefix, String.format("[%s]", key.toString()), false);
                toStringMap(k, mp.get(key), map);
            }
            return;
        }

        if (clz.isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) {
                Object obj = Array.get(o, i);
                String key = prependWith(prefix, String.format("[%d]", i), false);
                toStringMap(key, obj, map);
            }
            return;
        }

        // Static fields are skipped; each remaining non-null field recurses with a dotted name.
        for (Field f : ReflectionHelper.getFlattenFields(o.getClass())) {
            if ((f.getModifiers() & Modifier.STATIC) != 0)
                continue;

            Object value = null;
            try {
                f.setAccessible(true);
                value = f.get(o);
            } catch (Exception e) {
                // Any reflection failure aborts the whole flattening as an unchecked exception.
                throw new RuntimeException("Unexpected exception", e);
            }

            if (value == null)
                continue;

            String k = prependWith(prefix, f.getName(), true);
            toStringMap(k, value, map);
        }
    }

    /**
     * Without an entity the key is the API name alone. Example: api list, entity {id:1, page:2}
     * and key page give list:{"id":1}; with a null key the full JSON is appended. Removing a key
     * requires the entity to serialize to a JSON object.
     */
    public static String apiKey(String api, Object entity, String key) {
        StringBuilder sb = new StringBuilder(api);
        if (null != entity) {
            sb.append(':');
            if (key != null) {
                JsonObject element = newGson().toJsonTree(entity).getAsJsonObject();
                element.remove(key);
                sb.append(element.toString());
            } else {
                String s = toJson(entity);
                sb.append(s);
            }
        }

        Log.d("GsonHelper", "apiKey = " + sb.toString());
        return sb.toString();
    }

    /**
     * Drops the five paging properties, so requests that differ only in paging produce the same
     * key.
     */
    public static final String apiKey(String api, Object entity) {
        StringBuilder sb = new StringBuilder(api);
        if (null != entity) {
            sb.append(':');
            JsonObject element = newGson().toJsonTree(entity).getAsJsonObject();
            element.remove("pageAnchor");
            element.remove("nextPageAnchor");
            element.remove("pageOffset");
            element.remove("nextPageOffset");
            element.remove("pageSize");
            sb.append(element.toString());
        }
        return sb.toString();
    }
}
