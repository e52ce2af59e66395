/*
 * Describes one participant in a PK session. It holds profile data (id, name, photo, win rate as a
 * float, level), the shared PK id and name, the start time and total time, the id of the last
 * finished question, and a submit flag. It is a plain mutable record whose accessors read and
 * write the fields directly with no checks.
 */
package com.pelnevo.ccfa.pk.bean;

/**
 * 在线PK受邀人信息
 */
public class PKUserBean {
    /**
     * 当前用户用户ID
     */
    private int userId;

    /**
     * 用户昵称
     */
    private String userName;

    /**
     * 用户头像
     */
    private String photo;

    /**
     * 用户当前胜率
     */
    private float winningGrate;

    /**
     * 用户当前级别
     */
    private String level;

    /**
     * 用户是否已提交（已提交为1，未提交为0）
     */
     private int isSubmit;

    /**
     * PK开始时间
     */
    private long pkTime;

    /**当前用户最后完成的题目ID*/
    private int currentQuestionId;

    /**
     * 本次PK的PKID
     */
    private String pkId;

    /**
     * 用户本局PK总用时
     */
    private long totalTime;


    private String pkName;

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getPkId() {
        return pkId;
    }
    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public float getWinningGrate() {
        return winningGrate;
    }

    public String getLevel() {
        return level;
    }

    public long getPkTime() {
        return pkTime;
    }

    /**
     * This accessor pair is spelled getCurretQuestionId/setCurretQuestionId, but it backs the
     * currentQuestionId field.
     */
    public int getCurretQuestionId() {
        return currentQuestionId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setWinningGrate(float winningGrate) {
        this.winningGrate = winningGrate;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPkTime(long pkTime) {
        this.pkTime = pkTime;
    }

    public void setCurretQuestionId(int curretQuestionId) {
        this.currentQuestionId = curretQuestionId;
    }

    /**
     * Despite the is prefix, this returns the raw int flag, which the field comment gives as 1 for
     * submitted and 0 for not.
     */
    public int isSubmit() {
        return isSubmit;
    }

    public void setSubmit(int submit) {
        this.isSubmit = submit;
    }

}
