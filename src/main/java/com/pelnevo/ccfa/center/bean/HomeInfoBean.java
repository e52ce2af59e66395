/*
 * Holds the user card data for the personal center: a result code and one nested ResultData with
 * profile strings, scores and ranks kept as text, and one long time value. Nothing is parsed or
 * converted here, so numeric-looking values such as credits or ranks must be parsed by whoever
 * displays or compares them.
 */
package com.pelnevo.ccfa.center.bean;

/**
 * 个人中心用户信息（homeInfo 接口返回）
 */
public class HomeInfoBean {

    private int result;
    /**
     * Null until set; check it before reading the card fields.
     */
    private ResultData resultData;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * 用户卡片上显示的资料、学分、积分、排名与年卡时间
     */
    public static class ResultData {

        private String photo;
        private String realName;
        private String phone;
        private String userName;
        /**
         * Credits, points and the ranks below are strings, not numbers; comparing them as text
         * orders "10" before "9", so parse them before comparing.
         */
        private String credits;
        private String points;
        private String creditsRank;
        /**
         * pk and pkRank follow the same string convention as credits and creditsRank.
         */
        private String pk;
        private String pkRank;
        /**
         * The only long field, so a large time value fits without int overflow; 0 when unset.
         */
        private long vipTime;
        /** True for a class teacher: the Me tab then offers the classroom entry. */
        private boolean isHasTrain;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getCreditsRank() {
            return creditsRank;
        }

        public void setCreditsRank(String creditsRank) {
            this.creditsRank = creditsRank;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getPkRank() {
            return pkRank;
        }

        public void setPkRank(String pkRank) {
            this.pkRank = pkRank;
        }

        public long getVipTime() {
            return vipTime;
        }

        public void setVipTime(long vipTime) {
            this.vipTime = vipTime;
        }

        public boolean isHasTrain() {
            return isHasTrain;
        }
    }
}
