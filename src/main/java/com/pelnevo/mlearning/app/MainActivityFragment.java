/*
 * Builds the home screen: a course list requested in PraiseCount order, fronted by a header with
 * an auto-advancing pager of recommended courses, a row of page dots and a note strip.
 * onViewCreated builds the header, wires the listeners and fires three requests whose replies come
 * back through InternetHandler subclasses. recommandHandler builds the pager, hotHandler replaces
 * or appends list pages, and noteHandler fills the note strip. pageIndex and courses are shared by
 * the scroll, refresh and click listeners and hotHandler. A Timer started in onResume and stopped
 * in onStop sends ticks to handler, which advances the pager.
 */
package com.pelnevo.mlearning.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.libray.Fragment.BaseFragment;
import com.example.libray.Internet.Json.JsonParser;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CourseObject;
import com.pelnevo.mlearning.app.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.home.adapter.AdHomeUpDownAdapter;
import com.pelnevo.mlearning.app.home.adapter.HomeGridAdapter;
import com.pelnevo.mlearning.app.home.adapter.MainHomeAdapter;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.note.Model.NoteModel;
import com.pelnevo.mlearning.app.note.Model.NoteModelObject;
import com.pelnevo.mlearning.app.note.activity.NoteActivity;
import com.pelnevo.mlearning.app.util.ui.AdUpDown;
import com.pelnevo.mlearning.app.util.ui.ChildViewPager;
import com.pelnevo.mlearning.app.util.ui.MyGridView;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.FormBody;

import org.json.JSONObject;

public class MainActivityFragment extends BaseFragment {
    private View top_view;
    private View view;
    private LayoutInflater inflater;
    private ListView main_listView;
    private PulltoRefresh main_pull_to_refresh;
    private MyAdapter adapter;
    /**
     * Pager index that the timer advances; onPageSelected also overwrites it with the raw pager
     * position.
     */
    private int currentItem = 0;
    private Context context;
    /**
     * Dot index last marked focused, so that onPageSelected can reset it to the normal drawable.
     */
    private int oldPosition;
    private MainHomeAdapter homeAdapter;
    private String uid;
    private CourseObject courseObject;
    private LinearLayout main_top_add_ll;
    /**
     * Set by recommandHandler and read by the timer handler and by the pager adapter's click
     * listeners, which index it the same way as views.
     */
    private List<CourseItem> recommandCourses;

    private AdUpDown main_add_layout;
    private ImageView main_hot_news_img;

    private HomeGridAdapter myGridAdapter;
    /**
     * One-based page of the course list. It is raised before each load-more request and lowered
     * again when that request fails or returns nothing, so the same page is asked for next time.
     */
    private int pageIndex = 1;
    /**
     * 最新课程数据
     */
    private List<CourseItem> courses = new ArrayList<>();
    /**
     * 推荐课程试图
     */
    private List<View> views = new ArrayList<>();

