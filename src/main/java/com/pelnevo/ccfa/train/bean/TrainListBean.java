/*
 * Read-only holder of one page of the user's trainings: a result code, a time value and the list,
 * where each training carries id, title, status, cover image path and start and end times. Getters
 * only; no field is validated or defaulted here, so dataList stays null unless it is filled from
 * outside.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the my-training list (traininglist): result, server time and one page of trainings.
 */
public class TrainListBean {
    private int result;
    private long time;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public long getTime() {
        return time;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One training in the list.
     */
    public static class DataListBean {
        private int trainingId;
        private String trainingTitle;
        /**
         * A plain int whose values are not interpreted in this class.
         */
        private int trainingStatus;
        private String frontImg;
        private long startTime;
        private long endTime;

        public int getTrainingId() {
            return trainingId;
        }

        public String getTrainingTitle() {
            return trainingTitle;
        }

        public int getTrainingStatus() {
            return trainingStatus;
        }

        public String getFrontImg() {
            return frontImg;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
