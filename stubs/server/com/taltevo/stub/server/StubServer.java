// Stands in for the app's platform server: a loopback HTTP server answering the app's REST calls from memory.
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every call is POST (form fields, as the app's GsonRequest flattens its command) or GET (the same in the
 * query) to base + "/evh" + api path, carrying "token"; the answer is the envelope
 * {"errorCode":200,"errorDescription":"OK","response":…} with HTTP 200 even for errors.
 * Uploads are multipart POSTs to contentServer + "/upload/<type>?token=…"; the bytes come back at "/content/<id>".
 * A multipart POST to an api path is recorded with its text parts as fields and each file as an upload (its id as the field).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18900;
    public static final int OK = 200;
    /** Token unknown: the app signs out (logonByToken) or marks the session invalid. */
    public static final int ERROR_UNAUTHORIZED = 401;
    /** Wrong identifier or password at logon. */
    public static final int ERROR_WRONG_PASSWORD = 400003;
    /** Sign-up of an identifier that already has an account (SignUpActivity offers password recovery). */
    public static final int ERROR_ALREADY_REGISTERED = 400008;
    private static final List<String> META = Arrays.asList("token", "appKey", "timestamp", "nonce", "signature");
    /** The settings the server answers before anything set them: api path -> the default record. */
    private static final Map<String, String> UNSET = Map.of(
            // a chat session: not muted, not blacklisted
            "/user/getMessageSessionInfo", "{\"muteFlag\":0,\"blackFlag\":0}",
            // a namespace's sign-up: no password rule of its own (the app's length rule applies)
            "/user/getUserRegisterSetting", "{}",
            // hot tags: none required for a post
            "/hotTag/getHotTagRequiredFlag", "{\"requiredFlag\":0}");

    /** One call as the app sent it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final JsonObject command;
        public final String token;

        Call(String method, String path, Map<String, String> params, JsonObject command, String token) {
            this.method = method; this.path = path; this.params = params; this.command = command; this.token = token;
        }

        @Override public String toString() { return method + " " + path + " " + command; }
    }

    private final int port;
    private final Store store = new Store();
    private final Shapes shapes = new Shapes();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public StubServer() { this(DEFAULT_PORT); }

    public StubServer(int port) { this.port = port; }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public Store store() { return store; }

    /** host:port, as the app's content server and base_config's core_server name it. */
    public String hostPort() { return InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort(); }

    public String url() { return "http://" + hostPort(); }

    /** Answers this path in the shape of the app's …RestResponse class (its "response" field). */
    public void responseType(String path, Class<?> restResponseClass) { shapes.register(path, restResponseClass); }

    public List<Call> calls() { synchronized (calls) { return new ArrayList<>(calls); } }

    /** The latest call to this api path ("/forum/newTopic", with or without "/evh"), or null. */
    public Call lastCall(String path) {
        String p = new ApiPath(path).path;
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i).path.equals(p)) return calls.get(i);
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            Form.decode(ex.getRequestURI().getRawQuery(), params);
            if (raw.startsWith("/content/")) { content(ex, raw.substring(9)); return; }
            if (raw.startsWith("/upload/")) { upload(ex, body, type, params.get("token")); return; }
            JsonObject cmd = null;
            if (type != null && type.contains("json")) cmd = Form.json(new String(body, StandardCharsets.UTF_8));
            else if (type == null || !type.contains("multipart")) Form.decode(new String(body, StandardCharsets.UTF_8), params);
            else for (Map.Entry<String, Object[]> part : Form.multipart(body, type).entrySet()) {
                byte[] data = (byte[]) part.getValue()[1];
                params.put(part.getKey(), part.getValue()[0] == null ? new String(data, StandardCharsets.UTF_8) : String.valueOf(store.upload(data)));
            }
            String token = params.get("token");
            Map<String, String> fields = new LinkedHashMap<>(params);
            fields.keySet().removeAll(META);
            if (cmd == null) cmd = Form.unflatten(fields);
            ApiPath p = new ApiPath(raw);
            calls.add(new Call(ex.getRequestMethod(), p.path, params, cmd.deepCopy(), token));
            if (raw.startsWith(PayCommon.PREFIX)) { send(ex, "application/json;charset=UTF-8", PayCommon.answer(store, p, cmd).toString().getBytes(StandardCharsets.UTF_8)); return; }
            JsonObject env = envelope(OK, "OK", JsonNull.INSTANCE);
            try {
                env.add("response", answer(p, cmd, token));
            } catch (ApiError e) {
                env = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
            }
            send(ex, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, "application/json;charset=UTF-8", envelope(500, String.valueOf(e), JsonNull.INSTANCE).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(ApiPath p, JsonObject cmd, String token) {
        switch (p.kind) {
            case LOGON: {
                JsonObject a = store.logon(str(cmd, "userIdentifier"), str(cmd, "password"));
                if (a == null) throw new ApiError(ERROR_WRONG_PASSWORD, "wrong identifier or password");
                return logonResponse(a, store.issueToken(a));
            }
            case LOGON_BY_TOKEN: {
                String t = cmd.has("loginToken") ? str(cmd, "loginToken") : token;
                JsonObject a = store.byToken(t);
                if (a == null) throw new ApiError(ERROR_UNAUTHORIZED, "token invalid");
                return logonResponse(a, t);
            }
            case SIGNUP: {
                String t = store.signup(cmd);
                if (t == null) throw new ApiError(ERROR_ALREADY_REGISTERED, "already registered");
                return new JsonPrimitive(t);
            }
            case VERIFY_AND_LOGON: {
                JsonObject a = store.verify(str(cmd, "signupToken"), str(cmd, "initialPassword"));
                if (a == null) throw new ApiError(ERROR_UNAUTHORIZED, "sign-up token invalid");
                return logonResponse(a, store.issueToken(a));
            }
            case CREATE:
                // A moment carries its creator: the signed-in account, with its avatar or the server's default one.
                if (p.key().equals("enterprisemoment:Moment") && store.byToken(token) != null) {
                    JsonObject a = store.byToken(token);
                    cmd.add("creatorUid", a.get("id"));
                    cmd.add("creatorName", a.get("nickName"));
                    cmd.addProperty("creatorAvatarUrl", a.has("avatarUrl") ? str(a, "avatarUrl") : url() + "/content/avatar");
                }
                if (p.path.equals("/rental/addRentalItemBill")) return shapes.single(p, p.kind, rentalOrder(store.create(p, cmd)));
                return shapes.single(p, p.kind, store.create(p, cmd));
            case PUNCH: // recorded and answered as done (ClockCode SUCESS) at the server's time, as the app parses it
                cmd.addProperty("punchCode", 1);
                cmd.addProperty("punchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                return shapes.single(p, ApiPath.Kind.CREATE, store.create(p, cmd));
            case SAVE:
                return shapes.single(p, p.kind, store.update(p, cmd, true));
            case UPDATE:
                if (p.path.equals("/aclink/yunding/updateCode")) return updateCode(cmd);
                return shapes.single(p, p.kind, store.update(p, cmd, false));
            case DELETE:
                return shapes.single(p, p.kind, store.delete(p, cmd));
            case LIST: {
                // pageAnchor: a record offset, answered as nextPageAnchor; pageOffset: a page number from 1, answered as nextPageOffset.
                List<JsonObject> all = store.list(p, cmd);
                int size = Math.max(num(cmd, "pageSize", Integer.MAX_VALUE), 0);
                int page = Math.max(num(cmd, "pageOffset", 1), 1);
                long start = cmd.has("pageAnchor") || size == Integer.MAX_VALUE ? num(cmd, "pageAnchor", 0) : (long) (page - 1) * size;
                int from = (int) Math.min(Math.max(start, 0), all.size());
                int to = (int) Math.min(all.size(), (long) from + size);
                boolean more = to < all.size();
                JsonElement listed = shapes.list(p, all.subList(from, to), more ? to : null, more ? page + 1 : null, all.size());
                // The user's door-access groups are answered for the user who asks, whatever their number.
                if (p.path.equals("/aclink/listDoorAccessByUser") && store.byToken(token) != null) listed.getAsJsonObject().add("userId", store.byToken(token).get("id"));
                return listed;
            }
            case GET: {
                JsonObject r = store.get(p, cmd);
                // An application (group, family, enterprise): the one of the resource and requestor the command names.
                if (p.path.equals("/pm/getRequestInfo")) { List<JsonObject> named = store.list(p, cmd); r = named.isEmpty() ? null : named.get(named.size() - 1); }
                // A setting the server holds none of yet answers the server's default.
                if (r == null && UNSET.containsKey(p.path)) r = Form.json(UNSET.get(p.path));
                // The signed-in user's own data (getUserInfo, user system info) when the user module holds no record.
                if (r == null && p.module.startsWith("user") && store.byToken(token) != null) r = logonResponse(store.byToken(token), token);
                // A flow case read for one role (flowUserType) answers that role's buttons as its allButtons.
                if (r != null && str(cmd, "flowUserType") != null && r.has("userInfos") && !r.has("allButtons")) {
                    r = r.deepCopy();
                    for (JsonElement u : r.getAsJsonArray("userInfos"))
                        if (str(cmd, "flowUserType").equals(str(u.getAsJsonObject(), "flowUserType")) && u.getAsJsonObject().has("buttons")) r.add("allButtons", u.getAsJsonObject().get("buttons"));
                }
                return shapes.single(p, p.kind, r);
            }
            default: {
                // The admin handled the alarm: it is dealt with (AnjufangAlarmStatus DEALED).
                ApiPath alarms = new ApiPath("/aclink/anjufang/alarm/alarmList");
                if (p.path.equals("/aclink/anjufang/alarm/handleByAdmin") && store.get(alarms, cmd) != null) {
                    cmd.addProperty("status", 0);
                    store.update(alarms, cmd, false);
                }
                return JsonNull.INSTANCE;
            }
        }
    }

    /**
     * "/rental/addRentalItemBill": the order made from the bill held under the command's rentalBillId. Its amount is in
     * fen, the pay code's whole unit (the cashiers show paid amounts / 100): the bill's totalPrice plus each chosen
     * item's itemPrice × counts. It gets a new order number, the rental order type, and the bill's site name and use
     * detail as its name and description.
     */
    private JsonObject rentalOrder(JsonObject order) {
        JsonObject named = new JsonObject();
        named.add("rentalBillId", order.get("rentalBillId"));
        JsonObject bill = order.has("rentalBillId") ? store.get(new ApiPath("/rental/getRentalBill"), named) : null;
        BigDecimal total = bill != null && bill.has("totalPrice") ? bill.get("totalPrice").getAsBigDecimal() : BigDecimal.ZERO;
        JsonElement items = order.get("rentalItems");
        if (items != null && items.isJsonArray()) for (JsonElement i : items.getAsJsonArray()) {
            JsonObject item = i.isJsonObject() ? i.getAsJsonObject() : new JsonObject();
            if (item.has("itemPrice") && item.has("counts")) total = total.add(item.get("itemPrice").getAsBigDecimal().multiply(item.get("counts").getAsBigDecimal()));
        }
        order.addProperty("amount", total.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue());
        order.addProperty("orderNo", order.get("id").getAsString());
        order.addProperty("orderType", "resourceRental");
        if (bill != null && bill.has("siteName")) order.add("name", bill.get("siteName"));
        if (bill != null && bill.has("useDetail")) order.add("description", bill.get("useDetail"));
        return order;
    }

    /** "/aclink/yunding/updateCode": the new code of the door key (authId) the passwords list holds; status 1 when set, else 0 and errorMsg. */
    private JsonObject updateCode(JsonObject cmd) {
        ApiPath keys = new ApiPath("/aclink/listDoorAccessPasswords");
        JsonObject key = new JsonObject();
        key.add("id", cmd.get("authId"));
        boolean held = cmd.has("authId") && store.get(keys, key) != null;
        if (held) {
            key.add("newCode", cmd.get("password"));
            store.update(keys, key, false);
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", held ? 1 : 0);
        if (!held) r.addProperty("errorMsg", "no such key");
        return r;
    }

    /** The account (less its password) with uid, loginToken, contentServer and accessPoints. */
    private JsonObject logonResponse(JsonObject account, String token) {
        JsonObject r = account.deepCopy();
        r.remove("password");
        r.add("uid", account.get("id"));
        r.addProperty("loginToken", token);
        r.addProperty("contentServer", hostPort());
        JsonArray points = new JsonArray();
        points.add("ws://" + hostPort() + "/pusher");
        r.add("accessPoints", points);
        return r;
    }

    private void upload(HttpExchange ex, byte[] body, String type, String token) throws IOException {
        JsonObject env;
        Map<String, Object[]> parts = Form.multipart(body, type);
        if (parts.isEmpty()) {
            env = envelope(400, "no file", JsonNull.INSTANCE);
        } else {
            Object[] file = parts.values().iterator().next();
            long id = store.upload((byte[]) file[1]);
            JsonObject r = new JsonObject();
            r.addProperty("uri", "cs://1/" + id + (file[0] == null ? "" : "/" + file[0]));
            r.addProperty("url", url() + "/content/" + id);
            r.addProperty("size", ((byte[]) file[1]).length);
            env = envelope(OK, "OK", r);
        }
        calls.add(new Call("POST", ex.getRequestURI().getPath(), Collections.singletonMap("token", token), env.deepCopy(), token));
        send(ex, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void content(HttpExchange ex, String id) throws IOException {
        byte[] data = id.matches("\\d+") ? store.content(Long.parseLong(id)) : null;
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, "application/octet-stream", data);
    }

    private static JsonObject envelope(int code, String desc, JsonElement response) {
        JsonObject env = new JsonObject();
        env.addProperty("version", "1.0");
        env.addProperty("errorCode", code);
        env.addProperty("errorDescription", desc);
        env.add("response", response);
        return env;
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String k, int dflt) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String desc) { super(desc); this.code = code; }
    }
}
