/*
 * Read-only pair of course id and course name; the apply screen reads only the names.
 */
package com.pelnevo.ccfa.train.bean;

/**
 * One online course recommended with a training application.
 */
public class courseOnlineList {
    private int courseId;
    private String courseName;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
