/*
 * Builds the app's home screen: a banner carousel, five shortcut tiles with count badges, a
 * scrolling news ticker, and a two-tab list of recommended courses and certificate themes.
 * initView binds the widgets, initData sizes the banner and tabs and fires the data requests, and
 * initAction wires the clicks, pull-to-refresh and tab switching; initData needs the views that
 * initView binds. Each request wraps a RequestVo in a FerrisAsyncTask, and its listener parses the
 * JSON reply and updates views or the shared lists in place. One RecyclerView is shared by two
 * adapters, and the tab listener swaps which one is attached. Scan results reaching
 * onActivityResult are split on commas to start a class sign-in or a survey check, each sent after
 * a refreshTime delay.
 */
package com.pelnevo.ccfa.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.libray.UI.LoadMore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.john.waveview.WaveView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.certificate.CertificateDetailActivity;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.fragment.adapter.CourseAdapter;
import com.pelnevo.mlearning.app.home.adapter.MainHomeAdapter;
import com.pelnevo.ccfa.home.fragment.adapter.HomeCourseRecyclerViewAdapter;
import com.pelnevo.ccfa.home.fragment.bean.ClassBean;
import com.pelnevo.ccfa.home.fragment.bean.CourseBean;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.knowledge.KnowledgeListActivity;
import com.pelnevo.ccfa.pk.activity.PKMainActivity;
import com.pelnevo.ccfa.survery.activity.SurveryExam;
import com.pelnevo.ccfa.thematic.MyThematicActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicDetailActivity;
import com.pelnevo.ccfa.train.activity.TrainMyActivity;
import com.pelnevo.ccfa.train.adapter.TrainCenterAdapter;
import com.pelnevo.ccfa.train.bean.TrainCenterListBean;
import com.pelnevo.ccfa.ui.MyGridView;
import com.pelnevo.ccfa.ui.MyScrollView;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.vote.VoteActivity;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TemplateFragment, which supplies the activity, findViewById, startToActivity,
 * refreshTime and pageSize members used throughout; centerLayoutId picks the layout that
 * findViewById searches.
 */
public class FragmentHome extends TemplateFragment {
    /**
     * Created lazily by getFooterView. Both the success and the error path of the course request
     * hide it and its progress indicator.
     */
    private LoadMore footer;
    /**
     * Private and never reassigned in this class, so it stays 1 and the course request's error
     * branch that tests it runs every time.
     */
    private int type = 1;
    private HomeCourseRecyclerViewAdapter courseAdapter;

    /**
     * 首页图片区域
     */
    static ArrayList<HashMap> lunboData = new ArrayList<HashMap>();
    /**
     * A SwipeRefreshLayout-style view; the course request's listener calls setRefreshing(false) to
     * stop its spinner.
     */
    private PulltoRefresh home_pull_to_refresh;
    Banner rollViewPager;
    ImageView imgThematic, imgPk;
    MarqueeView main_add_layout;

    /**
     * 精品课程&证书课程
     */
    private TabLayout home_course_tablayout;
    private RecyclerView recycler_view;


    private LinearLayout ll_pk;            //在线PK
    private LinearLayout knowledge;        //实务指导
    private LinearLayout q_and_a;          //在线问答

    private CourseBean data;

    /**
     * The same list object is handed to HomeCourseRecyclerViewAdapter. It is cleared and refilled
     * in place rather than replaced, so an item position from the adapter indexes straight into
     * it.
     */
    private List<com.pelnevo.ccfa.course.bean.CourseBean.DataList> mClassBeans = new ArrayList<>();

    private MyScrollView scrollview;

    TextView home_tab_tv1, home_tab_tv2, home_tab_tv3, home_tab_tv4, home_tab_tv5;
    /**
     * 首页tab区域
     */
    ImageView tab1, tab2, tab3, tab4, tab_5;
    FrameLayout tab1_rl, tab2_rl, tab3_rl, tab4_rl, tab5_rl;
    TextView tab1Nnum, tab2Nnum, tab3Nnum, tab4Nnum, tab5Num;
    LinearLayout lyHomeVg;
    LinearLayout home_top_ll;

    /**
     * Filled in the same loop that builds the ticker titles, so ticker position i maps to entry i
     * when a title is tapped.
     */
    ArrayList<HashMap> zixunData = new ArrayList<>();
    /**
     * Half of the screen width left after a 30 dp margin, computed in initData. It sets the course
     * TabLayout's width and is passed to both list adapters as an item width.
     */
    private int width;


    RelativeLayout searchLy;

    WaveView header_wave_view;
    MyGridView listview;

    /**
     * Returns the listener that the "more courses" label notifies.
     */
    public CallBackI getmCallBack() {
        return mCallBack;
    }

    /**
     * The "more courses" click calls clickMore on this listener without a null check, so the host
     * must set it before that label can be tapped.
     */
    public void setmCallBack(CallBackI mCallBack) {
        this.mCallBack = mCallBack;
    }

    private CallBackI mCallBack;

    private TextView more_course_tv;
    private TextView more_news_tv;

    private MainHomeAdapter mHomeAdapter;
    private TrainCenterListBean trainCenterListBean;
    private TrainCenterAdapter trainCenterAdapter;

    /**
     * The banner height in pixels, kept from initData.
     */
    private int imageHeight;

