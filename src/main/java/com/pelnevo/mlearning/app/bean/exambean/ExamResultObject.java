/*
 * Extends Result with a statistics object and a user test count, both stored and returned as
 * given.
 */
package com.pelnevo.mlearning.app.bean.exambean;

public class ExamResultObject extends Result {
    /**
     * The field and its type are both named statistics, which Java allows because type names and
     * variable names resolve separately.
     */
    private statistics statistics;

    public statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(statistics statistics) {
        this.statistics = statistics;
    }

    private int UserTestTimes;

    public int getUserTestTimes() {
        return UserTestTimes;
    }

    public void setUserTestTimes(int userTestTimes) {
        UserTestTimes = userTestTimes;
    }
}
