/*
 * Holds one thesis or paper entry for display: ids for the paper stem, student paper and student
 * user, author and paper names, a summary, a recommend flag and several counters. Accessors only
 * read or write single fields, and nothing is computed from other fields.
 */
package com.pelnevo.ccfa.thematic.bean;

public class ThematicThesisBean {


    /**
     * Because the field has an is prefix and its accessors are isRecommend()/setRecommend(),
     * mapping through getters and setters names this property recommend, while field-based mapping
     * uses isRecommend.
     */
    private boolean isRecommend;
    private String summary;
    /**
     * commentCount is a long and sumComment an int; they are separate fields, and setting one
     * leaves the other unchanged.
     */
    private long commentCount;
    private long optInCount;
    private long paperStemId;
    private long studentPaperId;
    private long studentUserId;
    /**
     * myPraise and praise are both longs held independently; the class never derives one from the
     * other.
     */
    private long myPraise;
    private long praise;
    private String userName;
    private String paperName;
    private int sumComment;

    public int getSumComment() {
        return sumComment;
    }

    public void setSumComment(int sumComment) {
        this.sumComment = sumComment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getOptInCount() {
        return optInCount;
    }

    public void setOptInCount(long optInCount) {
        this.optInCount = optInCount;
    }

    public long getPaperStemId() {
        return paperStemId;
    }

    public void setPaperStemId(long paperStemId) {
        this.paperStemId = paperStemId;
    }

    public long getStudentPaperId() {
        return studentPaperId;
    }

    public void setStudentPaperId(long studentPaperId) {
        this.studentPaperId = studentPaperId;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public long getMyPraise() {
        return myPraise;
    }

    public void setMyPraise(long myPraise) {
        this.myPraise = myPraise;
    }

    public long getPraise() {
        return praise;
    }

    public void setPraise(long praise) {
        this.praise = praise;
    }
}
