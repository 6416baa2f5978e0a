// Stands in for the app's platform server: decodes what the app sends (form, query, JSON, multipart).
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {
    private static final Pattern KEY_PART = Pattern.compile("([^.\\[\\]]+)|\\[([^\\]]*)\\]");
    private static final Pattern INTEGER = Pattern.compile("-?(0|[1-9]\\d{0,17})");

    private Form() {}

    /** a=1&b=2 (URL-encoded) into a map, in order. */
    static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The JSON body of a request that sent JSON, or null. */
    static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Undoes the app's GsonHelper.toStringMap flattening: "a.b", "items[0].id" and "map[key]" become
     * nested objects and arrays again. Whole numbers and true/false become JSON numbers and booleans.
     */
    static JsonObject unflatten(Map<String, String> flat) {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, String> e : flat.entrySet()) {
            if (e.getKey() == null || e.getKey().isEmpty()) continue;
            List<Object> parts = new ArrayList<>();
            Matcher m = KEY_PART.matcher(e.getKey());
            while (m.find()) {
                String idx = m.group(2);
                parts.add(idx != null && idx.matches("\\d+") ? (Object) Integer.valueOf(idx) : (idx != null ? idx : m.group(1)));
            }
            if (parts.isEmpty()) continue;
            JsonElement cur = root;
            for (int i = 0; i < parts.size(); i++) {
                Object part = parts.get(i);
                boolean last = i == parts.size() - 1;
                JsonElement next = last ? value(e.getValue())
                        : (parts.get(i + 1) instanceof Integer ? new JsonArray() : new JsonObject());
                cur = child(cur, part, next, last);
                if (cur == null) break;
            }
        }
        return root;
    }

    private static JsonElement child(JsonElement cur, Object part, JsonElement made, boolean replace) {
        if (part instanceof Integer && cur.isJsonArray()) {
            JsonArray a = cur.getAsJsonArray();
            int i = (Integer) part;
            while (a.size() <= i) a.add(JsonNull.INSTANCE);
            if (replace || a.get(i).isJsonNull()) a.set(i, made);
            return a.get(i);
        }
        if (cur.isJsonObject()) {
            JsonObject o = cur.getAsJsonObject();
            String k = part.toString();
            if (replace || !o.has(k) || o.get(k).isJsonNull()) o.add(k, made);
            return o.get(k);
        }
        return null;
    }

    static JsonElement value(String s) {
        if (s == null) return JsonNull.INSTANCE;
        if (s.equals("true") || s.equals("false")) return new JsonPrimitive(Boolean.valueOf(s));
        if (INTEGER.matcher(s).matches()) return new JsonPrimitive(Long.valueOf(s));
        return new JsonPrimitive(s);
    }

    /** The parts of a multipart/form-data body: name -> {filename, bytes}; text parts as strings. */
    static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Map<String, Object[]> parts = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headStart > body.length || headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            parts.put(attr(head, "name"), new Object[]{attr(head, "filename"), data});
            pos = next + 2;
        }
        return parts;
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
