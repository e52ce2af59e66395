/*
 * Wraps a list of exam questions in a QuestionList field and implements Json; the list is kept by
 * reference and is null until set.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.example.libray.Internet.Json.Json;

import java.util.List;

public class ExamPaperObject implements Json {

    private List<ExamPaper> QuestionList;

    public List<ExamPaper> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(List<ExamPaper> questionList) {
        QuestionList = questionList;
    }

}
