/*
 * Stand-in for the XY platform's server (a game's server, not available here): a small local HTTP
 * server on 127.0.0.1 that answers the paths ApiService names, each answer computed from the
 * request and from the game settings kept here.
 */
package com.xy.platform;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XyPlatformServer {
    //平台后台对本游戏的设置
    public static String gameId = "1129";
    public static String isLogin = "1";
    public static String isPay = "1";
    public static String channelLock = "";
    public static String latestVersion = "1.264.1133";

    private static HttpServer server;

    /** Starts the server once on a free port; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", XyPlatformServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), q);
        } catch (Exception e) {
            answer = fail(500, "bad request: " + e);
        }
        byte[] body = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object answer(String path, Map<String, String> q) throws Exception {
        switch (path) {
            case "/api/init": {
                if (!gameId.equals(q.get("gameid"))) return fail(1001, "unknown game " + q.get("gameid"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("is_login", isLogin);
                r.put("is_pay", isPay);
                r.put("channelLock", channelLock);
                return ok(r);
            }
            case "/api/update": {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("update", compare(latestVersion, q.get("version")) > 0);
                r.put("version", latestVersion);
                return ok(r);
            }
            default:
                return fail(404, "no such path " + path);
        }
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("result", result);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** Compares dotted versions number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
