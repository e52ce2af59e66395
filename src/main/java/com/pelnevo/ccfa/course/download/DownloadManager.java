/*
 * Owns one in-memory list of DownloadInfo rows that mirrors the DownloadInfo table. The
 * constructor loads the list, addNewDownload and removeDownload change list and table together,
 * and the other methods update rows in place. Each start wraps the screen's callback in a
 * ManagerCallBack, so every event is written into the row and the database before it is passed on.
 * Stopping, resuming and removing all reach the transfer through the handler kept on the row.
 */
package com.pelnevo.ccfa.course.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the courseware downloads of the app: the DownloadInfo rows of the courseware database,
 * loaded once and kept in step with it, and runs each one with HttpUtils. Every transfer reports
 * through a ManagerCallBack, which records the state in the row before handing the event to the
 * screen's own callback (the base callback).
 */
public class DownloadManager {

    /**
     * Never null after construction; screens get this same object from getDownloadInfoList.
     */
    private List<DownloadInfo> downloadInfoList;

    private Context mContext;

    private DbUtils db;

    /**
     * Package-private, so only this package creates the manager. A failed query is printed and
     * leaves the list null; the check below turns that into an empty list so later add and remove
     * calls do not throw.
     */
    DownloadManager(Context appContext) {
        mContext = appContext;
        db = CourseDownloadHelper.getDB(mContext);
        try {
            downloadInfoList = db.findAll(Selector.from(DownloadInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<DownloadInfo>();
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the database.
     */
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    /**
     * Records a new download (waiting, status 3) and starts it.
     *
     * @param wareId        courseware id
     * @param url           address of the file
     * @param fileName      name of the file, may be null
     * @param target        path the file is saved to
     * @param extensionName extension of the courseware, may be null
     * @param type          courseware type
     * @param autoResume    continue a partly downloaded file
     * @param autoRename    name the file after the server's file name
     * @param callback      the screen's callback, told of every event
     */
    public void addNewDownload(int wareId, String url, String fileName, String target,
                               String extensionName, int type, boolean autoResume,
                               boolean autoRename, RequestCallBack<File> callback, String uid,
                               int courseId, String wareName, int wareprogress, int wareType,
                               int learnProgress, boolean screenWay) throws DbException {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setWareId(wareId);
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setFileName(fileName);
        downloadInfo.setFileSavePath(target);
        downloadInfo.setExtensionName(extensionName);
        downloadInfo.setType(type);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setUid(uid);
        downloadInfo.setCourseId(courseId);
        downloadInfo.setWareName(wareName);
        downloadInfo.setWareprogress(wareprogress);
        downloadInfo.setWareType(wareType);
        downloadInfo.setLearnProgress(learnProgress);
        downloadInfo.setScreenWay(screenWay);
        downloadInfo.setDownloadtime(System.currentTimeMillis());
        downloadInfo.setStatus(3);
        // The row must exist before the first event, since the callbacks look it up.
        db.saveOrUpdate(downloadInfo);
        // Added only after the save succeeds, so a DbException leaves neither a list entry nor a
        // transfer.
        downloadInfoList.add(downloadInfo);
        start(downloadInfo, callback);
    }

    /**
     * Starts a stopped or failed download again, continuing the saved file when the download was
     * made with autoResume.
     */
    public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback,
                               Context context) throws DbException {
        // An active transfer is cancelled first so two handlers never write the same file. The
        // object is not re-added, so it must already be in the list to be shown.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (isRunning(handler)) {
            handler.cancel();
        }
        downloadInfo.setStatus(3);
        CourseDownloadHelper.getDB(context).saveOrUpdate(downloadInfo);
        start(downloadInfo, callback);
    }

    /**
     * Cancels the download if it runs (the callbacks then mark it paused) and keeps it paused.
     */
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        // A running transfer is only cancelled here, and onCancelled then sets status 2. An idle
        // one is set to 2 directly unless it finished (0), so this method never turns a completed
        // download into a paused one. The save stores whatever status the row holds at this
        // moment.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (isRunning(handler)) {
            handler.cancel();
        } else if (downloadInfo.getStatus() != 0) {
            downloadInfo.setStatus(2);
        }
        db.saveOrUpdate(downloadInfo);
    }

