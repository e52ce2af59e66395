/*
 * Holds the outcome of a PK match: a result code, a flag, a message, an isOver int and a list of
 * per-player DataListBean entries. Each entry carries time spent, paper score, user id and name, a
 * win indicator, points, a photo path, PK name, current and next level, three gain values, a
 * winning rate and a PK score. There are only getters and setters, and nothing checks or links the
 * values, so ints such as isWin and isOver are left for the caller to interpret.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

public class PkResultBean {

    private int result;
    private String flag;
    private String msg;
    /**
     * An int rather than a boolean, so it can hold any number. 0 is also what an unset field
     * reads.
     */
    private int isOver;
    private List<DataListBean> dataList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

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

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so entries exist without an outer PkResultBean. All fields are private and
     * reached only through the accessors.
     */
    public static class DataListBean {

        private int wasteTime;
        private int paperScore;
        private int userId;
        private int isWin;
        private int integration;
        private String userName;
        private int userGain;
        private String photo;
        /**
         * One declaration gives three String fields, each null until set. The next line gives
         * three int fields that start at 0.
         */
        private String  pkName,level,nextLevel;
        private  int getGain,lowerGain,higherGain;
        /**
         * winningGrate is the only double, so a fractional rate such as 66.7 is kept here, while
         * every other number is a whole int.
         */
        private double winningGrate;
        private int pkscore;

        public int getPaperScore() {
            return paperScore;
        }

        public void setPaperScore(int paperScore) {
            this.paperScore = paperScore;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        /**
         * Declared after its accessors, which Java allows. The field is a String and stays null
         * until setPkId runs.
         */
        private String pkId;
        public int getHigherGain() {
            return higherGain;
        }

        public void setHigherGain(int higherGain) {
            this.higherGain = higherGain;
        }

        public int getIsWin() {
            return isWin;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

        public int getLowerGain() {
            return lowerGain;
        }

        public void setLowerGain(int lowerGain) {
            this.lowerGain = lowerGain;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public void setNextLevel(String nextLevel) {
            this.nextLevel = nextLevel;
        }
        public int getUserGain() {
            return userGain;
        }

        public void setUserGain(int userGain) {
            this.userGain = userGain;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPkName() {
            return pkName;
        }

        public void setPkName(String pkName) {
            this.pkName = pkName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getWasteTime() {
            return wasteTime;
        }

        public void setWasteTime(int wasteTime) {
            this.wasteTime = wasteTime;
        }

        /**
         * getGetGain reads the field getGain. The doubled get prefix comes from the field name.
         */
        public int getGetGain() {
            return getGain;
        }

        public void setGetGain(int getGain) {
            this.getGain = getGain;
        }

        public int getIntegration() {
            return integration;
        }

        public void setIntegration(int integration) {
            this.integration = integration;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public double getWinningGrate() {
            return winningGrate;
        }

        public void setWinningGrate(double winningGrate) {
            this.winningGrate = winningGrate;
        }

        public int getPkscore() {
            return pkscore;
        }

        public void setPkscore(int pkscore) {
            this.pkscore = pkscore;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
