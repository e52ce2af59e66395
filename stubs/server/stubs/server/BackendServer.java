package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the learning platform's backend (the server behind Internet.BASE_URL and
 * Config.photoUrl). A JDK HttpServer on loopback; the data lives in memory, seeded from
 * seed.json, and every answer is computed from the request and the stored data.
 * <p>
 * Paths are matched on their end: "/server//mobile/login" and "/mobile/login" both reach
 * "mobile/login". The app sends a JSON body (POST) or nothing (GET); the headers carry
 * token, key, terminal and locale. A token that the server never gave out is answered with
 * HTTP 461 (session timed out), as the app expects.
 * <p>
 * The answers live in AccountApi (log-in, personal centre), HomeApi, CourseApi and OrderApi;
 * this class holds the transport, the sessions, the seeded data and the shared helpers.
 */
public class BackendServer {

    /** One answer: an object to send as JSON, or raw bytes with a status. */
    interface Route {
        Object answer(Call call) throws Exception;
    }

    /** What a handler sees of one request. */
    static final class Call {
        String path;
        String method;
        JsonObject p = new JsonObject();
        JsonObject user;
        String token;
        byte[] body;

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        int i(String key, int def) {
            try {
                String v = s(key);
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String key) {
            return !s(key).isEmpty();
        }
    }

    /** Raw reply for files and status-only answers. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    final JsonObject data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Paths answered without a session (log-in, sign-up, version, lookups). */
    private final Set<String> open = new HashSet<>();
    /** token -> userId */
    final Map<String, Integer> sessions = new HashMap<>();
    /** tokens ended by a later log-in of the same user (answered with HTTP 460) */
    final Set<String> replaced = new HashSet<>();
    /** phone or e-mail -> last SMS code sent and when */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Random random = new Random();

    private BackendServer(HttpServer http, ExecutorService executor, JsonObject data) {
        this.http = http;
        this.executor = executor;
        this.data = data;
        register();
    }

    /** Starts the server on loopback; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            BackendServer server = new BackendServer(http, executor, loadSeed());
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app builds on (Internet.BASE_URL): http://127.0.0.1:PORT/server */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/server";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** java stubs.server.BackendServer [port] : runs until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ seed

