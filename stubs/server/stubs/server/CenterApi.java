/*
 * Personal-centre handlers read and change the server's shared JSON data, keeping the rows whose
 * userId matches the caller. Each handler returns needLogin when no user is attached. Group,
 * member, topic and reply calls also require the user's id in the group's members array. An
 * uploaded photo is cut from the multipart body and registered as a new route, so later requests
 * to its path get the bytes. New topic and reply ids are one more than the largest present.
 * History, collections and topics are sorted newest first and then paged. addPoints changes a
 * user's points and appends the row that myIntegral lists.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static stubs.server.BackendServer.*;

/**
 * The personal centre of the backend stand-in: avatar upload, credits and points history,
 * collected courses, and the study groups with their members and topic chat. (Profile card,
 * unread count and messages are in AccountApi; my courses in CourseApi and HomeApi.)
 */
final class CenterApi {

    private final BackendServer srv;
    private int uploads;

    CenterApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("uploadfile/mobile/plupload/cover/personal", this::uploadPhoto);
        srv.route("mobile/personalcenter/myCredits", c -> history(c, "centerCredits", "userCredits", "credits"));
        srv.route("mobile/personalcenter/myIntegral", c -> history(c, "centerPoints", "userScore", "points"));
        srv.route("mobile/course/myCollection/list", this::collections);
        srv.route("mobile/course/collect/delete", this::uncollect);
        srv.route("mobile/personalcenter/myLearnGroup", this::myGroups);
        srv.route("mobile/personalcenter/grouMember/list", this::members);
        srv.route("mobile/personalcenter/grouTopic/list", this::topics);
        srv.route("mobile/personalcenter/grouTopic/save", this::saveTopic);
        srv.route("mobile/personalcenter/grouTopic/reply/save", this::saveReply);
        srv.route("mobile/personalcenter/grouTopic/reply/edit", this::editReply);
        srv.route("mobile/personalcenter/grouTopic/reply/delete", this::deleteReply);
    }

    private static String isoTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private List<JsonObject> mine(String listName, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : srv.list(listName)) {
            if (num(o, "userId") == num(user, "userId")) {
                out.add(o);
            }
        }
        return out;
    }

    private static String shownName(JsonObject user) {
        return str(user, "realName").isEmpty() ? str(user, "userName") : str(user, "realName");
    }

    /**
     * Multipart {file} -> {result, msg, fileUrl[path]}; the picture is then served at its path
     * (saveUserInfo headPath makes it the user's photo).
     */
    Object uploadPhoto(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        byte[] picture = filePart(c.body);
        if (picture == null || picture.length == 0) {
            return fail("没有上传文件");
        }
        String path = "upload/photo/" + num(c.user, "userId") + "-" + (++uploads) + ".jpg";
        srv.route(path, call -> new Raw(200, "image/jpeg", picture));
        JsonObject o = ok("上传成功");
        JsonArray urls = new JsonArray();
        urls.add(path);
        o.add("fileUrl", urls);
        return o;
    }

    /** The bytes of the first multipart part that carries a filename, or null. */
    static byte[] filePart(byte[] body) {
        if (body == null) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return null;
        }
        String boundary = "\r\n" + text.substring(0, lineEnd);
        int head = text.indexOf("filename=");
        int start = head < 0 ? -1 : text.indexOf("\r\n\r\n", head);
        int end = start < 0 ? -1 : text.indexOf(boundary, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    /**
     * {page, pageSize} -> {flag, TOTAL, dataList[{operation, createTime, change}]}, newest first;
     * the total is the user's current balance.
     */
    Object history(Call c, String listName, String totalKey, String userKey) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : mine(listName, c.user)) {
            JsonObject row = new JsonObject();
            copy(r, row, "operation");
            row.addProperty("createTime", isoTime(lng(r, "time")));
            int change = num(r, "change");
            row.addProperty("change", change > 0 ? "+" + change : String.valueOf(change));
            row.addProperty("time", lng(r, "time"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(lng(b, "time"), lng(a, "time")));
        for (JsonObject row : rows) {
            row.remove("time");
        }
        JsonObject o = ok("");
        o.addProperty(totalKey, str(c.user, userKey));
        o.add("dataList", page(rows, c.i("page", 1), c.i("pageSize", 10)));
        return o;
    }

    /** Moves the user's points by change and writes the row that the points history lists. */
    void addPoints(JsonObject user, int change, String operation) {
        if (change == 0) {
            return;
        }
        user.addProperty("points", num(user, "points") + change);
        JsonObject row = new JsonObject();
        row.addProperty("userId", num(user, "userId"));
        row.addProperty("operation", operation);
        row.addProperty("time", System.currentTimeMillis());
        row.addProperty("change", change);
        arr(srv.data, "centerPoints").add(row);
    }

    /** {pageIndex, pageSize} -> {result, time, dataList[{courseId, deleted, status, courseName, ...}]} */
    Object collections(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> saved = mine("centerCollections", c.user);
        saved.sort((a, b) -> Long.compare(lng(b, "time"), lng(a, "time")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : saved) {
            JsonObject course = find(srv.list("courses"), "courseId", str(s, "courseId"));
            JsonObject row = new JsonObject();
            row.addProperty("courseId", num(s, "courseId"));
            row.addProperty("deleted", course == null || bool(course, "deleted"));
            row.addProperty("status", course == null || !course.has("status") ? 1 : num(course, "status"));
            if (course != null) {
                copy(course, row, "courseName", "frontImg", "createTime", "learnUserCount");
                row.addProperty("courseCommentScore", dbl(course, "avgScore"));
            }
            rows.add(row);
        }
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {courseIds "1,2"} -> {result, msg}; the courses leave the user's collection. */
    Object uncollect(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonArray all = srv.data.getAsJsonArray("centerCollections");
        int removed = 0;
        for (String id : c.s("courseIds").split(",")) {
            for (JsonObject s : mine("centerCollections", c.user)) {
                if (str(s, "courseId").equals(id.trim())) {
                    all.remove(s);
                    removed++;
                }
            }
        }
        return removed == 0 ? fail("该课程未收藏") : ok("取消收藏成功");
    }

    private JsonObject group(String id) {
        return find(srv.list("centerGroups"), "groupId", id);
    }

    private static boolean isMember(JsonObject group, JsonObject user) {
        for (JsonElement e : arr(group, "members")) {
            if (e.getAsInt() == num(user, "userId")) {
                return true;
            }
        }
        return false;
    }

    /** {pageIndex, pageSize} -> {result, dataList[{groupId, groupName, memberCount}]} of the groups the user is in. */
    Object myGroups(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : srv.list("centerGroups")) {
            if (isMember(g, c.user)) {
                JsonObject row = new JsonObject();
                copy(g, row, "groupId", "groupName");
                row.addProperty("memberCount", arr(g, "members").size());
                rows.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** The group named by groupId when the user is in it, else null. */
    private JsonObject myGroup(Call c) {
        JsonObject g = group(c.s("groupId"));
        return g != null && isMember(g, c.user) ? g : null;
    }

    /** {groupId, pageIndex, pageSize} -> {result, dataList[{userId, userName, photo}]} */
    Object members(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject g = myGroup(c);
        if (g == null) {
            return fail("您不是该群组成员");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : arr(g, "members")) {
            JsonObject u = srv.userById(e.getAsInt());
            if (u != null) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", num(u, "userId"));
                row.addProperty("userName", shownName(u));
                row.addProperty("photo", str(u, "photo"));
                rows.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {groupId, pageIndex, pageSize} -> {result, time, dataList[{topicId, userName, content, createTime, replyList[]}]}, newest first */
    Object topics(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject g = myGroup(c);
        if (g == null) {
            return fail("您不是该群组成员");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : srv.list("centerTopics")) {
            if (num(t, "groupId") != num(g, "groupId")) {
                continue;
            }
            JsonObject row = new JsonObject();
            copy(t, row, "topicId", "content", "createTime");
            row.addProperty("userName", shownName(srv.userById(num(t, "userId"))));
            JsonArray replies = new JsonArray();
            for (JsonElement e : arr(t, "replies")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject reply = new JsonObject();
                copy(r, reply, "replyId", "userId", "content");
                reply.addProperty("userName", shownName(srv.userById(num(r, "userId"))));
                replies.add(reply);
            }
            row.add("replyList", replies);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(lng(b, "createTime"), lng(a, "createTime")));
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    private int nextId(String listName, String idKey) {
        int max = 0;
        for (JsonObject o : srv.list(listName)) {
            max = Math.max(max, num(o, idKey));
        }
        return max + 1;
    }

    /** {groupId, content} -> {result, msg} */
    Object saveTopic(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject g = myGroup(c);
        if (g == null) {
            return fail("您不是该群组成员");
        }
        if (!c.has("content")) {
            return fail("内容不能为空");
        }
        JsonObject t = new JsonObject();
        t.addProperty("topicId", nextId("centerTopics", "topicId"));
        t.addProperty("groupId", num(g, "groupId"));
        t.addProperty("userId", num(c.user, "userId"));
        t.addProperty("content", c.s("content"));
        t.addProperty("createTime", System.currentTimeMillis());
        t.add("replies", new JsonArray());
        srv.data.getAsJsonArray("centerTopics").add(t);
        return ok("发布成功");
    }

    /** The topic named by topicId in a group the user is in, else null. */
    private JsonObject topic(Call c) {
        JsonObject t = find(srv.list("centerTopics"), "topicId", c.s("topicId"));
        JsonObject g = t == null ? null : group(str(t, "groupId"));
        return g != null && isMember(g, c.user) ? t : null;
    }

    /** The user's own reply named by replyId in the topic, else null. */
    private static JsonObject ownReply(JsonObject topic, Call c) {
        JsonObject r = find(listOf(topic, "replies"), "replyId", c.s("replyId"));
        return r != null && num(r, "userId") == num(c.user, "userId") ? r : null;
    }

    /** {topicId, content} -> {result, msg} */
    Object saveReply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject t = topic(c);
        if (t == null) {
            return fail("话题不存在");
        }
        if (!c.has("content")) {
            return fail("内容不能为空");
        }
        int id = 0;
        for (JsonObject topic : srv.list("centerTopics")) {
            for (JsonObject r : listOf(topic, "replies")) {
                id = Math.max(id, num(r, "replyId"));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("replyId", id + 1);
        r.addProperty("userId", num(c.user, "userId"));
        r.addProperty("content", c.s("content"));
        arr(t, "replies").add(r);
        return ok("回复成功");
    }

    /** {topicId, replyId, content} -> {result, msg}; only the writer may edit. */
    Object editReply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject t = topic(c);
        JsonObject r = t == null ? null : ownReply(t, c);
        if (r == null) {
            return fail("回复不存在");
        }
        if (!c.has("content")) {
            return fail("内容不能为空");
        }
        r.addProperty("content", c.s("content"));
        return ok("修改成功");
    }

    /** {topicId, replyId} -> {result, msg}; only the writer may delete. */
    Object deleteReply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject t = topic(c);
        JsonObject r = t == null ? null : ownReply(t, c);
        if (r == null) {
            return fail("回复不存在");
        }
        arr(t, "replies").remove(r);
        return ok("删除成功");
    }
}
