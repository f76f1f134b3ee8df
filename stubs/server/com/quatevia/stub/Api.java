/*
 * Stand-in for the app's API server, which can't be had here: the endpoints the app calls and the in-memory state
 * they read and change (users, sessions, orders and trips, nations, policies, ads, SMS codes), seeded from
 * seed.json. ApiServer carries the requests to handle() already decrypted and checked; every answer is computed
 * here from the request and the state.
 */
package com.quatevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers the app's JSON endpoints from in-memory state. The constructor copies users and orders
 * out of the seed and turns each order's relative day counts into dates counted from today in the
 * Asia/Shanghai zone. handle(), synchronized like the other readers of the shared maps, dispatches
 * on the path: Acc/ paths need no session, and every other path looks its token up in tokens and
 * gives null when the token is unknown. Password recovery has to run Acc/Valid, Acc/SendCode,
 * Acc/ValidCode and Acc/Repassed in that order, each step keyed by the token or sign the step
 * before returned; only the code token and the reset sign are used up, while session and
 * auto-login tokens are kept for the life of the object. Order lists, totals and trips all read
 * the same orders list, which Air/Pay and Hotel/Pay change when an order is paid by protocol,
 * while Pay/Wechat and Pay/Alipay build signed payment parameters for an unpaid order without
 * changing its state.
 */
