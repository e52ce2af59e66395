/*
 * Holds the heartbeat reply: the status fields come from Result, and userRemainingTime adds the
 * time still allowed.
 */
package com.pelnevo.mlearning.app.exam.bean;

import com.pelnevo.mlearning.app.bean.exambean.Result;

/**
 * Reply of the exam heartbeat: the status and the time the server still allows, in seconds.
 */
public class ExamHeartBean extends Result {
    private int userRemainingTime;

    public int getUserRemainingTime() {
        return userRemainingTime;
    }

    public void setUserRemainingTime(int userRemainingTime) {
        this.userRemainingTime = userRemainingTime;
    }
}
