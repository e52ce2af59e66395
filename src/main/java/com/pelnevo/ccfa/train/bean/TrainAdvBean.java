/*
 * Wraps a carousel reply: a result code and a list of image entries.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the training carousel list (trainingcarouselImagelist).
 */
public class TrainAdvBean {
    private int result;
    /**
     * Stays null when never set, so check it before iterating.
     */
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One carousel image.
     */
    public static class DataListBean {
        /**
         * One image reference per entry; the carousel shows entries in list order.
         */
        private String trainingImg;

        public String getTrainingImg() {
            return trainingImg;
        }
    }
}
