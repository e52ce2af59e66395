package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * The mlearning module's own forms of the exam calls (form actions with the user as the field
 * uid): the exam list and the entry check, surveys, the wrong-question book and the exercise
 * statistics and settings.
 * <p>
 * Exams and surveys are the backend's own (seed-exam.json "exams", "surveys", "examPapers"), with
 * the user's attempts and survey answers kept on the user as ExamApi keeps them ("examRecords",
 * "surveyAnswers"), so the module sees what the program did and the other way round; entering an
 * exam then goes through ExamApi's paths. The module's own data (seed-mlexam.json): mlSurveys
 * (more surveys, same form as "surveys"), mlWrongQuestions ({wrongId, userId, examId, questionId,
 * userAnswer, joinTime}), mlQuestionSorts ({sortId, sortName, questions [{questionId, level easy |
 * middle | hard}]}: exercise sorts over the papers' questions), mlExerciseAnswers ({userId,
 * questionId, right}: every exercise question answered) and mlTestConfigs ({userId, easy, middle,
 * hard}; userId 0 is the default). Generated exercise papers are kept under mlExercisePapers.
 */
final class MlearningExamApi {

    private final BackendServer srv;

    MlearningExamApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.openRoute("GetSearchExamList", this::examList);
        srv.openRoute("IsCanExamTest", this::canExam);
        srv.openRoute("GetExamResultDetail", this::examResult);
        srv.openRoute("GetSurveyList", this::surveyList);
        srv.openRoute("GetSurveyDetail", this::surveyDetail);
        srv.openRoute("SubmitSurvey", this::submitSurvey);
        srv.openRoute("GetSurveyResult", this::surveyResult);
        srv.openRoute("GetUserWrongQuestionList", this::wrongList);
        srv.openRoute("GetWrongQuestionDetail", this::wrongDetail);
        srv.openRoute("RemoveWrongQuestions", this::removeWrongs);
        srv.openRoute("RemoveWrongQuestion", this::removeWrongs);
        srv.openRoute("AddWrongQuestion", this::addWrong);
        srv.openRoute("GetQuestionSorts", this::questionSorts);
        srv.openRoute("GetRandomGenerateTest", this::generateTest);
        srv.openRoute("SubmitTestAnswer", this::submitTest);
        srv.openRoute("GetUserTestStatistics", this::testStatistics);
        srv.openRoute("GetUserTestConfig", this::testConfig);
        srv.openRoute("UpdateUserTestConfig", this::updateTestConfig);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private JsonObject user(Call c) {
        return c.has("uid") ? srv.userById(c.i("uid", 0)) : null;
    }

    /** The user's record of an exam as ExamApi keeps it, or null before the first attempt. */
    private static JsonObject record(JsonObject user, int examId) {
        for (JsonElement e : arr(user, "examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if ("exam".equals(str(r, "kind")) && num(r, "id") == examId) {
                return r;
            }
        }
        return null;
    }

    private JsonObject paper(JsonObject exam) {
        return find(srv.list("examPapers"), "paperId", str(exam, "paperId"));
    }

    private static int totalScore(JsonObject paper) {
        int total = 0;
        for (JsonObject q : listOf(paper, "questions")) {
            total += num(q, "score");
        }
        return total;
    }

    // ------------------------------------------------------------------ exams

    /** 0 not started, 1 under way, 2 done (no attempt left, or over), 4 handed in, may go again: what MyExamAdapter shows */
    private static int examStatus(JsonObject exam, JsonObject record, long now) {
        int attempts = num(record, "attempts");
        if (now < lng(exam, "examBegintime")) {
            return 0;
        }
        if (attempts >= num(exam, "testTimes") || now >= lng(exam, "examEndTime")) {
            return 2;
        }
        return attempts == 0 ? 1 : 4;
    }

