/*
 * A plain mutable holder for one survey's details. It carries a result code and message next to
 * the research fields (id, start and end times, title, test count, the isGoIn value and purpose)
 * and a list of SurveryQuestionType entries. Each field has its own getter and setter with no
 * checks, so any value is accepted as given, and toString prints every field.
 */
package com.pelnevo.ccfa.survery.bean;

import java.util.List;

public class SurveryDetail {

    private int result;
    private String msg;
    private int researchId;
    /**
     * Start and end times are held as long values; nothing here checks that the start comes before
     * the end.
     */
    private long researchEndTime;
    private long researchStartTime;
    private String researchTitle;
    private int testTimes;
    private int isGoIn;
    private String purpose;
    /**
     * setData stores the given list reference as it is, so later changes made through that
     * reference show up here, and a null list stays null.
     */
    private List<SurveryQuestionType> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResearchId() {
        return researchId;
    }

    public void setResearchId(int researchId) {
        this.researchId = researchId;
    }

    public long getResearchEndTime() {
        return researchEndTime;
    }

    public void setResearchEndTime(long researchEndTime) {
        this.researchEndTime = researchEndTime;
    }

    public long getResearchStartTime() {
        return researchStartTime;
    }

    public void setResearchStartTime(long researchStartTime) {
        this.researchStartTime = researchStartTime;
    }

    public String getResearchTitle() {
        return researchTitle;
    }

    public void setResearchTitle(String researchTitle) {
        this.researchTitle = researchTitle;
    }

    public int getTestTimes() {
        return testTimes;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    public int getIsGoIn() {
        return isGoIn;
    }

    public void setIsGoIn(int isGoIn) {
        this.isGoIn = isGoIn;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Returns the stored reference itself, so a caller that changes the returned list also changes
     * this object's data.
     */
    public List<SurveryQuestionType> getData() {
        return data;
    }

    public void setData(List<SurveryQuestionType> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Null strings print as the text null through concatenation. The data list prints through
        // its own toString, which calls toString on each SurveryQuestionType.
        return "SurveryDetail{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", researchId=" + researchId +
                ", researchEndTime=" + researchEndTime +
                ", researchStartTime=" + researchStartTime +
                ", researchTitle='" + researchTitle + '\'' +
                ", testTimes=" + testTimes +
                ", isGoIn=" + isGoIn +
                ", purpose='" + purpose + '\'' +
                ", data=" + data +
                '}';
    }
}
