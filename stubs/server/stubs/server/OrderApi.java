package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static stubs.server.BackendServer.*;

/**
 * Points, the year card and orders of the backend stand-in. An order with something left to pay
 * waits unpaid: paying is the pay stand-in's part, and it answers unpaid.
 */
final class OrderApi {

    private final BackendServer srv;

    OrderApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/selectScoreConfigure", this::scoreRule);
        srv.route("mobile/personalcenter/selectUserScore", this::userScore);
        srv.route("mobile/selectUserInfo", this::selectUserInfo);
        srv.route("mobile/personalcenter/checkVip", this::checkVip);
        srv.route("mobile/personalcenter/vipInfo", this::vipInfo);
        srv.route("mobile/personalcenter/myVip", this::myVip);
        srv.route("mobile/course/order", this::courseOrder);
        srv.route("mobile/theme/order", this::themeOrder);
        srv.route("mobile/personalcenter/orderVip", this::vipOrder);
        srv.route("mobile/transactionflow/getTransactionFlowRecord", this::orderState);
        srv.openRoute("stand-in/pay/notify", this::payNotify);
    }

    /** GET -> {result, reward (yuan per point earned), deductible (points per yuan off)} */
    Object scoreRule(Call c) {
        JsonObject rule = srv.settings().getAsJsonObject("scoreRule");
        JsonObject o = ok("");
        o.addProperty("reward", str(rule, "reward"));
        o.addProperty("deductible", str(rule, "deductible"));
        return o;
    }

    /** GET -> {flag, userScore} */
    Object userScore(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject o = ok("");
        o.addProperty("userScore", num(c.user, "points"));
        return o;
    }

    /** GET -> {result, resultData{phone, realname, ID_card}} */
    Object selectUserInfo(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject d = new JsonObject();
        d.addProperty("phone", str(c.user, "phoneNumber"));
        d.addProperty("realname", str(c.user, "realName"));
        d.addProperty("ID_card", str(c.user, "IDCard"));
        JsonObject o = ok("");
        o.add("resultData", d);
        return o;
    }

    static boolean isVip(JsonObject user) {
        return lng(user, "vipTime") > System.currentTimeMillis();
    }

    /** GET -> {flag, isVip} */
    Object checkVip(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject o = ok("");
        o.addProperty("isVip", isVip(c.user));
        return o;
    }

    /** GET -> {result, vipCost, vipVal, timeId, isVip} */
    Object vipInfo(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject o = ok("");
        copy(srv.settings().getAsJsonObject("vip"), o, "vipCost", "vipVal", "timeId");
        o.addProperty("isVip", isVip(c.user));
        return o;
    }

    /** {page, pageSize, cycle, type} -> VipBean {flag, dataList[{createTime, objectName, payment, validity}]} */
    Object myVip(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : listOf(c.user, "orders")) {
            if ("vip".equals(str(order, "kind")) && bool(order, "paid")) {
                JsonObject row = new JsonObject();
                row.addProperty("createTime", day.format(new java.util.Date(lng(order, "createTime"))));
                row.addProperty("objectName", str(order, "objectName"));
                row.addProperty("payment", num(order, "paymentType") == 1 ? "微信" : "支付宝");
                row.addProperty("validity", day.format(new java.util.Date(lng(c.user, "vipTime"))));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("page", 1), c.i("pageSize", 10)));
        return o;
    }

    /**
     * Makes an order for the price less the points asked for. Nothing left to pay: the item is
     * given at once. Else the order waits unpaid and the answer carries the pay request.
     */
    JsonObject order(Call c, String kind, int objectId, String objectName, double price) {
        JsonObject user = c.user;
        int points = 0;
        if ("true".equals(c.s("integralDeductible"))) {
            int perYuan = Math.max(1, num(srv.settings().getAsJsonObject("scoreRule"), "deductible"));
            points = (int) Math.min(num(user, "points"), Math.floor(price) * perYuan) / perYuan * perYuan;
            price = price - points / perYuan;
        }
        JsonObject order = new JsonObject();
        String num = kind.substring(0, 1).toUpperCase() + System.currentTimeMillis() + srv.random.nextInt(1000);
        order.addProperty("num", num);
        order.addProperty("kind", kind);
        order.addProperty("objectId", objectId);
        order.addProperty("objectName", objectName);
        order.addProperty("amount", price);
        order.addProperty("points", points);
        order.addProperty("paymentType", c.i("paymentType", 0));
        order.addProperty("paid", false);
        order.addProperty("createTime", System.currentTimeMillis());
        arr(user, "orders").add(order);
        JsonObject o = ok("");
        o.addProperty("num", num);
        o.addProperty("realPrice", price);
        if (price <= 0) {
            settle(user, order);
            o.addProperty("msg", "购买成功");
            return o;
        }
        String amount = String.format(java.util.Locale.US, "%.2f", price);
        // This Alipay order string is plain query text with no app_id, sign or sign_type, unlike
        // the signed order string the Alipay app SDK expects to start a payment.
        o.addProperty("aliPayResult", "out_trade_no=" + num + "&total_amount=" + amount + "&subject=" + objectName);
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", "stand-in");
        wx.addProperty("partnerId", "stand-in");
        wx.addProperty("prepayId", num);
        wx.addProperty("packageValue", "Sign=WXPay");
        wx.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", "");
        o.add("wxPayResult", wx);
        o.add("payResult", wx.deepCopy());
        o.addProperty("msg", "订单已生成，请支付");
        return o;
    }

    /**
     * A paid (or free) order gives its item, takes the points used and gives the reward the buy page
     * promises: a point for each scoreRule.reward yuan paid (the postage of a paper copy promises none).
     */
    void settle(JsonObject user, JsonObject order) {
        order.addProperty("paid", true);
        String kind = str(order, "kind");
        srv.center.addPoints(user, -num(order, "points"), "购买《" + str(order, "objectName") + "》抵扣");
        int perPoint = num(srv.settings().getAsJsonObject("scoreRule"), "reward");
        if (!"paper".equals(kind) && perPoint > 0) {
            srv.center.addPoints(user, (int) Math.floor(dbl(order, "amount") / perPoint), "购买《" + str(order, "objectName") + "》奖励");
        }
        if ("course".equals(kind)) {
            JsonObject course = find(srv.list("courses"), "courseId", str(order, "objectId"));
            if (course != null && entry(user, "courses", "courseId", num(course, "courseId")) == null) {
                srv.courses.grantCourse(user, course);
            }
        } else if ("theme".equals(kind)) {
            JsonObject mine = entry(user, "themes", "themeId", num(order, "objectId"));
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("themeId", num(order, "objectId"));
                arr(user, "themes").add(mine);
            }
            mine.addProperty("applyStatus", 3);
        } else if ("vip".equals(kind)) {
            long from = Math.max(System.currentTimeMillis(), lng(user, "vipTime"));
            long days = num(srv.settings().getAsJsonObject("vip"), "days");
            user.addProperty("vipTime", from + days * 24L * 3600 * 1000);
        } else if ("paper".equals(kind)) {
            srv.certificates.settle(user, order);
        }
    }

    /** {integralDeductible, courseId, vip, paymentType} -> {flag, num, aliPayResult | wxPayResult, qrCode} */
    Object courseOrder(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject course = find(srv.list("courses"), "courseId", c.s("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        if (entry(c.user, "courses", "courseId", num(course, "courseId")) != null) {
            return fail("您已购买该课程");
        }
        if ("true".equals(c.s("vip"))) {
            if (num(course, "is_vip") == 0) {
                return fail("该课程不支持年卡领取");
            }
            if (!isVip(c.user)) {
                return fail("您还不是年卡会员");
            }
            srv.courses.grantCourse(c.user, course);
            JsonObject o = ok("领取成功");
            o.addProperty("num", "Y" + System.currentTimeMillis());
            o.addProperty("qrCode", "");
            return o;
        }
        return order(c, "course", num(course, "courseId"), str(course, "courseName"), dbl(course, "price"));
    }

    /** {integralDeductible, themeId, paymentType} -> {result, flag, num, aliPayResult | wxPayResult} */
    Object themeOrder(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject t = find(srv.list("themes"), "themeId", c.s("themeId"));
        if (t == null) {
            return fail("证书课程不存在");
        }
        JsonObject mine = entry(c.user, "themes", "themeId", num(t, "themeId"));
        if (mine != null && num(mine, "applyStatus") == 3) {
            return fail("您已购买该证书课程");
        }
        return order(c, "theme", num(t, "themeId"), str(t, "themeName"), dbl(t, "price"));
    }

    /** {integralDeductible, paymentType} -> {flag, num, aliPayResult | wxPayResult} */
    Object vipOrder(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject vip = srv.settings().getAsJsonObject("vip");
        return order(c, "vip", num(vip, "timeId"), str(vip, "objectName"), dbl(vip, "vipCost"));
    }

    /** {num} -> {result 1 paid | 0 not paid, msg} */
    Object orderState(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject order = find(listOf(c.user, "orders"), "num", c.s("num"));
        if (order == null) {
            return fail("订单不存在");
        }
        return bool(order, "paid") ? ok("支付成功") : fail("订单未支付");
    }

    /**
     * The pay provider's notice, sent with no session, that an order was paid: {out_trade_no} names
     * it -> {result, num}. No app call makes it (the pay stand-ins answer unpaid), so only a test's
     * own call pays an order.
     */
    Object payNotify(Call c) {
        for (JsonObject user : srv.list("users")) {
            JsonObject order = find(listOf(user, "orders"), "num", c.s("out_trade_no"));
            if (order != null) {
                if (!bool(order, "paid")) {
                    settle(user, order);
                }
                JsonObject o = ok("支付成功");
                o.addProperty("num", str(order, "num"));
                return o;
            }
        }
        return fail("订单不存在");
    }
}
