/*
 * Describes one exam attached to a course: its id, title, time length and scores, plus int flags
 * for showing detail and for having passed. Fields are declared next to their accessors and
 * nothing links them. For instance, isPass is never derived from score and passScore inside this
 * class.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

public class CourseExamModel extends BaseObject implements Serializable {
    private int testId;
    private String testTitle;
    /**
     * Stored as an int flag rather than a boolean, like isPass below.
     */
    private int isShowDetail;

    public int getIsShowDetail() {
		return isShowDetail;
	}

	public void setIsShowDetail(int isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	public String getTestTitle() {
		return testTitle;
	}

	public void setTestTitle(String testTitle) {
		this.testTitle = testTitle;
	}

	public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    private int isPass;

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    /**
     * timeLength is a bare int, and its unit is not recorded in this class.
     */
    private int timeLength;

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private int passScore;

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    /**
     * totalScore is stored separately from score and passScore. For example, score 80, passScore
     * 60 and totalScore 100 are three stored values with no check between them.
     */
    private int totalScore;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }


}
