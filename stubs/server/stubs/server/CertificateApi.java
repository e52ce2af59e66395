package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.BackendServer.*;

/**
 * Certificates of the backend stand-in: a programme's (theme's) detail with its study plan, the
 * user's earned certificates, the photo upload and the paper-copy application. The paper copy is
 * an order like the others (OrderApi): it counts as applied for only once that order is paid.
 * Seed (seed-certificate.json): themeDetails, certificates, paperCertificate.
 */
final class CertificateApi {

    private final BackendServer srv;
    private int uploads;

    CertificateApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.route("mobile/certificate/myList", this::myCertificates);
        srv.route("mobile/certificate/updateTemplateApply", this::applyPaper);
        srv.route("uploadfile/mobile/plupload/cover/certificate", this::uploadPhoto);
    }

    /**
     * {themeId} -> {result, data{themeId, themeName, coverUrl, price, startTime, stopTime, applyStatus,
     * creditHour, summary, certificateName, certificatePath}, arrangeList[stages]}; the study items
     * carry the user's own progress, attempts and sign-up states.
     */
    Object themeDetail(Call c) {
        JsonObject t = find(srv.list("themes"), "themeId", c.s("themeId"));
        if (t == null) {
            return fail("证书课程不存在");
        }
        JsonObject detail = find(srv.list("themeDetails"), "themeId", str(t, "themeId"));
        JsonObject data = srv.home.themeRow(t, c.user);
        JsonArray stages = new JsonArray();
        if (detail != null) {
            copy(detail, data, "creditHour", "summary", "certificateName", "certificatePath");
            for (JsonObject stage : listOf(detail, "arrangeList")) {
                JsonObject s = stage.deepCopy();
                for (JsonElement study : arr(s, "studyList")) {
                    fillStudy(study.getAsJsonObject(), c.user);
                }
                stages.add(s);
            }
        }
        JsonObject o = ok("");
        o.add("data", data);
        o.add("arrangeList", stages);
        return o;
    }

    /** Names the items of one study entry and adds the user's state of each. */
    private void fillStudy(JsonObject study, JsonObject user) {
        for (JsonObject course : listOf(study, "course")) {
            JsonObject c = find(srv.list("courses"), "courseId", str(course, "courseId"));
            JsonObject mine = entry(user, "courses", "courseId", num(course, "courseId"));
            course.addProperty("courseName", str(c, "courseName"));
            course.addProperty("courseLearnProcess", mine == null ? 0 : num(mine, "learnProcess"));
        }
        for (JsonObject exam : listOf(study, "exam")) {
            JsonObject e = find(srv.list("exams"), "examId", str(exam, "examId"));
            int attempts = 0;
            for (JsonObject r : listOf(user, "examRecords")) {
                if ("exam".equals(str(r, "kind")) && num(r, "id") == num(exam, "examId")) {
                    attempts = num(r, "attempts");
                }
            }
            exam.addProperty("examName", str(e, "examTitle"));
            exam.addProperty("examAllowTimes", num(e, "testTimes"));
            exam.addProperty("partExamTimes", attempts);
            exam.addProperty("partExam", attempts > 0);
        }
        for (JsonObject train : listOf(study, "train")) {
            JsonObject t = find(srv.list("trains"), "trainId", str(train, "trainId"));
            JsonObject mine = entry(user, "trains", "trainId", num(train, "trainId"));
            train.addProperty("trainName", str(t, "trainName"));
            train.addProperty("applyStatus", mine == null ? 0 : num(mine, "applyStatus"));
        }
        for (JsonObject question : listOf(study, "question")) {
            JsonObject s = find(srv.list("surveys"), "researchId", str(question, "questionsId"));
            question.addProperty("questionsName", str(s, "researchTitle"));
            question.addProperty("partQuestion", user != null
                    && find(listOf(user, "surveyAnswers"), "researchId", str(question, "questionsId")) != null);
        }
    }

    private List<JsonObject> mine(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cert : srv.list("certificates")) {
            if (num(cert, "userId") == num(user, "userId")) {
                rows.add(cert);
            }
        }
        return rows;
    }

    /** {page, pageSize, name} -> {result, msg, data[{certificateId, certificateName, ..., applyPaper, send, expressName, expressNumber}]} */
    Object myCertificates(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cert : mine(c.user)) {
            if (contains(str(cert, "certificateName"), c.s("name"))) {
                JsonObject row = cert.deepCopy();
                row.remove("userId");
                row.remove("apply");
                rows.add(row);
            }
        }
        JsonObject o = ok("");
        o.add("data", page(rows, c.i("page", 1), c.i("pageSize", 10)));
        return o;
    }

    /** multipart file -> {result, msg, fileUrl[path]}; the path is served as a picture. */
    Object uploadPhoto(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        byte[] picture = CenterApi.filePart(c.body);
        if (picture == null || picture.length == 0) {
            return fail("没有上传文件");
        }
        String path = "upload/certificate/head/" + num(c.user, "userId") + "-" + (++uploads) + ".jpg";
        srv.route(path, call -> new Raw(200, "image/jpeg", picture));
        JsonArray urls = new JsonArray();
        urls.add(path);
        JsonObject o = ok("上传成功");
        o.add("fileUrl", urls);
        return o;
    }

    /**
     * {id, expressName, phone, location, address, headPath, payType} -> {result, serialNum,
     * aliPayResult | payResult}: an order for the postage; the copy is applied for once it is paid.
     */
    Object applyPaper(Call c) {
        if (c.user == null) {
            return needLogin();
        }
        JsonObject cert = find(mine(c.user), "certificateId", c.s("id"));
        if (cert == null) {
            return fail("证书不存在");
        }
        if (bool(cert, "applyPaper")) {
            return fail("已申请纸质证书");
        }
        if (!c.has("expressName") || !c.has("phone") || !c.has("location")) {
            return fail("姓名、电话、详细地址不能为空");
        }
        if (!c.has("headPath")) {
            return fail("头像不能为空");
        }
        JsonObject apply = new JsonObject();
        for (String k : new String[]{"expressName", "phone", "location", "address", "headPath"}) {
            apply.addProperty(k, c.s(k));
        }
        cert.add("apply", apply);
        c.p.addProperty("paymentType", c.s("payType"));
        JsonObject fee = srv.data.getAsJsonObject("paperCertificate");
        JsonObject o = srv.orders.order(c, "paper", num(cert, "certificateId"), str(fee, "objectName"), dbl(fee, "fee"));
        o.add("serialNum", o.get("num"));
        return o;
    }

    /** A paid postage order: the certificate's paper copy is applied for and waits to be sent. */
    void settle(JsonObject user, JsonObject order) {
        JsonObject cert = find(mine(user), "certificateId", str(order, "objectId"));
        if (cert != null) {
            cert.addProperty("applyPaper", true);
            cert.addProperty("send", false);
        }
    }
}
