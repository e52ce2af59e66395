/*
 * Serves the practice, exam and survey routes on the given server, and register first copies each
 * course's practice and survey summaries onto that course unless it already has them. Entering a
 * practice or exam keeps a random token, the start time and the allowed seconds on the user's
 * per-kind record, which is created on first lookup. A hand-in is accepted only with the matching
 * token: mark scores the parsed answers through correct, adds one attempt and removes the token,
 * so the same token fails the next time. Result and score routes rebuild their rows from the
 * answers kept with the last attempt. A user's survey answers are stored once, and while they
 * exist that survey cannot be entered or saved again.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static stubs.server.BackendServer.*;

/**
 * Exams, practices and surveys of the backend stand-in (seed-exam.json). Papers hold their
 * questions with the answer keys; entering a paper opens a session (mobileExamToken), handing it
 * in scores the answers against the key, counts the attempt and closes the session, so a second
 * hand-in of the same session is answered -38. The user's attempts and survey answers are kept
 * on the user ("examRecords", "surveyAnswers").
 * <p>
 * Question types as the server sends them: 1 single choice, 2 multiple choice, 3 judge (key "1"
 * right / "0" wrong), 4 fill (blanks joined by "-,.-,.-"), 5 subjective. Survey types: 0 single,
 * 1 multiple, 2 open, 3 rating. A course's practices and questionnaires are put on the course
 * at start, so the course detail lists them.
 */
final class ExamApi {

    private static final String FLAG = "-,.-,.-";

    private final BackendServer srv;

    ExamApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        attachToCourses();
        // course and training practice
        srv.route("mobile/course/selectPracticeTimes", this::practiceTimes);
        srv.route("mobile/course/test/goin", this::practiceGoIn);
        srv.route("mobile/training/test/goin", this::practiceGoIn);
        srv.route("mobile/course/test/answer/save", this::practiceSave);
        srv.route("mobile/training/test/answer/save", this::practiceSave);
        srv.route("mobile/course/test/result/detail", this::practiceResult);
        srv.route("mobile/training/test/result/detail", this::practiceResult);
        // online exams (plain, training and thematic hand in at their own paths)
        srv.route("mobile/exam/list", this::examList);
        srv.route("mobile/exam/beforeNotice", this::beforeNotice);
        srv.route("mobile/exam/goin", this::examGoIn);
        srv.route("mobile/exam/heart", this::examHeart);
        srv.route("mobile/exam/answer/save", this::examSave);
        srv.route("mobile/training/exam/answer/save", this::examSave);
        srv.route("mobile/theme/exam/answer/save", this::examSave);
        srv.route("mobile/exam/score", this::examScore);
        srv.route("mobile/training/exam/score", this::examScore);
        srv.route("mobile/exam/result/detail", this::examResult);
        srv.route("mobile/training/exam/result/detail", this::examResult);
        // surveys
        srv.route("mobile/questionnaire/myQuest/list", this::surveyList);
        srv.route("mobile/questionnaire/myQuest/brief", this::surveyBrief);
        srv.route("mobile/questionnaire/myQuest/goin", this::surveyGoIn);
        srv.route("mobile/exam/questionnaire/answer/save", this::surveySave);
        srv.route("mobile/questionnaire/myQuest/result", this::surveyResult);
    }

    /** practiceList{practiceId, examScheduleId, title, allowTimes} and questionnaireMap{researchId, questionnairesName} */
    private void attachToCourses() {
        for (JsonObject course : srv.list("courses")) {
            JsonArray practices = new JsonArray();
            for (JsonObject p : srv.list("examPractices")) {
                if (num(p, "courseId") == num(course, "courseId")) {
                    JsonObject row = new JsonObject();
                    copy(p, row, "practiceId", "examScheduleId", "title", "allowTimes");
                    practices.add(row);
                }
            }
            JsonArray surveys = new JsonArray();
            for (JsonObject s : srv.list("surveys")) {
                if (num(s, "courseId") == num(course, "courseId")) {
                    JsonObject row = new JsonObject();
                    row.add("researchId", s.get("researchId"));
                    row.add("questionnairesName", s.get("researchTitle"));
                    surveys.add(row);
                }
            }
            if (practices.size() > 0 && !course.has("practiceList")) {
                course.add("practiceList", practices);
            }
            if (surveys.size() > 0 && !course.has("questionnaireMap")) {
                course.add("questionnaireMap", surveys);
            }
        }
    }

    // ------------------------------------------------------------------ papers and records

    private JsonObject paper(int paperId) {
        return find(srv.list("examPapers"), "paperId", String.valueOf(paperId));
    }

    private static int totalScore(JsonObject paper) {
        int total = 0;
        for (JsonObject q : listOf(paper, "questions")) {
            total += num(q, "score");
        }
        return total;
    }

    /** The user's record of one exam or practice ("exam"/"practice" + id), made on first use. */
    private static JsonObject record(JsonObject user, String kind, int id) {
        for (JsonElement e : arr(user, "examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (kind.equals(str(r, "kind")) && num(r, "id") == id) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("id", id);
        r.addProperty("attempts", 0);
        arr(user, "examRecords").add(r);
        return r;
    }

    /** Opens a session on the record: a new token, the start time and the seconds allowed. */
    private static String open(JsonObject record, int minutes) {
        String token = UUID.randomUUID().toString();
        record.addProperty("token", token);
        record.addProperty("startTime", System.currentTimeMillis());
        record.addProperty("seconds", minutes * 60);
        return token;
    }

    private static int remainingSeconds(JsonObject record) {
        long used = (System.currentTimeMillis() - lng(record, "startTime")) / 1000;
        return (int) Math.max(0, num(record, "seconds") - used);
    }

    /** A question as the answering screen reads it: no key, no marks on the options. */
    private static JsonObject question(JsonObject q, int order) {
        JsonObject row = new JsonObject();
        copy(q, row, "questionId", "qType", "score", "questionContent", "fillBlankCount");
        row.addProperty("questionOrder", order);
        JsonArray options = new JsonArray();
        int i = 1;
        for (JsonObject o : listOf(q, "options")) {
            JsonObject a = new JsonObject();
            copy(o, a, "optionId", "answerContent");
            a.addProperty("order", i++);
            options.add(a);
        }
        row.add("questionAnswer", options);
        return row;
    }

    private static JsonArray questions(JsonObject paper) {
        JsonArray a = new JsonArray();
        int order = 1;
        for (JsonObject q : listOf(paper, "questions")) {
            a.add(question(q, order++));
        }
        return a;
    }

    /** The hand-in "answer" text: [{questionId, answer}] -> questionId -> answer */
    private static JsonObject answers(String text) {
        JsonObject byId = new JsonObject();
        if (text == null || text.isEmpty()) {
            return byId;
        }
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                byId.addProperty(str(a, "questionId"), str(a, "answer"));
            }
        } catch (RuntimeException e) {
            // an answer sheet that is no JSON array scores as unanswered
        }
        return byId;
    }

    /** Whether the answer matches the key: choices as sets, blanks one by one, text as a whole. */
    static boolean correct(JsonObject q, String answer) {
        String key = str(q, "key");
        if (answer == null || answer.trim().isEmpty()) {
            return false;
        }
        switch (num(q, "qType")) {
            case 2:
                return new HashSet<>(Arrays.asList(answer.replace(" ", "").split(",")))
                        .equals(new HashSet<>(Arrays.asList(key.split(","))));
            case 4:
                String[] given = answer.split(java.util.regex.Pattern.quote(FLAG), -1);
                String[] wanted = key.split(java.util.regex.Pattern.quote(FLAG), -1);
                if (given.length < wanted.length) {
                    return false;
                }
                for (int i = 0; i < wanted.length; i++) {
                    if (!given[i].trim().equalsIgnoreCase(wanted[i].trim())) {
                        return false;
                    }
                }
                return true;
            default:
                return answer.trim().equalsIgnoreCase(key.trim());
        }
    }

    /**
     * Scores a hand-in against the paper's key and keeps it on the record as the last attempt:
     * score, passed, answers and per-type counts.
     */
    private static int mark(JsonObject record, JsonObject paper, JsonObject given, int passScore) {
        int score = 0;
        for (JsonObject q : listOf(paper, "questions")) {
            if (correct(q, str(given, str(q, "questionId")))) {
                score += num(q, "score");
            }
        }
        record.addProperty("attempts", num(record, "attempts") + 1);
        record.addProperty("score", score);
        record.addProperty("passed", score >= passScore);
        record.addProperty("submitTime", System.currentTimeMillis());
        record.add("answers", given);
        record.remove("token");
        return score;
    }

    /** The marked paper of the record's last attempt, as CourseResultObject reads it. */
    private static JsonObject resultDetail(JsonObject record, JsonObject paper, String title, boolean openAnswer) {
        JsonObject given = record.has("answers") ? record.getAsJsonObject("answers") : new JsonObject();
        JsonArray rows = new JsonArray();
        int order = 1;
        for (JsonObject q : listOf(paper, "questions")) {
            JsonObject row = question(q, order++);
            String answer = str(given, str(q, "questionId"));
            boolean right = correct(q, answer);
            row.addProperty("userAnswer", answer);
            row.addProperty("isCorrect", right ? 1 : 0);
            row.addProperty("userAnswerScore", right ? num(q, "score") : 0);
            row.addProperty("getScore", right ? num(q, "score") : 0);
            row.addProperty("wrongQuestionFlag", 0);
            row.addProperty("questionAnalysis", str(q, "analysis"));
            JsonArray key = new JsonArray();
            key.add(str(q, "key"));
            row.add("rightAnswer", key);
            for (JsonElement e : row.getAsJsonArray("questionAnswer")) {
                JsonObject a = e.getAsJsonObject();
                a.addProperty("isCorrectOption", Arrays.asList(str(q, "key").split(",")).contains(str(a, "optionId")) ? 1 : 0);
            }
            rows.add(row);
        }
        JsonObject base = new JsonObject();
        base.addProperty("examTitle", title);
        base.addProperty("examScore", num(record, "score"));
        base.addProperty("totalScore", totalScore(paper));
        base.addProperty("passScore", num(paper, "passScore"));
        base.addProperty("isPass", bool(record, "passed") ? 1 : 0);
        base.addProperty("IsOpenRightAnswer", openAnswer ? 1 : 0);
        JsonArray bases = new JsonArray();
        bases.add(base);
        JsonObject o = ok("");
        o.add("exambase", bases);
        o.add("exampaper", rows);
        return o;
    }

    // ------------------------------------------------------------------ practice

    private JsonObject practiceBySchedule(String examScheduleId) {
        return find(srv.list("examPractices"), "examScheduleId", examScheduleId);
    }

    /** {examId = examScheduleId} -> {result, times used} */
    Object practiceTimes(Call c) {
        JsonObject p = practiceBySchedule(c.s("examId"));
        if (c.user == null) {
            return needLogin();
        }
        if (p == null) {
            return fail("练习不存在");
        }
        JsonObject o = ok("");
        o.addProperty("times", num(record(c.user, "practice", num(p, "examScheduleId")), "attempts"));
        return o;
    }

    /** {testId = practiceId} -> ExerciseDetalBean: examId, testpaper, testbase, mobileExamToken, examSenduserId */
    Object practiceGoIn(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject p = find(srv.list("examPractices"), "practiceId", c.s("testId"));
        JsonObject paper = p == null ? null : paper(num(p, "paperId"));
        if (paper == null) {
            return fail("练习不存在");
        }
        JsonObject record = record(c.user, "practice", num(p, "examScheduleId"));
        int left = num(p, "allowTimes") - num(record, "attempts");
        if (left <= 0) {
            return fail("没有练习次数");
        }
        String token = open(record, num(p, "testLength"));
        JsonObject base = new JsonObject();
        base.add("testId", p.get("practiceId"));
        base.add("testTitle", p.get("title"));
        base.add("testLength", p.get("testLength"));
        base.addProperty("userRemainingTime", remainingSeconds(record));
        base.addProperty("testStartTime", lng(record, "startTime"));
        base.add("passScore", paper.get("passScore"));
        base.addProperty("totalScore", totalScore(paper));
        base.addProperty("overplusTestTimes", left);
        base.add("paperId", paper.get("paperId"));
        JsonObject o = ok("");
        o.add("examId", p.get("examScheduleId"));
        o.add("testpaper", questions(paper));
        o.add("testbase", base);
        o.addProperty("mobileExamToken", token);
        o.addProperty("examSenduserId", String.valueOf(num(c.user, "userId")));
        return o;
    }

    /** {testId, answer, mobileExamToken, ...} -> {result 1 | -38, userScore, isPass, OverplusTestTimes} */
    Object practiceSave(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject p = find(srv.list("examPractices"), "practiceId", c.s("testId"));
        JsonObject paper = p == null ? null : paper(num(p, "paperId"));
        if (paper == null) {
            return fail("练习不存在");
        }
        JsonObject record = record(c.user, "practice", num(p, "examScheduleId"));
        if (!c.has("mobileExamToken") || !c.s("mobileExamToken").equals(str(record, "token"))) {
            JsonObject o = fail("试卷已提交");
            o.addProperty("result", -38);
            return o;
        }
        int score = mark(record, paper, answers(c.s("answer")), num(paper, "passScore"));
        JsonObject o = ok("");
        o.addProperty("userScore", score);
        o.addProperty("isPass", score >= num(paper, "passScore"));
        o.addProperty("OverplusTestTimes", Math.max(0, num(p, "allowTimes") - num(record, "attempts")));
        return o;
    }

    /** {examId = examScheduleId} -> the marked paper of the last attempt */
    Object practiceResult(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject p = practiceBySchedule(c.s("examId"));
        JsonObject record = p == null ? null : record(c.user, "practice", num(p, "examScheduleId"));
        if (record == null || num(record, "attempts") == 0) {
            return fail("暂无练习结果");
        }
        return resultDetail(record, paper(num(p, "paperId")), str(p, "title"), true);
    }

    // ------------------------------------------------------------------ exams

    private JsonObject exam(String examId) {
        return find(srv.list("exams"), "examId", examId);
    }

    /** 1 not started, 2 under way, 4 over (ended, or every attempt used) */
    private static int status(JsonObject exam, JsonObject record, long now) {
        if (now < lng(exam, "examBegintime")) {
            return 1;
        }
        if (now >= lng(exam, "examEndTime") || num(record, "attempts") >= num(exam, "testTimes")) {
            return 4;
        }
        return 2;
    }

    /** {examStatus 1|2|4, pageIndex, pageSize} -> {result, time, dataList[...]} */
    Object examList(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject exam : srv.list("exams")) {
            JsonObject record = record(c.user, "exam", num(exam, "examId"));
            if (status(exam, record, now) != c.i("examStatus", 2)) {
                continue;
            }
            JsonObject paper = paper(num(exam, "paperId"));
            JsonObject row = new JsonObject();
            copy(exam, row, "examId", "examTitle", "examBegintime", "examEndTime", "examLength", "testTimes",
                    "isOpenScore", "isOpenAnswer", "isPublishScore");
            row.addProperty("goInTestTimes", num(record, "attempts"));
            row.addProperty("getScore", num(record, "score"));
            row.addProperty("passScore", num(paper, "passScore"));
            row.addProperty("totalScore", totalScore(paper));
            row.addProperty("isPass", bool(record, "passed"));
            row.addProperty("isReadOver", num(record, "attempts") > 0);
            rows.add(row);
        }
        JsonObject o = ok("");
        o.addProperty("time", now);
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {examId} -> {result, data[{examTitle, times, isExtranet, testTimes (testTrainTimes, testThemeTimes) left, ...}]} */
    Object beforeNotice(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject exam = exam(c.s("examId"));
        if (exam == null) {
            return fail("考试不存在");
        }
        JsonObject paper = paper(num(exam, "paperId"));
        JsonObject record = record(c.user, "exam", num(exam, "examId"));
        JsonObject row = new JsonObject();
        copy(exam, row, "examTitle", "examLength", "isExtranet", "examRuleList");
        row.add("examStartTime", exam.get("examBegintime"));
        row.add("examEndTime", exam.get("examEndTime"));
        row.addProperty("userRemainingTime", num(exam, "examLength") * 60);
        row.addProperty("totalScore", totalScore(paper));
        row.addProperty("passScore", num(paper, "passScore"));
        row.addProperty("testTimes", Math.max(0, num(exam, "testTimes") - num(record, "attempts")));
        // the training and theme windows read their own names for the attempts left and the pass score
        row.add("testTrainTimes", row.get("testTimes"));
        row.add("testThemeTimes", row.get("testTimes"));
        row.add("passScoreForTrain", row.get("passScore"));
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject o = ok("");
        o.addProperty("time", System.currentTimeMillis());
        o.add("data", data);
        return o;
    }

    /** {examId} -> ExamObject: exambase, exampaper, mobileExamToken, examSenduserId */
    Object examGoIn(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject exam = exam(c.s("examId"));
        JsonObject paper = exam == null ? null : paper(num(exam, "paperId"));
        if (paper == null) {
            return fail("考试不存在");
        }
        JsonObject record = record(c.user, "exam", num(exam, "examId"));
        long now = System.currentTimeMillis();
        if (now < lng(exam, "examBegintime")) {
            return fail("考试尚未开始");
        }
        if (now >= lng(exam, "examEndTime")) {
            return fail("考试已结束");
        }
        if (num(record, "attempts") >= num(exam, "testTimes")) {
            return fail("考试次数已用完");
        }
        String token = open(record, num(exam, "examLength"));
        JsonObject base = new JsonObject();
        copy(exam, base, "examId", "examTitle", "examLength", "examRuleList");
        base.add("examStartTime", exam.get("examBegintime"));
        base.add("examEndTime", exam.get("examEndTime"));
        base.addProperty("userRemainingTime", remainingSeconds(record));
        base.addProperty("passScore", num(paper, "passScore"));
        base.addProperty("totalScore", totalScore(paper));
        base.addProperty("testTimes", num(exam, "testTimes"));
        base.addProperty("goInTestTimes", num(record, "attempts"));
        base.addProperty("isAntiCheating", false);
        base.addProperty("allowLeaveTimes", 0);
        JsonObject o = ok("");
        o.add("exambase", base);
        o.add("exampaper", questions(paper));
        o.addProperty("mobileExamToken", token);
        o.addProperty("examSenduserId", String.valueOf(num(c.user, "userId")));
        return o;
    }

    /** {examId, mobileExamToken} -> {result 1 while the session is open and has time, else 0} */
    Object examHeart(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject exam = exam(c.s("examId"));
        JsonObject record = exam == null ? null : record(c.user, "exam", num(exam, "examId"));
        if (record == null || !c.s("mobileExamToken").equals(str(record, "token")) || remainingSeconds(record) <= 0) {
            return fail("考试已结束");
        }
        JsonObject o = ok("");
        o.addProperty("userRemainingTime", remainingSeconds(record));
        return o;
    }

    /** {examId, answer, mobileExamToken, ...} -> {result 1 | -38} */
    Object examSave(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject exam = exam(c.s("examId"));
        JsonObject paper = exam == null ? null : paper(num(exam, "paperId"));
        if (paper == null) {
            return fail("考试不存在");
        }
        JsonObject record = record(c.user, "exam", num(exam, "examId"));
        if (!c.has("mobileExamToken") || !c.s("mobileExamToken").equals(str(record, "token"))) {
            JsonObject o = fail("试卷已提交");
            o.addProperty("result", -38);
            return o;
        }
        mark(record, paper, answers(c.s("answer")), num(paper, "passScore"));
        return ok("交卷成功");
    }

    /** {examId} -> {result, dataList{examinationTitle, totalScore, userScore, scoreData[per type]}} */
    Object examScore(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject exam = exam(c.s("examId"));
        JsonObject record = exam == null ? null : record(c.user, "exam", num(exam, "examId"));
        if (record == null || num(record, "attempts") == 0) {
            return fail("暂无成绩");
        }
        JsonObject paper = paper(num(exam, "paperId"));
        JsonObject given = record.getAsJsonObject("answers");
        // per question type as the papers give it (the score screen maps it to its own)
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject q : listOf(paper, "questions")) {
            int type = num(q, "qType");
            JsonObject t = find(types, "questionType", String.valueOf(type));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("questionType", type);
                t.addProperty("rightCount", 0);
                t.addProperty("errorCount", 0);
                t.addProperty("noCount", 0);
                t.addProperty("getScore", 0);
                types.add(t);
            }
            String answer = str(given, str(q, "questionId"));
            if (answer.trim().isEmpty()) {
                t.addProperty("noCount", num(t, "noCount") + 1);
            } else if (correct(q, answer)) {
                t.addProperty("rightCount", num(t, "rightCount") + 1);
                t.addProperty("getScore", num(t, "getScore") + num(q, "score"));
            } else {
                t.addProperty("errorCount", num(t, "errorCount") + 1);
            }
        }
        JsonArray scoreData = new JsonArray();
        types.forEach(scoreData::add);
        JsonObject bean = new JsonObject();
        bean.add("examinationTitle", exam.get("examTitle"));
        bean.add("examId", exam.get("examId"));
        bean.addProperty("totalScore", totalScore(paper));
        bean.addProperty("userScore", num(record, "score"));
        bean.add("testTimes", exam.get("testTimes"));
        bean.addProperty("userTestTimes", num(record, "attempts"));
        bean.add("examBegintime", exam.get("examBegintime"));
        bean.add("examEndTime", exam.get("examEndTime"));
        bean.add("examLength", exam.get("examLength"));
        bean.add("scoreData", scoreData);
        JsonObject o = ok("");
        o.add("dataList", bean);
        return o;
    }

    /** {examId} -> the marked paper of the last attempt; the key only when the exam opens it */
    Object examResult(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject exam = exam(c.s("examId"));
        JsonObject record = exam == null ? null : record(c.user, "exam", num(exam, "examId"));
        if (record == null || num(record, "attempts") == 0) {
            return fail("暂无考试结果");
        }
        return resultDetail(record, paper(num(exam, "paperId")), str(exam, "examTitle"), bool(exam, "isOpenAnswer"));
    }

    // ------------------------------------------------------------------ surveys

    private JsonObject survey(String researchId) {
        return find(srv.list("surveys"), "researchId", researchId);
    }

    private static JsonObject surveyAnswers(JsonObject user, int researchId) {
        for (JsonElement e : arr(user, "surveyAnswers")) {
            if (num(e.getAsJsonObject(), "researchId") == researchId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {paperState 0 to do | 1 done, pageIndex, pageSize} -> {result, dataList[researchId, researchTitle, ...]} */
    Object surveyList(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        boolean done = c.i("paperState", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : srv.list("surveys")) {
            if ((surveyAnswers(c.user, num(s, "researchId")) != null) != done) {
                continue;
            }
            JsonObject row = new JsonObject();
            copy(s, row, "researchId", "researchTitle");
            row.add("researchName", s.get("researchTitle"));
            row.add("startTime", s.get("researchStartTime"));
            row.add("stopTime", s.get("researchEndTime"));
            rows.add(row);
        }
        JsonObject o = ok("");
        o.add("dataList", page(rows, c.i("pageIndex", 1), c.i("pageSize", 10)));
        return o;
    }

    /** {researchId} -> SurveryDetail: purpose, times, isGoIn, data[{questionType, questionCount}] */
    Object surveyBrief(Call c) {
        JsonObject s = survey(c.s("researchId"));
        if (s == null) {
            return fail("调查不存在");
        }
        JsonObject o = ok("");
        copy(s, o, "researchId", "researchTitle", "purpose", "researchStartTime", "researchEndTime");
        o.addProperty("isGoIn", c.user != null && surveyAnswers(c.user, num(s, "researchId")) != null ? 1 : 0);
        o.addProperty("testTimes", 1);
        JsonArray data = new JsonArray();
        for (int type = 0; type <= 3; type++) {
            int count = 0;
            for (JsonObject q : listOf(s, "questions")) {
                if (num(q, "qType") == type) {
                    count++;
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("questionType", type);
            t.addProperty("questionCount", count);
            data.add(t);
        }
        o.add("data", data);
        return o;
    }

    private static JsonObject surveyBase(JsonObject s, JsonObject mine) {
        JsonObject base = new JsonObject();
        copy(s, base, "researchId", "researchTitle", "researchStartTime", "researchEndTime");
        base.addProperty("isGoIn", mine != null ? 1 : 0);
        base.addProperty("testTimes", 1);
        base.addProperty("userTestTimes", mine != null ? 1 : 0);
        base.addProperty("submitTime", lng(mine, "submitTime"));
        return base;
    }

    /** A survey question, numbered from 0 (the answer card shows a survey's order + 1); with mine, the user's answer and the other-text too. */
    private static JsonObject surveyQuestion(JsonObject q, int order, JsonObject mine) {
        JsonObject row = new JsonObject();
        copy(q, row, "questionId", "qType", "questionContent", "isAddOther", "mustBeAnswer");
        row.addProperty("questionOrder", order);
        JsonArray options = new JsonArray();
        int i = 1;
        for (JsonObject o : listOf(q, "options")) {
            JsonObject a = new JsonObject();
            copy(o, a, "optionId", "answerContent");
            a.addProperty("order", i++);
            options.add(a);
        }
        row.add("list", options);
        if (mine != null) {
            JsonObject given = mine.getAsJsonObject("answers");
            JsonObject other = mine.getAsJsonObject("others");
            row.addProperty("userAnswer", str(given, str(q, "questionId")));
            row.addProperty("answerOther", str(other, str(q, "questionId")));
        }
        return row;
    }

    /** {researchId} -> SurveryExamDetail to answer; refused once answered or outside its time */
    Object surveyGoIn(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject s = survey(c.s("researchId"));
        if (s == null) {
            return fail("调查不存在");
        }
        long now = System.currentTimeMillis();
        if (now < lng(s, "researchStartTime") || now >= lng(s, "researchEndTime")) {
            JsonObject o = fail("问卷不在调查时间内");
            o.addProperty("flag", "5");
            return o;
        }
        if (surveyAnswers(c.user, num(s, "researchId")) != null) {
            return fail("您已参与过该调查");
        }
        JsonObject o = ok("");
        o.addProperty("flag", "3");
        o.add("questionnairebase", surveyBase(s, null));
        JsonArray rows = new JsonArray();
        int order = 0;
        for (JsonObject q : listOf(s, "questions")) {
            rows.add(surveyQuestion(q, order++, null));
        }
        o.add("questionnairepaper", rows);
        return o;
    }

    /** {researchId, answer [{questionId, answer, answerOther}]} -> {result}; a required question left empty is refused */
    Object surveySave(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject s = survey(c.s("researchId"));
        if (s == null) {
            return fail("调查不存在");
        }
        if (surveyAnswers(c.user, num(s, "researchId")) != null) {
            JsonObject o = fail("您已参与过该调查");
            o.addProperty("result", -38);
            return o;
        }
        return keepSurveyAnswers(c.user, s, c.s("answer"));
    }

    /**
     * Keeps a user's survey answers (JSON [{questionId, answer, answerOther}]) once every required question
     * has one; the program's and the module's survey forms both end here.
     */
    Object keepSurveyAnswers(JsonObject user, JsonObject s, String answer) {
        JsonObject given = new JsonObject();
        JsonObject others = new JsonObject();
        try {
            for (JsonElement e : JsonParser.parseString(answer).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                given.addProperty(str(a, "questionId"), str(a, "answer"));
                others.addProperty(str(a, "questionId"), str(a, "answerOther"));
            }
        } catch (RuntimeException e) {
            return fail("答案格式错误");
        }
        for (JsonObject q : listOf(s, "questions")) {
            if (num(q, "mustBeAnswer") == 1 && str(given, str(q, "questionId")).isEmpty()) {
                return fail("请回答必答题");
            }
        }
        JsonObject mine = new JsonObject();
        mine.add("researchId", s.get("researchId"));
        mine.addProperty("submitTime", System.currentTimeMillis());
        mine.add("answers", given);
        mine.add("others", others);
        arr(user, "surveyAnswers").add(mine);
        return ok("提交成功");
    }

    /** {researchId} -> SurveryExamDetail with the user's answers */
    Object surveyResult(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject s = survey(c.s("researchId"));
        JsonObject mine = s == null ? null : surveyAnswers(c.user, num(s, "researchId"));
        if (mine == null) {
            return fail("您还没有参与该调查");
        }
        JsonObject o = ok("");
        o.addProperty("flag", "3");
        o.add("questionnairebase", surveyBase(s, mine));
        JsonArray rows = new JsonArray();
        int order = 0;
        for (JsonObject q : listOf(s, "questions")) {
            rows.add(surveyQuestion(q, order++, mine));
        }
        o.add("questionnairepaper", rows);
        return o;
    }
}
