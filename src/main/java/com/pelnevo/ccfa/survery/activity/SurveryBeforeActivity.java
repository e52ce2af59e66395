/*
 * Shows a survey's intro screen before the user enters it. On start it reads the survey id, title
 * and paper state from the intent. After a delay it requests the brief from the server and parses
 * it with Gson. From the brief it fills the purpose HTML into a WebView, a start or end time, and
 * per-type question counts. The action image either asks the server to enter the survey (paper
 * state 0) or opens the survey at once; both paths end in intoSurvery, which starts SurveryExam
 * and finishes this screen.
 */
package com.pelnevo.ccfa.survery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.bean.SurveryDetail;
import com.pelnevo.ccfa.survery.bean.SurveryQuestionType;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveryExamDetail;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveryBeforeActivity extends TemplateActivity {
    /**
     * Created lazily by startProgressdialog and set to null after a dismiss, so the next show
     * builds a fresh dialog.
     */
    private LoadingProgressDialog mProgressDialog;

    /**
     * Taken from the intent, 0 when absent; sent as the researchId parameter of the brief request.
     */
    private int mResearchId;

    private int type;

    private String title;

    /**
     * Set when the brief response arrives; initView and the click handler read it afterwards.
     */
    private SurveryDetail mSurveryDetail;
    /**
     * Per the comments in initView, 0 means not started and 1 means ended. Any other value shows
     * no time line, uses the "done" image and opens the survey directly on click.
     */
    private int mPaperState;

    /**
     * This and the other annotated view fields are filled by ButterKnife.bind in onCreate and are
     * null before that call.
     */
    @BindView(R.id.survery_content_tv)
    WebView survery_content_tv;

    @BindView(R.id.survery_time_tv)
    TextView survery_time_tv;

    @BindView(R.id.go_to_research_img)
    ImageView go_to_research_img;

    @BindView(R.id.survery_raing_count)
    TextView survery_raing_count;

    @BindView(R.id.survery_zhu_count)
    TextView survery_zhu_count;

    @BindView(R.id.survery_multi_count)
    TextView survery_multi_count;

    @BindView(R.id.survery_single_count)
    TextView survery_single_count;

    @BindView(R.id.survery_beforeNotice_time_type)
    TextView mSurveryBeforeNoticeTimeType;

    @BindView(R.id.survery_details)
    LinearLayout mSurveryDetails;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_research_before_layout;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Intent extras must be read first, because getData sends mResearchId.
        getIntentExtra();
        getData();
    }

    private void getData() {
        startProgressdialog();
        // The request is posted after refreshTime on the Handler of the calling thread's looper,
        // and the loading dialog is shown before the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("researchId", mResearchId + "");
                RequestVo requestVo = new RequestVo(SurveryBeforeActivity.this, 1, "/mobile/questionnaire/myQuest/brief", params,
                        new FerrisTaskListener() {
                            @Override
                            public void updata(Object object) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<SurveryDetail>() {
                                }.getType();
                                // A result of 1 means success. Any other value only hides the
                                // dialog and leaves the views as laid out.
                                mSurveryDetail = gson.fromJson(object.toString(), type);
                                if(mSurveryDetail.getResult()==1){
                                    int researchId = mSurveryDetail.getResearchId();
                                    // The id passed on comes from the response, not from the
                                    // intent, and is the one later sent to the enter request.
                                    initView(researchId);
                                }else {
                                    stopProgressDialog();
                                }

                            }
                            @Override
                            public void postError() {
                                // On a network error only the dialog is hidden; the request is not
                                // retried.
                                stopProgressDialog();
                            }
                        });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    private void initView(final int researchId) {
        // A stored value of 1 selects the English action images; any other value, including the
        // default 0, selects the default ones.
        int lan = (int) SPUtil.getParam(activity , "language_new" , 0);
        if (mSurveryDetail != null) {
            String html = mSurveryDetail.getPurpose();
            Html.fromHtml(html);
            initView(html, survery_content_tv);
            // State 0 shows the start time, state 1 the end time, both formatted like "yyyy-MM-dd
            // HH:mm:ss".
            if(mPaperState==0){
                //未开始
                mSurveryBeforeNoticeTimeType.setText(getString(R.string.survery_before_begin_time));
                survery_time_tv.setText(DateUtil.getDateToString(mSurveryDetail.getResearchStartTime(), "yyyy-MM-dd HH:mm:ss"));
            }else if(mPaperState==1){
                //已结束
                mSurveryBeforeNoticeTimeType.setText(getString(R.string.survery_before_end_time));
                survery_time_tv.setText(DateUtil.getDateToString(mSurveryDetail.getResearchEndTime(), "yyyy-MM-dd HH:mm:ss"));
            }

            List<SurveryQuestionType> data = mSurveryDetail.getData();
            // Each entry's questionType picks the counter: 0 fills survery_single_count, 1
            // survery_multi_count, 2 survery_zhu_count, 3 survery_raing_count. Unknown types are
            // skipped, and a repeated type overwrites the earlier count.
            for (int i = 0; i < data.size(); i++) {
                switch (data.get(i).getQuestionType()) {
                    case 0:
                        survery_single_count.setText(data.get(i).getQuestionCount()+ "");
                        break;
                    case 1:
                        survery_multi_count.setText(data.get(i).getQuestionCount() + "");
                        break;
                    case 2:
                        survery_zhu_count.setText(data.get(i).getQuestionCount() + "");
                        break;
                    case 3:
                        survery_raing_count.setText(data.get(i).getQuestionCount() + "");
                        break;
                    default:
                        break;
                }
            }

            if (lan == 1) {
                Glide.with(SurveryBeforeActivity.this)
                        .load((mPaperState==0?R.drawable.img_me_research_undo_en:R.drawable.img_me_research_done_en))
                        .into(go_to_research_img);
            }else {
                Glide.with(SurveryBeforeActivity.this)
                        .load((mPaperState==0?R.drawable.img_me_research_undo:R.drawable.img_me_research_done))
                        .into(go_to_research_img);
            }

            // Hidden before the listener is set; the enter request shows the dialog again when
            // tapped.
            stopProgressDialog();
            go_to_research_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //问卷
                    if(mPaperState==0){
                        // A survey that has not started must first be entered on the server, using
                        // the id captured from the brief response.
                        isGoinSurvery(researchId);
                    }else{
                        // Any other state opens the survey straight away with values from the
                        // loaded brief.
                        String researchTitle = mSurveryDetail.getResearchTitle();
                        int researchId = mSurveryDetail.getResearchId();
                        int isGoin = mSurveryDetail.getIsGoIn();
                        intoSurvery(researchId, researchTitle, isGoin);
                    }
                }
            });
        }
    }

    private void isGoinSurvery(final int researchId) {
            startProgressdialog();
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("researchId", researchId + "");
                    RequestVo requestVo = new RequestVo(SurveryBeforeActivity.this, 1, "/mobile/questionnaire/myQuest/goin", params,
                            new FerrisTaskListener() {
                                @Override
                                public void updata(Object object) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<SurveryExamDetail>() {
                                    }.getType();
                                    SurveryExamDetail surveryExamDetail = gson.fromJson(object.toString(), type);
                                    // On success the survey opens with title, id and isGoIn from
                                    // the brief, not from this response. On failure the server
                                    // message is shown as a toast.
                                    if (surveryExamDetail.getResult() == 1) {
                                        String researchTitle = mSurveryDetail.getResearchTitle();
                                        int researchId = mSurveryDetail.getResearchId();
                                        int isGoin = mSurveryDetail.getIsGoIn();
                                        intoSurvery(researchId, researchTitle, isGoin);

                                    }else {
                                        Utils.MyToast(surveryExamDetail.getMsg());
                                        stopProgressDialog();
                                    }

                                }
                                @Override
                                public void postError() {
                                    stopProgressDialog();
                                }
                            });
                    new FerrisAsyncTask(requestVo).startTask();
                }
            }, refreshTime);
        }

    private void intoSurvery(int researchId, String researchTitle, int isGoin) {
        // Both callers can arrive here with the dialog showing, so it is hidden before leaving.
        stopProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("researchId", researchId);
        intent.putExtra("title", researchTitle);
        intent.putExtra("isAllowToSubmit", true);
        intent.putExtra("isGoin", isGoin);
        intent.putExtra("paperState",mPaperState);
        intent.setClass(SurveryBeforeActivity.this, SurveryExam.class);
        startActivity(intent);
        // This screen is removed, so going back from the survey skips the intro.
        finish();
    }

    private void getIntentExtra() {
        // researchId falls back to 0, but the other three reads call getExtras directly, so the
        // intent must carry an extras bundle.
        mResearchId = getIntent().getIntExtra("researchId", 0);
        type = getIntent().getExtras().getInt("type");
        title = getIntent().getExtras().getString("title");
        mPaperState = getIntent().getExtras().getInt("paperState");
    }

    @Override
    protected void initData() {
        initToolBar(title);
    }

    @Override
    protected void initAction() {

    }

    public void startProgressdialog() {
         // An existing dialog is reused. Show is skipped while finishing, and a failing show drops
         // the reference so a new dialog is built next time.
         if (mProgressDialog == null) {
            mProgressDialog = LoadingProgressDialog.createDialog(this);
            mProgressDialog.setMessage(getString(R.string.progress_dialog));
            mProgressDialog.setCancelable(false);
        }
        try {
            if(!isFinishing()){
                mProgressDialog.show();
            }
        }catch (Exception e){
            mProgressDialog = null;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void stopProgressDialog() {
        // Dismisses only while the activity is not finishing; otherwise the reference is kept.
        if (mProgressDialog != null) {
            try{
                if(!isFinishing()){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }catch (Exception e){
                mProgressDialog = null;

            }

        }
    }

    /**
     * Set to this activity when the instance is built; used for the sp-to-px conversion of the
     * default font size.
     */
    private Context context = SurveryBeforeActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are bound once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    /**
     * Loads the survey purpose into the WebView. It rewrites static paths, undoes HTML escaping,
     * filters tags through cleanHtml and wraps the result in a minimal UTF-8 page before loading
     * it.
     */
    private void initView(String content, final WebView course_webView) {
        //声明WebSettings子类
        WebSettings webSettings = course_webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据

        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setBuiltInZoomControls(true);
        //support zoom
        webSettings.setUseWideViewPort(true);//将图片调整到合适的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置文本缩放
        webSettings.setTextZoom(150);
        // 设置默认文字尺寸
        webSettings.setDefaultFontSize(DensityUtil.sp2px(context,12));
        //3.支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);


        String s = strReplace(content);
        // Order matters: "&amp;lt;" first becomes "&lt;" here, and then "<" at the next step.
        String s1 = s.replaceAll("\\&amp;", "&");
        String s2 = s1.replaceAll("&lt;", "<");
        String s3 = s2.replaceAll("&gt;", ">");
        String s4 = s3.replaceAll("&#39;", "'");
        String s5 = s4.replaceAll("&quot;", "\"");
        // A second pass turns entities that were double-escaped, such as "&amp;lt;", fully back
        // into text.
        String s6 = s5.replaceAll("&amp;", "&");
        // The regex matches a plain double quote, so class="a" becomes class='a' before the HTML
        // is filtered.
        String s7 = cleanHtml(s6.replaceAll("\\\"", "'"));
        Log.e("content", s7);

        StringBuffer sb = new StringBuffer();
        sb.append("<html><head>");
        sb.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
        sb.append("<title>web</title></head><body>");
        sb.append(s7);
        sb.append("</body></html>");

        // The page is loaded straight from the built string as UTF-8 text/html.
        course_webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        /*
         * 设置WebViewClient类 WebViewClient这个类主要帮助WebView处理各种通知、请求事件
         */
        course_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link, so the purpose page
                // stays shown.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) { // 处理网络请求网页时发生的错误
                // On a load error the body is replaced through a javascript: URL, which depends on
                // JavaScript being enabled above.
                showError(course_webView);
            }

        });

        // 设置WebChromeClient类
        course_webView.setWebChromeClient(new WebChromeClient() {

            // 处理javascript中的alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // 处理javascript中的confirm
            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            // 处理javascript中的prompt
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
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
    }

    /**
     * Replaces the page body with a fixed message by running a javascript: URL in the given
     * WebView.
     */
    private void showError(WebView course_webView) {
        String errorHtml = "哎呀，页面找不到了。";
        course_webView.loadUrl("javascript:document.body.innerHTML=\"" + errorHtml + "\"");
    }

    /**
     * Keeps the relaxed whitelist plus font, video, audio and source tags with the listed
     * attributes. Media src values must use http or https; Jsoup.clean drops src values with any
     * other protocol.
     */
    private String cleanHtml(String html) {
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("font", "video", "audio", "source")
                .addAttributes(":all", "style", "class", "align")
                .addAttributes("font", "color", "size", "face")
                .addAttributes("video", "src", "controls", "poster", "width", "height")
                .addAttributes("audio", "src", "controls")
                .addAttributes("source", "src", "type")
                .addProtocols("video", "src", "http", "https")
                .addProtocols("audio", "src", "http", "https")
                .addProtocols("source", "src", "http", "https");
        return Jsoup.clean(html, whitelist);
    }

    /**
     * Every "/server/static/" becomes MyConfig.photoUrl, e.g. "/server/static/a.png" becomes
     * photoUrl followed by "a.png". Text holding "/server/static" without the trailing slash
     * passes the check but is left unchanged.
     */
    private String strReplace(String str) {
        String con = str;
        if (str.indexOf("/server/static") != -1) {
            con = str.replaceAll("/server/static/", MyConfig.photoUrl);
        }
        return con;
    }
}
