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
    //收到的角色上报，一次一条，参数原样
    public static final java.util.List<Map<String, String>> roleReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    //好评：各用户上传的截图（value1..value7）与已领奖的用户
    public static final Map<String, String> praiseImages = new java.util.concurrent.ConcurrentHashMap<>();
    public static final java.util.Set<String> praiseGifts = java.util.concurrent.ConcurrentHashMap.newKeySet();
    //支付中心验签用的密钥，与游戏包的 ApiService.pay_signKey 相同
    public static String paySignKey = com.xy.mid_common.config.ApiService.pay_signKey;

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
        exchange.getResponseHeaders().set("Content-Type", (answer instanceof String && ((String) answer).startsWith("<html>") ? "text/html" : "application/json") + "; charset=utf-8");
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
            case "/api/publishsdk/pay":
            case "/api/fasdk/pay": {
                // 下单：o 用 t 解密出下单参数；联运下单的回包再用 verify_KEY 加密成 o/t
                boolean fa = path.equals("/api/fasdk/pay");
                // whichPay 先 URL 编码 o，作查询参数时又被编码一次
                String o = fa ? q.get("o") : URLDecoder.decode(q.get("o"), StandardCharsets.UTF_8);
                String text = com.xy.mid_common.utils.AesUtil.Decrypt(o,
                        fa ? com.xy.mid_common.config.ApiService.funsion_aesKey : com.xy.mid_common.config.XyConfig.verify_KEY, q.get("t"));
                Map<String, String> p = new HashMap<>();
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) p.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                String base = "http://127.0.0.1:" + server.getAddress().getPort();
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("order_id", (fa ? "FA" : "XY") + p.get("app_order_id"));
                order.put("resource_id", p.get("gameid"));
                order.put("payurl", base + "/api/paycenter");
                order.put("pay_entrance", p.get("from"));
                order.put("callback_url", base + "/api/notify");
                order.put("product_name", p.get("product_name"));
                if (!fa) return ok(order);
                String t = "" + System.currentTimeMillis() / 1000;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("o", com.xy.mid_common.utils.AesUtil.Encrypt(new Gson().toJson(order), com.xy.mid_common.config.XyConfig.verify_KEY, t));
                r.put("t", t);
                return ok(r);
            }
            case "/api/paycenter": {
                // 验签：除 sign 外的参数，用平台自己的密钥按 SignUtil 的规则重算
                Map<String, Object> signed = new HashMap<>(q);
                Object sign = signed.remove("sign");
                Map<String, Object> r = new LinkedHashMap<>();
                if (!com.xy.mid_common.utils.SignUtil.getPaySign(signed, paySignKey).equals(sign)) {
                    r.put("code", 2001);
                    r.put("msg", "sign error");
                    return r;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("orderId", q.get("wp_pid"));
                data.put("amount", q.get("pay_rmb"));
                r.put("code", 0);
                r.put("msg", "ok");
                r.put("data", data);
                return r;
            }
            case "/api/click": {
                // 打点：解不开的 o 抛出，答失败
                com.xy.mid_common.utils.AesUtil.Decrypt(q.get("o"), com.xy.mid_common.config.ApiService.funsionmd_aesKey, q.get("t"));
                return ok(null);
            }
            case "/api/role": {
                if (!gameId.equals(q.get("gameid"))) return fail(1001, "unknown game " + q.get("gameid"));
                roleReports.add(q);
                return ok(roleReports.size());
            }
            case "/api/cancel": {
                if (q.getOrDefault("uid", "").isEmpty()) return fail(1101, "未登录，无法注销");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("uid", q.get("uid"));
                return ok(r);
            }
            case "/api/praise": {
                // 每个用户的好评状态：上传截图后状态为 1，领奖后为 2；领奖要先传截图
                String uid = q.get("uid"), action = String.valueOf(q.get("action"));
                if (uid == null || uid.isEmpty()) return fail(1101, "请先登录");
                if (action.equals("status")) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("isSubmitImage", praiseImages.containsKey(uid));
                    r.put("isGetGift", praiseGifts.contains(uid));
                    r.put("status", praiseGifts.contains(uid) ? "2" : praiseImages.containsKey(uid) ? "1" : "0");
                    return ok(r);
                } else if (action.equals("link")) {
                    if (q.getOrDefault("channel", "").isEmpty()) return fail(2003, "没有渠道");
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("link", "https://" + q.get("channel") + ".store.example/review?gameid=" + q.get("gameid"));
                    return ok(r);
                } else if (action.equals("submit")) {
                    StringBuilder values = new StringBuilder();
                    for (int i = 1; i <= 7; i++) values.append(i > 1 ? "|" : "").append(q.get("value" + i));
                    praiseImages.put(uid, values.toString());
                    return ok(null);
                } else if (action.equals("gift")) {
                    if (!praiseImages.containsKey(uid)) return fail(2001, "请先上传好评截图");
                    if (!praiseGifts.add(uid)) return fail(2002, "奖励已领取");
                    return ok(null);
                }
                return fail(400, "unknown action " + action);
            }
            case "/api/scan": {
                if (q.getOrDefault("uid", "").isEmpty()) return fail(1101, "请先登录");
                if (q.getOrDefault("code", "").isEmpty()) return fail(3001, "二维码无效");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", q.get("code"));
                r.put("uid", q.get("uid"));
                return ok(r);
            }
            case "/agreement":
                return "<html><head><meta charset=\"utf-8\"></head><body><h1>" + (q.getOrDefault("type", "").isEmpty() ? "用户协议" : "协议 " + q.get("type"))
                        + "</h1></body></html>";
            case "/kefu":
                return "<html><head><meta charset=\"utf-8\"></head><body><h1>客服中心</h1><p>uid " + q.get("uid") + "，区服 " + q.get("sid")
                        + "，角色 " + q.get("role_name") + "（" + q.get("role_id") + "）</p></body></html>";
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
