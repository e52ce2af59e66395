/*
 * Mirrors xUtils download events into stored DownloadInfoModel records through one callback that
 * the manager reuses for every download. Before each event, refresh reads the URL and integer uid
 * from the TagObject user tag, and that pair locates the record. Each event writes a status code,
 * notifies an optional MyDownloadFinish and broadcasts the record with a speed extra. Success and
 * failure then resume a record left in waiting status 3, so queued downloads run one after
 * another.
 */
package com.pelnevo.ccfa.course.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.course.bean.TagObject;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.db.DownloadInfoModel;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CourseDownloadCallBack extends RequestCallBack<File> {

    /**
     * Previous reading in KB kept by calV; 0 means there is no earlier reading.
     */
    private long lastCurrent = 0;
    private MyDownloadFinish myDownloadFinish;
    private Object firstObject;
    private Object secendObject;
    /**
     * url and uid persist between events, so a tag lacking either part reuses the value from the
     * previous download.
     */
    private String url;
    private Context context;
    private int uid;

    public CourseDownloadCallBack() {
        super();
    }

    public void setLearnDownloadFinish(MyDownloadFinish myDownloadFinish) {
        this.myDownloadFinish = myDownloadFinish;
    }

    public long calV(long current) {
        // Converts bytes to whole KB before taking the delta: 10240 then 30720 bytes become 10
        // then 30, returning 0 then 20; readings under 1024 bytes count as 0 and keep the next
        // delta at 0.
        current /= 1024;
        long delta = 0;
        if (lastCurrent != 0) {
            delta = current - lastCurrent;
        }
        lastCurrent = current;
        return delta;
    }

    public CourseDownloadCallBack(Object userTag) {
        super(userTag);
    }

    public CourseDownloadCallBack(Context context) {
        super();
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CourseDownloadCallBack(int rate) {
        super(rate);
    }

    public CourseDownloadCallBack(int rate, Object userTag) {
        super(rate, userTag);
    }

    @Override
    public Object getUserTag() {
        return super.getUserTag();
    }

    @Override
    public void setUserTag(Object userTag) {
        super.setUserTag(userTag);
    }

    /**
     * Throws ClassCastException if the user tag is not a TagObject holding a String URL and an
     * Integer uid.
     */
    private void refresh() {
        if (userTag != null) {
            TagObject object = (TagObject) userTag;
            if (object != null) {
                firstObject = object.getFirstObject();
                if (firstObject != null) {
                    url = (String) firstObject;
                }
                secendObject = object.getSecendObject();
                if (secendObject != null) {
                    uid = (Integer) secendObject;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
        // Marks the record waiting (3), and onLoading switches it to 1 once bytes arrive; the
        // listener still runs with a null record, and sendBroadcast skips null.
        DownloadInfoModel infoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class,url,uid);
        if (infoModel != null) {
            // 状态：等待下载
            infoModel.setStatus(3);
            CourseDownloadHelper.saveOrUpdate(context, infoModel);
        }
        if (myDownloadFinish != null) {
            myDownloadFinish.waitDownload(infoModel);
        }
        sendBroadcast(infoModel, 0);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        refresh();
        DownloadInfoModel infoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class,url,uid);
        if (infoModel != null) {
            // Maps downloading (1) to waiting (3) and waiting to paused (2), and keeps 10, the
            // value onFailure stores; any other status, such as the 2 that stopDownload saves
            // before cancelling, is saved unchanged.
            switch (infoModel.getStatus()) {
                case 1:
                    infoModel.setStatus(3);
                    break;
                case 3:
                    // 状态：暂停
                    infoModel.setStatus(2);
                    break;
                case 10:
                    infoModel.setStatus(10);
                    break;
            }
            CourseDownloadHelper.saveOrUpdate(context, infoModel);
        }

        if (myDownloadFinish != null) {
            myDownloadFinish.waitDownload(infoModel);
        }
        sendBroadcast(infoModel, 0);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        refresh();
        if (!TextUtils.isEmpty(url)) {
            // Integer percentage, 0 when total is 0 or less (length unknown); current * 100 can
            // overflow for very large files.
            int pro = total > 0 ? (int) ((current * 100) / total) : 0;
            // Each progress event reloads and rewrites the record with status 1 and the
            // percentage, e.g. 512 of 2048 bytes stores 25.
            DownloadInfoModel infoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class,url,uid );
            if (infoModel != null) {
                // 状态：正在下载
                infoModel.setStatus(1);
                infoModel.setProgress(pro);
                CourseDownloadHelper.saveOrUpdate(context, infoModel);
            }
            if (myDownloadFinish != null) {
                myDownloadFinish.downloading(infoModel);
            }
            // calV is called only here, and its stored reading is never reset, so it carries over
            // into the next download that shares this callback.
            sendBroadcast(infoModel, calV(current));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        refresh();
        // With no URL from the tag, nothing runs here, including the start of the next queued
        // download.
        if (!TextUtils.isEmpty(url)) {
            DownloadInfoModel infoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class,url,uid);
            if (infoModel != null) {
                // 状态：下载完成
                infoModel.setStatus(0);
                CourseDownloadHelper.saveOrUpdate(context, infoModel);
            }
            if (myDownloadFinish != null) {
                myDownloadFinish.finished(infoModel);
            }
            sendBroadcast(infoModel, 0);
            startDownloadWait();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        refresh();
        // Unlike onSuccess, this looks up the record without first checking that a URL was read.
        DownloadInfoModel infoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class,url,uid);
        if (infoModel != null) {
            infoModel.setStatus(10);
            CourseDownloadHelper.saveOrUpdate(context, infoModel);
        }

        if (myDownloadFinish != null) {
            myDownloadFinish.Failure(infoModel);
        }
        sendBroadcast(infoModel, 0);

        startDownloadWait();
    }

    private void startDownloadWait(){
        // Fetches every record with status 3, reverses the list and resumes its first entry, which
        // is the last one the helper returned; a null or empty list starts nothing.
        List<DownloadInfoModel> infoModels = CourseDownloadHelper.findAllByWaitState(context,3);
        if(infoModels!=null){
            Collections.reverse(infoModels);// 倒序排列
            if (infoModels.size() >= 1) {
                DownloadInfoModel downloadInfomodel = infoModels.get(0);

                // The manager held by DownloadService reuses this shared callback and swaps in the
                // new record's tag.
                CourseDownloadManager manager = DownloadService.getMyDownloadManager(context);
                manager.resumeDownload(downloadInfomodel);
            }
        }
    }

    /**
     * Each method may receive null when no stored record matches the URL and uid.
     */
    public interface MyDownloadFinish {
        void waitDownload(DownloadInfoModel downloadInfoModel);

        void finished(DownloadInfoModel downloadInfoModel);

        void Failure(DownloadInfoModel downloadInfoModel);

        void downloading(DownloadInfoModel downloadInfoModel);
    }

    /**
     * 将下载状态发送广播通知外界
     *
     * @param downloadInfoModel
     */
    public void sendBroadcast(DownloadInfoModel downloadInfoModel, long cav) {
        // Extras are the status code, the record itself and the KB delta from calV, which is 0 for
        // non-progress events; nothing is sent without a Context.
        if (downloadInfoModel != null) {
            Intent intent = new Intent(MyConfig.download_action);
            intent.putExtra("status", downloadInfoModel.getStatus());
            intent.putExtra("downloadInfoModel", downloadInfoModel);
            intent.putExtra("speed",cav);
            if (context == null) {
                Utils.Logs("context == null");
            } else {
                context.sendBroadcast(intent);
            }
        }
    }

}
