/*
 * Shows a course PDF and reports how far the learner has read it. initData reads the intent extras
 * and sets the orientation. Once storage write permission is held, either there or in
 * onRequestPermissionsResult, it downloads the file to a cache path under external storage, or for
 * offline content opens the given path directly; loadPage then hands the file to the PDF view. The
 * load, page-change and draw listeners share currentPosition, totalPosition and height_tem to
 * drive the page label and seek bar. Leaving through back or the toolbar posts progress to the
 * server, saves it locally when offline or on failure, and finishes; onDestroy deletes a
 * downloaded copy.
 */
package com.pelnevo.ccfa.course.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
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
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;
import com.pelnevo.mlearning.app.course.db.CourseVideoHelper;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PdfDocumentActivity extends TemplateActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {


    @BindView(R.id.pdf_view)
    PDFView pdf_view;
    @BindView(R.id.loadView)
    LoadingView loadView;
    @BindView(R.id.pdf_page_count)
    TextView pdf_page_count;
    @BindView(R.id.pdf_bottom_view)
    LinearLayout pdf_bottom_view;
    @BindView(R.id.pdf_controller_progress)
    SeekBar pdf_controller_progress;
    /**
     * Static, so it is shared by every instance of this activity; loadComplete overwrites it with
     * the computed resume page.
     */
    private static int page = 1;
    private String Url = "";
    /**
     * Relative to the external storage root; online files are saved here as filename plus ".pdf".
     */
    String dirName = "Android/data/com.pelnevo.ccfa/cache";//文件保存路径
    private String filename = "";
    String path;
    /**
     * Matched against the requestCode in onRequestPermissionsResult.
     */
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 10;
    private LoadingProgressDialog progressDialog;
    /**
     * Always the activity itself, which is why the dialog methods can cast it to Activity.
     */
    private Context context = this;
    private boolean isOffline = false;

    /**
     * True requests portrait, false requests landscape.
     */
    private boolean screenWay = true;
    /**
     * Reading progress as a percentage, used in loadComplete to pick the page to resume on.
     */
    private int learnProgress;
    private String uid;
    private String courseId;
    private int recordId;
    private int wareId;
    private int wareType;

    @Override
    protected void initData() {
        // The launching intent must carry extras, since every value below is read from getExtras()
        // without a null check on the bundle.
        screenWay = getIntent().getExtras().getBoolean("screenWay");
        if (screenWay) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Url = getIntent().getExtras().getString("url");
        // uid and courseId must hold integer text by the time CommitData runs, because they are
        // parsed there with Integer.valueOf.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        filename = getIntent().getExtras().getString("filename");
        isOffline = getIntent().getExtras().getBoolean("isOffline");
        learnProgress = getIntent().getExtras().getInt("progress");
        courseId = getIntent().getExtras().getString("courseId");
        wareId = getIntent().getExtras().getInt("wareId");
        wareType = getIntent().getExtras().getInt("WareType");
        Log.e("!!!", "url:" + Url);
        loadView.setLoadingText(context.getResources().getString(R.string.loading));
        pdf_view.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        loadView.setBackgroundColor(getResources().getColor(R.color.white));
        // Without write permission nothing loads here; onRequestPermissionsResult repeats the
        // same setup once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // Online: the cache path is built from filename, and Download reuses a file already at
            // that path instead of fetching it again.
            if (!isOffline) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + dirName + File.separator + filename + ".pdf";
                Download(Url);
            } else {
                loadView.setVisibility(View.GONE);
                // Offline: the url extra is itself the local file path, so nothing is downloaded
                // or, later, deleted.
                path = Url;
                loadPage();
            }
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        // height becomes the display height minus 56 dp converted to pixels, the space left for
        // pages; onLayerDrawn divides it by the page height.
        height -= DensityUtil.dp2px(context, 56);
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.pdf_activity_layout;
    }

    @Override
    public void onBackPressed() {
        // Back does not go through the default handling; CommitData sends progress and then
        // finishes the activity itself.
        CommitData(context);
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {

    }

    @Override
    protected void initAction() {
        pdf_controller_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.e("@@@", "onProgressChanged:" + progress);
                // Only user drags jump; the setProgress calls in onPageChanged report fromUser
                // false, so they do not feed back into jumpTo.
                if (b) {
                    // Progress is a 0-based page index, matching the max of nbPages - 1 set in
                    // loadComplete.
                    pdf_view.jumpTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The toolbar's click listener commits progress the same way as back.
        initToolBar(filename, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitData(context);
            }
        });
    }


    /**
     * Usable screen height in pixels, set once in initData.
     */
    int height;
    /**
     * How many whole pages of the last drawn height fit in height; 0 or 1 turns off the
     * end-of-document shortcut in onPageChanged.
     */
    int height_tem;
    private OnDrawListener onDrawListener = new OnDrawListener() {
        @Override
        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
            Log.e("@@@", "displayedPage:" + displayedPage + "pageHeight:" + pageHeight + "height:" + height);
            // Integer division after truncating pageHeight: with height 1752 and pageHeight 800.6,
            // this gives 1752 / 800 = 2.
            height_tem = height / (int) pageHeight;
        }
    };

    private OnPageScrollListener onPageScrollListener = new OnPageScrollListener() {
        @Override
        public void onPageScrolled(int page, float positionOffset) {

        }
    };

    private int currentPosition;
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            // page is 0-based, while currentPosition and the label are 1-based.
            currentPosition = page + 1;
            int pageCut = pageCount - currentPosition;//相差页数
            // When several pages fit on screen and the pages left are no more than fit, the last
            // pages are already visible, so reading counts as finished. Example: pageCount 10,
            // height_tem 2, page 7 gives currentPosition 8 and pageCut 2, so the label shows 10/10
            // and currentPosition becomes totalPosition.
            if (height_tem > 1 && pageCut <= height_tem) {//剩下倒数几页
                currentPosition = totalPosition;
                pdf_page_count.setText(pageCount + "/" + pageCount);
                pdf_controller_progress.setProgress(pdf_controller_progress.getMax());
            } else {
                pdf_page_count.setText(currentPosition + "/" + pageCount);
                // The seek bar keeps the 0-based index.
                pdf_controller_progress.setProgress(page);
            }
        }
    };
    private int totalPosition;
    private OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            // Total page count, sent as allprogress and used to clamp currentPosition in
            // CommitData.
            totalPosition = nbPages;
            // The max is the last 0-based index, so seek bar positions map straight to jumpTo.
            pdf_controller_progress.setMax(nbPages - 1);
            // Integer percentage of the page count, truncated: 50% of 12 pages gives 6 and jumps
            // to index 5, the sixth page; 33% of 10 pages gives 3.
            page = (learnProgress * nbPages) / 100;
            pdf_view.jumpTo(page - 1);
            pdf_view.getMeasuredHeight();
        }
    };



    /*
     *提交学习记录
     */
    private void CommitData(final Context context) {
        // Without network the record is saved locally first, but the request below is still sent.
        if (!SystemUtil.isNetworkConnected(context)) {
            saveCourseVideoModel(Integer.valueOf(courseId), recordId, Integer.valueOf(uid), wareId, wareType, currentPosition, totalPosition);
        }
        startProgressDialog();
        // Clamps the reported page so progress never exceeds the page count.
        if (currentPosition > totalPosition) {
            currentPosition = totalPosition;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", "" + courseId);
        // recordId is sent empty; only the locally saved record carries the field's value.
        params.put("recordId", "");
        params.put("wareId", wareId + "");
        params.put("allprogress", totalPosition + "");
        params.put("progress", currentPosition + "");
        params.put("wareType", wareType + "");
        params.put("currentPage", "0");//目前学习到的课件页码  （PDF ，Office）
        RequestVo requestVo = new RequestVo(this, 1, RequestUrl.courseProgress, params, new FerrisTaskListener() {

            @Override
            public void updata(Object t) {
                // Any result other than 1 saves the progress locally, but a response that fails to
                // parse is swallowed and saves nothing.
                stopProgressDialog();
                String result = t.toString();
                try {
                    JSONObject jobj = new JSONObject(result);
                    int ret = jobj.getInt("result");
                    if (ret != 1) {
                        saveCourseVideoModel(Integer.valueOf(courseId), recordId, Integer.valueOf(uid), wareId, wareType, currentPosition, totalPosition);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void postError() {
                stopProgressDialog();
                // A failed request keeps the progress by saving it locally.
                saveCourseVideoModel(Integer.valueOf(courseId), recordId, Integer.valueOf(uid), wareId, wareType, currentPosition, totalPosition);
            }
        });
        FerrisAsyncTask mnyTask = new FerrisAsyncTask(requestVo);
        mnyTask.startTask();
        // finish runs right after the task starts without waiting, so the callbacks above arrive
        // while the activity is finishing.
        finish();
    }

    //显示Progress
    private void startProgressDialog() {
        // The dialog is built once and reused; if show throws, the reference is dropped so the
        // next call builds a new one.
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        try {
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            progressDialog = null;
        }

    }

    //Progress隐藏
    private void stopProgressDialog() {
        // Dismisses only while the activity is not finishing; the reference is cleared after a
        // dismiss or an exception, but kept when finishing.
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
     * Downloads url to path with xUtils unless a file already exists there. On success the file is
     * opened through openDownload; on failure the spinner is hidden and nothing loads.
     */
    private void Download(String url) {
        Log.e("@@@", "url:" + url);
        Log.e("@@@", "path:" + path);
        File file = new File(path);
        if (file.exists()) {
            loadPage();
        } else {
            //下载接口
            HttpUtils http = new HttpUtils();
            http.download(url, path, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // openDownload rebuilds the same cache path from filename before loading.
                    openDownload();
                    loadView.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    loadView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    Log.e("@@@", current + "/" + total);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e("@@@", "msg:" + msg);
                    loadView.setVisibility(View.GONE);
                }
            });
        }

    }
    /**
     * Opens path as a file Uri on page 0 with the four listeners attached; the resume jump happens
     * later in loadComplete. Any exception while setting up the load is swallowed, leaving an
     * empty view.
     */
    private void loadPage() {
        try {
            if (learnProgress >= 100) {
                pdf_view.fromUri(Uri.fromFile(new File(path)))
                        .defaultPage(0)
                        .onLoad(onLoadCompleteListener)
                        .onPageChange(onPageChangeListener)
                        .onPageScroll(onPageScrollListener)
                        .onDraw(onDrawListener)
                        .load();
            } else {
                pdf_view.fromUri(Uri.fromFile(new File(path)))
                        .defaultPage(0)
                        .onLoad(onLoadCompleteListener)
                        .onPageChange(onPageChangeListener)
                        .onPageScroll(onPageScrollListener)
                        .onDraw(onDrawListener)
                        .load();
            }
        } catch (Exception e) {

        }
    }
    private void openDownload() {
        // Same path formula as in initData and onRequestPermissionsResult; all three must agree
        // for Download's existence check and onDestroy's delete to hit the saved file.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + dirName + File.separator + filename + ".pdf";
        loadPage();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's storage request is handled; other request codes are ignored.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {//如果是拒绝授权则提示，并指导用户如何开启权限
            // An empty grantResults means the request was interrupted, which is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isOffline) {
                    loadView.setVisibility(View.GONE);
                    path = Url;
                    loadPage();
                } else {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            File.separator + dirName + File.separator + filename + ".pdf";
                    Download(Url);
                }
            } else {
                // On denial only a hint is shown, and no document is loaded.
                Toast.makeText(context, R.string.open_setting, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("@@@", "page:" + pdf_view.getCurrentPage());
        // Downloaded copies are removed on destroy, so the next online view fetches the file
        // again; offline files belong to the caller and are kept.
        if (!isOffline) {//非离线
            FileUtils.deleteFile(path);//删除文件
        }
    }

     /*
     *  保存离线数据
     */
    private void saveCourseVideoModel(int courseId, int recordId, int uid, int wareId, int wareType, long position, long allposition) {
        // Positions arrive as long and are narrowed to int; the record is handed to
        // CourseVideoHelper.addCourseVideo for local storage.
        CourseVideoModel model = new CourseVideoModel();
        model.setCourseId(courseId);
        model.setWareId(wareId);
        model.setWareType(wareType);
        model.setRecordId(recordId);
        model.setProgress((int) position);
        model.setAllprogress((int) allposition);
        model.setUid(uid);
        CourseVideoHelper.addCourseVideo(context, model);
    }
}
