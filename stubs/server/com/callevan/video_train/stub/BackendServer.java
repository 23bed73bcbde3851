package com.callevan.video_train.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend: one HTTP server on 127.0.0.1 that answers every path of the
 * app's Retrofit services in the {code, msg, data} envelope of ResponseData (0 OK, 420 login
 * invalid, anything else an error shown to the user). What the app posts is kept in memory and
 * served back; everything else starts from stubs/server/seed.json, whose records use the field
 * names of the app's beans ("{base}" in it becomes this server's URL). Uploads are kept and served
 * back under files/. The long-term-care order workflow lives in CareOrders.
 */
public class BackendServer {
    static final int OK = 0, LOGIN_INVALID = 420, ERROR = 1;

    /** A refusal, answered with its code and message. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One multipart part. */
    static class Part {
        String name, filename, type;
        byte[] data;
    }

    /** A signed-in device: its user, the socket key it was given, the order role it last listed. */
    static class Session {
        final int userId;
        final String sid;
        int role;

        Session(int userId, String sid) {
            this.userId = userId;
            this.sid = sid;
        }
    }

    /** One request: query, JSON or form fields in params, multipart parts, the token sent. */
    class Req {
        final String arg, token;
        final JsonObject params = new JsonObject();
        List<Part> parts = new ArrayList<>();

        Req(HttpExchange ex, String path, byte[] body) {
            this.arg = path.substring(path.lastIndexOf('/') + 1);
            this.token = ex.getRequestHeaders().getFirst("token");
            formFields(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parts = multipart(body, type);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                formFields(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                }
            }
        }

