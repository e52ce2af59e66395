/*
 * Holds one PK question as the server sends it, plus three media lists derived from its content on
 * the device. Nothing here builds those lists. They start null and stay null until their setters
 * are called, so anything that reads getContentList, getImageList or getVideoList depends on that
 * step having run first.
 */
package com.pelnevo.ccfa.pk.bean;

import com.pelnevo.mlearning.app.bean.exambean.MediaBase;

import java.util.List;

/**
 * 在线PK--题目
 */
public class PKQuestionBean {
    /**题目ID*/
    private int questionId;

    /**题目类型：1单选 2多选 3判断*/
    private int questionType;

    /**题目内容（HTML）*/
    private String questionContent;

    /**题目选项*/
    private List<Options> options;

    /**
     * Built on the device by PkInfoUtils from questionContent; transient so Gson neither reads
     * nor writes them.
     */
    private transient List<MediaBase> contentList;
    private transient List<MediaBase> imageList;
    private transient List<MediaBase> videoList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * Raw HTML as received; splitting it into text and media happens outside this class.
     */
    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this question's
     * options.
     */
    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public List<MediaBase> getContentList() {
        return contentList;
    }

    public void setContentList(List<MediaBase> contentList) {
        this.contentList = contentList;
    }

    public List<MediaBase> getImageList() {
        return imageList;
    }

    public void setImageList(List<MediaBase> imageList) {
        this.imageList = imageList;
    }

    public List<MediaBase> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<MediaBase> videoList) {
        this.videoList = videoList;
    }
}
