/*
 * Holds one managed class as read-only values: ids, name, cover image and start and end times.
 * Fields that are never set keep 0 or null.
 */
package com.pelnevo.ccfa.thematic.bean;

/**
 * One class I manage, from the MyManageList reply.
 */
public class MyClassBean {
    /**
     * applyId and classId are separate values; nothing in this class ties one to the other, so
     * pass whichever one the receiving call expects.
     */
    private int applyId;
    private int classId;
    private String className;
    /**
     * Kept as a string exactly as received; this class neither checks nor builds it.
     */
    private String frontImg;
    private long startTime;
    private long endTime;

    public int getApplyId() {
        return applyId;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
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
