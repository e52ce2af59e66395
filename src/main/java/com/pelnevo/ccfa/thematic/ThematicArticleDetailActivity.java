/*
 * Shows one thematic paper. It fetches the paper's details using the studentPaperId intent extra,
 * fills the title, author and praise views, and then shows the paper body either in the WebView
 * or, when the play value ends in "/contents", as a downloaded PDF. The PDF path runs through
 * initPDF, an optional storage-permission round trip via onRequestPermissionsResult, then Download
 * and loadPage. These steps share the fields paperName, filename, mPath and Url, so getData must
 * have set paperName before initPDF builds the file name. Tapping the praise area posts an opt-in
 * request and redraws the count and icon from the reply; tapping the comment area opens the
 * comment list for the same paper.
 */
package com.pelnevo.ccfa.thematic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mingle.widget.LoadingView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThematicArticleDetailActivity extends TemplateActivity {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    @BindView(R.id.tv_articleTitle)
    TextView tv_articleTitle;
    @BindView(R.id.tv_authorDetail)
    TextView tv_authorDetail;


    @BindView(R.id.iv_praiseImg)
    ImageView iv_praiseImg;
    @BindView(R.id.tv_praiseNum)
    TextView tv_praiseNum;

    @BindView(R.id.iv_sumCommentImg)
    ImageView iv_sumCommentImg;
    @BindView(R.id.tv_sumComment)
    TextView tv_sumComment;

    @BindView(R.id.ll_praise)
    LinearLayout ll_praise;
    @BindView(R.id.ll_sumComment)
    LinearLayout ll_sumComment;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.pdf_view)
    PDFView pdf_view;
    @BindView(R.id.loadView)
    LoadingView loadView;
    @BindView(R.id.pdf_ll)
    LinearLayout pdf_ll;


    private Context context = this;
    /**
     * Directory under the external storage root where downloaded PDFs are kept; initPDF,
     * Download's isInCacheDir check, onRequestPermissionsResult and openDownload all build paths
     * from it.
     */
    String dirName = "Android/data/com.pelnevo.ccfa/cache/themic";
    /**
     * Set from paperName in initPDF, so the cached PDF is named after the paper title and a later
     * open of a paper with the same title finds the same file.
     */
    private String filename = "";//文件名
    String mPath;
    /**
     * Remote PDF URL kept between initPDF and onRequestPermissionsResult, because the download may
     * only start after the permission dialog returns.
     */
    String Url;//文档路径
    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage permission
     * reply.
     */
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 10;
    String paperName;
    /**
     * Paper id from the launching intent; 0 means none was passed, and getData, setOptIn and
     * addComment then send nothing.
     */
    private long studentPaperId = 0;//论文id


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_article_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        String title = context.getResources().getString(R.string.detail);
        this.initToolBar(title);

        // getLongExtra falls back to 0 when the extra is absent, which the request methods treat
        // as no paper.
        studentPaperId = this.getIntent().getLongExtra("studentPaperId", 0);

        // The detail request starts as soon as the toolbar is set; its results arrive later in the
        // listener's updata.
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        // Each tap sends one opt-in request; the praise views change only after the server reply
        // arrives.
        ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOptIn();
            }
        });

        ll_sumComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment list receives the same paper id, so it works on this paper.
                Intent intent = new Intent(ThematicArticleDetailActivity.this.activity, ThematicArticleCommentListActivity.class);
                intent.putExtra("studentPaperId", studentPaperId);
                ThematicArticleDetailActivity.this.startActivity(intent);

            }
        });
    }

    /**
     * Posts the paper id to the detail endpoint and handles the JSON reply in updata. A reply
     * whose result is not 1 shows its msg as a toast. With result 1, the data object fills the
     * header views and the file object decides how the body is shown. A missing key or malformed
     * JSON throws JSONException, which the catch only prints, so every step after the failing key
     * is skipped.
     */
    public void getData() {
        if (studentPaperId != 0) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("studentPaperId", String.valueOf(studentPaperId));
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themThesisDetail, params,
                    new FerrisTaskListener() {

                        @Override
                        public void updata(Object object) {
                            try {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                int result = jsonObject.getInt("result");
                                String msg = jsonObject.getString("msg");
                                if (result == 1) {
                                    String dataStr = jsonObject.getString("data");
                                    // getString does not return null, so this check only skips an
                                    // empty string; with data empty, paperName keeps its earlier
                                    // value (null on first load), and a later PDF file name is
                                    // then built from that value, e.g. "null.pdf".
                                    if (dataStr != null && !dataStr.isEmpty()) {
                                        JSONObject dataStrObject = new JSONObject(dataStr);
                                        paperName = dataStrObject.getString("paperName");
                                        // These two reads keep nothing, but a missing summary or
                                        // sumComment key still throws and stops the rest of this
                                        // handler.
                                        dataStrObject.getString("summary");
                                        dataStrObject.getLong("sumComment");
                                        long praise = dataStrObject.getLong("praise");
                                        String userName = dataStrObject.getString("userName");

                                        int myPraise = dataStrObject.getInt("myPraise");
                                        // A myPraise of 1 selects icon_praise_d; any other value
                                        // selects icon_praise.
                                        if (myPraise == 1) {
                                            iv_praiseImg.setImageResource(R.mipmap.icon_praise_d);
                                        } else {
                                            iv_praiseImg.setImageResource(R.mipmap.icon_praise);
                                        }

                                        tv_articleTitle.setText(paperName);
                                        // praise is a long passed to the thematic_praise format
                                        // string, e.g. praise 12 fills its placeholder with 12.
                                        tv_praiseNum.setText(String.format(getString(R.string.thematic_praise), praise));
                                        tv_authorDetail.setText(getString(R.string.thematic_author) + userName);

                                    }
                                    // The file object is read whenever result is 1, whether or not
                                    // data was filled.
                                    String file = jsonObject.getString("file");
                                    if (file != null && !file.isEmpty()) {
                                        JSONObject fileStrObject = new JSONObject(file);
                                        String play = fileStrObject.getString("play");
                                        fileStrObject.getString("filePath");

                                        // A play value ending in "/contents" is appended to the
                                        // configured host and shown as a PDF; any other value is
                                        // loaded directly in the WebView. E.g. play
                                        // "/paper/7/contents" goes to initPDF as the host string
                                        // followed by "/paper/7/contents".
                                        if (!play.endsWith("/contents")) {
                                            setWebViewData(play);
                                        } else {
                                            webView.setVisibility(View.GONE);
                                            pdf_ll.setVisibility(View.VISIBLE);
                                            String url = com.pelnevo.ccfa.MyConfig.host("http://study.example") + play;
                                            initPDF(url);
                                        }
                                    }
                                } else {
                                    Toast.makeText(ThematicArticleDetailActivity.this.activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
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

    /**
     * Starts loading the URL, then attaches a WebViewClient so that link navigation stays inside
     * this WebView. It also turns on zoom, wide viewport, overview mode, file access, DOM storage
     * and JavaScript, with caching off.
     */
    private void setWebViewData(String url) {
        webView.loadUrl(url);


        webView.setWebViewClient(new WebViewClient() {
            //页面开始加载时

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            //页面加载完成时
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Empty override, so load errors produce no message or retry here.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });


        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * Posts the paper id to the opt-in endpoint. The reply's optInCount and thumbStatus redraw the
     * count and icon only when both result and status are 1. A result other than 1 shows msg as a
     * toast, and a status other than 1 leaves the views unchanged.
     */
    public void setOptIn() {
        if (studentPaperId != 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("studentPaperId", String.valueOf(studentPaperId));
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themThesisOptIn, params,
                    new FerrisTaskListener() {

                        @Override
                        public void updata(Object object) {
                            try {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                int result = jsonObject.getInt("result");
                                String msg = jsonObject.getString("msg");
                                if (result == 1) {
                                    int status = jsonObject.getInt("status");
                                    int optInCount = jsonObject.getInt("optInCount");
                                    int thumbStatus = jsonObject.getInt("thumbStatus");
                                    if (status == 1) {
                                        tv_praiseNum.setText(String.format(getString(R.string.thematic_praise), optInCount));
                                        if (thumbStatus == 1) {
                                            iv_praiseImg.setImageResource(R.mipmap.icon_praise_d);
                                        } else {
                                            iv_praiseImg.setImageResource(R.mipmap.icon_praise);
                                        }
                                    }

                                } else {
                                    Toast.makeText(ThematicArticleDetailActivity.this.activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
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


    /**
     * Posts the comment text for this paper and shows the server's msg as a toast whether or not
     * result is 1; nothing on screen is refreshed.
     */
    public void addComment(String content) {
        if (studentPaperId != 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("studentPaperId", String.valueOf(studentPaperId));
            params.put("content", content);
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themAddComment, params,
                    new FerrisTaskListener() {

                        @Override
                        public void updata(Object object) {
                            try {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                int result = jsonObject.getInt("result");
                                String msg = jsonObject.getString("msg");
                                if (result == 1) {
                                    Toast.makeText(ThematicArticleDetailActivity.this.activity, msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ThematicArticleDetailActivity.this.activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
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


    /**
     * Builds the target file path from paperName and dirName and stores the remote URL in Url. If
     * write-storage permission is already granted it starts Download at once; otherwise it asks
     * for the permission and lets onRequestPermissionsResult continue. E.g. paperName "Intro"
     * gives the external storage root, then dirName, then "Intro.pdf".
     */
    private void initPDF(String path) {
            loadView.setLoadingText("加载中");
            pdf_view.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            loadView.setBackgroundColor(getResources().getColor(R.color.white));
            filename = paperName;
            mPath = new StringBuilder(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()).append(File.separator).append(dirName)
                    .append(File.separator)
                    .append(filename + ".pdf").toString();


            Url = path;

            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Download(Url);
            }

    }


    /**
     * Shows the PDF at mPath, downloading it first when absent. A path that does not resolve
     * inside the cache directory stops here with the loader hidden and nothing shown. An existing
     * file is shown at once with no network request.
     */
    private void Download(String url) {
        Log.e("@@@", "url:" + url);
        Log.e("@@@", "path:" + mPath);
        if (!isInCacheDir(mPath)) {
            loadView.setVisibility(View.GONE);
            return;
        }
        File file = new File(mPath);
        if (file.exists()) {
            loadView.setVisibility(View.GONE);
            loadPage();
        } else {
            HttpUtils http = new HttpUtils();
            // HttpUtils runs the download in the background and reports through these callbacks:
            // onStart shows the loader, onSuccess displays the file, and onFailure only hides the
            // loader, leaving the PDF area empty.
            http.download(url, mPath, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    openDownload();
                    loadView.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    loadView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    loadView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Resolves both the cache directory and the given path to canonical form, which follows "..",
     * and returns true only when the path lies strictly below the directory. E.g. a title of
     * "../x" resolves to x.pdf in the parent of themic and gives false. The directory itself also
     * gives false because of the trailing separator. An IOException during resolution gives false.
     */
    private boolean isInCacheDir(String path) {
        try {
            File base = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + dirName).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code from initPDF is handled. A grant rebuilds mPath from filename and
        // resumes the download of the saved Url; a denial only shows a toast asking the user to
        // allow the permission in settings.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults array, which an interrupted permission dialog can deliver,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                mPath = new StringBuilder(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()).append(File.separator).append(dirName)
                        .append(File.separator).append(filename + ".pdf")
                        .toString();
                Download(Url);
            } else {
                Toast.makeText(this, "请在设置中打开本程序权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds mPath from the same filename and dirName that initPDF used, so it names the file
     * the download just wrote.
     */
    private void openDownload() {
        mPath = new StringBuilder(Environment.getExternalStorageDirectory()
                .getAbsolutePath()).append(File.separator).append(dirName)
                .append(File.separator)
                .append(filename + ".pdf").toString();
        loadPage();
    }


    /**
     * Opens the local file in the PDFView at the first page; any exception while loading is
     * dropped, leaving the view empty.
     */
    private void loadPage() {
        try {
            pdf_view.fromUri(Uri.fromFile(new File(mPath)))
                    .defaultPage(0)
                    .load();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
