/*
 * Adds the score and the pass flag to the shared reply envelope, which supplies the status code
 * and message.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.mlearning.app.bean.exambean.Result;

/**
 * Reply of submitting a test answer: the status, the score and whether it passed.
 */
public class ExerciseResult extends Result {
    private int UserScore;
    /**
     * The pass flag is an int rather than a boolean, so callers compare it with a number.
     */
    private int IsPass;

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }

    public int getIsPass() {
        return IsPass;
    }

    public void setIsPass(int isPass) {
        IsPass = isPass;
    }
}
