package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stubs.server.BackendServer.*;

/**
 * The mlearning module's own community and profile form actions (posted as in MlearningApi, the
 * user as the field uid): the Q&A questions of a category with their answers, answering, asking,
 * the user's own questions and answers with delete, the profile photo and password, push modes
 * and the system messages.
 * <p>
 * Seed (seed-mlcommunity.json): mlQuestions (SortId = a child id of mlQuestionCategorys; Expired =
 * the last day answers are taken), mlAnswers, mlMessages (ToUserId 0 = everyone). The client push
 * modes, the readers of each message and the answers each asker has seen are kept as they come.
 */
final class MlearningCommunityApi {

    private final BackendServer srv;
    private int photos;

    MlearningCommunityApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.openRoute("GetAllQuestion", this::allQuestions);
        srv.openRoute("SaveUserAnswer", this::saveAnswer);
        srv.openRoute("SaveUserQuestion", this::saveQuestion);
        srv.openRoute("GetMyQuestion", this::myQuestions);
        srv.openRoute("GetMyAnswerQuestion", this::myAnswerQuestions);
        srv.openRoute("DeleteQuestion", this::deleteQuestions);
        srv.openRoute("DeleteMyAnswer", this::deleteAnswers);
        srv.openRoute("GetQuestionDetail", this::questionDetail);
        srv.openRoute("GetQuestionAnswerList", this::answerList);
        srv.openRoute("UploadUserPhoto", this::uploadPhoto);
        srv.openRoute("UploadUserPassword", this::changePassword);
        srv.openRoute("GetUserClientDetail", this::clientDetail);
        srv.openRoute("SetClientMessageMode", this::setClientMode);
        srv.openRoute("GetSysRecMessageList", this::messages);
        srv.openRoute("GetMessageInfo", this::messageInfo);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject user(Call c) {
        return srv.userById(c.i("uid", 0));
    }

    private JsonArray store(String key) {
        return arr(srv.data, key);
    }

    private int nextId(String key, String idKey) {
        int max = 0;
        for (JsonObject o : srv.list(key)) {
            max = Math.max(max, num(o, idKey));
        }
        return max + 1;
    }

    /** The category's text, from the seeded tree. */
    private String sortName(String sortId) {
        for (JsonObject root : srv.list("mlQuestionCategorys")) {
            for (JsonObject child : listOf(root, "children")) {
                if (str(child, "id").equals(sortId)) {
                    return str(child, "text");
                }
            }
        }
        return "";
    }

    private JsonObject question(int qid) {
        return find(srv.list("mlQuestions"), "QuestionId", String.valueOf(qid));
    }

