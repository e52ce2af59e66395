/*
 * Holds one class survey as read-only values: its id, name, start time and end time. With no
 * setters or constructor, any field never set keeps 0 or null.
 */
package com.pelnevo.ccfa.thematic.bean;

/**
 * One survey of a class.
 */
public class ClassQuestionaireBean {
    private int surveyId;
    private String surveyName;
    private long startTime;
    private long endTime;

    public int getSurveyId() {
        return surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
