/*
 * Runs a search screen whose four result tabs share one ListView, search box, pull-to-refresh and
 * load-more footer. The field type holds the active tab (3, 6, 7 or 10). Tab buttons swap the list
 * adapter. Enter, pull-to-refresh and reaching the list end dispatch on type, either to getData,
 * which sends type as the search flag, or to getKnowledge. Each tab owns a result list and a page
 * index: mode 0 reloads page 1, mode 1 appends the next page, and an empty append steps the index
 * back. A broadcast receiver feeds download progress into knowledge rows until onDestroy.
 */
package com.pelnevo.ccfa.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.libray.Internet.Json.JsonParser;
import com.example.libray.UI.LoadMore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyKnowledgeListAdapter;
import com.pelnevo.ccfa.certificate.CertificateDetailActivity;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.activity.CoursewareActivity;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.course.bean.CourseSearchBean;
import com.pelnevo.ccfa.course.fragment.adapter.CourseSearchAdapter;
import com.pelnevo.ccfa.home.fragment.adapter.KnowledgeSearchListAdapter;
import com.pelnevo.ccfa.home.fragment.adapter.SearchThematicAdapter;
import com.pelnevo.ccfa.home.fragment.adapter.SearchTrainAdapter;
import com.pelnevo.ccfa.home.fragment.bean.TrainBean;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.knowledge.KnowledgeListBean;
import com.pelnevo.ccfa.thematic.TeachSignUpActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterDetailActivity;
import com.pelnevo.ccfa.thematic.bean.ThematicCenterBean;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:首页搜索
 */

