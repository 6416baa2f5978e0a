// Stands in for the app's platform server: its in-memory store of records, accounts, tokens and uploads.
package com.taltevo.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** Records are JSON objects kept per resource key ("module:Thing"), each with a generated "id". */
public final class Store {
    /** Fields of a command that page a listing rather than filter it. */
    static final List<String> PAGING = Arrays.asList("pageAnchor", "nextPageAnchor", "pageSize", "pageOffset",
            "nextPageOffset", "pageNo", "pageNum", "pageIndex", "offset", "limit");

    private final Map<String, List<JsonObject>> resources = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    private final Map<String, JsonObject> signups = new LinkedHashMap<>();
    private final Map<Long, byte[]> uploads = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Gson gson = new Gson();

    // ---- for tests and the start command ----

    /** Adds an account that can sign in with this identifier (phone) and password (plain or as the app digests it). */
    public synchronized JsonObject putAccount(String identifier, String password) {
        JsonObject a = accounts.get(identifier);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", ids.incrementAndGet());
            a.addProperty("userIdentifier", identifier);
            accounts.put(identifier, a);
        }
        a.addProperty("password", password);
        return a;
    }

    public synchronized JsonObject account(String identifier) { return accounts.get(identifier); }

    /** Seeds a record (a JSON object, a map or any DTO) as if the app had sent it to this create path. */
    public synchronized JsonObject put(String path, Object record) {
        JsonElement e = record instanceof JsonElement ? (JsonElement) record : gson.toJsonTree(record);
        return create(new ApiPath(path), e.getAsJsonObject().deepCopy());
    }

    /** The records a list call on this path would draw from (no filter). */
    public synchronized List<JsonObject> records(String path) { return all(new ApiPath(path)); }

    public synchronized Map<Long, byte[]> uploads() { return new LinkedHashMap<>(uploads); }

    public synchronized void clear() {
        resources.clear(); accounts.clear(); tokens.clear(); signups.clear(); uploads.clear();
    }

    // ---- used by the server ----

    synchronized JsonObject create(ApiPath p, JsonObject cmd) {
        cmd.addProperty("id", ids.incrementAndGet());
        resources.computeIfAbsent(p.key(), k -> new ArrayList<>()).add(cmd);
        return cmd;
    }

    /** Merges into the record the command names (or the only one); creates it when the resource is empty. */
    synchronized JsonObject update(ApiPath p, JsonObject cmd, boolean createIfMissing) {
        JsonObject r = find(p, cmd, true);
        if (r == null) return createIfMissing || all(p).isEmpty() ? create(p, cmd) : null;
        List<String> idKeys = idKeys(p);
        for (Map.Entry<String, JsonElement> e : cmd.entrySet()) if (!idKeys.contains(e.getKey())) r.add(e.getKey(), e.getValue());
        return r;
    }

    synchronized JsonObject delete(ApiPath p, JsonObject cmd) {
        JsonElement many = cmd.get("ids");
        if (many != null && many.isJsonArray()) {
            for (JsonElement id : many.getAsJsonArray()) removeId(p, id.getAsString());
            return null;
        }
        JsonObject r = find(p, cmd, true);
        if (r != null) removeId(p, r.get("id").getAsString());
        return r;
    }

    /** By id when the command names one, else the latest. */
    synchronized JsonObject get(ApiPath p, JsonObject cmd) {
        JsonObject r = find(p, cmd, false);
        if (r != null || idOf(p, cmd) != null) return r;
        List<JsonObject> all = all(p);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Records whose fields agree with the command's scalar fields; a keyword/query field matches any string field. */
    synchronized List<JsonObject> list(ApiPath p, JsonObject cmd) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(p)) if (matches(r, cmd)) out.add(r);
        return out;
    }

    private static boolean matches(JsonObject r, JsonObject cmd) {
        for (Map.Entry<String, JsonElement> e : cmd.entrySet()) {
            String k = e.getKey();
            if (PAGING.contains(k) || !e.getValue().isJsonPrimitive()) continue;
            String want = e.getValue().getAsString();
            if (want.isEmpty()) continue;
            String lk = k.toLowerCase(Locale.ROOT);
            if (lk.contains("keyword") || lk.equals("query") || lk.equals("querystring") || lk.startsWith("search")) {
                if (!anyContains(r, want.toLowerCase(Locale.ROOT))) return false;
            } else if (r.has(k) && r.get(k).isJsonPrimitive() && !r.get(k).getAsString().equals(want)) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyContains(JsonElement e, String want) {
        if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isString() && e.getAsString().toLowerCase(Locale.ROOT).contains(want);
        if (e.isJsonObject()) { for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) if (anyContains(c.getValue(), want)) return true; }
        if (e.isJsonArray()) { for (JsonElement c : e.getAsJsonArray()) if (anyContains(c, want)) return true; }
        return false;
    }

    private List<JsonObject> all(ApiPath p) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> own = resources.get(p.key());
        if (own != null) out.addAll(own);
        for (Map.Entry<String, List<JsonObject>> e : resources.entrySet())
            if (!e.getKey().equals(p.key()) && p.sameResource(e.getKey())) out.addAll(e.getValue());
        return out;
    }

    /** The command's "id", or "<thing>Id" ("topicId" for Topic, also for the thing's last word). */
    private static List<String> idKeys(ApiPath p) {
        return Arrays.asList("id", ApiPath.lcFirst(p.thing) + "Id", ApiPath.lcFirst(ApiPath.lastWord(p.thing)) + "Id");
    }

    private static String idOf(ApiPath p, JsonObject cmd) {
        for (String k : idKeys(p)) {
            JsonElement v = cmd.get(k);
            if (v != null && v.isJsonPrimitive()) return v.getAsString();
        }
        return null;
    }

    private JsonObject find(ApiPath p, JsonObject cmd, boolean onlyOne) {
        String id = idOf(p, cmd);
        List<JsonObject> all = all(p);
        if (id == null) return onlyOne && all.size() == 1 ? all.get(0) : null;
        for (JsonObject r : all) if (r.get("id").getAsString().equals(id)) return r;
        return null;
    }

    private void removeId(ApiPath p, String id) {
        for (Map.Entry<String, List<JsonObject>> e : resources.entrySet())
            if (p.sameResource(e.getKey())) e.getValue().removeIf(r -> r.get("id").getAsString().equals(id));
    }

    // ---- sign-in ----

    /** The account when the password matches as stored or as the SHA-256 hex the app sends; else null. */
    synchronized JsonObject logon(String identifier, String password) {
        JsonObject a = accounts.get(identifier);
        if (a == null || password == null || !a.has("password")) return null;
        String stored = a.get("password").getAsString();
        return stored.equals(password) || sha256(stored).equalsIgnoreCase(password) ? a : null;
    }

    synchronized String issueToken(JsonObject account) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, account);
        return t;
    }

    synchronized JsonObject byToken(String token) { return token == null ? null : tokens.get(token); }

    /** Sign-up: a pending account; null when the identifier already has a password. */
    synchronized String signup(JsonObject cmd) {
        String id = cmd.has("userIdentifier") ? cmd.get("userIdentifier").getAsString() : null;
        if (id == null || (accounts.containsKey(id) && accounts.get(id).has("password"))) return null;
        JsonObject a = accounts.computeIfAbsent(id, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : cmd.entrySet()) a.add(e.getKey(), e.getValue());
        if (!a.has("id")) a.addProperty("id", ids.incrementAndGet());
        String t = UUID.randomUUID().toString().replace("-", "");
        signups.put(t, a);
        return t;
    }

    /** Completes a sign-up: the pending account takes the initial password. */
    synchronized JsonObject verify(String signupToken, String password) {
        JsonObject a = signupToken == null ? null : signups.remove(signupToken);
        if (a != null && password != null) a.addProperty("password", password);
        return a;
    }

    synchronized long upload(byte[] data) {
        long id = ids.incrementAndGet();
        uploads.put(id, data);
        return id;
    }

    synchronized byte[] content(long id) { return uploads.get(id); }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(List<JsonObject> rs) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rs) a.add(r);
        return a;
    }
}
