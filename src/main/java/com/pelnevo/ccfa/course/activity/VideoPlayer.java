/*
 * Plays one courseware video full screen and reports how far the learner got. onCreate reads the
 * launch extras and fixes the orientation, then initView checks connectivity and calls play. play
 * either streams the url directly or serves a local file or an unzipped HLS folder through an
 * embedded VideoServer on 127.0.0.1. Closing the player or pressing back runs CommitData, which
 * posts the progress in seconds and finishes the activity. The two InternetHandler fields chain a
 * recordId reply into commitVideo, then either broadcast the new progress or move on via
 * playCourseware, saving progress locally with saveCourseVideoModel when a reply fails.
 */
package com.pelnevo.ccfa.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.pelnevo.ccfa.R;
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
import com.pelnevo.mlearning.app.course.Bean.CoursewareItemDetail;
import com.pelnevo.mlearning.app.course.activity.CoursewareActivity;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.CourseVideoHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * An Activity whose fields are filled once in onCreate and then read by the handlers, callbacks
 * and lifecycle methods below.
 */
public class VideoPlayer extends Activity {
    /**
     * Looked up in initView, so onPause and onResume, which use it, rely on onCreate having run
     * first.
     */
    private SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Source to play: a remote address, a local .mp4 path, or a .zip path whose extracted folder
     * is the same path without the .zip suffix.
     */
    private String url = "";
    private String type, name,courseId, uid;
    /**
     * Static, so the value outlives this instance and is shared by every VideoPlayer; onCreate
     * seeds it from the progress extra and onPause overwrites it with the paused second.
     */
    private static int currentPosition;
    private Context context = this;
    private int wareId;
    private int wareType;
    /**
     * Start offset handed to loadAndPlay; the local-server branch of play resets it to 0 before
     * playing.
     */
    private int progress;
    private LoadingProgressDialog progressDialog;
    /**
     * Learning record id from the launch extras; startCourseHandler may replace it with the
     * recordId from a reply before commitVideo sends it.
     */
    private int recordId;
    /**
     * position and totalPosition hold seconds, the player's milliseconds divided by 1000, and are
     * what CommitData and commitVideo report.
     */
    private int position;
    private int totalPosition;
    private int groupPosition;
    private int childPosition;
    /**
     * Overwritten in onCreate by the isOffline extra, which reads as false when absent, so this
     * initializer has no lasting effect.
     */
    private boolean isOffline = true;
    /**
     * Local HTTP server created by play; onDestroy stops it if it is still alive.
     */
    private VideoServer mVideoServer;
    /**
     * Playlists used by playCourseware: coursewareItems when it was passed in, otherwise
     * courseDownloadModels.
     */
    private List<CoursewareItem> coursewareItems;
    private List<CourseDownloadModel> courseDownloadModels;

    /**
     * Player callbacks; only onCloseVideo acts, sending the progress and finishing through
     * CommitData, and the rest are empty.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
           CommitData();
        }

        @Override
        public void onSwitchPageType() {
        }

        @Override
        public void onPlayFinish() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void pre() {

        }

        @Override
        public void next() {

        }
    };



    /**
     * True requests portrait and false requests landscape; read from the screenWay extra in
     * onCreate.
     */
    private boolean screenWay=true;