    /**
     * Implemented by the host, which decides what "more courses" opens.
     */
    public interface CallBackI {
        public void clickMore();
    }


    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Builds the footer on first call, once an activity is attached. If activity is still null and
     * no footer exists yet, this returns null, and callers that chain setVisibility onto it would
     * throw.
     */
    public LoadMore getFooterView() {
        if (footer == null && activity != null) {
            footer = new LoadMore(activity);
        }
        return footer;
    }

    /**
     * init View
     */
    private void initView() {
        // Binds every widget from the inflated layout. It must run before initData and initAction,
        // because both dereference these fields.
        ll_pk = (LinearLayout) findViewById(R.id.ll_pk);
        knowledge = (LinearLayout) findViewById(R.id.knowledge);
        q_and_a = (LinearLayout) findViewById(R.id.q_and_a);
        home_pull_to_refresh = (PulltoRefresh) findViewById(R.id.home_pull_to_refresh);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        listview = (MyGridView) findViewById(R.id.listview);
        home_top_ll = (LinearLayout) findViewById(R.id.home_top_ll);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        rollViewPager = (Banner) findViewById(R.id.roll_view_pager);

        imgPk = (ImageView) findViewById(R.id.img_pk);
        imgThematic = (ImageView) findViewById(R.id.img_topic);
        main_add_layout = (MarqueeView) findViewById(R.id.verticalRollingView);

        searchLy = (RelativeLayout) findViewById(R.id.search_ly);
        more_course_tv = (TextView) findViewById(R.id.more_course_tv);
        more_news_tv = (TextView) findViewById(R.id.more_news_tv);
        tab1 = (ImageView) findViewById(R.id.tab_1);
        tab2 = (ImageView) findViewById(R.id.tab_2);
        tab3 = (ImageView) findViewById(R.id.tab_3);
        tab4 = (ImageView) findViewById(R.id.tab_4);
        tab_5 = (ImageView) findViewById(R.id.tab_5);
        tab1_rl = (FrameLayout) findViewById(R.id.tab1_rl);
        tab2_rl = (FrameLayout) findViewById(R.id.tab2_rl);
        tab3_rl = (FrameLayout) findViewById(R.id.tab3_rl);
        tab4_rl = (FrameLayout) findViewById(R.id.tab4_rl);
        tab5_rl = (FrameLayout) findViewById(R.id.tab5_rl);
        home_tab_tv1 = (TextView) findViewById(R.id.home_tab_tv1);
        home_tab_tv2 = (TextView) findViewById(R.id.home_tab_tv2);
        home_tab_tv3 = (TextView) findViewById(R.id.home_tab_tv3);
        home_tab_tv4 = (TextView) findViewById(R.id.home_tab_tv4);
        home_tab_tv5 = (TextView) findViewById(R.id.home_tab_tv5);
        // The fifth shortcut tile is shown, and the scan image is hidden, so its click listener in
        // initAction fires only if something makes it visible again.
        tab5_rl.setVisibility(View.VISIBLE);
        imgThematic.setVisibility(View.GONE);
        lyHomeVg = (LinearLayout) findViewById(R.id.ly_home_vg);

        //主页顶部的统计文字
        tab1Nnum = (TextView) findViewById(R.id.tab_1_num);
        tab2Nnum = (TextView) findViewById(R.id.tab_2_num);
        tab3Nnum = (TextView) findViewById(R.id.tab_3_num);
        tab4Nnum = (TextView) findViewById(R.id.tab_4_num);
        tab5Num = (TextView) findViewById(R.id.tab_5_num);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Turns off the list's own nested scrolling so it moves with the enclosing MyScrollView
        // instead of scrolling inside it.
        recycler_view.setNestedScrollingEnabled(false);

        home_course_tablayout = (TabLayout) findViewById(R.id.home_course_tablayout);
        // Tab order matters: onTabSelected treats position 0 as the course list and any other
        // position as the certificate list.
        home_course_tablayout.addTab(home_course_tablayout.newTab().setText(R.string.hot_class));
        home_course_tablayout.addTab(home_course_tablayout.newTab().setText("证书课程"));
    }

    @Override
    protected void initCenter(final View centerView, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Only binds views here; loading data and wiring listeners are left to initData and
        // initAction.
        initView();

    }

