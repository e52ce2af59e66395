package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.BackendServer.*;

/**
 * Face-to-face trainings, themes and "my trainings" of the backend stand-in: a training's detail and
 * sign-up, the theme detail with its stages, the theme discussion and articles, the class-teacher
 * lists, and the trainings (list, apply, detail tabs, class sign-in by QR code, comments,
 * address book). Seed in seed-train.json; themes and their stages come from seed-certificate.json.
 */
final class TrainApi {

    private final BackendServer srv;
    /** Each page visit's id -> whether the screen has reported leaving it. */
    final Map<String, Boolean> visits = new HashMap<>();

    TrainApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/statisticsMobilePageVisit/savePageVisitInfo", this::saveVisit);
        srv.route("mobile/statisticsMobilePageVisit/updatePageVisitInfo", this::endVisit);
        srv.route("mobile/train/detail", this::trainDetail);
        srv.route("mobile/train/apply", this::trainApply);
        srv.route("mobile/train/myTrain/list", this::myTrains);
        srv.route("mobile/theme/detail", this::themeDetail);
        srv.route("mobile/theme/apply/stage/detail", this::stageDetail);
        srv.route("mobile/theme/detail/comment/list", this::themeComments);
        srv.route("mobile/theme/detail/comment/add", this::addThemeComment);
        srv.route("mobile/theme/detail/comment/reply/add", this::replyThemeComment);
        srv.route("mobile/theme/deletePaperAnswer", this::deleteComment);
        srv.route("mobile/theme/deletePaperReply", this::deleteReply);
        srv.route("mobile/theme/detail/thesis/list", this::thesisList);
        srv.route("mobile/theme/detail/thesis/detail", this::thesisDetail);
        srv.route("mobile/theme/detail/thesis/optIn", this::thesisOptIn);
        srv.route("mobile/theme/detail/thesis/comment/list", this::thesisComments);
        srv.route("mobile/theme/detail/thesis/comment/add", this::addThesisComment);
        srv.route("mobile/theme/detail/thesis/comment/reply/save", this::replyThesisComment);
        srv.route("mobile/myManageTrain/list", this::manageList);
        srv.route("mobile/myManageTrain/register/list", this::classRegisters);
        srv.route("mobile/myManageTrain/signIn/list", this::classSignIns);
        srv.route("mobile/myManageTrain/signInDetail/list", this::classSignInDetail);
        srv.route("mobile/myManageTrain/exam/list", this::classExams);
        srv.route("mobile/myManageTrain/examDetail/list", this::classExamDetail);
        srv.route("mobile/myManageTrain/survey/list", this::classSurveys);
        srv.route("mobile/myManageTrain/surveyDetail/list", this::classSurveyDetail);
        srv.route("mobile/training/list", this::trainingList);
        srv.route("mobile/training/carouselImage/list", this::trainingBanners);
        srv.route("mobile/training/center/list", this::trainingCenter);
        srv.route("mobile/training/search", this::trainingCenter);
        srv.route("mobile/training/apply/detail", this::trainingApplyDetail);
        srv.route("mobile/training/apply", this::trainingApply);
        srv.route("mobile/training/signOut", this::trainingSignOut);
        srv.route("mobile/training/detail", this::trainingDetail);
        srv.route("mobile/training/online/course", this::trainingCourses);
        srv.route("mobile/training/online/question", this::trainingSurveys);
        srv.route("mobile/training/online/exam", this::trainingExams);
        srv.route("mobile/training/detail/test/list", this::trainingTests);
        srv.route("mobile/training/detail/comment/list", this::trainingComments);
        srv.route("mobile/training/detail/comment/add", this::addTrainingComment);
        srv.route("mobile/training/detail/comment/reply/save", this::replyTrainingComment);
        srv.route("mobile/training/delComment", this::deleteTrainingComment);
        srv.route("mobile/training/delCommentReply", this::deleteTrainingReply);
        srv.route("mobile/training/detail/addressbook", this::addressBook);
        srv.route("mobile/training/signIn", this::signIn);
        srv.route("mobile/training/register", this::classRegister);
        srv.route("mobile/training/isInTrainClass", this::isInClass);
        // An article that is a web page is a page the server holds under its file path.
        for (JsonObject t : srv.list("themeTheses")) {
            String path = str(t.getAsJsonObject("file"), "filePath");
            if (path.endsWith(".html")) {
                JsonObject page = new JsonObject();
                page.add("wareName", t.get("paperName"));
                page.add("wareId", t.get("studentPaperId"));
                srv.openRoute(path, c -> CourseApi.htmlPage(page));
            }
        }
    }

    private static JsonObject withTime(JsonObject o) {
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    /** {result, msg, time, dataList: the page asked for by pageIndex and pageSize (default 10)} */
    private static JsonObject timedPage(List<JsonObject> rows, Call c) {
        JsonObject o = withTime(ok(""));
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    private static int uid(Call c) {
        return num(c.user, "userId");
    }

    /** True when the user is the class teacher of some training (the Me tab then offers "my classroom"). */
    boolean teachesAClass(JsonObject user) {
        for (JsonObject t : srv.list("trainings")) {
            if (num(t, "teacherId") == num(user, "userId")) {
                return true;
            }
        }
        return false;
    }

    private int nextId(String key) {
        JsonObject ids = srv.data.getAsJsonObject("trainIds");
        if (ids == null) {
            ids = new JsonObject();
            srv.data.add("trainIds", ids);
        }
        int next = num(ids, key) + 1;
        ids.addProperty(key, next < 1000 ? 1000 : next);
        return num(ids, key);
    }

    private JsonArray store(String name) {
        if (!srv.data.has(name)) {
            srv.data.add(name, new JsonArray());
        }
        return srv.data.getAsJsonArray(name);
    }

    private static boolean remove(JsonArray a, String key, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (str(a.get(i).getAsJsonObject(), key).equals(value)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** -> {result: a new visit id} */
    Object saveVisit(Call c) {
        JsonObject o = ok("");
        String uuid = UUID.randomUUID().toString();
        visits.put(uuid, false);
        o.addProperty("result", uuid);
        return o;
    }

    /** {uuid} -> {result, msg}: the screen was left; an id that saveVisit gave out only. */
    Object endVisit(Call c) {
        if (!visits.containsKey(c.s("uuid"))) {
            return fail("没有该访问记录");
        }
        visits.put(c.s("uuid"), true);
        return ok("");
    }

    // ------------------------------------------------------------------ face-to-face trainings

    /**
     * {trainId} -> {result, msg, time, signQtyShow, data{...}, fileList[...], researchList[...], arrangeList[stage]}. The theme centre
     * opens a theme here under its id (themes and trains share one numbering), so a theme's id answers the theme.
     */
    Object trainDetail(Call c) {
        JsonObject theme = find(srv.list("themes"), "themeId", c.s("trainId"));
        JsonObject t = find(srv.list("trains"), "trainId", c.s("trainId"));
        if (t == null && theme == null) {
            return fail("培训不存在");
        }
        JsonObject info = find(srv.list("trainInfo"), "trainId", c.s("trainId"));
        JsonObject data = theme != null ? srv.home.themeTrainRow(theme, c.user) : srv.home.trainRow(t, c.user);
        copy(info == null ? new JsonObject() : info, data, "descr", "teacherName", "registrationDeadline");
        if (theme != null) {
            data.addProperty("descr", str(themeDetailOf(c.s("trainId")), "summary"));
            data.add("registrationDeadline", theme.get("stopTime"));
        }
        JsonObject o = withTime(ok(""));
        o.addProperty("signQtyShow", num(srv.settings(), "signQtyShow"));
        o.add("data", data);
        o.add("fileList", info != null && info.has("fileList") ? info.get("fileList").deepCopy() : new JsonArray());
        o.add("researchList", info != null && info.has("researchList") ? info.get("researchList").deepCopy() : new JsonArray());
        o.add("arrangeList", stages(theme != null ? themeDetailOf(c.s("trainId")) : info, c.i("trainId", 0)));
        return o;
    }

    /** {trainId (or a theme's id, as trainDetail), status 1 apply | else cancel} -> {result, msg, status 1 done | 0 refused} */
    Object trainApply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        boolean theme = find(srv.list("themes"), "themeId", c.s("trainId")) != null;
        String mineKey = theme ? "themes" : "trains";
        String idKey = theme ? "themeId" : "trainId";
        JsonObject t = find(srv.list("trains"), "trainId", c.s("trainId"));
        if (t == null && !theme) {
            return fail("培训不存在");
        }
        JsonObject mine = entry(c.user, mineKey, idKey, c.i("trainId", 0));
        JsonObject o = ok("");
        if (c.i("status", 1) == 1) {
            if (mine != null) {
                o.addProperty("status", 0);
                o.addProperty("msg", "已报名");
                return o;
            }
            mine = new JsonObject();
            mine.addProperty(idKey, c.i("trainId", 0));
            mine.addProperty("applyStatus", 1);
            arr(c.user, mineKey).add(mine);
            if (!theme) {
                t.addProperty("userCount", num(t, "userCount") + 1);
            }
        } else {
            if (mine == null || !remove(arr(c.user, mineKey), idKey, c.s("trainId"))) {
                o.addProperty("status", 0);
                return o;
            }
            if (!theme) {
                t.addProperty("userCount", Math.max(0, num(t, "userCount") - 1));
            }
        }
        o.addProperty("status", 1);
        return o;
    }

    /** {pageIndex, pageSize, trainName} -> {result, msg, time, signQtyShow, dataList[train]} of the user */
    Object myTrains(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mine : listOf(c.user, "trains")) {
            JsonObject t = find(srv.list("trains"), "trainId", str(mine, "trainId"));
            if (t != null && contains(str(t, "trainName"), c.s("trainName"))) {
                rows.add(srv.home.trainRow(t, c.user));
            }
        }
        JsonObject o = withTime(ok(""));
        o.addProperty("signQtyShow", num(srv.settings(), "signQtyShow"));
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    // ------------------------------------------------------------------ themes

    private JsonObject themeDetailOf(String themeId) {
        return find(srv.list("themeDetails"), "themeId", themeId);
    }

    /** {themeId} -> {result, msg, time, data{themeName, startTime, stopTime, summary, coverUrl}, arrangeList[stage]} */
    Object themeDetail(Call c) {
        JsonObject t = find(srv.list("themes"), "themeId", c.s("themeId"));
        if (t == null) {
            return fail("专题不存在");
        }
        JsonObject detail = themeDetailOf(c.s("themeId"));
        JsonObject data = new JsonObject();
        copy(t, data, "themeId", "themeName", "startTime", "stopTime", "coverUrl");
        data.addProperty("summary", str(detail, "summary"));
        JsonObject o = withTime(ok(""));
        o.add("data", data);
        o.add("arrangeList", stages(detail, num(t, "themeId")));
        return o;
    }

    /** The stage rows of a theme's detail or a training's info (its arrangeList), phase ids numbered id * 100 + n. */
    private JsonArray stages(JsonObject detail, long id) {
        JsonArray stages = new JsonArray();
        long now = System.currentTimeMillis();
        int n = 0;
        for (JsonObject phase : listOf(detail == null ? new JsonObject() : detail, "arrangeList")) {
            n++;
            JsonObject row = new JsonObject();
            row.addProperty("phaseId", id * 100 + n);
            copy(phase, row, "name", "phaseStartTime", "phaseStopTime", "studys");
            boolean open = lng(phase, "phaseStartTime") <= now && now <= lng(phase, "phaseStopTime");
            row.addProperty("openCloseStatus", open ? 1 : 0);
            row.addProperty("status", open ? 1 : 2);
            row.addProperty("image", "upload/theme/stage" + n + ".png");
            stages.add(row);
        }
        return stages;
    }

    /** {phaseId, themeId (or a training's id)} -> {result, msg, time, data{phaseId, openCloseStatus, name, ...}, studyList[task]} */
    Object stageDetail(Call c) {
        JsonObject detail = themeDetailOf(c.s("themeId"));
        if (detail == null) {
            detail = find(srv.list("trainInfo"), "trainId", c.s("themeId"));
        }
        int index = c.i("phaseId", 0) - c.i("themeId", 0) * 100;
        List<JsonObject> phases = listOf(detail == null ? new JsonObject() : detail, "arrangeList");
        if (index < 1 || index > phases.size()) {
            return fail("阶段不存在");
        }
        JsonObject phase = phases.get(index - 1);
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("phaseId", c.i("phaseId", 0));
        copy(phase, data, "name", "phaseStartTime", "phaseStopTime");
        data.addProperty("openCloseStatus", lng(phase, "phaseStartTime") <= now && now <= lng(phase, "phaseStopTime") ? 1 : 0);
        JsonArray studies = new JsonArray();
        int n = 0;
        for (JsonObject s : listOf(phase, "studyList")) {
            n++;
            JsonObject row = new JsonObject();
            row.addProperty("studyId", c.i("phaseId", 0) * 100 + n);
            copy(s, row, "studyType", "studyStartTime", "studyStopTime");
            row.addProperty("openCloseStatus", lng(s, "studyStartTime") <= now && now <= lng(s, "studyStopTime") ? 1 : 0);
            row.addProperty("studyName", str(phase, "studys"));
            row.add("course", courses(s, c.user));
            row.add("exam", exams(s, c.user));
            row.add("apply", applies(s, c.user));
            row.add("question", questions(s));
            row.add("paper", papers(s));
            studies.add(row);
        }
        JsonObject o = withTime(ok(""));
        o.add("data", data);
        o.add("studyList", studies);
        return o;
    }

    private JsonArray courses(JsonObject study, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject ref : listOf(study, "course")) {
            JsonObject course = find(srv.list("courses"), "courseId", str(ref, "courseId"));
            if (course != null) {
                JsonObject row = new JsonObject();
                copy(course, row, "courseId", "courseName");
                JsonObject mine = entry(user, "courses", "courseId", num(course, "courseId"));
                row.addProperty("courseLearnProcess", mine == null ? 0 : num(mine, "learnProcess"));
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray exams(JsonObject study, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject ref : listOf(study, "exam")) {
            JsonObject exam = find(srv.list("exams"), "examId", str(ref, "examId"));
            if (exam != null) {
                JsonObject row = new JsonObject();
                row.add("examId", exam.get("examId"));
                row.addProperty("examName", str(exam, "examTitle"));
                int attempts = attempts(user, "exam", num(exam, "examId"));
                row.addProperty("isPartExam", attempts > 0);
                row.addProperty("partExamTimes", attempts);
                row.addProperty("examAllowTimes", num(exam, "testTimes"));
                row.addProperty("examScore", 0);
                out.add(row);
            }
        }
        return out;
    }

    private static int attempts(JsonObject user, String kind, int id) {
        return num(examRecord(user, kind, id), "attempts");
    }

    /** The user's record of an exam or practice, as ExamApi keeps it, or null. */
    private static JsonObject examRecord(JsonObject user, String kind, int id) {
        for (JsonObject r : user == null ? new ArrayList<JsonObject>() : listOf(user, "examRecords")) {
            if (kind.equals(str(r, "kind")) && num(r, "id") == id) {
                return r;
            }
        }
        return null;
    }

    /** The face-to-face tasks: the stage screen opens each applyId as a training of the train package. */
    private JsonArray applies(JsonObject study, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject ref : listOf(study, "train")) {
            JsonObject t = training(str(ref, "trainingId"));
            if (t != null) {
                JsonObject mine = member(num(user, "userId"), str(t, "trainingId"));
                JsonObject row = new JsonObject();
                row.add("applyId", t.get("trainingId"));
                row.addProperty("applyName", str(t, "trainingTitle"));
                row.addProperty("applyStatus", mine == null ? 0 : num(mine, "status"));
                row.addProperty("hasPermission", true);
                row.addProperty("isSingUp", mine != null);
                row.add("startTime", t.get("startTime"));
                row.add("stopTime", t.get("endTime"));
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray questions(JsonObject study) {
        JsonArray out = new JsonArray();
        for (JsonObject ref : listOf(study, "question")) {
            JsonObject survey = find(srv.list("surveys"), "researchId", str(ref, "questionsId"));
            if (survey != null) {
                JsonObject row = new JsonObject();
                row.add("questionsId", survey.get("researchId"));
                row.addProperty("questionsName", str(survey, "researchTitle"));
                row.addProperty("isPartQuestion", false);
                out.add(row);
            }
        }
        return out;
    }

    /** A stage's article tasks: the articles of each are the theses that name its paperStemId. */
    private JsonArray papers(JsonObject study) {
        JsonArray out = new JsonArray();
        for (JsonObject ref : listOf(study, "paper")) {
            List<JsonObject> names = listOf(ref, "attachmentList");
            JsonObject row = new JsonObject();
            row.add("paperStemId", ref.get("paperStemId"));
            row.addProperty("paperStemName", names.isEmpty() ? "" : str(names.get(0), "attachmentName"));
            row.addProperty("passStatus", 0);
            row.addProperty("partPaper", false);
            out.add(row);
        }
        return out;
    }

    /** A discussion comment or an article comment as the lists read it (replies under replysKey). */
    private JsonObject commentRow(JsonObject cm, String replysKey) {
        JsonObject row = new JsonObject();
        copy(cm, row, "commentId", "userId", "userName", "photo", "commentTime", "contentComment");
        row.add(replysKey, cm.has("replys") ? cm.get("replys").deepCopy() : new JsonArray());
        return row;
    }

    private JsonObject newComment(Call c, String ownerKey, String ownerId, String content) {
        JsonObject cm = new JsonObject();
        cm.addProperty("commentId", nextId("comment"));
        cm.addProperty(ownerKey, Long.parseLong(ownerId));
        cm.addProperty("userId", uid(c));
        cm.addProperty("userName", str(c.user, "realName"));
        cm.addProperty("photo", str(c.user, "photo"));
        cm.addProperty("commentTime", System.currentTimeMillis());
        cm.addProperty("contentComment", content);
        cm.add("replys", new JsonArray());
        return cm;
    }

    private Object list(Call c, String store, String ownerKey, String replysKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store(store)) {
            JsonObject cm = e.getAsJsonObject();
            if (str(cm, ownerKey).equals(c.s(ownerKey))) {
                rows.add(0, commentRow(cm, replysKey));
            }
        }
        return timedPage(rows, c);
    }

    private Object add(Call c, String store, String ownerKey) {
        if (c.user == null) {
            return needLogin();
        }
        if (!c.has("content")) {
            JsonObject o = fail("内容不能为空");
            o.addProperty("status", 0);
            return o;
        }
        store(store).add(newComment(c, ownerKey, c.s(ownerKey), c.s("content")));
        JsonObject o = ok("评论成功");
        o.addProperty("status", 1);
        return o;
    }

    private Object reply(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject cm = find(srv.list("themeComments"), "commentId", c.s("commentId"));
        if (cm == null) {
            cm = find(srv.list("thesisComments"), "commentId", c.s("commentId"));
        }
        if (cm == null || !c.has("content")) {
            JsonObject o = fail(cm == null ? "评论不存在" : "内容不能为空");
            o.addProperty("status", 0);
            return o;
        }
        JsonObject r = new JsonObject();
        r.addProperty("replyId", nextId("reply"));
        r.addProperty("replyUserId", uid(c));
        r.addProperty("userName", str(c.user, "realName"));
        r.addProperty("content", c.s("content"));
        arr(cm, "replys").add(r);
        JsonObject o = ok("回复成功");
        o.addProperty("status", 1);
        return o;
    }

    /** {themeId, pageIndex, pageSize} -> {result, msg, time, dataList[comment]} newest first */
    Object themeComments(Call c) {
        return list(c, "themeComments", "themeId", "replys");
    }

    /** {themeId, content} -> {result, msg, status} */
    Object addThemeComment(Call c) {
        return add(c, "themeComments", "themeId");
    }

    /** {themeId, commentId, content} -> {result, msg, status} */
    Object replyThemeComment(Call c) {
        return reply(c);
    }

    /** {commentId}: the user's own discussion or article comment -> {result, msg} */
    Object deleteComment(Call c) {
        for (String store : new String[] {"themeComments", "thesisComments"}) {
            JsonObject cm = find(srv.list(store), "commentId", c.s("commentId"));
            if (cm != null) {
                if (num(cm, "userId") != uid(c)) {
                    return fail("只能删除自己的评论");
                }
                remove(store(store), "commentId", c.s("commentId"));
                return ok("删除成功");
            }
        }
        return fail("评论不存在");
    }

    /** {replyId}: the user's own reply -> {result, msg} */
    Object deleteReply(Call c) {
        for (String store : new String[] {"themeComments", "thesisComments"}) {
            for (JsonObject cm : srv.list(store)) {
                JsonObject r = find(listOf(cm, "replys"), "replyId", c.s("replyId"));
                if (r != null) {
                    if (num(r, "replyUserId") != uid(c)) {
                        return fail("只能删除自己的回复");
                    }
                    remove(arr(cm, "replys"), "replyId", c.s("replyId"));
                    return ok("删除成功");
                }
            }
        }
        return fail("回复不存在");
    }

    private JsonObject thesisRow(JsonObject t, JsonObject user) {
        JsonObject row = new JsonObject();
        copy(t, row, "studentPaperId", "paperStemId", "studentUserId", "paperName", "summary", "userName", "isRecommend");
        JsonArray likes = arr(t, "likes");
        row.addProperty("praise", likes.size());
        row.addProperty("optInCount", likes.size());
        boolean mine = false;
        for (JsonElement e : likes) {
            mine |= e.getAsInt() == num(user, "userId");
        }
        row.addProperty("myPraise", mine ? 1 : 0);
        int comments = 0;
        for (JsonObject cm : srv.list("thesisComments")) {
            if (str(cm, "studentPaperId").equals(str(t, "studentPaperId"))) {
                comments++;
            }
        }
        row.addProperty("sumComment", comments);
        row.addProperty("commentCount", comments);
        return row;
    }

    /** {themeId, isRecommend, paperStemId?, pageIndex, pageSize} -> {result, msg, dataList[thesis]} */
    Object thesisList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        boolean byStem = c.has("paperStemId") && !"0".equals(c.s("paperStemId"));
        for (JsonObject t : srv.list("themeTheses")) {
            boolean wanted = byStem ? str(t, "paperStemId").equals(c.s("paperStemId"))
                    : str(t, "themeId").equals(c.s("themeId")) && (!"1".equals(c.s("isRecommend")) || bool(t, "isRecommend"));
            if (wanted) {
                rows.add(thesisRow(t, c.user));
            }
        }
        return timedPage(rows, c);
    }

    /** {studentPaperId} -> {result, msg, data{paperName, summary, sumComment, praise, userName, myPraise}, file{play, filePath}} */
    Object thesisDetail(Call c) {
        JsonObject t = find(srv.list("themeTheses"), "studentPaperId", c.s("studentPaperId"));
        if (t == null) {
            return fail("文章不存在");
        }
        JsonObject o = ok("");
        o.add("data", thesisRow(t, c.user));
        JsonObject file = t.getAsJsonObject("file").deepCopy();
        String path = str(file, "filePath");
        // The article screen loads play: a web page as it stands, a PDF (".../contents") on the study host.
        file.addProperty("play", path.endsWith(".pdf") ? "/" + path + "/contents" : srv.baseUrl() + "/" + path);
        o.add("file", file);
        return o;
    }

    /** {studentPaperId}: likes or unlikes -> {result, msg, status, optInCount, thumbStatus 1 liked | 0} */
    Object thesisOptIn(Call c) {
        JsonObject t = find(srv.list("themeTheses"), "studentPaperId", c.s("studentPaperId"));
        if (t == null || c.user == null) {
            return t == null ? fail("文章不存在") : needLogin();
        }
        JsonArray likes = arr(t, "likes");
        boolean had = false;
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getAsInt() == uid(c)) {
                likes.remove(i);
                had = true;
                break;
            }
        }
        if (!had) {
            likes.add(uid(c));
        }
        JsonObject o = ok("");
        o.addProperty("status", 1);
        o.addProperty("optInCount", likes.size());
        o.addProperty("thumbStatus", had ? 0 : 1);
        return o;
    }

    /** {studentPaperId, pageIndex, pageSize} -> {result, msg, time, dataList[comment with paperReplys]} */
    Object thesisComments(Call c) {
        return list(c, "thesisComments", "studentPaperId", "paperReplys");
    }

    /** {studentPaperId, content} -> {result, msg, status} */
    Object addThesisComment(Call c) {
        return add(c, "thesisComments", "studentPaperId");
    }

    /** {commentId, content} -> {result, msg, status} */
    Object replyThesisComment(Call c) {
        return reply(c);
    }

    // ------------------------------------------------------------------ class teacher

    private JsonObject training(String id) {
        return find(srv.list("trainings"), "trainingId", id);
    }

    private JsonObject trainingOfClass(String classId) {
        return find(srv.list("trainings"), "classId", classId);
    }

    /** The user's entry in a training ({userId, trainingId, status 1 pending | 2 refused | 3 in | 5 done}), or null. */
    private JsonObject member(int userId, String trainingId) {
        for (JsonObject m : srv.list("trainingUsers")) {
            if (num(m, "userId") == userId && str(m, "trainingId").equals(trainingId)) {
                return m;
            }
        }
        return null;
    }

    private List<JsonObject> members(String trainingId, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : srv.list("trainingUsers")) {
            if (str(m, "trainingId").equals(trainingId) && (status < 0 || num(m, "status") == status)) {
                out.add(m);
            }
        }
        return out;
    }

    private JsonObject person(JsonObject m) {
        JsonObject u = srv.userById(num(m, "userId"));
        JsonObject row = new JsonObject();
        row.add("userId", m.get("userId"));
        row.addProperty("userName", str(u, "realName"));
        row.addProperty("realName", str(u, "realName"));
        row.addProperty("depName", str(u, "emploeeStrucName"));
        row.addProperty("name", str(u, "realName"));
        row.addProperty("phoneNumber", str(u, "phoneNumber"));
        row.addProperty("mobile", str(u, "phoneNumber"));
        row.addProperty("organization", str(u, "emploeeStrucName"));
        row.addProperty("bankCate", str(u, "positionName"));
        row.addProperty("photo", str(u, "photo"));
        return row;
    }

    /** {classStatus 1 running | 2 ended, pageIndex, pageSize} -> {result, msg, time, dataList[class]} that the user teaches */
    Object manageList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : srv.list("trainings")) {
            boolean ended = lng(t, "endTime") < System.currentTimeMillis();
            if (num(t, "teacherId") == uid(c) && ended == (c.i("classStatus", 1) == 2)) {
                JsonObject row = new JsonObject();
                copy(t, row, "classId", "trainingId", "trainingTitle", "frontImg", "startTime", "endTime");
                row.add("applyId", t.get("trainingId"));
                row.addProperty("className", str(t, "trainingTitle"));
                row.addProperty("userCount", members(str(t, "trainingId"), 3).size());
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {classId, registerStatus (-1 all), name, pageIndex, pageSize} -> {result, msg, dataList[person, registerStatus]} */
    Object classRegisters(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(str(t, "trainingId"), c.i("registerStatus", -1))) {
            JsonObject row = person(m);
            row.add("registerStatus", m.get("status"));
            row.add("registerTime", m.get("registerTime"));
            if (contains(str(row, "userName"), c.s("name"))) {
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {classId} -> {result, msg, dataList[{signInId, signInName, signInTime, signCount, unSignCount}]} */
    Object classSignIns(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        JsonArray rows = new JsonArray();
        int all = members(str(t, "trainingId"), 3).size();
        for (JsonObject s : listOf(t == null ? new JsonObject() : t, "signIns")) {
            JsonObject row = new JsonObject();
            copy(s, row, "signInId", "signInName", "signInTime");
            int signed = arr(s, "signed").size();
            row.addProperty("signCount", signed);
            row.addProperty("unSignCount", all - signed);
            rows.add(row);
        }
        JsonObject o = withTime(ok(""));
        o.add("dataList", rows);
        return o;
    }

    /** {classId, signInId, signInStatus 1 signed | 2 not | 3 all, name, pageIndex, pageSize} -> {result, msg, dataList[person, signInStatus, signInTime]} */
    Object classSignInDetail(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        JsonObject s = find(listOf(t == null ? new JsonObject() : t, "signIns"), "signInId", c.s("signInId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(str(t, "trainingId"), 3)) {
            JsonObject signed = s == null ? null : find(listOf(s, "signed"), "userId", str(m, "userId"));
            JsonObject row = person(m);
            row.addProperty("signInStatus", signed != null ? 1 : 2);
            row.addProperty("signInTime", lng(signed, "signInTime"));
            int wanted = c.i("signInStatus", 3);
            if ((wanted == 3 || wanted == num(row, "signInStatus")) && contains(str(row, "userName"), c.s("name"))) {
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {classId, pageIndex, pageSize} -> {result, msg, dataList[{examId, examTitle, startTime, endTime, joinCount, allCount}]} */
    Object classExams(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> in = members(str(t, "trainingId"), 3);
        for (JsonElement e : t == null ? new JsonArray() : arr(t, "exams")) {
            JsonObject exam = find(srv.list("exams"), "examId", e.getAsString());
            if (exam != null) {
                JsonObject row = new JsonObject();
                copy(exam, row, "examId", "examTitle");
                row.add("startTime", exam.get("examBegintime"));
                row.add("endTime", exam.get("examEndTime"));
                int joined = 0;
                for (JsonObject m : in) {
                    joined += attempts(srv.userById(num(m, "userId")), "exam", num(exam, "examId")) > 0 ? 1 : 0;
                }
                row.addProperty("joinCount", joined);
                row.addProperty("allCount", in.size());
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {classId, examId, name, pageIndex, pageSize} -> {result, msg, dataList[person, isHaveResult, getScore]} */
    Object classExamDetail(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(str(t, "trainingId"), 3)) {
            JsonObject row = person(m);
            JsonObject record = examRecord(srv.userById(num(m, "userId")), "exam", c.i("examId", 0));
            row.addProperty("isHaveResult", num(record, "attempts") > 0 ? 1 : 0);
            row.addProperty("getScore", dbl(record, "score"));
            if (contains(str(row, "userName"), c.s("name"))) {
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    private boolean answered(JsonObject user, int researchId) {
        for (JsonObject a : user == null ? new ArrayList<JsonObject>() : listOf(user, "surveyAnswers")) {
            if (num(a, "researchId") == researchId) {
                return true;
            }
        }
        return false;
    }

    /** {classId, pageIndex, pageSize} -> {result, msg, dataList[{surveyId, surveyName, startTime, endTime, doneCount, allCount}]} */
    Object classSurveys(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> in = members(str(t, "trainingId"), 3);
        for (JsonElement e : t == null ? new JsonArray() : arr(t, "surveys")) {
            JsonObject s = find(srv.list("surveys"), "researchId", e.getAsString());
            if (s != null) {
                JsonObject row = new JsonObject();
                row.add("surveyId", s.get("researchId"));
                row.addProperty("surveyName", str(s, "researchTitle"));
                row.add("startTime", s.get("researchStartTime"));
                row.add("endTime", s.get("researchEndTime"));
                int done = 0;
                for (JsonObject m : in) {
                    done += answered(srv.userById(num(m, "userId")), num(s, "researchId")) ? 1 : 0;
                }
                row.addProperty("doneCount", done);
                row.addProperty("allCount", in.size());
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {classId, surveyId, surveyStatus 1 not done | 3 all, name, pageIndex, pageSize} -> {result, msg, dataList[person, surveyStatus 3 done | 1 not]} */
    Object classSurveyDetail(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(str(t, "trainingId"), 3)) {
            boolean done = answered(srv.userById(num(m, "userId")), c.i("surveyId", 0));
            JsonObject row = person(m);
            row.addProperty("surveyStatus", done ? 3 : 1);
            int wanted = c.i("surveyStatus", 3);
            if ((wanted == 3 || wanted == num(row, "surveyStatus")) && contains(str(row, "userName"), c.s("name"))) {
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    // ------------------------------------------------------------------ my trainings

    private JsonObject trainingRow(JsonObject t, int status) {
        JsonObject row = new JsonObject();
        copy(t, row, "trainingId", "trainingTitle", "frontImg", "startTime", "endTime");
        row.addProperty("trainingStatus", status);
        return row;
    }

    /**
     * {trainingStatus 1 in training | 0 applied | 2 history, pageIndex, pageSize} -> {result, time, dataList[training]}:
     * tab 1 holds the approved trainings not yet over, tab 0 the pending and refused applications, tab 2 the rest.
     */
    Object trainingList(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        int tab = c.i("trainingStatus", 1);
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : srv.list("trainings")) {
            JsonObject m = member(uid(c), str(t, "trainingId"));
            if (m == null) {
                continue;
            }
            int status = num(m, "status");
            boolean over = status == 5 || (status == 3 && lng(t, "endTime") < now);
            int in = status == 1 || status == 2 ? 0 : over ? 2 : 1;
            if (in == tab) {
                rows.add(trainingRow(t, over ? 5 : status));
            }
        }
        return timedPage(rows, c);
    }

    /** GET -> {result, dataList[{imageUrl, trainingId}]} */
    Object trainingBanners(Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : srv.list("trainings")) {
            JsonObject row = new JsonObject();
            copy(t, row, "trainingId", "imageUrl");
            rows.add(row);
        }
        JsonObject o = ok("");
        o.add("dataList", rows);
        return o;
    }

    /** {name, pageIndex, pageSize} -> {result, dataList[training with the user's status, 0 when none, and applyStatus]} */
    Object trainingCenter(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : srv.list("trainings")) {
            if (contains(str(t, "trainingTitle"), c.s("name"))) {
                JsonObject m = member(uid(c), str(t, "trainingId"));
                JsonObject row = trainingRow(t, m == null ? 0 : num(m, "status"));
                row.addProperty("themeId", num(t, "trainingId"));
                row.addProperty("themeName", str(t, "trainingTitle"));
                row.addProperty("coverUrl", str(t, "frontImg"));
                // 1: open to this user (not applied, or refused) and before the deadline; the centre applies only then.
                row.addProperty("applyStatus", (m == null || num(m, "status") == 2)
                        && lng(t, "registDeadlineTime") >= System.currentTimeMillis() ? 1 : 0);
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    private JsonObject detailOf(JsonObject t) {
        JsonObject o = withTime(ok(""));
        copy(t, o, "trainingId", "trainingTitle", "startTime", "endTime", "registDeadlineTime", "sponsor",
                "sponsorPhone", "undertake", "undertakePhone", "announcement", "content", "imageUrl",
                "attachmentList", "arrangeList", "credit", "integration");
        return o;
    }

    /** {trainingId} -> TrainApplyBean: the detail, courseOnlineList, applyStatus, refuseReason, isSignUpCutOff */
    Object trainingApplyDetail(Call c) {
        JsonObject t = training(c.s("trainingId"));
        if (t == null) {
            return fail("培训不存在");
        }
        JsonObject o = detailOf(t);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(t, "courses")) {
            JsonObject course = find(srv.list("courses"), "courseId", e.getAsString());
            if (course != null) {
                JsonObject row = new JsonObject();
                copy(course, row, "courseId", "courseName");
                list.add(row);
            }
        }
        o.add("courseOnlineList", list);
        JsonObject m = member(uid(c), str(t, "trainingId"));
        o.addProperty("applyStatus", m == null ? 0 : num(m, "status"));
        o.addProperty("refuseReason", str(m, "refuseReason"));
        o.addProperty("isSignUpCutOff", lng(t, "registDeadlineTime") < System.currentTimeMillis() ? 0 : 1);
        return o;
    }

    /** {trainingId} -> {result, msg}: a new or refused application becomes pending */
    Object trainingApply(Call c) {
        JsonObject t = training(c.s("trainingId"));
        if (t == null || c.user == null) {
            return t == null ? fail("培训不存在") : needLogin();
        }
        if (lng(t, "registDeadlineTime") < System.currentTimeMillis()) {
            return fail("报名已截止");
        }
        JsonObject m = member(uid(c), str(t, "trainingId"));
        if (m != null && num(m, "status") != 2) {
            return fail("您已报名该培训");
        }
        if (m == null) {
            m = new JsonObject();
            m.addProperty("userId", uid(c));
            m.add("trainingId", t.get("trainingId"));
            store("trainingUsers").add(m);
        }
        m.addProperty("status", 1);
        m.remove("refuseReason");
        return ok("报名成功，请等待审核");
    }

    /** {trainingId} -> {result, msg}: withdraws a pending application */
    Object trainingSignOut(Call c) {
        JsonObject m = member(uid(c), c.s("trainingId"));
        if (m == null || num(m, "status") != 1) {
            return fail("没有待审核的报名");
        }
        JsonArray all = store("trainingUsers");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject() == m) {
                all.remove(i);
                break;
            }
        }
        return ok("取消报名成功");
    }

    /** {trainingId} -> TrainDetailBean */
    Object trainingDetail(Call c) {
        JsonObject t = training(c.s("trainingId"));
        return t == null ? fail("培训不存在") : detailOf(t);
    }

    /** {trainingId, pageIndex, pageSize} -> {result, time, dataList[course]} */
    Object trainingCourses(Call c) {
        JsonObject t = training(c.s("trainingId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : t == null ? new JsonArray() : arr(t, "courses")) {
            JsonObject course = find(srv.list("courses"), "courseId", e.getAsString());
            if (course != null) {
                JsonObject row = srv.courses.courseRow(course, c.user);
                row.addProperty("lastTime", lng(course, "createTime"));
                row.addProperty("status", 1);
                row.addProperty("isDeleted", false);
                if (!row.has("outline")) {
                    row.addProperty("outline", "");
                }
                if (!row.has("createTime")) {
                    row.addProperty("createTime", 0);
                }
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {trainingId, pageIndex, pageSize} -> {result, time, dataList[{surveyId, surveyTitle, startTime, surveyUserStatus 0 open | 1 done}]} */
    Object trainingSurveys(Call c) {
        JsonObject t = training(c.s("trainingId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : t == null ? new JsonArray() : arr(t, "surveys")) {
            JsonObject s = find(srv.list("surveys"), "researchId", e.getAsString());
            if (s != null) {
                JsonObject row = new JsonObject();
                row.add("surveyId", s.get("researchId"));
                row.addProperty("surveyTitle", str(s, "researchTitle"));
                row.add("startTime", s.get("researchStartTime"));
                row.addProperty("surveyUserStatus", answered(c.user, num(s, "researchId")) ? 1 : 0);
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {trainingId, pageIndex, pageSize} -> {result, dataList[{examId, examTitle, timeLength, examStatus 1 open | 3 taken}]} */
    Object trainingExams(Call c) {
        JsonObject t = training(c.s("trainingId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : t == null ? new JsonArray() : arr(t, "exams")) {
            JsonObject exam = find(srv.list("exams"), "examId", e.getAsString());
            if (exam != null) {
                JsonObject row = new JsonObject();
                copy(exam, row, "examId", "examTitle");
                row.addProperty("timeLength", num(exam, "examLength"));
                row.addProperty("examStatus", attempts(c.user, "exam", num(exam, "examId")) > 0 ? 3 : 1);
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {trainingId, pageIndex, pageSize} -> {result, dataList[{testId, testTitle, timeLength}]} */
    Object trainingTests(Call c) {
        JsonObject t = training(c.s("trainingId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : t == null ? new JsonArray() : arr(t, "tests")) {
            JsonObject p = find(srv.list("examPractices"), "practiceId", e.getAsString());
            if (p != null) {
                JsonObject row = new JsonObject();
                row.add("testId", p.get("practiceId"));
                row.addProperty("testTitle", str(p, "title"));
                row.addProperty("timeLength", num(p, "testLength"));
                rows.add(row);
            }
        }
        return timedPage(rows, c);
    }

    /** {trainingId, pageIndex, pageSize} -> {result, time, dataList[comment with replyList]} newest first */
    Object trainingComments(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : srv.list("trainingComments")) {
            if (str(cm, "trainingId").equals(c.s("trainingId"))) {
                rows.add(0, cm.deepCopy());
            }
        }
        return timedPage(rows, c);
    }

    /** {trainingId, content} -> {result, msg} */
    Object addTrainingComment(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        if (training(c.s("trainingId")) == null || !c.has("content")) {
            return fail(c.has("content") ? "培训不存在" : "内容不能为空");
        }
        JsonObject cm = new JsonObject();
        cm.addProperty("commentId", nextId("trainingComment"));
        cm.addProperty("trainingId", c.i("trainingId", 0));
        cm.addProperty("userId", uid(c));
        cm.addProperty("createrName", str(c.user, "realName"));
        cm.addProperty("photo", str(c.user, "photo"));
        cm.addProperty("createTime", System.currentTimeMillis());
        cm.addProperty("commentContent", c.s("content"));
        cm.add("replyList", new JsonArray());
        store("trainingComments").add(cm);
        return ok("评论成功");
    }

    /** {trainingId, commentId, content} -> {result, msg} */
    Object replyTrainingComment(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject cm = find(srv.list("trainingComments"), "commentId", c.s("commentId"));
        if (cm == null || !c.has("content")) {
            return fail(cm == null ? "评论不存在" : "内容不能为空");
        }
        JsonObject r = new JsonObject();
        r.addProperty("replyId", nextId("trainingReply"));
        r.addProperty("userId", uid(c));
        r.addProperty("userName", str(c.user, "realName"));
        r.addProperty("replyContent", c.s("content"));
        arr(cm, "replyList").add(r);
        return ok("回复成功");
    }

    /** {commentId}: the user's own -> {result, msg} */
    Object deleteTrainingComment(Call c) {
        JsonObject cm = find(srv.list("trainingComments"), "commentId", c.s("commentId"));
        if (cm == null || num(cm, "userId") != uid(c)) {
            return fail(cm == null ? "评论不存在" : "只能删除自己的评论");
        }
        remove(store("trainingComments"), "commentId", c.s("commentId"));
        return ok("删除成功");
    }

    /** {replyId}: the user's own -> {result, msg} */
    Object deleteTrainingReply(Call c) {
        for (JsonObject cm : srv.list("trainingComments")) {
            JsonObject r = find(listOf(cm, "replyList"), "replyId", c.s("replyId"));
            if (r != null) {
                if (num(r, "userId") != uid(c)) {
                    return fail("只能删除自己的回复");
                }
                remove(arr(cm, "replyList"), "replyId", c.s("replyId"));
                return ok("删除成功");
            }
        }
        return fail("回复不存在");
    }

    /** {trainingId, pageIndex, pageSize} -> {result, dataList[{userName, phoneNumber, organization, bankCate, photo}]} */
    Object addressBook(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(c.s("trainingId"), 3)) {
            rows.add(person(m));
        }
        return timedPage(rows, c);
    }

    /** {classId, traningSignId (-1: the class's latest session)} -> {result, msg} */
    Object signIn(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        if (t == null) {
            return fail("培训班不存在");
        }
        JsonObject m = member(uid(c), str(t, "trainingId"));
        if (m == null || num(m, "status") != 3) {
            return fail("您不是该培训班的学员");
        }
        List<JsonObject> sessions = listOf(t, "signIns");
        JsonObject s = c.i("traningSignId", -1) == -1 && !sessions.isEmpty() ? sessions.get(sessions.size() - 1)
                : find(sessions, "signInId", c.s("traningSignId"));
        if (s == null) {
            return fail("签到不存在");
        }
        if (find(listOf(s, "signed"), "userId", String.valueOf(uid(c))) != null) {
            return ok("您已签到");
        }
        JsonObject signed = new JsonObject();
        signed.addProperty("userId", uid(c));
        signed.addProperty("signInTime", System.currentTimeMillis());
        arr(s, "signed").add(signed);
        return ok("签到成功");
    }

    /** {classId} -> {result, msg}: applies to the class's training */
    Object classRegister(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        if (t == null) {
            return fail("培训班不存在");
        }
        c.p.addProperty("trainingId", str(t, "trainingId"));
        return trainingApply(c);
    }

    /** {classId, researchId} -> {result, msg, isInTrainClass 5 in class, survey open | 6 in class, answered | 0 not in class} */
    Object isInClass(Call c) {
        JsonObject t = trainingOfClass(c.s("classId"));
        JsonObject m = t == null ? null : member(uid(c), str(t, "trainingId"));
        JsonObject o = ok("");
        if (m == null || num(m, "status") != 3) {
            o.addProperty("isInTrainClass", 0);
            o.addProperty("msg", "您不是该培训班的学员");
        } else {
            o.addProperty("isInTrainClass", answered(c.user, c.i("researchId", 0)) ? 6 : 5);
        }
        return o;
    }
}
