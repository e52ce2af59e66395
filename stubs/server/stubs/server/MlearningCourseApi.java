package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * The mlearning module's form actions for the user's own course lists: collected courses (list,
 * remove) and recently studied courses (today / earlier, remove records; a player's progress report adds one). Courses are the module's
 * mlCourses (seed-mlearning.json).
 * <p>
 * Seed (seed-mlcourse.json): mlCollects (uid -> course ids), mlLastLearn (uid -> [{CourseId,
 * DaysAgo}]; a record's day is today minus DaysAgo, counted when it is read).
 */
final class MlearningCourseApi {

    private final BackendServer srv;

    MlearningCourseApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.openRoute("GetMyCollectCourseList", this::collects);
        srv.openRoute("RemoveCollectCourse", this::removeCollects);
        srv.openRoute("GetUserLastLearnCourse", this::lastLearn);
        srv.openRoute("DeleteUserLastLearnCourseRecord", this::removeLastLearn);
        srv.openRoute("RecordLearnWareProcess", this::recordWare);
    }

    /** The user's array under key (an object of uid -> array), made when missing. */
    private JsonArray ofUser(String key, String uid) {
        if (!srv.data.has(key) || !srv.data.get(key).isJsonObject()) {
            srv.data.add(key, new JsonObject());
        }
        return arr(srv.data.getAsJsonObject(key), uid);
    }

    private JsonObject course(int courseId) {
        return find(srv.list("mlCourses"), "CourseId", String.valueOf(courseId));
    }

    private static List<String> ids(Call c) {
        List<String> out = new ArrayList<>();
        for (String id : c.s("courseIds").split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** {uid, pageIndex, pageSize} -> {total, dataList}: the collected courses, last collected first. */
    private Object collects(Call c) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = ofUser("mlCollects", c.s("uid"));
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject co = course(ids.get(i).getAsInt());
            if (co != null) {
                JsonObject item = co.deepCopy();
                item.addProperty("IsCollect", 1);
                out.add(item);
            }
        }
        JsonObject o = ok("");
        o.addProperty("total", out.size());
        o.add("dataList", page(out, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {uid, courseIds "a,b"} -> result 1 when any of them was collected and is now removed. */
    private Object removeCollects(Call c) {
        List<String> ids = ids(c);
        JsonArray collected = ofUser("mlCollects", c.s("uid"));
        boolean removed = false;
        for (int i = collected.size() - 1; i >= 0; i--) {
            if (ids.contains(collected.get(i).getAsString())) {
                collected.remove(i);
                removed = true;
            }
        }
        return removed ? ok("取消收藏成功") : fail("课程未收藏");
    }

    /**
     * {uid} -> {todayList, dataList}: the courses the user studied today, and earlier ones, newest
     * first; each with its LastLearnTime (yyyy-MM-dd).
     */
    private Object lastLearn(Call c) {
        LocalDate today = LocalDate.now();
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : ofUser("mlLastLearn", c.s("uid"))) {
            records.add(e.getAsJsonObject());
        }
        records.sort((a, b) -> num(a, "DaysAgo") - num(b, "DaysAgo"));
        JsonArray todayList = new JsonArray();
        JsonArray dataList = new JsonArray();
        for (JsonObject r : records) {
            JsonObject co = course(num(r, "CourseId"));
            if (co == null) {
                continue;
            }
            JsonObject item = co.deepCopy();
            item.addProperty("LastLearnTime", today.minusDays(num(r, "DaysAgo")).toString());
            (num(r, "DaysAgo") == 0 ? todayList : dataList).add(item);
        }
        JsonObject o = ok("");
        o.add("todayList", todayList);
        o.add("dataList", dataList);
        return o;
    }

    /**
     * {uid, courseId, wareId, progress, allprogress (seconds)} -> {result 1, ProgressPercent}: the ware keeps its
     * highest progress (mlWareProgress, as the course detail reads it) and the course is the first studied today.
     */
    private Object recordWare(Call c) {
        if (!srv.data.has("mlWareProgress")) {
            srv.data.add("mlWareProgress", new JsonObject());
        }
        JsonObject progress = srv.data.getAsJsonObject("mlWareProgress");
        if (!progress.has(c.s("uid"))) {
            progress.add(c.s("uid"), new JsonObject());
        }
        JsonObject mine = progress.getAsJsonObject(c.s("uid"));
        int all = c.i("allprogress", 0);
        int percent = Math.max(num(mine, c.s("wareId")), all <= 0 ? 0 : Math.min(100, c.i("progress", 0) * 100 / all));
        mine.addProperty(c.s("wareId"), percent);
        JsonArray records = new JsonArray();
        JsonObject today = new JsonObject();
        today.addProperty("CourseId", c.i("courseId", 0));
        today.addProperty("DaysAgo", 0);
        records.add(today);
        for (JsonElement e : ofUser("mlLastLearn", c.s("uid"))) {
            if (!str(e.getAsJsonObject(), "CourseId").equals(c.s("courseId"))) {
                records.add(e);
            }
        }
        srv.data.getAsJsonObject("mlLastLearn").add(c.s("uid"), records);
        JsonObject o = ok("");
        o.addProperty("ProgressPercent", percent);
        return o;
    }

    /** {uid, courseIds "a,b"} -> result 1 when any record of them was removed. */
    private Object removeLastLearn(Call c) {
        List<String> ids = ids(c);
        JsonArray records = ofUser("mlLastLearn", c.s("uid"));
        boolean removed = false;
        for (int i = records.size() - 1; i >= 0; i--) {
            if (ids.contains(str(records.get(i).getAsJsonObject(), "CourseId"))) {
                records.remove(i);
                removed = true;
            }
        }
        return removed ? ok("删除成功") : fail("没有学习记录");
    }
}
