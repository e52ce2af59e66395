/*
 * Flat row bean for one exam paper question, mapped by the xUtils database annotation to a table
 * named ExamPaperList. It keeps the exam title, an attached file's name, type and upload value,
 * and the question's type, answer type, content, id, order, blank count, user answer and score.
 * Every accessor reads or writes a single field with no checks.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.lidroid.xutils.db.annotation.Table;
import com.pelnevo.ccfa.course.download.model.BeanBase;

/**
 * The table name is set by the annotation, so renaming the class does not rename the table.
 */
@Table(name = "ExamPaperList")
public class ExamPaperList extends BeanBase {
    private int id;
    private String examTitle;
    private String fileName;
    private int fileType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    private String FileUpload;

    public String getFileUpload() {
        return FileUpload;
    }

    public void setFileUpload(String fileUpload) {
        FileUpload = fileUpload;
    }

    private int QAnswerType;

    public int getQAnswerType() {
        return QAnswerType;
    }

    public void setQAnswerType(int QAnswerType) {
        this.QAnswerType = QAnswerType;
    }

    private int QType;

    public int getQType() {
        return QType;
    }

    public void setQType(int QType) {
        this.QType = QType;
    }

    private String QuestionAnswer;

    public String getQuestionAnswer() {
        return QuestionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        QuestionAnswer = questionAnswer;
    }

    private String QuestionContent;

    public String getQuestionContent() {
        return QuestionContent;
    }

    public void setQuestionContent(String questionContent) {
        QuestionContent = questionContent;
    }

    /**
     * QuestionID is a String, while the question bean stores questionId as an int, so copying
     * between them needs a conversion.
     */
    private String QuestionID;

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    private int QuestionOrder;

    public int getQuestionOrder() {
        return QuestionOrder;
    }

    public void setQuestionOrder(int questionOrder) {
        QuestionOrder = questionOrder;
    }

    private int FillBlankCount;

    public int getFillBlankCount() {
        return FillBlankCount;
    }

    public void setFillBlankCount(int fillBlankCount) {
        FillBlankCount = fillBlankCount;
    }

    //用户答案
    private String UserAnswer;

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    /**
     * Score is a double here, so fractional scores are kept, whereas the question bean keeps int
     * scores.
     */
    private double Score;

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }
}
