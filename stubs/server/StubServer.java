/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server (JDK
 * com.sun.net.httpserver) on a free loopback port with in-memory state. Each *Endpoints class in
 * this folder registers the paths of one part of the app; every answer is computed from what
 * earlier requests (or a test) stored in the tables. start() points the app at it through the
 * system properties lionking.server and lionking.media (read by Global and NetConfig).
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** One request: method, path, query and form parameters merged, raw body. */
    public static class Request {
        public String method;
        public String path;
        public String contentType;
        public byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** Answer to a request: a JSON text (a Map/List is turned into JSON), or raw bytes. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    /** The single running server, for the endpoints and for tests. */
    public static StubServer current;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** In-memory tables: name to rows; a row is a map of column to value. */
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    public final String baseUrl;
    public final String mediaUrl;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        mediaUrl = baseUrl + "/media/";
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        CourseEndpoints.register(this);
        PodcastEndpoints.register(this);
        ExploreEndpoints.register(this);
        AskEndpoints.register(this);
        LiveEndpoints.register(this);
        MineEndpoints.register(this);
        MediaEndpoints.register(this);
    }

    /**
     * Starts the server once per JVM and points the app at it (Global reads the setting once, so
     * the port must stay); a later call empties its tables and returns the same server.
     */
    public static synchronized StubServer start() throws IOException {
        if (current != null) {
            current.tables.clear();
            return current;
        }
        StubServer s = new StubServer();
        s.http.start();
        System.setProperty("lionking.server", s.baseUrl);
        System.setProperty("lionking.media", s.mediaUrl);
        current = s;
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers an endpoint under its full path, e.g. "/lionking/app/user/login"; a path ending
     * in "/" also takes the paths below it (e.g. "/lionking/app/shop/shopIndex/shop/TOKEN/1").
     * Returns the endpoint it replaces, if any.
     */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Adds a row with a fresh "id" (unless it has one) and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        r.putIfAbsent("id", nextId());
        table(table).add(r);
        return r;
    }

    /** Rows whose column equals the value (compared as text). */
    public List<Map<String, Object>> find(String table, String column, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : new ArrayList<>(table(table))) {
            if (value != null && String.valueOf(value).equals(String.valueOf(r.get(column)))) {
                out.add(r);
            }
        }
        return out;
    }

    public Map<String, Object> first(String table, String column, Object value) {
        List<Map<String, Object>> rows = find(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** Builds a map from key, value pairs. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** One page of rows, pages numbered from 1. */
    static <T> List<T> page(List<T> rows, int number, int size) {
        int from = Math.min(rows.size(), Math.max(0, (number - 1) * size));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    /** The user of that id, or an empty row when there is none. */
    static Map<String, Object> user(StubServer s, Object id) {
        Map<String, Object> u = s.first("users", "id", id);
        return u == null ? map() : u;
    }

    static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A stored number (also one stored as text) as an int, or 0. */
    static int num(Object o) {
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        req.body = readAll(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        if (req.contentType != null && req.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        Endpoint e = endpoints.get(req.path);
        // A path registered with a trailing "/" also answers longer paths (rest = path arguments).
        for (Map.Entry<String, Endpoint> en : endpoints.entrySet()) {
            if (e == null && en.getKey().endsWith("/") && req.path.startsWith(en.getKey())) {
                e = en.getValue();
            }
        }
        int status = 200;
        byte[] out;
        try {
            Object answer = e == null ? null : e.handle(req);
            if (answer == null) {
                status = 404;
                out = ("no endpoint " + req.path).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
            } else {
                out = (answer instanceof String ? (String) answer : GSON.toJson(answer))
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception err) {
            status = 500;
            out = String.valueOf(err).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
