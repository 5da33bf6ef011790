// Server stand-in (not part of the app): a small working replacement for the app's HTTPS server at
// URL.FuWuQi, on NanoHTTPD and Gson (its key: tls()). It holds its data in memory (Db), seeded from a
// JSON data file, keeps logins in a session cookie, stores uploaded files and serves them back under /img/.
// Start: java bamaserver.Server <data.json> [port]  (see README.md).
package bamaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLServerSocketFactory;

import fi.iki.elonen.NanoHTTPD;

public class Server extends NanoHTTPD {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new Gson();

    public final Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** Seed images (stubs/server/img) and uploads are served from here. */
    private final File images;

    public Server(int port, JsonObject data) throws IOException {
        super("127.0.0.1", port);
        db = new Db(data);
        images = Files.createTempDirectory("bama-img").toFile();
        File seed = new File(System.getProperty("bama.images", "stubs/server/img"));
        File[] seedFiles = seed.listFiles();
        if (seedFiles != null) {
            for (File f : seedFiles) Files.copy(f.toPath(), new File(images, f.getName()).toPath());
        }
        registerAccount();
        Tabs.register(this);
        Shopping.register(this);
        Orders.register(this);
        MyPages.register(this);
        Listings.register(this);
    }

    public static Server start(int port, JsonObject data) throws IOException {
        Server s = new Server(port, data);
        s.makeSecure(tls(), null);
        s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return s;
    }

    /**
     * The key and certificate of 127.0.0.1 that the stand-in serves HTTPS with: stubs/server/tls.p12
     * (or the file that the property bama.tls names), password "bamatest". The JVM that runs the app
     * trusts it through javax.net.ssl.trustStore (pom.xml).
     */
    private static SSLServerSocketFactory tls() throws IOException {
        char[] password = "bamatest".toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("bama.tls", "stubs/server/tls.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            return NanoHTTPD.makeSSLSocketFactory(keys, factory);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        JsonObject data;
        try (FileInputStream in = new FileInputStream(args[0])) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Server s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8083, data);
        System.out.println("Server stand-in on " + s.base());
        Thread.currentThread().join();
    }

    public String base() {
        return "https://127.0.0.1:" + getListeningPort();
    }

    public String img(String file) {
        return base() + "/img/" + file;
    }

    /** A stored image value as the app reads it: a bare file name becomes this server's URL. */
    public String url(String v) {
        return v == null || v.isEmpty() || v.startsWith("http") ? v : img(v);
    }

    /** A path the app calls; a path ending in "/*" takes one more segment, handed on as Req.tail. */
    public void get(String path, Handler h) {
        routes.put(path, h);
        needsUser.put(path, false);
    }

    /** The same, for a path that needs a logged-in user. */
    public void user(String path, Handler h) {
        routes.put(path, h);
        needsUser.put(path, true);
    }

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", true);
        o.addProperty("Msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = ok(msg);
        o.addProperty("Status", false);
        return o;
    }

