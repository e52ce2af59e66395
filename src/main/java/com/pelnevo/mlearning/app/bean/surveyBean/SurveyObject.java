/*
 * Groups a survey's questions with its survey number, title and exam-paper id. It keeps two
 * separate question lists, one of SurveyOfExam and one of SurveyItem. Nothing here keeps them in
 * step, so each must be filled and read on its own.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

/**
 * 问卷获取试题集合
 *
 */
public class SurveyObject extends BeanBase {
    public List<SurveyOfExam> getList() {
        return list;
    }

    public void setList(List<SurveyOfExam> list) {
        this.list = list;
    }

    /**
     * Declared after its accessors, which Java allows; it is set independently of Questions below.
     */
    private List<SurveyOfExam> list;

    private List<SurveyItem> Questions; // 问题集合
    private int SurveyID; // 问卷编号
    private String SurveyTitle; // 问卷题目
    private int ExampaperID;   // 问卷调查id
    public List<SurveyItem> getQuestions() {
        return Questions;
    }

    public void setQuestions(List<SurveyItem> questions) {
        Questions = questions;
    }

    public int getSurveyID() {
        return SurveyID;
    }

    public void setSurveyID(int surveyID) {
        SurveyID = surveyID;
    }

    public String getSurveyTitle() {
        return SurveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        SurveyTitle = surveyTitle;
    }

    public int getExampaperID() {
        return ExampaperID;
    }

    public void setExampaperID(int exampaperID) {
        ExampaperID = exampaperID;
    }
}
