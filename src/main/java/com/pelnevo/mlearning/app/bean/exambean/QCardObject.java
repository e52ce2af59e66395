/*
 * Pairs a question type with a list of question status objects; both are stored and returned as
 * given and are null until set.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import java.util.List;

public class QCardObject {
    public List<QuestionStatus> getList() {
        return list;
    }

    public void setList(List<QuestionStatus> list) {
        this.list = list;
    }

    public ExamType getType() {
        return type;
    }

    public void setType(ExamType type) {
        this.type = type;
    }

    private ExamType type;
    private List<QuestionStatus> list;
}
