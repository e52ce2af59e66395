/*
 * Plays one course media file in a JZVideoPlayerStandard view and reports watch progress when the
 * screen closes. initCenter reads fileUrl, name and isOffline from the intent. When isOffline is
 * true it checks connectivity and asks for confirmation before using a network that isn't Wi-Fi.
 * getKeyForVideo then picks a playback route: .mp4/.mp3 paths go straight to startVideo, while
 * other remote paths and extracted zip folders are served through a local VideoServer on
 * 127.0.0.1. The unzip callback hands its URL back through handler, and onDestroy stops the server
 * and calls CommitData.
 */
package com.pelnevo.ccfa.vote;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.NanoHTTPD;
import com.pelnevo.ccfa.util.VideoServer;
import com.pelnevo.ccfa.util.ZIP;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class JZVideoPlayerActivity extends TemplateActivity {
    /**
     * In the online local-server branch this is appended right after the port, so it needs a
     * leading slash to form a valid URL. When isOffline is false it is a path on the device,
     * usually a .zip.
     */
    private String   fileUrl;
    private String fileName;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    /**
     * Set only on the routes that don't play .mp4/.mp3 directly; onDestroy stops it when it is
     * non-null.
     */
    private VideoServer mVideoServer;
    /**
     * Defaults to true both here and as the fallback for the missing extra. True selects the
     * network-checking branch in initCenter and the remote branch in getKeyForVideo.
     */
    private boolean isOffline = true;

    @Override
    protected int centerLayoutId() {
        return R.layout.jzvideoplayer;
    }

    @Override
    protected void initCenter(Bundle savedInstances) {
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("name");
        isOffline = intent.getBooleanExtra("isOffline", true);
        initToolBar(fileName);
        Log.e("播放地址", "fileurl");
            if (isOffline) {

                // With no connection only a toast appears and getKeyForVideo is never called, so
                // nothing plays.
                if (isNetworkAvailable(activity)) {
                    // getNetType returns 1 only for Wi-Fi, so every other active network type
                    // shows the non-cancelable confirmation dialog first.
                    if (getNetType() == 1) {//wifi
                        getKeyForVideo();
                    } else {
                        new MaterialDialog.Builder(activity)
                                .limitIconToDefaultSize()
                                .cancelable(false)
                                .title(R.string.info_title)
                                .content(R.string.net_tips)
                                .positiveText(R.string.button_ok)
                                .negativeText(R.string.button_cancel)
                                .stackingBehavior(StackingBehavior.ADAPTIVE)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        getKeyForVideo();

                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        dialog.dismiss();
                                        // Declining closes the screen, and the resulting onDestroy
                                        // still runs CommitData.
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }



            } else {
                // No connectivity check is made here because this route reads the file from device
                // storage through File.
                getKeyForVideo();
            }



    }

    /**
     * 获取播放地址并开始播放
     */
    private void getKeyForVideo() {
        final VideoUrl mVideoUrl;
        // Empty starting play list for VideoServer; the zip route later supplies the extracted
        // file names through setPlay_list.
        final String[] mLocalPlayList = new String[]{};
        // Plain .mp4 or .mp3 paths skip the local server: online ones are loaded relative to
        // photoUrl, a downloaded copy (isOffline false) from its local path.
        if (fileUrl.endsWith(".mp4") || fileUrl.endsWith(".mp3")) {
            //不是zip格式文件  直接播放
            startVideo(fileName, isOffline ? MyConfig.photoUrl + fileUrl : fileUrl);
            return;
        }

        //在线播放
        if (isOffline) {

            mVideoUrl = new VideoUrl();
            mVideoUrl.setFormatName("高清");
            mVideoUrl.setIsOnlineVideo(isOffline);

            mVideoServer = new VideoServer(mLocalPlayList, activity);
            try {
                // Starting the server binds its socket. The chosen port is then read by reflection
                // from NanoHTTPD's myServerSocket field, because the playback URL must contain it.
                // Any failure is only printed, which leaves the player idle.
                mVideoServer.start();
                Field f = NanoHTTPD.class.getDeclaredField("myServerSocket");
                f.setAccessible(true);
                ServerSocket s = (ServerSocket) f.get(mVideoServer);
                int localPort = s.getLocalPort();

                mVideoUrl.setFormatUrl("http://127.0.0.1:" + localPort + fileUrl);
                startVideo(fileName, mVideoUrl.getFormatUrl());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            android.util.Log.e("@@@", "zip :" + fileUrl);
            // Dropping ".zip" names the extraction folder, so /sdcard/x/v1.zip becomes
            // /sdcard/x/v1. replace removes every occurrence of ".zip", not only the suffix.
            String filepath = fileUrl.replace(".zip", "");


            mVideoUrl = new VideoUrl();
            mVideoUrl.setFormatName("高清");
            mVideoUrl.setIsOnlineVideo(isOffline);

            mVideoServer = new VideoServer(mLocalPlayList, activity);
            final File file = new File(filepath);

            // mkdirs ensures the folder exists so that list() can read it; an empty folder means
            // the zip has not been extracted yet.
            if (!file.exists()) {
                file.mkdirs();
            }
            String[] list = file.list();
            // A null or empty listing triggers extraction. A folder that holds any file is treated
            // as already extracted and served as it is.
            if (list == null || !(list.length > 0)) {//视频目录为空时先解压

                try {
                    // The server is set up inside zipOk, after extraction, so its play list can
                    // come from the names just extracted.
                    ZIP.UnZipFolder(fileUrl, file.getAbsolutePath(), new ZIP.CallBackI() {
                        @Override
                        public void zipOk() {

                            VideoUrl mVideoUrl = new VideoUrl();
                            mVideoUrl.setFormatName("高清");
                            mVideoUrl.setIsOnlineVideo(isOffline);
                            mVideoServer.setPlay_list(file.list());
                            try {
                                mVideoServer.start();
                                Field f = NanoHTTPD.class.getDeclaredField("myServerSocket");
                                f.setAccessible(true);
                                ServerSocket s = (ServerSocket) f.get(mVideoServer);
                                int localPort = s.getLocalPort();
                                String file_url = "";
                                // Keeps the last name that contains ".m3u8". If none matches,
                                // file_url stays empty and the URL ends at the folder path.
                                for (int i = 0; i < file.list().length; i++) {
                                    if (file.list()[i].contains(".m3u8")) {
                                        file_url = file.list()[i];
                                    }
                                }

                                mVideoUrl.setFormatUrl("http://127.0.0.1:" + localPort + file.getAbsolutePath() + "/" + file_url);
                                // The URL is posted to handler with what = 1 instead of calling
                                // startVideo directly, so playback starts on handler's thread
                                // rather than on whichever thread runs zipOk.
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = mVideoUrl.getFormatUrl();
                                handler.sendMessage(message);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mVideoServer.start();
                    Field f = NanoHTTPD.class.getDeclaredField("myServerSocket");
                    f.setAccessible(true);
                    ServerSocket s = (ServerSocket) f.get(mVideoServer);
                    int localPort = s.getLocalPort();
                    String file_url = "";
                    for (int i = 0; i < list.length; i++) {
                        if (list[i].contains(".m3u8")) {
                            file_url = file.list()[i];
                        }
                    }

                    mVideoUrl.setFormatUrl("http://127.0.0.1:" + localPort + file.getAbsolutePath() + "/" + file_url);
                    startVideo(fileName, mVideoUrl.getFormatUrl());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }


    }
    /**
     * Created along with the activity, so handleMessage runs on that thread's looper. Only what ==
     * 1 is handled, with msg.obj taken as the URL.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String url = msg.obj.toString();
                startVideo(fileName, url);
            }

        }
    };

    private void startVideo(String name, String fileurl)
    {
        Log.e("m3u8播放地址：", fileurl);
        // These orientation settings are static, so they apply to every JZVideoPlayerStandard:
        // landscape in fullscreen and sensor portrait otherwise. They are set before setUp on each
        // call.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        //首次开启视频

        videoplayer.setUp(fileurl,
                JZVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, name);
        videoplayer.startVideo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, and onPause has released all players before
        // any later resume.
        videoplayer.setState(JZVideoPlayerStandard.CURRENT_STATE_PAUSE);

    }

    @Override
    protected void initAction() {

    }


    @Override
    public void onBackPressed() {
        // A true result means the player consumed the back press itself, so the activity stays
        // open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZ player whenever the screen leaves the foreground, so playback doesn't
        // continue behind other screens.
        JZVideoPlayerStandard.releaseAllVideos();

    }


    /**
     * Returns true as soon as any network reports CONNECTED; a null manager or a null array gives
     * false.
     */
    public  static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Returns 1 for a Wi-Fi active network and 0 for any other type.
     */
    private int getNetType()
    {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return 1;
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoServer != null) {
            mVideoServer.stop();
        }
        CommitData();
    }

    /**
     * Builds the courseProgress request from intent extras and the player's bottomProgressBar:
     * allprogress is the bar's max and progress its current value, both sent as text. A missing
     * courseId becomes "null" through + "". The listener ignores both success and error, and
     * finish is called last.
     */
    private void CommitData()
    {
        int wareId = getIntent().getExtras().getInt("wareId");
        int wareType = getIntent().getExtras().getInt("WareType");
        getIntent().getExtras().getInt("progress");
        int recordId = getIntent().getExtras().getInt("recordId");
        String courseId = getIntent().getExtras().getString("courseId");


        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId + "");
        params.put("recordId", recordId + "");
        params.put("wareId",wareId+"");
        params.put("allprogress", videoplayer.bottomProgressBar.getMax() + "");
        params.put("progress", videoplayer.bottomProgressBar.getProgress() + "");
        params.put("wareType", wareType + "");
        params.put("currentPage", "0");

        final RequestVo requestVo = new RequestVo(this, 1, RequestUrl.courseProgress, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
            }

            @Override
            public void postError() {

            }

        });
        new FerrisAsyncTask(requestVo).startTask();

        finish();

    }

}
