/*
 * Wraps an org.json array so callers see only this package's JSONObject, JSONArray and
 * JSONException. Values pass through JSONObject.unwrap on the way in and JSONObject.wrap on the
 * way out. Every org.json checked exception is rethrown as the unchecked JSONException. Nested
 * arrays and objects come back as new wrappers around the same org.json instances, so changes made
 * through them show in the parent.
 */
package com.taltevo.android.support.json;

import java.util.Collection;

/**
 * A JSON array (org.json's model and text form) whose elements are this package's JSONObject and
 * JSONArray.
 */
public class JSONArray {

    /**
     * Package-visible so JSONObject.unwrap can reach the underlying array.
     */
    final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    public JSONArray(String source) throws JSONException {
        try {
            array = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * A null collection gives an empty array. Elements of this package's JSON types are stored in
     * their org.json form.
     */
    public JSONArray(Collection<?> collection) {
        array = new org.json.JSONArray();
        if (collection != null) {
            for (Object value : collection) {
                array.put(JSONObject.unwrap(value));
            }
        }
    }

    /**
     * Shares the given array rather than copying it.
     */
    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JSONArray put(Object value) {
        array.put(JSONObject.unwrap(value));
        return this;
    }

    /**
     * org.json pads an index past the end with nulls, e.g. index 3 on an empty array gives
     * [null,null,null,value].
     */
    public JSONArray put(int index, Object value) throws JSONException {
        try {
            array.put(index, JSONObject.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    /**
     * Nested arrays and objects come back wrapped; other values are returned as org.json holds
     * them.
     */
    public Object get(int index) throws JSONException {
        try {
            return JSONObject.wrap(array.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(int index) {
        return JSONObject.wrap(array.opt(index));
    }

    public String getString(int index) throws JSONException {
        try {
            return array.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(int index) throws JSONException {
        try {
            return array.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(int index) throws JSONException {
        try {
            return array.getLong(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        try {
            return new JSONArray(array.getJSONArray(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * The opt getters never throw. A missing or unconvertible element gives org.json's default,
     * such as an empty string or 0.
     */
    public String optString(int index) {
        return array.optString(index);
    }

    public int optInt(int index) {
        return array.optInt(index);
    }

    public long optLong(int index) {
        return array.optLong(index);
    }

    /**
     * Null when the element is missing or is not an object.
     */
    public JSONObject optJSONObject(int index) {
        org.json.JSONObject value = array.optJSONObject(index);
        return value == null ? null : new JSONObject(value);
    }

    public JSONArray optJSONArray(int index) {
        org.json.JSONArray value = array.optJSONArray(index);
        return value == null ? null : new JSONArray(value);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
