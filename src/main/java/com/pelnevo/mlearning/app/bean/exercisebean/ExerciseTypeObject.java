/*
 * Serializable holder for one question sort, so single objects or lists of them can be put into
 * Intent extras.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One question sort that an exercise can be generated from.
 */
public class ExerciseTypeObject extends BaseObject implements Serializable {
    /**
     * The capitalised field names are kept as they are, while the getters and setters use the
     * usual bean names; QuestionCount is stored as received and is checked against nothing here.
     */
    private int SortId;
    private String SortName;
    private int QuestionCount;

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }

    public String getSortName() {
        return SortName;
    }

    public void setSortName(String sortName) {
        SortName = sortName;
    }

    public int getQuestionCount() {
        return QuestionCount;
    }

    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }
}
