/*
 * Holds the user's PK record under a list named data, although each entry carries one user's
 * statistics: photo, name, win rate, match counts, gains and level. A single record must be taken
 * from that list, which is null until set.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的PK战绩（PkMyPKUserDetail 接口返回）
 */
public class UserDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 用户的PK统计
     */
    public static class DataBean {

        private String photo;
        private String username;
        /**
         * The win rate is stored as set and not derived from winScreen and totalScreen; with 7
         * wins in 10 matches a derived rate would be 0.7, but this field keeps whatever value was
         * set.
         */
        private double winningGrate;
        private int totalScreen;
        private int winScreen;
        /**
         * totalGain and gain are separate ints; neither is summed from the other here.
         */
        private int totalGain;
        private int gain;
        private String level;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public double getWinningGrate() {
            return winningGrate;
        }

        public void setWinningGrate(double winningGrate) {
            this.winningGrate = winningGrate;
        }

        public int getTotalScreen() {
            return totalScreen;
        }

        public void setTotalScreen(int totalScreen) {
            this.totalScreen = totalScreen;
        }

        public int getWinScreen() {
            return winScreen;
        }

        public void setWinScreen(int winScreen) {
            this.winScreen = winScreen;
        }

        public int getTotalGain() {
            return totalGain;
        }

        public void setTotalGain(int totalGain) {
            this.totalGain = totalGain;
        }

        public int getGain() {
            return gain;
        }

        public void setGain(int gain) {
            this.gain = gain;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
