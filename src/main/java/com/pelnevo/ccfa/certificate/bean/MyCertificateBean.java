/*
 * Serializable holders for the my certificates response. The outer bean carries result, msg and
 * the list, and each Data entry describes one certificate through plain getters and setters with
 * no logic. Both the outer class and Data implement Serializable, so the whole bean, list
 * included, can be put into a Bundle or Intent extra as long as the list implementation is
 * serializable too.
 */
package com.pelnevo.ccfa.certificate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * My certificates response: result (1 on success), message and one page of certificates in data.
 */
public class MyCertificateBean implements Serializable {

    /**
     * Primitive, so it reads 0 until set, which is not the success value 1.
     */
    private int result;

    private String msg;

    /**
     * Null until set, so callers handle both a missing list and an empty page.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One earned certificate: name, code, its pictures, the programme or course it came from,
     * and the paper copy: whether one was applied for, whether it was sent, and the express
     * company and number.
     */
    public static class Data implements Serializable {

        /**
         * Primitive id that reads 0 until set.
         */
        private int certificateId;

        private String certificateName;

        private String certificateCode;

        /**
         * imgPath and imgPathSecret are two separate picture paths kept side by side; this class
         * does not choose between them.
         */
        private String imgPath;

        private String imgPathSecret;

        /**
         * theme_name and course_name are both plain strings, and nothing here checks that either
         * one is set.
         */
        private String theme_name;

        private String course_name;

        /**
         * applyPaper and send are primitives, so both read false until set, the same as a paper
         * copy that was neither applied for nor sent.
         */
        private boolean applyPaper;

        private boolean send;

        /**
         * Plain strings that stay null until set, just like expressNumber.
         */
        private String expressName;

        private String expressNumber;

        public int getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(int certificateId) {
            this.certificateId = certificateId;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public String getCertificateCode() {
            return certificateCode;
        }

        public void setCertificateCode(String certificateCode) {
            this.certificateCode = certificateCode;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getImgPathSecret() {
            return imgPathSecret;
        }

        public void setImgPathSecret(String imgPathSecret) {
            this.imgPathSecret = imgPathSecret;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public void setTheme_name(String theme_name) {
            this.theme_name = theme_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public boolean isApplyPaper() {
            return applyPaper;
        }

        public void setApplyPaper(boolean applyPaper) {
            this.applyPaper = applyPaper;
        }

        public boolean isSend() {
            return send;
        }

        public void setSend(boolean send) {
            this.send = send;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }
    }
}