    /**
     * {uid, name, type (0 all, 1 not started, 2 under way, 3 done, 4 handed in at least once), pageIndex, pageSize}
     * -> {result, total, dataList[MyExamModel]}
     */
    private Object examList(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        int type = c.i("type", 0);
        int wanted = type == 1 ? 0 : type == 2 ? 1 : 2;
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject exam : srv.list("exams")) {
            JsonObject record = record(u, num(exam, "examId"));
            int status = examStatus(exam, record, now);
            if ((type == 4 ? num(record, "attempts") == 0 : type != 0 && status != wanted) || !contains(str(exam, "examTitle"), c.s("name"))) {
                continue;
            }
            JsonObject paper = paper(exam);
            JsonObject row = new JsonObject();
            row.add("EuId", exam.get("examId"));
            row.add("ExamTitle", exam.get("examTitle"));
            row.addProperty("ExamUserStatus", status);
            row.addProperty("Pass", bool(record, "passed") ? 1 : 0);
            row.addProperty("IsGoIn", num(record, "attempts") > 0 ? 1 : 0);
            row.addProperty("IsPublishScore", bool(exam, "isPublishScore") ? 1 : 0);
            row.addProperty("ExamBeginTime", time(lng(exam, "examBegintime")));
            row.addProperty("ExamEndTime", time(lng(exam, "examEndTime")));
            row.add("TestTimes", exam.get("testTimes"));
            row.addProperty("GoInTestTimes", num(record, "attempts"));
            row.add("TimeLength", exam.get("examLength"));
            row.addProperty("PassScore", num(paper, "passScore"));
            row.addProperty("TotalScore", totalScore(paper));
            rows.add(row);
        }
        JsonObject o = ok("");
        o.addProperty("total", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /**
     * {uid, EuId, type}: type 0 asks for the exam's notice (an exam not yet started may be shown,
     * it counts down), type 1 asks to go in now. -> {result, msg, testTimes (left), examTestTimes,
     * data{ExamTitle, ExamStartTime, ExamEndTime, ExamLength, TotalScore, PassScore, ExamRuleList}}
     */
    private Object canExam(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject exam = find(srv.list("exams"), "examId", c.s("EuId"));
        if (exam == null) {
            return fail("考试不存在");
        }
        JsonObject record = record(u, num(exam, "examId"));
        long now = System.currentTimeMillis();
        int left = num(exam, "testTimes") - num(record, "attempts");
        if (now >= lng(exam, "examEndTime")) {
            return fail("考试已结束");
        }
        if (left <= 0) {
            return fail("考试次数已用完");
        }
        if (c.i("type", 0) == 1 && now < lng(exam, "examBegintime")) {
            return fail("考试尚未开始");
        }
        JsonObject paper = paper(exam);
        JsonObject data = new JsonObject();
        data.add("ExamTitle", exam.get("examTitle"));
        data.addProperty("ExamStartTime", time(lng(exam, "examBegintime")));
        data.addProperty("ExamEndTime", time(lng(exam, "examEndTime")));
        data.add("ExamLength", exam.get("examLength"));
        data.addProperty("UserRemainingTime", num(exam, "examLength") * 60);
        data.addProperty("TotalScore", totalScore(paper));
        data.addProperty("PassScore", num(paper, "passScore"));
        JsonArray rules = new JsonArray();
        for (String rule : str(exam, "examRuleList").split("\n")) {
            if (!rule.trim().isEmpty()) {
                rules.add(rule.trim());
            }
        }
        data.add("ExamRuleList", rules);
        JsonObject o = ok("");
        o.addProperty("testTimes", left);
        o.add("examTestTimes", exam.get("testTimes"));
        o.add("data", data);
        return o;
    }

    /** {uid, euid} -> {result, UserTestTimes, statistics{ExamTitle, SubmitTime, UserScore, ..., QuestionTypeDetail[]}} */
    private Object examResult(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject exam = find(srv.list("exams"), "examId", c.s("euid"));
        JsonObject record = exam == null ? null : record(u, num(exam, "examId"));
        if (record == null || num(record, "attempts") == 0) {
            return fail("暂无考试结果");
        }
        JsonObject paper = paper(exam);
        JsonObject given = record.has("answers") ? record.getAsJsonObject("answers") : new JsonObject();
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject q : listOf(paper, "questions")) {
            JsonObject t = find(types, "QuestionType", String.valueOf(appType(num(q, "qType"))));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("QuestionType", appType(num(q, "qType")));
                types.add(t);
            }
            String answer = str(given, str(q, "questionId"));
            String key = answer.trim().isEmpty() ? "NoDoneCount" : ExamApi.correct(q, answer) ? "RightCount" : "WrongCount";
            t.addProperty(key, num(t, key) + 1);
            t.addProperty("Score", num(t, "Score") + ("RightCount".equals(key) ? num(q, "score") : 0));
        }
        JsonObject st = new JsonObject();
        st.add("ExamTitle", exam.get("examTitle"));
        st.addProperty("SubmitTime", time(lng(record, "submitTime")));
        st.addProperty("UserScore", num(record, "score"));
        st.addProperty("TotalScore", totalScore(paper));
        st.addProperty("PassScore", num(paper, "passScore"));
        st.addProperty("IsPassed", bool(record, "passed") ? 1 : 0);
        JsonArray detail = new JsonArray();
        types.forEach(detail::add);
        st.add("QuestionTypeDetail", detail);
        JsonObject o = ok("");
        o.addProperty("UserTestTimes", num(record, "attempts"));
        o.add("statistics", st);
        return o;
    }

    // ------------------------------------------------------------------ surveys

    private List<JsonObject> surveys() {
        List<JsonObject> all = srv.list("surveys");
        all.addAll(srv.list("mlSurveys"));
        return all;
    }

    private static JsonObject answersOf(JsonObject user, int researchId) {
        for (JsonElement e : arr(user, "surveyAnswers")) {
            if (num(e.getAsJsonObject(), "researchId") == researchId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 0 not started, 1 answered, 2 open to answer, 3 over and never answered */
    private static int surveyStatus(JsonObject s, JsonObject user, long now) {
        if (answersOf(user, num(s, "researchId")) != null) {
            return 1;
        }
        if (now < lng(s, "researchStartTime")) {
            return 0;
        }
        return now >= lng(s, "researchEndTime") ? 3 : 2;
    }

    /**
     * {uid, title, complete (0 all, 1 answered, 2 to answer, 3 not started, 4 over), pageIndex,
     * pageSize} -> {result, total, dataList[SurveyID, SurveyTitle, StartTime, EndTime, IsCompleted,
     * IsCanDo, SurveyUserStatus]}
     */
    private Object surveyList(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        int complete = c.i("complete", 0);
        int wanted = complete == 1 ? 1 : complete == 2 ? 2 : complete == 3 ? 0 : 3;
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : surveys()) {
            int status = surveyStatus(s, u, now);
            if ((complete != 0 && status != wanted) || !contains(str(s, "researchTitle"), c.s("title"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("SurveyID", s.get("researchId"));
            row.add("SurveyTitle", s.get("researchTitle"));
            row.addProperty("StartTime", time(lng(s, "researchStartTime")));
            row.addProperty("EndTime", time(lng(s, "researchEndTime")));
            row.addProperty("IsCompleted", status == 1 ? 1 : 0);
            row.addProperty("IsCanDo", status == 2 ? 1 : 0);
            row.addProperty("SurveyUserStatus", status == 3 ? 2 : status);   // the app reads 0, 1 and 2 (not taken part)
            rows.add(row);
        }
        JsonObject o = ok("");
        o.addProperty("total", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** A survey question in the module's form; with counts, also the options' tallies. */
    private JsonObject surveyQuestion(JsonObject q, int order, JsonObject mine, JsonObject s) {
        JsonObject row = new JsonObject();
        row.add("QuestionID", q.get("questionId"));
        row.add("QuestionContent", q.get("questionContent"));
        row.add("QuestionType", q.get("qType"));
        row.addProperty("QuestionOrder", order);
        row.addProperty("IsMust", num(q, "mustBeAnswer"));
        String id = str(q, "questionId");
        List<String> given = new ArrayList<>();
        List<String> others = new ArrayList<>();
        if (mine != null) {
            row.addProperty("UserAnswer", str(mine.getAsJsonObject("answers"), id));
            for (JsonObject user : srv.list("users")) {
                JsonObject a = answersOf(user, num(s, "researchId"));
                if (a != null && !str(a.getAsJsonObject("answers"), id).isEmpty()) {
                    given.add(str(a.getAsJsonObject("answers"), id));
                }
                if (a != null && !str(a.getAsJsonObject("others"), id).isEmpty()) {
                    others.add(str(a.getAsJsonObject("others"), id));
                }
            }
        }
        JsonArray options = new JsonArray();
        int i = 1;
        for (JsonObject o : listOf(q, "options")) {
            JsonObject a = new JsonObject();
            a.add("AnswerId", o.get("optionId"));
            a.add("AnswerContent", o.get("answerContent"));
            a.addProperty("ShowOrder", i++);
            int count = 0;
            for (String g : given) {
                if (Arrays.asList(g.split(",")).contains(str(o, "optionId"))) {
                    count++;
                }
            }
            a.addProperty("SelectCount", count);
            a.addProperty("SelectPercent", given.isEmpty() ? 0 : Math.round(1000.0 * count / given.size()) / 10.0);
            options.add(a);
        }
        row.add("Options", options);
        if (mine != null) {
            double sum = 0;
            for (String g : given) {
                try {
                    sum += Double.parseDouble(g);
                } catch (NumberFormatException notARating) {
                    // only rating answers are numbers
                }
            }
            row.addProperty("AverageScore", num(q, "qType") == 3 && !given.isEmpty() ? sum / given.size() : 0);
            JsonArray texts = new JsonArray();
            if (num(q, "qType") == 2) {
                given.forEach(texts::add);
            }
            others.forEach(texts::add);
            row.add("OtherAnsers", texts);
        }
        return row;
    }

    private JsonArray surveyQuestions(JsonObject s, JsonObject mine) {
        JsonArray rows = new JsonArray();
        int order = 1;
        for (JsonObject q : listOf(s, "questions")) {
            rows.add(surveyQuestion(q, order++, mine, s));
        }
        return rows;
    }

    /** {uid, surveyId} -> SurveyObject {result, SurveyID, SurveyTitle, Questions}; refused when answered or not open */
    private Object surveyDetail(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject s = find(surveys(), "researchId", c.s("surveyId"));
        if (s == null) {
            return fail("调查不存在");
        }
        int status = surveyStatus(s, u, System.currentTimeMillis());
        if (status != 2) {
            return fail(status == 1 ? "您已参与过该调查" : "问卷不在调查时间内");
        }
        JsonObject o = ok("");
        o.add("SurveyID", s.get("researchId"));
        o.add("SurveyTitle", s.get("researchTitle"));
        o.add("Questions", surveyQuestions(s, null));
        return o;
    }

    /** {uid, surveyId, answer [{questionId, answer, answerOther}]} -> {result, msg}; kept as ExamApi keeps answers */
    private Object submitSurvey(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject s = find(surveys(), "researchId", c.s("surveyId"));
        if (s == null) {
            return fail("调查不存在");
        }
        int status = surveyStatus(s, u, System.currentTimeMillis());
        if (status != 2) {
            return fail(status == 1 ? "您已参与过该调查" : "问卷不在调查时间内");
        }
        return srv.exams.keepSurveyAnswers(u, s, c.s("answer"));
    }

    /** {uid, surveyId} -> SurveyJson {result, Survey{SurveyID, SurveyTitle, IsOpen, Questions with tallies}} */
    private Object surveyResult(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject s = find(surveys(), "researchId", c.s("surveyId"));
        JsonObject mine = s == null ? null : answersOf(u, num(s, "researchId"));
        if (mine == null) {
            return fail("您还没有参与该调查");
        }
        JsonObject survey = new JsonObject();
        survey.add("SurveyID", s.get("researchId"));
        survey.add("SurveyTitle", s.get("researchTitle"));
        survey.addProperty("IsOpen", s.has("isOpen") ? num(s, "isOpen") : 1);
        survey.add("Questions", surveyQuestions(s, mine));
        JsonObject o = ok("");
        o.add("Survey", survey);
        return o;
    }

    // ------------------------------------------------------------------ wrong-question book

    private JsonArray wrongs() {
        if (!srv.data.has("mlWrongQuestions")) {
            srv.data.add("mlWrongQuestions", new JsonArray());
        }
        return srv.data.getAsJsonArray("mlWrongQuestions");
    }

    /** The question and its exam title: [question, exam] or null. */
    private JsonObject[] question(int examId, int questionId) {
        JsonObject exam = find(srv.list("exams"), "examId", String.valueOf(examId));
        for (JsonObject paper : srv.list("examPapers")) {
            JsonObject q = find(listOf(paper, "questions"), "questionId", String.valueOf(questionId));
            if (q != null) {
                return new JsonObject[] {q, exam};
            }
        }
        return null;
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    /** {uid, questionContent, pageIndex, pageSize} -> {result, RecordCount, dataList[WrongId, ExamTitle, JoinTime, QuestionContentNoHtml]} newest first */
    private Object wrongList(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : wrongs()) {
            JsonObject w = e.getAsJsonObject();
            JsonObject[] q = question(num(w, "examId"), num(w, "questionId"));
            if (num(w, "userId") != num(u, "userId") || q == null
                    || !contains(plain(str(q[0], "questionContent")), c.s("questionContent"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("WrongId", w.get("wrongId"));
            row.addProperty("ExamTitle", str(q[1], "examTitle"));
            row.add("JoinTime", w.get("joinTime"));
            row.addProperty("QuestionContentNoHtml", plain(str(q[0], "questionContent")));
            rows.add(row);
        }
        rows.sort((a, b) -> str(b, "JoinTime").compareTo(str(a, "JoinTime")));
        JsonObject o = ok("");
        o.addProperty("RecordCount", rows.size());
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {uid, wrongId} -> ErrorOfExam: the question with the answer given, the key and the analysis */
    private Object wrongDetail(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject w = null;
        for (JsonElement e : wrongs()) {
            if (str(e.getAsJsonObject(), "wrongId").equals(c.s("wrongId")) && num(e.getAsJsonObject(), "userId") == num(u, "userId")) {
                w = e.getAsJsonObject();
            }
        }
        JsonObject[] q = w == null ? null : question(num(w, "examId"), num(w, "questionId"));
        if (q == null) {
            return fail("错题不存在");
        }
        JsonObject o = ok("");
        copy(q[0], o, "questionId", "qType", "score", "questionContent", "fillBlankCount");
        o.add("QuestionType", q[0].get("qType"));
        o.addProperty("questionOrder", 1);
        JsonArray options = new JsonArray();
        int i = 1;
        for (JsonObject opt : listOf(q[0], "options")) {
            JsonObject a = new JsonObject();
            copy(opt, a, "optionId", "answerContent");
            a.addProperty("order", i++);
            a.addProperty("isCorrectOption", Arrays.asList(str(q[0], "key").split(",")).contains(str(opt, "optionId")) ? 1 : 0);
            options.add(a);
        }
        o.add("questionAnswer", options);
        o.add("userAnswer", w.get("userAnswer"));
        o.addProperty("isCorrect", 0);
        o.addProperty("wrongQuestionFlag", 1);
        JsonArray key = new JsonArray();
        key.add(str(q[0], "key"));
        o.add("rightAnswer", key);
        o.addProperty("questionAnalysis", str(q[0], "analysis"));
        o.addProperty("QuestionAnalysis", str(q[0], "analysis"));
        o.add("WrongId", w.get("wrongId"));
        o.add("JoinTime", w.get("joinTime"));
        o.addProperty("QuestionContentNoHtml", plain(str(q[0], "questionContent")));
        o.addProperty("IsOpenAnswer", q[1] == null || bool(q[1], "isOpenAnswer") ? 1 : 0);
        return o;
    }

    /** {uid, wrongIds "1,2" | wrongId} -> {result, msg}: the user's entries named are taken out of the book */
    private Object removeWrongs(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        List<String> ids = Arrays.asList((c.has("wrongIds") ? c.s("wrongIds") : c.s("wrongId")).split(","));
        int removed = 0;
        JsonArray all = wrongs();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject w = all.get(i).getAsJsonObject();
            if (num(w, "userId") == num(u, "userId") && ids.contains(str(w, "wrongId"))) {
                all.remove(i);
                removed++;
            }
        }
        return removed == 0 ? fail("错题不存在") : ok("删除成功");
    }

    /** {uid, examId, questionId} -> {result, msg}: puts the question and the user's last answer to it into the book */
    private Object addWrong(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        if (question(c.i("examId", 0), c.i("questionId", 0)) == null) {
            return fail("试题不存在");
        }
        int max = 0;
        for (JsonElement e : wrongs()) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "userId") == num(u, "userId") && num(w, "questionId") == c.i("questionId", 0)) {
                return fail("该题已在错题集中");
            }
            max = Math.max(max, num(w, "wrongId"));
        }
        JsonObject record = record(u, c.i("examId", 0));
        JsonObject given = record != null && record.has("answers") ? record.getAsJsonObject("answers") : new JsonObject();
        JsonObject w = new JsonObject();
        w.addProperty("wrongId", max + 1);
        w.add("userId", u.get("userId"));
        w.addProperty("examId", c.i("examId", 0));
        w.addProperty("questionId", c.i("questionId", 0));
        w.addProperty("userAnswer", str(given, c.s("questionId")));
        w.addProperty("joinTime", time(System.currentTimeMillis()));
        wrongs().add(w);
        return ok("加入成功");
    }

    // ------------------------------------------------------------------ exercise

    /** A question of the papers by its id, or null. */
    private JsonObject paperQuestion(int questionId) {
        JsonObject[] q = question(0, questionId);
        return q == null ? null : q[0];
    }

    /** {uid} -> [ {SortId, SortName, QuestionCount} ] */
    private Object questionSorts(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject sort : srv.list("mlQuestionSorts")) {
            JsonObject row = new JsonObject();
            row.add("SortId", sort.get("sortId"));
            row.add("SortName", sort.get("sortName"));
            row.addProperty("QuestionCount", arr(sort, "questions").size());
            out.add(row);
        }
        return out;
    }

    /** The app's own type numbers, which the exercise screen shows as sent: server 1..5 -> 2, 3, 4, 5, 1. */
    private static int appType(int serverType) {
        return serverType >= 1 && serverType <= 4 ? serverType + 1 : 1;
    }

    /**
     * {uid, sortId} -> {result, PaperId, QuestionList[ExerciseItem]}: as many questions of each
     * level as the user's settings ask for, in the sort's order; the paper is kept for the hand-in.
     */
    private Object generateTest(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject sort = find(srv.list("mlQuestionSorts"), "sortId", c.s("sortId"));
        if (sort == null) {
            return fail("分类不存在");
        }
        JsonObject conf = config(u);
        JsonObject taken = new JsonObject();
        JsonArray items = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject entry : listOf(sort, "questions")) {
            String level = str(entry, "level");
            JsonObject q = paperQuestion(num(entry, "questionId"));
            if (q == null || num(taken, level) >= num(conf, level)) {
                continue;
            }
            taken.addProperty(level, num(taken, level) + 1);
            int asked = 0;
            int right = 0;
            for (JsonObject a : srv.list("mlExerciseAnswers")) {
                if (num(a, "userId") == num(u, "userId") && num(a, "questionId") == num(q, "questionId")) {
                    asked++;
                    right += bool(a, "right") ? 1 : 0;
                }
            }
            JsonObject item = new JsonObject();
            item.add("QuestionId", q.get("questionId"));
            item.addProperty("QuestionType", appType(num(q, "qType")));
            item.add("QuestionContent", q.get("questionContent"));
            item.addProperty("QuestionOrder", items.size() + 1);
            item.add("QuestionAnalysis", q.get("analysis"));
            item.addProperty("AlreadyAnswerCount", asked);
            item.addProperty("AlreadyAnswerRightCount", right);
            item.addProperty("AlreadyAnswerWrongCount", asked - right);
            JsonArray options = new JsonArray();
            int order = 1;
            for (JsonObject o : listOf(q, "options")) {
                JsonObject a = new JsonObject();
                a.add("OptionId", o.get("optionId"));
                a.add("OptionContent", o.get("answerContent"));
                a.addProperty("OrderNum", order++);
                a.addProperty("IsTrue", Arrays.asList(str(q, "key").split(",")).contains(str(o, "optionId")) ? 1 : 0);
                options.add(a);
            }
            item.add("QuestionAnswer", options);
            if (num(q, "qType") == 4) {
                JsonArray keys = new JsonArray();
                for (String blank : str(q, "key").split(java.util.regex.Pattern.quote("-,.-,.-"))) {
                    JsonArray one = new JsonArray();
                    one.add(blank);
                    keys.add(one);
                }
                item.add("ParsedAnswerKeys", keys);
            }
            items.add(item);
            ids.add(q.get("questionId"));
        }
        if (items.size() == 0) {
            return fail("该分类暂无试题");
        }
        if (!srv.data.has("mlExercisePapers")) {
            srv.data.add("mlExercisePapers", new JsonArray());
        }
        JsonArray papers = srv.data.getAsJsonArray("mlExercisePapers");
        JsonObject paper = new JsonObject();
        paper.addProperty("paperId", papers.size() + 1);
        paper.add("userId", u.get("userId"));
        paper.add("questionIds", ids);
        papers.add(paper);
        JsonObject o = ok("");
        o.addProperty("PaperId", papers.size());
        o.add("QuestionList", items);
        return o;
    }

    /**
     * {uid, paperId, answer [{questionId, answer}]} -> {result, UserScore (per cent right), IsPass
     * (60 and up)}; each question goes into the user's exercise answers, once per paper.
     */
    private Object submitTest(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject paper = find(srv.list("mlExercisePapers"), "paperId", c.s("paperId"));
        if (paper == null || num(paper, "userId") != num(u, "userId")) {
            return fail("练习不存在");
        }
        if (bool(paper, "submitted")) {
            return fail("练习已提交");
        }
        JsonObject given = new JsonObject();
        try {
            for (JsonElement e : JsonParser.parseString(c.s("answer")).getAsJsonArray()) {
                given.addProperty(str(e.getAsJsonObject(), "questionId"), str(e.getAsJsonObject(), "answer"));
            }
        } catch (RuntimeException e) {
            return fail("答案格式错误");
        }
        if (!srv.data.has("mlExerciseAnswers")) {
            srv.data.add("mlExerciseAnswers", new JsonArray());
        }
        int right = 0;
        JsonArray ids = arr(paper, "questionIds");
        for (JsonElement id : ids) {
            boolean ok = ExamApi.correct(paperQuestion(id.getAsInt()), str(given, id.getAsString()));
            right += ok ? 1 : 0;
            JsonObject a = new JsonObject();
            a.add("userId", u.get("userId"));
            a.add("questionId", id);
            a.addProperty("right", ok);
            srv.data.getAsJsonArray("mlExerciseAnswers").add(a);
        }
        paper.addProperty("submitted", true);
        int score = Math.round(100f * right / ids.size());
        JsonObject o = ok("提交成功");
        o.addProperty("UserScore", score);
        o.addProperty("IsPass", score >= 60 ? 1 : 0);
        return o;
    }

    /** {uid} -> {result, Count, QuestionRightCount, QuestionWrongCount, RightProbability, WrongProbability} */
    private Object testStatistics(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        int right = 0;
        int count = 0;
        for (JsonObject a : srv.list("mlExerciseAnswers")) {
            if (num(a, "userId") == num(u, "userId")) {
                count++;
                right += bool(a, "right") ? 1 : 0;
            }
        }
        JsonObject o = ok("");
        o.addProperty("Count", count);
        o.addProperty("QuestionRightCount", right);
        o.addProperty("QuestionWrongCount", count - right);
        int rightPercent = count == 0 ? 0 : Math.round(100f * right / count);
        o.addProperty("RightProbability", rightPercent);
        o.addProperty("WrongProbability", count == 0 ? 0 : 100 - rightPercent);
        return o;
    }

    /** The user's question counts per difficulty, else the default entry (userId 0). */
    private JsonObject config(JsonObject u) {
        List<JsonObject> all = srv.list("mlTestConfigs");
        JsonObject mine = find(all, "userId", str(u, "userId"));
        return mine != null ? mine : find(all, "userId", "0");
    }

    /** {uid} -> {result, EasyCount, MiddleCount, HardCount} */
    private Object testConfig(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        JsonObject conf = config(u);
        JsonObject o = ok("");
        o.addProperty("EasyCount", num(conf, "easy"));
        o.addProperty("MiddleCount", num(conf, "middle"));
        o.addProperty("HardCount", num(conf, "hard"));
        return o;
    }

    /** {uid, easycount, middlecount, hardcount} each 0..20, not all 0 -> {result, msg} */
    private Object updateTestConfig(Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return needLogin();
        }
        int easy = c.i("easycount", -1);
        int middle = c.i("middlecount", -1);
        int hard = c.i("hardcount", -1);
        for (int n : new int[] {easy, middle, hard}) {
            if (n < 0 || n > 20) {
                return fail("每种难度的题数应在0到20之间");
            }
        }
        if (easy + middle + hard == 0) {
            return fail("题数不能都为0");
        }
        JsonObject mine = find(srv.list("mlTestConfigs"), "userId", str(u, "userId"));
        if (mine == null) {
            mine = new JsonObject();
            mine.add("userId", u.get("userId"));
            srv.data.getAsJsonArray("mlTestConfigs").add(mine);
        }
        mine.addProperty("easy", easy);
        mine.addProperty("middle", middle);
        mine.addProperty("hard", hard);
        return ok("修改成功");
    }
}
