/*
 * Holds the certificate course list as plain getter and setter fields with no checks: an outer
 * result code plus a nested list of courses. Nothing here fills defaults, so dataList stays null
 * until it is set.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的证书课程列表（myThemeList 接口返回）
 */
public class CertificateCourseListBean {

    private int result;
    private List<DataList> dataList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一个证书课程（专题）
     */
    public static class DataList {

        /**
         * Numeric id of the course theme; the name and cover URL beside it are plain strings.
         */
        private int themeId;
        private String themeName;
        private String coverUrl;
        /**
         * Held as a long, so values beyond the int range fit; 0 when unset.
         */
        private long stopTime;

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }
    }
}
