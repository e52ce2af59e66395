/*
 * Holds one question's detail reply as read-only fields: the status, the question with its author,
 * labels, counts and pictures, and an optional best answer shaped like a list answer. The two
 * flags differ in type: haveImage is a String compared with "1" and haveBestAnswer is an int, so
 * each needs its own test.
 */
package com.pelnevo.ccfa.wenwen.bean;

/**
 * 问问详情
 */
public class WenwenDetailBean {
    private int result;
    private String msg;
    /**服务器当前时间（毫秒）*/
    private long time;
    /**问题ID*/
    private int questionId;
    /**提问人ID*/
    private int userId;
    /**提问人昵称*/
    private String userName;
    /**提问人机构*/
    private String organization;
    /**标题*/
    private String title;
    /**补充内容*/
    private String question;
    /**标签（已拼好的文字）*/
    private String labels;
    /**分类*/
    private String qCate;
    /**提问时间（毫秒）*/
    private long questionTime;
    /**浏览数*/
    private int browseCount;
    /**回答数*/
    private int answerCount;
    /**是否有图片："1"有*/
    private String haveImage;
    /**图片路径，逗号分隔*/
    private String images;
    /**是否有最佳答案：1有 0无*/
    private int haveBestAnswer;
    /**最佳答案*/
    private WenwenAnswerListBean.AnswerListBean bestAnswer;
    /**为true时不显示"我来回答"*/
    private boolean isHide;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * time and questionTime both come from the server's clock, so their difference gives the
     * question's age without relying on the device clock.
     */
    public long getTime() {
        return time;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrganization() {
        return organization;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getLabels() {
        return labels;
    }

    public String getqCate() {
        return qCate;
    }

    public long getQuestionTime() {
        return questionTime;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public String getHaveImage() {
        return haveImage;
    }

    /**
     * All paths sit in one string; "a.jpg,b.jpg" splits on the comma into two paths.
     */
    public String getImages() {
        return images;
    }

    public int getHaveBestAnswer() {
        return haveBestAnswer;
    }

    public WenwenAnswerListBean.AnswerListBean getBestAnswer() {
        return bestAnswer;
    }

    public boolean getIsHide() {
        return isHide;
    }
}
