// Stands in for the hlqmobile backend (the server behind net/APIService, paths /hlq/...), which is not reachable here.
package hlqserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory backend on 127.0.0.1. Every reply is {"flag":..,"msg":..,"content":..} with the field
 * names of the app's beans. Quotes come from a fixed clock (NOW) and a deterministic price curve;
 * VIP time, subscriptions and phone counts start at nothing and change only through the grant
 * methods below.
 */
public class BackendServer {

    /** The quote clock: 2024-01-01 00:00 UTC. Candles without beforeDate end here. */
    public static final long NOW = 1704067200000L;
    private static final long MINUTE = 60_000L, DAY = 86_400_000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** name, simple name, minutes per candle, needs a subscription */
    private static final Object[][] PERIODS = {
            {"15分钟", "15m", 15, false}, {"1小时", "1h", 60, false},
            {"4小时", "4h", 240, true}, {"日线", "1d", 1440, true}};

    private static class Currency {
        int id, type, priceScale;
        String name, pair;
        double base;
        List<Line> lines = new ArrayList<>();
    }

    private static class Line {
        int id;
        Currency currency;
        String name, simpleName;
        long step;
        boolean needSub;
    }

    private static class User {
        int id, os, phoneCount;
        String code, token, deviceId;
        long vipUntil;
        Map<Integer, long[]> subs = new HashMap<>();          // currencyId -> {start, end}
        Map<String, Integer> activeLines = new HashMap<>();   // "lineId/channel/strategy" -> activeId
        Map<Integer, Integer> alarmSub = new HashMap<>();     // currencyId -> status
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<Integer, Currency> currencies = new LinkedHashMap<>();
    private final Map<Integer, Line> lines = new HashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private int nextUserId = 1001, nextActiveId = 1;
    private final HttpServer http;
    private final ExecutorService pool;

