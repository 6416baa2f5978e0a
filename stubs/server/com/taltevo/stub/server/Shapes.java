// Stands in for the app's platform server: fits an answer to the type the app parses for a path.
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * The app parses each answer into a …RestResponse class whose "response" field has the real type. That
 * class is the one registered for the path by a test, else the app's class named, by its convention,
 * after the path: /techpark/punch/listPunchX -> TechparkPunchListPunchXRestResponse or ListPunchXRestResponse.
 * Without one: list -> {"<things>", "<lastWords>", "dtos", "list": [...], "nextPageAnchor", "nextPageOffset"}, get and
 * create -> the record, anything else -> null.
 */
final class Shapes {
    private static final Type NONE = Void.class;
    private final Map<String, Class<?>> registered = new ConcurrentHashMap<>();
    private Map<String, String> index;

    void register(String path, Class<?> restResponseClass) { registered.put(new ApiPath(path).path, restResponseClass); }

    JsonElement single(ApiPath p, ApiPath.Kind kind, JsonObject rec) {
        Type t = responseType(p);
        boolean made = kind == ApiPath.Kind.CREATE || kind == ApiPath.Kind.SAVE;
        if (t == NONE) return JsonNull.INSTANCE;
        if (rec == null) return JsonNull.INSTANCE;
        if (t == null) return made || kind == ApiPath.Kind.GET ? rec : JsonNull.INSTANCE;
        Class<?> c = raw(t);
        // A get of one setting (a number, flag or text) answers the stored record's "value".
        if (kind == ApiPath.Kind.GET && rec.has("value") && (c == String.class || numeric(c) || c == Boolean.class || c == boolean.class)) return rec.get("value");
        if (c == String.class) return made ? new JsonPrimitive(rec.get("id").getAsString()) : JsonNull.INSTANCE;
        if (numeric(c)) return made ? rec.get("id") : JsonNull.INSTANCE;
        if (c == Boolean.class || c == boolean.class) return JsonNull.INSTANCE;
        if (isList(c)) {
            JsonArray a = new JsonArray();
            if (kind != ApiPath.Kind.DELETE) a.add(rec);
            return a;
        }
        return rec;
    }

    JsonElement list(ApiPath p, List<JsonObject> recs, Integer next, Integer nextOffset, int total) {
        Type t = responseType(p);
        if (t == NONE) return JsonNull.INSTANCE;
        JsonArray items = Store.array(recs);
        Class<?> c = t == null ? Object.class : raw(t);
        if (isList(c)) return items;
        if (c == String.class || c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        List<Field> fields = fields(c);
        Field pick = null;
        for (Field f : fields) {
            if (!isList(f.getType())) continue;
            if (p.listNames().contains(f.getName())) { pick = f; break; }
            if (pick == null || (scalar(element(pick)) && !scalar(element(f)))) pick = f;
        }
        if (pick != null && !(p.listNames().contains(pick.getName()) && scalar(element(pick)))) {
            // Several lists of objects (listAllApps: categoryDtos, defaultDtos; findRentalSiteItemsAndAttachments:
            // attachments, siteItems): a record goes to the list whose element type has the most of its fields;
            // ties stay with the list picked above.
            o.add(pick.getName(), new JsonArray());
            for (JsonObject r : recs) {
                Field best = pick;
                for (Field f : fields) if (isList(f.getType()) && !scalar(element(f)) && fit(f, r) > fit(best, r)) best = f;
                if (!o.has(best.getName())) o.add(best.getName(), new JsonArray());
                o.getAsJsonArray(best.getName()).add(r);
            }
        } else if (pick != null) o.add(pick.getName(), items);
        else if (c == Object.class || Map.class.isAssignableFrom(c)) {
            for (String n : p.listNames()) o.add(n, items);
            o.add("dtos", items);
            o.add("list", items);
        }
        o.add("nextPageAnchor", next == null ? JsonNull.INSTANCE : new JsonPrimitive(next));
        o.add("nextPageOffset", nextOffset == null ? JsonNull.INSTANCE : new JsonPrimitive(nextOffset));
        for (Field f : fields) {
            if (f.getName().startsWith("total") && numeric(f.getType())) o.addProperty(f.getName(), total);
        }
        // One record listed under its heading (listApprovalLogAndFlowOfRequestByScene: title, status): the
        // response's own scalar fields come from that record.
        if (recs.size() == 1) {
            for (Field f : fields) {
                if (!o.has(f.getName()) && recs.get(0).has(f.getName()) && scalar(f.getGenericType())) o.add(f.getName(), recs.get(0).get(f.getName()));
            }
        }
        return o;
    }

    /** The generic type of the "response" field; null when unknown, NONE when the class has none. */
    private Type responseType(ApiPath p) {
        Class<?> c = registered.get(p.path);
        if (c == null) c = byName(p);
        if (c == null) return null;
        for (Field f : fields(c)) if (f.getName().equals("response")) return f.getType() == Object.class ? null : f.getGenericType();
        return NONE;
    }

    private Class<?> byName(ApiPath p) {
        String last = p.path.substring(p.path.lastIndexOf('/') + 1);
        String verbThing = cap(last) + "RestResponse";
        StringBuilder mod = new StringBuilder();
        for (String s : p.module.split("/")) mod.append(cap(s));
        String fqcn = index().get(mod + verbThing);
        if (fqcn == null) fqcn = index().get(verbThing);
        if (fqcn == null) return null;
        try {
            return Class.forName(fqcn, false, Shapes.class.getClassLoader());
        } catch (Throwable e) {
            return null;
        }
    }

    /** Simple name -> class name of every …RestResponse class in the class path's folders. */
    private synchronized Map<String, String> index() {
        if (index != null) return index;
        Map<String, String> m = new HashMap<>();
        List<String> roots = new ArrayList<>();
        for (String prop : new String[]{"java.class.path", "surefire.test.class.path"}) {
            String v = System.getProperty(prop);
            if (v != null) for (String s : v.split(File.pathSeparator)) roots.add(s);
        }
        try {
            Enumeration<URL> urls = Shapes.class.getClassLoader().getResources("com/taltevo/rest");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if (u.getProtocol().equals("file")) roots.add(new File(u.toURI()).getParentFile().getParentFile().getParent());
            }
        } catch (Exception ignore) {
        }
        for (String r : roots) {
            Path root = new File(r).toPath();
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                s.filter(f -> f.getFileName().toString().endsWith("RestResponse.class") && !f.toString().contains("$")).forEach(f -> {
                    String rel = root.relativize(f).toString();
                    String name = rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.');
                    m.putIfAbsent(name.substring(name.lastIndexOf('.') + 1), name);
                });
            } catch (Exception ignore) {
            }
        }
        return index = m;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields()) if (!Modifier.isStatic(f.getModifiers())) out.add(f);
        return out;
    }

    /** How many of the record's keys the list's element type has as fields. */
    private static int fit(Field list, JsonObject r) {
        int n = 0;
        for (Field f : fields(raw(element(list)))) if (r.has(f.getName())) n++;
        return n;
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof GenericArrayType) return Object[].class;
        return Object.class;
    }

    private static Type element(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
        if (f.getType().isArray()) return f.getType().getComponentType();
        return Object.class;
    }

    private static boolean scalar(Type t) {
        Class<?> c = raw(t);
        return c == String.class || c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class;
    }

    private static boolean numeric(Class<?> c) { return Number.class.isAssignableFrom(c) || (c.isPrimitive() && c != boolean.class); }

    private static boolean isList(Class<?> c) { return c.isArray() || Collection.class.isAssignableFrom(c); }

    private static String cap(String s) { return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }
}
