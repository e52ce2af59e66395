package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.BackendServer.*;

/**
 * The mlearning module's course detail form actions: the detail, its coursewares and practice
 * tests, its comments (list, add with stars), praise and collect. Courses are the module's
 * mlCourses (seed-mlearning.json); collects are mlCollects (seed-mlcourse.json), shared with the
 * collected-courses list.
 * <p>
 * Seed (seed-mldetail.json): mlCourseDetails [{CourseId, CourseCode, LearnScore, Tags,
 * AllowExamPercent, Wares [{WareId, WareName, Type (0 standard, 1 page, 2 video), File}], TestIds
 * (practiceIds of examPractices)}], mlCourseComments [{CommentId, CourseId, UserId, Comment,
 * CommentScore, CommentTime}], mlPraises (uid -> course ids), mlWareProgress (uid -> {wareId:
 * percent}). A ware's File is a server path; a page ware is answered as an HTML page made from its
 * name, videos and documents by the media files.
 */
final class MlearningDetailApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final BackendServer srv;

    MlearningDetailApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.openRoute("GetCourseDetail", this::detail);
        srv.openRoute("GetCourseWareList", this::wares);
        srv.openRoute("GetCourseTestList", this::tests);
        srv.openRoute("GetCourseCommentList", this::comments);
        srv.openRoute("SaveCourseComment", this::saveComment);
        srv.openRoute("PraiseCourse", this::praise);
        srv.openRoute("CollectCourse", this::collect);
        for (JsonObject d : srv.list("mlCourseDetails")) {
            for (JsonObject w : listOf(d, "Wares")) {
                if (num(w, "Type") == 1) {
                    JsonObject page = new JsonObject();
                    page.add("wareName", w.get("WareName"));
                    page.add("wareId", w.get("WareId"));
                    srv.openRoute(str(w, "File"), c -> CourseApi.htmlPage(page));
                }
            }
        }
    }

    private JsonObject course(String courseId) {
        return find(srv.list("mlCourses"), "CourseId", courseId);
    }

    private JsonObject details(String courseId) {
        JsonObject d = find(srv.list("mlCourseDetails"), "CourseId", courseId);
        return d == null ? new JsonObject() : d;
    }

    /** The user's array under key (an object of uid -> array), made when missing. */
    private JsonArray ofUser(String key, String uid) {
        if (!srv.data.has(key) || !srv.data.get(key).isJsonObject()) {
            srv.data.add(key, new JsonObject());
        }
        return arr(srv.data.getAsJsonObject(key), uid);
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> commentsOf(String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : srv.list("mlCourseComments")) {
            if (str(cm, "CourseId").equals(courseId)) {
                out.add(cm);
            }
        }
        out.sort((a, b) -> str(b, "CommentTime").compareTo(str(a, "CommentTime")));
        return out;
    }

    /**
     * {uid, courseId} -> {result, data: the course's CourseDetailObject fields, its PraiseCount,
     * and the user's IsCollect, IsPraise, MyCourseCommentScore}
     */
    private Object detail(Call c) {
        JsonObject co = course(c.s("courseId"));
        if (co == null) {
            return fail("课程不存在");
        }
        JsonObject d = details(c.s("courseId"));
        JsonObject o = new JsonObject();
        copy(co, o, "CourseId", "CourseName", "FrontImg", "Outline", "CreateTime", "IsMust", "LearnUserCount", "PraiseCount");
        copy(d, o, "CourseCode", "LearnScore", "Tags");
        o.addProperty("allowExaminationCoursePercent", num(d, "AllowExamPercent"));
        o.addProperty("IsCollect", has(ofUser("mlCollects", c.s("uid")), c.s("courseId")) ? 1 : 0);
        o.addProperty("IsPraise", has(ofUser("mlPraises", c.s("uid")), c.s("courseId")));
        int collectors = 0;
        JsonObject collects = srv.data.getAsJsonObject("mlCollects");
        for (String uid : collects.keySet()) {
            collectors += has(collects.getAsJsonArray(uid), c.s("courseId")) ? 1 : 0;
        }
        o.addProperty("CollectUserCount", collectors);
        List<JsonObject> comments = commentsOf(c.s("courseId"));
        Set<String> users = new HashSet<>();
        int sum = 0;
        int rated = 0;
        int mine = 0;
        for (JsonObject cm : comments) {
            users.add(str(cm, "UserId"));
            if (num(cm, "CommentScore") > 0) {
                sum += num(cm, "CommentScore");
                rated++;
                if (str(cm, "UserId").equals(c.s("uid")) && mine == 0) {
                    mine = num(cm, "CommentScore");
                }
            }
        }
        o.addProperty("CommentCount", comments.size());
        o.addProperty("CourseCommentUserCount", users.size());
        o.addProperty("CourseCommentScore", rated == 0 ? 0 : Math.round((float) sum / rated));
        o.addProperty("MyCourseCommentScore", mine);
        JsonObject out = ok("");
        out.add("data", o);
        return out;
    }

    /**
     * {uid, courseId} -> {result, dataList: CoursewareItem [{WareId, WareName, Type, WareType,
     * LearnProcess, Progress, DownloadUrl (type 0), Items.dataList[0].convertfileurl}]}
     */
    private Object wares(Call c) {
        JsonObject progress = srv.data.has("mlWareProgress") ? srv.data.getAsJsonObject("mlWareProgress") : new JsonObject();
        JsonObject mine = progress.has(c.s("uid")) ? progress.getAsJsonObject(c.s("uid")) : new JsonObject();
        JsonArray a = new JsonArray();
        for (JsonObject w : listOf(details(c.s("courseId")), "Wares")) {
            String url = srv.baseUrl() + "/" + str(w, "File");
            JsonObject row = new JsonObject();
            copy(w, row, "WareId", "WareName", "Type");
            row.add("WareType", w.get("Type"));
            int done = num(mine, str(w, "WareId"));
            row.addProperty("LearnProcess", done);
            row.addProperty("Progress", done);
            if (num(w, "Type") == 0) {
                row.addProperty("DownloadUrl", url);
            }
            JsonObject file = new JsonObject();
            file.add("id", w.get("WareId"));
            file.addProperty("convertfileurl", url);
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject items = new JsonObject();
            items.add("dataList", files);
            row.add("Items", items);
            a.add(row);
        }
        JsonObject o = ok("");
        o.add("dataList", a);
        return o;
    }

    /** {courseId} -> {result, dataList: [{testId, testTitle, timeLength, passScore}]}: the course's practices. */
    private Object tests(Call c) {
        JsonArray a = new JsonArray();
        for (JsonElement id : arr(details(c.s("courseId")), "TestIds")) {
            JsonObject p = find(srv.list("examPractices"), "practiceId", id.getAsString());
            if (p != null) {
                JsonObject row = new JsonObject();
                row.add("testId", p.get("practiceId"));
                row.add("testTitle", p.get("title"));
                row.add("timeLength", p.get("testLength"));
                a.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("dataList", a);
        return o;
    }

    /** {courseId, pageIndex, pageSize} -> {result, total, dataList: CourseCommentItem}, newest first */
    private Object comments(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : commentsOf(c.s("courseId"))) {
            JsonObject u = srv.userById(num(cm, "UserId"));
            JsonObject row = new JsonObject();
            copy(cm, row, "CommentId", "UserId", "Comment", "CommentScore");
            row.addProperty("UserName", str(u, "realName"));
            row.addProperty("Photo", str(u, "photo"));
            row.add("CommentTimeStr", cm.get("CommentTime"));
            rows.add(row);
        }
        JsonObject o = ok("");
        o.addProperty("total", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {uid, courseId, content, score} -> result 1 and the comment stored; an empty content is refused. */
    private Object saveComment(Call c) {
        if (course(c.s("courseId")) == null) {
            return fail("课程不存在");
        }
        if (!c.has("content")) {
            return fail("评论内容不能为空");
        }
        int max = 0;
        for (JsonObject cm : srv.list("mlCourseComments")) {
            max = Math.max(max, num(cm, "CommentId"));
        }
        JsonObject cm = new JsonObject();
        cm.addProperty("CommentId", max + 1);
        cm.addProperty("CourseId", c.i("courseId", 0));
        cm.addProperty("UserId", c.i("uid", 0));
        cm.addProperty("Comment", c.s("content"));
        cm.addProperty("CommentScore", c.i("score", 0));
        cm.addProperty("CommentTime", LocalDateTime.now().format(TIME));
        if (!srv.data.has("mlCourseComments")) {
            srv.data.add("mlCourseComments", new JsonArray());
        }
        srv.data.getAsJsonArray("mlCourseComments").add(cm);
        return ok("评论成功");
    }

    /** {uid, courseId} -> {result, PraiseCount}: once per user and course. */
    private Object praise(Call c) {
        JsonObject co = course(c.s("courseId"));
        if (co == null) {
            return fail("课程不存在");
        }
        JsonArray praised = ofUser("mlPraises", c.s("uid"));
        if (has(praised, c.s("courseId"))) {
            return fail("已经赞过了");
        }
        praised.add(c.i("courseId", 0));
        co.addProperty("PraiseCount", num(co, "PraiseCount") + 1);
        JsonObject o = ok("点赞成功");
        o.addProperty("PraiseCount", num(co, "PraiseCount"));
        return o;
    }

    /** {uid, courseId} -> result 1 and the course added to the user's collected courses. */
    private Object collect(Call c) {
        if (course(c.s("courseId")) == null) {
            return fail("课程不存在");
        }
        JsonArray collected = ofUser("mlCollects", c.s("uid"));
        if (has(collected, c.s("courseId"))) {
            return fail("已经收藏过了");
        }
        collected.add(c.i("courseId", 0));
        return ok("收藏成功");
    }
}
