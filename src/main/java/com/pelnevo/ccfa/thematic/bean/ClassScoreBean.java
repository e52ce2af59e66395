/*
 * Holds one class exam as read-only values: id, title, start time and end time. A field that is
 * never set keeps 0 or null.
 */
package com.pelnevo.ccfa.thematic.bean;

/**
 * One exam of a class.
 */
public class ClassScoreBean {
    private int examId;
    private String examTitle;
    private long startTime;
    private long endTime;

    public int getExamId() {
        return examId;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
