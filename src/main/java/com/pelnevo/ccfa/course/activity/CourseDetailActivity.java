/*
 * Shows one course's detail screen: a 16:9 cover area, price and buy or download buttons, and a
 * two-page pager with a description page and a courseware page. Each onResume starts two
 * independent async requests. One returns the course detail, which getCourse parses into
 * courseDetail and courseItem. The other returns the ware list, which parseCourseware parses into
 * play_coursewareItems. setCourseWareUi reads courseDetail, so the ware list is only built when
 * the detail has been parsed by then. Whether the course is ordered gates playing, downloading,
 * rating, practice and questionnaires, and a broadcast receiver reopens an exam on a continue-exam
 * broadcast.
 */
package com.pelnevo.ccfa.course.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.libray.Utils.Utils;
import com.github.ornolfr.ratingview.RatingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.StarCommentDialog;
import com.pelnevo.ccfa.course.adapter.CourseDetialPracticeAdapter;
import com.pelnevo.ccfa.course.adapter.CourseDetialQuestionnairesAdapter;
import com.pelnevo.ccfa.course.adapter.CourseDetialWareAdapter;
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.course.bean.CourseDetailBean;
import com.pelnevo.ccfa.course.bean.CourseExamObject;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.course.bean.CoursewareItem;
import com.pelnevo.ccfa.course.bean.ScormItem;
import com.pelnevo.ccfa.course.bean.ScormObject;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.ccfa.course.fragment.adapter.CourseDetailAdapter;
import com.pelnevo.ccfa.course.fragment.FragmentCourseComment;
import com.pelnevo.ccfa.course.fragment.adapter.CourseMyPageAdapter;
import com.pelnevo.ccfa.course.scorm.TencentPlayer;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.ui.StarBar;
import com.pelnevo.ccfa.util.NumberUtils;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.mlearning.app.course.activity.CourseExam;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for a single course, chosen by the "courseId" intent extra. It overrides the
 * TemplateActivity layout and init hooks and uses its loading dialog around most requests.
 */
public class CourseDetailActivity extends TemplateActivity implements View.OnClickListener {

    protected Activity activity = this;
    /**
     * Kept as the String from the intent and sent as-is in request params. Only the comment
     * fragment converts it with Integer.valueOf, which throws NumberFormatException if the id is
     * not numeric.
     */
    private String courseId;

    /**
     * Read from preferences with default "1". It keys every CourseDownloadHelper lookup, so
     * download records are per user, and it is the first folder under the download path.
     */
    private String uid;
    private TextView good_count, score;
    private ImageView course_cover_img, course_good_img;
    private LinearLayout collect_ll;
    private LinearLayout course_main_ll;

    private FrameLayout course_top_layout;

    private RecyclerView courseware_list1, courseware_list2, courseware_list3;
    private View courseware_header, course_comment_header, exercise_header;
    private TextView courseware_head_title;
    private View view_detail, view_courseware;
    /**
     * Replaced on each ware-list response. Positions from the ware adapter's item and download
     * callbacks index straight into this list.
     */
    private List<CoursewareItem> play_coursewareItems;
    /**
     * Pager pages in tab order, detail first and courseware second; they pair with the titles in
     * tabs.
     */
    private ArrayList<View> views = new ArrayList<>();
    String[] tabs;

    private View view1, view2, view3;
    /**
     * Stays 0 unless the intent carries a "mode" extra; here it is only logged.
     */
    private int mode;
    private Context context = this;

    /**
     * Screen width in pixels; the top area's height is derived from it.
     */
    private int mScreenWidth;
    /**
     * Three quarters of the screen height. The multiply runs before the integer divide, so 1920
     * gives 1440 and 1000 gives 750 with no early truncation.
     */
    private int mScreenHeight;


    private CourseDetailBean courseDetail; // 课程详细信息
    /**
     * Scratch list that goToDownload clears and refills on each download tap.
     */
    private List<CoursewareItem> downloadCoursewares = new ArrayList<>();

    private LinearLayout download_ll; // 下载按钮布局
    private LinearLayout course_bottom_layout;

    private LinearLayout llinear1, llinear2, llinear3;//题库 问卷  讨论

    /**
     * Index of the ware with the newest last-learn time, and that time. Both are fields and are
     * never reset, so a later scan only moves to a strictly newer time.
     */
    private int lastPosition = 0;  //最后播放
    private long last_time;

    private ViewPager pager_detail;
    private CourseDetailAdapter courseDetailAdapter;
    private TabLayout tablayout;
    private TextView tv_commit_star; // 课程行详情 的评星

    private StarCommentDialog starCommentDialog;


    /**
     * 16:9 height of the top area. For a width of 1080, 1080 * 9 = 9720 and 9720 / 16 = 607 after
     * integer division.
     */
    private int height;

    private RatingView comment_head_rating;
    private TextView comment_more_tv;
    private TextView txt_start_number;

    @Override
    protected int centerLayoutId() {
        return R.layout.course_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Reads the real display size so the top area can be sized before any image loads.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels * 3 / 4;

        // The intent must carry extras: getExtras returns null when there are none, and the call
        // fails here.
        courseId = getIntent().getExtras().getString("courseId");

        Log.d("courseId", courseId);
        uid = PreferenceUtils.getPrefString(this, "uid", "1");
        // hasExtra keeps mode at its default 0 instead of reading a missing int.
        if (getIntent().hasExtra("mode")) {
            mode = getIntent().getExtras().getInt("mode");
        }
        // initView inflates the pages and binds the views, so it must run before any response
        // handler touches them.
        initView();
        initReceiver();
    }