    private ChildViewPager mViewPager;
    private MyGridView home_grid;
    private String[] urls;
    private View main_header_layout;
    private FrameLayout home_top_fl;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so ticks sent from the Timer
     * thread are handled there and not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (recommandCourses != null && recommandCourses.size() > 0) {
                        // Wraps to 0 when the next index would equal the course count; for
                        // example, with 6 courses, 5 goes to 0. Otherwise it steps forward by one.
                        if (currentItem + 1 == recommandCourses.size()) {
                            currentItem = 0;
                        } else {
                            currentItem++;
                        }
                        mViewPager.setCurrentItem(currentItem);
                    }
                    break;
                }
            }
        }
    };
    public static String IMAGE_CACHE_PATH = "imageloader/Cache";
    private DisplayImageOptions options;
    private int ScreenWith;

    /**
     * 自动切换控件
     */
    private ImageView[] mImageViews;
    private String[] titles;
    private ImageLoader mImageLoader;
    private ArrayList<HashMap<String, Object>> runRank;
    private ScheduledExecutorService scheduledExecutorService;
    SwipeRefreshLayout refreshLayout;
    /**
     * Only what == 1 is handled; any other code leaves the pager unbuilt.
     */
    private InternetHandler recommandHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // The reply arrives already parsed as a CourseObject.
                    CourseObject object = (CourseObject) msg.obj;
                    recommandCourses = object.getDataList();
                    initTopView(recommandCourses);

                    break;
                }
            }
        }
    };
    private InternetHandler hotHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {// 获取数据失败
                    // Undoes the increment made before the request so that the next load retries
                    // the same page, and stops the pull-to-refresh spinner.
                    pageIndex--;
                    main_pull_to_refresh.setRefreshing(false);
                    break;
                }
                case 1: {// 获取数据成功
                    CourseObject object = (CourseObject) msg.obj;
                    // Type 2 comes from the first load and from pull-to-refresh, and replaces the
                    // list; type 1 comes from load-more and appends to it.
                    if (getType() == 2) {
                        // removeAll on itself empties the list; if the server sends no list,
                        // courses stays empty.
                        courses.removeAll(courses);
                        // When the server sends a list, courses then refers to it, so the item
                        // click and adapter both read the new list.
                        if (object.getDataList() != null) {
                            courses = object.getDataList();
                        }
                    } else {
                        // An empty page ends paging: the footer shows no-more-data and pageIndex
                        // steps back. For example, an empty page 3 leaves pageIndex at 2, so the
                        // next scroll asks for page 3 again.
                        if (object.getDataList() != null
                                && !object.getDataList().isEmpty()) {
                            courses.addAll(object.getDataList());
                            homeAdapter.updateCourses(courses);
                            getFooterView().setVisibility(View.GONE);
                            getFooterView().setTexts(R.string.load_more);
                        } else {
                            getFooterView().setProgressVisibility(View.GONE);
                            getFooterView().setTexts(R.string.no_more_data);
                            pageIndex--;
                        }
                    }
                    // The adapter is created on the first successful reply, using the screen width
                    // read in onCreateView; later replies push the current list into it.
                    if (homeAdapter == null) {
                        homeAdapter = new MainHomeAdapter(getActivity(),
                                courses, ScreenWith);
                        main_listView.setAdapter(homeAdapter);
                    } else {
                        homeAdapter.updateCourses(courses);
                        // Covers the case where the adapter exists but is not yet attached to the
                        // list.
                        if (main_listView.getAdapter() == null) {
                            main_listView.setAdapter(homeAdapter);
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                    main_pull_to_refresh.setRefreshing(false);
                    break;
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept because initTopView inflates one pager page per recommended course with it.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        this.inflater = inflater;
        main_listView = (ListView) view.findViewById(R.id.main_listView);
        main_pull_to_refresh = (PulltoRefresh) view
                .findViewById(R.id.main_pull_to_refresh);
        // Empty string when no uid is stored; it is sent as is in the course and note requests.
        uid = PreferenceUtils.getPrefString(getActivity(), "uid", "");
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, handed to MainHomeAdapter when that adapter is first created.
        ScreenWith = wm.getDefaultDisplay().getWidth();
        return view;
    }

    @Override
    public void visibleDoing() {
    }

    @Override
    public void invisibleDoing() {
        setVisible(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is added here before initListener adds the footer, and both are added before
        // any reply sets the list adapter.
        initCenterLayout();
        main_pull_to_refresh.autoRefresh();
        pageIndex = 1;
        initListener();
        // First page with type 2, so hotHandler replaces the list instead of appending.
        getHot(pageIndex, 2);
        // 获取推荐课程
        getRecommand();
        getNoteList();
    }

    /**
     * 显示推荐课程
     */
    private void showRecommand(List<CourseItem> recommandCourses) {
        // Skips when the fragment is detached. views must hold at least as many pages as there are
        // courses; initTopView builds one page per course just before calling this.
        if (getActivity() != null && recommandCourses != null && recommandCourses.size() > 0) {
            for (int i = 0; i < recommandCourses.size(); i++) {
                ImageView imageView = (ImageView) views.get(i).findViewById(R.id.home_recommand_img);
                Glide.with(getActivity())
                        .load(recommandCourses.get(i).getFrontImg())
                        .fitCenter().placeholder(R.drawable.home_banner_img).crossFade().into(imageView);
            }
        }
    }

    /**
     * 初始化中间布局
     */
    private void initCenterLayout() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Keeps a 15:7 header ratio with integer division; for example, a width of 1080 gives a
        // height of 504.
        int height = width * 7 / 15;
        LayoutInflater flater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the root's layout_ attributes are not applied; the frame's
        // size is set in code below.
        main_header_layout = flater.inflate(R.layout.main_header_layout, null);
        main_hot_news_img = (ImageView) main_header_layout.findViewById(R.id.main_hot_news_img);
        main_add_layout = (AdUpDown) main_header_layout.findViewById(R.id.main_add_layout);
        home_top_fl = (FrameLayout) main_header_layout.findViewById(R.id.home_top_fl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        home_top_fl.setLayoutParams(lp);
        // Added while the list has no adapter; hotHandler attaches the adapter later.
        main_listView.addHeaderView(main_header_layout);
        main_listView.setFooterDividersEnabled(false);
        main_top_add_ll = (LinearLayout) main_header_layout.findViewById(R.id.main_top_add_ll);
        main_hot_news_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NoteActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化头试图
     */
    private void initTopView(final List<CourseItem> recommandCourses) {
        // Each call rebuilds views; the dot row is appended to without clearing it, so a second
        // result adds another set of dots.
        if (recommandCourses != null && recommandCourses.size() > 0) {
            views.clear();
            for (int i = 0; i < recommandCourses.size(); i++) {
                views.add(inflater.inflate(R.layout.home_recommand, null));
            }

            // 初始化顶部图片小红点
            for (int i = 0; i < recommandCourses.size(); i++) {
                if (getActivity() != null) {
                    ImageView imageView = new ImageView(getActivity());
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.dot_focused);
                    } else {
                        imageView.setBackgroundResource(R.drawable.dot_normal);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            20,
                            20);
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    main_top_add_ll.addView(imageView, layoutParams);
                }
            }

            mViewPager = (ChildViewPager) main_header_layout.findViewById(R.id.vp);
            adapter = new MyAdapter(views);
            // Each call builds a new adapter over the rebuilt views list.
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Maps the raw pager position back to a course index; for example, position
                    // 6007 with 6 courses gives dot 1.
                    int currentPosition = position % recommandCourses.size();
                    currentItem = position;
                    // Resets the previously focused dot before focusing the new one; oldPosition
                    // starts at 0, which matches the dot focused at creation.
                    main_top_add_ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                    main_top_add_ll.getChildAt(currentPosition).setBackgroundResource(R.drawable.dot_focused);
                    oldPosition = currentPosition;
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    switch (arg0) {
                        case 1: {

                            break;
                        }
                        case 2: {

                            break;
                        }
                    }
                }
            });
            // Starts deep inside the Integer.MAX_VALUE range so the user can also swipe backward.
            // A multiple of the course count, such as 6 × 1000 = 6000, maps to index 0 and matches
            // the focused first dot.
            mViewPager.setCurrentItem(recommandCourses.size() * 1000);

            showRecommand(recommandCourses);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        main_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and footer rows, so this fires when the footer is
                // the last visible row and the list has stopped.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    pageIndex++;
                    // Type 1 makes hotHandler append the page.
                    getHot(pageIndex, 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        main_pull_to_refresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Restarts paging from the first page and replaces the list.
                        pageIndex = 1;
                        getHot(pageIndex, 2);
                    }
                });
        main_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the header, which opens nothing, so list rows 1 to courses.size()
                // map to course index position - 1.
                if (position == 0) {
                    return;
                }
                // Rows past the last course are the footer; tapping it loads the next page, the
                // same as scrolling to the end.
                if (position <= courses.size()) {
                    position = position - 1;
                    Intent intent = new Intent();
                    // The course id is turned into a string before it goes into the intent.
                    intent.putExtra("courseId", courses.get(position)
                            .getCourseId() + "");
                    intent.putExtra("mGoodcount", courses.get(position)
                            .getPraiseCount());
                    intent.setClass(getActivity(), CourseDetailActivity.class);
                    startActivity(intent);

                } else {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    pageIndex++;
                    getHot(pageIndex, 1);
                }
            }
        });

        // The footer starts visible, with its progress hidden and the load-more text showing.
        main_listView.addFooterView(getFooterView());
        getFooterView().setVisibility(View.VISIBLE);
        getFooterView().setProgressVisibility(View.GONE);
        getFooterView().setTexts(R.string.load_more);
    }

    /**
     * Pages the recommended-course views in an endless loop: each pager position maps by modulo to
     * one of the shared views, which are reused instead of recreated.
     */
    public class MyAdapter extends PagerAdapter {
        private List<View> mImageViews;

        public MyAdapter(List<View> mImageViews) {
            super();
            this.mImageViews = mImageViews;
        }

        @Override
        public int getCount() {
            // 返回int最大值以实现无限循环轮播
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {

            // Position modulo the page count; the negative check brings a negative remainder back
            // into range.
            int i = position % mImageViews.size();
            if (i < 0) {
                i = i + mImageViews.size();
            }
            View view = mImageViews.get(i);
            // A view can have only one parent, so the shared page is detached before being added
            // for this position; with few pages, the pager may ask for a view it already holds.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(
                    mImageViews.get(i % mImageViews.size()), 0);
            // Reads the outer recommandCourses at the same index, which relies on it having as
            // many entries as the page list; both come from the same recommandHandler reply.
            final CourseItem courseItem = recommandCourses.get(i);
            mImageViews.get(i % mImageViews.size()).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("courseId", courseItem.getCourseId() + "");
                            intent.putExtra("position", 0);
                            intent.setClass(getActivity(),
                                    CourseDetailActivity.class);
                            // Opened for a result with request code 1, and the intent carries the
                            // course id as a string and a position of 0.
                            startActivityForResult(intent, 1);
                        }
                    }
            );
            return mImageViews.get(i % mImageViews.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the carousel timer on every resume; stopPlay in onStop ends it.
        startPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // The null check prevents a second timer if onResume runs again with no onStop in between.
        if (mTimer == null) {
            mTimer = new Timer();
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
            }
            // First tick after 3 s, then one every 5 s; each tick only sends what = 1 to handler.
            mTimer.schedule(mTimerTask, 3000, 5000);
        }
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled here and
        // startPlay builds fresh ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // 获取缓存目录
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getActivity().getApplicationContext(), IMAGE_CACHE_PATH);
        // 显示图片的配置
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).build();
        // 初始化
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(12 * 1024 * 1024))
                .memoryCacheSize(12 * 1024 * 1024).discCacheSize(32 * 1024 * 1024)
                .discCacheFileCount(100).discCache(new UnlimitedDiscCache(cacheDir))
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化图片加载配置
     */
    private void initLoaderSetting() {
        // The global loader configuration must be set before the shared instance is fetched and
        // used.
        initImageLoader();
        mImageLoader = ImageLoader.getInstance();
        // Shows drawable a while loading, for an empty URI and on failure; RGB_565 uses 2 bytes
        // per pixel instead of the 4 bytes of ARGB_8888.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.a)
                .showImageForEmptyUri(R.drawable.a).showImageOnFail(R.drawable.a)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * 获取推荐课程
     */
    private void getRecommand() {
        // Sends top=6 with a fixed uid of 2; the reply goes to recommandHandler.
        FormBody.Builder body = new FormBody.Builder().add("top", "6").add("uid", "2");
        InternetUtils.getCourse("GetRecommendCourse", recommandHandler, body);
    }

    /**
     * 获取热度课程最新课程
     */
    private void getHot(int pageIndex, int type) {
        // Each request gets its own handler, which sets its type on hotHandler before handing
        // over the response, so overlapping requests keep their own types.
        InternetHandler requestHandler = hotHandler.forType(type);
        // Asks for pages of 6 courses with orderName PraiseCount and desc 1, and sends pageIndex
        // as a string.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("pageIndex", pageIndex + "").add("pageSize", "6")
                .add("cateid", "0").add("orderName", "PraiseCount").add("name", "").add("desc", "1").add("ismust", "99");
        InternetUtils.getCourse("GetSearchCourseList", requestHandler, body);
    }

    private void getNoteList() {
        // The reply goes to noteHandler as the raw response string.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid + "");
        InternetUtils.CommonPost("GetTopNotesList", noteHandler, body);
    }

    private InternetHandler noteHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    String result = (String) msg.obj;
                    try {
                        // Parse errors are printed and swallowed, which leaves the note strip as
                        // it was.
                        NoteModelObject noteModelObject = JsonParser.toObject(new JSONObject(result), NoteModelObject.class);
                        showNote(noteModelObject.getDataList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };
    List<NoteModel> lists = new ArrayList<NoteModel>();

    private void showNote(List<NoteModel> lists) {
        // Each result hands the strip a new adapter built from the received notes.
        main_add_layout.initView(new AdHomeUpDownAdapter(getActivity(), lists));
    }
}