final class Api {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "Acc/Version", "Acc/Login", "Acc/AutoAuth", "Acc/Valid", "Acc/SendCode", "Acc/ValidCode", "Acc/Repassed",
            "Home/Check", "Home/Info", "Home/InfoSave", "Home/RePass", "Home/Nation", "Home/MyPolicy", "Home/Advert",
            "Home/PayTypes", "Order/List", "Order/Total", "Order/Trip",
            "Pay/Wechat", "Pay/Alipay", "Air/Pay", "Hotel/Pay"));

    private final String baseUrl;
    private final PrivateKey privateKey;
    private final JsonObject version;
    private final JsonObject company;
    private final JsonObject states;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonArray nations;
    private final JsonArray ads;

    private final SecureRandom random = new SecureRandom();
    /** Signed-in sessions: token -> account. */
    private final Map<String, String> tokens = new HashMap<>();
    /** autoAuth -> account. */
    private final Map<String, String> autoAuths = new HashMap<>();
    /** Password recovery, step by step: Acc/Valid token, Acc/SendCode token, Acc/ValidCode sign -> account. */
    private final Map<String, String> validTokens = new HashMap<>();
    private final Map<String, String> codeTokens = new HashMap<>();
    private final Map<String, String> resetSigns = new HashMap<>();
    /** mobile -> last SMS code. */
    private final Map<String, String> sms = new HashMap<>();

    Api(JsonObject seed, String baseUrl, PrivateKey privateKey) {
        this.baseUrl = baseUrl;
        this.privateKey = privateKey;
        version = seed.getAsJsonObject("version");
        company = seed.getAsJsonObject("company");
        states = seed.getAsJsonObject("states");
        nations = seed.getAsJsonArray("nations");
        ads = seed.getAsJsonArray("ads");
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        LocalDate today = LocalDate.now(ZONE);
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            // The seed gives days relative to today; the dates are fixed here, once.
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("time", today.minusDays(o.get("bookedDaysAgo").getAsInt()) + "T" + o.get("bookedAt").getAsString());
            if (o.has("flights")) {
                for (JsonElement s : o.getAsJsonArray("flights")) {
                    JsonObject seg = s.getAsJsonObject();
                    seg.addProperty("date", today.plusDays(seg.get("inDays").getAsInt()).toString());
                }
            }
            if (o.has("hotel")) {
                JsonObject h = o.getAsJsonObject("hotel");
                LocalDate in = today.plusDays(h.get("inDays").getAsInt());
                h.addProperty("inDate", in + "T00:00:00");
                h.addProperty("outDate", in.plusDays(h.get("nights").getAsInt()) + "T00:00:00");
            }
            if (o.has("train")) {
                JsonObject t = o.getAsJsonObject("train");
                LocalDateTime dep = LocalDateTime.parse(today.plusDays(t.get("inDays").getAsInt()) + "T" + t.get("depTime").getAsString() + ":00");
                t.addProperty("dTime", dep.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                t.addProperty("aTime", dep.plusMinutes(t.get("minutes").getAsInt()).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            }
            orders.add(o);
        }
    }

    boolean knows(String path) {
        return PATHS.contains(path);
    }

    synchronized String lastSmsCode(String mobile) {
        return sms.get(mobile);
    }

    synchronized String stateJson() {
        JsonObject state = new JsonObject();
        JsonArray u = new JsonArray();
        users.forEach(u::add);
        JsonArray o = new JsonArray();
        orders.forEach(o::add);
        JsonObject s = new JsonObject();
        sms.forEach(s::addProperty);
        state.add("users", u);
        state.add("orders", o);
        state.add("sms", s);
        return state.toString();
    }

    /** {width, height, rgb} of the ad image at "img/ad<id>.png", or null. */
    synchronized int[] adImage(String path) {
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            if (path.equals(adPath(ad))) {
                return new int[]{ad.get("width").getAsInt(), ad.get("height").getAsInt(), Integer.parseInt(ad.get("color").getAsString(), 16)};
            }
        }
        return null;
    }

    private static String adPath(JsonObject ad) {
        return "img/ad" + ad.get("id").getAsInt() + ".png";
    }

    /** The answer to a checked request, or null when the path needs a signed-in user and the token is not valid. */
    synchronized JsonObject handle(String path, JsonObject p, String auth) throws Exception {
        if (path.startsWith("Acc/")) {
            switch (path) {
                case "Acc/Version": return version();
                case "Acc/Login": return login(p);
                case "Acc/AutoAuth": return autoAuth(p);
                case "Acc/Valid": return valid(p);
                case "Acc/SendCode": return sendCode(p);
                case "Acc/ValidCode": return validCode(p);
                default: return repassed(p);
            }
        }
        String account = tokens.get(auth);
        if (account == null) return null;
        JsonObject user = user(account);
        switch (path) {
            case "Home/Check": {
                JsonObject d = new JsonObject();
                d.addProperty("account", account);
                d.addProperty("name", user.get("name").getAsString());
                return ok(d, 0);
            }
            case "Home/Info": return ok(info(user), 0);
            case "Home/InfoSave": return infoSave(user, p);
            case "Home/RePass": return rePass(user, p);
            case "Home/Nation": return nation(p);
            case "Home/MyPolicy": return ok(company.getAsJsonObject("policies").deepCopy(), 0);
            case "Home/Advert": {
                JsonArray list = new JsonArray();
                for (JsonElement e : ads) {
                    JsonObject ad = new JsonObject();
                    ad.addProperty("url", baseUrl + adPath(e.getAsJsonObject()));
                    list.add(ad);
                }
                return ok(list, list.size());
            }
            case "Home/PayTypes": {
                JsonArray types = company.getAsJsonArray("payTypes").deepCopy();
                return ok(types, types.size());
            }
            case "Order/List": return orderList(user, p);
            case "Order/Total": return orderTotal(user, p);
            case "Order/Trip": return trips(user);
            case "Pay/Wechat": return wechat(user, p);
            case "Pay/Alipay": return alipay(user, p);
            case "Air/Pay": return payOrder(user, p, 10);
            default: return payOrder(user, p, 20);
        }
    }

    // ------------------------------------------------------------------ answers

    static JsonObject ok(JsonElement data, int count) {
        JsonObject a = new JsonObject();
        a.addProperty("succeed", true);
        a.addProperty("msg", "");
        a.add("data", data);
        a.addProperty("count", count);
        return a;
    }

    static JsonObject fail(String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("succeed", false);
        a.addProperty("msg", msg);
        a.add("data", JsonNull.INSTANCE);
        a.addProperty("count", 0);
        return a;
    }

    // ------------------------------------------------------------------ account

    private JsonObject version() {
        JsonObject d = new JsonObject();
        d.addProperty("version", version.get("version").getAsInt());
        d.addProperty("name", version.get("name").getAsString());
        d.addProperty("url", baseUrl + version.get("path").getAsString());
        return ok(d, 0);
    }

    private JsonObject login(JsonObject p) throws Exception {
        JsonObject user = userByAccOrMobile(str(p, "acc"));
        String pwd = str(p, "pwd");
        // The password may come as typed or as its MD5 digest.
        if (user == null || pwd.isEmpty() || !(pwd.equals(password(user)) || pwd.equalsIgnoreCase(md5(password(user))))) {
            return fail("账号或密码错误");
        }
        String autoAuth = randomHex(16);
        autoAuths.put(autoAuth, account(user));
        return ok(userBean(user, autoAuth), 0);
    }

    private JsonObject autoAuth(JsonObject p) {
        String account = autoAuths.get(str(p, "autoAuth"));
        if (account == null) return fail("自动登录已失效，请重新登录");
        return ok(userBean(user(account), str(p, "autoAuth")), 0);
    }

    /** What Acc/Login and Acc/AutoAuth answer: the user with a new session token. */
    private JsonObject userBean(JsonObject user, String autoAuth) {
        String token = randomHex(16);
        tokens.put(token, account(user));
        JsonObject b = new JsonObject();
        b.add("id", user.get("id"));
        b.addProperty("account", account(user));
        b.addProperty("name", user.get("name").getAsString());
        b.addProperty("mobile", user.get("mobile").getAsString());
        b.addProperty("company", company.get("name").getAsString());
        b.addProperty("token", token);
        b.addProperty("autoAuth", autoAuth);
        return b;
    }

    private JsonObject valid(JsonObject p) {
        JsonObject user = userByAccOrMobile(str(p, "acc"));
        if (user == null) return fail("账号不存在");
        String token = randomHex(16);
        validTokens.put(token, account(user));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("mobile", user.get("mobile").getAsString());
        return ok(d, 0);
    }

    private JsonObject sendCode(JsonObject p) {
        String account = validTokens.get(str(p, "token"));
        if (account == null) return fail("验证已失效，请重新输入账号");
        String mobile = user(account).get("mobile").getAsString();
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("[ApiServer] SMS to " + mobile + ": 您的验证码是 " + code);
        String token = randomHex(16);
        codeTokens.put(token, account);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return ok(d, 0);
    }

    private JsonObject validCode(JsonObject p) {
        String account = codeTokens.get(str(p, "token"));
        if (account == null) return fail("请先获取验证码");
        String mobile = user(account).get("mobile").getAsString();
        if (!mobile.equals(str(p, "mobile"))) return fail("手机号码不正确");
        if (!str(p, "code").equals(sms.get(mobile))) return fail("验证码错误");
        codeTokens.remove(str(p, "token"));
        String sign = randomHex(16);
        resetSigns.put(sign, account);
        JsonObject d = new JsonObject();
        d.addProperty("sign", sign);
        return ok(d, 0);
    }

    private JsonObject repassed(JsonObject p) {
        String pwd = str(p, "pwd");
        if (pwd.isEmpty()) return fail("请输入新密码");
        String account = resetSigns.remove(str(p, "token"));
        if (account == null) return fail("验证已失效，请重新找回密码");
        user(account).addProperty("password", pwd);
        JsonObject d = new JsonObject();
        d.addProperty("account", account);
        return ok(d, 0);
    }

    // ------------------------------------------------------------------ profile

    private JsonObject info(JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("name", user.get("name").getAsString());
        d.addProperty("sex", user.get("sex").getAsString());
        d.addProperty("country", user.get("country").getAsString());
        d.addProperty("company", company.get("name").getAsString());
        for (String key : new String[]{"jobNumber", "job", "jobLevel", "depart", "bookLimit", "bookingFor", "bookProduct",
                "contact", "pushAccount"}) {
            d.add(key, user.get(key).deepCopy());
        }
        d.add("comProduct", company.get("products").deepCopy());
        d.add("certs", user.get("certs").deepCopy());
        d.add("orderRange", user.get("orderRange").deepCopy());
        return d;
    }

    /** Stores sex, country, contacts and certificates of the MyUserInfoBean sent. */
    private JsonObject infoSave(JsonObject user, JsonObject bean) {
        if (bean.has("sex") && !bean.get("sex").isJsonNull()) {
            user.addProperty("sex", bean.get("sex").getAsInt() == 0 ? "女" : "男");
        }
        if (!str(bean, "country").isEmpty()) user.addProperty("country", str(bean, "country"));
        if (bean.has("contact") && bean.get("contact").isJsonObject()) {
            JsonObject sent = bean.getAsJsonObject("contact");
            JsonObject contact = user.getAsJsonObject("contact");
            for (String key : new String[]{"phone", "mobile", "email", "phoneTemp", "mobileTemp", "emailTemp"}) {
                if (sent.has(key) && !sent.get(key).isJsonNull()) contact.addProperty(key, sent.get(key).getAsString());
            }
        }
        if (bean.has("certs") && bean.get("certs").isJsonArray()) {
            JsonArray certs = new JsonArray();
            for (JsonElement e : bean.getAsJsonArray("certs")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject cert = new JsonObject();
                cert.addProperty("cert", str(c, "cert"));
                cert.addProperty("certValid", str(c, "certValid"));
                cert.addProperty("cerType", num(c, "cerType", 0));
                certs.add(cert);
            }
            user.add("certs", certs);
        }
        return ok(info(user), 0);
    }

    private JsonObject rePass(JsonObject user, JsonObject p) throws Exception {
        if (!md5(password(user)).equalsIgnoreCase(str(p, "opwd"))) return fail("原密码错误");
        String npwd = str(p, "npwd");
        if (npwd.isEmpty() || !npwd.equals(str(p, "repwd"))) return fail("两次输入的新密码不一致");
        user.addProperty("password", npwd);
        JsonObject d = new JsonObject();
        d.addProperty("account", account(user));
        return ok(d, 0);
    }

    /** Nations whose name or English name contains the text, or whose code is the text; all for no text. */
    private JsonObject nation(JsonObject p) {
        String text = str(p, "name").trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonElement e : nations) {
            JsonObject n = e.getAsJsonObject();
            if (text.isEmpty() || n.get("name").getAsString().toLowerCase().contains(text)
                    || n.get("nameEn").getAsString().toLowerCase().contains(text)
                    || n.get("code").getAsString().equalsIgnoreCase(text)) {
                list.add(n.deepCopy());
            }
        }
        return ok(list, list.size());
    }

    // ------------------------------------------------------------------ orders and trips

    /** The orders the request's order range, product, dates, passenger and order number let the user see (any state). */
    private List<JsonObject> filtered(JsonObject user, JsonObject p) {
        int range = num(p, "orderRange", 0);
        boolean allowed = false;
        for (JsonElement e : user.getAsJsonArray("orderRange")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(String.valueOf(range))) allowed = true;
        }
        if (!allowed) return null;
        int product = num(p, "product", 0);
        String stime = str(p, "stime"), etime = str(p, "etime");
        String passenger = str(p, "passenger").trim(), orderNo = str(p, "order").trim().toUpperCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            boolean inRange = range == 0 ? o.get("owner").getAsString().equals(account(user))
                    : range == 2 ? o.get("depart").getAsString().equals(user.get("depart").getAsString())
                    : true;    // 4 company, 8 group: the one company
            if (!inRange) continue;
            if (product != 0 && o.get("product").getAsInt() != product) continue;
            String day = o.get("time").getAsString().substring(0, 10);
            if (!stime.isEmpty() && day.compareTo(stime) < 0) continue;
            if (!etime.isEmpty() && day.compareTo(etime) > 0) continue;
            if (!passenger.isEmpty()) {
                boolean found = false;
                for (JsonElement ps : o.getAsJsonArray("passengers")) {
                    if (ps.getAsJsonObject().get("name").getAsString().contains(passenger)) found = true;
                }
                if (!found) continue;
            }
            if (!orderNo.isEmpty() && !o.get("order").getAsString().toUpperCase().contains(orderNo)) continue;
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        return list;
    }

    private JsonObject orderList(JsonObject user, JsonObject p) {
        List<JsonObject> list = filtered(user, p);
        if (list == null) return fail("无权查看该范围的订单");
        int state = num(p, "state", 0);
        if (state != 0) list.removeIf(o -> o.get("state").getAsInt() != state);
        int index = Math.max(1, num(p, "pageindex", 1));
        int size = num(p, "pagesize", 10);
        if (size <= 0) size = 10;
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) page.add(listItem(list.get(i)));
        return ok(page, list.size());
    }

    /** Counts of the matching orders by state: {"0": all, "1": …, "2": …, …}. */
    private JsonObject orderTotal(JsonObject user, JsonObject p) {
        List<JsonObject> list = filtered(user, p);
        if (list == null) return fail("无权查看该范围的订单");
        JsonObject counts = new JsonObject();
        counts.addProperty("0", list.size());
        for (String state : states.keySet()) {
            counts.addProperty(state, list.stream().filter(o -> o.get("state").getAsString().equals(state)).count());
        }
        return ok(counts, list.size());
    }

    private JsonObject listItem(JsonObject o) {
        JsonObject d = new JsonObject();
        int product = o.get("product").getAsInt();
        d.addProperty("order", o.get("order").getAsString());
        d.addProperty("product", product);
        d.addProperty("time", o.get("time").getAsString());
        d.addProperty("state", o.get("state").getAsInt());
        d.addProperty("stateName", stateName(o));
        d.add("total", o.get("total"));
        d.addProperty("matter", o.get("matter").getAsInt());
        JsonArray names = new JsonArray();
        for (JsonElement ps : o.getAsJsonArray("passengers")) names.add(ps.getAsJsonObject().get("name").getAsString());
        d.add("passengers", names);
        if (product == 10) {
            JsonArray info = new JsonArray();
            for (JsonElement s : o.getAsJsonArray("flights")) {
                JsonObject seg = s.getAsJsonObject(), i = new JsonObject();
                i.addProperty("dep", seg.get("dep").getAsString());
                i.addProperty("arr", seg.get("arr").getAsString());
                i.addProperty("airName", seg.get("airName").getAsString());
                i.addProperty("fltno", seg.get("airLine").getAsString() + seg.get("fltno").getAsString());
                i.addProperty("seat", seg.get("seat").getAsString());
                i.addProperty("date", seg.get("date").getAsString());
                i.addProperty("depTime", seg.get("depTime").getAsString());
                i.addProperty("arrTime", seg.get("arrTime").getAsString());
                info.add(i);
            }
            d.add("info", info);
        } else if (product == 20) {
            JsonObject h = o.getAsJsonObject("hotel"), i = new JsonObject();
            for (String key : new String[]{"name", "inDate", "outDate", "room", "roomNum"}) i.add(key, h.get(key));
            d.add("info", i);
        } else {
            JsonObject t = o.getAsJsonObject("train"), i = new JsonObject();
            for (String key : new String[]{"dep", "arr", "train", "seat", "dTime", "aTime"}) i.add(key, t.get(key));
            d.add("info", i);
        }
        return d;
    }

    /** One trip per passenger of the user's own flight and train orders still to travel (state 2). */
    private JsonObject trips(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            int product = o.get("product").getAsInt();
            if (!o.get("owner").getAsString().equals(account(user)) || o.get("state").getAsInt() != 2
                    || (product != 10 && product != 30)) continue;
            JsonElement info;
            String tripDate;
            if (product == 10) {
                JsonArray segs = new JsonArray();
                for (JsonElement s : o.getAsJsonArray("flights")) {
                    JsonObject seg = s.getAsJsonObject(), i = new JsonObject();
                    String date = seg.get("date").getAsString();
                    for (String key : new String[]{"dep", "arr", "airName", "airLine", "fltno", "share", "shareName"}) {
                        i.add(key, seg.get(key));
                    }
                    i.addProperty("depTime", date + " " + seg.get("depTime").getAsString());
                    i.addProperty("arrTime", date + " " + seg.get("arrTime").getAsString());
                    segs.add(i);
                }
                JsonObject first = o.getAsJsonArray("flights").get(0).getAsJsonObject();
                tripDate = first.get("date").getAsString() + "T" + first.get("depTime").getAsString() + ":00";
                info = segs;
            } else {
                JsonObject t = o.getAsJsonObject("train"), i = new JsonObject();
                i.add("depTime", t.get("dTime"));
                i.add("arrTime", t.get("aTime"));
                i.add("diff", t.get("minutes"));
                i.add("depName", t.get("dep"));
                i.add("arrName", t.get("arr"));
                i.add("no", t.get("train"));
                tripDate = t.get("dTime").getAsString();
                info = i;
            }
            for (JsonElement ps : o.getAsJsonArray("passengers")) {
                JsonObject trip = new JsonObject();
                trip.addProperty("order", o.get("order").getAsString());
                trip.addProperty("product", product);
                trip.add("channel", o.get("channel"));
                trip.add("fix", o.get("fix"));
                trip.add("matter", o.get("matter"));
                trip.addProperty("stateName", stateName(o));
                trip.addProperty("time", o.get("time").getAsString());
                trip.add("total", o.get("total"));
                trip.addProperty("tripDate", tripDate);
                trip.add("passenger", ps.deepCopy());
                trip.add("info", info.deepCopy());
                list.add(trip);
            }
        }
        return ok(list, list.size());
    }

    // ------------------------------------------------------------------ payment

    /** The user's own unpaid order of that number and product, else the message to answer. */
    private Object unpaid(JsonObject user, String orderNo, int product) {
        for (JsonObject o : orders) {
            if (o.get("order").getAsString().equals(orderNo) && o.get("owner").getAsString().equals(account(user))
                    && o.get("product").getAsInt() == product) {
                return o.get("state").getAsInt() == 1 ? o : "订单无需支付";
            }
        }
        return "订单不存在";
    }

    private JsonObject wechat(JsonObject user, JsonObject p) throws Exception {
        Object found = unpaid(user, str(p, "order"), num(p, "product", 0));
        if (found instanceof String) return fail((String) found);
        JsonObject wx = company.getAsJsonObject("wechat");
        Map<String, String> param = new TreeMap<>();
        param.put("appid", wx.get("appid").getAsString());
        param.put("partnerid", wx.get("partnerid").getAsString());
        param.put("prepayid", "wx" + LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + randomHex(8));
        param.put("package", "Sign=WXPay");
        param.put("noncestr", randomHex(16));
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        param.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(wx.get("key").getAsString());
        param.put("sign", md5(text.toString()).toUpperCase());
        JsonObject json = new JsonObject();
        param.forEach(json::addProperty);
        JsonObject d = new JsonObject();
        d.add("param", json);
        return ok(d, 0);
    }

    private JsonObject alipay(JsonObject user, JsonObject p) throws Exception {
        int product = num(p, "product", 0);
        Object found = unpaid(user, str(p, "order"), product);
        if (found instanceof String) return fail((String) found);
        JsonObject o = (JsonObject) found;
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.get("order").getAsString());
        biz.addProperty("total_amount", String.format("%.2f", o.get("total").getAsDouble()));
        biz.addProperty("subject", (product == 10 ? "机票订单 " : product == 20 ? "酒店订单 " : "火车票订单 ") + o.get("order").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> param = new TreeMap<>();
        param.put("app_id", company.getAsJsonObject("alipay").get("appId").getAsString());
        param.put("biz_content", biz.toString());
        param.put("charset", "utf-8");
        param.put("format", "JSON");
        param.put("method", "alipay.trade.app.pay");
        param.put("sign_type", "RSA2");
        param.put("timestamp", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        param.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        for (Map.Entry<String, String> e : param.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
                encoded.append('&');
            }
            plain.append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(privateKey);
        signer.update(plain.toString().getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        JsonObject d = new JsonObject();
        d.addProperty("param", encoded + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
        return ok(d, 0);
    }

    /**
     * Air/Pay (flights) and Hotel/Pay (hotels) with a pay type the company offers: "protocol" pays the order by the
     * company's protocol; "wechat" and "alipay" leave it unpaid, to be paid through Pay/Wechat or Pay/Alipay.
     */
    private JsonObject payOrder(JsonObject user, JsonObject p, int product) {
        Object found = unpaid(user, str(p, "order"), product);
        if (found instanceof String) return fail((String) found);
        boolean offered = false;
        for (JsonElement e : company.getAsJsonArray("payTypes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(str(p, "paytype"))) offered = true;
        }
        if (!offered) return fail("不支持的支付方式");
        JsonObject o = (JsonObject) found;
        if ("protocol".equals(str(p, "paytype"))) o.addProperty("state", 2);
        JsonObject d = new JsonObject();
        d.addProperty("order", o.get("order").getAsString());
        d.addProperty("paytype", str(p, "paytype"));
        d.addProperty("state", o.get("state").getAsInt());
        d.addProperty("stateName", stateName(o));
        return ok(d, 0);
    }

    // ------------------------------------------------------------------ helpers

    private String stateName(JsonObject o) {
        return states.get(o.get("state").getAsString()).getAsString();
    }

    private JsonObject user(String account) {
        for (JsonObject u : users) if (account(u).equals(account)) return u;
        return null;
    }

    private JsonObject userByAccOrMobile(String acc) {
        for (JsonObject u : users) {
            if (!acc.isEmpty() && (account(u).equals(acc) || u.get("mobile").getAsString().equals(acc))) return u;
        }
        return null;
    }

    private static String account(JsonObject user) {
        return user.get("account").getAsString();
    }

    private static String password(JsonObject user) {
        return user.get("password").getAsString();
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An int sent as number or as text; def when absent or not a number. */
    private static int num(JsonObject p, String key, int def) {
        try {
            return new BigDecimal(str(p, key).trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return ApiServer.hex(b);
    }

    static String md5(String text) throws Exception {
        return ApiServer.hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
