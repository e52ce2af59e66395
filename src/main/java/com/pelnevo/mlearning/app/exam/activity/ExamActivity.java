/*
 * Shows the user's exams in two swipeable tabs, one for exams in progress and one for exams not
 * yet started, each a pull-to-refresh list loaded ten items per page from the server. A ViewPager
 * holds the two list pages, and its page-change listener moves a half-screen-wide cursor under the
 * tab row and blends the two tab labels between green and dark as the user swipes. List data goes
 * from getDoing or getUnstart through InternetUtils into doingHandler or unstartHandler, which
 * either replace the list (type 2, refresh) or append to it (type 1, load more), and roll the page
 * counter back when a page comes back empty or fails. Tapping an exam asks the server whether it
 * can be taken, then shows a bottom popup over a dimmed window; confirming from the in-progress
 * popup sends a second request and, on success, opens ExamDetail. onCreate must run initView,
 * addPage and initListener in that order, because the listeners attach to views that addPage
 * creates.
 */
package com.pelnevo.mlearning.app.exam.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.adapter.MyPageAdapter;
import com.pelnevo.mlearning.app.exam.ExamPopWindow;
import com.pelnevo.mlearning.app.exam.UnstartExamPopWindow;
import com.pelnevo.mlearning.app.exam.adapter.ExamAdapter;
import com.pelnevo.mlearning.app.exam.bean.ExamDetailObject;
import com.pelnevo.mlearning.app.exam.bean.MyExamModel;
import com.pelnevo.mlearning.app.exam.bean.MyExamObject;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Desc: 考试列表（进行中和未开始）
 */
public class ExamActivity extends Activity {
    /**
     * 返回
     */
    private ImageView back;
    /**
     * 试卷'进行中'刷新
     */
    private PulltoRefresh exam_doing_refresh;
    /**
     * 试卷'未开始'刷新
     */
    private PulltoRefresh exam_unstart_refresh;
    /**
     * 进行中试卷列表
     */
    private ListView exam_doing_list;
    /**
     * 未开始试卷列表
     */
    private ListView exam_unstart_list;
    /**
     * 装ViewPager的数组
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * 进行中页数
     */
    private int doing_index = 1;
    /**
     * 未开始页数
     */
    private int unstart_index = 1;
    /**
     * 当前选中的标签
     */
    private int currentFragmentIndex;

    private TextView title;
    /**
     * Holds the activity itself, so the casts to Activity in the progress-dialog methods succeed,
     * and the views, toasts and popups use this screen's context.
     */
    private Context context = this;
    /**
     * 当前屏幕的宽度
     */
    private int mScreenWidth;
    /**
     * Page 0 is the in-progress list and page 1 is the not-started list, in the order addPage puts
     * them into views; the tab clicks and cursor offsets depend on that order.
     */
    private ViewPager pager_exam;
    /**
     * 两个页面
     */
    private View exam_doing, exam_unstart;
    /**
     * 标签宽度
     */
    private int item_width;
    /**
     * Clickable containers for the two tabs; a tap jumps the pager to page 0 or 1.
     */
    private LinearLayout llyt_exam_doing, llyt_exam_unstart;
    /**
     * Tab labels whose colours onPageScrolled blends while the pager moves.
     */
    private TextView exam_doing_tv, exam_unstart_tv;
    /**
     * 标签下方的游标
     */
    private ImageView iv_cursor;
    /**
     * 标签栏的横向滚动视图
     */
    private HorizontalScrollView hsv_view;

