/*
 * Describes one queued download stored through xUtils' DbUtils: the @Table name fixes the table
 * and @Id the key. The getters and setters carry no logic.
 */
package com.pelnevo.ccfa.course.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A queued courseware download of the single-download queue (CourseDownloadManager), stored in
 * the xUtils table DownloadInfoModel: which courseware and user, the address, the folder it is
 * saved in (the file name comes from the address) and its state: 0 finished, 1 downloading,
 * 2 paused, 3 waiting, 10 failed.
 */
@Table(name = "DownloadInfoModel")
public class DownloadInfoModel implements Serializable {

    /**
     * The key xUtils uses to find the row when it is updated or deleted.
     */
    @Id(column = "id")
    private int id;

    private int wareId;

    /**
     * An int here, while DownloadInfo keeps uid as a String, so a value moved between the two
     * needs converting.
     */
    private int uid;

    private String url;

    private String savePath;

    /**
     * No -1 is listed for this class; a new object starts at 0, the finished code, until a status
     * is set.
     */
    private int status;

    private int progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWareId() {
        return wareId;
    }

    public void setWareId(int wareId) {
        this.wareId = wareId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
