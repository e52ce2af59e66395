/*
 * Models a detail response for one training item. It has a top-level envelope with result, msg,
 * time, flag and signQtyShow, one Data object with the item's own fields, and lists of files,
 * questionnaires and arranged phases. Data, ResearchList and FileList are non-static inner
 * classes, so each instance holds a hidden reference to a ThematicDetailBean and, outside this
 * class, must be created as outer.new Data() or similar. All accessors are plain field reads and
 * writes with no checks, and nested objects and lists stay null until set.
 */
package com.pelnevo.ccfa.thematic.bean;

import java.util.List;

public class ThematicDetailBean {
    /**
     * Null until setData is called, so callers must check it before reading the nested fields.
     */
    private Data data;
    private int signQtyShow;
    private String msg;
    private long time;
    /**
     * result, msg and time are stored independently of data; setting one never changes another.
     */
    private int result;
    private List<FileList> fileList;
    /**
     * flag and signQtyShow are int values stored as given; nothing here limits them to particular
     * codes.
     */
    private int flag;
    private List<ResearchList> researchList;
    private List<ThematicArrangeListBean> arrangeList;

    public int getSignQtyShow() {
        return signQtyShow;
    }

    public void setSignQtyShow(int signQtyShow) {
        this.signQtyShow = signQtyShow;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileList> fileList) {
        this.fileList = fileList;
    }

    public List<ResearchList> getResearchList() {
        return researchList;
    }

    public void setResearchList(List<ResearchList> researchList) {
        this.researchList = researchList;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this bean.
     */
    public List<ThematicArrangeListBean> getArrangeList() {
        return arrangeList;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Training item fields: registrationDeadline, startTime, stopTime, createTime and editTime are
     * longs with no order enforced between them, so a deadline later than stopTime is accepted as
     * is.
     */
    public class Data {
        private int applyStatus;
        private String coverImg;
        private long createTime;
        private int createUser;
        private String descr;
        private long editTime;
        private int editUser;
        /**
         * Because the field has an is prefix and its accessors are isDeleted()/setDeleted(),
         * mapping through getters and setters names this property deleted, while field-based
         * mapping uses isDeleted.
         */
        private boolean isDeleted;
        private int personCount;
        private long registrationDeadline;
        /**
         * Kept in snake case, and its accessors repeat that form, so callers use getSign_up_status
         * and setSign_up_status.
         */
        private int sign_up_status;
        private long startTime;
        private long stopTime;
        /**
         * teacherId is a String, while createUser and editUser are ints, so the two kinds of user
         * reference cannot be compared without conversion.
         */
        private String teacherId;
        private String teacherName;
        private int teacherType;
        private int trainId;
        private String trainName;
        /**
         * A float, unlike ThematicCenterBean.price, which is a double; widening can expose float
         * rounding, so 0.1f read back as a double is 0.10000000149011612.
         */
        private float trainPrice;
        private int trainStatus;
        /**
         * userCount and personCount are separate counters; neither setter updates the other.
         */
        private int userCount;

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

        public void setDeleted(boolean deleted) {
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

        public float getTrainPrice() {
            return trainPrice;
        }

        public void setTrainPrice(float trainPrice) {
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

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }
    }

    /**
     * One entry of researchList, keyed by four int ids (questionnairesId, researchId, trainId,
     * trainResearchId) that this class never relates to each other.
     */
    public class ResearchList {
        private int questionnairesId;
        private int researchId;
        /**
         * An int rather than a boolean, so getIsDo returns whatever code was stored, including
         * values other than 0 and 1.
         */
        private int isDo;
        private String questionnairesName;
        private int trainId;
        private int trainResearchId;

        public String getQuestionnairesName() {
            return questionnairesName;
        }

        public void setQuestionnairesName(String questionnairesName) {
            this.questionnairesName = questionnairesName;
        }

        public int getIsDo() {
            return isDo;
        }

        public void setIsDo(int isDo) {
            this.isDo = isDo;
        }

        public int getTrainResearchId() {
            return trainResearchId;
        }

        public void setTrainResearchId(int trainResearchId) {
            this.trainResearchId = trainResearchId;
        }

        public int getResearchId() {
            return researchId;
        }

        public void setResearchId(int researchId) {
            this.researchId = researchId;
        }

        public int getQuestionnairesId() {
            return questionnairesId;
        }

        public void setQuestionnairesId(int questionnairesId) {
            this.questionnairesId = questionnairesId;
        }

        public int getTrainId() {
            return trainId;
        }

        public void setTrainId(int trainId) {
            this.trainId = trainId;
        }
    }

    /**
     * One entry of fileList; downloadUrl and realPath are separate strings, and neither is derived
     * from the other or from fileName.
     */
    public class FileList {
        private String downloadUrl;
        private int fileId;
        private String realPath;
        private String fileName;
        /**
         * player is a string kept alongside the file location fields; nothing in this class reads
         * or interprets it.
         */
        private String player;

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
