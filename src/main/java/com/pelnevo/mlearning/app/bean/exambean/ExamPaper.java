/*
 * Models one exam question and the user's answer to it: content, order, type, score, analysis,
 * answer options, media lists, and per-question state such as a status, a callback and a colour.
 * Most fields are protected, so subclasses such as the graded-question bean reach them directly.
 * Accessors store and return each value as given, and toString builds a one-line text dump of most
 * fields.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.ccfa.course.download.model.BeanBase;
import com.pelnevo.mlearning.app.exam.view.answer;

import java.util.List;

import org.json.JSONArray;

public class ExamPaper extends BeanBase {
    ///问题内容
    protected String questionContent;
    //得分
    protected int score;
    //答题id
    protected int questionId;
    //用户的答案
    protected String userAnswer;
    //判断正误
    protected int isCorrect;

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    //是否添加其他答案
    protected int isAddOther;

    public int getIsAddOther() {
        return isAddOther;
    }

    public void setIsAddOther(int isAddOther) {
        this.isAddOther = isAddOther;
    }

    //判断旧的题目类型
    private int oldQtype;

    /**
     * oldQtype is private, unlike its neighbours, so subclasses can reach it only through this
     * getter and its setter.
     */
    public int getOldQtype() {
        return oldQtype;
    }

    public void setOldQtype(int oldQtype) {
        this.oldQtype = oldQtype;
    }

    //其他答案
    protected String anotherAnswer;

    public String getAnotherAnswer() {
        return anotherAnswer;
    }

    public void setAnotherAnswer(String anotherAnswer) {
        this.anotherAnswer = anotherAnswer;
    }

    //答案
    protected List<QuestionAnswer> questionAnswer;
    //题目类型
    protected int qType;
    //题目排序
    protected int questionOrder;
    //填空题空的个数
    protected int fillBlankCount;
    //是否有image或video
    protected int havePicVideo;
    //题目答案类型
    protected String QAnswerType;
    //题目解释：
    protected String questionAnalysis;
    /**
     * LocalUserAnswer and yourAnswer hold org.json arrays. The setters keep the given array, so
     * later changes to it show through the getters.
     */
    protected JSONArray LocalUserAnswer;
    protected JSONArray yourAnswer;
    //成绩  如果没有就用score
    protected int getScore;
    //题目正文
    protected List<MediaBase> contentList;
    //题目选项文字 Image、Video
    protected List<MediaBase> ImageList, videoList;

    protected QuestionStatus status;

    /**
     * answerCallBack is typed by the answer class from the exam view package; this bean only
     * stores the reference and never calls it.
     */
    protected answer answerCallBack;

    protected int color;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public List<QuestionAnswer> getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(List<QuestionAnswer> questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    /**
     * The accessors getqType and setqType keep a lowercase q, so as a bean property the name is
     * qType.
     */
    public int getqType() {
        return qType;
    }

    public void setqType(int qType) {
        this.qType = qType;
    }

    public int getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(int questionOrder) {
        this.questionOrder = questionOrder;
    }

    public int getFillBlankCount() {
        return fillBlankCount;
    }

    public void setFillBlankCount(int fillBlankCount) {
        this.fillBlankCount = fillBlankCount;
    }

    public int getHavePicVideo() {
        return havePicVideo;
    }

    public void setHavePicVideo(int havePicVideo) {
        this.havePicVideo = havePicVideo;
    }

    /**
     * QAnswerType is a String here, while the stored list bean keeps a field of the same name as
     * an int.
     */
    public String getQAnswerType() {
        return QAnswerType;
    }

    public void setQAnswerType(String QAnswerType) {
        this.QAnswerType = QAnswerType;
    }

    public String getQuestionAnalysis() {
        return questionAnalysis;
    }

    public void setQuestionAnalysis(String questionAnalysis) {
        this.questionAnalysis = questionAnalysis;
    }

    public JSONArray getLocalUserAnswer() {
        return LocalUserAnswer;
    }

    public void setLocalUserAnswer(JSONArray localUserAnswer) {
        LocalUserAnswer = localUserAnswer;
    }

    public JSONArray getYourAnswer() {
        return yourAnswer;
    }

    public void setYourAnswer(JSONArray yourAnswer) {
        this.yourAnswer = yourAnswer;
    }

    /**
     * The field is named getScore, so its accessors are getGetScore and setGetScore, while the
     * method getScore() returns the separate score field.
     */
    public int getGetScore() {
        return getScore;
    }

    public void setGetScore(int getScore) {
        this.getScore = getScore;
    }

    public List<MediaBase> getContentList() {
        return contentList;
    }

    public void setContentList(List<MediaBase> contentList) {
        this.contentList = contentList;
    }

    public List<MediaBase> getImageList() {
        return ImageList;
    }

    public void setImageList(List<MediaBase> imageList) {
        ImageList = imageList;
    }

    public List<MediaBase> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<MediaBase> videoList) {
        this.videoList = videoList;
    }

    public QuestionStatus getStatus() {
        return status;
    }

    public void setStatus(QuestionStatus status) {
        this.status = status;
    }

    public answer getAnswerCallBack() {
        return answerCallBack;
    }

    public void setAnswerCallBack(answer answerCallBack) {
        this.answerCallBack = answerCallBack;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Concatenates the fields from questionContent through color, leaving out isCorrect,
     * isAddOther, oldQtype and anotherAnswer. Null values print as the text null, and lists,
     * arrays and the callback print through their own toString.
     */
    @Override
    public String toString() {
        return "ExamPaper{" +
                "questionContent='" + questionContent + '\'' +
                ", score=" + score +

                ", questionId=" + questionId +

                ", userAnswer='" + userAnswer + '\'' +

                ", questionAnswer=" + questionAnswer +

                ", qType=" + qType +
                ", questionOrder=" + questionOrder +
                ", fillBlankCount=" + fillBlankCount +

                ", havePicVideo=" + havePicVideo +

                ", QAnswerType='" + QAnswerType + '\'' +
                ", questionAnalysis='" + questionAnalysis + '\'' +
                ", LocalUserAnswer=" + LocalUserAnswer +
                ", yourAnswer=" + yourAnswer +
                ", getScore=" + getScore +
                ", contentList=" + contentList +
                ", ImageList=" + ImageList +
                ", videoList=" + videoList +
                ", status=" + status +
                ", answerCallBack=" + answerCallBack +
                ", color=" + color +
                '}';
    }
}
