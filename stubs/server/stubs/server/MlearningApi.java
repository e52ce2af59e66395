package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * The mlearning module's form actions (Internet posts them to BASE_URL/&lt;Action&gt; with form
 * fields; the user travels as the field uid, no token): log-in, the course lists, notices,
 * learning scores and the Q&A categories.
 * <p>
 * Seed (seed-mlearning.json): mlCourses, mlNotes, mlQuestionCategorys, mlCourseCategorys, mlScores
 * (uid -> score).
 * Users and passwords are the host's (seed.json users), given in plain text as the module sends.
 */
final class MlearningApi {

    private final BackendServer srv;

    MlearningApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.openRoute("Login", this::login);
        srv.openRoute("GetRecommendCourse", this::recommend);
        srv.openRoute("GetSearchCourseList", this::searchCourses);
        srv.openRoute("GetTopNotesList", this::topNotes);
        srv.openRoute("GetNotesList", this::notes);
        srv.openRoute("GetNoteInfo", this::noteInfo);
        srv.openRoute("GetCourseCategorys", this::courseCategorys);
        srv.openRoute("GetAllLearnScores", this::scores);
        srv.openRoute("GetQuestionCategorys", this::questionCategorys);
    }

    /** {username (phone or e-mail), pwd} -> {result, msg, uid, Realname, Photo, token} */
    private Object login(Call c) {
        JsonObject u = c.has("username") ? srv.userByName(c.s("username")) : null;
        if (u == null) {
            return fail("用户不存在");
        }
        if (!c.s("pwd").equals(str(u, "password"))) {
            return fail("用户名或密码错误");
        }
        // a session as the program's log-in opens, for the exam calls the module sends with the token
        JsonObject o = srv.account.startSession(u, ok("登录成功"));
        o.addProperty("uid", String.valueOf(num(u, "userId")));
        o.addProperty("Realname", str(u, "realName"));
        o.addProperty("Photo", str(u, "photo"));
        return o;
    }

    private static JsonObject pageOf(List<JsonObject> items, Call c, int defSize) {
        JsonObject o = ok("");
        o.addProperty("total", items.size());
        o.add("dataList", page(items, c.i("pageIndex", 1), c.i("pageSize", defSize)));
        return o;
    }

    /** {top} -> dataList: the courses marked recommended, at most top. */
    private Object recommend(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject co : srv.list("mlCourses")) {
            if (bool(co, "Recommend") && out.size() < c.i("top", 6)) {
                out.add(co);
            }
        }
        JsonObject o = ok("");
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        o.add("dataList", a);
        return o;
    }

    /**
     * {cateid (0 = all), ismust (99 = all, 1 = required, 0 = elective), name, orderName, desc (1 =
     * descending), pageIndex, pageSize} -> {total, dataList}
     */
    private Object searchCourses(Call c) {
        String cate = c.s("cateid");
        List<String> cates = new ArrayList<>(Collections.singletonList(cate));
        if (!cate.isEmpty() && !"0".equals(cate)) {
            categoryAndBelow(srv.data.getAsJsonArray("mlCourseCategorys"), cate, false, cates);
        }
        int must = c.i("ismust", 99);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject co : srv.list("mlCourses")) {
            if (!cate.isEmpty() && !"0".equals(cate) && !cates.contains(str(co, "CateId"))) {
                continue;
            }
            if (must != 99 && num(co, "IsMust") != must) {
                continue;
            }
            if (!contains(str(co, "CourseName"), c.s("name"))) {
                continue;
            }
            out.add(co);
        }
        // the module names the orders Createtime / Learnusercount / PraiseCount
        String order = "CreateTime";
        for (String key : out.isEmpty() ? new ArrayList<String>() : out.get(0).keySet()) {
            if (key.equalsIgnoreCase(c.s("orderName"))) {
                order = key;
            }
        }
        String by = order;
        int sign = c.i("desc", 1) == 1 ? -1 : 1;
        out.sort((a, b) -> sign * (a.has(by) && a.get(by).getAsJsonPrimitive().isNumber()
                ? Double.compare(dbl(a, by), dbl(b, by)) : str(a, by).compareTo(str(b, by))));
        return pageOf(out, c, 10);
    }

    private List<JsonObject> notesByTime(String title) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : srv.list("mlNotes")) {
            if (contains(str(n, "Title"), title)) {
                out.add(n);
            }
        }
        out.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        return out;
    }

    /** -> dataList: the notices marked top, newest first. */
    private Object topNotes(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notesByTime("")) {
            if (bool(n, "IsTop")) {
                out.add(n);
            }
        }
        return pageOf(out, c, out.size());
    }

    /** {title, pageIndex, pageSize} -> {total, dataList} newest first */
    private Object notes(Call c) {
        return pageOf(notesByTime(c.s("title")), c, 16);
    }

    /** {noteId} -> {NoteId, Title, CreateTime, Content} of that notice */
    private Object noteInfo(Call c) {
        JsonObject n = find(srv.list("mlNotes"), "NoteId", c.s("noteId"));
        if (n == null) {
            return fail("公告不存在");
        }
        JsonObject o = ok("");
        copy(n, o, "NoteId", "Title", "CreateTime", "Content");
        return o;
    }

    /** -> [ {id, text, children: [ {id, text, children} ]} ] the course category tree as seeded */
    private Object courseCategorys(Call c) {
        return srv.data.has("mlCourseCategorys") ? srv.data.get("mlCourseCategorys") : new JsonArray();
    }

    /** Adds the id of category cate and of every category below it (a course filed there is in cate too). */
    private static void categoryAndBelow(JsonArray tree, String cate, boolean below, List<String> into) {
        for (int i = 0; tree != null && i < tree.size(); i++) {
            JsonObject node = tree.get(i).getAsJsonObject();
            boolean in = below || cate.equals(str(node, "id"));
            if (in) {
                into.add(str(node, "id"));
            }
            categoryAndBelow(node.getAsJsonArray("children"), cate, in, into);
        }
    }

    /** {uid, pageIndex, pageSize} -> {UserLearnScore, UserLearnScoreRank, dataList: ranking} */
    private Object scores(Call c) {
        JsonObject scores = srv.data.has("mlScores") ? srv.data.getAsJsonObject("mlScores") : new JsonObject();
        List<JsonObject> rank = new ArrayList<>();
        for (String uid : scores.keySet()) {
            JsonObject u = srv.userById(Integer.parseInt(uid));
            JsonObject r = new JsonObject();
            r.addProperty("UserId", Integer.parseInt(uid));
            r.addProperty("Realname", str(u, "realName"));
            r.addProperty("LearnScore", scores.get(uid).getAsInt());
            r.addProperty("PhotoUrl", str(u, "photo"));
            rank.add(r);
        }
        rank.sort((a, b) -> num(b, "LearnScore") - num(a, "LearnScore"));
        JsonObject o = pageOf(rank, c, 10);
        for (int i = 0; i < rank.size(); i++) {
            rank.get(i).addProperty("LearnScoreRank", i + 1);
            if (str(rank.get(i), "UserId").equals(c.s("uid"))) {
                o.addProperty("UserLearnScore", num(rank.get(i), "LearnScore"));
                o.addProperty("UserLearnScoreRank", i + 1);
            }
        }
        o.add("dataList", page(rank, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** -> [ {id, text, children: [ {id, text} ]} ] the category tree as seeded */
    private Object questionCategorys(Call c) {
        return srv.data.has("mlQuestionCategorys") ? srv.data.get("mlQuestionCategorys") : new JsonArray();
    }
}
