// 后台替身（代替应用连接的真实服务端 party.example、pb.example、api.example 等）：
// JDK HttpServer 跑在本机随机端口，应用把它当 HTTP 代理用；数据从 JSON 种子读进内存，答复按数据和参数现算。
//
// 如何加一个业务区的接口：
// 1. 新建 stubs/server/<Area>Api.java（package server），写 static void register(Backend b)，
//    在里面 b.route("/api/meetings/getMeeting", XxxApi::getMeeting); 路径不分大小写，多余的 / 会合并。
//    处理方法签名：static Object xxx(Params p, Backend b)，返回 b.ok(code, msg, data)（JSON 字符串），
//    也可返回 JsonElement，或 byte[]（文件下载）。抛出的异常记到 stderr 并答 500。
// 2. 在下面构造方法的“业务区”列表里加一行 XxxApi.register(this);
// 3. 种子数据：在 stubs/server/seed.json 第一行 "{" 之后插入自己的顶层键，如
//    "meetings": [ {...}, {...} ],   （以逗号结尾；不要改动别人的键）
// 4. 可用的帮手：list(key) 集合（没有则新建空的）、find(key, 字段, 值)、where(key, 字段, 值)（值按字符串比较）、
//    nextId(key)、str(对象, 字段)、page(数组, p)（page 从 1 起，条数取 limit / num / pagesize，都没有则全给）、
//    ok(code, msg, data)（data 可为 JsonElement、任意对象或 null）、user(p)（按 user_token 找当前用户，找不到为 null）、
//    publicUser(u)（去掉 user_pass 的副本）、now()（秒）、data()（全部数据）、gson、
//    upload(p, 文件名)（存下上传的文件，答它在 http://seldania.example/uploads/ 下的地址，之后按此地址取回原内容）。
//    Params（继承 Map<String,String>，同名后者为准）：p.str("k")（无则 ""）、p.has("k")、p.num("k", 默认)、
//    p.all("thumb[]")（全部同名值；文件部分的值是文件名）、p.files（字段名 -> 文件内容）、p.method、p.path。
//    处理方法在锁内逐个执行，直接改 JsonObject 即可；写入后别的读取接口要能读出来。
// 5. 没有路由的路径答 404 {"code":0,"msg":"not found ..."}，并在 stderr 打印 "[backend] no route ..."。
// 测试：@Rule public TestBackend backend = new TestBackend();（src/test/java/com/seldania/support/，每个测试一份新数据），
//    等答复用 Wait.until(..)；查写入结果用 backend.find(..) / backend.list(..)。
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    public interface Handler {
        Object handle(Params p, Backend b) throws Exception;
    }

    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private JsonObject db;
    private HttpServer http;
    private ProxyFront front;
    private ExecutorService pool;

    // 默认种子：类路径上的 server/seed.json
    public Backend() {
        this(null);
    }

    // seed：文件路径或类路径资源名；null 用默认种子
    public Backend(String seed) {
        db = loadSeed(seed == null ? "server/seed.json" : seed);
        // 业务区：每个区一行（按字母排）
        AccountApi.register(this);
        ActivitiesApi.register(this);
        ClassesApi.register(this);
        ExamsApi.register(this);
        GovernmentApi.register(this);
        LivelihoodApi.register(this);
        MatrixApi.register(this);
        MeetingsApi.register(this);
        PartyApi.register(this);
        StartApi.register(this);
    }

    public void route(String path, Handler h) {
        routes.put(norm(path), h);
    }

    // 路径小写、合并多余的 /、去掉结尾的 /
    static String norm(String path) {
        String p = path.toLowerCase().replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public synchronized Backend start() throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        front = new ProxyFront(pool, http.getAddress().getPort());
        return this;
    }

    // 代理端口（http 与 https 共用）
    public int port() {
        return front.port();
    }

    // 把本 JVM 的 http/https 代理指向本替身，并信任它的证书（要在 OkHttp 客户端建立前调用）
    public Backend useAsProxy() throws Exception {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", ProxyFront.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", ProxyFront.PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    public synchronized void stop() {
        if (front != null) front.close();
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        front = null;
        http = null;
        pool = null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String path = norm(ex.getRequestURI().getRawPath() == null ? "/" : ex.getRequestURI().getRawPath());
        try {
            Params p = new Params();
            p.method = ex.getRequestMethod();
            p.path = path;
            p.parseForm(ex.getRequestURI().getRawQuery());
            p.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Handler h = routes.get(path);
            if (h == null) {
                System.err.println("[backend] no route: " + p.method + " " + path + " " + p.keySet());
                status = 404;
                out = ok(0, "not found " + path, null);
            } else {
                synchronized (this) {
                    out = h.handle(p, this);
                }
            }
        } catch (Exception e) {
            System.err.println("[backend] error in " + path + ": " + e);
            e.printStackTrace();
            status = 500;
            out = ok(0, "server error: " + e, null);
        }
        byte[] body;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int r;
        while ((r = in.read(buf)) != -1) out.write(buf, 0, r);
        return out.toByteArray();
    }

    private JsonObject loadSeed(String seed) {
        try {
            File f = new File(seed);
            InputStream in = f.isFile() ? new FileInputStream(f) : Backend.class.getClassLoader().getResourceAsStream(seed);
            if (in == null) throw new IllegalArgumentException("seed not found: " + seed);
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed, e);
        }
    }

    // ---- 给各业务区用的帮手 ----

    // 全部数据（测试可直接查看写入的结果）
    public JsonObject data() {
        return db;
    }

    // 某集合；没有则建一个空的
    public synchronized JsonArray list(String key) {
        if (!db.has(key) || !db.get(key).isJsonArray()) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    // 字段值（按字符串比较）等于 value 的第一条，没有为 null
    public synchronized JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    // 字段值等于 value 的全部
    public synchronized JsonArray where(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), field))) out.add(e);
        }
        return out;
    }

    // 对象里某字段的字符串值，没有为 null
    public static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    // 集合里最大数字 id + 1
    public synchronized int nextId(String key) {
        int max = 0;
        for (JsonElement e : list(key)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            } catch (RuntimeException ignored) {
            }
        }
        return max + 1;
    }

    // 分页：page 从 1 起，条数取 limit / num / pagesize；都没有则全给
    public JsonArray page(JsonArray all, Params p) {
        int size = p.num("limit", p.num("num", p.num("pagesize", 0)));
        if (size <= 0) return all;
        int from = (Math.max(1, p.num("page", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    // {"code":..,"msg":..,"data":..}
    public String ok(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o.toString();
    }

    // 当前用户（按 user_token），没有为 null
    public JsonObject user(Params p) {
        return p.has("user_token") ? find("users", "user_token", p.str("user_token")) : null;
    }

    // 答给应用的用户对象：去掉密码的副本
    public JsonObject publicUser(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("user_pass");
        return c;
    }

    // 存下上传的文件，在替身自己的主机上给出地址；之后按这个地址取回原内容
    public String upload(Params p, String name) {
        final byte[] bytes = p.uploads.get(name);
        route("/uploads/" + name, (q, b) -> bytes);
        return "http://seldania.example/uploads/" + name;
    }

    public long now() {
        return System.currentTimeMillis() / 1000;
    }
}
