/*
 * initCenter configures the WebView and initData then sets the title and time and loads the body,
 * so the @BindView fields must already be bound when initCenter runs. The time extra is shown
 * exactly as passed; no formatting happens here.
 */
package com.pelnevo.ccfa.home.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;

/**
 * Shows one news article: the title ("newTitle"), the formatted release time ("time") and the
 * HTML body ("content") in a WebView. Relative addresses in the body (pictures) are resolved
 * against the file server.
 */
public class HtmlActivity extends TemplateActivity {
    @BindView(R.id.course_webView)
    WebView course_webView;
    @BindView(R.id.note_detail_title)
    TextView note_detail_title;
    @BindView(R.id.note_detail_time)
    TextView note_detail_time;

    @Override
    protected int centerLayoutId() {
        return R.layout.html_layout;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(getResources().getString(R.string.new_zixun));
        WebSettings webSettings = course_webView.getSettings();
        // With the wide viewport off, the page is laid out at the WebView's own width rather than
        // a desktop-width viewport.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void initData() {
        note_detail_title.setText(getIntent().getStringExtra("newTitle"));
        note_detail_time.setText(getIntent().getStringExtra("time"));
        String content = getIntent().getStringExtra("content");
        // The file server address is the base, so a relative picture path in the body loads from
        // there. A missing body gives an empty page, and no history URL is recorded.
        course_webView.loadDataWithBaseURL(MyConfig.photoUrl, content == null ? "" : content,
                "text/html", "utf-8", null);
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void onDestroy() {
        if (course_webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released with
            // the activity.
            course_webView.destroy();
        }
        super.onDestroy();
    }
}
