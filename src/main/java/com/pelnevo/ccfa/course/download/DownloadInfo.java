/*
 * Serves as both the database row and the live record of one transfer. DownloadManager fills it in
 * addNewDownload and saves it; its ManagerCallBack then rewrites status, byte counts and percent
 * on every event and saves again. A row loaded from the database has a null handler, so it counts
 * as not running until it is started again.
 */
package com.pelnevo.ccfa.course.download;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;

/**
 * A courseware download of the download manager, stored in the xUtils table DownloadInfo of the
 * courseware database: which courseware, course and user it belongs to, the address and the saved
 * file, and its state: 0 finished, 1 downloading, 2 paused, 3 waiting, 10 failed. The handler of a
 * running download is kept only in memory.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo implements Serializable {

    /**
     * removeDownload deletes the row by this value, so the object must carry its stored key by
     * then.
     */
    @Id(column = "id")
    private int id;

    /**
     * Set by DownloadManager: 3 when added or resumed, 1 on each progress event, 0 on success, 10
     * on failure, and 2 when cancelled or when stopped while idle.
     */
    private int status;

    private String downloadUrl;

    private String fileName;

    private String fileSavePath;

    private String extensionName;

    /**
     * Computed in onLoading as current*100/total, e.g. 512 of 2048 bytes gives 25. It is left
     * unchanged when total is 0 and forced to 100 on success.
     */
    private int progress;

    /**
     * onLoading writes the same total into fileLength and total, so after the first event the two
     * are equal.
     */
    private long fileLength;

    private long current;

    private long total;

    /**
     * Passed to the download on every start, so a resumed download continues the partial file only
     * if this was true when it was added.
     */
    private boolean autoResume;

    private boolean autoRename;

    private int wareId;

    /**
     * A String here, unlike DownloadInfoModel's int uid.
     */
    private String uid;

    private int courseId;

    private String wareName;

    private int wareprogress;

    private int type;

    private int wareType;

    private int learnProgress;

    /**
     * Set from System.currentTimeMillis() in addNewDownload and not changed on resume.
     */
    private long downloadtime;

    private boolean screenWay;

    /**
     * The running transfer; not stored and not serialized.
     */
    private transient HttpHandler<File> handler;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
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

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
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

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public int getWareprogress() {
        return wareprogress;
    }

    public void setWareprogress(int wareprogress) {
        this.wareprogress = wareprogress;
    }

    /**
     * For the players that keep the position in a long (TestVideoPlayer); it is stored in
     * seconds, which fit an int.
     */
    public void setWareprogress(long wareprogress) {
        // The narrowing cast keeps the low 32 bits, so a value above Integer.MAX_VALUE would wrap.
        this.wareprogress = (int) wareprogress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWareType() {
        return wareType;
    }

    public void setWareType(int wareType) {
        this.wareType = wareType;
    }

    public int getLearnProgress() {
        return learnProgress;
    }

    public void setLearnProgress(int learnProgress) {
        this.learnProgress = learnProgress;
    }

    public long getDownloadtime() {
        return downloadtime;
    }

    public void setDownloadtime(long downloadtime) {
        this.downloadtime = downloadtime;
    }

    public boolean isScreenWay() {
        return screenWay;
    }

    public void setScreenWay(boolean screenWay) {
        this.screenWay = screenWay;
    }

    /**
     * Null until start sets it, including after a load from the database or deserialization;
     * isRunning treats null as not running.
     */
    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }
}
