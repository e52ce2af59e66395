/*
 * Keeps the list of courseware downloads and runs each one with xUtils HttpUtils. The constructor
 * loads the stored rows once; addNewDownload and resumeDownload start a transfer wrapped in a
 * ManagerCallBack and keep its handler on the DownloadInfo; stop and remove cancel through that
 * handler. Every change is written to the database with saveOrUpdate. The callback updates and
 * stores the row on each event before passing it on, so the list and the table keep the same
 * state. Downloads are matched by object, or else by address, course and user.
 */
package com.pelnevo.mlearning.app.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of courseware downloads and runs them with xUtils. Every download is stored as a
 * DownloadInfo row of the courseware database, so the list survives a restart; a running download
 * keeps its HttpHandler on the DownloadInfo. The caller's callback is wrapped in a ManagerCallBack,
 * which stores the state of the download before passing each event on.
 */
public class DownloadManager {

    /**
     * The live list, loaded once; its entries are the same objects that ManagerCallBack updates
     * and stores.
     */
    private List<DownloadInfo> downloadInfoList;
    private Context mContext;
    private DbUtils db;

    DownloadManager(Context appContext) {
        mContext = appContext;
        db = CourseDownloadHelper.getDB(appContext);
        try {
            // A read failure is only logged and leaves the list empty rather than stopping the
            // manager.
            downloadInfoList = db.findAll(Selector.from(DownloadInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Covers both a failed read and a null result from findAll.
        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<DownloadInfo>();
        }
    }

    public List<DownloadInfo> getDownloadInfoList() {
        // The manager's own list, not a copy, so changes made by a caller affect the manager.
        return downloadInfoList;
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    /**
     * Adds a download and starts it; the file goes to target.
     *
     * @param fileName      name shown for the file, may be null
     * @param extensionName file extension, may be null
     * @param type          a DownloadType value
     */
    public void addNewDownload(int wareId, String url, String fileName, String target, String extensionName, int type,
                               boolean autoResume, boolean autoRename, final RequestCallBack<File> callback,
                               String uid, int courseId, String wareName, int wareprogress, int wareType,
                               int learnProgress) throws DbException {
        final DownloadInfo downloadInfo = new DownloadInfo();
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
        downloadInfo.setDownloadtime(System.currentTimeMillis());
        // Waiting until the transfer's onStart sets it to 1.
        downloadInfo.setStatus(3);
        // target is the file path, so its parent is the folder that must exist before writing.
        File folder = new File(target).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        HttpUtils http = new HttpUtils();
        // The transfer starts here, before the row is saved, and its events come through the
        // ManagerCallBack.
        HttpHandler<File> handler = http.download(url, target, autoResume, autoRename,
                new ManagerCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        db.saveOrUpdate(downloadInfo);
        downloadInfoList.add(downloadInfo);
    }

    /**
     * Starts a stopped download again, going on from the bytes already saved when it may resume.
     */
    public void resumeDownload(DownloadInfo downloadInfo, final RequestCallBack<File> callback) throws DbException {
        HttpUtils http = new HttpUtils();
        // The stored flags decide whether the transfer goes on from the bytes on disk or starts
        // over.
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
                downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        downloadInfo.setStatus(3);
        // A download equal by address, course and user but held in a different object gets the new
        // handler and status too, so the listed entry shows the running transfer.
        DownloadInfo listed = find(downloadInfo);
        if (listed == null) {
            downloadInfoList.add(downloadInfo);
        } else if (listed != downloadInfo) {
            listed.setHandler(handler);
            listed.setStatus(3);
        }
        db.saveOrUpdate(downloadInfo);
    }

    /**
     * Stops the download and forgets it; the saved file is left for the caller.
     */
    public void removeDownload(DownloadInfo downloadInfo) throws DbException {
        // The transfer is cancelled only while it is still running; a finished or failed handler
        // is left alone.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (isRunning(handler)) {
            handler.cancel();
        }
        DownloadInfo listed = find(downloadInfo);
        if (listed != null) {
            downloadInfoList.remove(listed);
        }
        // The row is deleted by id even when the download was not found in the list.
        db.deleteById(DownloadInfo.class, downloadInfo.getId());
    }

    /**
     * Pauses the download; it keeps its place in the list.
     */
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // A running transfer is cancelled, and its status is not set here; one that is not running
        // is marked paused (2) directly before the row is saved.
        if (isRunning(handler)) {
            handler.cancel();
        } else {
            downloadInfo.setStatus(2);
        }
        db.saveOrUpdate(downloadInfo);
    }

    public void stopAllDownload() throws DbException {
        // A database error on one download ends the loop and leaves the rest unstopped.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            stopDownload(downloadInfo);
        }
    }

    /**
     * Stores the state of every download, for example before the app ends.
     */
    public void backupDownloadInfoList() throws DbException {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            // Downloads without a handler, such as rows loaded at start-up, and finished ones (0)
            // keep their stored status.
            if (handler != null && downloadInfo.getStatus() != 0) {
                // Handler state 5 is success and becomes finished (0); any other state is stored
                // as paused (2), including one still running.
                downloadInfo.setStatus(handler.getState().value() == 5 ? 0 : 2);
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }

    /**
     * Whether the transfer is still waiting, starting or loading (state values 0 to 2; 3 is
     * failure, 4 cancelled and 5 success).
     */
    private boolean isRunning(HttpHandler<File> handler) {
        // Both a null handler and a null state count as not running.
        return handler != null && handler.getState() != null && handler.getState().value() < 3;
    }

    /**
     * The listed download with the same address, user and course, or null.
     */
    private DownloadInfo find(DownloadInfo downloadInfo) {
        // The identity pass finds a listed object even when its address is null.
        for (DownloadInfo item : downloadInfoList) {
            if (item == downloadInfo) {
                return item;
            }
        }
        for (DownloadInfo item : downloadInfoList) {
            // Equal addresses are required, the course ids must match, and the uids must be equal,
            // with two null uids counted as equal.
            if (item.getDownloadUrl() != null && item.getDownloadUrl().equals(downloadInfo.getDownloadUrl())
                    && item.getCourseId() == downloadInfo.getCourseId()
                    && (item.getUid() == null ? downloadInfo.getUid() == null : item.getUid().equals(downloadInfo.getUid()))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Stores the progress and state of its download on each event, then passes the event to the
     * caller's callback.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        /**
         * The object this callback writes into and stores, which is the one handed to the download
         * call.
         */
        private DownloadInfo downloadInfo;
        private RequestCallBack<File> baseCallBack;

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
            this.downloadInfo = downloadInfo;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        /**
         * The user tag lives on the caller's callback, so reading and setting it here reaches the
         * same value.
         */
        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        /**
         * A save error is only logged, so the caller's callback still gets the event.
         */
        private void save() {
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            downloadInfo.setStatus(1);
            save();
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onCancelled() {
            downloadInfo.setStatus(2);
            save();
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            downloadInfo.setStatus(1);
            downloadInfo.setFileLength(total);
            downloadInfo.setTotal(total);
            downloadInfo.setCurrent(current);
            // The multiplication is done in long before the division, so 500 of 2000 bytes gives
            // 100 * 500 / 2000 = 25; when the total is unknown or 0 the progress stays 0.
            downloadInfo.setProgress(total > 0 ? (int) (100 * current / total) : 0);
            save();
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // Progress is forced to 100 because the last loading event may have rounded down.
            downloadInfo.setStatus(0);
            downloadInfo.setProgress(100);
            save();
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Failed (10); a later resumeDownload sets it back to waiting (3).
            downloadInfo.setStatus(10);
            save();
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }
    }
}
