/*
 * Wraps a training-detail reply: a result code, title, dates, sponsor and organiser contacts,
 * notice, content, image, attachments and the session arrangement. The two lists hold
 * AttachmentList and TrainArrangeList entries, so one reply carries the whole detail page. Every
 * field is read-only and stays 0 or null if never set.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the training detail (trainingdetail): dates, sponsors, notice, content, attachments and the arrangement.
 */
public class TrainDetailBean {
    private int result;
    private String trainingTitle;
    private long startTime;
    private long endTime;
    /**
     * Kept separate from startTime and endTime; this class does not check how the three relate.
     */
    private long registDeadlineTime;
    private String sponsor;
    private String sponsorPhone;
    private String undertake;
    private String undertakePhone;
    private String announcement;
    private String content;
    private String imageUrl;
    /**
     * Null when never set; TrainAttachmentAdapter shows no rows for a null list.
     */
    private List<AttachmentList> attachmentList;
    /**
     * Null when never set, so check it before iterating the sessions.
     */
    private List<TrainArrangeList> arrangeList;

    public int getResult() {
        return result;
    }

    public String getTrainingTitle() {
        return trainingTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRegistDeadlineTime() {
        return registDeadlineTime;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getSponsorPhone() {
        return sponsorPhone;
    }

    public String getUndertake() {
        return undertake;
    }

    public String getUndertakePhone() {
        return undertakePhone;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<AttachmentList> getAttachmentList() {
        return attachmentList;
    }

    public List<TrainArrangeList> getArrangeList() {
        return arrangeList;
    }
}
