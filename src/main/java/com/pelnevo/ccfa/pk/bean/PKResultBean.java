/*
 * Carries one player's result for a finished PK round as a plain mutable record. It holds identity
 * data (id, name, photo), the win rate as text, points before and after, levels before and after,
 * and time and count figures. Each field has a matching getter and setter with no checks or
 * derived values, so whoever fills the object owns the consistency between fields.
 */
package com.pelnevo.ccfa.pk.bean;

/**
 * 在线PK--本局成绩
 */
public class PKResultBean {
    /**用户ID*/
    private int userId;

    /**用户胜率：x.xx% */
    private String winningGrate;

    /**用户PK之前的积分*/
    private int userGain;

    /**若获胜，提升后的最高积分，若失败，为0*/
    private int higherGain;

    /**用户PK之后的积分*/
    private int lowerGain;

    /**用户等级*/
    private String level;

    /**用户等级是否降级  0:不降级   1：降级*/
    private int isWin;

    /**用户昵称*/
    private String userName;

    /**PK结束时,自己的当前等级( pk降级完毕 , 得到积分未完毕  )*/
    private String nextLevel;

    /**用户总得积分*/
    private int getGain;

    /**
     * sortId is only stored and returned; nothing in this class orders results by it.
     */
    private int sortId;

    /**本次通过记分牌局  所获得积分*/
    private int pkscore;

    /**做题耗时 ***/
    private int wasteTime;

    /**本次局PK未获得积分时   已获得积分值**/
    private int integration;


    //~  30秒前做出题目个数
    private int paperScore;
    //~ 用户头像
    private String photo;

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getPaperScore() {
        return paperScore;
    }

    public void setPaperScore(int paperScore) {
        this.paperScore = paperScore;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * This accessor pair is spelled getUsername/setUsername, but it reads and writes the userName
     * field.
     */
    public String getUsername() {
        return userName;
    }

    public void setUsername(String username) {
        this.userName = username;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The win rate is kept as preformatted text in the form x.xx%, while PKUserBean stores it as a
     * float; no parsing happens here.
     */
    public String getWinningGrate() {
        return winningGrate;
    }

    public void setWinningGrate(String winningGrate) {
        this.winningGrate = winningGrate;
    }

    public int getUserGain() {
        return userGain;
    }

    public void setUserGain(int userGain) {
        this.userGain = userGain;
    }

    /**
     * Per the field comment this is the raised top score after a win and 0 after a loss; the
     * getter returns the stored value unchanged.
     */
    public int getHigherGain() {
        return higherGain;
    }

    public void setHigherGain(int higherGain) {
        this.higherGain = higherGain;
    }

    public int getLowerGain() {
        return lowerGain;
    }

    public void setLowerGain(int lowerGain) {
        this.lowerGain = lowerGain;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the raw int flag, not a boolean; the field comment gives 0 as no downgrade and 1 as
     * downgrade.
     */
    public int getIsWin() {
        return isWin;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getPkscore() {
        return pkscore;
    }

    public void setPkscore(int pkscore) {
        this.pkscore = pkscore;
    }

    public int getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(int wasteTime) {
        this.wasteTime = wasteTime;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    /**
     * The usual get prefix is added to a field that is already named getGain, which gives
     * getGetGain.
     */
    public int getGetGain() {
        return getGain;
    }

    public void setGetGain(int getGain) {
        this.getGain = getGain;
    }
}