    /**
     * The stored internerType preference read in initView; when true, playback on a non-WiFi
     * connection starts without asking.
     */
    boolean isAllowToPlayInNet = false;
    /**
     * Reply handler for a request that yields a recordId: what 0 takes the save-and-finish path,
     * and what 1 carries a JSON string in obj.
     */
    InternetHandler startCourseHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    stopProgressDialog();
                    // Milliseconds to seconds by integer division, e.g. 125700 ms becomes 125.
                    position = mSuperVideoPlayer.getPosition()/1000;
                    totalPosition = mSuperVideoPlayer.getTotalPosition()/1000;
                    // courseId and uid are strings parsed with Integer.valueOf, so both must hold
                    // decimal integers here or a NumberFormatException is thrown.
                    saveCourseVideoModel(Integer.valueOf(courseId),recordId,Integer.valueOf(uid),wareId,wareType,position , totalPosition);
                    finish();
                    break;
                case 1:
                    String result = (String)msg.obj;
                    try {
                        // Expects a JSON object with an integer recordId; a missing key or a
                        // non-JSON body falls into the catch below and takes the same
                        // save-and-finish path as case 0.
                        JSONObject jsonObject = new JSONObject(result);
                        recordId = jsonObject.getInt("recordId");
                        // Sends position and totalPosition with the new recordId; its reply is
                        // handled by videoHandler.
                        commitVideo();
                    } catch (Exception e) {
                        stopProgressDialog();
                        position = mSuperVideoPlayer.getPosition()/1000;
                        totalPosition = mSuperVideoPlayer.getTotalPosition()/1000;
                        saveCourseVideoModel(Integer.valueOf(courseId),recordId,Integer.valueOf(uid),wareId,wareType,position , totalPosition);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Does not call super; CommitData finishes the activity itself after starting the upload.
     */
    @Override
    public void onBackPressed() {
       CommitData();

    }

    /**
     * Chooses what a successful videoHandler reply does: false broadcasts the result and closes,
     * true continues to the item at lastPosition.
     */
    private boolean isControl= false;
    /**
     * Handles the RecordLearnWareProcess reply to commitVideo.
     */
    InternetHandler videoHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    stopProgressDialog();
                    Log.e("@@@","finish failde");
                    // On failure the progress already held in position and totalPosition is kept
                    // locally before closing.
                    saveCourseVideoModel(Integer.valueOf(courseId),recordId,Integer.valueOf(uid),wareId,wareType,position , totalPosition);
                    finish();
                    break;
                case 1:
                    stopProgressDialog();
                    String result = (String)msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Log.e("@@@", "result:" + result);
                        // Both result and ProgressPercent must be integers in the JSON; if either
                        // is missing, getInt throws and the catch saves locally instead.
                        int resultCode = jsonObject.getInt("result");
                        int ProgressPercent = jsonObject.getInt("ProgressPercent");
                        // result 1 takes the success path; any other value saves locally and
                        // closes.
                        if (resultCode == 1) {
                            // If this ware was downloaded for this user, its stored progress is
                            // updated to the reported second.
                            DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoad(context,wareId,uid);
                            if (downloadInfo != null) {
                                downloadInfo.setWareprogress(position);
                                CourseDownloadHelper.saveOrUpdate(context, downloadInfo);
                            }
                            if(!isControl){
                                // The same extras go out as a broadcast with MyConfig.video_action
                                // and as the activity result with code 1, so both a receiver and
                                // the launching activity see the new progress.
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
                            }else{
                                // Moves on to the courseware at lastPosition, which finishes this
                                // activity and starts the next screen.
                                playCourseware(lastPosition);
                            }
                        } else {
                            saveCourseVideoModel(Integer.valueOf(courseId),recordId,Integer.valueOf(uid),wareId,wareType,position , totalPosition);
                            finish();
                        }
                    } catch (Exception e) {
                        saveCourseVideoModel(Integer.valueOf(courseId),recordId,Integer.valueOf(uid),wareId,wareType,position , totalPosition);
                        finish();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and remembers the second reached; a reading of 0 leaves the earlier
        // value in place, and e.g. 65400 ms stores 65.
        mSuperVideoPlayer.pausePlay(true);
        int tempPosition =  mSuperVideoPlayer.getCurrentPosition();
        if (tempPosition != 0) {
            currentPosition = tempPosition / 1000;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts from the stored second when one is known; on the first resume this is the
        // progress extra copied in onCreate.
        if (currentPosition > 0) {
            mSuperVideoPlayer.startPlayVideo(currentPosition);
        }
    }
    /**
     * Builds a VideoUrl and starts playback in one of three ways; exceptions are caught and either
     * printed or ignored, so a failure leaves nothing loaded in the player.
     */
    private void play(boolean isOffline) {
        // Initial play list for VideoServer, empty here.
        String[] videolist=new String[]{};

        // Serves the file at url through a local HTTP server and plays it from there.
        if(isOffline){
            VideoUrl videoUrl = new VideoUrl();
            videoUrl.setFormatName("高清");
            videoUrl.setIsOnlineVideo(isOffline);
            mVideoServer=new VideoServer(videolist,context);
            try {
                mVideoServer.start();
                // NanoHTTPD keeps its socket in the private field myServerSocket, so reflection
                // reads it to learn the local port.
                Field field = NanoHTTPD.class.getDeclaredField("myServerSocket");
                field.setAccessible(true);
                ServerSocket serverSocket = (ServerSocket) field.get(mVideoServer);
                int port = serverSocket.getLocalPort();
                videoUrl.setFormatUrl("http://127.0.0.1:" + port + url);
                mSuperVideoPlayer.changeSwitch();
                // loadAndPlay here starts at 0 regardless of the progress extra.
                progress = 0;
                mSuperVideoPlayer.loadAndPlay(videoUrl, progress);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Remote .mp4 files are played directly from url, resuming at progress.
            if(url.endsWith(".mp4")){
                VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatName("高清");
                videoUrl.setFormatUrl(url);
                videoUrl.setIsOnlineVideo(isOffline);
                mSuperVideoPlayer.changeSwitch();
                mSuperVideoPlayer.loadAndPlay(videoUrl, progress);
            }else{
                try {
                    Log.e("@@@","zip :"+url);
            // Anything else is treated as a zip holding an HLS folder, extracted beside it:
            // /data/x/v.zip maps to the folder /data/x/v.
            String filepath = url.replace(".zip","");
            VideoUrl videoUrl = new VideoUrl();
            videoUrl.setFormatName("高清");
            videoUrl.setIsOnlineVideo(isOffline);
            mVideoServer=new VideoServer(videolist,context);
            final File file=new File(filepath);
                // The folder is created if absent, so list() returns an empty array instead of
                // null, which sends the code to the unzip branch.
                if(!file.exists()){
                    file.mkdirs();
                }
                videolist=file.list();
            // A non-empty folder is taken as already extracted and served as is.
            if(videolist!=null&&videolist.length>0){
                try {
                    mVideoServer.start();
                    Field field = NanoHTTPD.class.getDeclaredField("myServerSocket");
                    field.setAccessible(true);
                    ServerSocket serverSocket = (ServerSocket) field.get(mVideoServer);
                    int port = serverSocket.getLocalPort();
                    String file_url="";
                    // The last entry whose name contains .m3u8 wins; if none does, file_url stays
                    // empty and the URL points at the folder itself.
                    for (int i=0;i<videolist.length;i++){
                        if(videolist[i].contains(".m3u8")){
                            file_url=file.list()[i];
                        }
                    }
                    videoUrl.setFormatUrl("http://127.0.0.1:" + port + file.getAbsolutePath()+"/"+file_url);
                    mSuperVideoPlayer.changeSwitch();
                    mSuperVideoPlayer.loadAndPlay(videoUrl, progress);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // Extracts the zip into the folder, then serves it once extraction reports success
                // through zipOk.
                ZIP.UnZipFolder(url, file.getAbsolutePath(), new ZIP.CallBackI() {
                    @Override
                    public void zipOk() {
                        VideoUrl videoUrl = new VideoUrl();
                        videoUrl.setFormatName("高清");
                        videoUrl.setIsOnlineVideo(isOffline);
                        // The server's play list is set to the extracted entries before it starts.
                        mVideoServer.setPlay_list(file.list());
                        try {
                            mVideoServer.start();
                            Field field = NanoHTTPD.class.getDeclaredField("myServerSocket");
                            field.setAccessible(true);
                            ServerSocket serverSocket = (ServerSocket) field.get(mVideoServer);
                            int port = serverSocket.getLocalPort();
                            String file_url="";
                            // Same .m3u8 selection as above, over the freshly extracted listing.
                            for (int i=0;i<file.list().length;i++){
                                if(file.list()[i].contains(".m3u8")){
                                    file_url=file.list()[i];
                                }
                            }
                            videoUrl.setFormatUrl("http://127.0.0.1:" + port + file.getAbsolutePath()+"/"+file_url);
                            mSuperVideoPlayer.changeSwitch();
                            mSuperVideoPlayer.loadAndPlay(videoUrl, progress);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

                }catch(Exception e){

                }

            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        url = getIntent().getExtras().getString("url");
        wareId = getIntent().getExtras().getInt("wareId");
        wareType = getIntent().getExtras().getInt("WareType");
        progress = getIntent().getExtras().getInt("progress");
        // Seeds the static resume point so the first onResume continues from the given progress.
        currentPosition = progress;
        recordId = getIntent().getExtras().getInt("recordId");
        courseId = getIntent().getExtras().getString("courseId");
        isOffline = getIntent().getExtras().getBoolean("isOffline");
        if(getIntent().hasExtra("childPosition")){
            childPosition = getIntent().getExtras().getInt("childPosition");
        }
        if (getIntent().hasExtra("groupPosition")) {
            groupPosition = getIntent().getExtras().getInt("groupPosition");
        }
        if (getIntent().hasExtra("lastPosition")) {
            lastPosition = getIntent().getExtras().getInt("lastPosition");
        }
        Log.e("@@@", "progress:" + progress);
        // The lists arrive as Serializable extras and are cast unchecked to their element types.
        if(getIntent().hasExtra("coursewareItems")){
            coursewareItems = (List<CoursewareItem>) getIntent().getExtras().getSerializable("coursewareItems");
        }
        if(getIntent().hasExtra("name")) {
            name = getIntent().getExtras().getString("name");
        }
        if(getIntent().hasExtra("courseDownloadModels")){
            courseDownloadModels= (List<CourseDownloadModel>) getIntent().getExtras().getSerializable("courseDownloadModels");
        }
        // A missing screenWay reads as false, which requests landscape.
        screenWay=getIntent().getExtras().getBoolean("screenWay");
        if(screenWay){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // name may still be null here if no name extra was sent.
        initView(name);
    }

    /**
     * Binds the player, then decides whether to play now, ask first, or refuse, based on isOffline
     * and the network state.
     */
    private void initView(String name) {
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_pl);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        mSuperVideoPlayer.setTitles(name);
        // The stored preference comes back as an Object; the cast requires it to have been saved
        // as a boolean.
        isAllowToPlayInNet = (boolean) SPUtil.getParam(this, "internerType", false);
        // Only the isOffline true path checks the network; with no connection it shows a toast and
        // nothing is played.
        if(isOffline){
            if (isNetworkAvailable(context)) {
                // WiFi plays at once; any other connection needs the stored preference or the
                // user's confirmation in the dialog below.
                if (getNetType() == 1) {
                    play(isOffline);
                } else {
                    if (isAllowToPlayInNet) {
                        play(isOffline);
                    } else {
                        // Non-cancelable dialog: OK plays, Cancel only dismisses, leaving the
                        // player with no source.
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
                                        play(isOffline);
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        }else{
            play(isOffline);
        }
    }

    /**
     * Switches a landscape page back to portrait and shrinks the player controls; nothing happens
     * when the page is already portrait.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Reports progress to RequestUrl.courseProgress and closes the screen without waiting for the
     * reply.
     */
    private void CommitData(){
        startProgressDialog();
        position = mSuperVideoPlayer.getPosition()/1000;
        totalPosition = mSuperVideoPlayer.getTotalPosition()/1000;
        // Snaps near-end and overshooting values to the total, so a video stopped one second
        // before the end or past it reports as complete, e.g. 299 of 300 becomes 300 and 305 of
        // 300 becomes 300.
        if(position == totalPosition - 1){
            position = totalPosition;
        }else if(position > totalPosition){
            position = totalPosition;
        }
        // All values are sent as strings, and currentPage is fixed at 0.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", ""+courseId);
        params.put("recordId", ""+recordId);
        params.put("wareId", ""+wareId);
        params.put("allprogress",""+totalPosition);
        params.put("progress", "" + position);
        params.put("wareType", ""+wareType);
        params.put("currentPage", "0");
        // Both the success and error callbacks only hide the loading dialog; the reply is not
        // otherwise used.
        RequestVo requestVo = new RequestVo(this, 1,
                RequestUrl.courseProgress, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                stopProgressDialog();
            }
            @Override
            public void postError() {
                stopProgressDialog();
            }
        });
        FerrisAsyncTask dataAsyncTask = new FerrisAsyncTask(requestVo);
        dataAsyncTask.startTask();
        // finish() runs right after the task starts, so the request completes while the screen is
        // already closing.
        finish();
    }

    /**
     * Posts the same progress fields plus uid to RecordLearnWareProcess; position and
     * totalPosition must already hold seconds, and videoHandler receives the reply.
     */
    private void commitVideo(){
        final FormBody.Builder body = new FormBody.Builder()
                .add("uid",uid)
                .add("wareId",""+wareId)
                .add("wareType",""+wareType)
                .add("progress",""+position)
                .add("allprogress",""+totalPosition)
                .add("recordId",""+recordId)
                .add("courseId",""+courseId);
        InternetUtils.CommonPost("RecordLearnWareProcess",videoHandler,body);
    }

    /**
     * Index of the item to play next in coursewareItems or courseDownloadModels, taken from the
     * lastPosition extra.
     */
    private int lastPosition;
    /**
     * Closes this screen and opens the next item; the type and url come from lastPosition while
     * names, progress and ids come from the position argument, which point to the same item when
     * it is called with lastPosition.
     */
    private void playCourseware(int position){
        // A non-null coursewareItems takes precedence; otherwise courseDownloadModels must be set.
        if(coursewareItems != null){
            // Uses the first detail entry of the item, so an item without details makes get(0)
            // throw.
            CoursewareItemDetail coursewareItemDetail = coursewareItems.get(lastPosition).getCoursewareItemDetailObject().getDataList().get(0);
            String url = coursewareItemDetail.getConvertfileurl();
            int type = coursewareItems.get(lastPosition).getType();
            // Type 1 opens CoursewareActivity, type 2 relaunches this player, and any other type
            // does nothing.
            switch (type){
                case 1:
                    // finish() only marks this activity for closing, so startActivity below still
                    // launches the next screen.
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(context, CoursewareActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", coursewareItems.get(position).getWareName());
                    intent.putExtra("coursewareItems", (java.io.Serializable) coursewareItems);
                    intent.putExtra("lastPosition", lastPosition);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                    break;
                case 2:
                    finish();
                    DownloadInfo downloadInfo = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, url, uid);
                    String fileSavePath = url;
                    // A download with status 0 is played from its saved file path; otherwise the
                    // remote url is used and isShowControl is set.
                    if (downloadInfo != null && downloadInfo.getStatus() == 0) {
                        fileSavePath = downloadInfo.getFileSavePath();
                        Intent intentVideo = new Intent();
                        intentVideo.setClass(context, VideoPlayer.class);
                        intentVideo.putExtra("url", fileSavePath);
                        intentVideo.putExtra("progress", coursewareItems.get(position).getProgress());
                        intentVideo.putExtra("recordId", recordId);
                        intentVideo.putExtra("WareType", coursewareItems.get(position).getWareType());
                        intentVideo.putExtra("wareId", coursewareItems.get(position).getWareId());
                        intentVideo.putExtra("courseId", courseId);
                        intentVideo.putExtra("coursewareItems", (java.io.Serializable) coursewareItems);
                        intentVideo.putExtra("lastPosition", lastPosition);
                        startActivity(intentVideo);
                    }else{
                        Intent intentVideo = new Intent();
                        intentVideo.setClass(context, VideoPlayer.class);
                        intentVideo.putExtra("progress", coursewareItems.get(position).getProgress());
                        intentVideo.putExtra("recordId", recordId);
                        intentVideo.putExtra("WareType", coursewareItems.get(position).getWareType());
                        intentVideo.putExtra("wareId", coursewareItems.get(position).getWareId());
                        intentVideo.putExtra("url", url);
                        intentVideo.putExtra("courseId", courseId);
                        intentVideo.putExtra("coursewareItems", (java.io.Serializable) coursewareItems);
                        intentVideo.putExtra("isShowControl", true);
                        intentVideo.putExtra("lastPosition", lastPosition);
                        startActivity(intentVideo);
                    }
                    break;
            }
        }else{
            // Download-list path: the same two launch variants, keyed by the model's url and id.
            String url = courseDownloadModels.get(lastPosition).getUrl();
            finish();
            DownloadInfo downloadInfo = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, url, uid);
            String fileSavePath = url;
            if (downloadInfo != null && downloadInfo.getStatus() == 0) {
                fileSavePath = downloadInfo.getFileSavePath();
                Intent intentVideo = new Intent();
                intentVideo.setClass(context, VideoPlayer.class);
                intentVideo.putExtra("url", fileSavePath);
                intentVideo.putExtra("progress",courseDownloadModels.get(position).getProgress());
                intentVideo.putExtra("recordId", recordId);
                intentVideo.putExtra("WareType", courseDownloadModels.get(position).getWareType());
                intentVideo.putExtra("wareId", courseDownloadModels.get(position).getId());
                intentVideo.putExtra("courseId", courseId);
                intentVideo.putExtra("courseDownloadModels", (java.io.Serializable) courseDownloadModels);
                intentVideo.putExtra("lastPosition", lastPosition);
                startActivity(intentVideo);
            }else{
                Intent intentVideo = new Intent();
                intentVideo.setClass(context, VideoPlayer.class);
                intentVideo.putExtra("progress", courseDownloadModels.get(position).getProgress());
                intentVideo.putExtra("recordId", recordId);
                intentVideo.putExtra("WareType", courseDownloadModels.get(position).getWareType());
                intentVideo.putExtra("wareId", courseDownloadModels.get(position).getId());
                intentVideo.putExtra("url", url);
                intentVideo.putExtra("courseId", courseId);
                intentVideo.putExtra("courseDownloadModels", (java.io.Serializable) courseDownloadModels);
                intentVideo.putExtra("isShowControl", true);
                intentVideo.putExtra("lastPosition", lastPosition);
                startActivity(intentVideo);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the local HTTP server when the screen is destroyed so its socket does not stay
        // open.
        if(mVideoServer!=null){
            if(mVideoServer.isAlive()){
                mVideoServer.stop();
            }
        }
    }

    /**
     * Creates the dialog once and reuses it; show() is skipped while finishing, and a failing show
     * drops the reference so the next call builds a fresh dialog.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        try {
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        }catch (Exception e){
            progressDialog = null;
        }
    }

    /**
     * Dismisses and clears the dialog unless the activity is finishing, in which case the
     * reference is kept.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            try {
                if (!((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }catch (Exception e){
                progressDialog = null;
            }
        }
    }
    /**
     * Stores progress locally through CourseVideoHelper.addCourseVideo when a server reply fails
     * or is rejected; progress and allprogress are in seconds.
     */
    private void saveCourseVideoModel(int courseId,int recordId,int uid ,int wareId ,int wareType , int progress , int allprogress){
        CourseVideoModel courseVideoModel = new CourseVideoModel();
        courseVideoModel.setCourseId(courseId);
        courseVideoModel.setWareId(wareId);
        courseVideoModel.setWareType(wareType);
        courseVideoModel.setRecordId(recordId);
        courseVideoModel.setProgress(progress);
        courseVideoModel.setAllprogress(allprogress);
        courseVideoModel.setUid(uid);
        CourseVideoHelper.addCourseVideo(context, courseVideoModel);
    }


    /**
     * 获取数据连接类型
     * @return 1 为 WiFi，否则 0
     */
    private int getNetType(){
        // Called only after isNetworkAvailable returned true in initView, so an active network is
        // expected here.
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo  info = connectMgr.getActiveNetworkInfo();
        if (info.getType()!= ConnectivityManager.TYPE_WIFI) {
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * True as soon as any listed network reports CONNECTED; a null ConnectivityManager or info
     * array yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Reads the WiFi interface address and formats it with intToIpAddr.
     */
    public static String getLocalIpStr(Context cxt) {
        WifiManager wifiManager = (WifiManager) cxt
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return intToIpAddr(wifiInfo.getIpAddress());
    }

    private static String intToIpAddr(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