    /** One page of rows: zero-based "pageindex", "pagesize" (10 if absent); empty past the end. */
    public static JsonArray page(Iterable<? extends JsonElement> rows, Req r) {
        int size = r.i("pagesize", 10), from = r.i("pageindex") * size, n = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (n >= from && n < from + size) out.add(e);
            n++;
        }
        return out;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getUri().startsWith("/img/")) {
            File f = new File(images, new File(session.getUri()).getName());
            try {
                return newFixedLengthResponse(Response.Status.OK, "image/png", new FileInputStream(f), f.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such image");
            }
        }
        Req r = new Req();
        r.path = session.getUri();
        try {
            Map<String, String> uploads = new HashMap<>();
            // The address's own parameters, read before parseBody replaces the query string with the
            // body's; a parameter lists its values from the address first, then those of the body.
            Map<String, List<String>> query = decodeParameters(session.getQueryParameterString());
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(uploads);
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) r.params.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
                if (e.getValue().size() > query.getOrDefault(e.getKey(), new ArrayList<>()).size()) r.form.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
            }
            // NanoHTTPD names the n-th file part (from 0) by its field name followed by n, none for 0:
            // file, file2, file3 arrive as file, file21, file32. The field names are taken back.
            List<String> parts = new ArrayList<>(uploads.keySet());
            for (int n = parts.size() - 1; n >= 0; n--) {
                String suffix = n == 0 ? "" : String.valueOf(n), part = parts.get(0);
                for (String p : parts) if (p.endsWith(suffix)) part = p;
                parts.remove(part);
                r.params.remove(part);
                String name = UUID.randomUUID() + ".png";
                Files.copy(new File(uploads.get(part)).toPath(), new File(images, name).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                r.files.put(part.substring(0, part.length() - (part.endsWith(suffix) ? suffix.length() : 0)), img(name));
            }
            Integer uid = session.getCookies().read("sid") == null ? null : sessions.get(session.getCookies().read("sid"));
            r.user = uid == null ? null : db.find("users", uid);
            String key = r.path;
            if (!routes.containsKey(key) && key.lastIndexOf('/') > 0) {
                r.tail = key.substring(key.lastIndexOf('/') + 1);
                key = key.substring(0, key.lastIndexOf('/')) + "/*";
            }
            Handler h = routes.get(key);
            if (h == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, JSON, fail("no such path").toString());
            Object answer;
            if (needsUser.get(key) && r.user == null) {
                answer = fail("您还未登陆");
            } else {
                synchronized (db) {
                    answer = h.handle(r);
                }
            }
            Response res = newFixedLengthResponse(Response.Status.OK, JSON,
                    answer instanceof String ? (String) answer : GSON.toJson(answer));
            if (r.user != null && (uid == null || uid != r.uid())) {
                String sid = UUID.randomUUID().toString();
                sessions.put(sid, r.uid());
                res.addHeader("Set-Cookie", "sid=" + sid + "; Path=/");
            } else if (r.user == null && uid != null) {
                sessions.remove(session.getCookies().read("sid"));
            }
            return res;
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, JSON, fail(String.valueOf(e)).toString());
        }
    }

    private JsonObject account(String name) {
        List<JsonObject> rows = db.where("users", u -> u.get("UserName").getAsString().equals(name));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Login, logout, register, find password and the region lists. */
    private void registerAccount() {
        // The name and password come in the POST body, never in the address.
        get("/api/AccountApi/UserLogion", r -> {
            JsonObject u = account(r.form.get("username"));
            if (u == null || !u.get("Password").getAsString().equals(r.form.get("password"))) return fail("账号或密码错误");
            r.user = u;
            return ok("登录成功");
        });
        get("/api/AccountApi/UserLogout", r -> {
            r.user = null;
            return ok("注销成功");
        });
        get("/api/UserApi/InsertUser", r -> {
            String name = r.p("UserName"), password = r.p("Password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) return fail("账号和密码不能为空");
            if (account(name) != null) return fail("账号已存在");
            JsonObject u = new JsonObject();
            u.addProperty("UserName", name);
            u.addProperty("Password", password);
            u.addProperty("PayPassword", "");
            u.addProperty("Name", name);
            u.addProperty("Balance", 0);
            db.insert("users", u);
            return ok("注册成功");
        });
        get("/api/UserApi/UpdateForgetPassword", r -> {
            JsonObject u = account(r.p("UserName"));
            if (u == null) return fail("账号不存在");
            if (r.p("Password") == null || r.p("Password").isEmpty()) return fail("密码不能为空");
            u.addProperty("Password", r.p("Password"));
            return ok("修改成功");
        });
        get("/api/UserApi/Getprovince", r -> page(db.where("regions", o -> o.get("ParentId").getAsInt() == 0), r));
        get("/api/UserApi/GetCity", r -> page(db.where("regions", o -> o.get("ParentId").getAsInt() == r.i("provid")), r));
        get("/api/UserApi/Getarea", r -> page(db.where("regions", o -> o.get("ParentId").getAsInt() == r.i("Cityid")), r));
    }
}
