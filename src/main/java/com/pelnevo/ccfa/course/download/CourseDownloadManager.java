/*
 * Runs at most one xUtils download at a time through the shared HttpUtils, keeping the latest
 * HttpHandler and a single reused CourseDownloadCallBack. Starting or resuming packs the record's
 * URL and uid into a fresh TagObject set as the callback's user tag, so later events find the
 * right record. Stopping saves status 2 before cancelling the handler.
 */
package com.pelnevo.ccfa.course.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.pelnevo.ccfa.course.bean.TagObject;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.db.DownloadInfoModel;

import java.io.File;

public class CourseDownloadManager {
    private HttpUtils http;
    private HttpHandler<File> handler;
    private TagObject object;
    private Context mContext;
    /**
     * Created on the first add or resume with the app Context, then reused; only its user tag
     * changes per download.
     */
    public CourseDownloadCallBack myDownLoadCallBack;

    CourseDownloadManager() {

    }

    public CourseDownloadManager(Context appContext) {
        this.mContext = appContext;
    }

    /**
     * 添加新的下载任务
     *
     * @param downloadInfoModel
     */
    public void addNewDownload(DownloadInfoModel downloadInfoModel) {

        if (http == null) {
            http = MyHttpUtils.getHttputils();
        }
        // Before it is replaced, a previous handler whose state value is not 5 is cancelled, so
        // only the newest download uses the shared callback.
        if (handler != null && handler.getState().value() != 5) {
            //如果当前handler不为5说明还有下载任务的链接没有断开，断开他
            handler.cancel();
        }
        object = new TagObject();
        object.setFirstObject(downloadInfoModel.getUrl());
        object.setSecendObject(downloadInfoModel.getUid());

        String url = downloadInfoModel.getUrl();
        if (myDownLoadCallBack == null) {
            myDownLoadCallBack = new CourseDownloadCallBack(mContext);
        }
        myDownLoadCallBack.setUserTag(object);

        // The file name is the text after the last '/', appended directly to the save path, so
        // 'a/b/c.mp4' saves to getSavePath() + 'c.mp4'; the save path must therefore end with a
        // separator.
        String[] s = url.split("\\/");
        String FileName = s[s.length - 1];
        String savePath = downloadInfoModel.getSavePath() + FileName;
        handler = http.download(url, savePath,true ,false, myDownLoadCallBack);
    }
    /**
     * 继续下载
     *
     * @param downloadInfoModel
     */
    public void resumeDownload(DownloadInfoModel downloadInfoModel) {
        // On the call that first creates HttpUtils, no earlier handler is cancelled, because the
        // cancel is in the else branch.
        if (http == null) {
            http = MyHttpUtils.getHttputils();
        } else if (handler != null && handler.getState().value() != 5) {
            handler.cancel();
        }
        String url = downloadInfoModel.getUrl();
        if (myDownLoadCallBack == null) {
            myDownLoadCallBack = new CourseDownloadCallBack(mContext);
        }
        String[] s = url.split("\\/");
        String FileName = s[s.length - 1];
        String savePath = downloadInfoModel.getSavePath() + FileName;
        object = new TagObject();
        object.setFirstObject(downloadInfoModel.getUrl());
        object.setSecendObject(downloadInfoModel.getUid());
        myDownLoadCallBack.setUserTag(object);
        handler = http.download(url, savePath,true ,false, myDownLoadCallBack);
    }

    /**
     * 删除下载任务
     *
     * @param downloadInfoModel
     */
    public void removeDownload(DownloadInfoModel downloadInfoModel) {
        // Cancels the current handler whatever its state and changes no stored record; on the
        // first call it only fetches HttpUtils.
        if (http == null) {
            http = MyHttpUtils.getHttputils();
        } else {
            if (handler != null) {
                handler.cancel();
            }

        }
    }

    /**
     * 停止下载任务
     *
     * @param downloadInfoModel
     */
    public void stopDownload(DownloadInfoModel downloadInfoModel) {
        if (http == null) {
            http = MyHttpUtils.getHttputils();
        } else {
            if (handler != null) {
                if (handler.getState().value() != 5) {
                    // Saving 2 first matters because CourseDownloadCallBack.onCancelled has no
                    // case for 2, so the record stays paused instead of moving from 1 to 3.
                    if(downloadInfoModel!=null){
                        downloadInfoModel.setStatus(2);
                        CourseDownloadHelper.saveOrUpdate(mContext, downloadInfoModel);
                    }
                    handler.cancel();
                }
            }

        }

    }

}
