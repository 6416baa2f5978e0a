/*
 * Wraps an org.json object behind the same bridge as JSONArray. unwrap turns this package's types
 * into org.json ones before storing, and wrap turns nested org.json values back into wrappers when
 * reading. org.json's checked exception becomes the unchecked JSONException. Strict getters throw
 * when a name is missing or holds another type, while the overloads with a default and the opt
 * methods fall back instead. Wrappers handed out for nested values share the underlying org.json
 * instance, so writes through them change this object.
 */
package com.taltevo.android.support.json;

import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object (org.json's model and text form), with lenient getters that take a default
 * (getInt(name, 0)) and getJSONArraySecurity, which never answers null.
 */
public class JSONObject {

    /**
     * Package-visible so JSONArray and unwrap can reach the underlying object.
     */
    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String source) throws JSONException {
        try {
            // A null source is parsed as an empty text, which org.json rejects, so null fails with
            // this JSONException rather than a NullPointerException.
            json = new org.json.JSONObject(source == null ? "" : source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject(Map<?, ?> map) {
        json = new org.json.JSONObject(map);
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /**
     * Every stored value goes through here, so org.json only ever holds its own types for nested
     * objects and arrays; anything else passes unchanged.
     */
    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).array;
        }
        return value;
    }

    /**
     * Counterpart of unwrap for values read back. Nested org.json objects and arrays become new
     * wrappers over the same instance, e.g. get("a") on {"a":[1]} returns a JSONArray backed by
     * that [1].
     */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    public static String quote(String string) {
        return org.json.JSONObject.quote(string);
    }

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            json.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    /**
     * The primitive overloads box the value and share the Object path. A NaN or infinite double is
     * refused by org.json and arrives as JSONException.
     */
    public JSONObject put(String name, boolean value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, int value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, double value) throws JSONException {
        return put(name, (Object) value);
    }

    /**
     * Returns the removed value, wrapped, or null when the name wasn't there.
     */
    public Object remove(String name) {
        return wrap(json.remove(name));
    }

    public boolean has(String name) {
        return json.has(name);
    }

    public boolean isNull(String name) {
        return json.isNull(name);
    }

    public int length() {
        return json.length();
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public Object get(String name) throws JSONException {
        try {
            return wrap(json.get(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(String name) {
        return wrap(json.opt(name));
    }

    public String getString(String name) throws JSONException {
        try {
            return json.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String getString(String name, String defaultValue) {
        // A JSON null counts as missing, so {"a":null} with default "x" gives "x" rather than
        // whatever text optString makes of null. Numbers and booleans come back as text.
        return json.has(name) && !json.isNull(name) ? json.optString(name, defaultValue) : defaultValue;
    }

    public int getInt(String name) throws JSONException {
        try {
            return json.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Same as optInt with a fallback. A value org.json can't turn into an int, or no value at all,
     * gives defaultValue.
     */
    public int getInt(String name, int defaultValue) {
        return json.optInt(name, defaultValue);
    }

    public long getLong(String name) throws JSONException {
        try {
            return json.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(String name, long defaultValue) {
        return json.optLong(name, defaultValue);
    }

    public double getDouble(String name) throws JSONException {
        try {
            return json.getDouble(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public double getDouble(String name, double defaultValue) {
        return json.optDouble(name, defaultValue);
    }

    public boolean getBoolean(String name) throws JSONException {
        try {
            return json.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return json.optBoolean(name, defaultValue);
    }

    public JSONObject getJSONObject(String name) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(String name) throws JSONException {
        try {
            return new JSONArray(json.getJSONArray(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * The array under name; an empty array when there is none or the value is not an array.
     */
    public JSONArray getJSONArraySecurity(String name) {
        org.json.JSONArray array = json.optJSONArray(name);
        return new JSONArray(array == null ? new org.json.JSONArray() : array);
    }

    /**
     * Opt getters without a fallback give org.json's own defaults for a missing or unconvertible
     * value: an empty string, 0, false, or NaN for doubles.
     */
    public String optString(String name) {
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public int optInt(String name) {
        return json.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }

    public long optLong(String name) {
        return json.optLong(name);
    }

    public long optLong(String name, long fallback) {
        return json.optLong(name, fallback);
    }

    public double optDouble(String name) {
        return json.optDouble(name);
    }

    public boolean optBoolean(String name) {
        return json.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    /**
     * Null when the name is missing or holds no object.
     */
    public JSONObject optJSONObject(String name) {
        org.json.JSONObject value = json.optJSONObject(name);
        return value == null ? null : new JSONObject(value);
    }

    public JSONArray optJSONArray(String name) {
        org.json.JSONArray value = json.optJSONArray(name);
        return value == null ? null : new JSONArray(value);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * Indents each nesting level by indentSpaces; toString() gives the compact form.
     */
    public String toString(int indentSpaces) throws JSONException {
        try {
            return json.toString(indentSpaces);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