        private void formFields(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        /** The live session of the token sent, or the login-invalid answer. */
        Session session() {
            Session s = token == null ? null : sessions.get(token);
            if (s == null) throw new ApiError(LOGIN_INVALID, "登录已失效，请重新登录");
            return s;
        }

        JsonObject me() {
            return user(session().userId);
        }

        int myId() {
            return session().userId;
        }

        int num(String key) {
            return i(params, key);
        }

        String str(String key) {
            return s(params, key);
        }

        JsonObject obj(String key) {
            JsonElement e = params.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    final Gson gson = new Gson();
    final JsonObject db;
    /** The app's bundled area list (assets/area.txt): the one list the app and this server share. */
    final JsonObject areas;
    final String base;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Binds 127.0.0.1:port (0 picks a free port) and loads the seed; start() begins serving. */
    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = new JsonParser().parse(readSeed().replace("{base}", base)).getAsJsonObject();
        areas = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/main/assets/area.txt")), StandardCharsets.UTF_8)).getAsJsonObject();
        http.createContext("/", this::serve);
        account();
        common();
        training();
        videos();
        new CareOrders(this).register();
    }

    public void start() {
        http.start();
        started = this;
    }

    /** The server started last: the alarm socket stand-in keeps its alarms in this one's table. */
    static volatile BackendServer started;

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** WeChat's pay server reporting the order of this prepay id paid: the sign-up's major is registered. */
    public synchronized void wxPayNotify(String prepayId) {
        // Here the payment arrives as a direct method call, not as WeChat Pay's signed
        // notification request to a notify address. Only the first sign-up with this prepay id is
        // marked paid, and its typeId is added to the user's majors array; an unknown id throws
        // IllegalArgumentException.
        JsonObject signUp = rows("sign_ups", x -> prepayId.equals(s(x, "prepayid"))).findFirst().orElseThrow(IllegalArgumentException::new);
        signUp.addProperty("paid", true);
        user(i(signUp, "user_id")).getAsJsonArray("majors").add(i(signUp, "typeId"));
    }

    /** The sign-in code last sent to this phone, as a test would read it off the SMS. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private static String readSeed() throws IOException {
        Path path = Paths.get("stubs/server/seed.json");
        if (Files.exists(path)) return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("stubs/server/seed.json not found");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    // ---- HTTP ----

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("html/")) {
            String html;
            synchronized (this) {
                html = page(path);
            }
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("files/")) {
            Part file;
            synchronized (this) {
                file = files.get(path);
                // the images the seed names: a placeholder picture each
                if (file == null && path.startsWith("files/seed/") && path.endsWith(".png") && db.toString().contains("\"" + base + path + "\"")) {
                    file = placeholder();
                }
            }
            send(ex, file == null ? 404 : 200, file == null ? "text/plain" : file.type, file == null ? new byte[0] : file.data);
            return;
        }
        // A path like video/get_comment_list/12 is routed as video/get_comment_list/*.
        Handler handler = routes.getOrDefault(path, routes.get(path.replaceFirst("/[^/]*$", "/*")));
        JsonObject envelope = new JsonObject();
        synchronized (this) {
            try {
                if (handler == null) throw new ApiError(404, "未知接口: " + path);
                Object data = handler.handle(new Req(ex, path, body));
                envelope.addProperty("code", OK);
                envelope.addProperty("msg", "success");
                if (data != null) envelope.add("data", gson.toJsonTree(data));
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                envelope.addProperty("code", 500);
                envelope.addProperty("msg", "服务器错误: " + e);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** The plain HTML page behind an address the app opens in its WebView, from the seed; null for none. */
    private String page(String path) {
        JsonObject faq = rowOrNull("faq", f -> (base + path).equals(s(f, "url")));
        JsonObject news = rowOrNull("news", n -> (base + path).equals(s(n, "url")));
        String body = faq != null ? "<h3>" + s(faq, "title") + "</h3><p>" + s(faq, "answer") + "</p>"
                : news != null ? "<h3>" + s(news, "title") + "</h3><img src=\"" + s(news, "img_url") + "\" width=\"100%\"><p>" + s(news, "brief") + "</p>"
                // the h5 pages are routes after the '#': each a section that shows when its route is the target
                : path.equals("html/h5/") ? "<style>section{display:none}section:target{display:block}</style>" + rows("h5_pages")
                .map(p -> "<section id=\"/" + s(p, "route") + "\"><h3>" + s(p, "title") + "</h3><p>" + s(p, "text") + "</p></section>").collect(Collectors.joining())
                : null;
        return body == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    private static Part placeholderPng;

    /** A small plain grey PNG. */
    private static synchronized Part placeholder() throws IOException {
        if (placeholderPng == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int p = 0; p < 96 * 96; p++) image.setRGB(p % 96, p / 96, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            placeholderPng = new Part();
            placeholderPng.type = "image/png";
            placeholderPng.data = out.toByteArray();
        }
        return placeholderPng;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        byte[] boundary = ("--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int start = at + boundary.length + 2;
            int head = indexOf(body, headEnd, start);
            int next = head < 0 ? -1 : indexOf(body, boundary, head);
            if (next < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = find(headers, "\\bname=\"([^\"]*)\"");
            part.filename = find(headers, "filename=\"([^\"]*)\"");
            part.type = Objects.toString(find(headers, "(?i)content-type:\\s*(\\S+)"), "application/octet-stream");
            part.data = Arrays.copyOfRange(body, head + 4, next - 2);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The video cloud key pair, which only the backend holds. */
    private static final String VOD_SECRET_ID = "local-secret-id", VOD_SECRET_KEY = "local-secret-key";

    /** An upload signature as the video cloud documents it: Base64 of HMAC-SHA1(key, plain) then plain, valid two days. */
    private String vodSignature() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        byte[] plain = ("secretId=" + VOD_SECRET_ID + "&currentTimeStamp=" + now + "&expireTime=" + (now + 2 * 24 * 60 * 60)
                + "&random=" + random.nextInt(Integer.MAX_VALUE)).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(vodHmac(plain));
        out.write(plain);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Whether the signature was made with the key pair and has not expired. */
    private static boolean vodSigned(String signature) throws Exception {
        byte[] all = Base64.getDecoder().decode(signature);
        byte[] plain = Arrays.copyOfRange(all, 20, all.length);
        return MessageDigest.isEqual(Arrays.copyOf(all, 20), vodHmac(plain))
                && Long.parseLong(find(new String(plain, StandardCharsets.UTF_8), "expireTime=(\\d+)")) > System.currentTimeMillis() / 1000;
    }

    private static byte[] vodHmac(byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(VOD_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data);
    }

    static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** Keeps an uploaded file and returns the URL a GET fetches it back from. */
    String store(Part part) {
        String name = Objects.toString(part.filename, part.name).replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "files/" + (files.size() + 1) + "/" + name;
        files.put(key, part);
        return base + key;
    }

    // ---- records ----

    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    Stream<JsonObject> rows(String name) {
        return StreamSupport.stream(table(name).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    Stream<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        return rows(name).filter(filter);
    }

    JsonObject row(String name, int id) {
        return rows(name, o -> i(o, "id") == id).findFirst().orElseThrow(() -> new ApiError(ERROR, "记录不存在"));
    }

    JsonObject rowOrNull(String name, Predicate<JsonObject> filter) {
        return rows(name, filter).findFirst().orElse(null);
    }

    long count(String name, Predicate<JsonObject> filter) {
        return rows(name, filter).count();
    }

    private final Map<String, Integer> lastIds = new HashMap<>();

    /** Adds the record under the next id never given in that table, so a removed record's id is not reused. */
    JsonObject insert(String name, JsonObject o) {
        lastIds.put(name, Math.max(rows(name).mapToInt(r -> i(r, "id")).max().orElse(0), lastIds.getOrDefault(name, 0)) + 1);
        o.addProperty("id", lastIds.get(name));
        table(name).add(o);
        return o;
    }

    void remove(String name, Predicate<JsonObject> filter) {
        lastIds.merge(name, rows(name).mapToInt(r -> i(r, "id")).max().orElse(0), Math::max);
        for (Iterator<JsonElement> it = table(name).iterator(); it.hasNext(); ) {
            if (filter.test(it.next().getAsJsonObject())) it.remove();
        }
    }

    /** Newest first. */
    static Stream<JsonObject> newest(Stream<JsonObject> s) {
        return s.sorted(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
    }

    /** One page of the list; pageNo counts from 1 (0 is the first page too), size 0 means all. */
    static JsonArray page(Stream<? extends JsonElement> items, int pageNo, int size) {
        JsonArray a = new JsonArray();
        items.skip((long) (Math.max(pageNo, 1) - 1) * size).limit(size > 0 ? size : Long.MAX_VALUE).forEach(a::add);
        return a;
    }

    static JsonArray array(Stream<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return 0;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        String v = e.getAsString();
        return v.matches("-?\\d+(\\.\\d+)?") ? (int) Double.parseDouble(v) : 0;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : i(o, key) != 0);
    }

    /** A JSON object from key, value pairs. */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], gson.toJsonTree(kv[k + 1]));
        return o;
    }

    /** Copies the given fields that the request carries onto the record. */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    JsonObject user(int id) {
        return row("users", id);
    }

    boolean hasRole(JsonObject user, int role) {
        return objects(user.getAsJsonArray("roles")).anyMatch(r -> i(r, "id") == role);
    }

    /** The objects of a JSON array (none for null). */
    static Stream<JsonObject> objects(JsonArray a) {
        return a == null ? Stream.empty() : StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    /** A user as the app's UserInfo, with counts and whether the viewer follows them. */
    JsonObject info(JsonObject u, int viewer) {
        int id = i(u, "id");
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("majors");
        o.addProperty("userimg", s(u, "user_img"));
        o.addProperty("role_id", objects(u.getAsJsonArray("roles")).mapToInt(r -> i(r, "id")).findFirst().orElse(0));
        o.addProperty("my_fans_count", count("follows", f -> i(f, "target_id") == id));
        o.addProperty("my_follow_count", count("follows", f -> i(f, "user_id") == id));
        o.addProperty("my_video_count", count("videos", v -> i(v, "author_id") == id && !b(v, "is_off")));
        // the videos this user liked: the count of the profile's "喜欢" tab
        o.addProperty("my_love_count", count("likes", l -> i(l, "user_id") == id && rows("videos", v -> i(v, "id") == i(l, "video_id") && !b(v, "is_off")).count() > 0));
        o.addProperty("my_video_collection_count", count("collections", c -> i(c, "author_id") == id && !b(c, "is_off")));
        o.addProperty("focus_status", focus(viewer, id));
        return o;
    }

    /** The app's focus_status: 0 not following, 1 following, 2 following each other. */
    int focus(int viewer, int id) {
        return follows(viewer, id) ? (follows(id, viewer) ? 2 : 1) : 0;
    }

    boolean follows(int user, int target) {
        return count("follows", f -> i(f, "user_id") == user && i(f, "target_id") == target) > 0;
    }

    /** A user seen as an author (FansAndFocus, FocusStatus, SearchResult.User). */
    JsonObject author(JsonObject u, int viewer) {
        int id = i(u, "id");
        return obj("id", id, "author_id", id, "author_name", s(u, "username"), "author_img", s(u, "user_img"),
                "desc", s(u, "brief"), "focus_status", focus(viewer, id));
    }

    // ---- sign-in ----

    private void account() {
        on("login/auth/get_sms_code", this::sendCode);
        on("trainApp/getSmsCode", this::sendCode);
        on("login/auth/login_with_code", r -> {
            String phone = r.str("phone");
            if (phone == null || !Objects.equals(smsCodes.get(phone), r.str("code"))) throw new ApiError(ERROR, "验证码错误");
            smsCodes.remove(phone);
            JsonObject u = rowOrNull("users", o -> phone.equals(s(o, "phone")));
            return signIn(u != null ? u : insert("users", obj("phone", phone, "username", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                    "roles", new JsonArray(), "alarm_roles", new JsonArray(), "majors", new JsonArray(), "create_datetime", now())));
        });
        on("login/auth/login", r -> {
            JsonObject u = rowOrNull("users", o -> Objects.equals(s(o, "phone"), r.str("phone")));
            if (u == null || !Objects.equals(s(u, "password"), r.str("password"))) throw new ApiError(ERROR, "账号或密码错误");
            return signIn(u);
        });
        on("login/auth/flush_login", r -> signedIn(r.token, r.session()));
        on("login/auth/logout", r -> {
            r.session();
            sessions.remove(r.token);
            return null;
        });
        on("login/user/health_users", r -> {
            JsonObject me = r.me();
            copy(r.params, me, "sex", "service_area", "height", "weight", "user_img", "username", "realname", "birthday", "identity",
                    "identity_img_positive", "identity_img_other");
            me.addProperty("verify_status", 3);   // no reviewer here: a saved profile passes review
            if (r.params.has("cert")) {
                if (!me.has("cert")) me.add("cert", obj("health_cert", new JsonArray(), "base_cert", new JsonArray(), "level_cert", new JsonArray()));
                for (JsonObject c : objects(r.params.getAsJsonArray("cert")).collect(Collectors.toList())) {
                    String list = new String[]{"health_cert", "base_cert", "level_cert"}[Math.max(0, Math.min(2, i(c, "type") - 1))];
                    c.addProperty("health_user_id", i(me, "id"));
                    c.addProperty("create_datetime", now());
                    me.getAsJsonObject("cert").getAsJsonArray(list).add(c);
                }
            }
            return null;
        });
    }

    private Object sendCode(Req r) {
        String phone = r.str("phone");
        if (phone == null || phone.isEmpty()) throw new ApiError(ERROR, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // No SMS is sent: the code is only printed and kept in smsCodes, where smsCode(), the code
        // login and trainApp/signUp read it. A new request replaces the code held for that phone,
        // and each route that accepts a code removes it.
        System.out.println("SMS code for " + phone + ": " + code);
        return new JsonObject();
    }

    private JsonObject signIn(JsonObject u) {
        String token = hex(16);
        Session session = new Session(i(u, "id"), hex(16));
        sessions.put(token, session);
        return signedIn(token, session);
    }

    /** The app's User: token, socket key (sid), the user's info and the majors they signed up for. */
    private JsonObject signedIn(String token, Session session) {
        JsonObject u = user(session.userId);
        return obj("token", token, "sid", session.sid, "userInfo", info(u, session.userId), "profession_list", myMajors(u));
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < bytes; k++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    // ---- settings, notices, areas, uploads, service orders ----

    private void common() {
        on("app/getGlobalParams", r -> db.get("global_params"));
        on("app/getAlarmClearReason", r -> db.getAsJsonObject("global_params").get(r.str("keyword")));
        on("app/checkUpdate", r -> {
            JsonObject latest = db.getAsJsonObject("app_version").deepCopy();
            if (compareVersions(s(latest, "version"), Objects.toString(r.str("app_version"), "0")) <= 0) latest.addProperty("force_upgrade_level", 0);
            return latest;
        });
        on("comms/get_areas_3level", r -> area3(areas.getAsJsonArray("list"), 3));
        on("app/getAreaSortByFirstLetters", r -> areas);
        on("app/checkAreaSortByFirstLetters", r -> obj("uuid", s(areas, "uuid")));
        on("login/question/get_questions", r -> table("faq"));
        on("app/getNewsList", r -> array(rows("news", n -> i(n, "type") == r.num("type"))));
        on("app/getNoticeType", r -> array(rows("notice_types").map(t -> {
            JsonObject o = t.deepCopy();
            long unread = count("notices", n -> i(n, "type_id") == i(t, "type_id") && !b(n, "is_read"));
            o.addProperty("no_read_number", unread);
            o.addProperty("is_read", unread == 0);
            return o;
        })));
        on("app/getNoticesByType", r -> page(newest(rows("notices", n -> i(n, "type_id") == r.num("type_id"))), r.num("page_index"), r.num("page_size")));
        on("message/get_roll_messages", r -> page(newest(rows("notices")), r.num("skip"), r.num("limit")));
        on("message/read_message/*", r -> {
            row("notices", Integer.parseInt(r.arg)).addProperty("is_read", true);
            return new JsonObject();
        });
        on("app/deleteNotices", r -> {
            List<Integer> ids = ids(r.params.getAsJsonArray("ids"));
            remove("notices", n -> ids.contains(i(n, "id")));
            return null;
        });
        on("app/getRemarkTags", r -> table("remark_tags"));
        on("comms/uploads", this::upload);
        on("chx/comms/uploads", this::upload);
        // the video cloud's key pair stays here: a signed-in app asks for an upload signature
        on("upload/signature", r -> {
            r.session();
            return vodSignature();
        });
        on("upload/video", r -> {
            r.session();
            Part signature = r.parts.stream().filter(p -> "signature".equals(p.name)).findFirst().orElse(null);
            if (signature == null || !vodSigned(new String(signature.data, StandardCharsets.UTF_8))) throw new ApiError(ERROR, "上传签名无效");
            Part video = r.parts.stream().filter(p -> "video".equals(p.name)).findFirst().orElseThrow(() -> new ApiError(ERROR, "缺少视频文件"));
            String url = store(video);
            Part cover = r.parts.stream().filter(p -> "cover".equals(p.name)).findFirst().orElse(null);
            return obj("videoId", find(url, "files/(\\d+)/"), "videoURL", url, "coverURL", cover == null ? "" : store(cover));
        });
        on("ocr/ocr/id_card", r -> idCard(r.str("img_url")));
        on("auth/post_advise", r -> {
            insert("advices", withUser(r));
            return null;
        });
        // service orders (the older order-taking part of the app)
        on("send_order/get_services", r -> table("service_classify"));
        on("send_order/get_recommended_services", r -> {
            // servivce_id 0 recommends the open orders of every service; the first page holds 10
            int service = r.num("servivce_id");
            JsonObject one = obj("id", service, "data", array(rows("service_orders", o -> i(o, "order_status") == 1 && (service == 0 || i(o, "service_id") == service))
                    .skip(r.num("skip")).limit(r.params.has("limit") ? r.num("limit") : 10)));
            return r.params.has("limit") ? one : array(Stream.of(one));
        });
        on("server_users/order_take_desc", r -> row("service_orders", r.num("order_id")));
        on("server_users/order_take", r -> {
            JsonObject order = row("service_orders", r.num("order_id"));
            if (i(order, "order_status") != 1) throw new ApiError(ERROR, "该订单已被处理");
            boolean grab = r.num("grab_status") == 1;
            order.addProperty("order_status", grab ? 2 : 7);
            order.addProperty("receiver_id", grab ? r.myId() : 0);
            copy(r.params, order, "order_cancel_remark");
            return new JsonObject();
        });
        // their beans (IndexBanner, MyServiceOrder, UserIncomeStatistics) have no fields the app reads
        for (String p : new String[]{"send_order/get_slide_pic", "send_order/get_act_pic", "server_users/order_take_service_list", "recv_order/get_statistics"}) {
            on(p, r -> new JsonObject());
        }
        on("send_order/get_work_distance", r -> table("work_distances"));
        on("send_order/get_weather", r -> {
            JsonObject all = db.getAsJsonObject("weather");
            String city = r.str("city");
            if (city == null || !all.has(city)) throw new ApiError(ERROR, "暂无该城市天气");
            return all.get(city);
        });
        // no data until an intention is saved
        on("recv_order/get_intention", r -> {
            JsonObject it = intention(r.myId());
            return it.has("serve_program") ? it : null;
        });
        on("recv_order/set_intention", r -> {
            JsonObject it = intention(r.myId());
            r.params.entrySet().stream().filter(e -> !e.getKey().equals("id") && !e.getKey().equals("user_id")).forEach(e -> it.add(e.getKey(), e.getValue()));
            it.addProperty("update_datetime", now());
            return null;
        });
        on("recv_order/get_recv_status", r -> intention(r.myId()));
        on("recv_order/set_recv", r -> {
            copy(r.params, intention(r.myId()), "recv_status");
            return new JsonObject();
        });
        on("receiver_addr/add_receiver_addr", r -> {
            JsonObject addr = insert("receiver_addrs", r.params.deepCopy());
            addr.addProperty("user_id", r.myId());
            return obj("id", s(addr, "id"));
        });
        // alarms
        on("alarmApp/getAlarmList", r -> {
            int tab = r.num("status"); // 1 all, 2 in rescue (1xx), 3 finished (2xx), 4 cancelled (3xx)
            r.session();
            return page(rows("alarms", a -> tab <= 1 || i(a, "status") / 100 == tab - 1).sorted(Comparator.comparing((JsonObject a) -> s(a, "create_datetime")).reversed()),
                    r.num("page_index"), r.num("page_size"));
        });
        on("alarmApp/getUserInfoList", r -> {
            r.session();
            JsonObject alarm = rowOrNull("alarms", a -> Objects.equals(s(a, "alarm_uuid"), r.str("alarm_uuid")));
            return alarm == null ? new JsonArray() : alarm.get("family");
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(k < x.length ? Integer.parseInt(x[k]) : 0, k < y.length ? Integer.parseInt(y[k]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static List<Integer> ids(JsonArray a) {
        List<Integer> ids = new ArrayList<>();
        if (a != null) a.forEach(e -> ids.add(e.getAsInt()));
        return ids;
    }

    private JsonObject intention(int userId) {
        JsonObject it = rowOrNull("intentions", o -> i(o, "user_id") == userId);
        return it != null ? it : insert("intentions", obj("user_id", userId, "recv_status", 1, "create_datetime", now()));
    }

    /** The app's Area (value, label, children) of each area in AreaSortByFirstLetter's letter groups, down the given levels. */
    private JsonArray area3(JsonArray groups, int levels) {
        return array(objects(groups).flatMap(g -> objects(g.getAsJsonArray("area_list")))
                .map(a -> obj("value", i(a, "id"), "label", s(a, "name"), "children",
                        levels > 1 ? area3(a.getAsJsonArray("area_list"), levels - 1) : new JsonArray())));
    }

    private Object upload(Req r) {
        r.session();
        return obj("fiels", r.parts.stream().filter(p -> p.filename != null).map(this::store).collect(Collectors.toList()));
    }

    /**
     * Reads no picture: the card is taken from the 18-digit ID number in the uploaded file's name
     * (birth date and sex are part of the number), its holder's name from the seeded cards. With
     * no number there it reads nothing: success with every field empty, and the user types them.
     */
    private JsonObject idCard(String url) {
        String number = url == null ? null : find(url.substring(url.lastIndexOf('/') + 1), "(\\d{17}[\\dXx])");
        if (number == null) return obj("name", "", "identity", "", "sex", "", "age", 0, "birthday", "");
        JsonObject known = rowOrNull("id_cards", c -> number.equalsIgnoreCase(s(c, "identity")));
        int year = Integer.parseInt(number.substring(6, 10));
        int age = Integer.parseInt(today().substring(0, 4)) - year - (today().substring(5).replace("-", "").compareTo(number.substring(10, 14)) < 0 ? 1 : 0);
        return obj("name", known == null ? "" : s(known, "name"), "identity", number, "sex", (number.charAt(16) - '0') % 2 == 1 ? "男" : "女",
                "age", age, "birthday", year + "年" + number.substring(10, 12) + "月" + number.substring(12, 14) + "日");
    }

    // ---- training: majors, exams ----

    private JsonArray myMajors(JsonObject u) {
        List<Integer> mine = ids(u.getAsJsonArray("majors"));
        return array(rows("majors", m -> mine.contains(i(m, "id"))).map(m -> major(m, i(u, "id"))));
    }

    /** A major with the user's learning progress (mean watched percent of its videos). */
    private JsonObject major(JsonObject m, int userId) {
        JsonObject o = m.deepCopy();
        o.addProperty("schedule", (int) rows("videos", v -> i(v, "type_id") == i(m, "typeId") && !b(v, "is_off"))
                .mapToInt(v -> i(watch(userId, i(v, "id")), "watch_progress")).average().orElse(0));
        return o;
    }

    private void training() {
        on("trainApp/getSignUpList", r -> myMajors(r.me()));
        on("trainApp/getNotSignUpList", r -> {
            List<Integer> mine = ids(r.me().getAsJsonArray("majors"));
            return array(rows("majors", m -> !mine.contains(i(m, "id"))).map(m -> major(m, r.myId())));
        });
        on("trainApp/getUserVideoList", r -> page(newest(rows("videos", v -> i(v, "type_id") == r.num("typeId") && !b(v, "is_off")))
                .map(v -> video(v, r.myId())), r.num("pageIndex"), r.num("pageSize")));
        on("trainApp/signUp", r -> {
            // Payment is made in WeChat; the sign-up stays unpaid until it is, so no major is added here.
            String phone = r.str("phone");
            if (phone == null || !Objects.equals(smsCodes.get(phone), r.str("code"))) throw new ApiError(ERROR, "验证码错误");
            smsCodes.remove(phone);
            JsonObject signUp = insert("sign_ups", r.params.deepCopy());
            signUp.addProperty("user_id", r.myId());
            signUp.addProperty("paid", false);
            String nonce = hex(8), prepay = "wx" + hex(12), time = String.valueOf(System.currentTimeMillis() / 1000);
            signUp.addProperty("prepayid", prepay);
            // The appid and partnerid are fixed, and sign is random hex, not a signature computed
            // over the other fields with a merchant key as WeChat Pay makes it.
            return obj("appid", "wx_stand_in", "partnerid", "1900000000", "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                    "package", "Sign=WXPay", "sign", hex(16));
        });
        on("trainApp/testList", r -> {
            JsonObject me = r.me();
            List<Integer> types = objects(myMajors(me)).map(m -> i(m, "typeId")).collect(Collectors.toList());
            return array(rows("exams", e -> types.contains(i(e, "typeId"))).map(e -> examItem(e, i(me, "id"))));
        });
        on("trainApp/getTest", r -> exam(r.num("id")).get("paper"));
        on("training/get_test/*", r -> rows("exams", e -> i(e, "typeId") == i(row("majors", Integer.parseInt(r.arg)), "typeId"))
                .findFirst().orElseThrow(() -> new ApiError(ERROR, "暂无考试")).get("paper"));
        on("trainApp/submitTest", r -> {
            int me = r.myId(), examId = r.num("id");
            remove("exam_results", x -> i(x, "user_id") == me && i(x, "exam_id") == examId);
            return insert("exam_results", obj("user_id", me, "exam_id", examId, "score", r.num("score"), "isPass", r.num("isPass"), "updateTime", now()));
        });
        on("training/add_one_test_record", r -> insert("test_records", withUser(r)));
        on("training/add_test_record", r -> {
            JsonObject total = insert("test_totals", withUser(r));
            // totals of 0 and 0 start the paper over: the fresh paper comes back
            if (r.num("correct_total") + r.num("wrong_total") > 0) return total;
            return rows("exams", e -> i(e.getAsJsonObject("paper"), "id") == r.num("main_test_id"))
                    .findFirst().orElseThrow(() -> new ApiError(ERROR, "暂无考试")).get("paper");
        });
        on("training/get_training_statics/*", r -> {
            JsonObject m = major(row("majors", Integer.parseInt(r.arg)), r.myId());
            return obj("id", i(m, "id"), "name", s(m, "title"), "total_progress", i(m, "schedule"),
                    "history", page(rows("videos", v -> i(v, "type_id") == i(m, "typeId") && watch(r.myId(), i(v, "id")) != null)
                            .map(v -> video(v, r.myId())).sorted(Comparator.comparing((JsonObject v) -> s(v, "watch_datetime")).reversed()), r.num("skip"), r.num("limit")));
        });
    }

    private JsonObject withUser(Req r) {
        JsonObject o = r.params.deepCopy();
        o.addProperty("user_id", r.myId());
        o.addProperty("create_datetime", now());
        return o;
    }

    private JsonObject exam(int id) {
        return row("exams", id);
    }

    /** The app's ExamItem: the exam with the user's last result and whether they learned enough. */
    private JsonObject examItem(JsonObject e, int userId) {
        JsonObject o = e.deepCopy();
        o.remove("paper");
        JsonObject result = rowOrNull("exam_results", x -> i(x, "user_id") == userId && i(x, "exam_id") == i(e, "id"));
        o.addProperty("isPass", result == null ? 1 : i(result, "isPass"));
        o.addProperty("score", i(result, "score"));
        o.addProperty("updateTime", s(result, "updateTime"));
        int now = (int) rows("majors", m -> i(m, "typeId") == i(e, "typeId")).mapToInt(m -> i(major(m, userId), "schedule")).max().orElse(0);
        o.addProperty("nowSchedule", now + "%");
        o.addProperty("satisfySchedule", i(e, "satisfy_schedule") + "%");
        o.addProperty("satisfyTest", now >= i(e, "satisfy_schedule"));
        return o;
    }

    // ---- short videos ----

    private JsonObject watch(int userId, int videoId) {
        return rowOrNull("watches", w -> i(w, "user_id") == userId && i(w, "video_id") == videoId);
    }

    private boolean liked(int userId, int videoId) {
        return count("likes", l -> i(l, "user_id") == userId && i(l, "video_id") == videoId) > 0;
    }

    /** The app's VideoInfo as this viewer sees it. */
    JsonObject video(JsonObject v, int viewer) {
        int id = i(v, "id");
        JsonObject o = v.deepCopy();
        JsonObject author = user(i(v, "author_id"));
        o.addProperty("author_name", s(author, "username"));
        o.addProperty("author_img", s(author, "user_img"));
        o.addProperty("focus_status", focus(viewer, i(author, "id")));
        o.addProperty("is_my_like", liked(viewer, id));
        o.addProperty("love_count", count("likes", l -> i(l, "video_id") == id));
        o.addProperty("comment_count", count("comments", c -> i(c, "video_id") == id));
        JsonObject w = watch(viewer, id);
        o.addProperty("watch_progress", i(w, "watch_progress"));
        o.addProperty("progress", i(w, "watch_progress"));
        o.addProperty("watch_datetime", s(w, "watch_datetime"));
        return o;
    }

    private JsonObject collection(JsonObject c) {
        int id = i(c, "id");
        JsonObject o = c.deepCopy();
        JsonObject author = user(i(c, "author_id"));
        o.addProperty("author_name", s(author, "username"));
        o.addProperty("author_img", s(author, "user_img"));
        o.addProperty("type_name", s(rowOrNull("video_types", t -> i(t, "id") == i(c, "type_id")), "name"));
        o.addProperty("video_count", count("videos", v -> i(v, "collection_id") == id && !b(v, "is_off")));
        o.addProperty("update_content", "更新至第" + o.get("video_count").getAsInt() + "集");
        return o;
    }

    private Stream<JsonObject> liveVideos(Predicate<JsonObject> filter) {
        return newest(rows("videos", v -> !b(v, "is_off") && filter.test(v)));
    }

    private static boolean has(JsonObject o, String key, String word) {
        return word != null && Objects.toString(s(o, key), "").contains(word);
    }

    private void videos() {
        on("common/get_hot_keyword", r -> table("hot_keywords"));
        on("common/get_you_like", r -> table("guess_you_like"));
        on("video/get_type_list", r -> table("video_types"));
        on("video/get_rec_list", r -> page(liveVideos(v -> true).map(v -> video(v, r.myId())), r.num("skip"), r.num("limit")));
        on("video/get_major_list/*", r -> page(liveVideos(v -> i(v, "type_id") == Integer.parseInt(r.arg)).map(v -> video(v, r.myId())), r.num("skip"), r.num("limit")));
        on("video/user/get_my_video_list/*", r -> page(liveVideos(v -> i(v, "author_id") == Integer.parseInt(r.arg)).map(v -> video(v, r.myId())), r.num("skip"), r.num("limit")));
        on("video/user/get_my_like_video_list/*", r -> page(liveVideos(v -> liked(Integer.parseInt(r.arg), i(v, "id"))).map(v -> video(v, r.myId())), r.num("skip"), r.num("limit")));
        on("video/get_search_list", r -> {
            String word = r.str("keyword");
            switch (r.num("video_type")) {
                case 1:
                    return page(rows("users", u -> has(u, "username", word)).map(u -> author(u, r.myId())), r.num("skip"), r.num("limit"));
                case 2:
                    return page(newest(rows("collections", c -> !b(c, "is_off") && (has(c, "collection_title", word) || has(c, "desc", word)))).map(this::collection), r.num("skip"), r.num("limit"));
                default:
                    return page(liveVideos(v -> has(v, "title", word) || has(v, "desc", word)).map(v -> video(v, r.myId())), r.num("skip"), r.num("limit"));
            }
        });
        on("video/get_comment_list/*", r -> array(newest(rows("comments", c -> i(c, "video_id") == Integer.parseInt(r.arg))).map(c -> {
            JsonObject u = user(i(c, "user_id"));
            return obj("id", i(c, "id"), "user_name", s(u, "username"), "userimg", s(u, "user_img"), "content", s(c, "content"), "create_datetime", s(c, "create_datetime"));
        })));
        on("video/user/add_comment", r -> {
            int video = r.num("video_id");
            row("videos", video);
            JsonObject c = insert("comments", obj("video_id", video, "user_id", r.myId(), "content", r.str("content"),
                    "target_user_id", r.num("target_user_id"), "create_datetime", now()));
            return obj("id", i(c, "id"), "comment_count", count("comments", x -> i(x, "video_id") == video));
        });
        on("video/user/add_like", r -> {
            int me = r.myId(), video = r.num("video_id");
            row("videos", video);
            if (liked(me, video)) remove("likes", l -> i(l, "user_id") == me && i(l, "video_id") == video);
            else table("likes").add(obj("user_id", me, "video_id", video));
            return obj("is_my_like", liked(me, video), "love_count", count("likes", l -> i(l, "video_id") == video));
        });
        on("video/user/add_watch_progress", r -> {
            int me = r.myId(), video = r.num("video_id");
            JsonObject w = watch(me, video);
            if (w == null) table("watches").add(w = obj("user_id", me, "video_id", video));
            w.addProperty("watch_progress", r.num("watch_progress"));
            w.addProperty("watch_datetime", now());
            return null;
        });
        on("video/user/add_video", r -> {
            JsonObject v = r.params.deepCopy();
            // a collection made on the publish screen is sent as the marker 1000001: the author's newest one
            if (r.num("collection_id") == 1000001) {
                v.addProperty("collection_id", newest(rows("collections", c -> i(c, "author_id") == r.myId() && !b(c, "is_off"))).mapToInt(c -> i(c, "id")).findFirst().orElse(0));
            }
            v.addProperty("author_id", r.myId());
            v.addProperty("is_off", false);
            v.addProperty("play_count", 0);
            v.addProperty("create_datetime", now());
            insert("videos", v);
            return null;
        });
        on("video/user/edit_video", r -> {
            JsonObject v = mine("videos", r.num("id"), r.myId());
            copy(r.params, v, "title", "desc", "collection_id", "type_id", "video_img", "is_off");
            return null;
        });
        on("video/user/get_video_collection/*", r -> page(newest(rows("collections", c -> !b(c, "is_off") && i(c, "author_id") == Integer.parseInt(r.arg)))
                .map(this::collection), r.num("skip"), r.num("limit")));
        on("video/user/add_video_collection", r -> {
            JsonObject c = r.params.deepCopy();
            c.addProperty("author_id", r.myId());
            c.addProperty("is_off", false);
            c.addProperty("play_count", 0);
            c.addProperty("update_datetime", now());
            return collection(insert("collections", c));
        });
        on("video/user/edit_video_collection", r -> {
            JsonObject c = mine("collections", r.num("id"), r.myId());
            copy(r.params, c, "collection_title", "collection_img", "desc", "type_id", "update_content", "is_off");
            c.addProperty("update_datetime", now());
            if (b(c, "is_off")) rows("videos", v -> i(v, "collection_id") == i(c, "id")).forEach(v -> v.addProperty("is_off", true));
            return collection(c);
        });
        on("video/user/get_my_collection_video_list/*", r -> {
            int id = Integer.parseInt(r.arg);
            JsonObject info = collection(row("collections", id));
            // the viewer's study progress: mean watched percent of the collection's videos
            info.addProperty("study_progress", (int) liveVideos(v -> i(v, "collection_id") == id).mapToInt(v -> i(watch(r.myId(), i(v, "id")), "watch_progress")).average().orElse(0));
            return obj("collection_info", info,
                    "video_list", page(liveVideos(v -> i(v, "collection_id") == id).map(v -> video(v, r.myId())), r.num("skip"), r.num("limit")));
        });
        on("user/follow", r -> {
            int me = r.myId(), target = r.num("user_id");
            JsonObject u = user(target);
            if (follows(me, target)) remove("follows", f -> i(f, "user_id") == me && i(f, "target_id") == target);
            else if (me != target) table("follows").add(obj("user_id", me, "target_id", target));
            return author(u, me);
        });
        on("user/get_user_fans/*", r -> page(newest(rows("follows", f -> i(f, "target_id") == Integer.parseInt(r.arg)))
                .map(f -> author(user(i(f, "user_id")), r.myId())), r.num("skip"), r.num("limit")));
        on("user/get_user_follow/*", r -> page(newest(rows("follows", f -> i(f, "user_id") == Integer.parseInt(r.arg)))
                .map(f -> author(user(i(f, "target_id")), r.myId())), r.num("skip"), r.num("limit")));
        on("user/get_user_info/*", r -> info(user(Integer.parseInt(r.arg)), r.myId()));
        on("user/edit_user_info", r -> {
            JsonObject me = r.me();
            copy(r.params, me, "background_img", "username");
            if (r.params.has("desc")) me.add("brief", r.params.get("desc"));
            return null;
        });
    }

    /** A record the user owns, or a refusal. */
    JsonObject mine(String table, int id, int userId) {
        JsonObject o = row(table, id);
        if (i(o, "author_id") != userId) throw new ApiError(ERROR, "无权操作");
        return o;
    }
}
