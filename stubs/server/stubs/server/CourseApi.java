package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * Courses of the backend stand-in: list, categories, detail, coursewares, learning progress,
 * ratings and the user's own courses.
 */
final class CourseApi {

    private final BackendServer srv;

    CourseApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/course/list", this::courseList);
        srv.route("mobile/course/category", this::courseCategory);
        srv.route("mobile/course/detail", this::courseDetail);
        srv.route("mobile/course/ware/list", this::wareList);
        srv.route("mobile/course/learnProcess/save", this::saveProgress);
        srv.route("mobile/course/comment/add", this::rateCourse);
        srv.route("mobile/course/myCourse", this::myCourses);
        srv.route("mobile/course/comment/list", this::comments);
        srv.route("mobile/course/comment/reply/add", this::reply);
        srv.route("mobile/course/comment/delete", this::deleteComment);
        srv.route("mobile/course/comment/reply/delete", this::deleteReply);
        // The extra courses of seed-course.json join the course list (enough for a second page).
        for (JsonObject extra : srv.list("courseExtras")) {
            srv.data.getAsJsonArray("courses").add(extra);
        }
        // HTML coursewares are pages the server holds under their player path.
        for (JsonObject course : srv.list("courses")) {
            for (JsonObject ware : listOf(course, "wares")) {
                if (str(ware, "player").endsWith(".html")) {
                    final JsonObject page = ware;
                    srv.route(str(ware, "player").replaceFirst("^/?(server/)?(static/)?", ""), c -> htmlPage(page));
                }
            }
        }
    }

    /** An HTML courseware: a small page made from the ware's name. */
    static Object htmlPage(JsonObject ware) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(ware, "wareName")
                + "</title></head><body><h1>" + str(ware, "wareName") + "</h1><p>" + str(ware, "wareId") + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The name a comment or reply shows for its author. */
    String authorName(int userId) {
        JsonObject u = srv.userById(userId);
        return u == null ? "" : str(u, "realName").isEmpty() ? str(u, "userName") : str(u, "realName");
    }

    /** {courseId, pageSize, pageIndex} -> {result, dataList[comment, commentScore, commentTime, userId, userName, photo, commentId, replyList[]]}, newest first */
    Object comments(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : srv.list("courseComments")) {
            if (!str(cm, "courseId").equals(c.s("courseId"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("commentId", num(cm, "commentId"));
            row.addProperty("comment", str(cm, "comment"));
            row.addProperty("commentScore", num(cm, "standard"));
            row.addProperty("commentTime", lng(cm, "time"));
            row.addProperty("userId", num(cm, "userId"));
            row.addProperty("userName", authorName(num(cm, "userId")));
            JsonObject u = srv.userById(num(cm, "userId"));
            row.addProperty("photo", str(u, "photo"));
            JsonArray replies = new JsonArray();
            for (JsonObject r : listOf(cm, "replies")) {
                JsonObject rr = new JsonObject();
                rr.addProperty("replyId", num(r, "replyId"));
                rr.addProperty("userId", num(r, "userId"));
                rr.addProperty("userName", authorName(num(r, "userId")));
                rr.addProperty("replyContent", str(r, "replyContent"));
                replies.add(rr);
            }
            row.add("replyList", replies);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(lng(b, "commentTime"), lng(a, "commentTime")));
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    JsonObject comment(Call c) {
        JsonObject cm = find(srv.list("courseComments"), "commentId", c.s("commentId"));
        return cm != null && str(cm, "courseId").equals(c.s("courseId")) ? cm : null;
    }

    /** {courseId, commentId, replyContent} -> {result, msg} */
    Object reply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject cm = comment(c);
        if (cm == null) {
            return fail("评论不存在");
        }
        if (!c.has("replyContent")) {
            return fail("回复内容不能为空");
        }
        int next = 1;
        for (JsonObject each : srv.list("courseComments")) {
            for (JsonObject r : listOf(each, "replies")) {
                next = Math.max(next, num(r, "replyId") + 1);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("replyId", next);
        r.addProperty("userId", num(c.user, "userId"));
        r.addProperty("replyContent", c.s("replyContent"));
        r.addProperty("time", System.currentTimeMillis());
        arr(cm, "replies").add(r);
        return ok("回复成功");
    }

    /** {courseId, commentId, platformType} -> {result, msg}; only the author deletes a comment. */
    Object deleteComment(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject cm = comment(c);
        if (cm == null || num(cm, "userId") != num(c.user, "userId")) {
            return fail("删除失败");
        }
        srv.data.getAsJsonArray("courseComments").remove(cm);
        return ok("删除成功");
    }

    /** {courseId, commentId, replyId} -> {result, msg}; only the author deletes a reply. */
    Object deleteReply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject cm = comment(c);
        JsonObject r = cm == null ? null : find(listOf(cm, "replies"), "replyId", c.s("replyId"));
        if (r == null || num(r, "userId") != num(c.user, "userId")) {
            return fail("删除失败");
        }
        arr(cm, "replies").remove(r);
        return ok("删除成功");
    }

    JsonObject category(int id) {
        return find(srv.list("categories"), "categoryId", String.valueOf(id));
    }

    /** A course as the lists and the detail read it, with the user's own state. */
    JsonObject courseRow(JsonObject course, JsonObject user) {
        JsonObject row = new JsonObject();
        copy(course, row, "courseId", "courseName", "frontImg", "price", "avgScore", "learnUserCount",
                "createTime", "is_vip", "crowd", "tags", "outline", "certificateName", "certificateTemplateId");
        int id = num(course, "courseId");
        JsonObject mine = entry(user, "courses", "courseId", id);
        row.addProperty("isOrder", mine != null || dbl(course, "price") <= 0);
        row.addProperty("learnProcess", mine == null ? 0 : num(mine, "learnProcess"));
        row.addProperty("courseCommentScore", mine == null ? 0 : dbl(mine, "standard"));
        row.addProperty("recordId", mine == null || user == null ? 0 : num(user, "userId") * 1000 + id);
        return row;
    }

    /**
     * {filterType 1 newest | 2 recommended | 3 most learnt, pageSize, pageIndex, fatherId?, keyword?}
     * -> {flag, time, pointsShow, studyQtyShow, resultData[course]}
     */
    Object courseList(Call c) {
        int fatherId = c.i("fatherId", 1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject course : srv.list("courses")) {
            int cat = num(course, "categoryId");
            JsonObject parent = category(cat);
            // 0 (the category screen left by back) is the whole list, as 1 is.
            boolean inCategory = fatherId == 1 || fatherId == 0 || cat == fatherId || (parent != null && num(parent, "fatherId") == fatherId);
            boolean wanted = c.i("filterType", 1) != 2 || num(course, "recommend") == 1;
            if (inCategory && wanted && contains(str(course, "courseName"), c.s("keyword"))) {
                hits.add(course);
            }
        }
        if (c.i("filterType", 1) == 3) {
            hits.sort((a, b) -> Integer.compare(num(b, "learnUserCount"), num(a, "learnUserCount")));
        } else {
            hits.sort((a, b) -> Long.compare(lng(b, "createTime"), lng(a, "createTime")));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : hits) {
            rows.add(courseRow(course, c.user));
        }
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("pointsShow", num(srv.settings(), "pointsShow"));
        o.addProperty("studyQtyShow", num(srv.settings(), "studyQtyShow"));
        o.add("resultData", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** GET -> {flag, data[{categoryId, categoryName, items[{categoryId, categoryName}]}]} */
    Object courseCategory(Call c) {
        JsonArray top = new JsonArray();
        for (JsonObject cat : srv.list("categories")) {
            if (num(cat, "fatherId") != 1) {
                continue;
            }
            JsonObject row = new JsonObject();
            copy(cat, row, "categoryId", "categoryName");
            JsonArray items = new JsonArray();
            for (JsonObject sub : srv.list("categories")) {
                if (num(sub, "fatherId") == num(cat, "categoryId")) {
                    JsonObject s = new JsonObject();
                    copy(sub, s, "categoryId", "categoryName");
                    items.add(s);
                }
            }
            row.add("items", items);
            top.add(row);
        }
        JsonObject o = ok("");
        o.add("data", top);
        return o;
    }

    /** {courseId} -> {flag, course{...practiceList, questionnaireMap}, resourceCount, pointsShow, studyQtyShow} */
    Object courseDetail(Call c) {
        JsonObject course = find(srv.list("courses"), "courseId", c.s("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        JsonObject row = courseRow(course, c.user);
        row.add("practiceList", course.has("practiceList") ? course.get("practiceList").deepCopy() : new JsonArray());
        row.add("questionnaireMap", course.has("questionnaireMap") ? course.get("questionnaireMap").deepCopy() : new JsonArray());
        JsonObject count = new JsonObject();
        count.addProperty("wareCount", arr(course, "wares").size());
        count.addProperty("examCount", row.getAsJsonArray("practiceList").size());
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("pointsShow", num(srv.settings(), "pointsShow"));
        o.addProperty("studyQtyShow", num(srv.settings(), "studyQtyShow"));
        o.add("course", row);
        o.add("resourceCount", count);
        return o;
    }

    /** {courseId} -> {flag, wareList[{wareId, wareName, progress, learnProcess, type, ...}]} */
    Object wareList(Call c) {
        JsonObject course = find(srv.list("courses"), "courseId", c.s("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        JsonObject mine = entry(c.user, "courses", "courseId", num(course, "courseId"));
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(course, "wares")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            copy(w, row, "wareId", "wareName", "type", "fileSize", "packId", "player", "extensionName",
                    "screenWay", "downloadUrl");
            JsonObject done = mine == null ? null : entry(mine, "wares", "wareId", num(w, "wareId"));
            row.addProperty("progress", done == null ? 0 : num(done, "progress"));
            row.addProperty("learnProcess", done == null ? 0 : num(done, "learnProcess"));
            row.addProperty("lastLearnTime", lng(done, "lastLearnTime"));
            // The older courseware list reads the ware's type under this name too.
            row.addProperty("wareType", num(w, "type"));
            a.add(row);
        }
        JsonObject o = ok("");
        o.add("wareList", a);
        return o;
    }

    /** The search answer names course fields in its own way (CourseSearchBean). */
    static JsonObject searchRow(JsonObject row, JsonObject course) {
        JsonObject s = new JsonObject();
        s.add("CourseId", row.get("courseId"));
        s.add("CourseName", row.get("courseName"));
        s.add("FrontImg", row.get("frontImg"));
        s.add("Outline", row.get("outline"));
        s.add("CreateTime", row.get("createTime"));
        s.addProperty("CreateTimeDiff", System.currentTimeMillis() - lng(row, "createTime"));
        s.add("CourseCommentScore", row.get("avgScore"));
        s.add("LearnUserCount", row.get("learnUserCount"));
        s.addProperty("WareCount", arr(course, "wares").size());
        s.add("crowd", row.get("crowd"));
        s.add("price", row.get("price"));
        s.addProperty("isVip", num(row, "is_vip") != 0);
        s.addProperty("isOrder", bool(row, "isOrder") ? 1 : 0);
        s.add("learnProcess", row.get("learnProcess"));
        s.addProperty("isDeleted", false);
        s.addProperty("status", 1);
        return s;
    }

    /** The user's record of a course; a free course gets one on first use, a paid one only by buying. */
    JsonObject courseRecord(JsonObject user, JsonObject course, boolean createIfFree) {
        int id = num(course, "courseId");
        JsonObject mine = entry(user, "courses", "courseId", id);
        if (mine == null && createIfFree && dbl(course, "price") <= 0) {
            mine = grantCourse(user, course);
        }
        return mine;
    }

    JsonObject grantCourse(JsonObject user, JsonObject course) {
        JsonObject mine = new JsonObject();
        mine.addProperty("courseId", num(course, "courseId"));
        mine.addProperty("learnProcess", 0);
        mine.addProperty("progress", 0);
        arr(user, "courses").add(mine);
        course.addProperty("learnUserCount", num(course, "learnUserCount") + 1);
        return mine;
    }

    /**
     * {courseId, recordId, wareId, allprogress, progress, wareType, currentPage} -> {result, msg}.
     * The ware keeps its best percentage (progress and learnProcess); the course is finished
     * (learnProcess 2) when every ware is at 100.
     */
    Object saveProgress(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject course = find(srv.list("courses"), "courseId", c.s("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        JsonObject ware = find(listOf(course, "wares"), "wareId", c.s("wareId"));
        if (ware == null) {
            return fail("课件不存在");
        }
        JsonObject mine = courseRecord(c.user, course, true);
        if (mine == null) {
            return fail("请先购买课程");
        }
        int all = c.i("allprogress", 0);
        int done = c.i("progress", 0);
        int percent = all > 0 ? (int) Math.min(100, Math.round(done * 100.0 / all)) : Math.min(100, Math.max(0, done));
        JsonObject w = entry(mine, "wares", "wareId", num(ware, "wareId"));
        if (w == null) {
            w = new JsonObject();
            w.addProperty("wareId", num(ware, "wareId"));
            w.addProperty("progress", 0);
            arr(mine, "wares").add(w);
        }
        w.addProperty("progress", Math.max(num(w, "progress"), percent));
        // A ware's learnProcess is its percentage (the rows print it with "%", the player takes it as progress).
        w.addProperty("learnProcess", num(w, "progress"));
        w.addProperty("lastLearnTime", System.currentTimeMillis());
        int sum = 0;
        boolean finished = true;
        for (JsonObject each : listOf(course, "wares")) {
            JsonObject e = entry(mine, "wares", "wareId", num(each, "wareId"));
            int pr = e == null ? 0 : num(e, "progress");
            sum += pr;
            finished &= pr >= 100;
        }
        int count = listOf(course, "wares").size();
        mine.addProperty("progress", count == 0 ? 0 : sum / count);
        mine.addProperty("learnProcess", finished ? 2 : 1);
        return ok("保存成功");
    }


    /** {courseId, standard (stars), comment?} -> {result, msg}; the course's avgScore follows the ratings. */
    Object rateCourse(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject course = find(srv.list("courses"), "courseId", c.s("courseId"));
        if (course == null) {
            return fail("课程不存在");
        }
        JsonObject mine = courseRecord(c.user, course, false);
        if (mine == null && dbl(course, "price") > 0) {
            return fail("请先购买课程");
        }
        // A comment sent with standard 0 (its box hides the stars once the user has rated) is no rating.
        double stars = c.has("standard") ? Double.parseDouble(c.s("standard")) : 0;
        if (stars > 0) {
            if (mine == null) {
                mine = grantCourse(c.user, course);
            }
            mine.addProperty("standard", stars);
            JsonObject rating = entry(course, "ratings", "userId", num(c.user, "userId"));
            if (rating == null) {
                rating = new JsonObject();
                rating.addProperty("userId", num(c.user, "userId"));
                arr(course, "ratings").add(rating);
            }
            rating.addProperty("standard", stars);
            if (!course.has("baseScore")) {
                course.addProperty("baseScore", dbl(course, "avgScore"));
            }
            // The seeded score counts as scoreCount earlier ratings.
            int count = num(course, "scoreCount");
            double total = dbl(course, "baseScore") * count;
            for (JsonObject r : listOf(course, "ratings")) {
                total += dbl(r, "standard");
                count++;
            }
            course.addProperty("avgScore", Math.round(total / count * 10) / 10.0);
        }
        if (c.has("comment")) {
            int next = 1;
            for (JsonObject each : srv.list("courseComments")) {
                next = Math.max(next, num(each, "commentId") + 1);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", next);
            comment.addProperty("courseId", num(course, "courseId"));
            comment.addProperty("userId", num(c.user, "userId"));
            comment.addProperty("comment", c.s("comment"));
            comment.addProperty("standard", (int) Math.round(stars));
            comment.addProperty("time", System.currentTimeMillis());
            comment.add("replies", new JsonArray());
            if (!srv.data.has("courseComments")) {
                srv.data.add("courseComments", new JsonArray());
            }
            srv.data.getAsJsonArray("courseComments").add(comment);
        }
        return ok("评价成功");
    }

    /** {page, pageSize} -> CourseBean {result, flag, resultData[course]} of the user's courses */
    Object myCourses(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mine : listOf(c.user, "courses")) {
            JsonObject course = find(srv.list("courses"), "courseId", str(mine, "courseId"));
            if (course != null) {
                rows.add(courseRow(course, c.user));
            }
        }
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("pointsShow", num(srv.settings(), "pointsShow"));
        o.addProperty("studyQtyShow", num(srv.settings(), "studyQtyShow"));
        o.add("resultData", page(rows, c.i("page", c.i("pageIndex", 1)), c.i("pageSize", 10)));
        return o;
    }
}