    /**
     * 初始化Data
     */
    @Override
    protected void initData() {
        // Worked example on a 1080 px wide screen at density 3: 30 dp is 90 px, so width = (1080 -
        // 90) / 2 = 495, the banner is 1080 × 405 (3/8 of the width), and tab_width is 1080 / 5 =
        // 216.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = (wm.getDefaultDisplay().getWidth() - DensityUtil.dp2px(activity, 30)) / 2;
        int mwidth = wm.getDefaultDisplay().getWidth();
        int height = mwidth * 3 / 8;
        int tab_width = mwidth / 5;

        // The banner box uses an 8:3 width-to-height ratio, the same ratio the image loader crops
        // each bitmap to.
        rollViewPager.setLayoutParams(new RelativeLayout.LayoutParams(mwidth, height));
        imageHeight = height;

        home_course_tablayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Starts the banner, badge-count and news requests. They run independently, and each
        // listener updates only its own views.
        infoImageList();
        homeTopCount();
        homeTopNews();

        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(tab_width, LinearLayout.LayoutParams.MATCH_PARENT);
        lyHomeVg.setVisibility(View.GONE);




        //设置recycler_view默认的布局格式
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());//LinearLayoutManager是系统提供的布局管理器,线性式管理器
        recycler_view.setLayoutManager(layoutmanager);
        // The course adapter is built once over mClassBeans. Identical construction code also
        // exists in the tab listener and in getRecommandCourse, so whichever path runs first
        // creates it, and the other paths reuse that instance.
        if (courseAdapter == null) {
            courseAdapter = new HomeCourseRecyclerViewAdapter(getActivity(), mClassBeans, width);
            courseAdapter.setMyItemOnClickListener(new HomeCourseRecyclerViewAdapter.MyItemOnClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Checks that the list is non-empty before indexing it with the adapter
                    // position.
                    if (mClassBeans.size() > 0 && position <= mClassBeans.size()) {
                        goCourse(mClassBeans.get(position).getCourseId());
                    }
                }
            });
            courseAdapter.setOnBuyClickListener(new CourseAdapter.OnBuyClickListener() {
                @Override
                public void onBuy(View view, int position, com.pelnevo.ccfa.course.bean.CourseBean.DataList course ) {
                    // buyType 0 marks a single-course purchase. The certificate adapter's buy
                    // handler sends buyType 1 with theme fields instead.
                    Intent intent = new Intent(activity, BuyCourseActivity.class);
                    intent.putExtra("buyType",0);
                    intent.putExtra("courseId",course.getCourseId());
                    intent.putExtra("courseName",course.getCourseName());
                    intent.putExtra("frontImg",course.getFrontImg());
                    intent.putExtra("price",course.getPrice());
                    intent.putExtra("vip",false);
                    startActivity(intent);
                }
            });

        }
        // The course tab is selected first, so the course adapter is attached first. The
        // certificate adapter is attached only when the user switches tabs.
        recycler_view.setAdapter(courseAdapter);

        // getRecommandCourse fires immediately, while getCertificateData posts its request after
        // refreshTime.
        getRecommandCourse();
        getCertificateData();

    }

    /**
     * 去除重复View
     */
    private List<ClassBean> removeRepeat(List<ClassBean> AllclassBeans, List<ClassBean> newclassBeans, int size) {

        for (int i = 0; i < AllclassBeans.size(); i++) {
            for (int j = 0; j < newclassBeans.size(); j++) {

                if (newclassBeans.get(j).getCourseId() == AllclassBeans.get(i).getCourseId()) {
                    newclassBeans.remove(j);
                    if (j < newclassBeans.size() - 1) {
                        j--;
                    }
                }
            }
        }
        // Halves any size above 1 with integer division, so 5 becomes 2, while 1 and 0 stay
        // unchanged.
        if (size > 1) {
            size = size / 2;
        }

        // Caps the count at what survived the filtering, so the copy loop below cannot index past
        // the end.
        if (size > newclassBeans.size()) {
            size = newclassBeans.size();
        }


        List<ClassBean> classBeen = new ArrayList<ClassBean>();

        for (int k = 0; k < size; k++) {
            classBeen.add(newclassBeans.get(k));
        }
        return classBeen;
    }

    @Override
    protected void initAction() {
        // A pull reloads the banner, the courses and the certificate themes, and resets pageIndex.
        // It does not refetch the badge counts or the ticker news.
        home_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                infoImageList();
                getRecommandCourse();
                getCertificateData();
            }
        });

        ll_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the base class helper with no bundle, unlike the neighbouring clicks that
                // build intents directly.
                startToActivity(PKMainActivity.class, null);
            }
        });
        knowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), KnowledgeListActivity.class));
            }
        });
        q_and_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "wenwen" tag tells CenterDetailActivity which page to show. Because the
                // activity's startActivityForResult is used, request code 3 returns to the host
                // activity, not to this fragment's onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("tag", "wenwen");
                intent.setClass(getContext(), CenterDetailActivity.class);
                getActivity().startActivityForResult(intent, 3);
            }
        });



        imgThematic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own startActivityForResult is used, so the scanner's text comes
                // back to onActivityResult below with request code 0.
                startActivityForResult(new Intent(activity,
                        CaptureActivity.class), 0);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 搜索
        searchLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
            }
        });
        // Each shortcut tile has two listeners, one on the label and one on the frame, and both
        // open the same screen, so the whole tile is tappable.
        home_tab_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag", "Lyout_me_mycourse");
                intent.setClass(getContext(), CenterDetailActivity.class);
                startActivity(intent);
            }
        });
        tab1_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag", "Lyout_me_mycourse");
                intent.setClass(getContext(), CenterDetailActivity.class);
                startActivity(intent);
            }
        });
        home_tab_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 goes through the host activity, so the result is handled there
                // rather than in this fragment.
                getActivity().startActivityForResult(new Intent(activity, TrainMyActivity.class), 1);
            }
        });
        tab2_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(activity, TrainMyActivity.class), 1);
            }
        });
        home_tab_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The tags differ per tile: "Lyout_me_mycourse", "Layout_me_myexam" and
                // "Lyout_me_myresearch" are passed exactly as CenterDetailActivity expects them,
                // spelling included.
                intent.putExtra("tag", "Layout_me_myexam");
                intent.setClass(getContext(), CenterDetailActivity.class);
                startActivity(intent);
            }
        });
        tab3_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag", "Layout_me_myexam");
                intent.setClass(getContext(), CenterDetailActivity.class);
                startActivity(intent);
            }
        });
        home_tab_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag", "Lyout_me_myresearch");
                intent.setClass(getContext(), CenterDetailActivity.class);
                startActivity(intent);
            }
        });
        tab4_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag", "Lyout_me_myresearch");
                intent.setClass(getContext(), CenterDetailActivity.class);
                startActivity(intent);
            }
        });
        home_tab_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,MyThematicActivity.class));
            }
        });
        tab5_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,MyThematicActivity.class));
            }
        });
        more_course_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host's callback rather than opening a screen itself.
                mCallBack.clickMore();

            }
        });
        more_news_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeNewsActivity.class);
                startActivity(intent);
            }
        });

        // Switches the shared RecyclerView between the two adapters and records the choice in
        // tabType. Each adapter is built the first time it is needed, and is built over the shared
        // list, so data that arrived earlier is already in it.
        home_course_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    tabType = 0;
                    if (courseAdapter == null) {
                        courseAdapter = new HomeCourseRecyclerViewAdapter(getActivity(), mClassBeans, width);
                        courseAdapter.setMyItemOnClickListener(new HomeCourseRecyclerViewAdapter.MyItemOnClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (mClassBeans.size() > 0 && position <= mClassBeans.size()) {
                                    goCourse(mClassBeans.get(position).getCourseId());
                                }
                            }
                        });
                        courseAdapter.setOnBuyClickListener(new CourseAdapter.OnBuyClickListener() {
                            @Override
                            public void onBuy(View view, int position, com.pelnevo.ccfa.course.bean.CourseBean.DataList course ) {
                                Intent intent = new Intent(activity, BuyCourseActivity.class);
                                intent.putExtra("buyType",0);
                                intent.putExtra("courseId",course.getCourseId());
                                intent.putExtra("courseName",course.getCourseName());
                                intent.putExtra("frontImg",course.getFrontImg());
                                intent.putExtra("price",course.getPrice());
                                intent.putExtra("vip",false);
                                startActivity(intent);
                            }
                        });
                    }
                    // Reattaching the adapter makes the list rebuild its rows from mClassBeans.
                    recycler_view.setAdapter(courseAdapter);


                } else {
                    tabType = 1;

                if (trainCenterAdapter == null) {
                    // Built over certificatedataList, the list getCertificateData refills in
                    // place, so it shows whatever has already been fetched.
                    trainCenterAdapter = new TrainCenterAdapter(activity, R.layout.item_train_center, certificatedataList, width);
                    trainCenterAdapter.setItemOnClickListener(new TrainCenterAdapter.MyItemOnClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The theme id is read from the last parsed response. After a
                            // successful fetch, its data list holds the same items as
                            // certificatedataList, so adapter positions line up.
                            if (trainCenterListBean != null && trainCenterListBean.getDataList() != null && trainCenterListBean.getDataList().size() > 0) {
                                goCertificate(trainCenterListBean.getDataList().get(position).getThemeId());
                            }
                        }
                    });
                    trainCenterAdapter.setOnBuyClickListener(new TrainCenterAdapter.OnBuyClickListener() {
                        @Override
                        public void onBuy(View view, int position, TrainCenterListBean.DataListBean trainBean) {
                            Intent intent = new Intent(activity, BuyCourseActivity.class);
                            intent.putExtra("buyType",1);
                            intent.putExtra("themeId",trainBean.getThemeId());
                            intent.putExtra("themeName",trainBean.getThemeName());
                            intent.putExtra("frontImg",trainBean.getCoverUrl());
                            intent.putExtra("price",trainBean.getPrice());
                            startActivity(intent);
                        }
                    });
                }
                recycler_view.setAdapter(trainCenterAdapter);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取轮播图
     */
    public void infoImageList() {
        // Fetches the banner entries. On result 1 it stores each entry's id, target id, type and
        // image path in lunboData, feeds the image paths to the carousel, and starts it with a
        // click handler and a Glide-based image loader.
        Map<String, String> params = new HashMap<String, String>();
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.infoImageList, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.getInt("result") == 1){
                        if (obj.has("bannerScrollTime")){
                            // The server sends the interval in seconds, converted here to
                            // milliseconds: a value of 5 becomes a 5000 ms delay. Without the
                            // field, the carousel keeps its existing delay.
                            bannerScrollTime = obj.getInt("bannerScrollTime") * 1000;
                            rollViewPager.setDelayTime(bannerScrollTime);
                        }
                        List<String> list = new ArrayList<>();
                        JSONArray lunbodata = obj.getJSONArray("dataList");
                        if (lunbodata != null && lunbodata.length() > 0) {
                            // Clears the shared list only when the reply has entries, so an empty
                            // dataList leaves the previous lunboData entries in place.
                            lunboData.removeAll(lunboData);
                            for (int i = 0; i < lunbodata.length(); i++) {
                                JSONObject data = lunbodata.getJSONObject(i);
                                HashMap map = new HashMap();
                                map.put("id", data.getInt("id"));
                                map.put("belongModleId", data.getInt("belongModleId"));
                                map.put("bannerType", data.getInt("bannerType"));
                                map.put("url", data.getString("image"));
                                lunboData.add(map);
                                list.add(data.getString("image"));
                            }
                        }
                        rollViewPager.setImages(list).setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Dispatches on bannerType, compared as text: 1 opens the course,
                                // 2 the certificate, 3 the thematic center (trainId), 4 the vote
                                // screen (voteId), and 5 fetches a news article by id. Any other
                                // type does nothing.
                                if (String.valueOf(lunboData.get(position).get("bannerType")).equals(String.valueOf(1))) {
                                    goCourse(Integer.valueOf("" + lunboData.get(position).get("belongModleId")));
                                } else if (String.valueOf(lunboData.get(position).get("bannerType")).equals(String.valueOf(2))) {
                                    goCertificate(Integer.valueOf("" + lunboData.get(position).get("belongModleId")));
                                } else if (String.valueOf(lunboData.get(position).get("bannerType")).equals(String.valueOf(3))) {
                                    Intent intent = new Intent(activity, ThematicCenterDetailActivity.class);
                                    intent.putExtra("trainId", Integer.valueOf("" + lunboData.get(position).get("belongModleId")));
                                    startActivity(intent);
                                } else if (String.valueOf(lunboData.get(position).get("bannerType")).equals(String.valueOf(4))) {
                                    Intent intent = new Intent(getActivity(), VoteActivity.class);
                                    intent.putExtra("voteId", Integer.valueOf("" + lunboData.get(position).get("belongModleId")));
                                    startActivity(intent);
                                } else if (String.valueOf(lunboData.get(position).get("bannerType")).equals(String.valueOf(5))) {
                                    getInformationInfo("" + Integer.valueOf("" + lunboData.get(position).get("belongModleId")));
                                }
                            }
                        }).setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(final Context context, final Object path, final ImageView imageView) {
                                Log.e("@@@", "displayImage");

                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Paths from the server are relative; MyConfig.photoUrl is
                                // prefixed to each one, and banner_default shows while loading.
                                Glide.with(context).load(MyConfig.photoUrl + path).asBitmap().placeholder(R.mipmap.banner_default).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (resource != null) {
                                            //原始图片的宽和高
                                            int currentheight = resource.getHeight();
                                            int currentWidth = resource.getWidth();
                                            // Target width keeps the 8:3 banner ratio. For
                                            // example, a 1000 × 300 bitmap gets a target of 800,
                                            // so the crop starts at x = 200 and keeps the
                                            // right-hand 800 px. A bitmap that is already no wider
                                            // than the target is shown uncropped.
                                            int width = currentheight * 8 / 3;
                                            //判断我们需要裁剪掉的位置
                                            if (currentWidth > width) {
                                                //如果正确的宽度小于原始宽度
                                                Bitmap bitmap = Bitmap.createBitmap(resource, currentWidth - width, 0, width, currentheight);
                                                if (bitmap != null) {
                                                    imageView.setImageBitmap(bitmap);
                                                }
                                            } else {
                                                //如果正确的宽度大于原始宽度
                                                Bitmap bitmap = Bitmap.createBitmap(resource);
                                                imageView.setImageBitmap(bitmap);
                                            }

                                        }
                                    }
                                });
                            }
                        }).start();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }

    /**
     * 首页固定TAB数量
     */
    private void homeTopCount() {
        // Fetches the five counts shown as badges on the shortcut tiles. A count above zero shows
        // its number, and zero or less hides the badge. The mapping is course → tile 1, training →
        // tile 2, exam → tile 3, questionnaire → tile 4, theme → tile 5.
        Map<String, String> params = new HashMap<String, String>();
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.SpeedyCount, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    // A missing key or a non-JSON reply throws JSONException and leaves every
                    // badge as it was.
                    JSONObject data = new JSONObject(object.toString()).getJSONObject("data");
                    int courseCount = data.getInt("courseCount");
                    int examCount = data.getInt("examCount");
                    int trainingCount = data.getInt("trainingCount");
                    int questionnaireCount = data.getInt("questionnaireCount");
                    int themeCount = data.getInt("themeCount");
                    if (themeCount > 0) {
                        tab5Num.setText("" + themeCount);
                        tab5Num.setVisibility(View.VISIBLE);
                    } else {
                        tab5Num.setVisibility(View.GONE);
                    }
                    if (courseCount > 0) {
                        tab1Nnum.setText("" + courseCount);
                        tab1Nnum.setVisibility(View.VISIBLE);
                    } else {
                        tab1Nnum.setVisibility(View.GONE);
                    }
                    if (trainingCount > 0) {
                        tab2Nnum.setText("" + trainingCount);
                        tab2Nnum.setVisibility(View.VISIBLE);
                    } else {
                        tab2Nnum.setVisibility(View.GONE);
                    }
                    if (examCount > 0) {
                        tab3Nnum.setText("" + examCount);
                        tab3Nnum.setVisibility(View.VISIBLE);
                    } else {
                        tab3Nnum.setVisibility(View.GONE);
                    }
                    if (questionnaireCount > 0) {
                        tab4Nnum.setText("" + questionnaireCount);
                        tab4Nnum.setVisibility(View.VISIBLE);
                    } else {
                        tab4Nnum.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }

    /**
     * 获取首页 top5 新闻
     */
    private void homeTopNews() {
        // Asks for the five newest headlines. Every outcome (success, empty list, result not 1, a
        // parse exception, or a request error) ends in startWithList, so the ticker is always
        // given a list, possibly an empty one.
        Map<String, String> params = new HashMap<String, String>();
        params.put("top", "5");
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.homeTopNews, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                List<String> sl;
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    sl = new ArrayList<>();
                    if (obj.getInt("result") == 1) {
                        JSONArray jdata = obj.getJSONArray("dataList");
                        if (jdata != null && jdata.length() > 0) {
                            // removeAll with the list itself empties it before the new headlines
                            // are added, so old and new entries never mix.
                            zixunData.removeAll(zixunData);
                            for (int i = 0; i < jdata.length(); i++) {
                                Log.e("@@@", "data:");
                                JSONObject data = jdata.getJSONObject(i);
                                HashMap map = new HashMap();
                                map.put("newTitle", data.getString("newTitle"));
                                map.put("content", data.getString("content"));
                                map.put("time", data.getLong("time"));
                                zixunData.add(map);
                                sl.add(data.getString("newTitle"));
                            }
                            main_add_layout.startWithList(sl);
                        } else {
                            main_add_layout.startWithList(sl);
                        }
                        // The click handler is attached only when result is 1, and reads zixunData
                        // by ticker position.
                        main_add_layout.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, TextView textView) {
                                if (zixunData != null && zixunData.size() > 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), HtmlActivity.class);
                                    intent.putExtra("newTitle", zixunData.get(position).get("newTitle").toString());
                                    intent.putExtra("content", zixunData.get(position).get("content").toString());
                                    // The stored time is epoch milliseconds, formatted for display
                                    // as "yyyy-MM-dd HH:mm".
                                    intent.putExtra("time", DateUtil.getDateToString(Long.valueOf(zixunData.get(position).get("time").toString()), "yyyy-MM-dd HH:mm"));
                                    getActivity().startActivity(intent);

                                }
                            }
                        });


                    } else {
                        main_add_layout.startWithList(sl);
                    }

                } catch (Exception e) {
                    sl = new ArrayList<>();
                    main_add_layout.startWithList(sl);
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {
                ArrayList<String> sl = new ArrayList<>();
                main_add_layout.startWithList(sl);

            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }

    /**
     * themeId 专题Id
     */
    public void getData(final int themeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("themeId", String.valueOf(themeId));
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themeApplyDetail, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int result = jsonObject.getInt("result");
                    String msg = jsonObject.getString("msg");
                    if (result == 1) {
                        String dataStr = jsonObject.getString("data");
                        if (dataStr != null && dataStr != "") {
                            JSONObject data = new JSONObject(dataStr);
                            int jsonApplyStatus = data.getInt("applyStatus");
                            long jsonThemeId = data.getLong("themeId");
                            String themeName = data.getString("themeName");
                            Intent intent = new Intent(activity, ThematicCenterDetailActivity.class);
                            // The long theme id is narrowed to int, so ids beyond the int range
                            // would wrap.
                            intent.putExtra("trainId", (int) jsonThemeId);
                            Bundle bundle = new Bundle();
                            bundle.putLong("themeId", jsonThemeId);
                            bundle.putString("themeName", themeName);
                            switch (jsonApplyStatus) {
                                case 0:
                                    startActivity(intent);
                                    break;
                                case 1:
                                    startActivity(intent);
                                    break;
                                case 2:
                                    startActivity(intent);
                                    break;
                                case 3:
                                    startToActivity(ThematicDetailActivity.class, bundle);
                                    break;

                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void postError() {
            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }

    public static final Bitmap cutBitmap(Bitmap bm) {
        int currentheight = bm.getHeight();
        int currentWidth = bm.getHeight();
        int width = currentheight * 16 / 9;
        Bitmap bitmap = null;
        if (bm != null) {
            bitmap = Bitmap.createBitmap(bm, currentWidth, currentheight, width, currentheight);

        }

        return bitmap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "");
        Log.e("resultCode", resultCode + "");
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("result");
            if (result.contains("signIn")) {
                // "signIn,<id>" signs in to a class. If at least four fields are present, index 3
                // is read as the training sign id. A non-numeric field or too few fields shows the
                // sign_fail alert.
                String results[] = result.split(",");
                try {
                    int signId = Integer.valueOf(results[1]);
                    if (results.length > 3) {
                        int traningSignId = Integer.valueOf(results[3]);
                        sign(signId, traningSignId);
                    } else {
                        sign(signId, -1);
                    }
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    DialogUtil.showAlert(getActivity(), R.string.sign_fail);
                }
            } else if (result.contains("investigate")) {
                //进入调查页面 先判断是否再改班级;
                String results[] = result.split(",");
                int classId;
                int researchId;
                try {
                    classId = Integer.valueOf(results[1]);
                    researchId = Integer.valueOf(results[2]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    DialogUtil.showAlert(getActivity(), R.string.can_not_in_reseach);
                    return;
                }
                IsInClass(classId, researchId);
            } else if (result.contains("register")) {

            }
        } else if (resultCode == RequestCodeEvent.TRAIN_APPLY) {
            Log.e("APPLY_REQUESTCODE", ""+RequestCodeEvent.TRAIN_APPLY);
            // Passes theme id 0 to the application-state lookup.
            getData(0);
        }
    }

    /**
     * After refreshTime, asks whether the user may take the survey. isInTrainClass 5 opens
     * SurveryExam with paperState 0, and 6 opens it with paperState 1. Any other value, a result
     * other than 1, a parse failure or a request error shows can_not_in_reseach.
     */
    private void IsInClass(final int classId, final int researchId) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classId", "" + classId);
                params.put("researchId", "" + researchId);
                final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.IsInClass, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject data = new JSONObject(object.toString());
                            Log.e("@@@", "data:" + object.toString());
                            String msg = data.getString("msg");
                            int result = data.getInt("result");
                            if (result == 1) {
                                int isInTrainClass = data.getInt("isInTrainClass");
                                if (isInTrainClass == 5 || isInTrainClass == 6) {

                                    Intent intent = new Intent();
                                    intent.putExtra("researchId", researchId);
                                    intent.putExtra("title", "");
                                    intent.putExtra("isAllowToSubmit", true);
                                    if (isInTrainClass == 5) {
                                        intent.putExtra("paperState", 0);
                                    } else if (isInTrainClass == 6) {
                                        intent.putExtra("paperState", 1);
                                    }


                                    intent.setClass(getContext(), SurveryExam.class);
                                    startActivity(intent);

                                } else {
                                    DialogUtil.showAlert(getActivity(), R.string.can_not_in_reseach);
                                }
                            } else {
                                DialogUtil.showAlert(getActivity(), R.string.can_not_in_reseach);
                            }
                        } catch (Exception e) {
                            DialogUtil.showAlert(getActivity(), R.string.can_not_in_reseach);
                        }
                    }

                    @Override
                    public void postError() {
                        DialogUtil.showAlert(getActivity(), R.string.can_not_in_reseach);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }

    /**
     * 扫码报名
     */
    private void register(final int classId) {
        // After refreshTime, posts the class id to the registration endpoint and shows the
        // server's msg. A missing msg or a request error shows register_fail.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classId", "" + classId);
                final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.register, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject data = new JSONObject(object.toString());
                            String msg = data.getString("msg");
                            DialogUtil.showAlert(getActivity(), msg);
                        } catch (Exception e) {
                            DialogUtil.showAlert(getActivity(), R.string.register_fail);
                        }
                    }

                    @Override
                    public void postError() {
                        DialogUtil.showAlert(getActivity(), R.string.register_fail);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }

    /**
     * 签到
     *
     * @param classId       课程者
     * @param traningSignId 培训班
     */
    private void sign(final int classId, final int traningSignId) {
        // After refreshTime, posts the sign-in. traningSignId -1 means no training sign id, so
        // that parameter is left out of the request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classId", "" + classId);
                if (traningSignId != -1){
                    params.put("traningSignId", "" + traningSignId);
                }

                final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.sign, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject data = new JSONObject(object.toString());
                            String msg = data.getString("msg");
                            // The server's msg is shown as-is, so success and server-side refusals
                            // both come back through this alert.
                            DialogUtil.showAlert(getActivity(), msg);
                        } catch (Exception e) {
                            DialogUtil.showAlert(getActivity(), R.string.sign_fail);
                        }
                    }

                    @Override
                    public void postError() {
                        // A transport failure shows a toast, while a reply without msg shows an
                        // alert dialog.
                        Toast.makeText(getActivity(), R.string.sign_fail, Toast.LENGTH_SHORT).show();
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);

    }

    private void getRecommandCourse() {

        // Always requests the first page of 10 with filterType 3, regardless of pageIndex, so a
        // refresh replaces the list rather than appending to it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("filterType", "3");
        params.put("pageSize", "10");
        params.put("pageIndex", "1");
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseList, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                // The spinner is stopped before parsing, so it stops even if the reply cannot be
                // parsed.
                home_pull_to_refresh.setRefreshing(false);

                try {
                    com.pelnevo.ccfa.course.bean.CourseBean classBeans = new Gson().fromJson(object.toString(), new TypeToken<com.pelnevo.ccfa.course.bean.CourseBean>() {
                    }.getType());
                    if (classBeans.getFlag().equals("1")) {
                        // An empty or missing result list leaves the previous courses on screen
                        // instead of clearing them.
                        if (classBeans.getResultData() != null && classBeans.getResultData().size() > 0) {
                            mClassBeans.clear();
                            mClassBeans.addAll(classBeans.getResultData());
                        }
                        // When no adapter exists yet, it is built and attached here. When one
                        // exists, it is updated in place, and the show-points and show-study-count
                        // flags are applied in both branches.
                        if (courseAdapter == null) {
                            courseAdapter = new HomeCourseRecyclerViewAdapter(getActivity(), mClassBeans, width);
                            courseAdapter.setMyItemOnClickListener(new HomeCourseRecyclerViewAdapter.MyItemOnClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    if (mClassBeans.size() > 0 && position <= mClassBeans.size()) {
                                        goCourse(mClassBeans.get(position).getCourseId());
                                    }
                                }
                            });
                            courseAdapter.setOnBuyClickListener(new CourseAdapter.OnBuyClickListener() {
                                @Override
                                public void onBuy(View view, int position, com.pelnevo.ccfa.course.bean.CourseBean.DataList course ) {
                                    Intent intent = new Intent(activity, BuyCourseActivity.class);
                                    intent.putExtra("buyType",0);
                                    intent.putExtra("courseId",course.getCourseId());
                                    intent.putExtra("courseName",course.getCourseName());
                                    intent.putExtra("frontImg",course.getFrontImg());
                                    intent.putExtra("price",course.getPrice());
                                    intent.putExtra("vip",false);
                                    startActivity(intent);
                                }
                            });
                            courseAdapter.setPointsShow(classBeans.getPointsShow());
                            courseAdapter.setStudyQtyShow(classBeans.getStudyQtyShow());
                            recycler_view.setAdapter(courseAdapter);

                        } else {
                            courseAdapter.updateData(mClassBeans);
                            courseAdapter.setPointsShow(classBeans.getPointsShow());
                            courseAdapter.setStudyQtyShow(classBeans.getStudyQtyShow());
                            courseAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
                getFooterView().setVisibility(View.GONE);
                getFooterView().setProgressVisibility(View.GONE);
            }

            @Override
            public void postError() {
                home_pull_to_refresh.setRefreshing(false);
                if (type == 1) {
                    getFooterView().setVisibility(View.GONE);
                    getFooterView().setProgressVisibility(View.GONE);
                }
            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();

    }

    /**
     * Sent with the certificate request. It is only ever set to 1 in this class, on creation and
     * on pull-to-refresh.
     */
    private int pageIndex = 1;

    /**
     * Shared with trainCenterAdapter and refilled in place on each successful certificate fetch.
     */
    private List<TrainCenterListBean.DataListBean> certificatedataList = new ArrayList<>();
    /**
     * 0 while the course tab is selected, 1 for the certificate tab; set by the tab listener.
     */
    private int tabType = 0;

    /**
     * Default carousel delay in milliseconds, replaced by the server's bannerScrollTime when the
     * banner reply includes it.
     */
    private int bannerScrollTime = 3000;


    /**
     * After refreshTime, fetches a page of certificate themes and copies them into
     * certificatedataList. If the adapter does not exist yet, it is built here but not attached;
     * the tab listener attaches it when the second tab is chosen.
     */
    private void getCertificateData() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("themeTitle", "");
                final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themeCenterList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            // A local Type named type shadows the int field of the same name
                            // inside this listener.
                            Type type = new TypeToken<TrainCenterListBean>() {
                            }.getType();
                            trainCenterListBean = gson.fromJson(object.toString(), type);
                            if (trainCenterListBean.getResult() == 1) {
                                // Cleared and refilled only when result is 1, so a failed reply
                                // keeps the themes already shown.
                                certificatedataList.removeAll(certificatedataList);
                                certificatedataList.addAll(trainCenterListBean.getDataList());
                                if (trainCenterAdapter == null) {
                                    trainCenterAdapter = new TrainCenterAdapter(activity, R.layout.item_train_center, certificatedataList, width);
                                    trainCenterAdapter.setItemOnClickListener(new TrainCenterAdapter.MyItemOnClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            if (trainCenterListBean != null && trainCenterListBean.getDataList() != null && trainCenterListBean.getDataList().size() > 0) {
                                                goCertificate(trainCenterListBean.getDataList().get(position).getThemeId());
                                            }
                                        }
                                    });
                                    trainCenterAdapter.setOnBuyClickListener(new TrainCenterAdapter.OnBuyClickListener() {
                                        @Override
                                        public void onBuy(View view, int position, TrainCenterListBean.DataListBean trainBean) {
                                            Intent intent = new Intent(activity, BuyCourseActivity.class);
                                            intent.putExtra("buyType",1);
                                            intent.putExtra("themeId",trainBean.getThemeId());
                                            intent.putExtra("themeName",trainBean.getThemeName());
                                            intent.putExtra("frontImg",trainBean.getCoverUrl());
                                            intent.putExtra("price",trainBean.getPrice());
                                            startActivity(intent);
                                        }
                                    });
                                }

                                // Passes the list to the adapter and then redraws it.
                                trainCenterAdapter.setData(certificatedataList);
                                trainCenterAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }


    private void goCourse(int courseId) {
        Intent intent = new Intent();
        // The course id is sent as a String extra, so CourseDetailActivity must read it as a
        // string.
        intent.putExtra("courseId", "" + courseId);
        intent.setClass(getActivity(), CourseDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到证书详情
     */
    private void goCertificate(int themeId) {
        // The theme id goes into a bundle as an int under "themeId".
        Bundle bundle = new Bundle();
        bundle.putInt("themeId",themeId);
        Intent it=new Intent(activity, CertificateDetailActivity.class);
        it.putExtras(bundle);
        startActivity(it);
    }

    /**
     * 获取新闻详情
     */
    private void getInformationInfo(String id) {
        // Fetches one news article by its number and opens it in HtmlActivity, using the same
        // extras as a ticker tap. A result other than 1 toasts the server's msg, and parse errors
        // are only logged.
        Map<String, String> params = new HashMap<String, String>();
        params.put("number", id);
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.getInformationInfo, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("result") == 1) {
                        // The "dataList" field is read as a single JSON object, not an array.
                        JSONObject data = new JSONObject(jsonObject.getString("dataList"));

                        String infoContent = data.getString("infoContent");
                        int infoId = data.getInt("infoId");
                        String infoName = data.getString("infoName");
                        long releaseTime = data.getLong("releaseTime");
                        Intent intent = new Intent();
                        intent.setClass(activity, HtmlActivity.class);
                        intent.putExtra("newTitle", infoName);
                        intent.putExtra("content", infoContent);
                        intent.putExtra("time", DateUtil.getDateToString(Long.valueOf(releaseTime), "yyyy-MM-dd HH:mm"));
                        startActivity(intent);

                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }


    /**
     * A carousel page holder that inflates banner_item and keeps a reference to its image view.
     */
    public static class BannerViewHolder implements MZViewHolder<List<String>> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, List<String> data) {
        }
    }
}
