/*
 * Extends ExamPaper with data for a reviewed answer: the user's score on it, the correct answer as
 * a string, a record ID and an optional picture or video URL.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;

public class Testpaper extends ExamPaper {


    private int userAnswerScore; //用户得分

    private String rightAnswer; //正确答案
    /**
     * An int ID stored as given. Nothing here ties it to testId or paperId.
     */
    private int recordId;
    /**
     * A single string that is null if the paper has no media. Nothing here checks its format.
     */
    private String picVideoUrl;

    public String getPicVideoUrl() {
        return picVideoUrl;
    }

    public void setPicVideoUrl(String picVideoUrl) {
        this.picVideoUrl = picVideoUrl;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public int getUserAnswerScore() {
        return userAnswerScore;
    }

    public void setUserAnswerScore(int userAnswerScore) {
        this.userAnswerScore = userAnswerScore;
    }
}
