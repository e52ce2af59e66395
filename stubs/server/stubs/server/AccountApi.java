package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubs.server.BackendServer.*;

/**
 * Log-in, SMS code, log-out, version and about, the organisation and position lookups, and the
 * personal centre (profile, card, messages) of the backend stand-in.
 */
final class AccountApi {

    private final BackendServer srv;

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
        if (!PasswordCodec.matches(c.s("pwd"), str(u, "password"))) {
            return fail("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        srv.sessions.put(token, num(u, "userId"));
        u.addProperty("deviceNumber", c.s("deviceNumber"));
        JsonObject o = ok("登录成功");
        o.addProperty("userId", num(u, "userId"));
        o.addProperty("token", token);
        o.addProperty("photo", str(u, "photo"));
        o.addProperty("phoneNumber", str(u, "phoneNumber"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("realName", str(u, "realName"));
        o.addProperty("email", str(u, "email"));
        return o;
    }

    /** {phoneNumber, equipment_udid} -> {result, code, msg}; 10101 when asked again within 60 s. */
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
        JsonObject o = ok("验证码已发送");
        o.addProperty("code", code);
        return o;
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
        o.addProperty("url", str(app, "downloadUrl"));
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

    /** GET -> {result, resultData{photo, realName, phone, userName, credits, points, creditsRank, pk, pkRank, vipTime}} */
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

    /** {pageIndex, pageSize} -> {result, time, resultData{items[{number, name, type, sendTime, readStatus}]}} */
    Object messageList(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : myMessages(c.user)) {
            JsonObject row = new JsonObject();
            row.add("number", m.get("messageId"));
            row.add("name", m.get("title"));
            row.addProperty("type", 1);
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
}
