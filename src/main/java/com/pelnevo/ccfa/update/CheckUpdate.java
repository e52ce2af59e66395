/*
 * Asks the server whether a newer build exists and, if so, leads the user to download it.
 * startCheck sends the local versionCode as verNo through FerrisAsyncTask, and the listener parses
 * the JSON reply, compares the server verNo with the local one and shows a confirm dialog.
 * Confirming dismisses the dialog, calls the caller's Download callback, then hands the url and
 * name to UpdateManager. Request errors and unreadable replies end the check silently.
 */
package com.pelnevo.ccfa.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.UpdateManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检查：把本机版本号（versionCode）发给版本接口，服务器版本更高时询问是否更新；
 * 用户确认后通知调用方，并由 UpdateManager 下载安装包。
 */
public class CheckUpdate {

    /**
     * Created lazily by getInstance. The class keeps no other state, so one instance serves every
     * check.
     */
    private static CheckUpdate instance;

    /**
     * 用户确认更新时的回调
     */
    public interface Download {
        void download();
    }

    public static synchronized CheckUpdate getInstance() {
        if (instance == null) {
            instance = new CheckUpdate();
        }
        return instance;
    }

    /**
     * 本机的版本号（versionCode），取不到时为 "0"
     */
    public static String getVerCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With "0", any server verNo above 0 counts as newer, so a failed lookup still leads to
        // the update prompt.
        return "0";
    }

    public void startCheck(final Context context, final Download download) {
        final String verCode = getVerCode(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("verNo", verCode);
        RequestVo requestVo = new RequestVo(context, 1, RequestUrl.appUpdate, params, new FerrisTaskListener() {
            @Override
            public void updata(Object obj) {
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // Any result other than 1, including a missing field, stops the check without
                    // a message.
                    if (object.optInt("result") != 1) {
                        return;
                    }
                    int serverVerNo = object.optInt("verNo", 0);
                    // Only a strictly higher number prompts: local 12 with server 12 ends here,
                    // while server 13 continues. A missing verNo reads as 0 and never prompts.
                    if (serverVerNo <= Integer.parseInt(verCode)) {
                        return;
                    }
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The link is read from "url", falling back to "downloadUrl" when "url" is
                    // absent.
                    hashMap.put("url", object.optString("url", object.optString("downloadUrl")));
                    hashMap.put("name", object.optString("name"));
                    // Uses verName in the title, or the version number as text when the reply has
                    // no verName.
                    String title = context.getString(R.string.update_found, object.optString("verName", "" + serverVerNo));
                    DialogUtil.showConfirm(context, title, object.optString("updateContent"),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    if (download != null) {
                                        download.download();
                                    }
                                    // A no-argument Handler binds to the current thread's Looper,
                                    // here the UI thread running the click. Any message it
                                    // receives shows the update-failed toast.
                                    new UpdateManager(context, hashMap, new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            Toast.makeText(context, R.string.update_failed, Toast.LENGTH_SHORT).show();
                                        }
                                    }).showDownloadDialog();
                                }
                            });
                } catch (Exception e) {
                    // Parse errors, including a null reply failing in toString, are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