    /**
     * Cancels the download if it runs and forgets it: the row is deleted, the file is left.
     */
    public void removeDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (isRunning(handler)) {
            handler.cancel();
        }
        // remove uses equals, which DownloadInfo does not override, so the caller must pass the
        // very object held in the list; the row is deleted by id either way.
        downloadInfoList.remove(downloadInfo);
        db.deleteById(DownloadInfo.class, downloadInfo.getId());
    }

    /**
     * Stops every running download; they stay paused.
     */
    public void stopAllDownload() throws DbException {
        // Iterates a copy of the list and stops only running transfers, so idle rows keep their
        // status (a failed one stays 10).
        for (DownloadInfo downloadInfo : new ArrayList<DownloadInfo>(downloadInfoList)) {
            if (isRunning(downloadInfo.getHandler())) {
                stopDownload(downloadInfo);
            }
        }
    }

    private void start(DownloadInfo downloadInfo, RequestCallBack<File> callback) {
        // A new ManagerCallBack wraps the caller's callback each time, so every start replaces
        // both the handler and the callback chain.
        HttpHandler<File> handler = MyHttpUtils.getHttputils().download(
                downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
                downloadInfo.isAutoResume(), downloadInfo.isAutoRename(),
                new ManagerCallBack(downloadInfo, callback));
        // Kept on the row so stop, resume, remove and isRunning can reach the transfer.
        downloadInfo.setHandler(handler);
    }

    private static boolean isRunning(HttpHandler<File> handler) {
        if (handler == null) {
            return false;
        }
        HttpHandler.State state = handler.getState();
        // Any other state, such as success, failure or cancelled, counts as not running, so a
        // finished handler is never cancelled again.
        return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
                || state == HttpHandler.State.LOADING;
    }

    /**
     * Errors are printed and swallowed, so a database failure inside a callback still lets the
     * event reach the screen.
     */
    private void save(DownloadInfo downloadInfo) {
        try {
            db.saveOrUpdate(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback each transfer reports to: it writes the state, percent and byte counts into
     * the DownloadInfo (and its row), then passes the event on to the base callback. The user tag
     * is the base callback's.
     */
    public class ManagerCallBack extends RequestCallBack<File> {

        private DownloadInfo downloadInfo;

        private RequestCallBack<File> baseCallBack;

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        @Override
        public Object getUserTag() {
            // The tag lives on the base callback; with none, the getter gives null and setUserTag
            // does nothing.
            if (baseCallBack == null) {
                return null;
            }
            return baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        @Override
        public void onStart() {
            // No state is written here, so status stays 3 until the first progress event.
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Every progress event saves the row, so the database keeps the latest byte counts if
            // the app stops mid-transfer.
            downloadInfo.setStatus(1);
            downloadInfo.setFileLength(total);
            downloadInfo.setTotal(total);
            downloadInfo.setCurrent(current);
            // Skipped when total is 0, which keeps the last percent. Example: 3,000,000 of
            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. The product is a long, so it
            // does not overflow for large files.
            if (total > 0) {
                downloadInfo.setProgress((int) (current * 100 / total));
            }
            save(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            downloadInfo.setStatus(0);
            // Forced to 100 whatever the last progress event reported; current and total keep
            // their last values.
            downloadInfo.setProgress(100);
            save(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Status 10 is saved before the screen hears of the failure, so the screen reads the
            // new state.
            downloadInfo.setStatus(10);
            save(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

        @Override
        public void onCancelled() {
            // Reached through any cancel, whether from stopDownload, resumeDownload or
            // removeDownload, and records 2 each time.
            downloadInfo.setStatus(2);
            save(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }
    }
}
