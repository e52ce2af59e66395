/*
 * Holds a PK leaderboard: the list of ranked users plus the current user's own rank and score.
 * There is no result code field.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * PK排行榜（MyPKRank 接口返回）
 */
public class RankBean {

    private List<DataListBean> dataList;
    /**
     * The user's rank is an int while each listed user's pkRank is a string, so matching the two
     * needs a conversion.
     */
    private int myRank;
    /**
     * The score is kept as text, like pkScore in each entry.
     */
    private String myScore;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    /**
     * 排行榜中的一位用户
     */
    public static class DataListBean {

        private String name;
        private String pkScore;
        private String pkRank;
        /**
         * Head image reference as a plain string, not loaded here.
         */
        private String userHead;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPkScore() {
            return pkScore;
        }

        public void setPkScore(String pkScore) {
            this.pkScore = pkScore;
        }

        public String getPkRank() {
            return pkRank;
        }

        public void setPkRank(String pkRank) {
            this.pkRank = pkRank;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }
    }
}
