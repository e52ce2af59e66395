/*
 * Holder of the class address book reply: a result code and classmates with name, phone, bank
 * category, organization, photo and a sort key. Every classmate field but sortLetters is read-only
 * here.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the class address book.
 */
public class TrainMemberBean {
    private int result;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One classmate; sortLetters is set on the client from the pinyin of the name.
     */
    public static class DataListBean {
        private String userName;
        private String phoneNumber;
        private String bankCate;
        private String organization;
        private String photo;
        /**
         * Null until setSortLetters is called, so any sort or grouping on it must run only after
         * every entry has been given a key.
         */
        private String sortLetters;

        public String getUserName() {
            return userName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getBankCate() {
            return bankCate;
        }

        public String getOrganization() {
            return organization;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
