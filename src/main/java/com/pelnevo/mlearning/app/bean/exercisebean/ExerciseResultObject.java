/*
 * Extends Result with the outcome of submitting an exercise: the user's score, whether they
 * passed, and how many attempts remain.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.mlearning.app.bean.exambean.Result;

public class ExerciseResultObject extends Result {


    private int userScore;
    /**
     * A boolean here, while Testbase keeps its pass state as an int. Callers moving values between
     * the two must convert.
     */
    private boolean isPass;
    private int OverplusTestTimes; //剩余次数, 剩余最大答题次数

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int UserScore) {
        this.userScore = UserScore;
    }

    public boolean getIsPass() {
        return isPass;
    }

    public void setIsPass(boolean IsPass) {
        this.isPass = IsPass;
    }

    public int getOverplusTestTimes() {
        return OverplusTestTimes;
    }

    public void setOverplusTestTimes(int OverplusTestTimes) {
        this.OverplusTestTimes = OverplusTestTimes;
    }
}
