/*
 * Holds the user's profile: a result code and one nested ResultData with name fields, sex,
 * education, email, identity, organisation, position and photo. Coded values such as sex, identity
 * and standard position are bare ints with no constants here, and every field stays at its Java
 * default until set.
 */
package com.pelnevo.ccfa.center.bean;

/**
 * 个人资料（personalcenterUserInfo 接口返回）
 */
public class UserInfoBean {

    private int result;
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
     * 用户的个人资料
     */
    public static class ResultData {

        /**
         * realname is all lower-case, unlike realName in the home info bean, so its accessors are
         * getRealname and setRealname.
         */
        private String realname;
        private String userName;
        /**
         * Int code; 0 when unset, which cannot be told apart from a 0 that was set.
         */
        private int sex;
        private String highestEdu;
        private String email;
        /**
         * Identity as a bare int code with no named values in this class.
         */
        private int userIdentity;
        /**
         * The organisation name and its strucId are separate strings; nothing here keeps them in
         * step.
         */
        private String emploeeStrucName;
        private String strucId;
        /**
         * standardPosition is an int code while positionName holds display text; the two are set
         * independently.
         */
        private int standardPosition;
        private String positionName;
        /**
         * Photo as a plain string, matching the photo fields of the other beans.
         */
        private String photo;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHighestEdu() {
            return highestEdu;
        }

        public void setHighestEdu(String highestEdu) {
            this.highestEdu = highestEdu;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(int userIdentity) {
            this.userIdentity = userIdentity;
        }

        public String getEmploeeStrucName() {
            return emploeeStrucName;
        }

        public void setEmploeeStrucName(String emploeeStrucName) {
            this.emploeeStrucName = emploeeStrucName;
        }

        public String getStrucId() {
            return strucId;
        }

        public void setStrucId(String strucId) {
            this.strucId = strucId;
        }

        public int getStandardPosition() {
            return standardPosition;
        }

        public void setStandardPosition(int standardPosition) {
            this.standardPosition = standardPosition;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
