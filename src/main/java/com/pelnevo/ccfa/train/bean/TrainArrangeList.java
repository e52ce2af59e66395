/*
 * Holds one session's title, time span, address, lecturer and position name as read-only values.
 */
package com.pelnevo.ccfa.train.bean;

/**
 * One session of a training arrangement: title, time, place, lecturer and position.
 */
public class TrainArrangeList {
    private String detailTitle;
    private long startTime;
    /**
     * Named endtime with a lower-case t, so its getter is getEndtime, not getEndTime.
     */
    private long endtime;
    private String address;
    private String lecture;
    private String positionName;

    public String getDetailTitle() {
        return detailTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getAddress() {
        return address;
    }

    public String getLecture() {
        return lecture;
    }

    public String getPositionName() {
        return positionName;
    }
}
