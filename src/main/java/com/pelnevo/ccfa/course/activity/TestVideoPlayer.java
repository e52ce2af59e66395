package com.pelnevo.ccfa.course.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.MyMediaController;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.NanoHTTPD;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.VideoServer;
import com.pelnevo.ccfa.util.ZIP;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.course.Bean.CourseDownloadModel;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.CourseVideoHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

public class TestVideoPlayer extends Activity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, Runnable {
    /**
     * what codes for mHandler messages: TIME carries an HH:mm string from the clock thread,
     * BATTERY a percentage string from the battery receiver.
     */
    private static final int TIME = 0;
    private static final int BATTERY = 1;
    /**
     * Watched position in seconds, filled by CommitData and clamped there to totalPosition before
     * it is sent or stored.
     */
    private long position;
    /**
     * Video length in whole seconds, set in onPrepared from the duration in milliseconds; stays 0
     * until the player is prepared.
     */
    private long totalPosition;
    /**
     * Resume point in seconds; onPrepared seeks to progress * 1000 ms, and onPause overwrites it
     * with the paused position.
     */
    private int progress;
    private String url = "";
    private String courseId;
    private int recordId;
    private String uid;
    private int wareId;
    private int wareType;
    /**
     * Local HTTP server for playlist playback; play stops any running one before it builds a new
     * one, and onDestroy stops it.
     */
    private VideoServer mVideoServer;
    private Context context = this;
    private MyMediaController myMediaController;
    private List<CoursewareItem> coursewareItems;
    private List<CourseDownloadModel> courseDownloadModels;
    /**
     * Read from the launch extras; true takes the network-checked path in onCreate and, in play,
     * serves url itself as a path on the local server.
     */
    private boolean isOffline = true;
    private String type;
    private VideoView mVideoView;
    private TextView downloadRateView, loadRateView;
    private ProgressBar pb;
    private LoadingProgressDialog progressDialog;
    /**
     * Stored preference read in onCreate; when true, a connected non-Wi-Fi network plays without
     * the confirm dialog.
     */
    boolean isAllowToPlayInNet = false;
    private String name;
    /**
     * Orientation from the extras: true is portrait, false (also the default when the extra is
     * absent) is landscape.
     */
    private boolean screenWay = true;
    private int groupPosition;
    private int childPosition;
    /**
     * False until the first seek after a (re)build completes; onPrepared seeks only while it is
     * false, and onSeekComplete flips it to true after starting playback.
     */
    private boolean isSeek = false;
    /**
     * Set by play, so onResume only rebuilds playback once onCreate (or the dialog) has actually
     * let playback begin.
     */
    private boolean isPlayAllowed = false;
    /**
     * Volatile because the clock thread reads it in its loop while onDestroy writes it on the main
     * thread.
     */
    private volatile boolean isClockRunning = true;
    /**
     * Receives the reply to the RecordLearnWareProcess post from commitVideo: what 0 is a failed
     * request, what 1 carries the response body as a String in obj.
     */
    InternetHandler videoHandler = new InternetHandler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // On failure the progress is kept locally through saveCourseVideoModel and the
                    // activity closes.
                    stopProgressDialog();
                    Log.e("@@@", "finish failde");
                    // courseId and uid are stored as strings and parsed to int here; this branch
                    // has no try, so a non-numeric value throws out of the handler.
                    saveCourseVideoModel(Integer.valueOf(courseId), recordId, Integer.valueOf(uid), wareId, wareType, position,
                            totalPosition);
                    finish();

                    break;
                case 1:
                    stopProgressDialog();

                    String result = (String) msg.obj;

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        Log.e("@@@", "result:" + result);

