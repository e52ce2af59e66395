/*
 * Holds one member's real name, department and survey status for a class survey. Values are
 * read-only here and stay null or 0 if never set.
 */
package com.pelnevo.ccfa.thematic.bean;

/**
 * One member of a class survey; surveyStatus 3 means done.
 */
public class ClassQuestionaireDetailBean {
    private String realName;
    private String depName;
    private int surveyStatus;

    public String getRealName() {
        return realName;
    }

    public String getDepName() {
        return depName;
    }

    public int getSurveyStatus() {
        return surveyStatus;
    }
}
