/*
 * Holds one phase entry as plain mutable state: an id, a name, an image string, two int status
 * codes, start and stop times as longs, and a studys string; ThematicDetailBean carries a list of
 * these. Every accessor reads or writes a single field with no checks, so anything never set keeps
 * its Java default of 0 or null.
 */
package com.pelnevo.ccfa.thematic.bean;

public class ThematicArrangeListBean {

    private long phaseId;
    private int openCloseStatus;
    private int status;
    private String name;
    private long phaseStartTime;
    private long phaseStopTime;
    private String image;
    private String studys;

    public long getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(long phaseId) {
        this.phaseId = phaseId;
    }

    public int getOpenCloseStatus() {
        return openCloseStatus;
    }

    public void setOpenCloseStatus(int openCloseStatus) {
        this.openCloseStatus = openCloseStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPhaseStartTime() {
        return phaseStartTime;
    }

    public void setPhaseStartTime(long phaseStartTime) {
        this.phaseStartTime = phaseStartTime;
    }

    /**
     * The end-time property is stored in phaseStopTime, so code that maps fields sees that name,
     * while mapping through getters and setters sees phaseEndTime.
     */
    public long getPhaseEndTime() {
        return phaseStopTime;
    }

    public void setPhaseEndTime(long phaseEndTime) {
        this.phaseStopTime = phaseEndTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStudys() {
        return studys;
    }

    public void setStudys(String studys) {
        this.studys = studys;
    }
}
