/*
 * Holds the users ranked within one PK category, each with a name and four double statistics:
 * wins, win rate, score and rank. There is no result code, only the list.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * PK分类排行详情（MyPKRankCate 接口返回）
 */
public class RankCateDetailBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 分类排行中的一位用户
     */
    public static class DataListBean {

        private String userName;
        /**
         * Wins are stored as a double, unlike the int winScreen in the user detail bean.
         */
        private double winScreen;
        private double winningGrate;
        private double PKScore;
        /**
         * The rank is a double here, so a rank of 3 reads back as 3.0; cast it to int before
         * showing it as a position.
         */
        private double PKRank;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getWinScreen() {
            return winScreen;
        }

        public void setWinScreen(double winScreen) {
            this.winScreen = winScreen;
        }

        public double getWinningGrate() {
            return winningGrate;
        }

        public void setWinningGrate(double winningGrate) {
            this.winningGrate = winningGrate;
        }

        public double getPKScore() {
            return PKScore;
        }

        public void setPKScore(double PKScore) {
            this.PKScore = PKScore;
        }

        public double getPKRank() {
            return PKRank;
        }

        public void setPKRank(double PKRank) {
            this.PKRank = PKRank;
        }
    }
}
