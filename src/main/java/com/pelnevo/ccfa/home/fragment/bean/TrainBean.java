/*
 * Holds one training record as plain serializable state. Each field has one getter and one setter
 * that store or return it unchanged, with no validation or derived values. Unset fields keep Java
 * defaults, so a fresh instance has null text, zero ids, counts, times and price, and is not
 * deleted.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;

public class TrainBean implements Serializable {

    /**
     * userCount and personCount are separate ints; neither setter touches the other, and nothing
     * compares them.
     */
    private int userCount;
    private int trainId;
    private int applyStatus;
    private String teacherName;
    /**
     * registrationDeadline, startTime and stopTime are longs with no ordering check, so a stop
     * before the start is stored as given.
     */
    private long registrationDeadline;
    private int editUser;
    private long startTime;
    private int createUser;
    private long stopTime;
    private int personCount;
    private long createTime;
    private String coverImg;
    private String descr;
    private int teacherType;
    private String trainName;
    private int trainStatus;
    /**
     * The snake_case name carries into its accessors, getSign_up_status and setSign_up_status. It
     * is a separate int from applyStatus and trainStatus.
     */
    private int sign_up_status;
    /**
     * A double, so fractional amounts are held in binary floating point and may not be exact.
     */
    private double trainPrice;
    /**
     * Read through isDeleted() and written through setIsDeleted.
     */
    private boolean isDeleted;
    private long editTime;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getEditUser() {
        return editUser;
    }

    public void setEditUser(int editUser) {
        this.editUser = editUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * The parameter is named deleted, so the plain assignment writes the field without needing
     * this.
     */
    public void setIsDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public int getTrainId() {
        return trainId;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public long getRegistrationDeadline() {
        return registrationDeadline;
    }

    public void setRegistrationDeadline(long registrationDeadline) {
        this.registrationDeadline = registrationDeadline;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getSign_up_status() {
        return sign_up_status;
    }

    public void setSign_up_status(int sign_up_status) {
        this.sign_up_status = sign_up_status;
    }

    public double getTrainPrice() {
        return trainPrice;
    }

    public void setTrainPrice(double trainPrice) {
        this.trainPrice = trainPrice;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    /**
     * teacherId is text, while trainId is an int.
     */
    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Declared after its accessors. Java lets methods refer to an instance field wherever it is
     * declared in the class, so this order changes nothing.
     */
    private String teacherId;

}
