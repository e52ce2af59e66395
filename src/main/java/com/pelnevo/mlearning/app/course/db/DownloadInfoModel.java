/*
 * Plain storage bean with no logic of its own: xUtils maps each field to a column of the
 * DownloadInfoModel table, and the getters and setters are the only way to reach them.
 */
package com.pelnevo.mlearning.app.course.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * A courseware queued in the single-file download queue (CourseDownloadManager), stored in the
 * courseware database: its address, where it is saved and its state (0 finished, 1 downloading,
 * 2 paused, 3 waiting, 10 failed).
 */
@Table(name = "DownloadInfoModel")
public class DownloadInfoModel implements Serializable {
    /**
     * Primary key, held in column "id"; the other fields are stored under their own names.
     */
    @Id(column = "id")
    private int id;
    /**
     * wareId, uid and courseId together tie the queued file to one courseware, one user and one
     * course.
     */
    private int wareId;
    private String uid;
    private int courseId;
    private String url;
    /** Folder the file goes to; ends with a separator. */
    private String savePath;
    private String wareName;
    private int status;
    /**
     * progress is stored apart from current and total, so code that changes one of them must also
     * update the others to keep them agreeing.
     */
    private int progress;
    private long current;
    private long total;
    private long downloadtime;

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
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

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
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

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getDownloadtime() {
        return downloadtime;
    }

    public void setDownloadtime(long downloadtime) {
        this.downloadtime = downloadtime;
    }
}
