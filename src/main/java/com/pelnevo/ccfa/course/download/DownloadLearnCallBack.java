/*
 * Keeps DownloadInfo records for learn-course downloads in step with xUtils events, finding each
 * record by URL, String uid and course id taken from a three-part TagObject user tag. Progress
 * saves the percentage, byte counts and status 1, then reports the byte delta from the inherited
 * calV as speed. Cancel saves status 2 and success saves progress 100 with status 0. Failure
 * deletes the saved file and the record. Each event broadcasts the record with speed and course id
 * and calls the optional CourseDownloadFinish.
 */
package com.pelnevo.ccfa.course.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.pelnevo.ccfa.course.bean.TagObject;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.utils.FileUtils;

import java.io.File;

public class DownloadLearnCallBack extends BaseRequestCallBack {

    private CourseDownloadFinish learnDownloadFinish;

    private Object firstObject;
    private Object secendObject;
    private Object thirdObject;
    private String url;
    private Context context;
    /**
     * uid is a String here, and courseId comes from the tag's third part; both keep their old
     * values when tag parts are null.
     */
    private String uid;
    private int courseId;

    public void setLearnDownloadFinish(CourseDownloadFinish learnDownloadFinish) {
        this.learnDownloadFinish = learnDownloadFinish;
    }

    public CourseDownloadFinish getLearnDownloadFinish() {
        return learnDownloadFinish;
    }

    private void refresh() {
        // Throws ClassCastException when the tag is not a TagObject or its parts are not String,
        // String and Integer.
        if (userTag != null) {
            TagObject object = (TagObject) userTag;
            if (object != null) {
                firstObject = object.getFirstObject();
                if (firstObject != null) {
                    url = (String) firstObject;
                }
                secendObject = object.getSecendObject();
                if (secendObject != null) {
                    uid = (String) secendObject;
                }
                thirdObject = object.getThirdObject();
                if(thirdObject != null){
                    courseId = (Integer) thirdObject;
                }
            }
        }
    }

    public DownloadLearnCallBack(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        refresh();
        if (!TextUtils.isEmpty(url)) {
            DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(context, url, uid , courseId);
            if (downloadInfo != null) {
                // 状态：下载完成
                downloadInfo.setProgress(100);
                downloadInfo.setStatus(0);
                CourseDownloadHelper.saveOrUpdate(context, downloadInfo);
            }
            // finished and downloading are reported only when the tag had a uid part, while
            // failure and cancel notify the listener regardless.
            if (secendObject != null && learnDownloadFinish != null) {
                learnDownloadFinish.finished(url, courseId);
            }
            // With no matching record, nothing is broadcast.
            sendBroadcast(downloadInfo, 0 ,courseId);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        refresh();
        Log.e("@@@", "exception:"+e.getMessage());
        // The listener is told before the record is looked up and deleted.
        if (learnDownloadFinish != null) {
            learnDownloadFinish.Failure(url, courseId);
        }
        DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(context, url, uid, courseId);
        if (downloadInfo != null) {
            downloadInfo.setStatus(10);
            // Deletes the partial file and the record; status 10 is set only on the in-memory
            // object, which the broadcast below still carries.
            FileUtils.deleteFile(downloadInfo.getFileSavePath());
            CourseDownloadHelper.deleteById(context, downloadInfo.getId());
        }
        sendBroadcast(downloadInfo, 0, courseId);
    }

    @Override
    public void onStart() {
        // No record or listener work happens at start; the first onLoading sets status 1.
        super.onStart();
    }



    @Override
    public void onCancelled() {
        super.onCancelled();
        refresh();
        if (learnDownloadFinish != null) {
            // The listener gets waitDownload on cancel, while the record is saved as paused (2).
            learnDownloadFinish.waitDownload(url, courseId);
        }
        DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(context, url, uid,  courseId);
        if (downloadInfo != null) {
            // 状态：暂停
            downloadInfo.setStatus(2);
            Log.e("@@@", "downloadInfo:"+downloadInfo.getProgress()+"");
            CourseDownloadHelper.saveOrUpdate(context, downloadInfo);
        }
        sendBroadcast(downloadInfo, 0,courseId);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        refresh();
        if (!TextUtils.isEmpty(url)) {
            // Total of 0 reports progress 0; overflow is possible past Long.MAX_VALUE /
            // 100 bytes.
            int pro = total != 0 ? (int) ((current * 100) / total) : 0;
            // The record keeps current and total bytes as well as the percentage, e.g. 300 of 1200
            // bytes stores 25.
            DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(context, url, uid, courseId);
            if (downloadInfo != null) {
                Log.e("@@@", "onLoading:"+pro);
                Log.e("@@@", "onLoading current:"+current);
                Log.e("@@@", "onLoading total:"+total);
                downloadInfo.setProgress(pro);
                downloadInfo.setCurrent(current);
                downloadInfo.setTotal(total);
                // 状态：正在下载
                downloadInfo.setStatus(1);
                CourseDownloadHelper.saveOrUpdate(context, downloadInfo);
            }
            // calV updates its state, so it is evaluated only once per call
            long speed = calV(current);
            if (secendObject!= null && learnDownloadFinish != null) {
                learnDownloadFinish.downloading(url, pro, speed, courseId);
            }
            // Speed is in bytes, since the inherited calV does not divide by 1024, and is 0 on the
            // first progress event.
            sendBroadcast(downloadInfo, speed , courseId);
        }
    }

    /**
     * 将下载状态发送广播通知外界
     *
     * @param downloadInfoModel
     */
    public void sendBroadcast(DownloadInfo downloadInfoModel, long cav, int courseId) {
        // Carries the same extras as CourseDownloadCallBack plus courseId; nothing is sent for a
        // null record or without a Context.
        if (downloadInfoModel != null) {
            Intent intent = new Intent(MyConfig.download_action);
            intent.putExtra("status", downloadInfoModel.getStatus());
            intent.putExtra("downloadInfoModel", downloadInfoModel);
            intent.putExtra("speed", cav);
            intent.putExtra("courseId", courseId);
            if (context == null) {
                Utils.Logs("context == null");
            } else {
                context.sendBroadcast(intent);
            }
        }
    }

}