                        // getInt throws when either key is missing, which lands in the catch below
                        // and stores the progress locally instead.
                        int resultCode = jsonObject.getInt("result");
                        int ProgressPercent = jsonObject.getInt("ProgressPercent");
                        if (resultCode == 1) {
                            // A result of 1 writes the watched position into the matching download
                            // record, looked up by wareId and uid, when one exists.
                            DownloadInfo downloadInfo = CourseDownloadHelper
                                    .findByDownLoad(context, wareId, uid);
                            if (downloadInfo != null) {
                                downloadInfo.setWareprogress(position);
                                CourseDownloadHelper.saveOrUpdate(context, downloadInfo);
                            }
                            // While isControl is false the outcome is both broadcast under
                            // MyConfig.video_action and returned through setResult with code 1
                            // before finishing, so a listening list can update the item at
                            // groupPosition and childPosition.
                            if (!isControl) {
                                Intent intent = new Intent();
                                intent.putExtra("groupPosition", groupPosition);
                                intent.putExtra("childPosition", childPosition);
                                intent.putExtra("progress", position);
                                intent.putExtra("type", type);
                                intent.putExtra("ProgressPercent", ProgressPercent);
                                intent.setAction(MyConfig.video_action);
                                context.sendBroadcast(intent);
                                setResult(1, intent);
                                finish();
                            }
                        } else {
                            // Any result code other than 1 keeps the progress in the local table
                            // for a later submission and closes.
                            saveCourseVideoModel(Integer.valueOf(courseId), recordId, Integer.valueOf(uid), wareId, wareType, position,
                                    totalPosition);
                            finish();
                        }
                    } catch (Exception e) {
                        saveCourseVideoModel(Integer.valueOf(courseId), recordId, Integer.valueOf(uid), wareId, wareType, position,
                                totalPosition);
                        finish();
                    }

                    break;
            }
        }
    };
    private int lastPosition;
    private boolean isControl = false;

    /**
     * Order matters: extras are read, the window made full-screen and the controller built before
     * play, because play and its prepared callback use url, progress and myMediaController.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Vitamio must be initialised before its VideoView is used to play.
        Vitamio.isInitialized(getApplicationContext());
        url = getIntent().getExtras().getString("url");
        setContentView(R.layout.videobuffer);
        mVideoView = (VideoView) findViewById(R.id.buffer);
        pb = (ProgressBar) findViewById(R.id.probar);

        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);
        // FLAG_FULLSCREEN hides the status bar at window level; toggleHideyBar then flips the
        // system UI flags from their current state to hide the bars.
        final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        final Window window = this.getWindow();
        window.setFlags(flag, flag);
        toggleHideyBar();

        // The user id comes from preferences, not from the extras; the default is an empty string.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        url = getIntent().getExtras().getString("url");
        wareId = getIntent().getExtras().getInt("wareId");
        wareType = getIntent().getExtras().getInt("WareType");
        progress = getIntent().getExtras().getInt("progress");
        // Seeds the static resume position. Any non-zero value makes onResume start playback once
        // play has been allowed.
        currentPosition = progress;
        recordId = getIntent().getExtras().getInt("recordId");
        courseId = getIntent().getExtras().getString("courseId");
        isOffline = getIntent().getExtras().getBoolean("isOffline");
        if (getIntent().hasExtra("childPosition")) {
            childPosition = getIntent().getExtras().getInt("childPosition");

        }
        if (getIntent().hasExtra("groupPosition")) {
            groupPosition = getIntent().getExtras().getInt("groupPosition");

        }
        if (getIntent().hasExtra("lastPosition")) {
            lastPosition = getIntent().getExtras().getInt("lastPosition");

        }
        Log.e("@@@", "progress:" + progress);
        if (getIntent().hasExtra("coursewareItems")) {
            coursewareItems = (List<CoursewareItem>) getIntent().getExtras().getSerializable("coursewareItems");
        }
        if (getIntent().hasExtra("name")) {
            name = getIntent().getExtras().getString("name");

        }
        if (getIntent().hasExtra("courseDownloadModels")) {
            courseDownloadModels = (List<CourseDownloadModel>) getIntent().getExtras().getSerializable("courseDownloadModels");
        }
        // getBoolean returns false when the extra is missing, so a launch without screenWay ends
        // in landscape.
        screenWay = getIntent().getExtras().getBoolean("screenWay");
        if (screenWay) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The controller gets the shared click listener, so its own exit control runs CommitData
        // like the back key.
        myMediaController = new MyMediaController(this, mVideoView, TestVideoPlayer.this, listener, name);
        // With an empty url only a toast is shown; no receiver is registered and no clock thread
        // starts, which onDestroy mirrors by unregistering only when url is non-empty.
        if ("".equals(url)) {
            Toast.makeText(
                    TestVideoPlayer.this,
                    "Please edit VideoBuffer Activity, and set path"
                            + " variable to your media file URL/path", Toast.LENGTH_LONG).show();

        } else {
            // Decision for isOffline true: no connected network shows a toast and plays nothing;
            // Wi-Fi plays; any other network plays if the stored consent is set, otherwise asks.
            // isOffline false plays at once.
            isAllowToPlayInNet = (Boolean) SPUtil.getParam(this, "internerType", false);
            if (isOffline == true) {
                if (isNetworkAvailable(context)) {
                    if (getNetType() == 1) {
                        play(isOffline, VideoReHandler);
                    } else {
                        if (isAllowToPlayInNet) {
                            play(isOffline, VideoReHandler);
                        } else {
                            // The dialog cannot be cancelled, so the user must pick: the positive
                            // button plays, the negative one dismisses and finishes.
                            new MaterialDialog.Builder(this).limitIconToDefaultSize()
                                    .cancelable(false)
                                    .title(R.string.info_title)
                                    .content(R.string.net_tips)
                                    .positiveText(R.string.button_ok)
                                    .negativeText(R.string.button_cancel)
                                    .stackingBehavior(StackingBehavior.ADAPTIVE)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            play(isOffline, VideoReHandler);


                                        }
                                    })
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.net_error),
                            Toast.LENGTH_SHORT).show();

                }

            } else {
                play(isOffline, VideoReHandler);
            }


            // Registered only in this branch, matching the non-empty url check in onDestroy.
            registerBoradcastReceiver();
            // Starts run() on a new thread; it keeps sending the clock text until onDestroy clears
            // isClockRunning.
            new Thread(this).start();
        }
    }

    /**
     * Registered by playVideo: while playing, a buffering start pauses and shows the spinner and
     * rate views; buffering end restarts playback and hides them. Returning true marks each event
     * as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    pb.setVisibility(View.VISIBLE);
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);

                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                pb.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);

                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                // extra carries the rate; for 320 the label reads "320kb/s".
                downloadRateView.setText("" + extra + "kb/s" + "  ");
                break;
        }
        return true;
    }

    /**
     * Buffer fill from playVideo's listener, shown as a percentage such as "42%".
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        loadRateView.setText(percent + "%");
    }

    /**
     * Static, so it is shared by every instance and outlives one activity object; onCreate seeds
     * it from the progress extra and onPause updates it.
     */
    private static long currentPosition = 0;

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        // The player reports milliseconds; 125400 ms becomes 125 s in both currentPosition and
        // progress. A zero reading keeps the earlier values so a paused, unprepared player does
        // not erase the resume point.
        long tempPosition = mVideoView.getCurrentPosition();

        if (tempPosition != 0) {
            currentPosition = tempPosition / 1000;
            progress = (int) currentPosition;
        }
        Log.e("@@@", "stop:" + currentPosition);
    }

    /**
     * Shows the loading dialog, takes the position in seconds, clamps it and submits it with
     * FerrisAsyncTask, then finishes without waiting; both callbacks only dismiss the dialog.
     */
    private void CommitData() {
        startProgressDialog();
        position = mVideoView.getCurrentPosition() / 1000;
        // Integer division can leave a finished video one second short: with totalPosition 300 a
        // reading of 299 becomes 300, so the ware counts as fully watched. Readings past the
        // length are cut to 300 as well.
        if (position == (totalPosition - 1)) {
            position = totalPosition;
        } else if (position > totalPosition) {
            position = totalPosition;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId + "");
        params.put("recordId", recordId + "");
        params.put("wareId", wareId + "");
        params.put("allprogress", totalPosition + "");
        params.put("progress", position + "");
        params.put("wareType", wareType + "");
        // Videos have no pages, so currentPage is always sent as "0".
        params.put("currentPage", "0");
        RequestVo requestVo = new RequestVo(TestVideoPlayer.this,
                1, RequestUrl.courseProgress, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                stopProgressDialog();

            }


            @Override
            public void postError() {
                stopProgressDialog();
            }
        });

        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
        // finish runs straight after the task starts, so the result is never awaited here.
        finish();

    }

    /**
     * Sends the same progress fields as a form to RecordLearnWareProcess; position and
     * totalPosition must already hold seconds, and the reply arrives in videoHandler.
     */
    private void commitVideo() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("wareId", "" + wareId)
                .add("wareType", "" + wareType)
                .add("progress", "" + position)
                .add("allprogress", "" + totalPosition)
                .add("recordId", "" + recordId)
                .add("courseId", "" + courseId);
        InternetUtils.CommonPost("RecordLearnWareProcess", videoHandler, body);

    }

    /**
     * Stops the clock loop, unregisters the battery receiver under the same non-empty url
     * condition used when registering, and stops a running local server.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isClockRunning = false;
        if (!"".equals(url)) {
            unregisterReceiver(batteryBroadcastReceiver);
        }
        if (mVideoServer != null && mVideoServer.isAlive()) {
            mVideoServer.stop();
        }
    }

    /**
     * Shared by the media controller; a click commits progress and closes the player.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommitData();

        }
    };

    /**
     * Creates the dialog once and reuses it; show is skipped while the activity is finishing, and
     * a failure to show drops the reference so the next call builds a new dialog.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
        }

        try {
            if (!((Activity) context).isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }

    }

    /**
     * Dismisses only while the activity is not finishing, clearing the reference so
     * startProgressDialog builds a fresh dialog next time; while finishing the reference is kept.
     */
    private void stopProgressDialog() {

        if (progressDialog != null) {
            try {
                if (!((Activity) context).isFinishing()) {

                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                progressDialog = null;
            }

        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper;
     * the unzip callback in play posts the local playlist URL here in obj, and this sets up the
     * view like playVideo, minus the buffer size.
     */
    private Handler VideoReHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            String url = (String) msg.obj;
            uri = Uri.parse(url);
            mVideoView.setVideoURI(uri);
            mVideoView.setMediaController(myMediaController);
            mVideoView.setOnSeekCompleteListener(TestVideoPlayer.this);
            mVideoView.requestFocus();
            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (mVideoView.isPlaying()) {
                                mVideoView.pause();
                                pb.setVisibility(View.VISIBLE);
                                downloadRateView.setText("");
                                loadRateView.setText("");
                                downloadRateView.setVisibility(View.VISIBLE);
                                loadRateView.setVisibility(View.VISIBLE);

                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mVideoView.start();
                            pb.setVisibility(View.GONE);
                            downloadRateView.setVisibility(View.GONE);
                            loadRateView.setVisibility(View.GONE);

                            break;
                        case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                            downloadRateView.setText("" + extra + "kb/s" + "  ");
                            break;
                    }
                    return true;
                }
            });


            mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    loadRateView.setText(percent + "%");
                }
            });
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setPlaybackSpeed(1.0f);
                    // Duration in ms to whole seconds: 300500 ms gives 300.
                    totalPosition = mediaPlayer.getDuration() / 1000;
                    if (!isSeek) {
                        // Seeks only before the first completed seek, e.g. progress 125 seeks to
                        // 125000 ms; onSeekComplete then starts playback.
                        mVideoView.seekTo(progress * 1000);
                    }

                }
            });
        }
    };
    private Uri uri;

    /**
     * Stores progress in the local course-video table; the long seconds are narrowed to int for
     * the model.
     */
    private void saveCourseVideoModel(int courseId, int recordId, int uid, int wareId, int wareType, long progress,
                                      long allprogress) {
        CourseVideoModel courseVideoModel = new CourseVideoModel();
        courseVideoModel.setCourseId(courseId);
        courseVideoModel.setWareId(wareId);
        courseVideoModel.setWareType(wareType);
        courseVideoModel.setRecordId(recordId);
        courseVideoModel.setProgress((int) progress);
        courseVideoModel.setAllprogress((int) allprogress);
        courseVideoModel.setUid(uid);
        CourseVideoHelper.addCourseVideo(context, courseVideoModel);
    }

    private int getNetType() {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // onCreate calls this only after isNetworkAvailable returned true, so an active network is
        // expected here.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // 1: Wi-Fi, 0: any other network
        return info.getType() != ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    /**
     * True as soon as any network reported by the manager is CONNECTED; false when there is no
     * manager, no list or no connected entry.
     */
    public static boolean isNetworkAvailable(Context context) {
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
     * Turns the Wi-Fi interface address into dotted text with intToIpAddr.
     */
    public static String getLocalIpStr(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return intToIpAddr(wifiInfo.getIpAddress());
    }

    /**
     * The int holds the lowest byte first: 0x0100A8C0 gives 192.168.0.1. The mask on the last part
     * drops the sign bits that the arithmetic shift carries in.
     */
    private static String intToIpAddr(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * Marks playback allowed, then picks a source: an .mp4 url plays directly; otherwise an old
     * server is stopped and a new VideoServer serves either url itself (isOffline true) or the
     * .m3u8 from the folder beside the zip.
     */
    private void play(final boolean isOffline, final Handler handler) {
        isPlayAllowed = true;
        if (url.endsWith(".mp4")) {
            playVideo(url);
        } else {
            String videolist[] = new String[]{};
            if (mVideoServer != null && mVideoServer.isAlive()) {
                mVideoServer.stop();
            }
            if (isOffline) {
                final VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatName("高清");
                videoUrl.setIsOnlineVideo(isOffline);
                mVideoServer = new VideoServer(videolist, context);//开启本地服务器
                try {
                    mVideoServer.start();
                    // The port the server bound is read by reflection from NanoHTTPD's private
                    // myServerSocket field, then joined with url as the request path on 127.0.0.1.
                    Field field = NanoHTTPD.class.getDeclaredField("myServerSocket");//获取端口
                    field.setAccessible(true);
                    ServerSocket serverSocket = (ServerSocket) field.get(mVideoServer);
                    int port = serverSocket.getLocalPort();
                    videoUrl.setFormatUrl("http://" + ("127.0.0.1") + ":" + port + url);
                    playVideo(videoUrl.getFormatUrl());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (url.endsWith(".mp4")) {
                    playVideo(url);
                } else {
                    try {
                        Log.e("@@@", "zip :" + url);
                        // The extract folder is url minus ".zip": "/data/x/lesson.zip" becomes
                        // "/data/x/lesson".
                        String filepath = url.replace(".zip", "");

                        final VideoUrl videoUrl = new VideoUrl();
                        videoUrl.setFormatName("高清");
                        videoUrl.setIsOnlineVideo(isOffline);
                        mVideoServer = new VideoServer(videolist, context);//开启本地服务器
                        final File file = new File(filepath);
                        // Creating the folder first means list() returns an empty array instead of
                        // null for a new path, which sends playback to the unzip branch.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        videolist = file.list();
                        if (videolist != null && videolist.length > 0) {
                            try {
                                mVideoServer.start();
                                Field field = NanoHTTPD.class.getDeclaredField("myServerSocket");        //获取端口
                                field.setAccessible(true);
                                ServerSocket serverSocket = (ServerSocket) field.get(mVideoServer);
                                int port = serverSocket.getLocalPort();
                                String file_url = "";

                                // The last entry whose name contains ".m3u8" wins; with none,
                                // file_url stays empty and the URL ends in a bare "/".
                                for (int i = 0; i < videolist.length; i++) {
                                    if (videolist[i].contains(".m3u8")) {
                                        file_url = file.list()[i];
                                    }
                                }
                                videoUrl.setFormatUrl("http://" + ("127.0.0.1") + ":" + port + file.getAbsolutePath() + "/" + file_url);
                                playVideo(videoUrl.getFormatUrl());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty folder is filled from the archive first; the callback then
                            // serves the extracted files and hands the URL to VideoReHandler
                            // instead of calling playVideo itself.
                            ZIP.UnZipFolder(url, file.getAbsolutePath(), new ZIP.CallBackI() {
                                @Override
                                public void zipOk() {
                                    final VideoUrl videoUrl = new VideoUrl();
                                    videoUrl.setFormatName("高清");
                                    videoUrl.setIsOnlineVideo(isOffline);
                                    // The server was built with an empty list, so the freshly
                                    // extracted names are passed in before it starts.
                                    mVideoServer.setPlay_list(file.list());
                                    try {
                                        mVideoServer.start();
                                        Field field = NanoHTTPD.class.getDeclaredField("myServerSocket");        //获取端口
                                        field.setAccessible(true);
                                        ServerSocket serverSocket = (ServerSocket) field.get(mVideoServer);
                                        int port = serverSocket.getLocalPort();
                                        String file_url = "";
                                        for (int i = 0; i < file.list().length; i++) {
                                            if (file.list()[i].contains(".m3u8")) {
                                                file_url = file.list()[i];
                                            }
                                        }


                                        videoUrl.setFormatUrl("http://" + ("127.0.0.1") + ":" + port
                                                + file.getAbsolutePath() + "/" + file_url);

                                        Message msg = Message.obtain();
                                        msg.obj = videoUrl.getFormatUrl();

                                        handler.sendMessage(msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }


                    } catch (Exception e) {
                    }

                }


            }

        }
    }

    /**
     * Returning with a saved position, once playback was allowed, rebuilds playback and clears
     * isSeek, so onPrepared seeks back to progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("@@@", "resume:" + currentPosition);
        if (currentPosition > 0 && isPlayAllowed) {
            isSeek = false;
            play(isOffline, VideoReHandler);


        }
    }

    @Override
    public void onBackPressed() {
        CommitData();
    }

    @Override
    public void run() {
        // Sends the time as HH:mm once a second. The loop ends when the activity is destroyed.
        while (isClockRunning) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 设置日期格式、
            String str = sdf.format(new Date());
            Message msg = new Message();
            msg.obj = str;
            msg.what = TIME;
            mHandler.sendMessage(msg);
            try {
                // An interrupt only logs the stack trace; the loop goes on until isClockRunning is
                // cleared.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    //设置时间与电量
    private Handler mHandler = new Handler() {
        // Runs on the main thread and forwards the text to the controller, so the clock thread
        // never touches views itself.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case TIME:
                    myMediaController.setTime(msg.obj.toString());
                    break;
                case BATTERY:
                    myMediaController.setBattery(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 切换导航栏、状态栏及沉浸模式的隐藏状态
     */
    public void toggleHideyBar() {

        // Each flag is XOR-ed, so a call flips the current state; two calls in a row bring the
        // bars back.
        int uiOptions = this.getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;

        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Sticky immersive mode; this flag only augments the behavior
        // of HIDE_NAVIGATION and FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= 18) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        this.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering and again on each change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // 注册广播
        registerReceiver(batteryBroadcastReceiver, intentFilter);

    }

    // 创建广播接受者接收ACTION_BATTERY_CHANGED
    private BroadcastReceiver batteryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断它是否是为电量变化的Broadcast Action
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 获取当前电量
                int level = intent.getIntExtra("level", 0);
                // 电量的总刻度
                int scale = intent.getIntExtra("scale", 100);
                Message msg = new Message();
                // Level is scaled to a percentage: level 45 with scale 50 gives "90". A missing
                // scale extra defaults to 100.
                msg.obj = "" + (level * 100) / scale;
                msg.what = BATTERY;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Only the first completed seek after a (re)build starts playback and shows the controller's
     * progress; later seeks by the user leave isSeek true and change nothing here.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (!isSeek) {
            mp.start();
            isSeek = true;

            myMediaController.showProg(true);
        }

    }

    /**
     * Points the VideoView at the address, registers this activity for seek, info and buffering
     * events, sets a 512 KiB buffer and adds the prepared callback that reads the length and seeks
     * to progress.
     */
    private void playVideo(String url) {
        uri = Uri.parse(url);
        mVideoView.setVideoURI(uri);
        mVideoView.setOnSeekCompleteListener(this);
        mVideoView.setMediaController(myMediaController);
        mVideoView.requestFocus();
        mVideoView.setOnInfoListener(this);
        mVideoView.setBufferSize(512 * 1024);
        mVideoView.setOnBufferingUpdateListener(this);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setPlaybackSpeed(1.0f);
                totalPosition = mediaPlayer.getDuration() / 1000;
                if (!isSeek) {
                    mVideoView.seekTo(progress * 1000);
                }

            }
        });
    }

}
