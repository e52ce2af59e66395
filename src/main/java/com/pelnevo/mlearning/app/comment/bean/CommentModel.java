/*
 * Serializable record for one question row in the comment list. It holds the fields parsed from
 * one "dataList" entry, plus isShowAll and imageObjects, which getData never sets. The fragment
 * fills a model through the setters, then changes it after it is shown: it flips isShowAll and
 * appends to Answers in place.
 */
package com.pelnevo.mlearning.app.comment.bean;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {
    private int QuestionId;
    private String Title;
    private String Question;
    private String SortName;
    private String QuestionTime;
    private String QuestionTimeDiff;
    /**
     * Expired keeps the server's text, while IsExpired holds the integer from a separate key;
     * getData reads both and nothing here ties them together.
     */
    private String Expired;
    private String Realname;
    private int UserId;
    private String PhotoUrl;
    private int IsExpired;
    private String Tags;
    private int AnswerCount;
    private int Status;
    /**
     * Integer flag from "HaveImage", stored independently of Images, which stays null whenever the
     * "Images" array is empty.
     */
    private int HaveImage;
    /**
     * Null unless the JSON array had at least one entry, so readers must check for null rather
     * than for an empty list; Answers follows the same rule.
     */
    private List<String> Images;
    /**
     * After a reply is posted the fragment appends to this list in place, so it must be mutable;
     * getData supplies an ArrayList.
     */
    private List<CommentAnswerModel> Answers;
    /**
     * Expand state for the row, false until the fragment's handler receives an expand message;
     * keeping it in the model lets a redrawn row keep the same state.
     */
    private boolean isShowAll = false;
    private List<ImageObject> imageObjects;

    public List<ImageObject> getImageObjects() {
        return imageObjects;
    }

    public void setImageObjects(List<ImageObject> imageObjects) {
        this.imageObjects = imageObjects;
    }

    public int getIsExpired() {
        return IsExpired;
    }

    public void setIsExpired(int isExpired) {
        IsExpired = isExpired;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setQuestionId(int QuestionId) {
        this.QuestionId = QuestionId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public void setSortName(String SortName) {
        this.SortName = SortName;
    }

    public void setQuestionTime(String QuestionTime) {
        this.QuestionTime = QuestionTime;
    }

    public void setQuestionTimeDiff(String QuestionTimeDiff) {
        this.QuestionTimeDiff = QuestionTimeDiff;
    }

    public void setExpired(String Expired) {
        this.Expired = Expired;
    }

    public void setRealname(String Realname) {
        this.Realname = Realname;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public void setAnswerCount(int AnswerCount) {
        this.AnswerCount = AnswerCount;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setHaveImage(int HaveImage) {
        this.HaveImage = HaveImage;
    }

    public void setImages(List<String> Images) {
        this.Images = Images;
    }

    public void setAnswers(List<CommentAnswerModel> Answers) {
        this.Answers = Answers;
    }

    public int getQuestionId() {
        return this.QuestionId;
    }

    public String getTitle() {
        return this.Title;
    }

    public String getQuestion() {
        return this.Question;
    }

    public String getSortName() {
        return this.SortName;
    }

    public String getQuestionTime() {
        return this.QuestionTime;
    }

    public String getQuestionTimeDiff() {
        return this.QuestionTimeDiff;
    }

    public String getExpired() {
        return this.Expired;
    }

    public String getRealname() {
        return this.Realname;
    }

    public int getUserId() {
        return this.UserId;
    }

    public String getPhotoUrl() {
        return this.PhotoUrl;
    }

    public String getTags() {
        return this.Tags;
    }

    public int getAnswerCount() {
        return this.AnswerCount;
    }

    public int getStatus() {
        return this.Status;
    }

    public int getHaveImage() {
        return this.HaveImage;
    }

    public List<String> getImages() {
        return this.Images;
    }

    public List<CommentAnswerModel> getAnswers() {
        return this.Answers;
    }
}
