/*
 * Wraps one training-list reply: a result code, a message, a signQtyShow flag and the trainings in
 * dataList. Callers read result and msg first, then walk dataList, whose DataList entries carry
 * each training's id, name, counts, price, status, cover and time span.
 */
package com.pelnevo.ccfa.thematic.bean;

import java.util.List;

/**
 * Reply of the face-to-face training lists (centre and my trainings).
 */
public class ThematicListBean {
    private int result;
    private String msg;
    /**
     * Held as a plain int; this class gives no meaning to its values.
     */
    private int signQtyShow;
    /**
     * Null when never set, which is not the same as an empty page; check before iterating.
     */
    private List<DataList> dataList;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getSignQtyShow() {
        return signQtyShow;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * One face-to-face training; applyStatus 0 open, 1 pending, 2 refused, 3 approved.
     */
    public static class DataList {
        private int trainId;
        private String trainName;
        private int userCount;
        /**
         * A double, so a price such as 12.5 keeps its fraction.
         */
        private double trainPrice;
        /**
         * Only the four values in the class comment are named; for example 3 marks an approved
         * application. Any other number has no meaning given here.
         */
        private int applyStatus;
        private String coverImg;
        private long startTime;
        /**
         * Named stopTime, not endTime, unlike the class beans.
         */
        private long stopTime;

        public int getTrainId() {
            return trainId;
        }

        public String getTrainName() {
            return trainName;
        }

        public int getUserCount() {
            return userCount;
        }

        public double getTrainPrice() {
            return trainPrice;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getStopTime() {
            return stopTime;
        }
    }
}
