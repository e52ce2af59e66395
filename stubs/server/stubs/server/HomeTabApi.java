package stubs.server;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * The course list of the home tab screen (HomeTabActivity): all courses, or those of one
 * training, newest first, with the user's learning state.
 */
final class HomeTabApi {

    private final BackendServer srv;

    HomeTabApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/course/homeCourse/list", this::homeCourses);
    }

    /**
     * {trainingId (0 = every course), pageIndex, pageSize}
     * -> {result, dataList[{courseId, courseName, frontImg, learnStatus 0 not started | 1 learning | 2 done}]}
     */
    Object homeCourses(Call c) {
        JsonObject training = find(srv.list("trainings"), "trainingId", c.s("trainingId"));
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : srv.list("courses")) {
            JsonPrimitive id = new JsonPrimitive(num(course, "courseId"));
            if (c.i("trainingId", 0) == 0 || training != null && arr(training, "courses").contains(id)) {
                courses.add(course);
            }
        }
        courses.sort((a, b) -> Long.compare(lng(b, "createTime"), lng(a, "createTime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : courses) {
            JsonObject row = new JsonObject();
            copy(course, row, "courseId", "courseName", "frontImg");
            JsonObject mine = entry(c.user, "courses", "courseId", num(course, "courseId"));
            row.addProperty("learnStatus", mine == null ? 0 : num(mine, "learnProcess"));
            rows.add(row);
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }
}
