/*
 * Names each server action that the exam, exercise, result, questionnaire and form screens call,
 * and pairs each enum constant with the string getName returns. That string can differ from the
 * constant's own name: GetExamPaperDetail.name() is "GetExamPaperDetail", but its getName() is
 * "/mobile/exam/goin". Some constants differ only in the case of a letter, such as
 * GetExampaperDetail and GetExamPaperDetail, or getExamResultDetail and GetExamResultDetail. They
 * are separate entries with different strings, so pick the constant with care.
 */
package com.pelnevo.mlearning.app.internet;

/**
 * 请求接口的地址
 * <p>
 * Entries sent with a form body (InternetUtils posts a FormBody.Builder) carry a bare action name,
 * like the other form actions ("GetSearchCourseList"). Entries sent as a JSON body with the token
 * carry a "/mobile/..." path, like ccfa's RequestUrl.
 */
public enum Mothed {

    /*******************************考试******************************/
    // 考试详情（表单）
    GetExampaperDetail("GetExampaperDetail"),
    // 进入考试，获取试卷
    GetExamPaperDetail("/mobile/exam/goin"),
    // 考试心跳
    ExamHeart("/mobile/exam/heart"),
    // 考试交卷
    GetExamAnswerSave("/mobile/exam/answer/save"),
    // 培训考试交卷
    getExamTrainingAnswerSave("/mobile/training/exam/answer/save"),
    // 专题考试交卷
    saveThemticExam("/mobile/theme/exam/answer/save"),
    // 培训考试成绩
    getExamTrainingScore("/mobile/training/exam/score"),

    /*******************************课程练习和培训练习******************************/
    GetCourseTestPaperDetail("/mobile/course/test/goin"),
    /**
     * Exercise entries come in pairs: a course path and a training path for the same step.
     */
    GetTrainTestPaperDetail("/mobile/training/test/goin"),
    GetCourseAnswerSave("/mobile/course/test/answer/save"),
    GetTrainExerciseAnswerSave("/mobile/training/test/answer/save"),

    /*******************************结果详情******************************/
    getExerciseResultDetail("/mobile/course/test/result/detail"),
    /**
     * Result-detail paths follow the same pattern: course or training, exercise or exam.
     */
    getExerciseTrainResultDetail("/mobile/training/test/result/detail"),
    getExamResultDetail("/mobile/exam/result/detail"),
    getExamTrainResultDetail("/mobile/training/exam/result/detail"),

    /*******************************调查问卷******************************/
    getQuestionMyquestGoin("/mobile/questionnaire/myQuest/goin"),
    getQuestionnaireResultDetail("/mobile/questionnaire/myQuest/result"),
    GetSurverySubmitAnswerSave("/mobile/exam/questionnaire/answer/save"),

    /*******************************表单接口******************************/
    GetRandomGenerateTest("GetRandomGenerateTest"),
    GetSurveyDetail("GetSurveyDetail"),
    GetWrongQuestionDetail("GetWrongQuestionDetail"),
    SubmitExerciseStudentAnswer("SubmitExerciseStudentAnswer"),
    SubmitTestAnswer("SubmitTestAnswer"),
    SubmitSurvey("SubmitSurvey"),
    RemoveWrongQuestions("RemoveWrongQuestions"),
    RemoveWrongQuestion("RemoveWrongQuestion"),
    GetQuestionSorts("GetQuestionSorts"),
    GetSurveyResult("GetSurveyResult"),
    GetExamResultDetail("GetExamResultDetail"),
    EndExamExercise("EndExamExercise"),
    AddWrongQuestion("AddWrongQuestion");

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private String name;

    Mothed(String name) {
        this.name = name;
    }

    /**
     * Send this value, not name() or toString(); for the path entries those give the constant
     * identifier rather than the path.
     */
    public String getName() {
        return name;
    }
}
