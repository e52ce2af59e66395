/*
 * Serves the question-and-answer routes that register() binds on the shared server, so nothing
 * answers until register() has run. Every handler reads and changes the server's shared data in
 * place: questions live in the "wenwenQuestions" list, each holding its answers, and each answer
 * holds its replies. New question and answer ids are one more than the highest id stored. Detail
 * reads add a view, and accepting an answer moves the offered points through srv.center. Each
 * uploaded picture gets a new route that returns its decoded bytes as a JPEG.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * Wenwen (Q&A) of the backend stand-in: the question list by tab and keyword, a question's detail
 * and answers, answering, replies and follow-ups, accepting the best answer, categories and labels,
 * picture upload, asking, and the user's own asked / answered questions with delete.
 * <p>
 * Seed (seed-wenwen.json): wenwenCategories, wenwenLabelGroups, wenwenQuestions; a question holds
 * its answers, an answer its replies. Offered points leave the asker on asking and go to the
 * author of the accepted answer.
 */
final class WenwenApi {

    private final BackendServer srv;
    private int uploads;

    WenwenApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/wenwen/list", this::list);
        srv.route("mobile/wenwen/question/detail", this::detail);
        srv.route("mobile/wenwen/answer/list", this::answers);
        srv.route("mobile/wewen/answerQuestion", this::answer);
        srv.route("mobile/wewen/replyAnswer", this::reply);
        srv.route("mobile/wenwen/bestAnswer", this::best);
        srv.route("mobile/wenwen/question/category", this::categories);
        srv.route("uploadfile/admin/plupload/image/save/wenwen", this::upload);
        srv.route("mobile/wenwen/question/add", this::add);
        srv.route("mobile/wenwen/myQuestion/list", this::mine);
        srv.route("mobile/wenwen/myQuestion/delete", this::delete);
    }

    private JsonObject question(String id) {
        return find(srv.list("wenwenQuestions"), "questionId", id);
    }

    private String userName(int userId) {
        JsonObject u = srv.userById(userId);
        return u == null ? "" : str(u, "userName");
    }

    private String categoryName(JsonObject q) {
        return str(find(srv.list("wenwenCategories"), "categoryId", str(q, "categoryId")), "categoryName");
    }

    private static boolean solved(JsonObject q) {
        return num(q, "bestAnswerId") != 0;
    }

    private static int answeredBy(JsonObject q, int userId) {
        for (JsonObject a : listOf(q, "answers")) {
            if (num(a, "userId") == userId) {
                return num(a, "answerId");
            }
        }
        return 0;
    }

    /** A question as the lists show it. */
    private JsonObject row(JsonObject q) {
        JsonObject r = new JsonObject();
        copy(q, r, "questionId", "title", "questionTime", "browseCount");
        JsonObject asker = srv.userById(num(q, "userId"));
        r.addProperty("userName", str(asker, "userName"));
        r.addProperty("quizmaster", str(asker, "userName"));
        r.addProperty("organization", str(asker, "emploeeStrucName"));
        r.addProperty("qCate", categoryName(q));
        r.addProperty("answerCount", arr(q, "answers").size());
        return r;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort((a, b) -> Long.compare(lng(b, "questionTime"), lng(a, "questionTime")));
        return items;
    }

    private JsonObject pageOf(List<JsonObject> hits, Call c, String listKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : hits) {
            rows.add(row(q));
        }
        JsonArray page = page(rows, c.i("pageIndex", 1), c.i("pageSize", 10));
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("recordCount", page.size());
        o.add(listKey, page);
        return o;
    }

    /** {pageIndex, pageSize, name, type 0 all | 1 hot | 2 unsolved | 3 solved} -> {result, recordCount, time, dataList} */
    Object list(Call c) {
        int type = c.i("type", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject q : srv.list("wenwenQuestions")) {
            boolean wanted = type == 0 || type == 1 || (type == 2 && !solved(q)) || (type == 3 && solved(q));
            if (wanted && contains(str(q, "title"), c.s("name"))) {
                hits.add(q);
            }
        }
        newestFirst(hits);
        if (type == 1) {
            hits.sort((a, b) -> Integer.compare(num(b, "browseCount") + 10 * arr(b, "answers").size(),
                    num(a, "browseCount") + 10 * arr(a, "answers").size()));
        }
        return pageOf(hits, c, "dataList");
    }

    private JsonObject answerRow(JsonObject a) {
        JsonObject r = new JsonObject();
        copy(a, r, "answerId", "userId", "answerTime");
        JsonObject author = srv.userById(num(a, "userId"));
        r.addProperty("photoUrl", str(author, "photo"));
        r.addProperty("answerUserUserName", num(a, "isHideName") == 1 ? "匿名用户" : str(author, "userName"));
        r.addProperty("answerContent", str(a, "content"));
        JsonArray replies = new JsonArray();
        for (JsonObject rep : listOf(a, "replies")) {
            JsonObject x = new JsonObject();
            copy(rep, x, "userId", "createTime");
            x.addProperty("userName", userName(num(rep, "userId")));
            x.addProperty("replyContent", str(rep, "content"));
            replies.add(x);
        }
        r.add("replyList", replies);
        return r;
    }

    /** {questionId} -> the question with its best answer; each read counts one view. */
    Object detail(Call c) {
        JsonObject q = question(c.s("questionId"));
        if (q == null) {
            return fail("问题不存在");
        }
        q.addProperty("browseCount", num(q, "browseCount") + 1);
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        copy(q, o, "questionId", "userId", "title", "questionTime", "browseCount");
        JsonObject asker = srv.userById(num(q, "userId"));
        o.addProperty("userName", str(asker, "userName"));
        o.addProperty("organization", str(asker, "emploeeStrucName"));
        o.addProperty("question", str(q, "content"));
        o.addProperty("qCate", categoryName(q));
        StringBuilder labels = new StringBuilder();
        for (JsonElement id : arr(q, "labelIds")) {
            for (JsonObject g : srv.list("wenwenLabelGroups")) {
                JsonObject l = find(listOf(g, "labels"), "labelId", id.getAsString());
                if (l != null) {
                    labels.append(labels.length() == 0 ? "" : " ").append(str(l, "labelName"));
                }
            }
        }
        o.addProperty("labels", labels.toString());
        o.addProperty("answerCount", arr(q, "answers").size());
        o.addProperty("haveImage", str(q, "images").isEmpty() ? "0" : "1");
        o.addProperty("images", str(q, "images"));
        JsonObject best = find(listOf(q, "answers"), "answerId", str(q, "bestAnswerId"));
        o.addProperty("haveBestAnswer", best == null ? 0 : 1);
        o.add("bestAnswer", best == null ? null : answerRow(best));
        int me = c.user == null ? 0 : num(c.user, "userId");
        o.addProperty("isHide", best != null || me == num(q, "userId"));
        return o;
    }

    /** {questionId, pageIndex, pageSize} -> {result, totalCount, dataList[answer]}, oldest first. */
    Object answers(Call c) {
        JsonObject q = question(c.s("questionId"));
        if (q == null) {
            return fail("问题不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : listOf(q, "answers")) {
            rows.add(answerRow(a));
        }
        JsonObject o = ok("");
        o.addProperty("totalCount", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {questionId, isHideName, content} */
    Object answer(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject q = question(c.s("questionId"));
        if (q == null) {
            return fail("问题不存在");
        }
        if (!c.has("content")) {
            return fail("回答内容不能为空");
        }
        if (num(q, "userId") == num(c.user, "userId")) {
            return fail("不能回答自己的问题");
        }
        if (solved(q)) {
            return fail("问题已解决");
        }
        JsonObject a = new JsonObject();
        a.addProperty("answerId", nextAnswerId());
        a.addProperty("userId", num(c.user, "userId"));
        a.addProperty("isHideName", c.i("isHideName", 0));
        a.addProperty("content", c.s("content"));
        a.addProperty("answerTime", System.currentTimeMillis());
        a.add("replies", new JsonArray());
        arr(q, "answers").add(a);
        return ok("回答成功");
    }

    private int nextAnswerId() {
        int max = 0;
        for (JsonObject q : srv.list("wenwenQuestions")) {
            for (JsonObject a : listOf(q, "answers")) {
                max = Math.max(max, num(a, "answerId"));
            }
        }
        return max + 1;
    }

    /** {questionId, answerId, isAsked, isHideName, content}: a reply to an answer, or the asker's follow-up. */
    Object reply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject q = question(c.s("questionId"));
        JsonObject a = q == null ? null : find(listOf(q, "answers"), "answerId", c.s("answerId"));
        if (a == null) {
            return fail("回答不存在");
        }
        if (!c.has("content")) {
            return fail("回复内容不能为空");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", num(c.user, "userId"));
        r.addProperty("isAsked", c.i("isAsked", 0));
        r.addProperty("content", c.s("content"));
        r.addProperty("createTime", System.currentTimeMillis());
        arr(a, "replies").add(r);
        return ok("回复成功");
    }

    /** {questionId, answerId}: only the asker, once, not their own answer; the offered points go to its author. */
    Object best(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject q = question(c.s("questionId"));
        JsonObject a = q == null ? null : find(listOf(q, "answers"), "answerId", c.s("answerId"));
        if (a == null) {
            return fail("回答不存在");
        }
        if (num(q, "userId") != num(c.user, "userId")) {
            return fail("只有提问者可以采纳");
        }
        if (num(a, "userId") == num(c.user, "userId")) {
            return fail("不能采纳自己的回答");
        }
        if (solved(q)) {
            return fail("该问题已采纳最佳答案");
        }
        q.addProperty("bestAnswerId", num(a, "answerId"));
        JsonObject author = srv.userById(num(a, "userId"));
        if (author != null) {
            srv.center.addPoints(author, num(q, "integration"), "回答《" + str(q, "title") + "》被采纳");
        }
        return ok("采纳成功");
    }

    /** -> {result, myIntegration, dataList[{labels[labelId, labelName]}], sortList[categoryId, categoryName]} */
    Object categories(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject o = ok("");
        o.addProperty("myIntegration", String.valueOf(num(c.user, "points")));
        JsonArray groups = new JsonArray();
        for (JsonObject g : srv.list("wenwenLabelGroups")) {
            JsonObject x = new JsonObject();
            x.add("labels", arr(g, "labels").deepCopy());
            groups.add(x);
        }
        o.add("dataList", groups);
        o.add("sortList", srv.data.getAsJsonArray("wenwenCategories").deepCopy());
        return o;
    }

    /** {imgContent: "[\"base64\",...]"} -> {result, filePath "a,b"}; each picture is then served at its path. */
    Object upload(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonArray pictures;
        try {
            pictures = JsonParser.parseString(c.s("imgContent")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("图片格式错误");
        }
        if (pictures.size() == 0) {
            return fail("没有图片");
        }
        StringBuilder paths = new StringBuilder();
        for (JsonElement p : pictures) {
            final byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(p.getAsString());
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            String path = "upload/wenwen/" + num(c.user, "userId") + "-" + (++uploads) + ".jpg";
            srv.route(path, call -> new Raw(200, "image/jpeg", bytes));
            paths.append(paths.length() == 0 ? "" : ",").append(path);
        }
        JsonObject o = ok("上传成功");
        o.addProperty("filePath", paths.toString());
        return o;
    }

    /** {title, content, filePath, labelIds "1,2", integration, type (category)} */
    Object add(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        if (!c.has("title")) {
            return fail("请输入问题");
        }
        if (find(srv.list("wenwenCategories"), "categoryId", c.s("type")) == null) {
            return fail("请选择分类");
        }
        int points = c.i("integration", -1);
        if (points < 0) {
            return fail("悬赏积分格式错误");
        }
        if (points > num(c.user, "points")) {
            return fail("积分不足");
        }
        srv.center.addPoints(c.user, -points, "提问《" + c.s("title") + "》悬赏");
        int id = 0;
        for (JsonObject q : srv.list("wenwenQuestions")) {
            id = Math.max(id, num(q, "questionId"));
        }
        JsonObject q = new JsonObject();
        q.addProperty("questionId", id + 1);
        q.addProperty("userId", num(c.user, "userId"));
        q.addProperty("title", c.s("title"));
        q.addProperty("content", c.s("content"));
        q.addProperty("categoryId", c.i("type", 0));
        JsonArray labels = new JsonArray();
        for (String l : c.s("labelIds").split(",")) {
            if (!l.trim().isEmpty()) {
                labels.add(Integer.parseInt(l.trim()));
            }
        }
        q.add("labelIds", labels);
        q.addProperty("integration", points);
        q.addProperty("images", c.s("filePath"));
        q.addProperty("questionTime", System.currentTimeMillis());
        q.addProperty("browseCount", 0);
        q.addProperty("bestAnswerId", 0);
        q.add("answers", new JsonArray());
        srv.data.getAsJsonArray("wenwenQuestions").add(q);
        JsonObject o = ok("发布成功");
        o.addProperty("questionId", id + 1);
        return o;
    }

    /** {pageIndex, pageSize, name, type 0 asked | 1 answered} -> {result, recordCount, dateList[...questionStatus, answerStatus]} */
    Object mine(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int me = num(c.user, "userId");
        boolean asked = c.i("type", 0) == 0;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject q : srv.list("wenwenQuestions")) {
            boolean mine = asked ? num(q, "userId") == me : answeredBy(q, me) != 0;
            if (mine && contains(str(q, "title"), c.s("name"))) {
                hits.add(q);
            }
        }
        JsonObject o = pageOf(newestFirst(hits), c, "dateList");
        for (JsonElement e : o.getAsJsonArray("dateList")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject q = question(str(r, "questionId"));
            r.addProperty("questionStatus", solved(q) ? 1 : 0);
            int myAnswer = answeredBy(q, me);
            r.addProperty("answerStatus", myAnswer != 0 && myAnswer == num(q, "bestAnswerId") ? 1 : 0);
        }
        return o;
    }

    /** {questionIds "1,2"}: the user's own questions only. */
    Object delete(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> gone = new ArrayList<>();
        for (String id : c.s("questionIds").split(",")) {
            JsonObject q = question(id.trim());
            if (q == null || num(q, "userId") != num(c.user, "userId")) {
                return fail("只能删除自己的问题");
            }
            gone.add(q);
        }
        JsonArray all = srv.data.getAsJsonArray("wenwenQuestions");
        for (JsonObject q : gone) {
            all.remove(q);
        }
        return ok("删除成功");
    }
}
