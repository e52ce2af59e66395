/*
 * Listens for connectivity broadcasts and, once mobile or Wi-Fi reports connected, re-sends every
 * locally stored course video progress record to the server. Each CourseVideoModel becomes its own
 * asynchronous FerrisAsyncTask request. A record is deleted from the local database only when the
 * server's JSON reply has result 1. Records that fail or get another result stay stored, so they
 * are submitted again on the next connected broadcast.
 */
package com.pelnevo.ccfa.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;
import com.pelnevo.mlearning.app.course.db.CourseVideoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广播接收者监听网络发生变化
 *
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Holds the list loaded during the latest connected broadcast and is replaced each time.
     */
    private List<CourseVideoModel> CourseVideoModels;

    public static final String TAG1 = "network";
    private static final String TAG = TAG1;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the mobile and Wi-Fi types are checked, and a null NetworkInfo counts as not
        // connected. Broadcasts that arrive while offline do nothing.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            Log.e("@@@", "网络连上了");
            try {
                // Exceptions from the database read or the submission loop are swallowed, so the
                // receiver never throws out of onReceive.
                CourseVideoModels = CourseVideoHelper.findAll(context, CourseVideoModel.class);
                if (CourseVideoModels != null && CourseVideoModels.size() > 0) {

                    for (int i = 0; i < CourseVideoModels.size(); i++) {
                        CommitData(CourseVideoModels.get(i), context);
                    }

                }
            } catch (Exception e) {

            }


        }
    }


    private void CommitData(final CourseVideoModel courseVideoModel, final Context context) {
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string through "" + value, and currentPage is always "0".
        params.put("courseId", "" + courseVideoModel.getCourseId());
        params.put("recordId", "" + courseVideoModel.getRecordId());
        params.put("wareId", "" + courseVideoModel.getWareId());
        params.put("allprogress", "" + courseVideoModel.getAllprogress());
        params.put("progress", "" + courseVideoModel.getProgress());
        params.put("wareType", "" + courseVideoModel.getWareType());
        params.put("currentPage", "0");
        RequestVo requestVo = new RequestVo(context, 1, RequestUrl.courseProgress, params, new FerrisTaskListener() {

            @Override
            public void updata(Object object) {
                // The response's toString must be a JSON object with an integer "result" field.
                try {
                    String content = object.toString();

                    JSONObject jsonObject = new JSONObject(content);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        // Deletes using the submitted record's wareId, its uid as a string, and
                        // its courseId.
                        CourseVideoHelper.deleteOne(context, courseVideoModel.getWareId(), courseVideoModel.getUid() + "", courseVideoModel.getCourseId());
                    }

                } catch (Exception e) {

                    // Unparseable or incomplete replies leave the record in place for a later
                    // retry.
                    return;
                }
            }

            // Request errors are ignored, and the stored record stays for the next broadcast.
            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask loginTask = new FerrisAsyncTask(requestVo);
        loginTask.startTask();

    }

}