    /** The question's answers, oldest first. */
    private List<JsonObject> answersOf(int qid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : srv.list("mlAnswers")) {
            if (num(a, "QuestionId") == qid) {
                out.add(a);
            }
        }
        out.sort((a, b) -> str(a, "AnswerTime").compareTo(str(b, "AnswerTime")));
        return out;
    }

    private static int isExpired(JsonObject q) {
        return str(q, "Expired").compareTo(now().substring(0, 10)) < 0 ? 1 : 0;
    }

    /** "刚刚", "N分钟前", "N小时前" or "N天前" from the question's time to now. */
    private static String timeDiff(String time) {
        try {
            long minutes = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
        } catch (ParseException e) {
            return time;
        }
    }

    /** The fields every question row shares. */
    private JsonObject questionRow(JsonObject q) {
        JsonObject asker = srv.userById(num(q, "UserId"));
        JsonObject r = new JsonObject();
        copy(q, r, "QuestionId", "UserId", "Title", "Question", "QuestionTime", "Expired");
        r.addProperty("Tags", str(q, "Tags"));
        r.addProperty("SortName", sortName(str(q, "SortId")));
        r.addProperty("Realname", str(asker, "realName"));
        r.addProperty("PhotoUrl", str(asker, "photo"));
        r.addProperty("AnswerCount", answersOf(num(q, "QuestionId")).size());
        r.addProperty("HaveImage", arr(q, "Images").size() > 0 ? 1 : 0);
        r.addProperty("IsExpired", isExpired(q));
        return r;
    }

    /**
     * {uid, sortId (0 = all), pageIndex, pageSize} -> {total, dataList: questions newest first, each
     * with Images (big picture addresses) and Answers [UserId, Realname, PhotoUrl, AnswerContent]}
     */
    private Object allQuestions(Call c) {
        String sortId = c.s("sortId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : newestFirst()) {
            if (!sortId.isEmpty() && !"0".equals(sortId) && !sortId.equals(str(q, "SortId"))) {
                continue;
            }
            JsonObject r = questionRow(q);
            r.addProperty("Status", 1);
            r.addProperty("QuestionTimeDiff", timeDiff(str(q, "QuestionTime")));
            JsonArray images = new JsonArray();
            for (JsonObject img : listOf(q, "Images")) {
                images.add(str(img, "BigPic"));
            }
            r.add("Images", images);
            JsonArray answers = new JsonArray();
            for (JsonObject a : answersOf(num(q, "QuestionId"))) {
                JsonObject u = srv.userById(num(a, "UserId"));
                JsonObject row = new JsonObject();
                row.addProperty("UserId", num(a, "UserId"));
                row.addProperty("Realname", str(u, "realName"));
                row.addProperty("PhotoUrl", str(u, "photo"));
                row.addProperty("AnswerContent", str(a, "AnswerContent"));
                answers.add(row);
            }
            r.add("Answers", answers);
            rows.add(r);
        }
        JsonObject o = ok("");
        o.addProperty("total", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> qs = srv.list("mlQuestions");
        qs.sort((a, b) -> str(b, "QuestionTime").compareTo(str(a, "QuestionTime")));
        return qs;
    }

    /** {uid, qid, content, isHideName} -> {result, msg}; the answer shows in later lists. */
    private Object saveAnswer(Call c) {
        JsonObject u = user(c);
        JsonObject q = question(c.i("qid", 0));
        if (u == null) {
            return fail("用户不存在");
        }
        if (q == null) {
            return fail("问题不存在");
        }
        if (c.s("content").isEmpty()) {
            return fail("请输入回答内容");
        }
        if (isExpired(q) != 0) {
            return fail("问题已过期");
        }
        JsonObject a = new JsonObject();
        a.addProperty("AnswerId", nextId("mlAnswers", "AnswerId"));
        a.addProperty("QuestionId", num(q, "QuestionId"));
        a.addProperty("UserId", num(u, "userId"));
        a.addProperty("AnswerContent", c.s("content"));
        a.addProperty("AnswerTime", now());
        a.addProperty("IsHideName", c.i("isHideName", 0));
        a.addProperty("IsGood", 0);
        store("mlAnswers").add(a);
        return ok("回答成功");
    }

    /**
     * {uid, sortId, title, content, isHideName} -> {result, msg, QuestionId}; answers are taken for
     * thirty days.
     */
    private Object saveQuestion(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return fail("用户不存在");
        }
        if (sortName(c.s("sortId")).isEmpty()) {
            return fail("请选择问题分类");
        }
        if (c.s("title").isEmpty() || c.s("content").isEmpty()) {
            return fail("请输入问题标题和内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("QuestionId", nextId("mlQuestions", "QuestionId"));
        q.addProperty("UserId", num(u, "userId"));
        q.addProperty("SortId", c.s("sortId"));
        q.addProperty("Title", c.s("title"));
        q.addProperty("Question", c.s("content"));
        q.addProperty("QuestionTime", now());
        q.addProperty("Expired", new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        q.addProperty("IsHideName", c.i("isHideName", 0));
        q.addProperty("Tags", "");
        q.add("Images", new JsonArray());
        store("mlQuestions").add(q);
        JsonObject o = ok("提问成功");
        o.addProperty("QuestionId", num(q, "QuestionId"));
        return o;
    }

    /** How many answers others gave to the question. */
    private int othersAnswers(JsonObject q) {
        int n = 0;
        for (JsonObject a : answersOf(num(q, "QuestionId"))) {
            n += num(a, "UserId") == num(q, "UserId") ? 0 : 1;
        }
        return n;
    }

    /** A row of my questions or answers; NewAnswerCount counts the others' answers the asker has not looked at. */
    private JsonObject myRow(JsonObject q, int seen) {
        JsonObject r = questionRow(q);
        r.addProperty("Integration", num(q, "Integration"));
        r.addProperty("NewAnswerCount", Math.max(0, othersAnswers(q) - seen));
        return r;
    }

    /** {uid, pageIndex, pageSize} -> {dataList: the user's questions, newest first, with NewAnswerCount} */
    private Object myQuestions(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : newestFirst()) {
            if (num(q, "UserId") == c.i("uid", -1)) {
                rows.add(myRow(q, num(q, "SeenAnswers")));
            }
        }
        return paged(rows, c);
    }

    /** {uid, pageIndex, pageSize} -> {dataList: the questions the user answered, newest first} */
    private Object myAnswerQuestions(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : newestFirst()) {
            for (JsonObject a : answersOf(num(q, "QuestionId"))) {
                if (num(a, "UserId") == c.i("uid", -1)) {
                    rows.add(myRow(q, Integer.MAX_VALUE));
                    break;
                }
            }
        }
        return paged(rows, c);
    }

    private static JsonObject paged(List<JsonObject> rows, Call c) {
        JsonObject o = ok("");
        o.addProperty("total", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    private static boolean removeIf(JsonArray items, Predicate<JsonObject> gone) {
        boolean removed = false;
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            if (gone.test(it.next().getAsJsonObject())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static Set<Integer> ids(Call c) {
        Set<Integer> out = new HashSet<>();
        for (String id : c.s("ids").split(",")) {
            if (id.trim().matches("\\d+")) {
                out.add(Integer.parseInt(id.trim()));
            }
        }
        return out;
    }

    /** {uid, ids (question ids, comma separated)} -> {result}; the user's own questions go, with their answers. */
    private Object deleteQuestions(Call c) {
        Set<Integer> ids = ids(c);
        int uid = c.i("uid", -1);
        if (!removeIf(store("mlQuestions"), q -> ids.contains(num(q, "QuestionId")) && num(q, "UserId") == uid)) {
            return fail("没有可删除的问题");
        }
        removeIf(store("mlAnswers"), a -> question(num(a, "QuestionId")) == null);
        return ok("删除成功");
    }

    /** {uid, ids (question ids, comma separated)} -> {result}; the user's answers to those questions go. */
    private Object deleteAnswers(Call c) {
        Set<Integer> ids = ids(c);
        int uid = c.i("uid", -1);
        boolean removed = removeIf(store("mlAnswers"), a -> ids.contains(num(a, "QuestionId")) && num(a, "UserId") == uid);
        return removed ? ok("删除成功") : fail("没有可删除的回答");
    }

    /**
     * {uid, qid} -> {result, data: question with Images [BigPic, SmallPic]}; when the asker looks,
     * its answers so far count as seen.
     */
    private Object questionDetail(Call c) {
        JsonObject q = question(c.i("qid", 0));
        if (q == null) {
            return fail("问题不存在");
        }
        JsonObject d = questionRow(q);
        d.add("Images", arr(q, "Images").deepCopy());
        if (num(q, "UserId") == c.i("uid", -1)) {
            q.addProperty("SeenAnswers", othersAnswers(q));
        }
        JsonObject o = ok("");
        o.add("data", d);
        return o;
    }

    /** {uid, qid, pageIndex, pageSize} -> {dataList: answers oldest first} */
    private Object answerList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : answersOf(c.i("qid", 0))) {
            JsonObject u = srv.userById(num(a, "UserId"));
            JsonObject r = new JsonObject();
            copy(a, r, "AnswerId", "UserId", "AnswerTime", "AnswerContent", "IsGood");
            r.addProperty("AnswerUserRealname", str(u, "realName"));
            r.addProperty("PhotoUrl", str(u, "photo"));
            rows.add(r);
        }
        return paged(rows, c);
    }

    /**
     * {uid, imgfileStr: a PNG in Base64} -> {result, msg, PhotoUrl}; the picture is served at
     * PhotoUrl and becomes the user's photo.
     */
    private Object uploadPhoto(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return fail("用户不存在");
        }
        byte[] png;
        try {
            png = Base64.getMimeDecoder().decode(c.s("imgfileStr"));
        } catch (IllegalArgumentException e) {
            return fail("图片格式错误");
        }
        if (png.length < 8 || png[0] != (byte) 0x89 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            return fail("图片格式错误");
        }
        String path = "upload/photo/ml-" + num(u, "userId") + "-" + (++photos) + ".png";
        srv.route(path, call -> new Raw(200, "image/png", png));
        u.addProperty("photo", path);
        JsonObject o = ok("上传成功");
        o.addProperty("PhotoUrl", path);
        return o;
    }

    /** {uid, oldPwd, pwd (plain, as the module sends)} -> {result, msg}; the next log-in takes the new one. */
    private Object changePassword(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return fail("用户不存在");
        }
        if (!c.s("oldPwd").equals(str(u, "password"))) {
            return fail("原密码错误");
        }
        if (c.s("pwd").length() < 6) {
            return fail("新密码至少6位");
        }
        u.remove("pwdCipher");
        u.addProperty("password", c.s("pwd"));
        return ok("密码修改成功");
    }

    private JsonObject clientMode(Call c) {
        JsonObject modes = srv.data.has("mlClientModes") ? srv.data.getAsJsonObject("mlClientModes") : new JsonObject();
        srv.data.add("mlClientModes", modes);
        String key = c.s("uid") + "/" + c.s("clientId") + "/" + c.s("clientType");
        if (!modes.has(key)) {
            JsonObject m = new JsonObject();
            m.addProperty("Sound", 1);
            m.addProperty("Vibrate", 1);
            modes.add(key, m);
        }
        return modes.getAsJsonObject(key);
    }

    /** {uid, clientId, clientType} -> {result, Sound, Vibrate} (1 = on; both on until set) */
    private Object clientDetail(Call c) {
        if (user(c) == null) {
            return fail("用户不存在");
        }
        JsonObject o = ok("");
        copy(clientMode(c), o, "Sound", "Vibrate");
        return o;
    }

    /** {uid, clientId, clientType, sound, vibrate} -> {result}; later reads give the new modes. */
    private Object setClientMode(Call c) {
        if (user(c) == null) {
            return fail("用户不存在");
        }
        JsonObject m = clientMode(c);
        m.addProperty("Sound", c.i("sound", 1) == 0 ? 0 : 1);
        m.addProperty("Vibrate", c.i("vibrate", 1) == 0 ? 0 : 1);
        return ok("设置成功");
    }

    private static boolean readBy(JsonObject m, int uid) {
        for (JsonElement e : arr(m, "ReadBy")) {
            if (e.getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * {uid, title, pageIndex, pageSize} -> {total, dataList [MessageId, Title, CreateTime,
     * RecStatus (1 = read)]}: the messages to everyone or to the user, newest first.
     */
    private Object messages(Call c) {
        int uid = c.i("uid", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : srv.list("mlMessages")) {
            int to = num(m, "ToUserId");
            if ((to == 0 || to == uid) && contains(str(m, "Title"), c.s("title"))) {
                JsonObject r = new JsonObject();
                copy(m, r, "MessageId", "Title", "CreateTime");
                r.addProperty("RecStatus", readBy(m, uid) ? 1 : 0);
                rows.add(r);
            }
        }
        rows.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        return paged(rows, c);
    }

    /** {uid, messageId} -> {result, Title, CreateTime, MessageContentNoHtml}; the message counts as read. */
    private Object messageInfo(Call c) {
        int uid = c.i("uid", -1);
        JsonObject m = find(srv.list("mlMessages"), "MessageId", c.s("messageId"));
        if (m == null || (num(m, "ToUserId") != 0 && num(m, "ToUserId") != uid)) {
            return fail("消息不存在");
        }
        if (!readBy(m, uid)) {
            arr(m, "ReadBy").add(uid);
        }
        JsonObject o = ok("");
        copy(m, o, "MessageId", "Title", "CreateTime");
        o.addProperty("MessageContentNoHtml", str(m, "Content").replaceAll("<[^>]*>", ""));
        return o;
    }
}
