package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.BackendServer.*;

/**
 * PK quiz duels of the backend stand-in: rules, categories, joining and random matching, the
 * paper, answers (scored against the key), submitting, the winner, levels and points, live
 * duels, watching, history, user detail and rankings.
 * <p>
 * Seed (seed-pk.json): pkRules (HTML), pkCategories, pkQuestions (with their correct options),
 * pkLevels (name and the points it starts at), pkPaperSize, pkTimeLimit (seconds), pkDuels (finished duels). A user's PK
 * points are the "pk" field of the user. The duel room is the XMPP multi-user chat
 * "PKID@conference.HOST" (prosody, see stubs/prosody): like the real backend, this server posts
 * there each answer as {type 1, content "userId,questionId"}, each submission as
 * {type 2, content userId} and the end of the duel (the second submission) as {type 4, content userId}.
 */
final class PkApi {

    private static final int WIN_POINTS = 10;
    private static final int LOSE_POINTS = 2;

    private final BackendServer srv;
    private XMPPConnection xmpp;
    private final Map<String, MultiUserChat> rooms = new HashMap<>();

    PkApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/PK/introductions", this::rules);
        srv.route("mobile/PK/getUnfinishedPk", this::unfinished);
        srv.route("mobile/PK/category", this::categories);
        srv.route("mobile/PK/joinPk", this::join);
        srv.route("mobile/PK/matchRandom", this::match);
        srv.route("mobile/PK/getPkPaper", this::paper);
        srv.route("mobile/PK/postAnswer", this::answer);
        srv.route("mobile/PK/result", this::submit);
        srv.route("mobile/PK/PKilling/list", this::live);
        srv.route("mobile/PK/watching", this::watching);
        srv.route("mobile/PK/MyPK/detail", this::detail);
        srv.route("mobile/PK/MyPK/userDetail", this::userDetail);
        srv.route("mobile/PK/MyPK/list", this::history);
        srv.route("mobile/PK/MyPK/rank", this::rank);
        srv.route("mobile/PK/MyPK/rankDetails", this::rankDetails);
    }

    // ------------------------------------------------------------------ data

    private List<JsonObject> duels() {
        if (!srv.data.has("pkDuels")) {
            srv.data.add("pkDuels", new JsonArray());
        }
        return srv.list("pkDuels");
    }

    private JsonObject duel(String pkId) {
        return find(duels(), "pkId", pkId);
    }

    private static JsonObject player(JsonObject duel, int userId) {
        for (JsonObject p : listOf(duel, "players")) {
            if (num(p, "userId") == userId) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject other(JsonObject duel, int userId) {
        for (JsonObject p : listOf(duel, "players")) {
            if (num(p, "userId") != userId) {
                return p;
            }
        }
        return null;
    }

    private String cateName(int cateId) {
        return str(find(srv.list("pkCategories"), "cateId", String.valueOf(cateId)), "cateName");
    }

    /** The level a number of points reaches, and the next one (null at the top). */
    private JsonObject[] levels(int points) {
        JsonObject at = null;
        JsonObject next = null;
        for (JsonObject l : srv.list("pkLevels")) {
            if (num(l, "min") <= points) {
                at = l;
            } else if (next == null) {
                next = l;
            }
        }
        return new JsonObject[]{at, next};
    }

    /** Finished duels of a user: {total, wins}. */
    private int[] record(int userId) {
        int total = 0;
        int wins = 0;
        for (JsonObject d : duels()) {
            if (bool(d, "over") && player(d, userId) != null) {
                total++;
                if (num(d, "winnerId") == userId) {
                    wins++;
                }
            }
        }
        return new int[]{total, wins};
    }

    private double winRate(int userId) {
        int[] r = record(userId);
        return r[0] == 0 ? 0 : Math.round(r[1] * 1000.0 / r[0]) / 10.0;
    }

    /** The question a player is on: the first of the paper not answered yet, else the last one. */
    private static int currentQuestion(JsonObject duel, JsonObject p) {
        JsonArray ids = arr(duel, "questionIds");
        for (JsonElement id : ids) {
            boolean answered = false;
            for (JsonObject a : listOf(p, "answers")) {
                answered |= str(a, "questionId").equals(id.getAsString());
            }
            if (!answered) {
                return id.getAsInt();
            }
        }
        return ids.size() == 0 ? 0 : ids.get(ids.size() - 1).getAsInt();
    }

    /**
     * A player as PKUserBean / PkBoth read it. pkTime is the time since the duel started and totalTime
     * the time the paper allows (pkTimeLimit, seconds), both in the given unit: the players' screen
     * (FragmentPKInfo1) counts seconds, the watchers' (FragmentPKLock1) milliseconds.
     */
    private JsonObject userRow(JsonObject duel, JsonObject p, long unitMillis) {
        JsonObject u = srv.userById(num(p, "userId"));
        JsonObject r = new JsonObject();
        r.addProperty("userId", num(p, "userId"));
        r.addProperty("userName", str(u, "userName"));
        r.addProperty("photo", str(u, "photo"));
        r.addProperty("winningGrate", winRate(num(p, "userId")));
        r.addProperty("level", str(levels(num(u, "pk"))[0], "level"));
        r.addProperty("isSubmit", bool(p, "submitted") ? 1 : 0);
        r.addProperty("pkTime", Math.max(0, System.currentTimeMillis() - lng(duel, "startTime")) / unitMillis);
        r.addProperty("totalTime", num(srv.data, "pkTimeLimit") * 1000L / unitMillis);
        r.addProperty("currentQuestionId", currentQuestion(duel, p));
        r.addProperty("pkId", str(duel, "pkId"));
        r.addProperty("pkName", cateName(num(duel, "cateId")));
        return r;
    }

    private JsonArray questions(JsonObject duel) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(duel, "questionIds")) {
            JsonObject q = find(srv.list("pkQuestions"), "questionId", id.getAsString());
            JsonObject row = new JsonObject();
            copy(q, row, "questionId", "questionType", "questionContent", "options");
            out.add(row);
        }
        return out;
    }

    // ------------------------------------------------------------------ the room

    /** Posts one message to the duel's room; without a running XMPP server it is only logged. */
    private void post(String pkId, int type, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("type", String.valueOf(type));
        body.addProperty("content", content);
        try {
            if (xmpp == null || !xmpp.isConnected()) {
                String host = java.net.URI.create(srv.baseUrl()).getHost();
                ConnectionConfiguration config = new ConnectionConfiguration(host, 5222, host);
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                xmpp = new XMPPConnection(config);
                xmpp.connect();
                xmpp.loginAnonymously();
                rooms.clear();
            }
            MultiUserChat room = rooms.get(pkId);
            if (room == null) {
                room = new MultiUserChat(xmpp, pkId + "@conference." + xmpp.getServiceName());
                room.join("server", "", new DiscussionHistory(), SmackConfiguration.getPacketReplyTimeout());
                rooms.put(pkId, room);
            }
            room.sendMessage(body.toString());
        } catch (Exception e) {
            System.out.println("(PK room " + pkId + " not reached: " + e + ")");
        }
    }

    // ------------------------------------------------------------------ answers

    /** GET -> {result, content (HTML)} */
    Object rules(Call c) {
        JsonObject o = ok("");
        o.addProperty("content", str(srv.data, "pkRules"));
        return o;
    }

    /** GET -> {result, pkId ("" when none), current, partner}: a matched duel the user has not submitted. */
    Object unfinished(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int me = num(c.user, "userId");
        JsonObject o = ok("");
        o.addProperty("pkId", "");
        for (JsonObject d : duels()) {
            JsonObject p = player(d, me);
            if (p != null && !bool(d, "over") && arr(d, "players").size() == 2 && !bool(p, "submitted")) {
                o.addProperty("pkId", str(d, "pkId"));
                o.add("current", userRow(d, p, 1000));
                o.add("partner", userRow(d, other(d, me), 1000));
            }
        }
        return o;
    }

    /** -> {result, dataList[{cateId, cateName}]} */
    Object categories(Call c) {
        JsonObject o = ok("");
        o.add("dataList", srv.data.getAsJsonArray("pkCategories").deepCopy());
        return o;
    }

    /** {cateId}: joins a waiting duel of that category by someone else, else opens one. -> {result, pkId} */
    Object join(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int cateId = c.i("cateId", 0);
        if (cateName(cateId).isEmpty()) {
            return fail("分类不存在");
        }
        int me = num(c.user, "userId");
        JsonObject joined = null;
        for (JsonObject d : duels()) {
            if (!bool(d, "over") && num(d, "cateId") == cateId && arr(d, "players").size() == 1
                    && player(d, me) == null) {
                joined = d;
                break;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", me);
        p.add("answers", new JsonArray());
        if (joined == null) {
            joined = new JsonObject();
            int id = 0;
            for (JsonObject d : duels()) {
                id = Math.max(id, num(d, "pkId"));
            }
            joined.addProperty("pkId", String.valueOf(id + 1));
            joined.addProperty("cateId", cateId);
            joined.addProperty("key", Long.toHexString(srv.random.nextLong()));
            joined.addProperty("over", false);
            JsonArray ids = new JsonArray();
            for (JsonObject q : srv.list("pkQuestions")) {
                if (num(q, "cateId") == cateId && ids.size() < num(srv.data, "pkPaperSize")) {
                    ids.add(num(q, "questionId"));
                }
            }
            joined.add("questionIds", ids);
            arr(joined, "players").add(p);
            srv.data.getAsJsonArray("pkDuels").add(joined);
        } else {
            arr(joined, "players").add(p);
            joined.addProperty("startTime", System.currentTimeMillis());
        }
        JsonObject o = ok("");
        o.addProperty("pkId", str(joined, "pkId"));
        return o;
    }

    /** {pkId} -> {result, isMatch 0|1, current, partner} */
    Object match(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject d = duel(c.s("pkId"));
        int me = num(c.user, "userId");
        if (d == null || player(d, me) == null) {
            return fail("PK不存在");
        }
        JsonObject o = ok("");
        o.addProperty("isMatch", arr(d, "players").size() == 2 ? 1 : 0);
        if (arr(d, "players").size() == 2) {
            o.add("current", userRow(d, player(d, me), 1000));
            o.add("partner", userRow(d, other(d, me), 1000));
        }
        return o;
    }

    /** {pkId} -> {result, questionList[{questionId, questionType, questionContent, options}]} */
    Object paper(Call c) {
        JsonObject d = duel(c.s("pkId"));
        if (d == null || c.user == null || player(d, num(c.user, "userId")) == null) {
            return fail("PK不存在");
        }
        JsonObject o = ok("");
        o.add("questionList", questions(d));
        return o;
    }

    /** content: the chosen option ids; for a true/false question (type 3) the chosen row, 0 "right" or 1 "wrong". */
    private static boolean correct(JsonObject q, String content) {
        Set<String> right = new HashSet<>();
        List<JsonObject> options = listOf(q, "options");
        for (int i = 0; i < options.size(); i++) {
            if (bool(options.get(i), "isCorrectOption")) {
                right.add(num(q, "questionType") == 3 ? String.valueOf(i) : str(options.get(i), "optionId"));
            }
        }
        Set<String> given = new HashSet<>();
        for (String id : content.split(",")) {
            if (!id.trim().isEmpty()) {
                given.add(id.trim());
            }
        }
        return !right.isEmpty() && right.equals(given);
    }

    /** {pkId, wasteTime, answer "[{questionId, content, qType, questionIndex}]"} -> {flag 1 right | 0 wrong} */
    Object answer(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject d = duel(c.s("pkId"));
        int me = num(c.user, "userId");
        JsonObject p = d == null ? null : player(d, me);
        if (p == null || bool(p, "submitted")) {
            return fail("PK不存在或已交卷");
        }
        JsonArray given;
        try {
            given = JsonParser.parseString(c.s("answer")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("答案格式错误");
        }
        boolean allRight = given.size() > 0;
        for (JsonElement e : given) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = find(srv.list("pkQuestions"), "questionId", str(a, "questionId"));
            boolean right = q != null && arr(d, "questionIds").contains(q.get("questionId")) && correct(q, str(a, "content"));
            allRight &= right;
            JsonObject kept = new JsonObject();
            kept.addProperty("questionId", str(a, "questionId"));
            kept.addProperty("content", str(a, "content"));
            kept.addProperty("right", right);
            JsonArray answers = arr(p, "answers");
            for (int i = answers.size() - 1; i >= 0; i--) {
                if (str(answers.get(i).getAsJsonObject(), "questionId").equals(str(a, "questionId"))) {
                    answers.remove(i);
                }
            }
            answers.add(kept);
            post(str(d, "pkId"), 1, me + "," + str(a, "questionId"));
        }
        p.addProperty("wasteTime", c.i("wasteTime", 0));
        JsonObject o = ok("");
        o.addProperty("flag", allRight ? 1 : 0);
        return o;
    }

    private static int score(JsonObject d, JsonObject p) {
        int n = arr(d, "questionIds").size();
        int right = 0;
        for (JsonObject a : listOf(p, "answers")) {
            if (bool(a, "right")) {
                right++;
            }
        }
        return n == 0 ? 0 : right * 100 / n;
    }

    /** {pkId, wasteTime}: hands in the paper. -> {result, isOver}; the second hand-in decides the winner. */
    Object submit(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject d = duel(c.s("pkId"));
        int me = num(c.user, "userId");
        JsonObject p = d == null ? null : player(d, me);
        if (p == null) {
            return fail("PK不存在");
        }
        if (!bool(p, "submitted")) {
            p.addProperty("submitted", true);
            p.addProperty("wasteTime", c.i("wasteTime", 0));
            p.addProperty("paperScore", score(d, p));
            JsonObject q = other(d, me);
            if (q != null && bool(q, "submitted")) {
                finish(d, p, q);
            }
            post(str(d, "pkId"), 2, String.valueOf(me));
            if (bool(d, "over")) {
                post(str(d, "pkId"), 4, String.valueOf(me));
            }
        }
        JsonObject o = ok("");
        o.addProperty("isOver", bool(d, "over") ? 1 : 0);
        return o;
    }

    /** Higher score wins; on equal scores the faster one. Points go to both, more to the winner. */
    private void finish(JsonObject d, JsonObject a, JsonObject b) {
        int sa = num(a, "paperScore");
        int sb = num(b, "paperScore");
        JsonObject winner = sa != sb ? (sa > sb ? a : b) : (num(a, "wasteTime") <= num(b, "wasteTime") ? a : b);
        d.addProperty("winnerId", num(winner, "userId"));
        d.addProperty("over", true);
        for (JsonObject p : new JsonObject[]{a, b}) {
            int gain = p == winner ? WIN_POINTS : LOSE_POINTS;
            p.addProperty("integration", gain);
            JsonObject u = srv.userById(num(p, "userId"));
            u.addProperty("pk", num(u, "pk") + gain);
        }
    }

    /** {top} -> {result, recordCount, dataList[[PkBoth, PkBoth, {key}]]}: the newest matched duels still under way. */
    Object live(Call c) {
        List<JsonObject> going = new ArrayList<>();
        for (JsonObject d : duels()) {
            if (!bool(d, "over") && arr(d, "players").size() == 2) {
                going.add(d);
            }
        }
        going.sort((x, y) -> Long.compare(lng(y, "startTime"), lng(x, "startTime")));
        JsonArray list = new JsonArray();
        for (JsonObject d : going) {
            if (list.size() >= c.i("top", 3)) {
                break;
            }
            JsonArray pair = new JsonArray();
            for (JsonObject p : listOf(d, "players")) {
                JsonObject row = userRow(d, p, 1);
                JsonObject both = new JsonObject();
                copy(row, both, "pkId", "pkName", "userId", "userName", "photo", "winningGrate", "level");
                pair.add(both);
            }
            JsonObject key = new JsonObject();
            key.addProperty("key", str(d, "key"));
            pair.add(key);
            list.add(pair);
        }
        JsonObject o = ok("");
        o.addProperty("recordCount", list.size());
        o.add("dataList", list);
        return o;
    }

    /** {pkId, key} -> {result, dataList[PKUserBean x2], questionList} for a watcher holding the duel's key. */
    Object watching(Call c) {
        JsonObject d = duel(c.s("pkId"));
        if (d == null || !str(d, "key").equals(c.s("key"))) {
            return fail("PK不存在");
        }
        JsonArray users = new JsonArray();
        for (JsonObject p : listOf(d, "players")) {
            users.add(userRow(d, p, 1));
        }
        JsonObject o = ok("");
        o.add("dataList", users);
        o.add("questionList", questions(d));
        return o;
    }

    /** A player's result row as PKResultBean / PkResultBean read it. */
    private JsonObject resultRow(JsonObject d, JsonObject p) {
        JsonObject u = srv.userById(num(p, "userId"));
        JsonObject[] lv = levels(num(u, "pk"));
        JsonObject r = new JsonObject();
        r.addProperty("pkId", str(d, "pkId"));
        r.addProperty("pkName", cateName(num(d, "cateId")));
        r.addProperty("sortId", num(d, "cateId"));
        r.addProperty("userId", num(p, "userId"));
        r.addProperty("userName", str(u, "userName"));
        r.addProperty("username", str(u, "userName"));
        r.addProperty("photo", str(u, "photo"));
        r.addProperty("isWin", num(d, "winnerId") == num(p, "userId") ? 1 : 0);
        r.addProperty("integration", num(p, "integration"));
        r.addProperty("getGain", num(p, "integration"));
        r.addProperty("paperScore", num(p, "paperScore"));
        r.addProperty("pkscore", num(u, "pk"));
        r.addProperty("wasteTime", num(p, "wasteTime"));
        r.addProperty("winningGrate", winRate(num(p, "userId")));
        r.addProperty("level", str(lv[0], "level"));
        r.addProperty("nextLevel", lv[1] == null ? str(lv[0], "level") : str(lv[1], "level"));
        r.addProperty("userGain", num(u, "pk"));
        r.addProperty("lowerGain", num(lv[0], "min"));
        r.addProperty("higherGain", lv[1] == null ? num(u, "pk") : num(lv[1], "min"));
        return r;
    }

    /** {pkId} -> {result, isOver, dataList[result row x2]} */
    Object detail(Call c) {
        JsonObject d = duel(c.s("pkId"));
        if (d == null) {
            return fail("PK不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : listOf(d, "players")) {
            rows.add(resultRow(d, p));
        }
        JsonObject o = ok(bool(d, "over") ? "" : "PK尚未结束");
        o.addProperty("isOver", bool(d, "over") ? 1 : 0);
        o.add("dataList", rows);
        return o;
    }

    /** GET -> {result, data[{photo, username, winningGrate, totalScreen, winScreen, gain, totalGain, level}]} */
    Object userDetail(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int me = num(c.user, "userId");
        int[] r = record(me);
        JsonObject[] lv = levels(num(c.user, "pk"));
        JsonObject row = new JsonObject();
        row.addProperty("photo", str(c.user, "photo"));
        row.addProperty("username", str(c.user, "userName"));
        row.addProperty("winningGrate", winRate(me));
        row.addProperty("totalScreen", r[0]);
        row.addProperty("winScreen", r[1]);
        row.addProperty("gain", num(c.user, "pk"));
        row.addProperty("totalGain", lv[1] == null ? num(c.user, "pk") : num(lv[1], "min"));
        row.addProperty("level", str(lv[0], "level"));
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }

    /** {pageIndex, pageSize} -> {result, dataList[{PKId, result 1 won | 0 lost, cateName, PKTime}]}, newest first. */
    Object history(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int me = num(c.user, "userId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : duels()) {
            if (bool(d, "over") && player(d, me) != null) {
                JsonObject row = new JsonObject();
                row.addProperty("PKId", str(d, "pkId"));
                row.addProperty("result", num(d, "winnerId") == me ? 1 : 0);
                row.addProperty("cateName", cateName(num(d, "cateId")));
                row.addProperty("PKTime", lng(d, "startTime"));
                mine.add(row);
            }
        }
        mine.sort((x, y) -> Long.compare(lng(y, "PKTime"), lng(x, "PKTime")));
        JsonObject o = ok("");
        o.add("dataList", page(mine, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    private List<JsonObject> byPoints(Integer cateId) {
        List<JsonObject> users = new ArrayList<>();
        Map<JsonObject, int[]> inCate = new HashMap<>();
        for (JsonObject u : srv.list("users")) {
            if (cateId != null) {
                inCate.put(u, inCate(num(u, "userId"), cateId));
            }
            if (cateId == null || inCate.get(u)[0] > 0) {
                users.add(u);
            }
        }
        // Overall by points; in a category by the duels won there, then by the points they brought.
        users.sort(cateId == null ? (x, y) -> Integer.compare(num(y, "pk"), num(x, "pk")) : (x, y) -> {
            int[] a = inCate.get(x);
            int[] b = inCate.get(y);
            return a[1] != b[1] ? Integer.compare(b[1], a[1]) : Integer.compare(b[2], a[2]);
        });
        return users;
    }

    /** A user's finished duels in a category: {played, won, points gained}. */
    private int[] inCate(int userId, int cateId) {
        int[] r = new int[3];
        for (JsonObject d : duels()) {
            JsonObject p = player(d, userId);
            if (bool(d, "over") && num(d, "cateId") == cateId && p != null) {
                r[0]++;
                r[1] += num(d, "winnerId") == userId ? 1 : 0;
                r[2] += num(p, "integration");
            }
        }
        return r;
    }

    /**
     * {Type 1 overall | 2 by category, as MyPKRankActivity's two tabs ask}: overall -> {dataList[{name, pkScore, pkRank, userHead}], myRank, myScore};
     * by category -> {dataList[{cateName, PKRank (my place in it)}]}.
     */
    Object rank(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int me = num(c.user, "userId");
        JsonObject o = ok("");
        JsonArray rows = new JsonArray();
        if (c.i("Type", 1) != 2) {
            List<JsonObject> users = byPoints(null);
            for (int i = 0; i < users.size(); i++) {
                JsonObject r = new JsonObject();
                r.addProperty("name", str(users.get(i), "userName"));
                r.addProperty("pkScore", String.valueOf(num(users.get(i), "pk")));
                r.addProperty("pkRank", String.valueOf(i + 1));
                r.addProperty("userHead", str(users.get(i), "photo"));
                rows.add(r);
                if (num(users.get(i), "userId") == me) {
                    o.addProperty("myRank", i + 1);
                    o.addProperty("myScore", String.valueOf(num(c.user, "pk")));
                }
            }
        } else {
            for (JsonObject cate : srv.list("pkCategories")) {
                List<JsonObject> users = byPoints(num(cate, "cateId"));
                JsonObject r = new JsonObject();
                r.addProperty("cateId", num(cate, "cateId"));
                r.addProperty("cateName", str(cate, "cateName"));
                int place = 0;
                for (int i = 0; i < users.size(); i++) {
                    if (num(users.get(i), "userId") == me) {
                        place = i + 1;
                    }
                }
                r.addProperty("PKRank", place == 0 ? "-" : String.valueOf(place));
                rows.add(r);
            }
        }
        o.add("dataList", rows);
        return o;
    }

    /** {cataId} -> {dataList[{userName, winScreen, winningGrate, PKScore (points gained there), PKRank}]} for one category. */
    Object rankDetails(Call c) {
        int cateId = c.i("cataId", 0);
        List<JsonObject> users = byPoints(cateId);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < users.size(); i++) {
            int[] mine = inCate(num(users.get(i), "userId"), cateId);
            JsonObject r = new JsonObject();
            r.addProperty("userName", str(users.get(i), "userName"));
            r.addProperty("winScreen", mine[1]);
            r.addProperty("winningGrate", Math.round(mine[1] * 1000.0 / mine[0]) / 10.0);
            r.addProperty("PKScore", mine[2]);
            r.addProperty("PKRank", i + 1);
            rows.add(r);
        }
        JsonObject o = ok("");
        o.add("dataList", rows);
        return o;
    }
}