    @Override
    protected void initData() {
        // The toolbar's navigation click finishes the activity.
        initToolBar(context.getResources().getString(R.string.course_detail), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void initAction() {
    }

    private void initView() {

        // Binds the top-level views; the pager page views are inflated later in addPage.
        course_bottom_layout = (LinearLayout) findViewById(R.id.course_bottom_layout);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        course_main_ll = (LinearLayout) findViewById(R.id.course_main_ll);
        course_good_img = (ImageView) findViewById(R.id.course_good_img);
        course_cover_img = (ImageView) findViewById(R.id.course_cover_img);
        good_count = (TextView) findViewById(R.id.good_count);
        pager_detail = (ViewPager) findViewById(R.id.pager_detail);
        course_top_layout = (FrameLayout) findViewById(R.id.course_top_layout);
        // Fixes the cover frame to full width and a 16:9 height, whatever the layout file says.
        height = mScreenWidth * 9 / 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth, height);
        course_top_layout.setLayoutParams(lp);
        collect_ll = (LinearLayout) findViewById(R.id.collect_ll);
        download_ll = (LinearLayout) findViewById(R.id.download_ll);
        course_good_img.setOnClickListener(this);
        course_cover_img.setOnClickListener(this);
        collect_ll.setOnClickListener(this);
        download_ll.setOnClickListener(this);
        addPage();
    }

    private void initReceiver() {
        // The null check stops a second registration, and onDestroy unregisters the same instance.
        if (mReceiver == null) {
            mReceiver = new Receiver();
            IntentFilter intentFilter = new IntentFilter(MyConfig.RECIVER_CONTINUE_EXAM);
            registerReceiver(mReceiver, intentFilter);
        }
    }

    //__________________________________生命周期


    @Override
    protected void onResume() {
        // Both requests run on every resume, including the first, so returning from a player
        // reloads progress and order state. Nothing here orders their responses.
        super.onResume();
        getCourseDetail(); //课程详情
        getCourseware(); //课件
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unregisters when a receiver was registered, so a failure before initReceiver does
        // not trigger an IllegalArgumentException from unregisterReceiver.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void addPage() {
        Log.e("@@@", "mode:" + mode);
        // Tab titles come from the string array and are handed to CourseMyPageAdapter together
        // with the two views in views.
        tabs = getResources().getStringArray(R.array.tab_coursedetail);
        LayoutInflater inflater = LayoutInflater.from(context);

        // The pages are inflated with a null parent, so the root layout params in their XML are
        // not applied. That is why course_comment_header gets explicit params below.
        view_courseware = inflater.inflate(R.layout.layout_course_ware_c, null);

        view_detail = inflater.inflate(R.layout.course_detail_layout, null);
        courseware_header = inflater.inflate(R.layout.courseware_header, null);
        exercise_header = inflater.inflate(R.layout.courseexam_header, null);
        course_comment_header = inflater.inflate(R.layout.course_comment_header, null);

        // score is looked up again in getCourse before use.
        score = (TextView) view_detail.findViewById(R.id.score);
        courseware_head_title = (TextView) courseware_header.findViewById(R.id.course_head_title);

        // The three lists sit in the courseware page. List 1 holds wares, list 2 holds practices
        // and list 3 holds questionnaires, matching the adapters set on them later.
        courseware_list1 = (RecyclerView) view_courseware.findViewById(R.id.courseware_list1);
        courseware_list2 = (RecyclerView) view_courseware.findViewById(R.id.courseware_list2);
        courseware_list3 = (RecyclerView) view_courseware.findViewById(R.id.courseware_list3);

        llinear1 = (LinearLayout) view_courseware.findViewById(R.id.llinear1);
        llinear2 = (LinearLayout) view_courseware.findViewById(R.id.llinear2);
        llinear3 = (LinearLayout) view_courseware.findViewById(R.id.llinear3);

        view1 = view_courseware.findViewById(R.id.view1);
        view2 = view_courseware.findViewById(R.id.view2);
        view3 = view_courseware.findViewById(R.id.view3);

        /**
         * 课程详情页面的评论模块布局
         */
        comment_more_tv = (TextView) findViewById(R.id.comment_more_tv);
        // comment_more_tv comes from the activity layout through the activity's findViewById, not
        // from a page view. The header gets match-parent width and wrap-content height.
        course_comment_header.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        comment_head_rating = (RatingView) course_comment_header.findViewById(R.id.comment_head_rating);
        txt_start_number = (TextView) course_comment_header.findViewById(R.id.txt_start_number);
        comment_more_tv.setOnClickListener(this);

        courseware_list1.setLayoutManager(new LinearLayoutManager(this));
        courseware_list2.setLayoutManager(new LinearLayoutManager(this));
        courseware_list3.setLayoutManager(new LinearLayoutManager(this));

        courseware_head_title.setText(R.string.course);

        // findViewById returns null if the detail layout lacks this id. The catch lets the rest of
        // the pager setup run, but tv_commit_star is then null for initDetailData and getCourse.
        try {
            tv_commit_star = (TextView) view_detail.findViewById(R.id.tv_commit_star);
            tv_commit_star.setOnClickListener(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Clears the page list so running addPage again does not stack duplicate pages.
        views.removeAll(views);

        views.add(view_detail);
        views.add(view_courseware);

        pager_detail.setAdapter(new CourseMyPageAdapter(views, tabs));
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's titles.
        pager_detail.setCurrentItem(0);
        tablayout.setupWithViewPager(pager_detail);

        pager_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs last so the posted reflection work sees the tabs created by setupWithViewPager.
        setIndicator(); //设置小标线   宽度
    }

    @Override
    public void onClick(View v) {
        // Click dispatch for the views registered in initView and addPage. Every branch that reads
        // courseDetail returns early until the detail response has been parsed.
        switch (v.getId()) {

            case R.id.collect_ll:
                if (courseDetail == null) {
                    break; // 课程详情还没加载到
                }
                // Hands BuyCourseActivity the course fields. This entry point always sends buyType
                // 0 and vip false.
                Intent intent = new Intent(context, BuyCourseActivity.class);
                intent.putExtra("buyType", 0);
                intent.putExtra("courseId", courseDetail.getCourse().getCourseId());
                intent.putExtra("courseName", courseDetail.getCourse().getCourseName());
                intent.putExtra("frontImg", courseDetail.getCourse().getFrontImg());
                intent.putExtra("price", courseDetail.getCourse().getPrice());
                intent.putExtra("vip", false);
                startActivity(intent);
                break;
            case R.id.back:
                // Only hides the soft keyboard; closing the screen is done by the toolbar listener
                // in initData.
                Utils.closeInputKeyBoard((Activity) context);
                break;
            case R.id.download_ll:
                // The download button does not open downloads. It asks the server for VIP status
                // and, if the user is VIP, places a VIP order (see isCheckVip).
                isCheckVip();
                break;
            case R.id.comment_more_tv:
                if (courseDetail == null) {
                    break; // 课程详情还没加载到
                }
                FragmentCourseComment fragmentComment = new FragmentCourseComment();
                Bundle args = new Bundle();
                // The fragment expects an int id, so a non-numeric courseId throws here.
                args.putInt("courseId", Integer.valueOf(courseId));
                // The float score is truncated by the cast, so 3.8 becomes 3.
                args.putInt("myScore", (int) courseDetail.getCourse().getCourseCommentScore());
                fragmentComment.setArguments(args);
                // Added over android.R.id.content and put on the back stack, so Back removes the
                // fragment instead of leaving the activity.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragmentComment).addToBackStack(null).commit();
                break;

            case R.id.tv_commit_star:
                if (courseDetail == null) {
                    break; // 课程详情还没加载到
                }
                // The dialog and its listener are built once and reused. A commit sends the mark
                // through commitComment and then closes the dialog.
                if (starCommentDialog == null) {
                    starCommentDialog = new StarCommentDialog(activity, R.style.Dialog);
                    starCommentDialog.setOnCommitStarListener(new StarCommentDialog.OnCommitStarListener() {
                        @Override
                        public void onCommit(float mark) {
                            commitComment(mark);
                            starCommentDialog.dismiss();
                        }
                    });
                }
                if (!starCommentDialog.isShowing()) {
                    // Rating opens only for an ordered course whose learnProcess equals 2.
                    // Otherwise a toast asks the user to finish the course first.
                    if (courseDetail.getCourse().isOrder() && courseDetail.getCourse().getLearnProcess() == 2) {
                        starCommentDialog.show();
                    }else {
                        Toast.makeText(activity,"请先学习完课程",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * Builds the list of wares that can be downloaded and opens CourseDownloadActivity. Types 3
     * and 5 qualify, and type 2 qualifies only when its player ends in "/contents", the same test
     * play uses to send type 2 to the PDF viewer. For wares typed [1, 2 ".../contents", 2
     * ".../index", 3], the list holds the second and fourth. An empty ware list does nothing.
     */
    private void goToDownload() {
        // Cleared first so repeated taps do not add duplicates.
        downloadCoursewares.removeAll(downloadCoursewares);
        if (play_coursewareItems != null && play_coursewareItems.size() > 0) {
            for (int i = 0; i < play_coursewareItems.size(); i++) {
                if (play_coursewareItems.get(i).getType() == 3
                        || play_coursewareItems.get(i).getType() == 5) {
                    downloadCoursewares.add(play_coursewareItems.get(i));
                } else if (play_coursewareItems.get(i).getType() == 2
                        && play_coursewareItems.get(i).getPlayer().endsWith("/contents")) {
                    downloadCoursewares.add(play_coursewareItems.get(i));
                }
            }
            // The list is never null here. An empty result shows the no_download message, and a
            // non-empty result still needs an ordered course.
            if (downloadCoursewares != null && downloadCoursewares.size() > 0) {
                if (courseDetail.getCourse().isOrder()) {
                    Intent intent = new Intent();
                    // The cast selects the Serializable putExtra overload. recordId and the course
                    // object come from courseItem, so the detail response must have been parsed.
                    intent.putExtra("coursewareItems", (Serializable) downloadCoursewares);
                    intent.putExtra("recordId", courseItem.getCourse().getRecordId());
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseItem", courseItem.getCourse());
                    intent.setClass(context, CourseDownloadActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "请先购买课程", Toast.LENGTH_SHORT).show();
                }
            } else {
                Utils.MyToast(getString(R.string.no_download));
            }

        }
    }


    /**
     * Filled by courseExamDetalil when it receives a message with what == 1.
     */
    CourseExamObject result;//课程考试详情

    /**
     * 考试详情收到的消息
     */
    InternetHandler courseExamDetalil = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled and stores msg.obj as the exam detail. Other codes fall
            // through after the base handler runs.
            switch (msg.what) {
                case 1:
                    result = (CourseExamObject) msg.obj;
                    break;
            }
        }
    };


    /**
     * Opens the ware at position with the viewer for its type. It does nothing for a negative
     * position, an unordered course or an empty list. The upper bound relies on positions coming
     * from the adapter over this same list.
     */
    private void play(int position) {
        if (position >= 0 && courseDetail.getCourse().isOrder() && play_coursewareItems != null && play_coursewareItems.size() > 0) {
            int type = play_coursewareItems.get(position).getType();
            String url = play_coursewareItems.get(position).getPlayer();

            // A relative player path gets the prefix returned by MyConfig.host, while an absolute
            // http or https URL is kept. Types 1 and 3/4 then use the raw player value instead of
            // this url.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = MyConfig.host("http://learning-portal.example") + url;

            }
            switch (type) {
                case 1:
                    // SCORM wares are opened in TencentPlayer with their SCORM item tree.
                    // getScormObject is only set when the ware JSON had an "items" array, and any
                    // exception here is logged without telling the user.
                    try {
                        url = play_coursewareItems.get(position).getPlayer();
                        Intent intent_scorm = new Intent();
                        intent_scorm.putExtra("mode", "online");
                        intent_scorm.putExtra("url", url);
                        intent_scorm.putExtra("courseId", courseId);
                        intent_scorm.putExtra("recordId", "");
                        intent_scorm.putExtra("WareType", play_coursewareItems.get(position).getWareType());
                        intent_scorm.putExtra("wareId", play_coursewareItems.get(position).getWareId());
                        intent_scorm.putExtra("name", play_coursewareItems.get(position).getWareName());
                        intent_scorm.putExtra("scorm_items", (Serializable) play_coursewareItems.get(position).getScormObject().getDataList());
                        intent_scorm.putExtra("screenWay", play_coursewareItems.get(position).isScreenWay());
                        intent_scorm.setClass(context, TencentPlayer.class);
                        startActivityForResult(intent_scorm, 1);
                    } catch (Exception ex) {
                        Log.e("@@@", "ex:" + ex.getMessage());
                    }


                    break;
                case 2:
                    // A type 2 player ending in "/contents" is opened in PdfDocumentActivity. Any
                    // other type 2 is treated as HTML and opened in CoursewareActivity with the
                    // prefixed player url.
                    if (url.endsWith("/contents")) { //判断是pdf 还是html
                        Intent intent = new Intent();

                        intent.setClass(context, PdfDocumentActivity.class);
                        // The PDF URL is built from downloadUrl, not from player, and the same
                        // prefixed string is the key for the local download lookup.
                        url = MyConfig.host("http://learning-portal.example") + play_coursewareItems.get(position).getDownloadUrl();
                        String pdfurl = url;
                        // A record with status 0 counts as a finished download (the original
                        // comment says "already downloaded"). The viewer then gets the saved file
                        // path and isOffline true instead of the remote URL.
                        DownloadInfo downloadInfo = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, pdfurl, uid);
                        if (downloadInfo != null && downloadInfo.getStatus() == 0) {//已经下载了!
                            intent.putExtra("isOffline", true);
                            url = downloadInfo.getFileSavePath();
                            intent.putExtra("url", url);
                        } else {
                            intent.putExtra("isOffline", false);
                            intent.putExtra("url", url);
                        }

                        // Drops the ".pdf" suffix for the title: "Intro.pdf" gives "Intro", and
                        // lastIndexOf makes "a.pdf.pdf" give "a.pdf".
                        if (play_coursewareItems.get(position).getWareName().contains(".pdf")) {
                            intent.putExtra("filename", play_coursewareItems.get(position).getWareName().substring(0, play_coursewareItems.get(position).getWareName().lastIndexOf(".pdf")));
                        } else {
                            intent.putExtra("filename", play_coursewareItems.get(position).getWareName());
                        }
                        // The PDF viewer gets learnProcess as "progress", while the web and video
                        // viewers below get getProgress.
                        intent.putExtra("progress", play_coursewareItems.get(position).getLearnProcess());
                        intent.putExtra("WareType", play_coursewareItems.get(position).getWareType());
                        intent.putExtra("wareId", play_coursewareItems.get(position).getWareId());
                        intent.putExtra("courseId", courseId);

                        intent.putExtra("recordId", "");
                        intent.putExtra("screenWay", play_coursewareItems.get(position).isScreenWay());
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, CoursewareActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("WareType", play_coursewareItems.get(position).getWareType()); //课件
                        intent.putExtra("wareId", play_coursewareItems.get(position).getWareId());
                        intent.putExtra("title", play_coursewareItems.get(position).getWareName());
                        // The whole list and the current position are passed so CoursewareActivity
                        // has the full ware list and knows which entry was opened.
                        intent.putExtra("coursewareItems", (Serializable) play_coursewareItems);
                        intent.putExtra("lastPosition", position);
                        intent.putExtra("courseId", courseId);

                        intent.putExtra("wareName", play_coursewareItems.get(position).getWareName());
                        intent.putExtra("recordId", "");
                        intent.putExtra("progress", play_coursewareItems.get(position).getProgress());
                        intent.putExtra("screenWay", play_coursewareItems.get(position).isScreenWay());
                        intent.putExtra("extensionName", play_coursewareItems.get(position).getExtensionName());
                        startActivityForResult(intent, 1);
                    }


                    break;
                case 3:
                case 4:
                    // Video types 3 and 4 use the prefixed downloadUrl as the key for the local
                    // download lookup.
                    String videourl = MyConfig.host("http://learning-portal.example") + play_coursewareItems.get(position).getDownloadUrl();

                    DownloadInfo downloadInfo = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, videourl, uid);
                    // A finished download plays from the saved path and returns early. Unlike the
                    // other viewers, this one starts with plain startActivity, not for a result.
                    if (downloadInfo != null && downloadInfo.getStatus() == 0) {//已经下载了!
                        url = downloadInfo.getFileSavePath();
                        Intent intentVideo = new Intent();
                        intentVideo.putExtra("progress", play_coursewareItems.get(position).getProgress());
                        intentVideo.putExtra("recordId", "");
                        intentVideo.putExtra("WareType", play_coursewareItems.get(position).getWareType());
                        intentVideo.putExtra("wareId", play_coursewareItems.get(position).getWareId());
                        intentVideo.putExtra("courseId", courseId);
                        intentVideo.putExtra("isOffline", false);
                        intentVideo.setClass(context, JZVideoPlayerActivity.class);
                        intentVideo.putExtra("fileUrl", url);
                        intentVideo.putExtra("name", play_coursewareItems.get(position).getWareName());
                        context.startActivity(intentVideo);
                        return;
                    }
                    Log.e("@@@", "url:" + url);
                    // Otherwise the video streams from the raw player value, without the host
                    // prefix added above.
                    Intent intentVideo = new Intent();
                    intentVideo.setClass(context, JZVideoPlayerActivity.class);
                    intentVideo.putExtra("isOffline", true);
                    intentVideo.putExtra("recordId", "");
                    intentVideo.putExtra("courseId", courseId);
                    intentVideo.putExtra("WareType", play_coursewareItems.get(position).getWareType());
                    intentVideo.putExtra("wareId", play_coursewareItems.get(position).getWareId());
                    intentVideo.putExtra("fileUrl", play_coursewareItems.get(position).getPlayer());
                    intentVideo.putExtra("name", play_coursewareItems.get(position).getWareName());
                    context.startActivity(intentVideo);
                    break;

                case 5:
                    String mp3 = MyConfig.host("http://learning-portal.example") + play_coursewareItems.get(position).getPlayer();
                    String db_downloadurl = MyConfig.host("http://learning-portal.example") + play_coursewareItems.get(position).getDownloadUrl();
                    DownloadInfo downloadInfo_db = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, db_downloadurl, uid);
                    if (downloadInfo_db != null && downloadInfo_db.getStatus() == 0) {//已经下载了!

                        break;
                    }
                    mp3 = MyConfig.host("http://learning-portal.example") + play_coursewareItems.get(position).getPlayer();
                    String localpath = com.pelnevo.mlearning.app.MyConfig.DOWNLOAD_PATH + uid + "/" + courseId + "/" + play_coursewareItems.get(position).getPlayer().substring(play_coursewareItems.get(position).getPlayer().lastIndexOf("/"), play_coursewareItems.get(position).getPlayer().length());
                    try {
                        File file = new File(localpath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } catch (Exception ex) {

                    }

                    break;
            }
        }
    }


    /**
     * Opens CourseExam for testId with submission allowed and isTrainExercise 0. The practice list
     * calls it after its attempt check, and the continue-exam receiver calls it directly.
     */
    private void intoExam(String testId, String title) {
        Intent intent = new Intent(CourseDetailActivity.this, CourseExam.class);
        intent.putExtra("testId", testId);
        intent.putExtra("isAllowToSubmit", true);
        intent.putExtra("title", title);
        intent.putExtra("isTrainExercise", 0);
        startActivity(intent);
    }

    /**
     * Plays the ware last learned. The scan keeps the first item whose lastLearnTime is strictly
     * greater than last_time. For times [0, 500, 300] it ends with last_time 500 and lastPosition
     * 1. If every time is 0, lastPosition stays 0.
     */
    private void getLastPlayPosition() {
        if (play_coursewareItems != null && play_coursewareItems.size() > 1) {//找到已经播放到的位置
            // Ties keep the earlier index because the test is strict.
            for (int i = 0; i < play_coursewareItems.size(); i++) {
                long LastLearnTime = play_coursewareItems.get(i).getLastLearnTime();
                //最后时间(选择最大)，进行播放，如果为 0的话 则从第一个开始 播放

                //发现有 最后播放时间  并且最后播放位置最大
                if (LastLearnTime > last_time) {
                    last_time = LastLearnTime;
                    lastPosition = i;
                }
            }
        } else if (play_coursewareItems != null && play_coursewareItems.size() == 1) {
            // With one item the scan is skipped and position 0 is played. With no items play
            // returns without acting.
            lastPosition = 0;
        }
        play(lastPosition);
    }

    /**
     * Parsed from the same detail JSON as courseDetail; goToDownload reads recordId and the course
     * object from it.
     */
    CourseItem courseItem;

    /**
     * Parses the detail JSON into courseItem and courseDetail, then fills the description page and
     * the practice and questionnaire lists. initDetailData runs before the null check on bean, so
     * a response without a course throws there. Any exception stops the rest of the setup and is
     * only printed.
     */
    private void getCourse(Object object) {

        try {
            Gson gson = new Gson();

            courseItem = gson.fromJson(object.toString(), CourseItem.class);
            // The uid preference is a String, so it goes through Integer.valueOf, using "1" when
            // unset.
            courseItem.setUid(Integer.valueOf(PreferenceUtils.getPrefString(context, "uid", "1")));


            // The TypeToken resolves to the plain CourseDetailBean class, so this parse works the
            // same as a Class argument would.
            CourseDetailBean bean = gson.fromJson(object.toString(), new TypeToken<CourseDetailBean>() {
            }.getType());
            courseDetail = bean;
            initDetailData();
            if (bean != null && bean.getCourse() != null) {

                Glide.with(context)
                        .load(MyConfig.photoUrl + bean.getCourse().getFrontImg())
                        .placeholder(R.mipmap.course_default)
                        .crossFade()
                        .into(course_cover_img);


                TextView title = (TextView) findViewById(R.id.title);
                TextView price = (TextView) findViewById(R.id.price);


                title.setText(bean.getCourse().getCourseName()); //标题

                // A price of zero or below shows the free label. Otherwise two decimals are
                // forced, so 12.5 shows as "￥12.50" and 8 as "￥8.00".
                if (bean.getCourse().getPrice() <= 0) {
                    price.setText("免费");
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                    price.setText("￥" + decimalFormat.format(bean.getCourse().getPrice()));
                }

                // Only a course flagged is_vip shows the download button, whose tap runs the VIP
                // check.
                if (bean.getCourse().getIs_vip() == 0) {
                    download_ll.setVisibility(View.GONE);
                } else {
                    download_ll.setVisibility(View.VISIBLE);
                }

                TextView peoples = (TextView) view_detail.findViewById(R.id.peoples);
                TextView labels = (TextView) view_detail.findViewById(R.id.labels);
                TextView outline = (TextView) view_detail.findViewById(R.id.outline);
                ImageView certificate_img = (ImageView) view_detail.findViewById(R.id.certificate_img);
                TextView certificate_name = (TextView) view_detail.findViewById(R.id.certificate_name);
                //评论是星星
                StarBar starBar = (StarBar) view_detail.findViewById(R.id.starBar);
                score = (TextView) view_detail.findViewById(R.id.score);

                peoples.setText("适合人群：" + bean.getCourse().getCrowd());//适合人群
                labels.setText("课程标签：" + bean.getCourse().getTags());//课程标签
                // The outline is stored as HTML and rendered through Html.fromHtml instead of
                // shown as raw markup.
                outline.setText(Html.fromHtml(bean.getCourse().getOutline()));
                // With no certificate name, both the image and the name are hidden. Otherwise the
                // image URL is built from the template id: id 3 gives the host prefix plus
                // "/images/certificate3.jpg".
                if (TextUtils.isEmpty(bean.getCourse().getCertificateName())) {
                    certificate_img.setVisibility(View.GONE);
                    certificate_name.setVisibility(View.GONE);
                } else {
                    Glide.with(context)
                            .load(MyConfig.host("http://learning-portal.example") + "/images/certificate" + bean.getCourse().getCertificateTemplateId() + ".jpg")
                            .placeholder(R.mipmap.course_default)
                            .crossFade()
                            .into(certificate_img);



                    certificate_name.setText(bean.getCourse().getCertificateName());
                }

                // The text shows avgScore unformatted. The star bar gets the value passed through
                // NumberUtils.keepPrecision with 1 and parsed back to a float.
                score.setText(bean.getCourse().getAvgScore() + "");

                starBar.setStarMark(Float.parseFloat(NumberUtils.keepPrecision(bean.getCourse().getAvgScore(), 1) + ""));
                // Returning true consumes every touch, so the star bar only displays the score and
                // cannot be changed by the user.
                starBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // INVISIBLE, not GONE, keeps the star bar's space when points are hidden.
                if (bean.getPointsShow() == 1) {
                    starBar.setVisibility(View.VISIBLE);
                } else {
                    starBar.setVisibility(View.INVISIBLE);
                }

                // These two checks run after initDetailData made the button visible for ordered
                // courses, so they override it. A learnProcess of 100 hides the button but keeps
                // its space, and an existing comment score removes it entirely.
                if (bean.getCourse().getLearnProcess() == 100) { // 课程学习100%的时候屏蔽掉星星
                    tv_commit_star.setVisibility(View.INVISIBLE);
                }
                if (bean.getCourse().getCourseCommentScore() > 0) {
                    tv_commit_star.setVisibility(View.GONE);
                }

                // The practice list appears only when practices exist. Each tap checks the order
                // state and then asks the server how many attempts were used before opening the
                // exam.
                if (bean.getCourse().getPracticeList() != null && bean.getCourse().getPracticeList().size() > 0) {
                    CourseDetialPracticeAdapter adapter = new CourseDetialPracticeAdapter(activity, bean.getCourse().getPracticeList());
                    adapter.setOrder(courseDetail.getCourse().isOrder());
                    adapter.setOnItemClickListener(new CourseDetialPracticeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (courseDetail.getCourse().isOrder()) {
                                // The exam schedule id goes to the attempt query, and the practice
                                // id and title go to the exam screen.
                                getSelectPracticeTimes(bean.getCourse().getPracticeList().get(position).getAllowTimes(), "" + bean.getCourse().getPracticeList().get(position).getExamScheduleId(), "" + bean.getCourse().getPracticeList().get(position).getPracticeId(), bean.getCourse().getPracticeList().get(position).getTitle());
                            } else {
                                Toast.makeText(activity, "还没购买", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    courseware_list2.setAdapter(adapter);
                }
                // For questionnaires, the intent is always built but is only started for an
                // ordered course. Taps on an unordered course do nothing, with no message.
                if (bean.getCourse().getQuestionnaireMap() != null && bean.getCourse().getQuestionnaireMap().size() > 0) {
                    CourseDetialQuestionnairesAdapter adapter = new CourseDetialQuestionnairesAdapter(activity, bean.getCourse().getQuestionnaireMap());
                    adapter.setOnItemClickListener(new CourseDetialQuestionnairesAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            CourseBean.QuestionnaireMap questionnaires = bean.getCourse().getQuestionnaireMap().get(position);
                            Intent intent = new Intent();
                            intent.putExtra("title", questionnaires.getQuestionnairesName());
                            intent.putExtra("researchId", questionnaires.getResearchId());
                            intent.setClass(activity, SurveryBeforeActivity.class);
                            if (courseDetail.getCourse().isOrder()) {
                                startActivity(intent);
                            }
                        }
                    });
                    courseware_list3.setAdapter(adapter);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 课程详情的基本条件设定
     */
    private void initDetailData() {
        // For an ordered course, the buy bar is hidden and the rating button shown; otherwise the
        // reverse. This needs courseDetail.getCourse() to be non-null.
        if (courseDetail.getCourse().isOrder()) {
            course_bottom_layout.setVisibility(View.GONE);
            tv_commit_star.setVisibility(View.VISIBLE);
        } else {
            course_bottom_layout.setVisibility(View.VISIBLE);
            tv_commit_star.setVisibility(View.INVISIBLE);
        }

        Glide
                .with(context)
                .load(MyConfig.photoUrl + courseDetail.getCourse().getFrontImg())
                .placeholder(R.mipmap.course_default)
                .crossFade()
                .into(course_cover_img);
        // Makes the comment header's RatingView display-only.
        comment_head_rating.setIsIndicator(true);
    }

    private void getCourseDetail() {
        // The loading dialog is dismissed in both the success and error callbacks, so it never
        // stays up after the request ends.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.CourseDetail, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                getCourse(object);//解析课程详情
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0 to 1.0; 0.5 dims the whole window to half opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private String continueTestID;

    /**
     * Listens for the continue-exam action registered in initReceiver. It checks the action again,
     * takes the test id from the "euid" extra and the title, and opens the exam at once.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && MyConfig.RECIVER_CONTINUE_EXAM.equals(intent.getAction())) {
                mIsContinue = true;
                continueTestID = intent.getStringExtra("euid");
                String title = intent.getStringExtra("title");
                intoExam(continueTestID, title);
            }
        }
    }

    private boolean mIsContinue;
    private Receiver mReceiver;


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 设置小标线   宽度
     */

    private void setIndicator() {
        // Posted to the TabLayout so it runs after the tabs are laid out and text widths are
        // known. It reaches the private fields mTabStrip and mTextView by reflection. If those
        // fields are missing, the exception is printed and the tabs keep their default sizes.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field mTabStripField = tablayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tablayout);
                    // Despite its name, dp10 holds 30 dp converted to pixels and is used as each
                    // tab's left and right margin.
                    int dp10 = DensityUtils.dip2px(context, 30);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A tab not yet laid out reports width 0. measure(0, 0) measures it with
                        // unspecified size so its natural text width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Padding is removed and each tab's width is set to its text width, so a
                        // tab whose text is 120 px wide becomes 120 px wide plus the margins on
                        // both sides.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void isCheckVip() {
        showLoadingDialog();
        // Checks VIP status; the request sends no params. flag "1" with isVip true goes on to
        // coursePay. flag "1" with isVip false shows a not-VIP toast, and any other flag shows the
        // server's msg.
        RequestVo requestVo = new RequestVo(activity,
                1, RequestUrl.checkVip, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getString("flag").equals("1")) {
                        boolean isVip = jsonObject.getBoolean("isVip");
                        if (isVip) {
                            coursePay();
                        } else {
                            Toast.makeText(activity, "您还不是年卡用户！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the dialog is dismissed even when parsing fails.
                // coursePay shows its own dialog.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }


    private void coursePay() {
        showLoadingDialog();
        // Places a VIP order for this course with integral deduction turned off. On flag "1" it
        // shows a purchase-success toast; otherwise it shows the server's msg.
        Map<String, String> params = new HashMap<String, String>();
        params.put("integralDeductible", "false");
        params.put("courseId", "" + courseId);
        params.put("vip", "true");

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseOrder, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {

                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getString("flag").equals("1")) { // 购买成功
                        String num = jsonObject.getString("num");
                        String qrCode = jsonObject.getString("qrCode");
                        Toast.makeText(activity, "购买成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();

    }


    private void getCourseware() {
        // Fetches the ware list with no loading dialog. On error nothing happens and the previous
        // list stays.
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.CouseWare, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                Log.e("@@@", "data:" + object.toString());
                parseCourseware(object.toString());
            }

            @Override
            public void postError() {
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }


    /**
     * Rebuilds play_coursewareItems from the "wareList" array and then refreshes the ware list UI.
     * The getInt, getString, getLong and getBoolean calls throw on a missing or mistyped key. That
     * ends the loop with only the items parsed so far in the list and skips setCourseWareUi.
     */
    private void parseCourseware(String json) {
        try {
            // A new list is assigned on every response so items from an earlier response are not
            // kept.
            play_coursewareItems = new ArrayList<CoursewareItem>(); //每次都需初始化 对象
            JSONArray datalist = new JSONObject(json).getJSONArray("wareList");

            for (int i = 0; i < datalist.length(); i++) {
                JSONObject courseware = datalist.getJSONObject(i);

                CoursewareItem item1 = new CoursewareItem();
                item1.setWareId(courseware.getInt("wareId"));
                item1.setWareName(courseware.optString("wareName"));
                item1.setProgress(courseware.getInt("progress"));
                item1.setLearnProcess(courseware.getInt("learnProcess"));
                item1.setType(courseware.getInt("type"));
                item1.setFileSize(courseware.getInt("fileSize"));
                item1.setPackId(courseware.getInt("packId"));
                item1.setPlayer(courseware.optString("player"));

                // wareType copies the same "type" value that play switches on.
                item1.setWareType(courseware.getInt("type"));

                item1.setExtensionName(courseware.getString("extensionName"));
                item1.setLastLearnTime(courseware.getLong("lastLearnTime"));
                item1.setScreenWay(courseware.getBoolean("screenWay"));

                // Only a type 1 ware's "items" become SCORM entries. Pid is read as an int and
                // stored as a String, and items on other types are ignored.
                if (courseware.has("items")) {
                    JSONArray array = courseware.getJSONArray("items");
                    if (courseware.getInt("type") == 1) {
                        ArrayList<ScormItem> scormItems = new ArrayList<ScormItem>();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsondetail = array.getJSONObject(j);
                            ScormItem scormItem = new ScormItem();
                            scormItem.setId(jsondetail.getString("Id"));
                            scormItem.setHref(jsondetail.getString("Href"));
                            scormItem.setParentId(jsondetail.getInt("Pid") + "");
                            scormItem.setTitle(jsondetail.getString("Title"));
                            scormItems.add(scormItem);
                        }
                        ScormObject scormObject = new ScormObject();
                        scormObject.setDataList(scormItems);
                        item1.setScormObject(scormObject);
                    }
                }

                // optString does not throw when downloadUrl is absent, unlike the strict getters
                // above.
                item1.setDownloadUrl(courseware.optString("downloadUrl"));

                play_coursewareItems.add(item1);

            }

            setCourseWareUi();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 课件 页面 的播放列表
     */
    private void setCourseWareUi() {
        // Builds the ware adapter. The download listener is always attached, but item taps are
        // attached only for an ordered course, so an unordered user sees the list and taps do
        // nothing. This reads courseDetail, so it depends on the detail response having been
        // parsed first.
        if (play_coursewareItems != null && play_coursewareItems.size() > 0) {
            CourseDetialWareAdapter adapter = new CourseDetialWareAdapter(activity, play_coursewareItems);
            adapter.setOrder(courseDetail.getCourse().isOrder());
            adapter.setDownloadClickListener(new CourseDetialWareAdapter.OnDownloadClickListener() {
                @Override
                public void onDownload(View view, int position) {
                    // The tapped position is not used: every download tap gathers all eligible
                    // wares.
                    goToDownload();
                }
            });
            if (courseDetail.getCourse().isOrder()) {
                adapter.setOnItemClickListener(new CourseDetialWareAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        play(position);
                    };
                });
            }
            courseware_list1.setAdapter(adapter);

        }
    }

    private void commitComment(float score) {
        // Sends the star mark as "standard" for this course. The response body is not read, and
        // the dialog is dismissed on success or error.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", "" + courseId);
        params.put("standard", "" + score);

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                dismissLoadingDialog();
            }


            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    private void gotoVideoPlayer(CourseBean.Courseware courseware) {
        // Builds the video URL from the host prefix and the ware path, plays a finished local
        // download if one is stored under that URL for this uid, and otherwise streams it.
        String videourl = MyConfig.host("http://learning-portal.example") + courseware.getPath();


        String url = videourl;
        DownloadInfo downloadInfo = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, videourl, uid);
        if (downloadInfo != null && downloadInfo.getStatus() == 0) {//已经下载了!
            url = downloadInfo.getFileSavePath();
        }
        Intent intent = new Intent();
        intent.setClass(activity, JZVideoPlayerActivity.class);
        intent.putExtra("fileUrl", url);
        intent.putExtra("name", courseware.getFileName());
        startActivity(intent);
    }


    /**
     * Asks the server how many times this practice was taken. With result 1 and times below
     * allowTimes, it opens the exam. For example, allowTimes 3 with times 2 opens it, and times 3
     * shows a no-attempts toast. Any other result value shows nothing.
     */
    private void getSelectPracticeTimes(final int allowTimes, String examId, final String testid, final String title) {
        Map<String, String> params = new HashMap<>();
        params.put("examId", examId);
        showLoadingDialog();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.selectPracticeTimes, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("result") == 1) {
                        int times=jsonObject.getInt("times");
                        if (times< allowTimes){
                            intoExam(testid,title);
                        }else {
                            Toast.makeText(activity,"没有练习次数",Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the try, so the dialog is dismissed even when the JSON fails to parse.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });

        new FerrisAsyncTask(requestVo).startTask();
    }
    /**
     * Handler bound to the main thread's looper when the activity is built. It reads the message
     * code and takes no action.
     */
    private Handler zipHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
}
