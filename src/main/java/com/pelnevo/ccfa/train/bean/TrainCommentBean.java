/*
 * Wraps the comment list of a training and the server time sent with it.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the comment list of a training, with the server time.
 */
public class TrainCommentBean {
    /**
     * The server time arrives with the list, so comment times can be compared against it.
     */
    private long time;
    private List<TrainCommentSubBean> dataList;

    public long getTime() {
        return time;
    }

    public List<TrainCommentSubBean> getDataList() {
        return dataList;
    }
}
