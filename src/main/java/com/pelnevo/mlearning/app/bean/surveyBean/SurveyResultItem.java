/*
 * Extends a survey exam question with result data: an average score and a list of other answers as
 * strings, stored in a concrete ArrayList.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import java.util.ArrayList;

public class SurveyResultItem extends SurveyOfExam{

    private double AverageScore;
    private ArrayList<String> OtherAnsers;

    public ArrayList<String> getOtherAnsers() {
        return OtherAnsers;
    }

    public void setOtherAnsers(ArrayList<String> otherAnsers) {
        OtherAnsers = otherAnsers;
    }

    public double getAverageScore() {
        return AverageScore;
    }

    public void setAverageScore(double averageScore) {
        AverageScore = averageScore;
    }

}
