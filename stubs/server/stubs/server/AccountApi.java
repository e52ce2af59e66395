package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import java.util.UUID;

import static stubs.server.BackendServer.*;

/**
 * Log-in, SMS code, log-out, version and about, the organisation and position lookups, and the
 * personal centre (profile, card, messages) of the backend stand-in.
 */
final class AccountApi {

    private final BackendServer srv;
    /** smsKeyId -> {phone, code, sent at} of each SMS code sent for sign-up or a password reset */
    final Map<String, String[]> smsKeys = new HashMap<>();
    /** smsKeyId -> the userKeyId given out with that password-reset code, until the code is checked */
    final Map<String, String> resetKeys = new HashMap<>();
    /** userKeyId -> userId, once its reset code passed the picture and SMS check */
    final Map<String, Integer> userKeys = new HashMap<>();
    /** imgKeyId -> the digits its captcha picture shows */
    final Map<String, String> captchas = new HashMap<>();

    AccountApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.openRoute("mobile/login", this::login);
        srv.openRoute("mobile/login/codeSend", this::codeSend);
        srv.openRoute("mobile/version", this::version);
        srv.openRoute("mobile/getNewVersion", this::version);
        srv.openRoute("mobile/sys/about", this::about);
        srv.openRoute("web/intranet/listEhrdepartment", this::listOrganisations);
        srv.openRoute("web/intranet/listPosition", this::listPositions);
        srv.openRoute("mobile/getPhoneCode", this::registerCode);
        srv.openRoute("mobile/register", this::registerUser);
        srv.openRoute("mobile/getPhoneVerifyCode", this::resetCode);
        srv.openRoute("mobile/get-captcha.jpg", this::captcha);
        srv.openRoute("mobile/forgetCheckVerificationCode", this::resetCheck);
        srv.openRoute("mobile/changePassword", this::changePassword);
        srv.openRoute("download/ccfa.apk", this::appPackage);
        srv.route("mobile/logout", this::logout);
        srv.route("mobile/homeInfo", this::homeInfo);
        srv.route("mobile/personalInfo", this::personalInfo);
        srv.route("mobile/update", this::updateInfo);
        srv.route("mobile/saveUserInfo", this::saveUserInfo);
        srv.route("mobile/personalcenter/unread/message/list", this::unreadCount);
        srv.route("mobile/personalcenter/message/list", this::messageList);
        srv.route("mobile/personalcenter/message/detail", this::messageDetail);
        srv.route("mobile/personalcenter/message/delete", this::messageDelete);
    }

    /**
     * {userName (phone or e-mail), pwd (AESUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER")), deviceNumber,
     * verNo, shaCode, clientType} -> UserEntity {result, msg, userId, token, photo, phoneNumber, userName}
     */
    Object login(Call c) {
        String name = c.s("userName");
        if (name.isEmpty()) {
            return fail("请输入用户名");
        }
        JsonObject u = srv.userByName(name);
        if (u == null) {
            return fail("用户不存在");
        }
        if (!PasswordCodec.matches(c.s("pwd"), str(u, "password"))
                && !(u.has("pwdCipher") && c.s("pwd").equals(str(u, "pwdCipher")))) {
            return fail("用户名或密码错误");
        }
        u.addProperty("deviceNumber", c.s("deviceNumber"));
        return startSession(u, ok("登录成功"));
    }

    /**
     * Opens a session for the user and answers as log-in does. The user's older sessions end: their
     * tokens are answered with HTTP 460 (logged in elsewhere) from now on.
     */
    JsonObject startSession(JsonObject u, JsonObject o) {
        srv.sessions.entrySet().removeIf(e -> {
            if (e.getValue() == num(u, "userId")) {
                srv.replaced.add(e.getKey());
                return true;
            }
            return false;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        srv.sessions.put(token, num(u, "userId"));
        o.addProperty("userId", num(u, "userId"));
        o.addProperty("token", token);
        o.addProperty("photo", str(u, "photo"));
        o.addProperty("phoneNumber", str(u, "phoneNumber"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("realName", str(u, "realName"));
        o.addProperty("email", str(u, "email"));
        return o;
    }

    /** {phoneNumber, equipment_udid} -> {result, msg}; 10101 when asked again within 60 s. */
    Object codeSend(Call c) {
        String phone = c.s("phoneNumber");
        if (srv.userByName(phone) == null) {
            return fail("该账号未注册");
        }
        String[] last = srv.smsCodes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < 60000) {
            JsonObject o = fail("验证码已发送，请60秒后再试");
            o.addProperty("result", 10101);
            return o;
        }
        String code = String.format("%06d", srv.random.nextInt(1000000));
        srv.smsCodes.put(phone, new String[]{code, String.valueOf(now)});
        // stands in for the SMS gateway: the code goes to the phone (the console), not into the reply
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送");
    }

    Object logout(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        srv.sessions.remove(c.token);
        return ok("退出成功");
    }

    /** {verNo} -> {result, verNo, verName, downloadUrl (also as url, name), updateContent, isForce, hasNew} */
    Object version(Call c) {
        JsonObject app = srv.settings().getAsJsonObject("app");
        JsonObject o = ok("");
        copy(app, o, "verNo", "verName", "downloadUrl", "updateContent", "isForce");
        o.addProperty("url", srv.baseUrl() + "/" + str(app, "downloadUrl"));
        o.addProperty("name", str(app, "downloadUrl").substring(str(app, "downloadUrl").lastIndexOf('/') + 1));
        o.addProperty("hasNew", c.has("verNo") && c.i("verNo", 0) < num(app, "verNo") ? 1 : 0);
        return o;
    }

    Object about(Call c) {
        JsonObject o = ok("");
        copy(srv.settings(), o, "sysUrl", "sysPhone");
        return o;
    }

    /** {name, pagesize, fatherId} -> {result, resultData[{number, name}]} */
    Object listOrganisations(Call c) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject org : srv.list("organisations")) {
            boolean underFather = !c.has("fatherId") ? !str(org, "fatherId").isEmpty()
                    : c.s("fatherId").equals(str(org, "fatherId"));
            if (underFather && contains(str(org, "name"), c.s("name"))) {
                JsonObject row = new JsonObject();
                copy(org, row, "number", "name");
                hits.add(row);
            }
        }
        JsonObject o = ok("");
        int size = c.has("pagesize") ? c.i("pagesize", 10) : c.i("pageSize", 10);
        o.add("resultData", page(hits, c.i("pageIndex", 1), size));
        return o;
    }

    /** -> {result, data[{standardPosition, positionName}]} */
    Object listPositions(Call c) {
        JsonObject o = ok("");
        JsonArray a = new JsonArray();
        for (JsonObject p : srv.list("positions")) {
            a.add(p.deepCopy());
        }
        o.add("data", a);
        return o;
    }

    /** Rank (1 = best) of the user among all users by one number. */
    int rank(JsonObject user, String key) {
        int better = 0;
        for (JsonObject u : srv.list("users")) {
            if (dbl(u, key) > dbl(user, key)) {
                better++;
            }
        }
        return better + 1;
    }

    /** GET -> {result, resultData{photo, realName, phone, userName, credits, points, creditsRank, pk, pkRank, vipTime, isHasTrain}} */
    Object homeInfo(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject u = c.user;
        JsonObject d = new JsonObject();
        d.addProperty("photo", str(u, "photo"));
        d.addProperty("realName", str(u, "realName"));
        d.addProperty("phone", str(u, "phoneNumber"));
        d.addProperty("userName", str(u, "userName"));
        d.addProperty("credits", str(u, "credits"));
        d.addProperty("points", str(u, "points"));
        d.addProperty("creditsRank", String.valueOf(rank(u, "credits")));
        d.addProperty("pk", str(u, "pk"));
        d.addProperty("pkRank", String.valueOf(rank(u, "pk")));
        d.addProperty("vipTime", lng(u, "vipTime"));
        d.addProperty("isHasTrain", srv.trains.teachesAClass(u));
        JsonObject o = ok("");
        o.add("resultData", d);
        return o;
    }

    /** GET -> {result, resultData{realname, userName, sex, highestEdu, email, userIdentity, ...}} */
    Object personalInfo(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject u = c.user;
        JsonObject d = new JsonObject();
        d.addProperty("realname", str(u, "realName"));
        copy(u, d, "userName", "sex", "highestEdu", "email", "userIdentity", "emploeeStrucName", "strucId",
                "standardPosition", "positionName");
        if (!u.has("highestEdu")) {
            // No education chosen yet (a new sign-up): the form reads only the codes of its picker (2-8), so the
            // answer is the picker's first entry, where the picker starts.
            d.addProperty("highestEdu", 2);
        }
        d.addProperty("phone", str(u, "phoneNumber"));
        JsonObject o = ok("");
        o.add("resultData", d);
        return o;
    }

    /**
     * {realname, userName, sex, highestEdu?, email, userIdentity, deptName | depId,
     * standardPositionName | standardPosition} -> {result, msg}; later reads show the new values.
     */
    Object updateInfo(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject u = c.user;
        if (c.p.has("realname")) {
            u.addProperty("realName", c.s("realname"));
        }
        if (c.p.has("userName")) {
            u.addProperty("userName", c.s("userName"));
        }
        if (c.has("sex")) {
            u.addProperty("sex", c.i("sex", 1));
        }
        if (c.has("highestEdu")) {
            u.addProperty("highestEdu", c.s("highestEdu"));
        }
        if (c.p.has("email")) {
            u.addProperty("email", c.s("email"));
        }
        if (c.has("userIdentity")) {
            u.addProperty("userIdentity", c.i("userIdentity", 1));
        }
        if (c.has("depId")) {
            JsonObject org = find(srv.list("organisations"), "number", c.s("depId"));
            u.addProperty("strucId", c.s("depId"));
            u.addProperty("emploeeStrucName", org == null ? "" : str(org, "name"));
        } else if (c.p.has("deptName")) {
            u.addProperty("strucId", "");
            u.addProperty("emploeeStrucName", c.s("deptName"));
        }
        if (c.has("standardPosition")) {
            JsonObject pos = find(srv.list("positions"), "standardPosition", c.s("standardPosition"));
            u.addProperty("standardPosition", c.i("standardPosition", 0));
            u.addProperty("positionName", pos == null ? "" : str(pos, "positionName"));
        } else if (c.p.has("standardPositionName")) {
            u.addProperty("standardPosition", 0);
            u.addProperty("positionName", c.s("standardPositionName"));
        }
        return ok("保存成功");
    }

    /** {headPath?, realname?, IDCard?} -> {result, msg} */
    Object saveUserInfo(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        if (c.has("headPath")) {
            c.user.addProperty("photo", c.s("headPath"));
        }
        if (c.has("realname")) {
            c.user.addProperty("realName", c.s("realname"));
        }
        if (c.has("IDCard")) {
            c.user.addProperty("IDCard", c.s("IDCard"));
        }
        return ok("保存成功");
    }

    /** GET -> {result, unreadTotal} */
    Object unreadCount(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int unread = 0;
        for (JsonObject m : srv.list("messages")) {
            if (num(m, "userId") == num(c.user, "userId") && !bool(m, "read")) {
                unread++;
            }
        }
        JsonObject o = ok("");
        o.addProperty("unreadTotal", unread);
        return o;
    }

    List<JsonObject> myMessages(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : srv.list("messages")) {
            if (num(m, "userId") == num(user, "userId")) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(lng(b, "time"), lng(a, "time")));
        return out;
    }

    /**
     * {pageIndex, pageSize} -> {result, time, resultData{items[{number, name, type, sendTime, readStatus}]}};
     * type is where the message comes from: 1 exam, 2 course, 3 Q&A, 4 survey, 5 information, 6 theme, 7 PK.
     */
    Object messageList(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : myMessages(c.user)) {
            JsonObject row = new JsonObject();
            row.add("number", m.get("messageId"));
            row.add("name", m.get("title"));
            row.add("type", m.get("type"));
            row.add("sendTime", m.get("time"));
            row.addProperty("readStatus", bool(m, "read") ? 1 : 0);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("items", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.add("resultData", d);
        return o;
    }

    /** {messageId} -> {result, resultData{name, sendTime, content}}; the message is then read. */
    Object messageDetail(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject m = find(myMessages(c.user), "messageId", c.s("messageId"));
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("read", true);
        JsonObject d = new JsonObject();
        d.add("name", m.get("title"));
        d.add("sendTime", m.get("time"));
        d.add("content", m.get("content"));
        JsonObject o = ok("");
        o.add("resultData", d);
        return o;
    }

    /** {messageId} -> {result, msg} */
    Object messageDelete(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject m = find(myMessages(c.user), "messageId", c.s("messageId"));
        if (m == null) {
            return fail("消息不存在");
        }
        srv.data.getAsJsonArray("messages").remove(m);
        return ok("删除成功");
    }

    // ------------------------------------------------------------------ sign-up and password reset

    /** A new six-digit code for the phone under a new smsKeyId; null when one was sent within 60 s. */
    String newSmsKey(String phone) {
        long now = System.currentTimeMillis();
        for (String[] k : smsKeys.values()) {
            if (k[0].equals(phone) && now - Long.parseLong(k[2]) < 60000) {
                return null;
            }
        }
        String key = UUID.randomUUID().toString();
        String code = String.format("%06d", srv.random.nextInt(1000000));
        smsKeys.put(key, new String[]{phone, code, String.valueOf(now)});
        // stands in for the SMS gateway: the person at the console reads the code here
        System.out.println("SMS to " + phone + ": " + code);
        return key;
    }

    /** The phone the code was sent to when smsKeyId and the code match, else null. */
    String checkSms(String smsKeyId, String code) {
        String[] k = smsKeys.get(smsKeyId);
        return k != null && !code.isEmpty() && k[1].equals(code) ? k[0] : null;
    }

    /** {phone, equipmentId} -> {flag, msg, smsKeyId}: the sign-up code for a phone not yet registered. */
    Object registerCode(Call c) {
        String phone = c.s("phone");
        if (!phone.matches("1[0-9]{10}")) {
            return fail("请输入正确的手机号码");
        }
        if (srv.userByName(phone) != null) {
            return fail("该手机号已注册");
        }
        String key = newSmsKey(phone);
        if (key == null) {
            return fail("验证码已发送，请60秒后再试");
        }
        JsonObject o = ok("验证码已发送");
        o.addProperty("smsKeyId", key);
        return o;
    }

    /**
     * {phone, smsKeyId, smsCode, pwd (as at log-in)} -> the new user logged in, as from log-in.
     * The code must be the one sent to that phone.
     */
    Object registerUser(Call c) {
        String phone = c.s("phone");
        if (!phone.equals(checkSms(c.s("smsKeyId"), c.s("smsCode")))) {
            return fail("验证码不正确");
        }
        if (srv.userByName(phone) != null) {
            return fail("该手机号已注册");
        }
        if (c.s("pwd").isEmpty()) {
            return fail("请输入密码");
        }
        smsKeys.remove(c.s("smsKeyId"));
        int id = 0;
        for (JsonObject u : srv.list("users")) {
            id = Math.max(id, num(u, "userId"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", id + 1);
        u.addProperty("phoneNumber", phone);
        u.addProperty("email", "");
        u.addProperty("pwdCipher", c.s("pwd"));
        u.addProperty("userName", phone);
        u.addProperty("realName", "");
        u.addProperty("sex", 1);
        u.addProperty("userIdentity", 4);
        u.addProperty("photo", "");
        u.addProperty("credits", 0);
        u.addProperty("points", 0);
        u.addProperty("pk", 0);
        u.addProperty("vipTime", 0);
        srv.data.getAsJsonArray("users").add(u);
        return startSession(u, ok("注册成功"));
    }

    /**
     * {phone, equipmentId, verType=3} -> {result, msg, smsKeyId, userKeyId}: a reset code for a
     * registered phone; 10101 when one was sent within 60 s.
     */
    Object resetCode(Call c) {
        JsonObject u = srv.userByName(c.s("phone"));
        if (u == null || !c.s("phone").equals(str(u, "phoneNumber"))) {
            return fail("该手机号未注册");
        }
        String key = newSmsKey(c.s("phone"));
        if (key == null) {
            JsonObject o = fail("验证码已发送，请60秒后再试");
            o.addProperty("result", 10101);
            return o;
        }
        String userKey = UUID.randomUUID().toString();
        resetKeys.put(key, userKey);
        JsonObject o = ok("验证码已发送");
        o.addProperty("smsKeyId", key);
        o.addProperty("userKeyId", userKey);
        return o;
    }

    /** ?imgId= -> a PNG showing four digits; the digits are kept for that imgId. */
    Object captcha(Call c) throws Exception {
        String code = String.format("%04d", srv.random.nextInt(10000));
        captchas.put(c.s("imgId"), code);
        // seven segments per digit (a top, b top right, c bottom right, d bottom, e bottom left,
        // f top left, g middle), drawn as bars so that no font is needed
        String[] lit = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            int x = 10 + i * 27;
            String on = lit[code.charAt(i) - '0'];
            int[][] bars = {{x, 6, 16, 3}, {x + 14, 6, 3, 16}, {x + 14, 21, 3, 16}, {x, 35, 16, 3},
                    {x, 21, 3, 16}, {x, 6, 3, 16}, {x, 20, 16, 3}};
            for (int s = 0; s < 7; s++) {
                if (on.indexOf('a' + s) >= 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** {imgKeyId, smsKeyId, imgCode, smsCode} -> {result, msg}: both codes must match; the code's userKeyId then counts. */
    Object resetCheck(Call c) {
        String img = captchas.remove(c.s("imgKeyId"));
        if (img == null || !img.equals(c.s("imgCode"))) {
            return fail("图形验证码不正确");
        }
        String phone = checkSms(c.s("smsKeyId"), c.s("smsCode"));
        if (phone == null) {
            return fail("短信验证码不正确");
        }
        String userKey = resetKeys.remove(c.s("smsKeyId"));
        if (userKey != null) {
            userKeys.put(userKey, num(srv.userByName(phone), "userId"));
        }
        return ok("验证成功");
    }

    /** {userKeyId (checked by resetCheck), pwd (as at log-in)} -> {result, msg}; the old password stops working. */
    Object changePassword(Call c) {
        Integer userId = userKeys.get(c.s("userKeyId"));
        if (userId == null) {
            return fail("请先完成验证");
        }
        if (c.s("pwd").isEmpty()) {
            return fail("请输入新密码");
        }
        userKeys.remove(c.s("userKeyId"));
        JsonObject u = srv.userById(userId);
        u.remove("password");
        u.addProperty("pwdCipher", c.s("pwd"));
        return ok("密码修改成功");
    }

    /** The installable package that the version answer names: a small zip made from the version data. */
    Object appPackage(Call c) throws Exception {
        JsonObject app = srv.settings().getAsJsonObject("app");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("verNo=" + str(app, "verNo") + "\nverName=" + str(app, "verName") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Raw(200, "application/vnd.android.package-archive", out.toByteArray());
    }
}
