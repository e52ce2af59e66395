/*
 * Serializable tree describing a certificate programme's plan. StageBean holds a stage's name,
 * summary, time window and StudyList entries. Each StudyList carries five typed lists, and its
 * studyType code picks the one to read. The list elements (Course, Exam, Train, Paper with its
 * Attachment files, and Question) carry their own progress fields. Every class is a plain holder
 * with no logic, so all reading of the codes and times is left to the code that uses them. Every
 * nested class implements Serializable, so the whole tree can go into a Bundle.
 */
package com.pelnevo.ccfa.certificate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One stage of a certificate programme's study plan (an entry of arrangeList): its name, its
 * study summary, its time window (epoch milliseconds) and its study entries.
 */
public class StageBean implements Serializable {

    private String name;

    /**
     * A single String separate from studyList; nothing here derives one from the other.
     */
    private String studys;

    /**
     * Both bounds are primitives and read 0 until set. For example, a stop time 86,400,000 after
     * the start is a one-day window.
     */
    private long phaseStartTime;

    private long phaseStopTime;

    /**
     * Null until set; each entry is one typed block of the stage.
     */
    private List<StudyList> studyList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudys() {
        return studys;
    }

    public void setStudys(String studys) {
        this.studys = studys;
    }

    public long getPhaseStartTime() {
        return phaseStartTime;
    }

    public void setPhaseStartTime(long phaseStartTime) {
        this.phaseStartTime = phaseStartTime;
    }

    public long getPhaseStopTime() {
        return phaseStopTime;
    }

    public void setPhaseStopTime(long phaseStopTime) {
        this.phaseStopTime = phaseStopTime;
    }

    public List<StudyList> getStudyList() {
        return studyList;
    }

    public void setStudyList(List<StudyList> studyList) {
        this.studyList = studyList;
    }

    /**
     * A study entry of a stage, with its own time window. studyType says which list it holds:
     * 1 online courses, 2 exams, 3 face-to-face trainings, 4 practice case papers, 5 surveys.
     */
    public static class StudyList implements Serializable {

        /**
         * Pick the list by this code, for example 2 means read getExam(). The class does not stop
         * the other lists from being set as well, and a code outside 1 to 5 matches no list.
         */
        private int studyType;

        /**
         * The entry's own window, kept apart from the stage's phaseStartTime and phaseStopTime.
         * Nothing here checks that it falls inside the stage window.
         */
        private long studyStartTime;

        private long studyStopTime;

        /**
         * One list per studyType code, all five null until set.
         */
        private List<Course> course;

        private List<Exam> exam;

        private List<Train> train;

        private List<Paper> paper;

        private List<Question> question;

        public int getStudyType() {
            return studyType;
        }

        public void setStudyType(int studyType) {
            this.studyType = studyType;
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

        public List<Course> getCourse() {
            return course;
        }

        public void setCourse(List<Course> course) {
            this.course = course;
        }

        public List<Exam> getExam() {
            return exam;
        }

        public void setExam(List<Exam> exam) {
            this.exam = exam;
        }

        public List<Train> getTrain() {
            return train;
        }

        public void setTrain(List<Train> train) {
            this.train = train;
        }

        public List<Paper> getPaper() {
            return paper;
        }

        public void setPaper(List<Paper> paper) {
            this.paper = paper;
        }

        public List<Question> getQuestion() {
            return question;
        }

        public void setQuestion(List<Question> question) {
            this.question = question;
        }
    }

    /**
     * An online course of the plan and the user's learning state in it (0 not done, 1 in
     * progress, otherwise done).
     */
    public static class Course implements Serializable {

        private int courseId;

        private String courseName;

        /**
         * Any value other than 0 or 1 counts as done, including 2, larger numbers and negatives.
         * Test for 0 and 1 explicitly and treat everything else as done.
         */
        private int courseLearnProcess;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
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
     * An exam of the plan: whether the user has taken part, how many attempts are allowed and how
     * many were used.
     */
    public static class Exam implements Serializable {

        private int examId;

        private String examName;

        /**
         * Whether the user took part at all, kept apart from partExamTimes, which counts the
         * attempts used.
         */
        private boolean partExam;

        /**
         * Attempts left are examAllowTimes minus partExamTimes. For example, 3 allowed and 1 used
         * leaves 2. Nothing here keeps the difference from going negative.
         */
        private int examAllowTimes;

        private int partExamTimes;

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public boolean isPartExam() {
            return partExam;
        }

        public void setPartExam(boolean partExam) {
            this.partExam = partExam;
        }

        public int getExamAllowTimes() {
            return examAllowTimes;
        }

        public void setExamAllowTimes(int examAllowTimes) {
            this.examAllowTimes = examAllowTimes;
        }

        public int getPartExamTimes() {
            return partExamTimes;
        }

        public void setPartExamTimes(int partExamTimes) {
            this.partExamTimes = partExamTimes;
        }
    }

    /**
     * A face-to-face training of the plan and the user's sign-up state (0 or 2 not done,
     * 1 awaiting approval, 3 signed up).
     */
    public static class Train implements Serializable {

        private int trainId;

        private String trainName;

        /**
         * Test for 3 to know the user is signed up. Both 0 and 2 mean not done, so a check for 0
         * alone misses 2.
         */
        private int applyStatus;

        public int getTrainId() {
            return trainId;
        }

        public void setTrainId(int trainId) {
            this.trainId = trainId;
        }

        public String getTrainName() {
            return trainName;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }
    }

    /**
     * A practice case paper of the plan with its attached files.
     */
    public static class Paper implements Serializable {

        /**
         * Null until set; the paper holds no id or name of its own here, only its files.
         */
        private List<Attachment> attachmentList;

        public List<Attachment> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<Attachment> attachmentList) {
            this.attachmentList = attachmentList;
        }
    }

    /**
     * A file attached to a practice case paper.
     */
    public static class Attachment implements Serializable {

        /**
         * Only the file name is held, with no path or size.
         */
        private String attachmentName;

        public String getAttachmentName() {
            return attachmentName;
        }

        public void setAttachmentName(String attachmentName) {
            this.attachmentName = attachmentName;
        }
    }

    /**
     * A survey of the plan and whether the user has taken part.
     */
    public static class Question implements Serializable {

        private int questionsId;

        private String questionsName;

        /**
         * Reads false until set, so a missing value looks the same as not having taken part.
         */
        private boolean partQuestion;

        public int getQuestionsId() {
            return questionsId;
        }

        public void setQuestionsId(int questionsId) {
            this.questionsId = questionsId;
        }

        public String getQuestionsName() {
            return questionsName;
        }

        public void setQuestionsName(String questionsName) {
            this.questionsName = questionsName;
        }

        public boolean isPartQuestion() {
            return partQuestion;
        }

        public void setPartQuestion(boolean partQuestion) {
            this.partQuestion = partQuestion;
        }
    }
}