    /**
     * The seed comes from -Dccfa.seed=FILE, else stubs/server/seed.json under the working
     * directory (or a parent of it) with the top-level keys of each seed-AREA.json beside it,
     * else /seed.json on the class path.
     */
    static JsonObject loadSeed() throws IOException {
        String given = System.getProperty("ccfa.seed");
        if (given != null && !given.isEmpty()) {
            return parse(new String(Files.readAllBytes(new File(given).toPath()), StandardCharsets.UTF_8));
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                JsonObject seed = parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                File[] areas = f.getParentFile().listFiles((d, name) -> name.startsWith("seed-") && name.endsWith(".json"));
                java.util.Arrays.sort(areas);
                for (File area : areas) {
                    for (Map.Entry<String, com.google.gson.JsonElement> e : parse(new String(Files.readAllBytes(area.toPath()), StandardCharsets.UTF_8)).entrySet()) {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
                return seed;
            }
            dir = dir.getParentFile();
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found (set -Dccfa.seed)");
            }
            return parse(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject parse(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ transport

    /** "/server//mobile/login" -> "mobile/login" */
    static String normalise(String rawPath) {
        String s = rawPath == null ? "" : rawPath.replaceAll("/{2,}", "/");
        int i = s.indexOf("/server/");
        if (i >= 0) {
            s = s.substring(i + "/server/".length());
        }
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private String findRoute(String path) {
        if (routes.containsKey(path)) {
            return path;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (path.endsWith("/" + key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call call = new Call();
            call.method = ex.getRequestMethod();
            call.path = normalise(ex.getRequestURI().getPath());
            readQuery(ex.getRequestURI().getRawQuery(), call.p);
            byte[] body = readAll(ex.getRequestBody());
            readBody(ex.getRequestHeaders().getFirst("Content-Type"), body, call.p);
            call.body = body;
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                token = ex.getRequestHeaders().getFirst("access_token");
            }
            call.token = token == null ? "" : token.trim();

            Object out;
            String key = findRoute(call.path);
            if (key == null) {
                out = media.file(call);
                out = out == null ? file(call.path) : out;
            } else {
                synchronized (this) {
                    Integer uid = sessions.get(call.token);
                    if (uid == null && replaced.contains(call.token) && !open.contains(key)) {
                        out = new Raw(460, "application/json; charset=utf-8", new byte[0]);
                    } else if (uid == null && !call.token.isEmpty() && !"null".equals(call.token)
                            && !open.contains(key)) {
                        out = new Raw(461, "application/json; charset=utf-8", new byte[0]);
                    } else {
                        call.user = uid == null ? null : userById(uid);
                        out = routes.get(key).answer(call);
                    }
                }
            }
            send(ex, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Raw(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void readQuery(String raw, JsonObject into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.addProperty(k, v);
        }
    }

    private static void readBody(String type, byte[] body, JsonObject into) throws IOException {
        if (body.length == 0) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject o = parse(text);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                into.add(e.getKey(), e.getValue());
            }
        } else if (type != null && type.contains("application/x-www-form-urlencoded")) {
            readQuery(text, into);
        }
    }

    private static void send(HttpExchange ex, Object out) throws IOException {
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            raw = new Raw(200, "application/json; charset=utf-8",
                    GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        if (raw.bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.bytes);
            }
        }
    }

    /** Pictures named in the data (covers, banners, photos) are drawn on the fly. */
    private static Object file(String path) throws IOException {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            BufferedImage img = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
            int h = path.hashCode();
            Color c = new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f));
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw(200, "image/png", out.toByteArray());
        }
        JsonObject o = fail("no such path: " + path);
        return new Raw(404, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("flag", "1");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("flag", "0");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject needLogin() {
        return fail("请先登录");
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = data.getAsJsonArray(name);
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || str(o, key).isEmpty() ? 0 : (int) e.getAsDouble();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || str(o, key).isEmpty() ? 0 : e.getAsLong();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
    }

    /** pageIndex starts at 1; a page past the end is empty. */
    static JsonArray page(List<JsonObject> items, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        for (int i = (pageIndex - 1) * pageSize; i < items.size() && i < pageIndex * pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }

    static List<JsonObject> listOf(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject userById(int userId) {
        return find(list("users"), "userId", String.valueOf(userId));
    }

    JsonObject userByName(String name) {
        for (JsonObject u : list("users")) {
            if (name.equals(str(u, "phoneNumber")) || name.equalsIgnoreCase(str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The user's entry for one item (course, theme, train), or null. */
    static JsonObject entry(JsonObject user, String listKey, String idKey, int id) {
        if (user == null) {
            return null;
        }
        for (JsonElement e : arr(user, listKey)) {
            if (num(e.getAsJsonObject(), idKey) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ routes

    final AccountApi account = new AccountApi(this);
    final HomeApi home = new HomeApi(this);
    final CourseApi courses = new CourseApi(this);
    final OrderApi orders = new OrderApi(this);
    final MediaApi media = new MediaApi(this);
    final ExamApi exams = new ExamApi(this);
    final WenwenApi wenwen = new WenwenApi(this);
    final PkApi pk = new PkApi(this);
    final CenterApi center = new CenterApi(this);
    final CertificateApi certificates = new CertificateApi(this);
    final TrainApi trains = new TrainApi(this);
    final MlearningApi mlearning = new MlearningApi(this);
    final HomeTabApi homeTab = new HomeTabApi(this);
    final MlearningCommunityApi mlCommunity = new MlearningCommunityApi(this);
    final MlearningExamApi mlExam = new MlearningExamApi(this);
    final MlearningCourseApi mlCourse = new MlearningCourseApi(this);
    final MlearningDetailApi mlDetail = new MlearningDetailApi(this);

    private void register() {
        account.register();
        home.register();
        courses.register();
        orders.register();
        exams.register();
        wenwen.register();
        pk.register();
        center.register();
        certificates.register();
        trains.register();
        mlearning.register();
        homeTab.register();
        mlCommunity.register();
        mlExam.register();
        mlCourse.register();
        mlDetail.register();
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    void openRoute(String path, Route r) {
        routes.put(path, r);
        open.add(path);
    }

}
