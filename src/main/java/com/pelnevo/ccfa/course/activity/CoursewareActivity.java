/*
 * Hosts a web courseware page in a WebView and lets the user step through the course's courseware
 * list. onCreate reads the list, the current position, the course id and the starting progress
 * from the intent, then sets up the page and loads the url. The page's JavaScript bridge updates
 * the progress field, and onDestroy posts that value to the course progress endpoint. Previous and
 * next call play, which builds an intent for the neighbouring ware, finishes this screen and
 * starts the target, so each step replaces the screen rather than stacking a new one.
 */
package com.pelnevo.ccfa.course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CoursewareItem;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an HTML courseware (or a knowledge/thematic document page) in a WebView. Opened from a
 * course, previous/next move through the course's wares: a document opens here again (a PDF in
 * PdfDocumentActivity), a video in JZVideoPlayerActivity, as the course detail opens them. The
 * page may report its progress through the "coursewareJSObject" bridge; the reached progress is
 * posted when the screen closes, as the other players do.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CoursewareActivity extends Activity {
    /**
     * The activity itself, kept as a field for use inside the anonymous listeners.
     */
    private Context context = this;
    private WebView course_webView;
    /**
     * Wares the user can step through; next treats a null list as having no further items.
     */
    private List<CoursewareItem> coursewareItems;
    /**
     * Index in coursewareItems of the ware on screen. Previous and next move it before calling
     * play.
     */
    private int lastPosition;
    private String uid;
    private String courseId;
    /**
     * Progress in percent, starting from the intent's value and overwritten by each report from
     * the page; CommitData posts whatever value it holds when the screen is destroyed.
     */
    private int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_common_layout);
        // User id from preferences, used to look up this user's downloaded copy of a ware.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        coursewareItems = (List<CoursewareItem>) getIntent().getSerializableExtra("coursewareItems");
        lastPosition = getIntent().getIntExtra("lastPosition", 0);
        courseId = getIntent().getStringExtra("courseId");
        progress = getIntent().getIntExtra("progress", 0);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        // The title bar is hidden when no title extra was passed.
        title.setVisibility(getIntent().hasExtra("title") ? View.VISIBLE : View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pre_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 only a toast is shown; otherwise the screen moves one ware back.
                if (lastPosition == 0) {
                    Toast.makeText(context, "已经是第一个了", Toast.LENGTH_SHORT).show();
                } else {
                    lastPosition--;
                    play(lastPosition);
                }
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index, e.g. with 3 wares index 2 is the last and only shows
                // the toast.
                if (coursewareItems == null || lastPosition == coursewareItems.size() - 1) {
                    Toast.makeText(context, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                } else {
                    lastPosition++;
                    play(lastPosition);
                }
            }
        });

        course_webView = (WebView) findViewById(R.id.course_webView);
        WebSettings webSettings = course_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Exposes CoursewareJSObject to page scripts under the name coursewareJSObject; on current
        // platform levels only its @JavascriptInterface methods can be called from the page.
        course_webView.addJavascriptInterface(new CoursewareJSObject(), "coursewareJSObject");
        course_webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to an outside
                // browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page body is replaced with a short not-found message by
                // running a javascript: url.
                view.loadUrl("javascript:document.body.innerHTML=\"哎呀，页面找不到了。\"");
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        course_webView.loadUrl(url);
    }

    /** The page calls this with its learning progress (percent). */
    public class CoursewareJSObject {
        @JavascriptInterface
        public String JsCallAndroid(int progress) {
            CoursewareActivity.this.progress = progress;
            return "JS call Andorid";
        }
    }

    /** Opens the ware at position the way the course detail opens it (ccfa codes: 2 document, 3/4 video). */
    private void play(int position) {
        // position must be a valid index; both buttons keep it inside 0..size-1 before calling.
        CoursewareItem item = coursewareItems.get(position);
        // Base prefixed to relative player and download paths below.
        String host = MyConfig.host("http://learning-portal.example");
        Intent intent = new Intent();
        intent.putExtra("courseId", courseId);
        // Every target reads the course id, the ware id and type, and the ware's stored progress;
        // recordId is sent empty.
        intent.putExtra("recordId", "");
        intent.putExtra("WareType", item.getWareType());
        intent.putExtra("wareId", item.getWareId());
        intent.putExtra("progress", item.getProgress());
        switch (item.getType()) {
            case 2:
                String url = item.getPlayer();
                // A type-2 ware whose player path ends in /contents opens in the PDF screen; any
                // other type-2 ware is a web page and opens in a new instance of this screen.
                if (url.endsWith("/contents")) {
                    intent.setClass(context, PdfDocumentActivity.class);
                    url = host + item.getDownloadUrl();
                    // The download table is searched by the full download url for this user. A
                    // record with status 0 is taken as a finished download, so its saved path is
                    // passed with isOffline true; otherwise the remote url is passed.
                    DownloadInfo pdf = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, url, uid);
                    intent.putExtra("isOffline", pdf != null && pdf.getStatus() == 0);
                    intent.putExtra("url", pdf != null && pdf.getStatus() == 0 ? pdf.getFileSavePath() : url);
                    String name = item.getWareName();
                    // Cuts the name at the last .pdf for display, e.g. Unit1.pdf becomes Unit1.
                    intent.putExtra("filename", name.contains(".pdf") ? name.substring(0, name.lastIndexOf(".pdf")) : name);
                    intent.putExtra("screenWay", item.isScreenWay());
                } else {
                    intent.setClass(context, CoursewareActivity.class);
                    // Absolute player urls are kept as they are; relative ones get the host
                    // prefix.
                    intent.putExtra("url", url.startsWith("http://") || url.startsWith("https://") ? url : host + url);
                    intent.putExtra("title", item.getWareName());
                    // The full list and the new index travel with the intent, so previous and next
                    // keep working on the next screen.
                    intent.putExtra("coursewareItems", (Serializable) coursewareItems);
                    intent.putExtra("lastPosition", position);
                }
                break;
            case 3:
            case 4:
                intent.setClass(context, JZVideoPlayerActivity.class);
                // Video and audio wares look up their download the same way; a finished download
                // passes its saved file path, otherwise the player url is passed.
                DownloadInfo video = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, host + item.getDownloadUrl(), uid);
                boolean downloaded = video != null && video.getStatus() == 0;
                intent.putExtra("isOffline", !downloaded);
                intent.putExtra("fileUrl", downloaded ? video.getFileSavePath() : item.getPlayer());
                intent.putExtra("name", item.getWareName());
                break;
            default:
                // Other ware types open nothing, and this screen stays open.
                return;
        }
        // This screen is finished before the next one starts, so its onDestroy posts the progress
        // of the ware being left.
        finish();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        course_webView.destroy();
        // Progress is posted only when the screen was opened with a course id.
        if (courseId != null) {
            CommitData();
        }
    }

    /** Posts the reached progress of the ware, as the PDF and video players do. */
    private void CommitData() {
        // Builds the form for RequestUrl.courseProgress. The ware id and type come from the intent
        // that opened this screen, allprogress is fixed at 100 with progress as the percent
        // reached, and recordId and currentPage are sent as empty and 0.
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId + "");
        params.put("recordId", "");
        params.put("wareId", getIntent().getIntExtra("wareId", 0) + "");
        params.put("allprogress", "100");
        params.put("progress", progress + "");
        params.put("wareType", getIntent().getIntExtra("WareType", 0) + "");
        params.put("currentPage", "0");
        // Both callbacks are empty, so the user sees no result and nothing happens when the post
        // fails.
        new FerrisAsyncTask(new RequestVo(this, 1, RequestUrl.courseProgress, params, new FerrisTaskListener() {
            @Override
            public void updata(Object t) {
            }

            @Override
            public void postError() {
            }
        })).startTask();
    }
}