    /** Binds 127.0.0.1:port (0 picks a free port) and starts serving. */
    public BackendServer(int port) throws IOException {
        seed(1, 0, "BTC", "btc_usdt", 42000, 1);
        seed(2, 0, "ETH", "eth_usdt", 2300, 1);
        seed(3, 0, "EOS", "eos_usdt", 3.5, 1);
        seed(4, 0, "SVIP", "svip", 0, 3);
        seed(5, 1, "BTC合约", "btc_usd_swap", 42000, 1);
        seed(6, 1, "ETH合约", "eth_usd_swap", 2300, 1);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hlq-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test API ----

    /** What appLogin does for this code: the user's token, or null for a refused code. */
    public synchronized String tokenFor(String code) {
        User u = login(code);
        return u == null ? null : u.token;
    }

    /** Adds days of VIP (counted from the real clock, as the app's UserUtils.isVip does). */
    public synchronized void grantVip(String token, int days) {
        User u = known(token);
        u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + days * DAY;
    }

    public synchronized void grantSubscription(String token, int currencyId, int days) {
        User u = known(token);
        if (!currencies.containsKey(currencyId)) throw new IllegalArgumentException("no currency " + currencyId);
        long now = System.currentTimeMillis();
        long[] sub = u.subs.get(currencyId);
        if (sub == null || sub[1] <= now) sub = new long[]{now, now};
        sub[1] += days * DAY;
        u.subs.put(currencyId, sub);
    }

    public synchronized void grantPhoneCount(String token, int count) {
        known(token).phoneCount += count;
    }

    /** The device id stored by appBinding, or null. */
    public synchronized String deviceIdOf(String token) {
        return known(token).deviceId;
    }

    private User known(String token) {
        User u = byToken.get(token);
        if (u == null) throw new IllegalArgumentException("unknown token " + token);
        return u;
    }

    // ---- catalog ----

    private void seed(int id, int type, String name, String pair, double base, int priceScale) {
        Currency c = new Currency();
        c.id = id;
        c.type = type;
        c.name = name;
        c.pair = pair;
        c.base = base;
        c.priceScale = priceScale;
        if (!"SVIP".equals(name)) {
            for (int i = 0; i < PERIODS.length; i++) {
                Line l = new Line();
                l.id = id * 10 + i + 1;
                l.currency = c;
                l.name = (String) PERIODS[i][0];
                l.simpleName = (String) PERIODS[i][1];
                l.step = (Integer) PERIODS[i][2] * MINUTE;
                l.needSub = (Boolean) PERIODS[i][3];
                c.lines.add(l);
                lines.put(l.id, l);
            }
        }
        currencies.put(id, c);
    }

    private static Map<String, Object> priceTier(Currency c, int n, int period, int unit, int periodPrice, int nowPrice, int promotion) {
        return obj("serviceId", c.id * 100 + n, "period", period, "periodUnit", unit, "isDel", 0,
                "nowPrice", nowPrice, "periodPrice", periodPrice, "currencyId", c.id, "promotion", promotion);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            synchronized (this) {
                body = route(ex);
            }
        } catch (HttpError e) {
            status = e.status;
            body = obj("meta", obj("message", e.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            body = obj("meta", obj("message", "参数错误: " + e.getMessage()));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String token = ex.getRequestHeaders().getFirst("token");

        if (!post && path.equals("/hlq/static_json/android_config.json")) return ok(config());
        if (post && path.equals("/hlq/u/appLogin")) {
            User u = login(str(readJson(ex), "code"));
            return u == null ? fail("登录失败，code无效") : ok(userJson(u));
        }
        if (post && path.equals("/hlq/u/appBinding")) return bind(user(token), readJson(ex));
        if (!post && path.equals("/hlq/u/phoneCount")) return ok(obj("phoneCount", user(token).phoneCount));
        if (!post && path.equals("/hlq/currency/list")) {
            return currencyList(user(token), num(q, "page", 1), num(q, "rows", 20), num(q, "type", 0));
        }
        if (!post && path.equals("/hlq/currency/filters")) {
            user(token);
            List<Object> out = new ArrayList<>();
            for (Line l : currency(num(q, "currencyId", null)).lines) {
                out.add(obj("lineId", l.id, "isNeedSub", l.needSub ? 1 : 0, "lineSimpleName", l.simpleName,
                        "lineName", l.name, "currencyId", l.currency.id));
            }
            return ok(out);
        }
        if (!post && path.equals("/hlq/currency/historicalQuotations")) {
            User u = user(token);
            Currency c = currency(num(q, "currencyId", null));
            String before = q.get("beforeDate");
            return ok(quotations(u, c, line(c, q.get("periodType")), num(q, "rows", 200),
                    before == null ? null : Long.valueOf(before), num(q, "strategy", 0)));
        }
        if (!post && path.startsWith("/hlq/currency/settings/alarmType/")) {
            User u = user(token);
            Currency c = currency(pathId(path));
            return ok(obj("status", u.alarmSub.getOrDefault(c.id, 0)));
        }
        if (post && path.equals("/hlq/currency/settings/alarmType")) {
            User u = user(token);
            JsonObject json = readJson(ex);
            Currency c = currency(json.get("currencyId").getAsInt());
            int status = json.get("status").getAsInt();
            u.alarmSub.put(c.id, status);
            return ok(status);
        }
        if (!post && path.startsWith("/hlq/currency/settings/")) {
            return settings(user(token), currency(pathId(path)), num(q, "channel", null), num(q, "strategy", 0));
        }
        if (post && path.equals("/hlq/currency/set")) {
            return setLine(user(token), num(q, "lineId", null), num(q, "channel", null),
                    num(q, "isActive", null), num(q, "strategy", 0));
        }
        throw new HttpError(404, "接口不存在: " + ex.getRequestMethod() + " " + path);
    }

    // ---- endpoints ----

    private User login(String code) {
        if (code == null || code.isEmpty() || code.startsWith("bad")) return null;
        User u = byCode.get(code);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.code = code;
            u.token = "tk-" + u.id + "-" + Integer.toHexString(code.hashCode());
            byCode.put(code, u);
            byToken.put(u.token, u);
        }
        return u;
    }

    private Map<String, Object> userJson(User u) {
        String shareCode = "S" + u.id;
        return obj("userId", String.valueOf(u.id), "userName", "用户" + u.id, "token", u.token,
                "openId", "openid-" + u.code, "shareCode", shareCode,
                "shareUrl", "https://app.example/share/" + shareCode,
                "qrCodeUrl", "https://app.example/qr/" + shareCode + ".png", "userType", "1",
                "vipTime", u.vipUntil > 0 ? dateTime(u.vipUntil) : null);
    }

    private Object bind(User u, JsonObject json) {
        String deviceId = str(json, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) return fail("绑定失败，缺少deviceId");
        u.deviceId = deviceId;
        u.os = json.has("os") ? json.get("os").getAsInt() : 0;
        return ok("绑定成功");
    }

    private Object currencyList(User u, int page, int rows, int type) {
        List<Object> all = new ArrayList<>();
        for (Currency c : currencies.values()) {
            if (c.type != type) continue;
            int s = c.priceScale;
            Map<String, Object> m = obj("currencyId", c.id, "currencyName", c.name, "currencyType", c.pair,
                    "content", c.name + " 高低点与七星序列提醒", "createTime", "2023-06-01 00:00:00",
                    "isDel", "0", "isShow", "1", "isNeedRenew", 0,
                    "servicePriceGens", Arrays.asList(
                            priceTier(c, 1, 1, 2, 9900 * s, 0, 0),         // 一个月 ¥99
                            priceTier(c, 2, 12, 2, 118800 * s, 999 * s, 0), // 一年, discounted
                            priceTier(c, 3, 7, 1, 990 * s, 0, 1)));          // 新手: 7 days
            long[] sub = subscription(u, c);
            m.put("hasSub", sub == null ? 0 : 1);
            if (sub != null) {
                m.put("daysRest", (int) ((sub[1] - System.currentTimeMillis()) / DAY));
                m.put("subStartTime", dateTime(sub[0]));
                m.put("subEndTime", dateTime(sub[1]));
            }
            all.add(m);
        }
        int from = Math.min(all.size(), Math.max(0, (page - 1) * rows));
        return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, rows)))));
    }

    private Map<String, Object> quotations(User u, Currency c, Line l, int rows, Long beforeDate, int strategy) {
        List<Object> klines = new ArrayList<>(), alarms = new ArrayList<>();
        // A period that needs a subscription shows nothing to a user without access.
        if (l.needSub && !hasAccess(u, c)) return obj("alarms", alarms, "klines", klines);
        long last = beforeDate == null ? Math.floorDiv(NOW, l.step) : Math.floorDiv(beforeDate - 1, l.step);
        for (long t = last; t > last - Math.min(rows, 1000); t--) {
            double open = price(c, l, t - 1), close = price(c, l, t);
            double high = Math.max(open, close) * (1 + 0.004 * noise(c.id, l.id, t, 1));
            double low = Math.min(open, close) * (1 - 0.004 * noise(c.id, l.id, t, 2));
            long at = t * l.step;
            klines.add(obj("createdDate", at, "open", round(open), "close", round(close),
                    "high", round(high), "low", round(low)));
            String type = strategy == 1
                    ? (t % 23 == 0 ? "形成" : null)
                    : (t % 11 == 0 ? "形成" : t % 11 == 5 ? "预警" : null);
            if (type != null) {
                boolean lowPrice = close < open;
                alarms.add(obj("currencyType", c.pair, "createdDate", String.valueOf(at), "alarmType", type,
                        "isLowPrice", lowPrice, "content", c.name + " " + l.name + " " + type
                                + (lowPrice ? "低点" : "高点") + " 收盘价" + round(close)));
            }
        }
        return obj("alarms", alarms, "klines", klines);
    }

    private Object settings(User u, Currency c, int channel, int strategy) {
        boolean access = hasAccess(u, c);
        List<Object> out = new ArrayList<>();
        for (Line l : c.lines) {
            Integer activeId = u.activeLines.get(l.id + "/" + channel + "/" + strategy);
            out.add(obj("lineId", l.id, "isDisable", l.needSub && !access ? 1 : 0, "lineName", l.name,
                    "lineSimpleName", l.simpleName, "currencyId", c.id, "isNeedSub", l.needSub ? 1 : 0,
                    "isActive", activeId == null ? 0 : 1, "activeId", activeId));
        }
        return ok(out);
    }

    private Object setLine(User u, int lineId, int channel, int isActive, int strategy) {
        Line l = lines.get(lineId);
        if (l == null) throw new HttpError(404, "线路不存在: " + lineId);
        String key = lineId + "/" + channel + "/" + strategy;
        if (isActive != 1) {
            u.activeLines.remove(key);
            return ok("已关闭");
        }
        if (l.needSub && !hasAccess(u, l.currency)) return fail(l.currency.name + " " + l.name + "需订阅后才能开启");
        if (!u.activeLines.containsKey(key)) u.activeLines.put(key, nextActiveId++);
        return ok("已开启");
    }

    private Map<String, Object> config() {
        List<Object> freeTrail = new ArrayList<>();
        for (Currency c : currencies.values()) {
            List<String> restricted = new ArrayList<>();
            for (Line l : c.lines) if (l.needSub) restricted.add(l.simpleName);
            if (restricted.isEmpty()) continue;
            freeTrail.add(obj("currencyType", c.name, "restrictionsPeroids", restricted,
                    "alarmListHint", c.name + " " + String.join("/", restricted) + " 周期的行情与提醒需订阅后查看",
                    "notificationHint", c.name + " " + String.join("/", restricted) + " 周期的推送需订阅后开启"));
        }
        return obj("base", obj("freeTrail", freeTrail));
    }

    // ---- helpers ----

    private User user(String token) {
        User u = token == null ? null : byToken.get(token);
        if (u == null) throw new HttpError(401, "请先登录");
        return u;
    }

    private Currency currency(int id) {
        Currency c = currencies.get(id);
        if (c == null) throw new HttpError(404, "币种不存在: " + id);
        return c;
    }

    private static Line line(Currency c, String simpleName) {
        for (Line l : c.lines) if (l.simpleName.equals(simpleName)) return l;
        throw new HttpError(404, c.name + " 没有周期 " + simpleName);
    }

    /** Subscription {start, end} still running, or null. The SVIP currency is the VIP time. */
    private static long[] subscription(User u, Currency c) {
        long now = System.currentTimeMillis();
        if ("SVIP".equals(c.name)) return u.vipUntil > now ? new long[]{u.vipUntil - DAY, u.vipUntil} : null;
        long[] sub = u.subs.get(c.id);
        return sub != null && sub[1] > now ? sub : null;
    }

    private static boolean hasAccess(User u, Currency c) {
        return u.vipUntil > System.currentTimeMillis() || subscription(u, c) != null;
    }

    private static double price(Currency c, Line l, long t) {
        int k = c.id + l.id;
        return c.base * (1 + 0.05 * StrictMath.sin(t / 37.0 + k) + 0.02 * StrictMath.sin(t / 7.0 + 2 * k)
                + 0.01 * (noise(c.id, l.id, t, 0) - 0.5));
    }

    /** Deterministic value in [0, 1). */
    private static double noise(int a, int b, long t, int salt) {
        long x = t * 0x9E3779B97F4A7C15L + a * 1_000_003L + b * 7919L + salt;
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        return (x & 0xffff) / 65536.0;
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> ok(Object content) {
        return obj("flag", 1, "msg", "成功", "content", content);
    }

    private static Map<String, Object> fail(String msg) {
        return obj("flag", 0, "msg", msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int pathId(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
    }

    private static int num(Map<String, String> q, String name, Integer dflt) {
        String v = q.get(name);
        if (v == null) {
            if (dflt == null) throw new HttpError(400, "缺少参数 " + name);
            return dflt;
        }
        return Integer.parseInt(v);
    }

    private static String str(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
