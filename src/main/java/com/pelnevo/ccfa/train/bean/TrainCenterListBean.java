/*
 * Wraps a centre-list reply: a result code and a page of DataListBean themes. Each theme carries
 * its id, name, cover, time span, price and applyStatus. Callers check result and then read
 * dataList.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of a theme/training centre list: result and one page of themes.
 */
public class TrainCenterListBean {
    private int result;
    /**
     * Null when never set, distinct from an empty page; check before iterating.
     */
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One theme of the centre list.
     */
    public static class DataListBean {
        private int themeId;
        private String themeName;
        private String coverUrl;
        private long startTime;
        private long stopTime;
        /**
         * A double, so fractional prices such as 9.9 are kept.
         */
        private double price;
        /**
         * A plain int; this class gives its values no meaning.
         */
        private int applyStatus;

        public int getThemeId() {
            return themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public double getPrice() {
            return price;
        }

        public int getApplyStatus() {
            return applyStatus;
        }
    }
}