    /**
     * Set to true once the pager is settling after the finger lifts. While it is true,
     * onPageScrolled stops moving the cursor with the finger, and the settling branch or
     * onPageSelected places the cursor instead. A new drag sets it back to false.
     */
    private boolean isEnd;
    /**
     * 游标起始位置
     */
    private int beginPosition;
    /**
     * 游标结束位置
     */
    private int endPosition;
    /**
     * User id read from preferences in onCreate and sent with every request; it is an empty string
     * when none is stored.
     */
    private String uid;
    /**
     * Exam id stored by IsGoExamTest so that intoExam can pass it to ExamDetail after the server
     * answers.
     */
    private int euid;
    /**
     * Created lazily by startProgressDialog and set to null after a dismiss, so each loading phase
     * may get a new dialog.
     */
    private LoadingProgressDialog progressDialog;
    /**
     * Kept so showGoInUnstartExam can check whether the in-progress popup is on screen, and so the
     * popup's go callback can dismiss it.
     */
    private ExamPopWindow examPopWindow;
    private UnstartExamPopWindow examUnstartPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // The screen width in pixels is read before initView, which splits it into the two tab
        // widths.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        uid = PreferenceUtils.getPrefString(this, "uid", "");
        // These three calls must stay in this order. initView sets item_width and finds the pager,
        // addPage fills the pager and creates the lists and refresh views, and initListener
        // attaches listeners to those lists and refresh views, which would still be null if it ran
        // first.
        initView();  //初始化
        addPage(); //添加页面
        initListener(); //监听器
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the front, both tabs reload from page 1
        // with type 2. Type 2 means refresh, so the handler replaces the list instead of appending
        // to it.
        exam_doing_refresh.autoRefresh();
        exam_unstart_refresh.autoRefresh();
        doing_index = 1;
        unstart_index = 1;
        getDoing(doing_index, 2);
        getUnstart(unstart_index, 2);
    }

    /**
     * 初始化该类中所需的视图和变量
     */
    private void initView() {
        hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
        llyt_exam_doing = (LinearLayout) findViewById(R.id.llyt_exam_doing);
        llyt_exam_unstart = (LinearLayout) findViewById(R.id.llyt_exam_unstart);
        pager_exam = (ViewPager) findViewById(R.id.pager_exam);
        iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
        exam_doing_tv = (TextView) findViewById(R.id.exam_doing_tv);
        exam_unstart_tv = (TextView) findViewById(R.id.exam_unstart_tv);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.exam);
        back = (ImageView) findViewById(R.id.back);

        // With a 1080-pixel-wide screen, each tab and the cursor are 540 pixels wide; every cursor
        // offset in the pager listener is a multiple of this value or a fraction of it.
        item_width = mScreenWidth / 2; //每个条目的宽度为屏幕的一半

        // The layout params object is changed in place so that the cursor image spans exactly one
        // tab.
        ViewGroup.LayoutParams layoutParams =  iv_cursor.getLayoutParams();
        layoutParams.width = item_width;

    }

    /**
     * 设置监听器
     */
    private void initListener() {

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //进行中
        llyt_exam_doing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page indexes follow the order of views in addPage, where 0 is the in-progress
                // list.
                pager_exam.setCurrentItem(0);
            }
        });

        //未开始
        llyt_exam_unstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager_exam.setCurrentItem(1);
            }
        });

        // The three callbacks share currentFragmentIndex, beginPosition, endPosition and isEnd to
        // keep the cursor in step with the pages. onPageScrolled tracks the finger,
        // onPageScrollStateChanged stops that tracking when the pager settles, and onPageSelected
        // moves the cursor to the chosen tab.
        pager_exam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == ViewPager.SCROLL_STATE_DRAGGING) { //用户拖动时
                    isEnd = false;
                } else if(state == ViewPager.SCROLL_STATE_SETTLING) { //松手后自动滑向目标页时
                    isEnd = true;
                    // Once settling starts, the next finger-tracking move will start from the
                    // current tab's own offset.
                    beginPosition = currentFragmentIndex * item_width;
                    // If the pager is still on the same page, the swipe was abandoned, so the
                    // cursor jumps from where the finger left it back under the current tab.
                    // Example: with 540-pixel tabs, on page 0 with endPosition at 200, the cursor
                    // moves from 200 to 0.
                    if(pager_exam.getCurrentItem() == currentFragmentIndex) {
                        iv_cursor.clearAnimation(); //清除当前的动画
                        // With zero duration and fill-after, the animation acts as an immediate
                        // move that stays in place.
                        Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width , 0, 0);
                        animation.setFillAfter(true); //true:图片停在动画结束位置
                        animation.setDuration(0); //动画时间
                        iv_cursor.startAnimation(animation); //开始动画
                        hsv_view.invalidate();
                        endPosition = currentFragmentIndex * item_width;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                ArgbEvaluator argbEvaluator = new ArgbEvaluator();  //颜色渐变器

                // position is the index of the left page of the visible pair, and positionOffset
                // runs from 0 to 1 toward the next page.
                switch (position) {
                    case 0: //在第一页与第二页之间滑动
                        // Example: halfway between the pages positionOffset is 0.5, so both labels
                        // get the colour halfway between green and dark. At 0 the in-progress
                        // label is fully green, and at 1 it is fully dark.
                        exam_doing_tv.setTextColor(context.getResources().getColor(R.color.green)); //设置颜色值
                        //'进行中'文字颜色渐变
                        int r_color = (int) argbEvaluator.evaluate(positionOffset, context.getResources().getColor(R.color.green), context.getResources().getColor(R.color.black_dark)); //设置颜色
                        exam_doing_tv.setTextColor(r_color);

                        exam_unstart_tv.setTextColor(context.getResources().getColor(R.color.black_dark));
                        //'未开始'文字颜色渐变
                        int c_color = (int) argbEvaluator.evaluate(positionOffset, context.getResources().getColor(R.color.black_dark), context.getResources().getColor(R.color.green));
                        exam_unstart_tv.setTextColor(c_color);
                        break;
                    // With only two pages, position 1 means the pager rests on the last page with
                    // positionOffset 0, so this branch leaves the not-started label green and the
                    // in-progress label dark.
                    case  1: //停在第二页
                        exam_unstart_tv.setTextColor(context.getResources().getColor(R.color.green));
                        int r_color_f = (int) argbEvaluator.evaluate(positionOffset, context.getResources().getColor(R.color.green), context.getResources().getColor(R.color.black_dark));
                        exam_unstart_tv.setTextColor(r_color_f);

                        exam_doing_tv.setTextColor(context.getResources().getColor(R.color.black_dark));
                        int c_color_f = (int) argbEvaluator.evaluate(positionOffset, context.getResources().getColor(R.color.black_dark), context.getResources().getColor(R.color.green));
                        exam_doing_tv.setTextColor(c_color_f);
                        break;
                }

                /**
                 * TranslateAnimation移动的是一个View
                 * public TranslateAnimation (float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
                 * 从fromXDelta到toXDelta进行移动
                 *
                 */

                if (! isEnd) {
                    // Dragging toward the next page moves the cursor right from the current tab by
                    // the same fraction of a tab width. Example: with a tab width of 540, on page
                    // 0 with an offset of 0.25, endPosition is 0 plus 135, which gives 135.
                    if (currentFragmentIndex == position) {
                        // 若向右滑动
                        endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                    }
                    // Dragging back toward the previous page reports position one less than the
                    // current page, so the cursor moves left from the current tab by the fraction
                    // not yet covered. Example: with a tab width of 540, on page 1 with position 0
                    // and an offset of 0.75, the result is 540 minus 135, which gives 405.
                    if (currentFragmentIndex == position + 1) {
                        // 若向左滑动
                        endPosition = (item_width* currentFragmentIndex) - (int) (item_width * (1 - positionOffset));
                    }
                    /* 移动游标 */
                    Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                    mAnimation.setFillAfter(true); //当调用setFillAfter(true)后，动画播放完毕后，控件就会停留在动画的结束位置上
                    mAnimation.setDuration(0);  //动画时间
                    iv_cursor.startAnimation(mAnimation); // 开始动画
                    hsv_view.invalidate();  //页面刷新
                    beginPosition = endPosition; //不断把当前位置赋给起始位置
                }

            }

            @Override
            public void onPageSelected(int position) {
                // The cursor jumps from wherever finger tracking left it to the selected tab's
                // offset, and beginPosition and currentFragmentIndex are reset so the next drag
                // starts from that tab.
                Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
                beginPosition = item_width * position;
                currentFragmentIndex = position;
                if (animation != null) {
                    animation.setFillAfter(true);
                    animation.setDuration(0);
                    iv_cursor.startAnimation(animation);
                    // Scrolls the tab strip to one tab width before the selected tab; for page 1
                    // the target is 0, and for page 0 it is one tab width to the left of 0.
                    hsv_view.smoothScrollTo((currentFragmentIndex - 1)*item_width,0);
                }
            }
        });

        // A pull restarts the in-progress list at page 1 with type 2, so the handler replaces the
        // list instead of appending to it.
        exam_doing_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                doing_index = 1;
                getDoing(doing_index, 2);

            }
        });

        exam_unstart_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                unstart_index = 1;
                getUnstart(unstart_index, 2);
            }
        });

        exam_doing_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer view added in addPage, so the last visible
                    // position equals getCount minus one only when the footer row is on screen.
                    // Each time scrolling stops there, the next page is requested with type 1,
                    // which appends it.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        getDoingFooterView().setVisibility(View.VISIBLE);
                        getDoingFooterView().setProgressVisibility(View.VISIBLE);
                        getDoingFooterView().setTexts(R.string.load_more);
                        // The handler decrements this again if the page comes back empty or the
                        // request fails, so a later attempt asks for the same page.
                        doing_index++;  //页码加1

                        getDoing(doing_index, 1);

                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        exam_unstart_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    // This is the same bottom check as for the in-progress list; reaching the
                    // footer row requests the next not-started page to append.
                    if (view.getLastVisiblePosition() == (view.getCount()-1)) {

                        //加载更多
                        getUnstartFooterView().setVisibility(View.VISIBLE);
                        getUnstartFooterView().setProgressVisibility(View.VISIBLE);
                        getUnstartFooterView().setTexts(R.string.load_more);
                        unstart_index++;  //页码加1

                        getUnstart(unstart_index, 1);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        exam_doing_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions below the number of loaded exams are exam rows. The next position is
                // the footer row, and tapping it loads the next page in the same way as scrolling
                // to it.
                if (position < examdoingModels.size()) {
                    // The chosen exam's id is checked with the server first; the popup appears
                    // only if the server's result is 1.
                    IsCanExamTest(examdoingModels.get(position).getEuId());
                } else {
                    //加载更多
                    getDoingFooterView().setVisibility(View.VISIBLE);
                    getDoingFooterView().setProgressVisibility(View.VISIBLE);
                    getDoingFooterView().setTexts(R.string.load_more);
                    doing_index++;  //页码加1

                    getDoing(doing_index, 1);
                }

            }
        });

        exam_unstart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows of the not-started list use the same check but get their answer through
                // IsCanUnstartExamTest, which opens the not-started popup instead.
                if (position < examunstartModels.size()) {
                    IsCanUnstartExamTest(examunstartModels.get(position).getEuId());
                } else {
                    //加载更多
                    getUnstartFooterView().setVisibility(View.VISIBLE);
                    getUnstartFooterView().setProgressVisibility(View.VISIBLE);
                    getUnstartFooterView().setTexts(R.string.load_more);
                    unstart_index++;  //页码加1

                    getUnstart(unstart_index, 1);
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 向ViewPager里添加pager
     */
    private void addPage() {
        //new 出来每个pager
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both pages inflate the same layout, so their list and refresh views share ids and must
        // be looked up on each page view rather than through the activity.
        exam_doing = inflater.inflate(R.layout.exam_layout, null);
        exam_unstart = inflater.inflate(R.layout.exam_layout, null);

        exam_unstart_list = (ListView) exam_unstart.findViewById(R.id.exam_list);
        exam_doing_list = (ListView) exam_doing.findViewById(R.id.exam_list);

        exam_doing_refresh = (PulltoRefresh) exam_doing.findViewById(R.id.exam_pull_to_refresh);
        exam_unstart_refresh = (PulltoRefresh) exam_unstart.findViewById(R.id.exam_pull_to_refresh);

        // Footers are attached here, before the handlers set any adapter. They stay hidden until a
        // load-more, no-data or no-more-data state shows them.
        exam_doing_list.addFooterView(getDoingFooterView());
        getDoingFooterView().setVisibility(View.GONE);

        exam_unstart_list.addFooterView(getUnstartFooterView());
        exam_doing_list.setFooterDividersEnabled(false);
        exam_unstart_list.setFooterDividersEnabled(false);
        getUnstartFooterView().setVisibility(View.GONE);

        //添加页卡
        views.add(exam_doing);
        // The order of views fixes the page indexes, with in progress at 0 and not started at 1.
        views.add(exam_unstart);

        //设置首先显示的页面
        pager_exam.setAdapter(new MyPageAdapter(views));
        pager_exam.setCurrentItem(0);
    }


    /**
     * There is one footer per list, created on first use. Every later call returns the same
     * instance, so the handlers change the footer that is attached to the list.
     */
    private LoadMore footer_doing;

    public LoadMore getDoingFooterView() {
        if (footer_doing == null) {
            footer_doing = new LoadMore(context);
        }
        return footer_doing;
    }

    private LoadMore footer_unstart;

    public LoadMore getUnstartFooterView() {
        if (footer_unstart == null) {
            footer_unstart = new LoadMore(context);
        }
        return footer_unstart;
    }

    /**
     * 判断是否可以参加考试
     * @param EuId 考试id
     */
    private void IsCanExamTest(int EuId) {
        // The dialog stays up until IsCanExamTest receives a message 1 or 0.
        startProgressDialog();
        // The handler's type slot carries the exam id here, not a refresh or append kind, so the
        // response handler can pass the id on to showGoInExam.
        IsCanExamTest.setType(EuId);
        // type 0 is the eligibility check; IsGoExamTest sends to the same endpoint with type 1.
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("EuId", EuId + "")
                .add("type","0");
        InternetUtils.isCanExam("IsCanExamTest", IsCanExamTest, body);

    }

    /**
     * 判断是否可以参加考试
     * @param EuId 考试id
     */
    private void IsCanUnstartExamTest(int EuId) {
        startProgressDialog();
        IsCanUnstartExamTest.setType(EuId);
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("EuId", EuId + "")
                .add("type","0");
        // The endpoint and body are the same as in IsCanExamTest; only the handler differs, and
        // the handler decides which popup opens.
        InternetUtils.isCanExam("IsCanExamTest", IsCanUnstartExamTest, body);
    }

    /**
     * Answers the type 1 request from IsGoExamTest. Message 1 carries the raw response text for
     * parseData, and any other message is ignored.
     */
    InternetHandler IsGoExamTest = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String resultStr = (String) msg.obj;
                    parseData(resultStr);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Answers the eligibility check. Message 1 carries a parsed ExamDetailObject: result 1 opens
     * the in-progress popup with the exam id stored by setType, and any other result shows the
     * server's message. Message 0 only closes the dialog.
     */
    InternetHandler IsCanExamTest = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    stopProgressDialog();
                    ExamDetailObject object = (ExamDetailObject) msg.obj;
                    if (object.getResult() == 1) {

                        showGoInExam(object, getType());

                    } else {
                        Toast.makeText(context, object.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 0:
                    stopProgressDialog();
                    break;

            }
        }
    };

    /**
     * Works like IsCanExamTest, but a passing result opens the not-started popup.
     */
    InternetHandler IsCanUnstartExamTest = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    stopProgressDialog();
                    ExamDetailObject object = (ExamDetailObject) msg.obj;
                    if (object.getResult() == 1) {

                        showGoInUnstartExam(object, getType());

                    } else {
                        Toast.makeText(context, object.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 0:
                    stopProgressDialog();
                    break;

            }
        }
    };

    /**
     * Reads the result field: 1 opens the exam, and any other value shows the msg field as a
     * toast. A parse error or a missing field ends in the empty catch, so nothing is shown.
     */
    private void parseData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("result");
            if (resultCode == 1) {
                intoExam(true);
            } else {
                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The exam id is sent as a string taken from the euid field, which IsGoExamTest set before its
     * request; parseData, the only caller, passes true.
     */
    private void intoExam(boolean isAllowToSubmit) {
        Intent intent = new Intent(this, ExamDetail.class);
        intent.putExtra("euid", "" + euid);
        intent.putExtra("isAllowToSubmit", isAllowToSubmit);
        startActivity(intent);
    }

    /**
     * Called when the user confirms in the in-progress popup. The id is stored first because the
     * response handler receives only the raw text, and intoExam reads the id from the field.
     */
    private void IsGoExamTest(int EuId) {
        this.euid = EuId;
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("EuId", EuId + "")
                .add("type","1");
        // This is sent through CommonPost rather than isCanExam, and its handler reads the
        // response as plain text.
        InternetUtils.CommonPost("IsCanExamTest", IsGoExamTest,body);
    }

    /**
     * Creates the dialog once and reuses it until stopProgressDialog clears it. Showing is skipped
     * while the activity is finishing, and if show throws, the reference is dropped so the next
     * call builds a new dialog.
     */
    private void startProgressDialog(){
        if (progressDialog == null){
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

    /**
     * Dismisses and drops the dialog so the next start creates a fresh one. While the activity is
     * finishing, nothing is dismissed and the reference stays.
     */
    private void stopProgressDialog(){
        if (progressDialog != null){
            try {
                if (!((Activity)context).isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    /**
     * Backing list for the in-progress adapter. The handlers clear and refill this same list
     * object instead of replacing it, so the adapter built from it keeps seeing the current data.
     */
    private List<MyExamModel> examdoingModels = new ArrayList<>();

    /**
     * Built on the first successful response, after the footer has already been added.
     */
    private ExamAdapter doingAdapter;

    private void getDoing(int pageIndex, int type) {
        // Each request gets its own handler, which sets its type on doingHandler before handing
        // over the response, so overlapping requests keep their own types.
        InternetHandler requestHandler = doingHandler.forType(type);
        // The page size is ten exams. The body's type value 2 is what sets this request apart from
        // getUnstart, which sends 1; it is unrelated to the type argument.
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("pageSize", "10")
                .add("pageIndex", pageIndex + "")
                .add("name", "")
                .add("type", "2");
        InternetUtils.getExam("GetSearchExamList", requestHandler, body);
    }
    /**
     * Handles each in-progress page response. getType returns the type set for this request: 2
     * replaces the list and 1 appends to it.
     */
    InternetHandler doingHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    MyExamObject object = (MyExamObject) msg.obj;
                    if (getType() == 2) {  //刷新
                        // Calling removeAll with the list itself empties it while keeping the same
                        // object that the adapter holds.
                        examdoingModels.removeAll(examdoingModels);
                        if (object.getDataList() != null) {
                            examdoingModels.addAll(object.getDataList());
                        }
                        // An empty refresh shows the footer in its no-data state, with no spinner
                        // and no text.
                        if (object.getDataList() == null || object.getDataList().size() == 0) {
                            //没有数据
                            getDoingFooterView().setVisibility(View.VISIBLE);
                            getDoingFooterView().setNoData(0);
                            getDoingFooterView().setProgressVisibility(View.GONE);
                            getDoingFooterView().setTexts("");
                        }
                        
                    } else {
                        
                        List<MyExamModel> doingModels = object.getDataList();
                        // An empty appended page means there is nothing past the last page. The
                        // footer shows the no-data state if the list is still empty, or the
                        // no-more-data text otherwise.
                        if (doingModels == null || doingModels.size() == 0) {

                            if (examdoingModels.size() == 0) {
                                //没有数据
                                getDoingFooterView().setVisibility(View.VISIBLE);
                                getDoingFooterView().setNoData(0);
                                getDoingFooterView().setProgressVisibility(View.GONE);
                                getDoingFooterView().setTexts("");
                            } else {
                                getDoingFooterView().setProgressVisibility(View.GONE);
                                getDoingFooterView().setTexts(R.string.no_more_data);
                            }

                            // The page index goes back so the next load-more asks for the same
                            // page again. Example: pages 1 and 2 are loaded, scrolling to the
                            // bottom raises the index to 3, page 3 comes back empty, and the index
                            // returns to 2.
                            doing_index--;
                            
                        } else {
                            examdoingModels.addAll(doingModels);
                            // A non-empty page hides the footer until the next load-more shows it.
                            getDoingFooterView().setVisibility(View.GONE);
                        }
                        
                    }

                    if (doingAdapter == null) {
                        doingAdapter = new ExamAdapter(context, examdoingModels);
                        exam_doing_list.setAdapter(doingAdapter);
                    } else {
                        doingAdapter.updateComment(examdoingModels);
                        doingAdapter.notifyDataSetChanged();
                    }

                    // Ends the pull-to-refresh spinner after both refreshes and appends.
                    exam_doing_refresh.setRefreshing(false);
                    break;
                // Message 0 means the request failed. For an append the page index is rolled back,
                // while a refresh keeps index 1. With no exams loaded, the footer shows the
                // no-data state, and the footer spinner is hidden in either case.
                case 0:
                    if (getType() == 1) {  //加载更多失败，页码回退
                        doing_index--;
                    }
                    if (examdoingModels.size() == 0) {
                        getDoingFooterView().setVisibility(View.VISIBLE);
                        getDoingFooterView().setNoData(0);
                        getDoingFooterView().setProgressVisibility(View.GONE);
                        getDoingFooterView().setTexts("");
                    }
                    getDoingFooterView().setProgressVisibility(View.GONE);

                    exam_doing_refresh.setRefreshing(false);
                    break;

            }

        }
    };


    /**
     * Backing list for the not-started adapter, cleared and refilled in place in the same way as
     * examdoingModels.
     */
    private List<MyExamModel> examunstartModels = new ArrayList<>();

    private ExamAdapter unstartAdapter;

    private void getUnstart(int pageIndex, int type) {
        // Each request gets its own handler, which sets its type on unstartHandler before handing
        // over the response, so overlapping requests keep their own types.
        InternetHandler requestHandler = unstartHandler.forType(type);
        // This is the same request as in getDoing, except that the body's type value is 1.
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("pageSize", "10")
                .add("pageIndex", pageIndex + "")
                .add("name", "")
                .add("type", "1");
        InternetUtils.getExam("GetSearchExamList", requestHandler, body);

    }
    /**
     * Mirrors doingHandler for the not-started list: type 2 replaces the list, type 1 appends to
     * it, and an empty or failed append rolls unstart_index back.
     */
    InternetHandler unstartHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    MyExamObject object = (MyExamObject) msg.obj;


                    if (getType() == 2) {  //刷新

                        examunstartModels.removeAll(examunstartModels);
                        if (object.getDataList() != null) {
                            examunstartModels.addAll(object.getDataList());
                        }
                        if (object.getDataList() == null || object.getDataList().size() == 0) {
                            // After the list is cleared and no new data arrives, it is empty, so
                            // this shows the no-data footer.
                            if (examunstartModels.size() == 0) {
                                //没有数据
                                getUnstartFooterView().setVisibility(View.VISIBLE);
                                getUnstartFooterView().setNoData(0);
                                getUnstartFooterView().setProgressVisibility(View.GONE);
                                getUnstartFooterView().setTexts("");
                            }

                        }
                        

                    } else {
                        List<MyExamModel> unstartModels = object.getDataList();
                        if (unstartModels == null || unstartModels.size() == 0) {
                            
                            if (examunstartModels.size() == 0) {
                                //没有数据
                                getUnstartFooterView().setVisibility(View.VISIBLE);
                                getUnstartFooterView().setNoData(0);
                                getUnstartFooterView().setProgressVisibility(View.GONE);
                                getUnstartFooterView().setTexts("");
                            } else {
                                getUnstartFooterView().setProgressVisibility(View.GONE);
                                getUnstartFooterView().setTexts(R.string.no_more_data);
                            }

                            // Rolled back so the next scroll to the bottom retries the same page.
                            unstart_index--;
                        } else {
                            examunstartModels.addAll(unstartModels);
                            getUnstartFooterView().setVisibility(View.GONE);
                        }
                    }

                    if (unstartAdapter == null) {
                        unstartAdapter = new ExamAdapter(context, examunstartModels);
                        exam_unstart_list.setAdapter(unstartAdapter);
                    } else {
                        unstartAdapter.updateComment(examunstartModels);
                        unstartAdapter.notifyDataSetChanged();
                    }
                    exam_unstart_refresh.setRefreshing(false);
                    break;
                // On failure, only an append rolls the index back, and the footer changes only
                // when no exams are loaded.
                case 0:
                    if (getType() == 1) {
                        unstart_index--;
                    }
                    if (examunstartModels.size() == 0) {
                        getUnstartFooterView().setVisibility(View.VISIBLE);
                        getUnstartFooterView().setNoData(0);
                        getUnstartFooterView().setProgressVisibility(View.GONE);
                        getUnstartFooterView().setTexts("");
                    }
                    exam_unstart_refresh.setRefreshing(false);
                    break;

            }
        }
    };

    /*****************************************进行中弹出框*************************************************************/

    private void showGoInExam(ExamDetailObject myExamModel, final int euid) {

        // euid here is the value from IsCanExamTest's getType, which is the exam id passed to
        // setType. Confirming the popup sends the type 1 request and then closes the popup.
        examPopWindow = new ExamPopWindow(context, myExamModel, new ExamPopWindow.ExamBackI() {
            @Override
            public void go() {
                IsGoExamTest(euid);
                examPopWindow.dismiss();
            }
        });

        examPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored at the bottom of the exam_ll view and centered horizontally.
        examPopWindow.showAtLocation((View) findViewById(R.id.exam_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 使背景昏暗
        backgroundAlpha(0.5f);
        //添加pop窗口关闭事件
        examPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, however it was closed.
                backgroundAlpha(1f);
            }
        });

    }

    /*****************************************未开始弹出框*************************************************************/

    private void showGoInUnstartExam(ExamDetailObject myExamModel, final int euid) {

        // In the not-started popup, go only closes it, while gotoExam starts a new eligibility
        // check that can open the in-progress popup.
        examUnstartPopWindow = new UnstartExamPopWindow(context, myExamModel, new UnstartExamPopWindow.ExamBackI() {
            @Override
            public void go() {
                examUnstartPopWindow.dismiss();
            }

            @Override
            public void gotoExam() {
                // The check is skipped while an in-progress popup is already showing, so a second
                // one is not stacked on top of it.
                if (examPopWindow != null) {
                    if (!examPopWindow.isShowing()) {
                        IsCanExamTest(euid);
                    }
                } else {
                    IsCanExamTest(euid);
                }
            }
        });


        examUnstartPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        examUnstartPopWindow.showAtLocation((View) findViewById(R.id.exam_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 使背景昏暗
        backgroundAlpha(0.5f);
        //添加pop窗口关闭事件
        examUnstartPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of this activity's whole window: 0.5 while a popup is open and 1 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
