package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * Home screen of the backend stand-in: banners, news, shortcut counts, certificate themes,
 * face-to-face trainings, the global search and the knowledge library.
 */
final class HomeApi {

    private final BackendServer srv;

    HomeApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/info/homeNews/list", this::banners);
        srv.route("mobile/info/topnews/list", this::news);
        srv.route("mobile/interactiveInfo/informationInfo", this::informationInfo);
        srv.route("mobile/home/speedyCount", this::speedyCount);
        srv.route("mobile/theme/center/list", this::themeList);
        srv.route("mobile/train/center/list", this::trainList);
        srv.route("mobile/search", this::search);
        srv.route("mobile/theme/myTheme/list", this::myThemes);
        srv.route("mobile/theme/apply/detail", this::themeApplyDetail);
        srv.route("mobile/knowledge/list", this::knowledgeList);
        srv.route("mobile/knowledge/selectById", this::knowledgeById);
        srv.route("mobile/knowledgeCategory/list", this::knowledgeCategories);
        srv.route("mobile/vote/getById", this::voteById);
        srv.route("mobile/vote/vote", this::vote);
    }

    /** GET -> {result, bannerScrollTime (seconds), dataList[{id, belongModleId, bannerType, image}]} */
    Object banners(Call c) {
        List<JsonObject> items = srv.list("banners");
        items.sort(Comparator.comparingInt(b -> num(b, "sort")));
        JsonArray a = new JsonArray();
        for (JsonObject b : items) {
            JsonObject row = new JsonObject();
            copy(b, row, "id", "belongModleId", "bannerType", "image");
            a.add(row);
        }
        JsonObject o = ok("");
        o.addProperty("bannerScrollTime", num(srv.settings(), "bannerScrollTime"));
        o.add("dataList", a);
        return o;
    }

    /** {top (page size), pageIndex} -> {result, dataList[{infoId, depName, newTitle, content, time}]}, newest first */
    Object news(Call c) {
        List<JsonObject> items = srv.list("news");
        items.sort((a, b) -> Long.compare(lng(b, "time"), lng(a, "time")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : items) {
            JsonObject row = new JsonObject();
            copy(n, row, "infoId", "depName", "newTitle", "content", "time");
            rows.add(row);
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("top", c.i("pageSize", 10))));
        return o;
    }

    /** {number} -> {result, dataList{infoContent, infoId, infoName, releaseTime}} */
    Object informationInfo(Call c) {
        JsonObject n = find(srv.list("news"), "infoId", c.s("number"));
        if (n == null) {
            return fail("资讯不存在");
        }
        JsonObject d = new JsonObject();
        d.add("infoContent", n.get("content"));
        d.add("infoId", n.get("infoId"));
        d.add("infoName", n.get("newTitle"));
        d.add("releaseTime", n.get("time"));
        JsonObject o = ok("");
        o.add("dataList", d);
        return o;
    }

    /** -> {result, data{courseCount, examCount, trainingCount, questionnaireCount, themeCount}} of the user */
    Object speedyCount(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject d = new JsonObject();
        d.addProperty("courseCount", arr(c.user, "courses").size());
        // The exams and surveys are those the user's exam list (all its tabs) and survey list (both states) show.
        d.addProperty("examCount", srv.list("exams").size());
        d.addProperty("trainingCount", arr(c.user, "trains").size());
        d.addProperty("questionnaireCount", srv.list("surveys").size());
        d.addProperty("themeCount", arr(c.user, "themes").size());
        JsonObject o = ok("");
        o.add("data", d);
        return o;
    }

    JsonObject themeRow(JsonObject t, JsonObject user) {
        JsonObject row = new JsonObject();
        copy(t, row, "themeId", "themeName", "coverUrl", "startTime", "stopTime", "price");
        JsonObject mine = entry(user, "themes", "themeId", num(t, "themeId"));
        row.addProperty("applyStatus", mine == null ? 0 : num(mine, "applyStatus"));
        int users = 0;
        for (JsonObject u : srv.list("users")) {
            users += entry(u, "themes", "themeId", num(t, "themeId")) == null ? 0 : 1;
        }
        row.addProperty("userCount", users);
        return row;
    }

    /** A theme under the training names too, as the theme centre and the training detail read it. */
    JsonObject themeTrainRow(JsonObject t, JsonObject user) {
        JsonObject row = themeRow(t, user);
        row.add("trainId", t.get("themeId"));
        row.add("trainName", t.get("themeName"));
        row.add("coverImg", t.get("coverUrl"));
        row.add("trainPrice", t.get("price"));
        return row;
    }

    JsonObject trainRow(JsonObject t, JsonObject user) {
        JsonObject row = new JsonObject();
        copy(t, row, "trainId", "trainName", "userCount", "trainPrice", "coverImg", "startTime", "stopTime");
        JsonObject mine = entry(user, "trains", "trainId", num(t, "trainId"));
        row.addProperty("applyStatus", mine == null ? 0 : num(mine, "applyStatus"));
        return row;
    }

    /** {pageIndex, pageSize, themeTitle} -> {result, dataList[{themeId, themeName, coverUrl, price, ...}]} */
    Object themeList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : srv.list("themes")) {
            if (contains(str(t, "themeName"), c.s("themeTitle"))) {
                // ThematicCenterActivity reads the same list with the training names.
                rows.add(themeTrainRow(t, c.user));
            }
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {pageIndex, pageSize, trainName} -> {result, signQtyShow, dataList[{trainId, trainName, ...}]} */
    Object trainList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : srv.list("trains")) {
            if (contains(str(t, "trainName"), c.s("trainName"))) {
                rows.add(trainRow(t, c.user));
            }
        }
        JsonObject o = ok("");
        o.addProperty("signQtyShow", num(srv.settings(), "signQtyShow"));
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /**
     * {name, flag 3 courses | 6 trainings | 7 themes, pageIndex, pageSize} ->
     * {result, courseList | trainingList | themeList, pointsShow, studyQtyShow, signQtyShow}
     */
    Object search(Call c) {
        int flag = c.i("flag", 3);
        List<JsonObject> rows = new ArrayList<>();
        String listName;
        if (flag == 6) {
            listName = "trainingList";
            for (JsonObject t : srv.list("trains")) {
                if (contains(str(t, "trainName"), c.s("name"))) {
                    rows.add(trainRow(t, c.user));
                }
            }
        } else if (flag == 7) {
            listName = "themeList";
            for (JsonObject t : srv.list("themes")) {
                if (contains(str(t, "themeName"), c.s("name"))) {
                    rows.add(themeRow(t, c.user));
                }
            }
        } else {
            listName = "courseList";
            for (JsonObject course : srv.list("courses")) {
                if (contains(str(course, "courseName"), c.s("name"))) {
                    rows.add(CourseApi.searchRow(srv.courses.courseRow(course, c.user), course));
                }
            }
        }
        JsonObject o = ok("");
        o.addProperty("pointsShow", num(srv.settings(), "pointsShow"));
        o.addProperty("studyQtyShow", num(srv.settings(), "studyQtyShow"));
        o.addProperty("signQtyShow", num(srv.settings(), "signQtyShow"));
        o.add(listName, page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {themeStatus, pageIndex, pageSize} -> {result, dataList[{themeId, themeName, coverUrl, stopTime, applyStatus}]} */
    Object myThemes(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mine : listOf(c.user, "themes")) {
            JsonObject t = find(srv.list("themes"), "themeId", str(mine, "themeId"));
            if (t != null) {
                rows.add(themeRow(t, c.user));
            }
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {themeId} -> {result, msg, data{applyStatus, themeId, themeName, ...}, arrangeList} (CertificateApi) */
    Object themeApplyDetail(Call c) {
        return srv.certificates.themeDetail(c);
    }

    /** {page, pageSize, knowledgeName?, categoryId (-1 all), nodeType} -> {result, msg, data[...]} */
    Object knowledgeList(Call c) {
        int category = c.i("categoryId", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : srv.list("knowledge")) {
            if ((category == -1 || inCategory(str(k, "categoryId"), String.valueOf(category)))
                    && contains(str(k, "knowledge_name"), c.s("knowledgeName"))) {
                JsonObject row = k.deepCopy();
                row.remove("categoryId");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(lng(b, "create_time"), lng(a, "create_time")));
        JsonObject o = ok("");
        o.add("data", page(rows, c.i("page", c.i("pageIndex", 1)), c.i("pageSize", 10)));
        return o;
    }

    /** {id} -> {result, data} and counts one more look. */
    Object knowledgeById(Call c) {
        JsonObject k = find(srv.list("knowledge"), "knowledge_id", c.s("id"));
        if (k == null) {
            return fail("资料不存在");
        }
        k.addProperty("look_count", num(k, "look_count") + 1);
        JsonObject o = ok("");
        o.add("data", k.deepCopy());
        return o;
    }

    /** True when the category is the given one or lies below it. */
    private boolean inCategory(String categoryId, String wanted) {
        while (!categoryId.isEmpty() && !"A0000".equals(categoryId)) {
            if (categoryId.equals(wanted)) {
                return true;
            }
            JsonObject cat = find(srv.list("knowledgeCategories"), "categoryId", categoryId);
            categoryId = cat == null ? "" : str(cat, "parentCode");
        }
        return false;
    }

    /** {parentCode (A0000 = top)} -> {result, msg, data[{categoryId, categoryName, hasChild}]} */
    Object knowledgeCategories(Call c) {
        String parent = c.has("parentCode") ? c.s("parentCode") : "A0000";
        JsonArray a = new JsonArray();
        for (JsonObject cat : srv.list("knowledgeCategories")) {
            if (parent.equals(str(cat, "parentCode"))) {
                JsonObject row = new JsonObject();
                copy(cat, row, "categoryId", "categoryName");
                row.addProperty("hasChild", find(srv.list("knowledgeCategories"), "parentCode", str(cat, "categoryId")) != null);
                a.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("data", a);
        return o;
    }

    /** {id} -> {result, msg, vote{picUrl, name, endtime{time}, maxTimes, isRepeat, explain}, options[...]} */
    Object voteById(Call c) {
        JsonObject v = find(srv.list("votes"), "id", c.s("id"));
        if (v == null) {
            return fail("投票不存在");
        }
        JsonObject vote = new JsonObject();
        copy(v, vote, "id", "picUrl", "name", "endtime", "maxTimes", "isRepeat", "explain");
        JsonObject o = ok("");
        o.add("vote", vote);
        o.add("options", v.get("options").deepCopy());
        return o;
    }

    /** {id = option id}: one vote of the user, within the vote's end time, count and repeat rule. */
    Object vote(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        for (JsonObject v : srv.list("votes")) {
            JsonObject option = find(listOf(v, "options"), "id", c.s("id"));
            if (option == null) {
                continue;
            }
            if (lng(v.getAsJsonObject("endtime"), "time") < System.currentTimeMillis()) {
                return fail("投票已结束");
            }
            int mine = 0;
            boolean again = false;
            for (JsonObject cast : listOf(c.user, "votes")) {
                if (num(cast, "voteId") == num(v, "id")) {
                    mine++;
                    again |= num(cast, "optionId") == num(option, "id");
                }
            }
            if (mine >= num(v, "maxTimes")) {
                return fail("每人最多投" + num(v, "maxTimes") + "票");
            }
            if (again && num(v, "isRepeat") == 0) {
                return fail("不可重复投票");
            }
            JsonObject cast = new JsonObject();
            cast.addProperty("voteId", num(v, "id"));
            cast.addProperty("optionId", num(option, "id"));
            arr(c.user, "votes").add(cast);
            option.addProperty("quantity", num(option, "quantity") + 1);
            return ok("投票成功");
        }
        return fail("投票选项不存在");
    }
}
