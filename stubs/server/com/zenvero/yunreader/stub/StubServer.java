package com.zenvero.yunreader.stub;

// Stands in for the app's backend (see the README, "Stand-ins"); all state lives in memory.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public interface Api { Object handle(Call c) throws Exception; }

    public final JSONObject catalog;
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Api> apis = new ConcurrentHashMap<>();
    private final File data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private StubServer() throws IOException {
        data = dataDir();
        catalog = JSON.parseObject(new String(Files.readAllBytes(new File(data, "catalog.json").toPath()),
                StandardCharsets.UTF_8), Feature.OrderedField);
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    private void routes() {
        on("/files/", this::file);
        AccountApi.register(this);
        UserApi.register(this);
        VipApi.register(this);
        BookApi.register(this);
        HomeApi.register(this);
        ShelfApi.register(this);
        FindApi.register(this);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Registers an endpoint; a path ending in "/" serves every path below it. */
    public void on(String path, Api api) {
        apis.put(path, api);
    }

    public static JSONObject answer(String error) {
        JSONObject o = new JSONObject(true);
        o.put("error", error);
        return o;
    }

    /** A new account: 0 coins, no shelf, no VIP; parts add their own keys as they need them. */
    public JSONObject addUser(String mobi, String password) {
        JSONObject u = new JSONObject(true);
        u.put("account", mobi);
        u.put("password", password);
        u.put("name", mobi);
        u.put("coins", 0);
        u.put("template", 0);
        u.put("loginNum", 0);
        u.put("createTime", now());
        u.put("lastTime", "");
        users.put(mobi, u);
        return u;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public JSONArray books() {
        return catalog.getJSONArray("books");
    }

    public JSONObject book(int id) {
        for (Object b : books()) if (((JSONObject) b).getIntValue("id") == id) return (JSONObject) b;
        return null;
    }

    public JSONArray booksOf(int template) {
        JSONArray a = new JSONArray();
        for (Object b : books()) if (((JSONObject) b).getIntValue("template") == template) a.add(b);
        return a;
    }

    public JSONArray chapters(int bookId) {
        JSONArray a = catalog.getJSONObject("chapters").getJSONArray(String.valueOf(bookId));
        return a == null ? new JSONArray() : a;
    }

    private static File dataDir() {
        String p = System.getProperty("stub.data");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (f.isDirectory()) return f;
        }
        throw new IllegalStateException("stubs/server/data not found from " + new File("").getAbsolutePath());
    }

    private Object file(Call c) throws IOException {
        String name = c.path.substring("/files/".length());
        File f = new File(data, "files/" + name);
        if (name.contains("..") || !f.isFile()) return null;
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        c.contentType = TYPES.getOrDefault(ext, "application/octet-stream");
        return Files.readAllBytes(f.toPath());
    }

    private static final Map<String, String> TYPES = Map.of("txt", "text/plain; charset=utf-8",
            "epub", "application/epub+zip", "pdf", "application/pdf", "mp3", "audio/mpeg",
            "mp4", "video/mp4", "png", "image/png", "jpg", "image/jpeg", "json", "application/json");

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Api api = apis.get(path);
            for (Map.Entry<String, Api> e : apis.entrySet())
                if (api == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) api = e.getValue();
            Call c = new Call(this, ex);
            Object r = null;
            if (api != null) synchronized (this) { r = api.handle(c); } // state is plain maps; the sending runs unlocked
            if (r == null) send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            else if (r instanceof byte[]) send(ex, 200, c.contentType, (byte[]) r);
            else send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(r));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
