/*
 * Shows one courseware item from a list in a WebView and lets the user step to the previous or
 * next item. onCreate builds the views through initView, which sets up the WebView, registers the
 * JavaScript bridge and loads the "url" extra. It then reads the user id from preferences and the
 * list, position, course id and record id from the intent extras. Stepping changes lastPosition
 * and calls play, which finishes this screen and opens either a new CoursewareActivity or
 * VideoPlayer for that item. The whole list and the new position are passed along, so the next
 * screen can keep stepping. Bad URLs and load errors replace the page body with a message.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;
import com.pelnevo.mlearning.app.course.ControlPopupWindow;
import com.pelnevo.mlearning.app.course.VideoPlayer;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class CoursewareActivity extends Activity {
    /**
     * Headers sent with the first load only; later navigations in shouldOverrideUrlLoading call
     * loadUrl without them.
     */
    Map<String, String> extraHeaders;
    TextView title;
    ImageView back;
    private Context context = this;
    private WebView course_webView;
    private CoursewareJSObject coursewareJSObject;
    /**
     * Touch coordinates saved on ACTION_DOWN and ACTION_UP by the WebView touch listener.
     */
    private int downX, upX, downY, upY;
    private ControlPopupWindow controlPopupWindow;
    private RelativeLayout control_ll;
    /**
     * Index into coursewareItems of the item on screen; the previous and next handlers keep it
     * between 0 and size()-1.
     */
    private int lastPosition;
    private TextView pre_btn, next_btn;
    private List<CoursewareItem> coursewareItems;
    private String url;
    private String uid;
    private String courseId;
    private int recordId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_common_layout);
        initView();
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        url = getIntent().getExtras().getString("url");
        coursewareItems = (List<CoursewareItem>) getIntent().getExtras().getSerializable("coursewareItems");
        lastPosition = getIntent().getExtras().getInt("lastPosition");
        courseId = getIntent().getExtras().getString("courseId");
        recordId = getIntent().getExtras().getInt("recordId");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        control_ll=(RelativeLayout)findViewById(R.id.control_ll);
        pre_btn=(TextView) findViewById(R.id.pre_btn);
        next_btn=(TextView) findViewById(R.id.next_btn);

        if (getIntent().hasExtra("title")){
            title.setText(getIntent().getStringExtra("title"));
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        pre_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 only a toast is shown, so the index never goes below zero.
                if (lastPosition==0){
                    Toast.makeText(context, "已经是第一个了", Toast.LENGTH_SHORT).show();
                }else{
                    lastPosition--;
                    play(lastPosition);
                }
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last index only a toast is shown. For example, with 5 items and
                // lastPosition 3, a press moves to 4 and calls play(4); a further press only shows
                // the toast.
                if (lastPosition==(coursewareItems.size()-1)){
                    Toast.makeText(context, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                }else{
                    lastPosition++;
                    Log.e("@@@","lastPosition:"+lastPosition);
                    play(lastPosition);
                }
            }
        });

        // Reads the same "url" extra that onCreate later stores in the url field; this local copy
        // is the one that gets loaded.
        String HOMEPAGE = getIntent().getStringExtra("url");
        course_webView = (WebView) findViewById(R.id.course_webView);
        WebSettings webSettings = course_webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setAllowFileAccess(true);//启用或禁用WebView访问文件数据
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//页面缩放模式
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(20);//设置默认字体大小.
        webSettings.setPluginState(WebSettings.PluginState.ON);//设置是否支持Plugins插件

        //添加js交互接口类，别名 coursewareJSObject
        coursewareJSObject = new CoursewareJSObject(context);
        // Lets page scripts call the @JavascriptInterface methods of CoursewareJSObject through
        // the global name "coursewareJSObject".
        course_webView.addJavascriptInterface(coursewareJSObject, "coursewareJSObject");

        if (!HOMEPAGE.startsWith("http://") && !HOMEPAGE.startsWith("https://")) {
            HOMEPAGE = "http://" + HOMEPAGE;
        }
        URL url = null;
        try {
            url = new URL(HOMEPAGE);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // URL parsing failed, so nothing is loaded and the error text is injected instead.
        if (url == null) {
            course_webView.stopLoading();
            showError();
        } else {
            extraHeaders = new HashMap<String, String>();
            extraHeaders.put("UserAgent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:48.0) Gecko/20100101 Firefox/48.0");
            course_webView.loadUrl(HOMEPAGE, extraHeaders);//加载url
        }

        /**设置Web视图**/
        course_webView.setWebViewClient(new WebViewClient() {
            // Loads every link in this same WebView; returning true tells the WebView the
            // navigation is already handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                return true;
            }

            // Sets the user agent string again at the start of every page load, so all navigations
            // after the first one use it too.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //修改UserAgent 模拟浏览器
                view.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64; rv:48.0) Gecko/20100101 Firefox/48.0");
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onLoadResource(WebView view, String url){
                super.onLoadResource(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError();
            }
        });

        course_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        //webview视图中添加触屏事件
        course_webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the positions are stored. Returning false leaves the event unconsumed, so
                // the WebView still scrolls and zooms.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    if(Math.abs(upX-downX)<=5&&Math.abs(upY-downY)<=5) {
                    }
                }
                return false;
            }
        });
    }
    //显示底部菜单
    private void showControl(){
        // Opens a ControlPopupWindow whose callback steps through the list. Content 0 means
        // previous and any other value means next, with the same bounds checks as pre_btn and
        // next_btn.
        controlPopupWindow=new ControlPopupWindow(context, new ControlPopupWindow.TalkBackI() {
            @Override
            public void content(int content) {
                if (content==0){
                    if (lastPosition==0){
                        Toast.makeText(context, "已经是第一个了", Toast.LENGTH_SHORT).show();
                    }else{
                        lastPosition--;
                        play(lastPosition);
                    }
                }else{
                    if (lastPosition==(coursewareItems.size()-1)){
                        Toast.makeText(context, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                    }else{
                        lastPosition++;
                        Log.e("@@@","lastPosition:"+lastPosition);
                        play(lastPosition);
                    }

                }
            }
        });
        //显示PopupWindow
        controlPopupWindow.showAtLocation((View) findViewById(R.id.course_webView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 这个内部类，就是用来进行交互的核心类
    public class CoursewareJSObject {
        private Context context;
        // 构造函数
        public CoursewareJSObject(Context context) {
            this.context = context;
        }

        // 参数progress由js调用该方法时传递，弹出提示并打印日志
        @JavascriptInterface
        public String JsCallAndroid(int progress) {
            // Shows a toast and logs the progress sent by the page, then returns a fixed string to
            // the JavaScript caller.
            Toast.makeText(context, "JsCallAndroid", Toast.LENGTH_SHORT).show();
            Log.e("@@@", "progress:" + progress);
            //这里实现我们的html5界面中进行传值给android原生
            return "JS call Andorid";
        }

    }

    /**
     * Reads the URL and type from item lastPosition, taking the first entry of its data list, so
     * that list must not be empty. Type 1 restarts this activity for the item, type 2 opens
     * VideoPlayer, and any other type leaves this screen open. In each opened case the current
     * screen is finished, so stepping replaces screens instead of stacking them.
     */
    private void play(int position){
        String url = coursewareItems.get(lastPosition).getCoursewareItemDetailObject().getDataList().get(0).getConvertfileurl();
        int type = coursewareItems.get(lastPosition).getType();
        switch (type){
            case 1:
               finish();
                Intent intent = new Intent();
                intent.setClass(context, CoursewareActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", coursewareItems.get(position).getWareName());
                intent.putExtra("coursewareItems", (Serializable) coursewareItems);
                intent.putExtra("lastPosition",lastPosition);
                intent.putExtra("courseId",courseId);
                intent.putExtra("recordId",recordId);
                startActivity(intent);
                break;
            case 2:
                finish();
                DownloadInfo downloadInfo=CourseDownloadHelper.findByDownloadUrl(context,DownloadInfo.class,url,
                        uid);
                // A download record whose status is 0 sends the saved file path as "url".
                // Otherwise the remote URL is sent, together with isShowControl set to true.
                if (downloadInfo!=null&&downloadInfo.getStatus()==0){
                    String fileSavePath=downloadInfo.getFileSavePath();
                    url=fileSavePath;
                    Intent intentVideo = new Intent();
                    intentVideo.setClass(context, VideoPlayer.class);
                    intentVideo.putExtra("url", url);
                    intentVideo.putExtra("progress",coursewareItems.get(position).getProgress());
                    intentVideo.putExtra("recordId",recordId);
                    intentVideo.putExtra("WareType",coursewareItems.get(position).getWareType());
                    intentVideo.putExtra("wareId",coursewareItems.get(position).getWareId());
                    intentVideo.putExtra("courseId",courseId);
                    intentVideo.putExtra("coursewareItems", (Serializable) coursewareItems);
                    intentVideo.putExtra("lastPosition",lastPosition);
                    startActivity(intentVideo);
                }else{
                    Intent intentVideo = new Intent();
                    intentVideo.setClass(context, VideoPlayer.class);
                    intentVideo.putExtra("progress",coursewareItems.get(position).getProgress());
                    intentVideo.putExtra("recordId",recordId);
                    intentVideo.putExtra("WareType",coursewareItems.get(position).getWareType());
                    intentVideo.putExtra("wareId",coursewareItems.get(position).getWareId());
                    intentVideo.putExtra("url",url);
                    intentVideo.putExtra("courseId",courseId);
                    intentVideo.putExtra("coursewareItems", (Serializable) coursewareItems);
                    intentVideo.putExtra("isShowControl",true);
                    intentVideo.putExtra("lastPosition",lastPosition);
                    startActivity(intentVideo);
                }

                break;
        }
    }

    /*
     * 复写此方法可以拦截到物理按键
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isEnd = false;
        // The back key is consumed here and only finishes the activity; all other keys get the
        // default handling.
        if (keyCode == event.KEYCODE_BACK) {//拦截返回键
            back();
            isEnd = true;
        } else {
            isEnd = super.onKeyDown(keyCode, event);
        }
        return isEnd;
    }


    /*
     * 当你从一个界面返回到另一个界面应该执行的方法
     */
    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView together with the activity so that its page and bridge do not
        // outlive the screen.
        if (course_webView != null) {
            course_webView.destroy();
        }
    }

    private void showError() {
        // Uses a javascript: URL to overwrite the body of whatever document is currently loaded
        // with a fixed message.
        course_webView.loadUrl("javascript:document.body.innerHTML=\"哎呀，页面找不到了。\"");
    }
}
