/*
 * Holds one study step and the items grouped under it: ids, name, type, open/closed status, start
 * and stop times, plus lists of course, apply, exam, question and paper entries typed by the inner
 * classes below. The outer class and every inner class implement Serializable. Because the inner
 * classes are non-static, serializing an inner entry also writes the enclosing
 * ThematicStudyListBean through its hidden outer reference. Accessors only read or write fields,
 * and lists are null until set and are stored and returned by reference.
 */
package com.pelnevo.ccfa.thematic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the inner classes, so the JVM computes one from each
 * class's structure, and adding, removing or retyping a member stops earlier serialized forms from
 * deserializing.
 */
public class ThematicStudyListBean implements Serializable{


    private long studyId;
    private int openCloseStatus;
    private String studyName;
    private long studyStartTime;
    private long studyStopTime;
    /**
     * studyType and openCloseStatus are plain int codes; the class defines no constants for them
     * and accepts any value.
     */
    private int studyType;

    /**
     * These lists may be null or empty, and code reading them must handle both, since the class
     * never substitutes an empty list.
     */
    private List<courseBean> course;
    private List<applyBean> apply;
    private List<examBean> exam;
    private List<questionBean> question;
    private List<paperBean> paper;

    public int getOpenCloseStatus() {
        return openCloseStatus;
    }

    public void setOpenCloseStatus(int openCloseStatus) {
        this.openCloseStatus = openCloseStatus;
    }


    public long getStudyId() {
        return studyId;
    }

    public void setStudyId(long studyId) {
        this.studyId = studyId;
    }

    public String getStudyName() {
        return studyName;
    }

    public void setStudyName(String studyName) {
        this.studyName = studyName;
    }

    public long getStudyStartTime() {
        return studyStartTime;
    }

    public void setStudyStartTime(long studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    public long getStudyStopTime() {
        return studyStopTime;
    }

    public void setStudyStopTime(long studyStopTime) {
        this.studyStopTime = studyStopTime;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public List<courseBean> getCourse() {
        return course;
    }

    public void setCourse(List<courseBean> course) {
        this.course = course;
    }

    public List<applyBean> getApply() {
        return apply;
    }

    public void setApply(List<applyBean> apply) {
        this.apply = apply;
    }

    public List<examBean> getExam() {
        return exam;
    }

    public void setExam(List<examBean> exam) {
        this.exam = exam;
    }

    public List<questionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<questionBean> question) {
        this.question = question;
    }

    public List<paperBean> getPaper() {
        return paper;
    }

    public void setPaper(List<paperBean> paper) {
        this.paper = paper;
    }

    /**
     * An inner class, so an instance created outside this class needs an enclosing one, as in
     * outer.new courseBean().
     */
    public class courseBean implements Serializable {

        private long courseId;
        private String courseName;
        /**
         * An int stored with no range check.
         */
        private int courseLearnProcess;

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseLearnProcess() {
            return courseLearnProcess;
        }

        public void setCourseLearnProcess(int courseLearnProcess) {
            this.courseLearnProcess = courseLearnProcess;
        }
    }

    /**
     * Each apply entry carries its own startTime and stopTime, apart from the enclosing study's
     * studyStartTime and studyStopTime; nothing checks that one range lies inside the other.
     */
    public class applyBean implements Serializable{

        private long applyId;
        /**
         * hasPermission and isSingUp are independent flags; setting one never changes the other or
         * applyStatus.
         */
        private boolean hasPermission;
        private String applyName;
        private int applyStatus;
        private long startTime;
        private long stopTime;
        /**
         * Because the field has an is prefix and its accessors are isSingUp()/setSingUp(), mapping
         * through getters and setters names this property singUp, while field-based mapping uses
         * isSingUp.
         */
        private boolean isSingUp;

        public long getApplyId() {
            return applyId;
        }

        public void setApplyId(long applyId) {
            this.applyId = applyId;
        }

        public boolean isSingUp() {
            return isSingUp;
        }

        public void setSingUp(boolean singUp) {
            isSingUp = singUp;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public boolean isHasPermission() {
            return hasPermission;
        }

        public void setHasPermission(boolean hasPermission) {
            this.hasPermission = hasPermission;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }
    }

    public class examBean implements Serializable{

        private long examId;
        /**
         * The same naming split as isSingUp: the accessors expose partExam, while the field is
         * isPartExam.
         */
        private boolean isPartExam;
        private String examName;
        private int partExamTimes;
        /**
         * partExamTimes and examAllowTimes are stored separately and never compared here, so for
         * example 5 and 3 are accepted together.
         */
        private int examAllowTimes;
        /**
         * An int, so fractional scores cannot be held; a value such as 87.5 must be rounded or
         * truncated before it is set.
         */
        private int examScore;

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public long getExamId() {
            return examId;
        }

        public void setExamId(long examId) {
            this.examId = examId;
        }

        public boolean isPartExam() {
            return isPartExam;
        }

        public void setPartExam(boolean partExam) {
            isPartExam = partExam;
        }

        public int getPartExamTimes() {
            return partExamTimes;
        }

        public void setPartExamTimes(int partExamTimes) {
            this.partExamTimes = partExamTimes;
        }

        public int getExamAllowTimes() {
            return examAllowTimes;
        }

        public void setExamAllowTimes(int examAllowTimes) {
            this.examAllowTimes = examAllowTimes;
        }

        public int getExamScore() {
            return examScore;
        }

        public void setExamScore(int examScore) {
            this.examScore = examScore;
        }
    }

    public class questionBean implements Serializable{

        private long questionsId;
        /**
         * The accessors isPartQuestion()/setPartQuestion() expose the property partQuestion to
         * mapping through getters and setters.
         */
        private boolean isPartQuestion;
        private String questionsName;

        public String getQuestionsName() {
            return questionsName;
        }

        public void setQuestionsName(String questionsName) {
            this.questionsName = questionsName;
        }

        public long getQuestionsId() {
            return questionsId;
        }

        public void setQuestionsId(long questionsId) {
            this.questionsId = questionsId;
        }

        public boolean isPartQuestion() {
            return isPartQuestion;
        }

        public void setPartQuestion(boolean partQuestion) {
            isPartQuestion = partQuestion;
        }
    }

    /**
     * Unlike the other entry classes, its flag field partPaper has no is prefix, so the field and
     * accessor names agree on partPaper.
     */
    public class paperBean implements Serializable{

        private long paperStemId;
        private String paperStemName;
        /**
         * passStatus is an int code rather than a boolean, and it is kept apart from partPaper.
         */
        private int passStatus;
        private boolean partPaper;

        public long getPaperStemId() {
            return paperStemId;
        }

        public void setPaperStemId(long paperStemId) {
            this.paperStemId = paperStemId;
        }

        public String getPaperStemName() {
            return paperStemName;
        }

        public void setPaperStemName(String paperStemName) {
            this.paperStemName = paperStemName;
        }

        public int getPassStatus() {
            return passStatus;
        }

        public void setPassStatus(int passStatus) {
            this.passStatus = passStatus;
        }

        public boolean isPartPaper() {
            return partPaper;
        }

        public void setPartPaper(boolean partPaper) {
            this.partPaper = partPaper;
        }
    }
}
