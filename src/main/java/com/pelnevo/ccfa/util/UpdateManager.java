/*
 * Downloads an update APK and hands it to the system installer. showDownloadDialog opens a
 * non-cancelable progress dialog and starts an xUtils download into a "Download/" folder on
 * external storage. The download callbacks post to mHandler, which refreshes the bar and text or
 * calls installApk when the download finishes. The map must hold "url" and "name". The caller's
 * handler receives an empty message with what 0 when the target file can't be resolved or the
 * download fails.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * @function APP更新
 */
public class UpdateManager {

    /**
     * What-codes for mHandler: DOWNLOAD refreshes the progress display, and DOWNLOAD_FINISH starts
     * installation.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int NO_SDCARD = 3;
    HashMap<String, String> mHashMap;
    private Context mContext;
    private boolean cancelUpdate = false;
    private ProgressBar mProgress;
    /**
     * The download callback writes this percentage and mHandler reads it. The message carries no
     * value, so the handler shows the latest figure when it runs.
     */
    private int progress;
    private String mSavePath;
    private TextView content;
    private MaterialDialog dialog;
    private HttpHandler<File> dHandler;
    private Handler handler;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread constructing
     * UpdateManager. That thread must be the UI thread, because this handler touches views.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    content.setText("更新中" + progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * id is the caller's handler; it is notified with what 0 on failure.
     */
    public UpdateManager(Context context, HashMap<String, String> hashMap, Handler id) {
        this.mContext = context;
        this.mHashMap = hashMap;
        this.handler = id;
    }

    /**
     * Must run on the UI thread because it builds and shows the dialog. content and mProgress are
     * assigned before downloadApk, since the callbacks use them.
     */
    public void showDownloadDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(
                mContext).limitIconToDefaultSize().content("更新中").progress(true, 100).progressIndeterminateStyle(true);
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.show();
        content = dialog.getContentView();
        mProgress = dialog.getProgressBar();
        downloadApk();
    }

    private void downloadApk() {
        mSavePath = FileUtils.getSdcardPath(mContext);
        mSavePath += "Download/";
        FileUtils.createFolder(mSavePath, mContext);

        File target = resolveApkFile();
        // A missing or out-of-folder name aborts: the caller is notified and the dialog closes
        // before any request is made.
        if (target == null) {
            handler.sendEmptyMessage(0);
            dialog.dismiss();
            return;
        }

        HttpUtils http = new HttpUtils();
        // Both flags are false, so an existing partial file is not resumed and the file is not
        // renamed from the response.
        dHandler = http.download(mHashMap.get("url"),
                target.getPath(),
                false, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        handler.sendEmptyMessage(0);
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Integer percentage: for example, 512000 of 2048000 bytes gives 25. A
                        // total of 0 or less shows 0 and avoids dividing by zero.
                        progress = total > 0 ? (int) (current * 100 / total) : 0;
                        mHandler.sendEmptyMessage(DOWNLOAD);
                    }
                });

    }

    /**
     * Joins the save folder with "name" and compares canonical paths. A name such as "../x.apk"
     * resolves outside the folder and returns null, as does an IOException. The trailing separator
     * stops a sibling folder like "Download2" from matching the prefix. For example,
     * /sdcard/Download/ plus app.apk is accepted.
     */
    private File resolveApkFile() {
        String name = mHashMap.get("name");
        if (name == null) {
            return null;
        }
        File base = new File(mSavePath);
        File apkfile = new File(base, name);
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (apkfile.getCanonicalPath().startsWith(basePath)) {
                return apkfile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void installApk() {
        // Resolves the file again with the same folder check before installing. A missing file
        // ends the call silently.
        File apkfile = resolveApkFile();
        Utils.Logs(mSavePath, mHashMap.get("name"));
        if (apkfile == null || !apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passes a file URI with the package-archive MIME type so that the system installer
        // activity handles it.
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

}
