/*
 * Wraps a list of graded questions in a QuestionList field and implements Json; the list is kept
 * by reference and is null until set.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.example.libray.Internet.Json.Json;

import java.util.List;

public class CourseResultExamPaper implements Json{
    private List<CourseResult> QuestionList;

    public List<CourseResult> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(List<CourseResult> questionList) {
        QuestionList = questionList;
    }
}
