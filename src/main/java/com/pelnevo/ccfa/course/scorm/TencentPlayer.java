/*
 * initData reads everything from Intent extras, fills the list with entry titles and loads the
 * first entry. After that, each tap set up in initAction calls open, which records the entry id
 * and loads baseUrl() plus the entry's href. absoluteUrl and baseUrl turn the player address into
 * the folder that hrefs are resolved against. Back, from the key or the toolbar arrow, goes
 * through commitProgress, which sends the counts once before the activity finishes.
 */
package com.pelnevo.ccfa.course.scorm;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.bean.ScormItem;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SCORM courseware player. Shows the pages of one SCORM package in a WebView with the package's
 * table of contents (extra "scorm_items") below it; tapping an entry opens its page, the first
 * one opens at start. Pages are addressed relative to the player address (extra "url"); a
 * relative player address is taken from the file server (MyConfig.photoUrl). On leaving, the
 * number of entries opened out of all entries is reported as the learning progress of the
 * courseware (courseProgress), as the other course players do.
 */
public class TencentPlayer extends TemplateActivity {

    private WebView scorm_webview;
    private ListView scorm_list;

    private String url;
    private String courseId;
    private int wareId;
    private int wareType;
    private List<ScormItem> scormItems;
    private Set<String> openedItems = new HashSet<>();
    private boolean committed = false;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_tencent_player;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Portrait unless the caller passes screenWay false; a missing extra counts as true.
        if (getIntent().getBooleanExtra("screenWay", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        scorm_webview = (WebView) findViewById(R.id.scorm_webview);
        scorm_list = (ListView) findViewById(R.id.scorm_list);
        WebSettings webSettings = scorm_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links the page follows load in this same WebView instead of leaving the app for a
        // browser.
        scorm_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        courseId = getIntent().getStringExtra("courseId");
        wareId = getIntent().getIntExtra("wareId", 0);
        wareType = getIntent().getIntExtra("WareType", 0);
        // Unchecked cast of the serialized list. A missing extra becomes an empty list, so later
        // loops and size checks need no null test.
        scormItems = (List<ScormItem>) getIntent().getSerializableExtra("scorm_items");
        if (scormItems == null) {
            scormItems = new ArrayList<>();
        }
        initToolBar(getIntent().getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        List<String> titles = new ArrayList<>();
        for (ScormItem item : scormItems) {
            titles.add(item.getTitle());
        }
        scorm_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // With no entries the player address itself is shown; with neither entries nor an address,
        // the WebView stays empty.
        if (scormItems.size() > 0) {
            open(0);
        } else if (url != null) {
            scorm_webview.loadUrl(absoluteUrl(url));
        }
    }

    @Override
    protected void initAction() {
        scorm_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
    }

    /**
     * Opens the page of one table-of-contents entry and counts the entry as learnt.
     */
    private void open(int position) {
        ScormItem item = scormItems.get(position);
        // openedItems is a set keyed by entry id, so reopening an entry does not raise the
        // progress count.
        openedItems.add(item.getId());
        // Example: a player address of upload/pkg/index.html and an href of sco1/a.html load
        // MyConfig.photoUrl followed by upload/pkg/sco1/a.html.
        scorm_webview.loadUrl(baseUrl() + item.getHref());
    }

    private String absoluteUrl(String address) {
        // Only http and https addresses are kept as they are; anything else, including a path with
        // a leading slash, gets MyConfig.photoUrl in front.
        if (address.startsWith("http://") || address.startsWith("https://")) {
            return address;
        }
        return MyConfig.photoUrl + address;
    }

    /**
     * The folder of the package: the player address itself, or its folder when it names a file.
     */
    private String baseUrl() {
        // A missing player address is treated as empty, so baseUrl does not dereference null.
        String base = absoluteUrl(url == null ? "" : url);
        if (base.endsWith("/")) {
            return base;
        }
        // The last path segment decides the case: upload/pkg/index.html has a dot and is cut back
        // to upload/pkg/, while upload/pkg has none and becomes upload/pkg/.
        String last = base.substring(base.lastIndexOf('/') + 1);
        if (last.contains(".")) {
            return base.substring(0, base.lastIndexOf('/') + 1);
        }
        return base + "/";
    }

    @Override
    public void onBackPressed() {
        // The report is made before super.onBackPressed finishes the activity, so the setResult
        // inside commitProgress reaches the caller.
        commitProgress();
        super.onBackPressed();
    }

    /**
     * Reports the entries opened so far (progress) out of all entries (allprogress), once.
     */
    private void commitProgress() {
        // committed stops a second report if back is pressed again, and a package without entries
        // reports nothing.
        if (committed || scormItems.size() == 0) {
            return;
        }
        committed = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", "" + courseId);
        params.put("recordId", "");
        params.put("wareId", wareId + "");
        // Example: 5 entries with 3 opened send allprogress 5 and progress 3; currentPage is
        // always 0 and recordId is empty.
        params.put("allprogress", scormItems.size() + "");
        params.put("progress", openedItems.size() + "");
        params.put("wareType", wareType + "");
        params.put("currentPage", "0");
        // Both callbacks are empty, so a failed report is neither retried nor shown.
        RequestVo requestVo = new RequestVo(this, 1, RequestUrl.courseProgress, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
            }

            @Override
            public void postError() {
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
        // The result is OK whenever a report was sent, whatever the server answers.
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        if (scorm_webview != null) {
            // Destroying the WebView releases what it holds together with the activity.
            scorm_webview.destroy();
        }
        super.onDestroy();
    }
}