public class HomeSearchActivity extends TemplateActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.search_edt)
    EditText searchEdt;

    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn4)
    TextView btn4;

    @BindView(R.id.btn5)
    TextView btn5;
    /**
     * Pull-to-refresh container. Its spinner is turned off in onRefresh itself and again in every
     * page-1 response and every error callback.
     */
    @BindView(R.id.search_refresh)
    PulltoRefresh search_refresh;
    /**
     * Single list shared by all tabs. The adapter currently attached decides which result list its
     * positions index into. Positions past the data, such as the footer row, are skipped by the
     * click handlers.
     */
    @BindView(R.id.list)
    ListView list;

    /**
     * Load-more footer, created lazily by getFooterView and reused. It is shown when a next-page
     * request starts and hidden by the append branches of that request's callbacks.
     */
    private LoadMore footer;

    /**
     * Active tab: 3 for courses, 6 for trainings, 7 for themes and 10 for knowledge, matching the
     * adapters attached in onClick. It starts at 3, so the first search in initData targets
     * courses. Listeners read it when the event happens, and searchHandler reads it when its
     * message is handled, not when the request was sent.
     */
    private int type=3;

    private LoadingProgressDialog mLoadingProgressDialog;
    private List<Map<String, Object>> dataList=new ArrayList<>();


    /**
     * 精品课程
     */
    private CourseSearchAdapter mCourseAdapter;
    /**
     * Course results backing mCourseAdapter. A page-1 response empties and refills it, and a later
     * page is appended. Item clicks use list positions as indices into it.
     */
    private List<CourseSearchBean> mClassBeans = new ArrayList<>();
    /**
     * 精品课程页数
     *
     */
    private int mCoursePageIndex = 1;
    /**
     * 标题
     */
    private String mTitle;


    /**
     * 培训
     */
    private SearchTrainAdapter mTrainAdapter;
    /**
     * Training results backing mTrainAdapter. They are replaced or appended the same way as the
     * course list, and clicked positions index into it.
     */
    private List<TrainBean> mTrainBeans = new ArrayList<>();
    /**
     * 培训页数
     *
     */
    private int mTrainPageIndex = 1;

    /**
     * 专题
     */
    private int mZhuantiPageIndex = 1;
    /**
     * Theme results adapter. It receives the one-third screen width computed in initData.
     */
    private SearchThematicAdapter searchThematicAdapter;
    /**
     * Theme results. Clicked positions index into this list to open the certificate detail screen.
     */
    private List<ThematicCenterBean> thematicCenterBeen=new ArrayList<>();

    /**
     * 知识
     */
    private KnowledgeSearchListAdapter knowledgeAdapter;
    /**
     * Registered once by setReceiver and cleared by unRegisterReceiver. Null means no receiver is
     * registered.
     */
    KnowledgeReceiver knowledgeReceiver;
    /**
     * Knowledge results. Besides the page responses, KnowledgeReceiver changes the download info
     * of these items in place.
     */
    private List<KnowledgeListBean.Data> knowledgeList=new ArrayList<>();
    /**
     * Knowledge page number, sent to its endpoint as page rather than pageIndex.
     */
    private int mknowledgePageIndex = 1;
    private Context context=this;
    /**
     * One third of the display width in pixels, set in initData and passed to the training and
     * theme adapters.
     */
    int width;
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // The footer is attached before any adapter is set, because ListView on older Android
        // releases throws if addFooterView follows setAdapter.
        list.addFooterView(getFooterView());
        // Kept hidden until the user scrolls to the end. getFooterView returns the same instance
        // that was just added.
        getFooterView().setVisibility(View.GONE);
        list.setFooterDividersEnabled(false);
        // The receiver is registered here and removed in onDestroy, so download broadcasts reach
        // the knowledge rows for the activity's whole life.
        setReceiver();

    }
    /**
     * True until the first course response arrives. Only the course branch of getData reads and
     * clears it, so mCourseAdapter is attached from a response exactly once.
     */
    private boolean  isFirst=true;
    @Override
    protected void initData() {
        // Shows the soft keyboard for the search box after 100 ms. The Timer runs this on its own
        // thread, after initData has returned.
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                InputMethodManager inputManager =(InputMethodManager)searchEdt.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(searchEdt, 0);
            }
        }, 100);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
         // Display width divided by three with integer division; for example, 1080 px gives 360.
         width = wm.getDefaultDisplay().getWidth()/3;
        mCourseAdapter = new CourseSearchAdapter(context, mClassBeans);
        // The course buy button opens the purchase screen with buyType 0 and vip false, passing
        // the tapped course's id, name, cover and price.
        mCourseAdapter.setOnBuyClickListener(new CourseSearchAdapter.OnBuyClickListener() {
            @Override
            public void onBuy(View view, int position, CourseSearchBean course) {
                if (mClassBeans != null && mClassBeans.size() > 0) {
                    Intent intent = new Intent(activity, BuyCourseActivity.class);
                    intent.putExtra("buyType",0);
                    intent.putExtra("courseId",course.getCourseId());
                    intent.putExtra("courseName",course.getCourseName());
                    intent.putExtra("frontImg",course.getFrontImg());
                    intent.putExtra("price",course.getPrice());
                    intent.putExtra("vip",false);
                    startActivity(intent);
                }
            }
        });
        mTrainAdapter = new SearchTrainAdapter(context, mTrainBeans,width);
        // Training sign-up opens the sign-up screen, keyed only by trainId.
        mTrainAdapter.setOnSignClickListener(new SearchTrainAdapter.OnSignClickListener() {
            @Override
            public void onSign(View view, int position, TrainBean bean) {
                Intent intent = new Intent(activity, TeachSignUpActivity.class);
                intent.putExtra("trainId", bean.getTrainId());
                startActivity(intent);
            }
        });
        searchThematicAdapter=new SearchThematicAdapter(thematicCenterBeen,context,width);
        // Theme purchase uses buyType 1 with theme fields. The cover URL goes under the same
        // frontImg key that a course cover uses.
        searchThematicAdapter.setOnBuyCilckListener(new SearchThematicAdapter.OnBuyCilckListener() {
            @Override
            public void onBuy(View view, int position, ThematicCenterBean bean) {
                Intent intent = new Intent(activity, BuyCourseActivity.class);
                intent.putExtra("buyType",1);
                intent.putExtra("themeId",bean.getThemeId());
                intent.putExtra("themeName",bean.getThemeName());
                intent.putExtra("frontImg",bean.getCoverUrl());
                intent.putExtra("price",bean.getPrice());
                startActivity(intent);
            }
        });
        // Created here but attached to the list only when the knowledge tab button is pressed.
        knowledgeAdapter=new KnowledgeSearchListAdapter(activity,knowledgeList);
        // Initial course search in replace mode from page 1, using whatever the box holds, usually
        // empty text. Its response attaches mCourseAdapter through isFirst.
        mCoursePageIndex = 1;
        getData(0,searchEdt.getText().toString(),mCoursePageIndex, searchHandler,type);
    }
    /**
     * Receives the what=0 message that error callbacks send after a failed load-more request. It
     * undoes the page increment of the tab that is active when the message is handled; for
     * example, a failed request for course page 3 leaves mCoursePageIndex back at 2.
     */
    private Handler searchHandler=new Handler(){
        @Override

        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Only tabs 3, 6 and 7 have a branch here; any other type leaves every index
                    // unchanged.
                    switch (type){
                        case 3:
                            mCoursePageIndex=mCoursePageIndex-1;
                            break;
                        case 6:
                            mTrainPageIndex=mTrainPageIndex-1;
                            break;
                        case 7:
                            mZhuantiPageIndex=mZhuantiPageIndex-1;
                            break;
                    }

                    break;
            }
        }
    };
    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }
    /**
     * 显示等待框
     */
    private void startProgressDialog() {
        // The dialog is built once and reused afterwards, and the user cannot cancel it.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = LoadingProgressDialog.createDialog(this);
            mLoadingProgressDialog
                    .setMessage(getString(R.string.exam_progressing));
            mLoadingProgressDialog.setCancelable(false);
        }
        try {
            // Showing is skipped while the activity is finishing. Any exception from show drops
            // the reference, so the next call builds a new dialog.
            if (!isFinishing()) {
                mLoadingProgressDialog.show();
            }
        } catch (Exception e) {
            mLoadingProgressDialog = null;
        }
    }

    /**
     * 停止等帮框
     */
    private void stopProgressDialog() {
        if (mLoadingProgressDialog != null) {
            try {
                // While the activity is finishing, the dialog is neither dismissed nor released,
                // so the reference survives.
                if (!isFinishing()) {
                    mLoadingProgressDialog.dismiss();
                    mLoadingProgressDialog = null;
                }

            } catch (Exception e) {
                mLoadingProgressDialog = null;
            }

        }
    }
    @Override
    protected void initAction() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The check runs only when scrolling comes to rest, so one fling ends in one check
                // rather than one per scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) {
                    // getCount includes the footer, so this is true when the footer row is the
                    // last visible row. For example, 10 results plus the footer give count 11, and
                    // the last visible position must be 10.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.VISIBLE);
                        getFooterView().setTexts(R.string.load_more);
                        // The tab's page index is raised before the append request. It is lowered
                        // again if the page comes back empty, or, for tabs 3, 6 and 7, if the
                        // request fails.
                        switch (type){
                            case 3:
                                mCoursePageIndex = mCoursePageIndex + 1;
                                getData(1,searchEdt.getText().toString(),mCoursePageIndex, searchHandler,type);
                                break;
                            case 6:
                                mTrainPageIndex = mTrainPageIndex + 1;
                                getData(1,searchEdt.getText().toString(),mTrainPageIndex, searchHandler,type);
                                break;
                            case 7:
                                mZhuantiPageIndex = mZhuantiPageIndex + 1;
                                getData(1,searchEdt.getText().toString(),mZhuantiPageIndex, searchHandler,type);
                                break;
                            case 10:
                                mknowledgePageIndex = mknowledgePageIndex + 1;
                                getKnowledge(1,searchEdt.getText().toString(),mknowledgePageIndex, searchHandler,type);
                                break;
                        }

                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter restarts the current tab's search from page 1 in replace mode. It first
                // hides the keyboard using the focused view's window token.
                if (keyCode==KeyEvent.KEYCODE_ENTER){
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    switch (type){
                        case 3:
                            mCoursePageIndex=1;
                            getData(0,searchEdt.getText().toString(),mCoursePageIndex, searchHandler,type);
                            break;
                        case 6:
                            mTrainPageIndex=1;
                            getData(0,searchEdt.getText().toString(),mTrainPageIndex, searchHandler,type);
                            break;
                        case 7:
                            mZhuantiPageIndex=1;
                            getData(0,searchEdt.getText().toString(),mZhuantiPageIndex, searchHandler,type);
                            break;
                        case 10:
                            mknowledgePageIndex=1;
                            getKnowledge(0,searchEdt.getText().toString(),mknowledgePageIndex, searchHandler,type);
                            break;
                    }
                }
                // Returning false leaves the key event to the EditText's normal handling.
                return false;
            }
        });
        search_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the active tab with the current text.
                switch (type){
                    case 3:
                        mCoursePageIndex=1;
                        getData(0,searchEdt.getText().toString(),mCoursePageIndex, searchHandler,type);
                        break;
                    case 6:
                        mTrainPageIndex=1;
                        getData(0,searchEdt.getText().toString(),mTrainPageIndex, searchHandler,type);
                        break;
                    case 7:
                        mZhuantiPageIndex=1;
                        getData(0,searchEdt.getText().toString(),mZhuantiPageIndex, searchHandler,type);
                        break;
                    case 10:
                        mknowledgePageIndex=1;
                        getKnowledge(0,searchEdt.getText().toString(),mknowledgePageIndex, searchHandler,type);
                        break;
                }
                // The spinner stops as soon as the request is queued, before its response arrives.
                search_refresh.setRefreshing(false);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions index directly into the active tab's list. Each branch bounds-checks,
                // so the footer row or a position beyond the loaded data does nothing.
                switch (type){
                    case 10:
                        if (knowledgeList != null && knowledgeList.size() > 0 && position < knowledgeList.size()) {

                            KnowledgeListBean.Data data = knowledgeList.get(position);

                            String fileUrl = data.getFile_path();
                            Intent intentKnowledge = new Intent();
                            boolean isOffline = false;
                            // If a downloaded copy exists, fileUrl is replaced by the local path
                            // and the item is treated as offline.
                            if (MyKnowledgeListAdapter.isHasFile(data.getDownloadUrl(), data.getKnowledge_id())) {
                                // The local name is the part of the download URL after the last
                                // slash, prefixed by the folder and the knowledge id. For example,
                                // id 42 and a URL ending /docs/a.pdf give CCFA_FILE_PATH +
                                // "42a.pdf".
                                String fileName = data.getDownloadUrl().substring(data.getDownloadUrl().lastIndexOf("/") + 1, data.getDownloadUrl().length());
                                String savePath = MyKnowledgeListAdapter.CCFA_FILE_PATH + data.getKnowledge_id() + fileName;

                                fileUrl = savePath;
                                isOffline = true;
                            }
                            // Ware type 2 opens a document viewer, 3 opens the video player only
                            // when status is 1, and 4 opens it without a status check. Other types
                            // do nothing.
                            switch (data.getWare_type()) {
                                case 2:

                                    // A file name without a "." is compared whole, so it is not taken as a PDF.
                                    if (ignoreCaseEquals(data.getFile_name().substring(Math.max(0, data.getFile_name().lastIndexOf(".")), data.getFile_name().length()), ".pdf")) {
                                        // Names ending in .pdf in any letter case go to the PDF
                                        // viewer, which gets the name without its extension. For
                                        // example, Guide.PDF gives Guide.
                                        intentKnowledge.setClass(activity, PdfDocumentActivity.class);
                                        intentKnowledge.putExtra("filename", data.getFile_name().substring(0, data.getFile_name().lastIndexOf(".")));
                                        intentKnowledge.putExtra("isOffline", isOffline);
                                        // The configured host is prepended to fileUrl in both
                                        // document branches, including when fileUrl holds the
                                        // local path.
                                        intentKnowledge.putExtra("url", MyConfig.host("http://study.example") + fileUrl);
                                    } else {

                                        // Any other file name opens the generic courseware viewer,
                                        // titled with the full file name.
                                        intentKnowledge.setClass(activity, CoursewareActivity.class);
                                        intentKnowledge.putExtra("url", MyConfig.host("http://study.example") + fileUrl);
                                        intentKnowledge.putExtra("title", data.getFile_name());
                                    }
                                    startActivity(intentKnowledge);
                                    // Reports the opened item to the knowledgeSelectById endpoint.
                                    // The item is reported only after a viewer has been started.
                                    selectById(data.getKnowledge_id());
                                    break;
                                case 3:
                                    // Type 3 requires status 1; otherwise the click neither opens
                                    // a player nor reports the item.
                                    if (data.getStatus() == 1) {
                                        intentKnowledge.setClass(activity, JZVideoPlayerActivity.class);
                                        intentKnowledge.putExtra("fileUrl", fileUrl);
                                        intentKnowledge.putExtra("isOffline", !isOffline);
                                        intentKnowledge.putExtra("name", data.getFile_name());
                                        startActivity(intentKnowledge);
                                        selectById(data.getKnowledge_id());
                                    }
                                    break;
                                case 4:
                                    intentKnowledge.setClass(activity, JZVideoPlayerActivity.class);
                                    intentKnowledge.putExtra("fileUrl", fileUrl);
                                    intentKnowledge.putExtra("isOffline", !isOffline);
                                    intentKnowledge.putExtra("name", data.getFile_name());
                                    startActivity(intentKnowledge);
                                    selectById(data.getKnowledge_id());
                                    break;
                            }
                        }
                        break;
                    case 3:

                        // An empty course list, or a position past it such as the footer, is
                        // ignored. The course id is converted to a String before it goes into the
                        // intent.
                        if (mClassBeans.size() <= 0 || position >= mClassBeans.size()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("courseId", mClassBeans.get(position).getCourseId() + "");
                        intent.setClass(activity,CourseDetailActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        if (position >= mTrainBeans.size()) {
                            return;
                        }
                        // Training rows open the thematic detail screen keyed by trainId.
                        Intent intent1 = new Intent(activity, ThematicCenterDetailActivity.class);
                        intent1.putExtra("trainId", mTrainBeans.get(position).getTrainId());
                        startActivity(intent1);
                        break;

                    case 7:
                        if (thematicCenterBeen.size() <= 0 || position >= thematicCenterBeen.size()) {
                            return;
                        }
                        // Theme rows open the certificate detail screen, with themeId passed
                        // inside a Bundle.
                        Bundle bundle = new Bundle();
                        bundle.putInt("themeId", thematicCenterBeen.get(position).getThemeId());
                        Intent it = new Intent(activity, CertificateDetailActivity.class);
                        it.putExtras(bundle);
                        startActivity(it);
                        break;
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A long press acts only on the knowledge tab. It removes the item's local
                // download if one exists.
                switch (type){
                    case 10:
                        if (knowledgeList != null && knowledgeList.size() > 0 && position < knowledgeList.size()) {

                            KnowledgeListBean.Data data = knowledgeList.get(position);
                            if (MyKnowledgeListAdapter.isHasFile(data.getDownloadUrl(), data.getKnowledge_id())) {
                                String fileName = data.getDownloadUrl().substring(data.getDownloadUrl().lastIndexOf("/") + 1, data.getDownloadUrl().length());
                                String savePath = MyKnowledgeListAdapter.CCFA_FILE_PATH + data.getKnowledge_id() + fileName;
                                // A sibling path is built from the saved name minus its extension.
                                // For example, 42a.zip gives 42a, which is removed below whether
                                // it is a folder or a file.
                                String saveZipPath = MyKnowledgeListAdapter.CCFA_FILE_PATH + data.getKnowledge_id() + fileName.substring(0, fileName.lastIndexOf("."));
                                File savefile = new File(savePath);
                                // A toast reports whether deleting the downloaded file worked.
                                // After a deletion the adapter is refreshed so the row can redraw.
                                if (savefile.delete()) {
                                    Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
                                    knowledgeAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(activity, "删除失败！", Toast.LENGTH_SHORT).show();
                                }
                                File file = new File(saveZipPath);
                                // File.delete removes only empty folders, so the folder's direct
                                // children are deleted first and then the folder itself.
                                if (file.isDirectory()) {
                                    File[] files = file.listFiles();
                                    for (int i = 0; i < files.length; i++) {
                                        File f = files[i];
                                        f.delete();
                                    }
                                    file.delete();
                                } else if (file.exists()) {
                                    file.delete();
                                }

                            }
                        }
                        break;
                }
                // Returning false means the long press is not consumed.
                return false;
            }
        });
    }

    public LoadMore getFooterView() {
        // Single lazily created footer. initCenter and every callback go through this getter, so
        // they all act on the same view.
        if(footer==null) {
            footer = new LoadMore(this);
        }
        return footer;
    }
    @OnClick({R.id.btn1,R.id.btn2,R.id.btn5,R.id.btn4})
    public void onClick(View view){
        // Each button sets type, colours itself with the primary colour and the other three gray,
        // and attaches its adapter so cached results show at once.
        switch (view.getId()){
            case R.id.btn1:
                type=3;
                btn1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btn2.setTextColor(Color.GRAY);
                btn4.setTextColor(Color.GRAY);
                btn5.setTextColor(Color.GRAY);
                // With cached results, a new page-1 search is sent only when the trimmed text is
                // not empty. With nothing cached, page 1 is always requested, even for empty text.
                // The other tabs follow the same rule.
                if (mClassBeans != null && mClassBeans.size() > 0) {
                    list.setAdapter(mCourseAdapter);
                    mCourseAdapter.notifyDataSetChanged();
                    if(!searchEdt.getText().toString().trim().equals("")){
                        mCoursePageIndex=1;
                        getData(0,searchEdt.getText().toString(),mCoursePageIndex, searchHandler,type);
                    }
                } else
                    {
                    list.setAdapter(mCourseAdapter);
                    mCourseAdapter.notifyDataSetChanged();
                        mCoursePageIndex=1;
                        getData(0,searchEdt.getText().toString(),mCoursePageIndex, searchHandler,type);
                }
                break;
            case R.id.btn2:
                type=6;
                btn1.setTextColor(Color.GRAY);
                btn2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btn4.setTextColor(Color.GRAY);
                btn5.setTextColor(Color.GRAY);
                if(mTrainBeans!=null&&mTrainBeans.size()>0){
                    list.setAdapter(mTrainAdapter);
                    mTrainAdapter.notifyDataSetChanged();
                    if(!searchEdt.getText().toString().trim().equals("")){
                        mTrainPageIndex=1;
                        getData(0,searchEdt.getText().toString(),mTrainPageIndex, searchHandler,type);
                    }
                }else{
                    list.setAdapter(mTrainAdapter);
                    mTrainAdapter.notifyDataSetChanged();
                    mTrainPageIndex=1;
                    getData(0,searchEdt.getText().toString(),mTrainPageIndex, searchHandler,type);
                }
                break;
            case R.id.btn5:
                type=7;
                btn1.setTextColor(Color.GRAY);
                btn2.setTextColor(Color.GRAY);
                btn4.setTextColor(Color.GRAY);
                btn5.setTextColor(getResources().getColor(R.color.colorPrimary));
                if(thematicCenterBeen!=null&&thematicCenterBeen.size()>0){
                    list.setAdapter(searchThematicAdapter);
                    searchThematicAdapter.notifyDataSetChanged();
                    if(!searchEdt.getText().toString().trim().equals("")){
                        mZhuantiPageIndex=1;
                        getData(0,searchEdt.getText().toString(),mZhuantiPageIndex, searchHandler,type);
                    }
                }else{
                    list.setAdapter(searchThematicAdapter);
                    searchThematicAdapter.notifyDataSetChanged();
                    mZhuantiPageIndex=1;
                    getData(0,searchEdt.getText().toString(),mZhuantiPageIndex, searchHandler,type);
                }
                break;
            case R.id.btn4:
                type=10;
                btn1.setTextColor(Color.GRAY);
                btn2.setTextColor(Color.GRAY);
                btn4.setTextColor(getResources().getColor(R.color.colorPrimary));
                btn5.setTextColor(Color.GRAY);
                if(knowledgeList!=null&&knowledgeList.size()>0){
                    list.setAdapter(knowledgeAdapter);
                    knowledgeAdapter.notifyDataSetChanged();
                    if(!searchEdt.getText().toString().trim().equals("")){
                        mknowledgePageIndex=1;
                        getKnowledge(0,searchEdt.getText().toString(),mknowledgePageIndex, searchHandler,type);
                    }
                }else{
                    list.setAdapter(knowledgeAdapter);
                    knowledgeAdapter.notifyDataSetChanged();
                    mknowledgePageIndex=1;
                    getKnowledge(0,searchEdt.getText().toString(),mknowledgePageIndex, searchHandler,type);
                }
                break;
        }
    }


    /**
     * 获取课程、培训、专题搜索结果
     */
    private void getData(int type,String name,int pageIndex,Handler searchHandler,int  flag) {
        // The mode parameter, named type here and shadowing the field, is 0 to replace from page 1
        // and 1 to append. flag is the tab the request was made for, and it picks the parsing
        // branch.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageIndex",pageIndex+"");
        params.put("name",name);
        // One search endpoint serves all three tabs. flag tells it which kind of result to return,
        // and the reply is read with the keys that kind uses.
        params.put("flag",flag+"");

        // RequestVo carries the activity, endpoint and params. updata receives the reply text, and
        // postError is called on failure.
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.Search, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                Log.e("@@@","data:"+object.toString());
                try {
                    // The reply is parsed as a JSON object. A missing key or bad JSON throws and
                    // is caught below, leaving the lists and the page index as they were.
                    JSONObject data = new JSONObject(object.toString());
                    // This branches on flag rather than the field type, so a reply that lands
                    // after a tab switch still fills the list it was requested for.
                    switch (flag) {
                        case 3:
                            // Each course reply carries two display settings, which are handed to
                            // the course adapter along with the rows.
                            int studyQtyShow = data.getInt("studyQtyShow");
                            int pointsShow = data.getInt("pointsShow");

                            JSONArray courseList = data.getJSONArray("courseList");

                            // JsonParser maps each entry of the courseList array to a
                            // CourseSearchBean.
                            List<CourseSearchBean> classBeans = JsonParser.toArrayList(courseList, CourseSearchBean.class);
                            if (type == 0) {
                                search_refresh.setRefreshing(false);
                                // Calling removeAll with the list itself empties it, so the new
                                // page becomes the whole content.
                                mClassBeans.removeAll(mClassBeans);
                                mClassBeans.addAll(classBeans);
                            } else {
                                if (classBeans != null && classBeans.size() > 0) {
                                    mClassBeans.addAll(classBeans);
                                } else {
                                    // An empty next page moves the index back, for example from 3
                                    // to 2, so the next scroll to the end asks for page 3 again.
                                    mCoursePageIndex = mCoursePageIndex - 1;
                                }
                                getFooterView().setVisibility(View.GONE);
                                getFooterView().setProgressVisibility(View.GONE);
                            }
                            mCourseAdapter.setData(mClassBeans);
                            mCourseAdapter.setPointsShow(pointsShow);
                            mCourseAdapter.setStudyQtyShow(studyQtyShow);
                            // The course adapter is attached on the first course reply only. After
                            // that, the tab button attaches it.
                            if(isFirst){
                                list.setAdapter(mCourseAdapter);
                            }
                          isFirst=false;
                            mCourseAdapter.notifyDataSetChanged();
                            break;
                        case 6:
                            int signQtyShow = data.getInt("signQtyShow");
                            JSONArray trainList = data.getJSONArray("trainingList");
                            List<TrainBean> trainBeans = JsonParser.toArrayList(trainList, TrainBean.class);
                            if (type == 0) {
                                search_refresh.setRefreshing(false);
                                mTrainBeans.removeAll(mTrainBeans);
                                mTrainBeans.addAll(trainBeans);
                            } else {
                                if (trainBeans != null && trainBeans.size() > 0) {
                                    mTrainBeans.addAll(trainBeans);
                                } else {
                                    mTrainPageIndex = mTrainPageIndex - 1;
                                }
                                getFooterView().setVisibility(View.GONE);
                                getFooterView().setProgressVisibility(View.GONE);
                            }
                            // The adapter is given the updated list together with the signQtyShow
                            // value from the reply.
                            mTrainAdapter.setData(mTrainBeans);
                            mTrainAdapter.setSignQtyShow(signQtyShow);
                            mTrainAdapter.notifyDataSetChanged();
                            break;
                        case 7:

                            // Themes are read as a raw JSON string and mapped with Gson, using a
                            // TypeToken so the element type of the list is kept.
                            String dataListStr = data.getString("themeList");

                            Gson gson = new Gson();
                            Type mtype = new TypeToken<List<ThematicCenterBean>>() {
                            }.getType();
                            List<ThematicCenterBean> thematicBeans = gson.fromJson(dataListStr, mtype);
                            if (type == 0) {
                                search_refresh.setRefreshing(false);
                                thematicCenterBeen.removeAll(thematicCenterBeen);
                                thematicCenterBeen.addAll(thematicBeans);
                            } else {
                                if (thematicBeans != null && thematicBeans.size() > 0) {
                                    thematicCenterBeen.addAll(thematicBeans);
                                } else {
                                    mZhuantiPageIndex = mZhuantiPageIndex - 1;
                                }
                                getFooterView().setVisibility(View.GONE);
                                getFooterView().setProgressVisibility(View.GONE);
                            }
                            searchThematicAdapter.setDataList(thematicCenterBeen);
                            searchThematicAdapter.notifyDataSetChanged();
                            break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
          @Override
          public void postError() {
              // Any failure stops the refresh spinner. Only append requests also message
              // searchHandler to roll back the page index and hide the footer.
              search_refresh.setRefreshing(false);
              if (type == 1) {
                  Message msg = Message.obtain();
                  msg.what = 0;
                  searchHandler.sendMessage(msg);
                  getFooterView().setVisibility(View.GONE);
                  getFooterView().setProgressVisibility(View.GONE);
              }
          }

      });
        // The task sends the request; the listener above runs once the reply or error arrives.
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }
    private void backgroundAlpha(float bgAlpah)
    {
        // Writes alpha into the window's layout params; setAttributes must be called again for the
        // new value to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpah; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 获取知识搜索结果
     */
    private void getKnowledge(int type,String name,int pageIndex,Handler searchHandler,int flag) {
        Map<String, String> params = new HashMap<>();
        // The knowledge search uses its own endpoint and parameter names: page, pageSize and
        // knowledgeName.
        params.put("page",pageIndex+"");

        params.put("pageSize", "10");
        // Empty or null text leaves knowledgeName out entirely instead of sending an empty value.
        if(!  TextUtils.isEmpty(name)){
            params.put("knowledgeName",name);
        }
        params.put("categoryId","-1");
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.knowledgeList, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    // The whole reply maps to KnowledgeListBean. Result 1 means success; any other
                    // result shows the server's msg in a toast and changes nothing.
                    KnowledgeListBean bean=new Gson().fromJson(object.toString(),new TypeToken<KnowledgeListBean>(){}.getType());
                    if(bean.getResult()==1) {

                        List<KnowledgeListBean.Data> dataList = bean.getData();
                        if (type == 0) {
                            search_refresh.setRefreshing(false);

                            // Replace mode clears the list in place, so the adapter that holds the
                            // same list object sees the new rows.
                            knowledgeList.removeAll(knowledgeList);
                            knowledgeList.addAll(dataList);
                        } else {
                            if (dataList != null && dataList.size() > 0) {
                                knowledgeList.addAll(dataList);
                            } else {
                                mknowledgePageIndex = mknowledgePageIndex - 1;
                            }
                        }
                        // Unlike getData, the footer is hidden in both modes here, and again in
                        // the catch block.
                        getFooterView().setVisibility(View.GONE);
                        getFooterView().setProgressVisibility(View.GONE);
                        knowledgeAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(activity,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A parse failure hides the footer and redraws, but keeps the current list and
                    // page index.
                    e.printStackTrace();
                    getFooterView().setVisibility(View.GONE);
                    getFooterView().setProgressVisibility(View.GONE);
                    knowledgeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void postError() {

                search_refresh.setRefreshing(false);
                // Append failures message searchHandler, in the same way getData does.
                if (type == 1) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    searchHandler.sendMessage(msg);
                    getFooterView().setVisibility(View.GONE);
                    getFooterView().setProgressVisibility(View.GONE);
                }
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }
    private void setReceiver() {
        // The null check keeps the receiver from being registered twice.
        if (knowledgeReceiver == null) {
            knowledgeReceiver = new KnowledgeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(MyConfig.download_knowledge);
            // Registered on the activity for the MyConfig.download_knowledge action only.
            activity.registerReceiver(knowledgeReceiver, filter);
        }
    }

    /**
     * Unregisters and nulls the field, so a second call does nothing.
     */
    public void unRegisterReceiver() {
        if (knowledgeReceiver != null) {
            activity.unregisterReceiver(knowledgeReceiver);
            knowledgeReceiver = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed when the activity is destroyed, which pairs with the
        // registration in initCenter.
        unRegisterReceiver();
    }
    public class KnowledgeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is matched again. The -1 default makes intents without a knowledgeId
            // extra fall through.
            if (intent != null && intent.getAction().equals(MyConfig.download_knowledge)) {
                int knowledgeId = intent.getIntExtra("knowledgeId", -1);
                // A missing state defaults to 1, and a missing progress defaults to 0.
                int state = intent.getIntExtra("state", 1);
                int progress = intent.getIntExtra("progress", 0);
                if (knowledgeId != -1) {
                    if (knowledgeList != null && knowledgeList.size() > 0) {
                        // Every row with that id has its download info updated in place, and the
                        // adapter is notified once per match.
                        for (int i = 0; i < knowledgeList.size(); i++) {

                            if (knowledgeId == knowledgeList.get(i).getKnowledge_id()) {
                                knowledgeList.get(i).getInfo().setProgress(progress);
                                knowledgeList.get(i).getInfo().setState(state);
                                knowledgeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Null-safe, case-insensitive compare: two nulls are equal, and a null against a string is
     * not. For example, (".PDF", ".pdf") is true.
     */
    public static boolean ignoreCaseEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }
    /**
     * Fire-and-forget request that posts the knowledge id. Both callbacks are empty, so neither
     * the reply nor a failure affects the screen.
     */
    private void selectById(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.knowledgeSelectById, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {

            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }
}
