// Stand-in of the app's backend (com.fenlato.klidphoto) for local runs and tests: a plain JDK HTTP
// server written from the app's own requests and parsing; all state is kept in memory.
package klidphoto.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    private static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    private static final int NORMAL_DAY_INTEGRAL = 20;
    private static final int SEVEN_DAY_INTEGRAL = 100;
    private static final String ALL7 = "blue,white,red,tint,grey,gradient,dark_blue";

    // ---- catalogue -------------------------------------------------------------------------

    private static final String[] SIZE_TYPE_NAMES = {"常用尺寸", "驾照证件", "职业资格", "语言考试", "签证护照", "计算机考试", "公务员考试", "全部尺寸"};
    /** id, type, name, print w/h (mm), pixel w/h (px), fileSize, remark (colour keys). */
    private static final Object[][] SIZE_TABLE = {
            {1, 1, "一寸照", 25, 35, 295, 413, "150~300kb", ALL7},
            {2, 1, "二寸照", 35, 49, 413, 579, "无需求", ALL7},
            {3, 1, "小一寸", 22, 32, 259, 377, "无需求", ALL7},
            {4, 1, "小二寸", 35, 45, 413, 531, "无需求", ALL7},
            {5, 1, "大一寸", 33, 48, 390, 567, "无需求", ALL7},
            {68, 1, "简历照", 25, 35, 295, 413, "无需求", "blue,white,red"},
            {69, 2, "驾驶证", 22, 32, 259, 377, "无需求", "white"},
            {6, 2, "驾照体检照", 25, 35, 295, 413, "无需求", "white"},
            {7, 3, "教师资格证", 25, 35, 295, 413, "无需求", "white,blue"},
            {8, 3, "护士执业资格", 25, 35, 295, 413, "无需求", "white"},
            {9, 3, "会计资格证", 25, 35, 295, 413, "无需求", "white,blue,red"},
            {10, 4, "英语四六级", 33, 48, 390, 567, "无需求", "white,blue"},
            {11, 4, "普通话水平测试", 33, 48, 390, 567, "无需求", "blue,white"},
            {12, 5, "美国签证", 51, 51, 602, 602, "无需求", "white"},
            {13, 5, "日本签证", 45, 45, 531, 531, "无需求", "white"},
            {14, 5, "护照", 33, 48, 390, 567, "无需求", "white"},
            {15, 6, "计算机等级考试", 33, 48, 390, 567, "无需求", "blue,white"},
            {16, 6, "计算机软考", 25, 35, 295, 413, "无需求", "blue,white,red"},
            {17, 7, "国家公务员考试", 25, 35, 295, 413, "无需求", "blue,white,red"},
            {18, 7, "事业单位考试", 25, 35, 295, 413, "无需求", "blue,white,red"},
    };
    /** taskId, name, description, points, daily total. Task "5" (reward video) is fifth: the app drops index 4 when ads are off. */
    private static final Object[][] TASK_TABLE = {
            {"1", "分享给微信好友", "分享给微信好友即可获得积分", 30, 3},
            {"2", "分享到朋友圈", "分享到微信朋友圈即可获得积分", 30, 3},
            {"3", "分享给QQ好友", "分享给QQ好友即可获得积分", 30, 3},
            {"4", "分享到QQ空间", "分享到QQ空间即可获得积分", 30, 3},
            {"5", "观看激励视频", "完整观看视频即可获得积分", 50, 5},
    };
    /** vtid, description, oprice, pprice, months, points given, freight coupons given. */
    private static final Object[][] PLAN_TABLE = {
            {"1", "月度会员", "30", "25", 1, 300, 1},
            {"2", "季度会员", "90", "60", 3, 1000, 3},
            {"3", "年度会员", "360", "198", 12, 3000, 12},
    };
    private static final String[] CLOTHES_GROUPS = {"boy", "girl", "child"};
    private static final int[] CLOTHES_COUNTS = {13, 11, 9};
    private static final String[][] PAGES = {
            {"privacy_policy.html", "隐私政策", "我们仅在提供证件照制作、订单与会员服务所必需的范围内处理您的信息。"},
            {"user_agreement.html", "用户协议", "使用本应用即表示您同意遵守本协议的各项条款。"},
            {"vip_policy.html", "会员服务协议", "会员权益自支付成功之日起生效，有效期按所购套餐计算。"},
    };

    // ---- entities (JSON key = field name, as the app's entities) ----------------------------

    static final class Size {
        Integer sizeId;
        String name, resolvingPower, printWidth, printHeight, printUnit, pixelWidth, pixelHeight, pixelUnit, fileSize, remark;
        transient int type;
    }

    static final class Integral {
        Integer type;   // 1 gain, 2 deduction
        Integer integral;
        String description, createTime;
    }

    static final class Address {
        Integer addressId;
        String name, phone, province, city, area, address;
    }

    static final class Coupon {
        Integer cid;
        String inDate, expDate;
        String status;  // "0" usable, "1" used, "2" expired (set when listed)
        transient boolean used;
        transient long expMs;
    }

    static final class Order {
        String oid, orderNo;
        Integer orderType, status;
        BigDecimal price, payPrice, discountAmount;
        Integer payType, isIntegral, expressType, isUseFreight, freightId, addressId;
        String payTime, createTime, imgColor, afterImg, beforeImg, clothesKey, expressNumber, name, phone, detailAddress;
        Long picId;
        List<Map<String, Object>> items = new ArrayList<>();
        transient long userId, createdMs, paidMs;
        transient int pointsCost;
    }

    static final class VipOrder {
        String oid, orderNo, tempId, remark, createTime, payTime;
        Integer status;
        BigDecimal amount;
        transient long userId, createdMs;
    }

    static final class User {
        long id;
        String nickName, avatarUrl, invitationCode;
        int gender, integral, signCount;
        long vipStartMs, vipEndMs;
        String lastSignDay, lastSignTime, taskDay;
        Map<String, Integer> taskDone = new HashMap<>();
        Map<String, Integer> doubles = new HashMap<>();   // event code -> points a "double" may still grant
        List<Integral> integrals = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
    }

    static final class Pic {
        long id;
        int sizeId;
        BufferedImage src;
        boolean[] bg;
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    interface Api {
        JsonObject call(User u, JsonObject body, String token) throws IOException;
    }

    // ---- state ------------------------------------------------------------------------------

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dir;
    private final String base;
    private final Map<String, Api> api = new HashMap<>();
    private final Map<String, Boolean> apiNeedsToken = new HashMap<>();
    private final Map<Integer, Size> sizes = new LinkedHashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> accounts = new HashMap<>();   // loginType:id -> user
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Map<Long, Pic> pics = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();        // by oid
    private final Map<String, VipOrder> vipOrders = new LinkedHashMap<>();  // by orderNo
    private long seq = 1000;

    private StubServer(int port) throws IOException {
        String d = System.getProperty("klidphoto.server.dir");
        dir = d != null ? new File(d) : Files.createTempDirectory("klidphoto-server").toFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        PhotoWork.icon(new File(dir, "avatar.png"), 0x9AA5B1);
        int[] iconColours = {0x07C160, 0x2AAE67, 0x12B7F5, 0xF8B62D, 0xFF6A3D};
        for (int i = 0; i < TASK_TABLE.length; i++) {
            PhotoWork.icon(new File(dir, "task_" + TASK_TABLE[i][0] + ".png"), iconColours[i]);
        }
        for (Object[] r : SIZE_TABLE) {
            Size s = new Size();
            s.sizeId = (Integer) r[0];
            s.type = (Integer) r[1];
            s.name = (String) r[2];
            s.resolvingPower = "300DPI";
            s.printWidth = String.valueOf(r[3]);
            s.printHeight = String.valueOf(r[4]);
            s.printUnit = "mm";
            s.pixelWidth = String.valueOf(r[5]);
            s.pixelHeight = String.valueOf(r[6]);
            s.pixelUnit = "px";
            s.fileSize = (String) r[7];
            s.remark = (String) r[8];
            sizes.put(s.sizeId, s);
        }
        registerApi();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.getInteger("klidphoto.port", 8086));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (name.startsWith("images/")) {
                serveImage(ex, name.substring("images/".length()), method);
                return;
            }
            for (String[] page : PAGES) {
                if (page[0].equals(name) && ("GET".equals(method) || "HEAD".equals(method))) {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                            + "</title></head><body><h3>" + page[1] + "</h3><p>" + page[2] + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), method);
                    return;
                }
            }
            String body = readBody(ex.getRequestBody());
            if ("alipay_notify".equals(name)) {
                String answer;
                try {
                    answer = alipayNotify(body);
                } catch (RuntimeException e) {
                    answer = "fail";
                }
                send(ex, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8), method);
                return;
            }
            JsonObject reply;
            try {
                reply = callApi(name, method, ex.getRequestHeaders().getFirst("token"), body);
            } catch (Fail f) {
                reply = fail(f.code, f.getMessage());
            } catch (RuntimeException | IOException e) {
                reply = fail(500, "服务器异常: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), method);
        } finally {
            ex.close();
        }
    }

    private JsonObject callApi(String name, String method, String token, String text) throws IOException {
        Api a = api.get(name);
        if (a == null) {
            throw new Fail(404, "接口不存在: " + name);
        }
        boolean isGet = "version".equals(name) || "sign_data".equals(name);
        if (!method.equals(isGet ? "GET" : "POST")) {
            throw new Fail(405, "请求方式错误, 应为" + (isGet ? "GET" : "POST"));
        }
        JsonObject body;
        try {
            JsonElement e = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                throw new Fail(400, "请求体须为JSON对象");
            }
            body = e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Fail(400, "请求格式错误");
        }
        synchronized (this) {
            User u = null;
            if (apiNeedsToken.get(name)) {
                u = userOf(token);
                if (u == null) {
                    throw new Fail(1001, "登录已失效, 请重新登录");
                }
            }
            return a.call(u, body, token);
        }
    }

    private void serveImage(HttpExchange ex, String file, String method) throws IOException {
        File f = new File(dir, file);
        if (!("GET".equals(method) || "HEAD".equals(method))) {
            send(ex, 405, "text/plain", new byte[0], method);
        } else if (!file.matches("[A-Za-z0-9_.-]+") || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0], method);
        } else {
            send(ex, 200, file.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()), method);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, String method) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(method)) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- replies and request fields -----------------------------------------------------------

    private static JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", "success");
        if (data != null) {
            r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new Fail(400, "参数格式错误: " + k);
        }
        return e.getAsString().trim();
    }

    private static String need(JsonObject b, String k) {
        String s = str(b, k);
        if (s == null || s.isEmpty()) {
            throw new Fail(400, "缺少参数: " + k);
        }
        return s;
    }

    private static BigDecimal dec(JsonObject b, String k) {
        try {
            return new BigDecimal(need(b, k));
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数格式错误: " + k);
        }
    }

    private static long lng(JsonObject b, String k) {
        try {
            return dec(b, k).longValueExact();
        } catch (ArithmeticException e) {
            throw new Fail(400, "参数格式错误: " + k);
        }
    }

    private static int num(JsonObject b, String k) {
        long v = lng(b, k);
        if (v != (int) v) {
            throw new Fail(400, "参数格式错误: " + k);
        }
        return (int) v;
    }

    private static int num(JsonObject b, String k, int def) {
        return str(b, k) == null || str(b, k).isEmpty() ? def : num(b, k);
    }

    private static String now() {
        return fmt(System.currentTimeMillis());
    }

    private static String fmt(long ms) {
        return new SimpleDateFormat(DATE_FORMAT).format(ms);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ms);
    }

    private static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private String nextNo() {
        seq++;
        return new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + seq;
    }

    // ---- accounts ---------------------------------------------------------------------------

    private User userOf(String token) {
        Long id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    private boolean isVip(User u) {
        return u.vipEndMs > System.currentTimeMillis();
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("integral", u.integral);
        o.addProperty("gender", u.gender);
        o.addProperty("invitationCode", u.invitationCode);
        o.addProperty("isVip", isVip(u) ? 1 : 0);
        return o;
    }

    /** data of login/userinfo: userInfo, and vipInfo whenever the user has (had) VIP. */
    private JsonObject account(User u, String token) {
        JsonObject data = new JsonObject();
        if (token != null) {
            data.addProperty("token", token);
        }
        data.add("userInfo", userInfo(u));
        if (u.vipEndMs > 0) {
            JsonObject vip = new JsonObject();
            vip.addProperty("vipStartTime", fmt(u.vipStartMs));
            vip.addProperty("vipEndTime", fmt(u.vipEndMs));
            data.add("vipInfo", vip);
        }
        return data;
    }

    private JsonObject login(JsonObject b, boolean tourist) {
        String type = tourist ? "tourist" : need(b, "loginType");
        String id;
        if ("phone".equals(type)) {
            id = need(b, "phone");
            if (!id.matches("\\d{5,20}")) {
                throw new Fail(1, "手机号码格式不正确");
            }
        } else if ("qq".equals(type) || "wechat".equals(type) || "tourist".equals(type)) {
            id = str(b, "openId");
            if (id == null || id.isEmpty()) {
                id = need(b, "unionId");
            }
        } else {
            throw new Fail(1, "不支持的登录方式: " + type);
        }
        Long uid = accounts.get(type + ":" + id);
        User u = uid == null ? null : users.get(uid);
        if (u == null) {
            u = new User();
            u.id = ++seq;
            u.nickName = "phone".equals(type) ? "用户" + id.substring(Math.max(0, id.length() - 4))
                    : "tourist".equals(type) ? "游客" + u.id : "用户" + u.id;
            u.avatarUrl = base + "images/avatar.png";
            u.invitationCode = "K" + Long.toString(u.id * 7919L, 36).toUpperCase();
            users.put(u.id, u);
            accounts.put(type + ":" + id, u.id);
        }
        String nick = str(b, "nickName"), avatar = str(b, "avatarUrl");
        if (nick != null && !nick.isEmpty()) {
            u.nickName = nick;
        }
        if (avatar != null && !avatar.isEmpty()) {
            u.avatarUrl = avatar;
        }
        if ("wechat".equals(type)) {
            u.gender = num(b, "gender", u.gender);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject data = account(u, token);
        if (tourist) {
            data.add("user", userInfo(u));
        }
        return ok(data);
    }

    private JsonObject logoff(User u) {
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        accounts.values().removeIf(id -> id == u.id);
        orders.values().removeIf(o -> o.userId == u.id);
        vipOrders.values().removeIf(o -> o.userId == u.id);
        return ok(null);
    }

    private void gain(User u, int points, String description) {
        points(u, 1, points, description);
    }

    private void points(User u, int type, int points, String description) {
        Integral i = new Integral();
        i.type = type;
        i.integral = points;
        i.description = description;
        i.createTime = now();
        u.integrals.add(0, i);
        u.integral += type == 1 ? points : -points;
    }

    // ---- sign-in and tasks ------------------------------------------------------------------

    private JsonObject signData(User u) {
        long t = System.currentTimeMillis();
        String today = day(t), yesterday = day(t - 24 * 3600 * 1000L);
        boolean signed = today.equals(u.lastSignDay);
        int count = signed ? u.signCount : yesterday.equals(u.lastSignDay) && u.signCount < 7 ? u.signCount : 0;
        JsonObject o = new JsonObject();
        o.addProperty("lastModifyTime", u.lastSignTime);
        o.addProperty("signCount", count);
        o.addProperty("todaySign", signed);
        o.addProperty("normalDayIntegralNum", NORMAL_DAY_INTEGRAL);
        o.addProperty("sevenDayIntegralNum", SEVEN_DAY_INTEGRAL);
        o.addProperty("integral", u.integral);
        return o;
    }

    private JsonObject sign(User u) {
        long t = System.currentTimeMillis();
        if (day(t).equals(u.lastSignDay)) {
            throw new Fail(1, "今日已签到");
        }
        boolean goesOn = day(t - 24 * 3600 * 1000L).equals(u.lastSignDay) && u.signCount < 7;
        u.signCount = goesOn ? u.signCount + 1 : 1;
        u.lastSignDay = day(t);
        u.lastSignTime = fmt(t);
        int reward = u.signCount == 7 ? SEVEN_DAY_INTEGRAL : NORMAL_DAY_INTEGRAL;
        gain(u, reward, "签到奖励");
        u.doubles.put("9021", reward);
        return ok(signData(u));
    }

    private Object[] task(String id) {
        for (Object[] t : TASK_TABLE) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        throw new Fail(1, "任务不存在");
    }

    private int taskDone(User u, String id) {
        String today = day(System.currentTimeMillis());
        if (!today.equals(u.taskDay)) {
            u.taskDay = today;
            u.taskDone.clear();
        }
        return u.taskDone.getOrDefault(id, 0);
    }

    private JsonObject taskJson(User u, Object[] t) {
        JsonObject o = new JsonObject();
        o.addProperty("taskId", (String) t[0]);
        o.addProperty("taskName", (String) t[1]);
        o.addProperty("description", (String) t[2]);
        o.addProperty("icon", base + "images/task_" + t[0] + ".png");
        o.addProperty("totalNum", (Integer) t[4]);
        o.addProperty("completeNum", taskDone(u, (String) t[0]));
        o.addProperty("integral", (Integer) t[3]);
        return o;
    }

    private JsonObject finishTask(User u, JsonObject b) {
        Object[] t = task(need(b, "id"));
        String id = (String) t[0];
        int done = taskDone(u, id);
        if (done >= (Integer) t[4]) {
            throw new Fail(1, "今日该任务已完成");
        }
        u.taskDone.put(id, done + 1);
        gain(u, (Integer) t[3], "完成任务: " + t[1]);
        if (!"5".equals(id)) {
            u.doubles.put(String.valueOf(9021 + Integer.parseInt(id)), (Integer) t[3]);   // 9022..9025
        }
        return ok(taskJson(u, t));
    }

    /** A "double" grants once more the reward of the sign-in (9021) or share task (9022-9025) it follows. */
    private JsonObject addIntegral(User u, JsonObject b) {
        String type = need(b, "type");
        num(b, "integral");
        Integer amount = u.doubles.remove(type);
        if (amount == null) {
            throw new Fail(1, "没有可翻倍的奖励");
        }
        gain(u, amount, "9021".equals(type) ? "签到奖励翻倍" : "任务奖励翻倍");
        return ok(amount);
    }

    // ---- addresses and coupons ----------------------------------------------------------------

    private JsonObject saveAddress(User u, JsonObject b) {
        Address a = new Address();
        a.name = need(b, "name");
        a.phone = need(b, "phone");
        a.province = need(b, "province");
        a.city = need(b, "city");
        a.area = need(b, "area");
        a.address = need(b, "address");
        Integer id = str(b, "addressId") == null ? null : num(b, "addressId");
        Address old = id == null ? null : address(u, id);
        if (id != null && old == null) {
            throw new Fail(1, "地址不存在");
        }
        a.addressId = old != null ? old.addressId : (int) ++seq;
        u.addresses.remove(old);
        u.addresses.add(0, a);   // the app keeps the first one
        return ok(a);
    }

    private Address address(User u, Integer id) {
        for (Address a : u.addresses) {
            if (a.addressId.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private String couponStatus(Coupon c) {
        return c.used ? "1" : c.expMs <= System.currentTimeMillis() ? "2" : "0";
    }

    private JsonObject coupons(User u, JsonObject b) {
        String status = String.valueOf(num(b, "status"));
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            c.status = couponStatus(c);
            if (c.status.equals(status) || "1".equals(status) && "2".equals(c.status)) {   // 1 lists all no longer usable
                list.add(c);
            }
        }
        return ok(list);
    }

    // ---- sizes --------------------------------------------------------------------------------

    private Size size(long id) {
        Size s = sizes.get((int) id);
        if (s == null || id != (int) id) {
            throw new Fail(1, "尺寸不存在");
        }
        return s;
    }

    private JsonObject photoSizeList(JsonObject b) {
        JsonArray out = new JsonArray();
        if (b.has("sizeType")) {
            int type = num(b, "sizeType");
            for (Size s : sizes.values()) {
                if (type == 8 || s.type == type) {
                    JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
                    o.addProperty("check", false);
                    out.add(o);
                }
            }
        } else if (b.has("sizeName")) {
            String word = str(b, "sizeName") == null ? "" : str(b, "sizeName").toLowerCase();
            for (Size s : sizes.values()) {
                if (s.name.toLowerCase().contains(word)) {
                    out.add(GSON.toJsonTree(s));
                }
            }
        } else {
            for (int t = 1; t <= SIZE_TYPE_NAMES.length; t++) {
                JsonArray list = new JsonArray();
                for (Size s : sizes.values()) {
                    if (t == 8 || s.type == t) {
                        list.add(GSON.toJsonTree(s));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("sizeType", t);
                o.addProperty("sizeName", SIZE_TYPE_NAMES[t - 1]);
                o.add("sizeList", list);
                out.add(o);
            }
        }
        return ok(out);
    }

    // ---- photos -------------------------------------------------------------------------------

    private String imageUrl(String file) {
        return base + "images/" + file;
    }

    private JsonObject makePhoto(JsonObject b) throws IOException {
        Size s = size(lng(b, "size"));
        BufferedImage in;
        try {
            in = PhotoWork.decode(need(b, "base64Str"));
        } catch (IllegalArgumentException e) {
            in = null;
        }
        if (in == null) {
            throw new Fail(1, "图片无法识别, 请重新选择照片");
        }
        Pic p = new Pic();
        p.id = ++seq;
        p.sizeId = s.sizeId;
        p.src = PhotoWork.fit(in, Integer.parseInt(s.pixelWidth), Integer.parseInt(s.pixelHeight));
        p.bg = PhotoWork.background(p.src);
        String before = p.id + "_src.jpg";
        PhotoWork.write(p.src, new File(dir, before));
        JsonObject after = new JsonObject();
        for (String colour : s.remark.split(",")) {
            String file = p.id + "_" + colour + ".jpg";
            PhotoWork.write(PhotoWork.recolour(p.src, p.bg, colour), new File(dir, file));
            after.addProperty(colour, imageUrl(file));
        }
        pics.put(p.id, p);
        JsonObject r = ok(null);
        r.addProperty("picId", p.id);
        r.add("imgAfter", after);
        r.addProperty("imgBefore", imageUrl(before));
        r.add("img", after);
        r.addProperty("beforeImg", imageUrl(before));
        return r;
    }

    private JsonObject makeClothes(User u, JsonObject b) throws IOException {
        Pic p = pics.get(lng(b, "picId"));
        if (p == null || p.src == null) {
            throw new Fail(1, "照片不存在, 请重新制作");
        }
        String colour = need(b, "color");
        if (!Arrays.asList(sizes.get(p.sizeId).remark.split(",")).contains(colour)) {
            throw new Fail(1, "该尺寸不支持所选背景色");
        }
        if ("gradient".equals(colour)) {
            throw new Fail(1, "渐变背景不支持换装");
        }
        String key = need(b, "clothes");
        int number = 0, group = -1;
        Matcher m = Pattern.compile("(boy|girl|child)_(\\d\\d)").matcher(key);
        if (m.matches()) {
            group = Arrays.asList(CLOTHES_GROUPS).indexOf(m.group(1));
            number = Integer.parseInt(m.group(2));
        }
        if (group < 0 || number < 1 || number > CLOTHES_COUNTS[group]) {
            throw new Fail(1, "服装不存在");
        }
        if (number > 1 && !isVip(u)) {
            throw new Fail(1, "该服装为会员专享");
        }
        BufferedImage img = PhotoWork.recolour(p.src, p.bg, colour);
        PhotoWork.dress(img, m.group(1), number);
        Pic dressed = new Pic();
        dressed.id = ++seq;
        dressed.sizeId = p.sizeId;
        pics.put(dressed.id, dressed);
        String file = dressed.id + "_" + key + "_" + colour + ".jpg";
        PhotoWork.write(img, new File(dir, file));
        JsonObject r = ok(null);
        r.addProperty("picId", dressed.id);
        r.addProperty("pic", imageUrl(file));
        r.addProperty("img", imageUrl(file));
        r.addProperty("clothesKey", key);
        return r;
    }

    // ---- orders -------------------------------------------------------------------------------

    /** Unpaid orders close after 30 minutes; a paid print order ships after klidphoto.ship.seconds (default 60). */
    private void refresh(Order o) {
        long t = System.currentTimeMillis();
        if (o.status == 1 && t - o.createdMs > PAY_WINDOW_MS) {
            close(o);
        }
        if (o.orderType == 2 && o.status == 2 && t - o.paidMs >= Long.getLong("klidphoto.ship.seconds", 60) * 1000) {
            o.status = 3;
            o.expressNumber = "SF" + o.orderNo.substring(2);
        }
    }

    private void close(Order o) {
        o.status = 9;
        User u = users.get(o.userId);
        if (u != null && o.isUseFreight != null && o.isUseFreight == 1) {
            for (Coupon c : u.coupons) {
                if (c.cid.equals(o.freightId)) {
                    c.used = false;
                }
            }
        }
    }

    private void refresh(VipOrder v) {
        if (v.status == 1 && System.currentTimeMillis() - v.createdMs > PAY_WINDOW_MS) {
            v.status = 9;
        }
    }

    private Order order(User u, String id) {
        for (Order o : orders.values()) {
            if (o.userId == u.id && (o.oid.equals(id) || o.orderNo.equals(id))) {
                refresh(o);
                return o;
            }
        }
        return null;
    }

    private Order needOrder(User u, JsonObject b, String k) {
        Order o = order(u, need(b, k));
        if (o == null) {
            throw new Fail(1, "订单不存在");
        }
        return o;
    }

    private VipOrder vipOrder(User u, String id) {
        for (VipOrder v : vipOrders.values()) {
            if (v.userId == u.id && (v.orderNo.equals(id) || v.oid.equals(id))) {
                refresh(v);
                return v;
            }
        }
        return null;
    }

    private JsonObject createOrder(User u, JsonObject b) {
        int type = num(b, "orderType");
        if (type != 1 && type != 2) {
            throw new Fail(1, "订单类型错误");
        }
        long picId = lng(b, "picId");
        if (!pics.containsKey(picId)) {
            throw new Fail(1, "照片不存在, 请重新制作");
        }
        String colour = need(b, "color");
        boolean all = "all".equals(colour);
        if (!all && !PhotoWork.COLORS.containsKey(colour)) {
            throw new Fail(1, "背景色错误");
        }
        JsonElement ai = b.get("afterImg");
        if (ai == null || !ai.isJsonObject() || ai.getAsJsonObject().size() == 0) {
            throw new Fail(400, "缺少参数: afterImg");
        }
        Map<String, String> after = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : ai.getAsJsonObject().entrySet()) {
            if (all || e.getKey().equals(colour)) {   // a one-colour order delivers that colour only
                after.put(e.getKey(), str(ai.getAsJsonObject(), e.getKey()));
            }
        }
        if (after.isEmpty()) {
            throw new Fail(1, "所选背景色的照片不存在");
        }
        JsonElement se = b.get("sizes");
        if (se == null || !se.isJsonArray() || se.getAsJsonArray().size() == 0) {
            throw new Fail(400, "缺少参数: sizes");
        }
        BigDecimal amount = dec(b, "amount");
        Order o = new Order();
        int total = 0;
        for (JsonElement e : se.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                throw new Fail(400, "参数格式错误: sizes");
            }
            JsonObject si = e.getAsJsonObject();
            Size s = size(lng(si, "sizeId"));
            int n = num(si, "number");
            if (n < 0 || n > 9 || (type == 1 && n != 1)) {
                throw new Fail(1, "数量错误");
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sizeId", s.sizeId);
            item.put("sizeName", s.name);
            item.put("num", n);
            if (type == 2) {
                int w = Integer.parseInt(s.printWidth);
                int pieces = w <= 31 ? 8 : w <= 41 ? 4 : 2;
                if (num(si, "pieces") != pieces) {
                    throw new Fail(1, "排版张数错误");
                }
                item.put("pieces", pieces);
            }
            item.put("resolvingPower", s.resolvingPower);
            item.put("printWidth", s.printWidth);
            item.put("printHeight", s.printHeight);
            item.put("printUnit", s.printUnit);
            item.put("pixelWidth", s.pixelWidth);
            item.put("pixelHeight", s.pixelHeight);
            item.put("pixelUnit", s.pixelUnit);
            total += n;
            if (n > 0) {
                o.items.add(item);
            }
        }
        if (type == 1 && o.items.size() != 1) {
            throw new Fail(1, "电子照订单只能包含一个尺寸");
        }
        Coupon coupon = null;
        if (type == 1) {
            o.isIntegral = num(b, "isIntegral", 0);
            BigDecimal expected = o.isIntegral == 1 ? BigDecimal.ZERO : new BigDecimal(all ? "6.00" : "3.00");
            if (amount.compareTo(expected) != 0) {
                throw new Fail(1, "订单金额有误");
            }
            if (o.isIntegral == 1) {
                o.payType = 8;
                o.pointsCost = all ? 600 : 300;
            }
        } else {
            Address a = address(u, num(b, "addressId"));
            if (a == null) {
                throw new Fail(1, "请选择收货地址");
            }
            if (total == 0) {
                throw new Fail(1, "请选择打印数量");
            }
            o.expressType = num(b, "expressType");
            o.isUseFreight = num(b, "isUseFreight", 0);
            o.freightId = num(b, "freightId", 0);
            if ((o.expressType != 1 && o.expressType != 2) || (o.isUseFreight == 1 && o.expressType != 2)) {
                throw new Fail(1, "快递方式错误");
            }
            if (o.isUseFreight == 1) {
                for (Coupon c : u.coupons) {
                    if (c.cid.equals(o.freightId) && "0".equals(couponStatus(c))) {
                        coupon = c;
                    }
                }
                if (coupon == null) {
                    throw new Fail(1, "运费券不可用");
                }
            }
            BigDecimal full = new BigDecimal(25 + 5 * (total - 1) + (o.expressType == 2 && o.isUseFreight != 1 ? 10 : 0));
            BigDecimal expected = isVip(u) ? full.multiply(new BigDecimal("0.9")) : full;
            if (amount.subtract(expected).abs().compareTo(new BigDecimal("0.01")) > 0) {
                throw new Fail(1, "订单金额有误");
            }
            if (isVip(u)) {
                o.discountAmount = money(full.subtract(expected));
            }
            o.addressId = a.addressId;
            o.name = a.name;
            o.phone = a.phone;
            o.detailAddress = a.province + a.city + a.area + a.address;
        }
        if (coupon != null) {
            coupon.used = true;
        }
        o.userId = u.id;
        o.oid = String.valueOf(++seq);
        o.orderNo = nextNo();
        o.orderType = type;
        o.status = 1;
        o.price = money(amount);
        o.createdMs = System.currentTimeMillis();
        o.createTime = fmt(o.createdMs);
        o.imgColor = colour;
        o.afterImg = GSON.toJson(after);
        o.beforeImg = str(b, "beforeImg");
        o.picId = picId;
        o.clothesKey = str(b, "clothesKey");
        orders.put(o.oid, o);
        return ok(o);
    }

    private void paid(Order o, int payType) {
        o.status = o.orderType == 1 ? 4 : 2;
        o.payType = payType;
        o.payPrice = o.price;
        o.paidMs = System.currentTimeMillis();
        o.payTime = fmt(o.paidMs);
    }

    private JsonObject orderList(User u, JsonObject b) {
        int type = num(b, "orderType");
        int page = Math.max(1, num(b, "current", 1));
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == u.id && o.orderType == type) {
                refresh(o);
                list.add(o);
            }
        }
        Collections.reverse(list);
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return ok(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private JsonObject cancelOrder(User u, JsonObject b) {
        Order o = needOrder(u, b, "orderNumber");
        if (o.status != 1) {
            throw new Fail(1, o.status == 9 ? "订单已关闭" : "订单已支付, 不能取消");
        }
        close(o);
        return ok(null);
    }

    private JsonObject delOrder(User u, JsonObject b) {
        Order o = needOrder(u, b, "orderNumber");
        if (o.status == 2 || o.status == 3) {
            throw new Fail(1, "订单进行中, 不能删除");
        }
        if (o.status == 1) {
            close(o);
        }
        orders.remove(o.oid);
        return ok(null);
    }

    private JsonObject confirmReceive(User u, JsonObject b) {
        Order o = needOrder(u, b, "orderNumber");
        if (o.status != 3) {
            throw new Fail(1, "订单尚未发货");
        }
        o.status = 4;
        return ok(null);
    }

    private JsonObject integratePay(User u, JsonObject b) {
        Order o = needOrder(u, b, "orderId");
        if (o.status != 1) {
            throw new Fail(1, o.status == 9 ? "订单已关闭" : "订单已支付");
        }
        if (o.isIntegral == null || o.isIntegral != 1) {
            throw new Fail(1, "该订单不支持积分抵扣");
        }
        if (u.integral < o.pointsCost) {
            throw new Fail(1, "积分不足");
        }
        points(u, 2, o.pointsCost, "积分抵扣订单 " + o.orderNo);
        paid(o, 8);
        return ok(null);
    }

    // ---- VIP ----------------------------------------------------------------------------------

    private Object[] plan(String vtid) {
        for (Object[] p : PLAN_TABLE) {
            if (p[0].equals(vtid)) {
                return p;
            }
        }
        throw new Fail(1, "会员套餐不存在");
    }

    private JsonObject plans() {
        JsonArray out = new JsonArray();
        int sort = 0;
        for (Object[] p : PLAN_TABLE) {
            JsonObject o = new JsonObject();
            o.addProperty("vtid", (String) p[0]);
            o.addProperty("type", ++sort);
            o.addProperty("description", (String) p[1]);
            o.addProperty("oprice", new BigDecimal((String) p[2]));
            o.addProperty("pprice", new BigDecimal((String) p[3]));
            o.addProperty("vipMonth", (Integer) p[4]);
            o.addProperty("discount", 9);
            o.addProperty("giveStatus", 1);
            o.addProperty("giveIntegral", (Integer) p[5]);
            o.addProperty("giveFreight", (Integer) p[6]);
            o.addProperty("giveDescription", "赠送" + p[5] + "积分, " + p[6] + "张运费券");
            o.addProperty("sort", sort);
            o.addProperty("productId", "vip_" + p[0]);
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject createVipOrder(User u, JsonObject b) {
        Object[] p = plan(need(b, "tempId"));
        BigDecimal amount = dec(b, "amount");
        if (amount.compareTo(new BigDecimal((String) p[3])) != 0) {
            throw new Fail(1, "订单金额有误");
        }
        VipOrder v = new VipOrder();
        v.userId = u.id;
        v.oid = String.valueOf(++seq);
        v.orderNo = nextNo();
        v.tempId = (String) p[0];
        v.amount = money(amount);
        v.remark = str(b, "remark");
        v.status = 1;
        v.createdMs = System.currentTimeMillis();
        v.createTime = fmt(v.createdMs);
        vipOrders.put(v.orderNo, v);
        return ok(v);
    }

    private void grantVip(User u, Object[] p) {
        long t = System.currentTimeMillis();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(isVip(u) ? u.vipEndMs : t);
        if (!isVip(u)) {
            u.vipStartMs = t;
        }
        end.add(Calendar.MONTH, (Integer) p[4]);
        u.vipEndMs = end.getTimeInMillis();
        gain(u, (Integer) p[5], "开通" + p[1] + "赠送积分");
        for (int i = 0; i < (Integer) p[6]; i++) {
            Coupon c = new Coupon();
            c.cid = (int) ++seq;
            c.inDate = fmt(t);
            c.expMs = u.vipEndMs;
            c.expDate = fmt(c.expMs);
            u.coupons.add(0, c);
        }
    }

    // ---- pay ----------------------------------------------------------------------------------

    private JsonObject pay(User u, JsonObject b, boolean alipay) throws UnsupportedEncodingException {
        String id = need(b, "orderId");
        Order o = order(u, id);
        VipOrder v = o == null ? vipOrder(u, id) : null;
        if (o == null && v == null) {
            throw new Fail(1, "订单不存在");
        }
        int status = o != null ? o.status : v.status;
        if (status != 1) {
            throw new Fail(1, status == 9 ? "订单已关闭" : "订单已支付");
        }
        if (o != null && o.payType != null && o.payType == 8) {
            throw new Fail(1, "该订单请使用积分抵扣");
        }
        String orderNo = o != null ? o.orderNo : v.orderNo;
        BigDecimal amount = o != null ? o.price : v.amount;
        Map<String, String> kv = new LinkedHashMap<>();
        // Alipay's app-pay order strings carry out_trade_no, total_amount and subject inside a
        // biz_content JSON value and end with sign_type and sign. Here they are plain top-level
        // pairs with no signature, so only this server can make use of the string.
        if (alipay) {
            kv.put("app_id", "klidphoto-stand-in");
            kv.put("method", "alipay.trade.app.pay");
            kv.put("charset", "utf-8");
            kv.put("timestamp", now());
            kv.put("version", "1.0");
            kv.put("notify_url", base + "alipay_notify");
            kv.put("out_trade_no", orderNo);
            kv.put("total_amount", amount.toPlainString());
            kv.put("subject", o == null ? "会员开通" : o.orderType == 1 ? "电子证件照" : "证件照冲印");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : kv.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            return ok(sb.toString());
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject w = new JsonObject();
        w.addProperty("appid", "klidphoto-stand-in");
        w.addProperty("partnerid", "klidphoto");
        w.addProperty("prepayId", "wx" + orderNo);
        w.addProperty("prepayid", "wx" + orderNo);
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("nonceStr", nonce);
        w.addProperty("noncestr", nonce);
        w.addProperty("timeStamp", time);
        w.addProperty("timestamp", time);
        // WeChat Pay's sign is an MD5, HMAC-SHA256 or RSA signature over these fields, made with
        // the merchant's key. Here it is only the hex of Java's String hash of three values, so a
        // real WeChat client would not accept it.
        w.addProperty("sign", Integer.toHexString((orderNo + nonce + time).hashCode()).toUpperCase());
        return ok(w);
    }

    /** The pay notice: out_trade_no and trade_status (TRADE_SUCCESS / TRADE_FINISHED) as a form body. */
    private synchronized String alipayNotify(String body) throws UnsupportedEncodingException {
        // Alipay signs each of these notices, and the receiver is expected to verify sign before
        // acting on it. Here no signature or app_id is checked, so out_trade_no and trade_status
        // alone decide the result.
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String no = form.get("out_trade_no"), st = form.get("trade_status");
        if (no == null || !("TRADE_SUCCESS".equals(st) || "TRADE_FINISHED".equals(st))) {
            return "fail";
        }
        String paidAmount = form.get("total_amount");
        VipOrder v = vipOrders.get(no);
        if (v != null) {
            refresh(v);
            User u = users.get(v.userId);
            if (v.status == 1 && u != null && (paidAmount == null || new BigDecimal(paidAmount).compareTo(v.amount) == 0)) {
                v.status = 2;
                v.payTime = now();
                grantVip(u, plan(v.tempId));
            }
            return v.status == 2 ? "success" : "fail";
        }
        for (Order o : orders.values()) {
            if (o.orderNo.equals(no)) {
                refresh(o);
                if (o.status == 1 && (paidAmount == null || new BigDecimal(paidAmount).compareTo(o.price) == 0)) {
                    paid(o, 2);
                }
                return o.status > 1 && o.status < 9 ? "success" : "fail";
            }
        }
        return "fail";
    }

    // ---- endpoint table -------------------------------------------------------------------------

    private void on(String name, boolean token, Api a) {
        api.put(name, a);
        apiNeedsToken.put(name, token);
    }

    private void registerApi() {
        on("version", false, (u, b, t) -> ok("off".equalsIgnoreCase(System.getProperty("klidphoto.ads")) ? 2 : 1));
        on("login", false, (u, b, t) -> login(b, false));
        on("touristLogin", false, (u, b, t) -> login(b, true));
        on("userinfo", true, (u, b, t) -> ok(account(u, null)));
        on("logout", true, (u, b, t) -> {
            tokens.remove(t.trim());
            return ok(null);
        });
        on("logoff", true, (u, b, t) -> logoff(u));
        on("feedback", true, (u, b, t) -> {
            Map<String, String> f = new LinkedHashMap<>();
            f.put("userId", String.valueOf(u.id));
            f.put("title", String.valueOf(str(b, "title")));
            f.put("description", need(b, "description"));
            f.put("createTime", now());
            feedbacks.add(f);
            return ok(null);
        });
        on("sign_data", true, (u, b, t) -> ok(signData(u)));
        on("sign", true, (u, b, t) -> sign(u));
        on("task_list", true, (u, b, t) -> {
            JsonArray out = new JsonArray();
            for (Object[] task : TASK_TABLE) {
                out.add(taskJson(u, task));
            }
            return ok(out);
        });
        on("finishTask", true, (u, b, t) -> finishTask(u, b));
        on("add_integral", true, (u, b, t) -> addIntegral(u, b));
        on("integral_list", true, (u, b, t) -> {
            int from = Math.min(u.integrals.size(), (Math.max(1, num(b, "current", 1)) - 1) * PAGE_SIZE);
            return ok(u.integrals.subList(from, Math.min(u.integrals.size(), from + PAGE_SIZE)));
        });
        on("address_list", true, (u, b, t) -> ok(u.addresses));
        on("save_address", true, (u, b, t) -> saveAddress(u, b));
        on("coupon_list", true, (u, b, t) -> coupons(u, b));
        on("photoSizeList", false, (u, b, t) -> photoSizeList(b));
        on("getSizeById", true, (u, b, t) -> ok(size(lng(b, "id"))));
        on("makePhoto", true, (u, b, t) -> makePhoto(b));
        on("makeClothes", true, (u, b, t) -> makeClothes(u, b));
        on("createOrder", true, (u, b, t) -> createOrder(u, b));
        on("orderList", true, (u, b, t) -> orderList(u, b));
        on("queryOrder", true, (u, b, t) -> ok(needOrder(u, b, "orderNumber")));
        on("cancelOrder", true, (u, b, t) -> cancelOrder(u, b));
        on("delOrder", true, (u, b, t) -> delOrder(u, b));
        on("confirmReceive", true, (u, b, t) -> confirmReceive(u, b));
        on("integrate_pay", true, (u, b, t) -> integratePay(u, b));
        on("recharge_vipTemplate", true, (u, b, t) -> plans());
        on("createVipOrder", true, (u, b, t) -> createVipOrder(u, b));
        on("queryVipOrder", true, (u, b, t) -> {
            VipOrder v = vipOrder(u, need(b, "orderNumber"));
            if (v == null) {
                throw new Fail(1, "订单不存在");
            }
            return ok(v);
        });
        on("alipay", true, (u, b, t) -> pay(u, b, true));
        on("wechatpay", true, (u, b, t) -> pay(u, b, false));
    }
}
