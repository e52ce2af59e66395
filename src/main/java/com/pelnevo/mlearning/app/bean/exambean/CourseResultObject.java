/*
 * Extends Result with two lists, exam summaries and graded questions. Each setter keeps the
 * caller's list by reference, and each getter returns null until its list is set.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import java.util.List;

public class CourseResultObject extends Result {
    private List<ExamBase> exambase;
    private List<CourseResult> exampaper;

    public List<ExamBase> getExambase() {
        return exambase;
    }

    public void setExambase(List<ExamBase> exambase) {
        this.exambase = exambase;
    }

    public List<CourseResult> getExampaper() {
        return exampaper;
    }

    public void setExampaper(List<CourseResult> exampaper) {


        this.exampaper = exampaper;
    }
}
