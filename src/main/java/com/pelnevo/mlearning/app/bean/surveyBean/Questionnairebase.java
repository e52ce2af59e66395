/*
 * Carries the header data of one survey: its identifier and title, start and end times as long
 * values, the number of attempts allowed and made, a submit time and a participation flag. Each
 * accessor reads or writes one field with no checks, so any ordering between start and end time,
 * or any range on the counts, is left to the caller.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

/**
 * 调查的属性字段
 *
 */

public class Questionnairebase {
    private int isGoIn; //是否参与匿名，
    private long submitTime;

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public int getUserTestTimes() {
        return userTestTimes;
    }

    public void setUserTestTimes(int userTestTimes) {
        this.userTestTimes = userTestTimes;
    }

    /**
     * Sits beside testTimes, but nothing here compares the two counts, so any attempts-left check
     * must be done by the caller.
     */
    private int userTestTimes;
    private long researchEndTime; //调查结束时间
    private int researchId; //调查ID
    private long researchStartTime; //调查开始时间
    private String researchTitle; //调查标题
    private int testTimes; //可测试次数

    public void setIsGoIn(int isGoIn){this.isGoIn = isGoIn;} //是否匿名
    public int getIsGoIn(){return this.isGoIn;}

    public void setResearchEndTime(long researchEndTime){this.researchEndTime = researchEndTime;}
    public long getResearchEndTime(){return this.researchEndTime;}

    public void setResearchId(int researchId){this.researchId = researchId;}
    public int getResearchId(){return this.researchId;}

    public void setResearchStartTime(long researchStartTime){this.researchStartTime = researchStartTime;}
    public long getResearchStartTime(){return this.researchStartTime;}

    public void setResearchTitle(String researchTitle){this.researchTitle = researchTitle;}
    public String getResearchTitle(){return this.researchTitle;}

    public void setTestTimes(int testTimes){this.testTimes = testTimes;}
    public int getTestTimes(){return this.testTimes;}


    @Override
    public String toString() {
        // The text covers six fields; submitTime and userTestTimes are not included, so changes to
        // them will not show here.
        return "Questionnairebase{" +
                "isGoIn=" + isGoIn +
                ", researchEndTime=" + researchEndTime +
                ", researchId=" + researchId +
                ", researchStartTime=" + researchStartTime +
                ", researchTitle='" + researchTitle + '\'' +
                ", testTimes=" + testTimes +
                '}';
    }
}
