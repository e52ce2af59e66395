/*
 * Shows one training's detail screen with two pagers, of which only one is visible at a time. A
 * top TabLayout drives a swipeable pager of info, arrangement, course and evaluation fragments,
 * and four TabButtons switch a second pager of comment, address, exercise and test fragments.
 * initCenter reads the training id, registers a broadcast receiver and reports the page visit; the
 * uuid that report returns is sent back by outData when the screen is left. initData builds both
 * fragment lists, and initAction wires the tabs and buttons and sets the header image once the
 * info fragment has loaded. While resumed, the activity relaunches a pending exam, refreshes the
 * lists and forwards the app bar's scroll offset to three fragments' lists.
 */
package com.pelnevo.ccfa.train.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.common.component.TabButton;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;
import com.pelnevo.ccfa.train.bean.TrainDetailBean;
import com.pelnevo.ccfa.train.fragment.FragmentTrainArrangment;
import com.pelnevo.ccfa.train.fragment.FragmentTrainCourse;
import com.pelnevo.ccfa.train.fragment.FragmentTrainEval;
import com.pelnevo.ccfa.train.fragment.FragmentTrainInfo;
import com.pelnevo.ccfa.train.fragment.FragmentTrainTest;
import com.pelnevo.ccfa.train.fragment.TrainAddressFragment;
import com.pelnevo.ccfa.train.fragment.TrainCommentFragment;
import com.pelnevo.ccfa.train.fragment.TrainExerciseFragment;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.course.activity.CourseExam;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the app bar offset listener so it can pass the collapse offset to the fragments'
 * lists; the listener is added in onResume and removed in onPause.
 */
public class TrainDetailActivity extends TemplateActivity implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_lx)
    TabButton tabLx;
    @BindView(R.id.tab_ks)
    TabButton tab_ks;
    @BindView(R.id.tab_hdjl)
    TabButton tabHdjl;
    @BindView(R.id.tab_txl)
    TabButton tabTxl;
    @BindView(R.id.train_layout)
    LinearLayout trainLayout;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.img_backdrop)
    ImageView imgBackdrop;
    @BindView(R.id.viewpager1)
    NoScrollViewPager mViewPager1;
    private FragmentTrainInfo fragmentInfo;
    private FragmentTrainArrangment fragmentTrainArrangment;
    private FragmentTrainEval fragmentTrainEval;
    private FragmentTrainTest fragmentTrainTest;
    private FragmentTrainCourse fragmentTrainCourse;
    private TrainAddressFragment mTrainAddressFragment;
    private TrainCommentFragment mTrainCommentFragment;
    private TrainExerciseFragment mTrainExerciseFragment;
    /**
     * Pages of the top pager in tab order: info, arrangement, course, evaluation.
     */
    private List<Fragment> fragmentList; // viewpager
    /**
     * Pages of mViewPager1 by index: 0 comment, 1 address, 2 exercise, 3 test; the bottom buttons
     * select these indices directly.
     */
    private List<Fragment> fragmentList1;// viewpager1
    private String title;
    private int trainingId;
    private String[] mTabs;
    private boolean saveData;
    /**
     * Visit id taken from saveData's response and sent back by outData.
     */
    private String uuid;
    private Reciver reciver;// 继续考试广播
    /**
     * Set by the receiver and consumed once in onResume, together with mContinueEuid and mTitle.
     */
    private boolean mIsContinue = false;
    private String mContinueEuid;
    private String mTitle;


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_detail;
    }


    @Override
    protected void initCenter(Bundle savedInstanceState) {
        try {
            // When these extras are absent, trainingId falls back to 0 and saveData to false;
            // trainingId goes into every fragment's arguments, and saveData only into the info and
            // arrangement pages.
            title = getIntent().getStringExtra("title");
            trainingId = getIntent().getIntExtra("trainingId", 0);
            saveData = getIntent().getExtras().getBoolean("saveData", false);
            // The toolbar back action and onBackPressed both send the exit report before
            // finishing, so either way out closes the visit opened by saveData.
            initToolBar(title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outData();
                    finish();
                }
            });
            // The registration made here is undone only in onDestroy, so broadcasts are caught for
            // the whole life of the activity, including while another screen is on top.
            initReciver();
        } catch (Exception e) {
        }

    }


    /**
     * 用户保存数据
     */
    @Override
    public void onBackPressed() {
        outData();
        finish();
    }

    /**
     * Only records the continue-exam request; the exam is started from onResume, so a broadcast
     * received while this screen is hidden takes effect when the user returns.
     */
    private class Reciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && MyConfig.RECIVER_CONTINUE_EXAM.equals(intent.getAction())) {
                mIsContinue = true;
                mContinueEuid = intent.getStringExtra("euid");
                mTitle = intent.getStringExtra("title");
            }
        }
    }

    /**
     * Reuses an existing receiver instance but registers it on every call; it is called once, from
     * initCenter, and then starts the visit report.
     */
    private void initReciver() {
        if (reciver == null) {
            reciver = new Reciver();
        }
        IntentFilter intentFilter = new IntentFilter(com.pelnevo.mlearning.app.MyConfig.RECIVER_CONTINUE_EXAM);
        registerReceiver(reciver, intentFilter);
        saveData();
    }

    @Override
    protected void initData() {
        try {
            // FragmentAdapter takes tab titles from this array by position, pairing them with the
            // order of fragmentList.
            mTabs = getResources().getStringArray(R.array.tab_train_detail1);
            fragmentList = new ArrayList<>();
            // Each top page gets its own Bundle with a Mode value (info 0, arrangement 2, course
            // 1, evaluation 3); the order of the list, not Mode, decides the tab position.
            Bundle b = new Bundle();
            b.putInt("Mode", 0);
            b.putInt("trainingId", trainingId);
            b.putBoolean("saveData", saveData);
            fragmentInfo = new FragmentTrainInfo();
            fragmentInfo.setArguments(b);
            fragmentList.add(fragmentInfo);

            Bundle b1 = new Bundle();
            b1.putInt("Mode", 2);
            b1.putInt("trainingId", trainingId);
            b1.putBoolean("saveData", saveData);
            fragmentTrainArrangment = new FragmentTrainArrangment();
            fragmentTrainArrangment.setArguments(b1);
            fragmentList.add(fragmentTrainArrangment);

            Bundle b2 = new Bundle();
            b2.putInt("Mode", 1);
            b2.putInt("trainingId", trainingId);
            fragmentTrainCourse = new FragmentTrainCourse();
            fragmentTrainCourse.setArguments(b2);
            fragmentList.add(fragmentTrainCourse);

            Bundle b3 = new Bundle();
            b3.putInt("Mode", 3);
            b3.putInt("trainingId", trainingId);
            fragmentTrainEval = new FragmentTrainEval();
            fragmentTrainEval.setArguments(b3);
            fragmentList.add(fragmentTrainEval);

            // With four pages, a limit of 4 keeps every page around, so the fragments used by
            // onOffsetChanged and setAllRefresh stay in place when the user swipes away.
            viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, mTabs));
            //设置缓存页面数
            viewpager.setOffscreenPageLimit(4);
            // setupWithViewPager creates one tab per adapter page, titled from mTabs.
            tablayout.setupWithViewPager(viewpager);

            fragmentList1 = new ArrayList<>();
            // All four bottom fragments share this single Bundle instance, each getting the
            // training id and isManager 0.
            Bundle b4 = new Bundle();
            b4.putInt("trainingId", trainingId);
            b4.putInt("isManager", 0);
            mTrainExerciseFragment = new TrainExerciseFragment();
            mTrainExerciseFragment.setArguments(b4);
            fragmentTrainTest = new FragmentTrainTest();
            fragmentTrainTest.setArguments(b4);
            mTrainCommentFragment = new TrainCommentFragment();
            mTrainCommentFragment.setArguments(b4);
            mTrainAddressFragment = new TrainAddressFragment();
            mTrainAddressFragment.setArguments(b4);
            fragmentList1.add(mTrainCommentFragment);
            fragmentList1.add(mTrainAddressFragment);
            fragmentList1.add(mTrainExerciseFragment);
            fragmentList1.add(fragmentTrainTest);
            //设置viewpager1
            mViewPager1.setOffscreenPageLimit(4);
            // No titles are passed because this pager has no tab strip; its page is chosen only by
            // the bottom buttons' setCurrentItem calls.
            mViewPager1.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList1, null));
            // Language preference: a value of 1 gives 5 dp tab margins, and anything else,
            // including the default 0, gives 20 dp.
            int appLanguage = (Integer) SPUtil.getParam(activity, "language_new", 0);
            if (appLanguage == 1) {
                setIndicator(5f);
            } else {
                setIndicator(20f);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void initAction() {
        // Selecting a top tab resets all bottom buttons, shows the top pager again if the bottom
        // one was showing, restores the indicator colour that cancelTabSelected turned white, and
        // moves to that page.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                cancelBtn();
                int position = tab.getPosition();
                checkVisibility();
                tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A bottom button clears the look of selection without changing TabLayout's
                // selected tab, so tapping that same tab afterwards fires only onTabReselected;
                // this handler therefore marks the tab view selected again by hand.
                cancelBtn();
                int position = tab.getPosition();
                checkVisibility();
                tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                LinearLayout tablayoutChild = (LinearLayout) tablayout.getChildAt(0);
                tablayoutChild.getChildAt(position).setSelected(true);
                viewpager.setCurrentItem(position);
            }
        });

        // The header image path from the loaded bean is appended to the photo base URL, and the
        // placeholder shows until Glide delivers the bitmap.
        fragmentInfo.setOnDataLoadLitener(new FragmentTrainInfo.OnDataLoadLitener() {
            @Override
            public void onDataLoad(TrainDetailBean trainDetailBean) {
                try {
                    if (activity != null) {
                        Glide.with((Activity) activity)
                                .load(com.pelnevo.ccfa.MyConfig.photoUrl + trainDetailBean.getImageUrl())
                                .asBitmap()
                                .placeholder(R.mipmap.train_default)
                                .centerCrop()
                                .into(imgBackdrop);
                    }

                } catch (Exception e) {

                }

            }
        });

        // Each bottom button highlights itself with changeArrow1, resets the other three with
        // initArrow1, shows mViewPager1 and picks its page (tabLx 2, tab_ks 3, tabHdjl 0, tabTxl
        // 1), then makes the top tabs look unselected.
        tabLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLx.changeArrow1();
                tabTxl.initArrow1();
                tab_ks.initArrow1();
                tabHdjl.initArrow1();
                checkVisibility1();
                mViewPager1.setCurrentItem(2);
                cancelTabSelected();
            }
        });

        tab_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_ks.changeArrow1();
                tabTxl.initArrow1();
                tabLx.initArrow1();
                tabHdjl.initArrow1();
                checkVisibility1();
                mViewPager1.setCurrentItem(3);
                cancelTabSelected();
            }
        });

        tabHdjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHdjl.changeArrow1();
                tabTxl.initArrow1();
                tabLx.initArrow1();
                tab_ks.initArrow1();
                checkVisibility1();
                mViewPager1.setCurrentItem(0);
                cancelTabSelected();
            }
        });

        tabTxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabTxl.changeArrow1();
                tabHdjl.initArrow1();
                tabLx.initArrow1();
                tab_ks.initArrow1();
                checkVisibility1();
                mViewPager1.setCurrentItem(1);
                cancelTabSelected();
            }
        });

    }

    /**
     * Makes the top TabLayout look unselected while a bottom page is shown, using a white
     * indicator and deselecting each tab view; the TabLayout's first child is the strip that holds
     * the tab views.
     */
    private void cancelTabSelected() {
        LinearLayout childAt = (LinearLayout) tablayout.getChildAt(0);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        for (int i = 0; i < childAt.getChildCount(); i++) {
            childAt.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Acts only when the bottom pager is hidden, so repeated button clicks change nothing;
     * together with checkVisibility it keeps exactly one pager visible.
     */
    private void checkVisibility1() {
        if (mViewPager1.getVisibility() == View.GONE){
            mViewPager1.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
        }
    }

    /**
     * Inverse of checkVisibility1: brings back the top pager and hides the bottom one.
     */
    private void checkVisibility() {
        if (View.GONE == viewpager.getVisibility()) {
            viewpager.setVisibility(View.VISIBLE);
            mViewPager1.setVisibility(View.GONE);
        }
    }


    /**
     * title的滚动监听
     *
     * @param appBarLayout
     * @param v
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int v) {

        // v is the AppBarLayout's vertical offset, 0 when fully expanded and negative as it
        // collapses; only the test fragment's list is null-checked, since that fragment sits in
        // the second pager.
        fragmentTrainCourse.getPullLoadMoreRecyclerView().setOffset(v);
        if (fragmentTrainTest.getPullLoadMoreRecyclerView() != null) {
            fragmentTrainTest.getPullLoadMoreRecyclerView().setOffset(v);
        }
        fragmentTrainEval.getPullLoadMoreRecyclerView().setOffset(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Added here and removed in onPause, so offsets reach the fragments only while this
            // screen is in front.
            appbarlayout.addOnOffsetChangedListener(this);
            if (mIsContinue) {
                // The flag is cleared before launching so that one broadcast opens the exam only
                // once; the received euid is passed as the exam's testId.
                mIsContinue = false;
                Intent intent = new Intent(this, CourseExam.class);
                intent.putExtra("testId", mContinueEuid);
                intent.putExtra("title", mTitle);
                intent.putExtra("isTrainExercise", 1);
                startActivity(intent);
            }
            // Every resume reloads the lists from page 0; the info and address fragments are not
            // refreshed here, nor the bottom tabs' pages before their hidden pager first shows.
            setAllRefresh();
        } catch (Exception e) {
        }

    }

    /**
     * 数据刷新
     */
    private void setAllRefresh() {
        // getData(0) reloads each list from its first page; test, exercise and comment are
        // refreshed only once attached, because they belong to the second pager.
        if (fragmentTrainCourse != null) {
            fragmentTrainCourse.getData(0);
        }
        if (fragmentTrainTest != null && fragmentTrainTest.isAdded()) {
            fragmentTrainTest.getData(0);
        }
        if (fragmentTrainEval != null) {
            fragmentTrainEval.getData(0);
        }
        if (mTrainExerciseFragment != null && mTrainExerciseFragment.isAdded()) {
            mTrainExerciseFragment.getData(0);
        }
        if (mTrainCommentFragment != null && mTrainCommentFragment.isAdded()) {
            mTrainCommentFragment.getData(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        appbarlayout.removeOnOffsetChangedListener(this);
    }

    /**
     * 1秒钟后恢复按钮图标
     */
    public void changeBtn() {
        // Handler() binds to the calling thread's Looper, so the arrow reset runs on that thread a
        // second later; it covers tabTxl, tabHdjl and tabLx only.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabTxl.initArrow();
                tabHdjl.initArrow();
                tabLx.initArrow();
            }
        }, 1000);
    }

    /**
     * 按钮全部恢复
     */
    public void cancelBtn() {
        // Uses initArrow on all four buttons, whereas the bottom-button handlers use initArrow1;
        // it is called on every top-tab selection.
        tabTxl.initArrow();
        tabHdjl.initArrow();
        tabLx.initArrow();
        tab_ks.initArrow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initReciver.
        unReciver();
    }

    /**
     * 记录页面访问，保存返回的uuid
     */
    public void saveData() {
        // Reports the visit with the training id, two fixed label strings, platformType 3 and the
        // detail page URL; the response's result field, when present and not JSON null, becomes
        // uuid.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", String.valueOf(trainingId));
        params.put("belongtoModule", "\u6211\u7684\u57f9\u8bad");
        params.put("pageName", "\u57f9\u8bad\u8be6\u60c5\u9875");
        params.put("platformType", "3");
        params.put("visitUrl", RequestUrl.trainingdetail);
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.SaveData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject Json = new JSONObject(object.toString());
                    if (Json.has("result") && !Json.isNull("result")) {
                        uuid = Json.getString("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void postError() {
            }
        });
        // Runs asynchronously, so uuid is set only later, when updata is called.
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 用户退出页面数据保存
     *
     */
    public void outData() {
        Map<String, String> params = new HashMap<>();
        // If saveData's response has not arrived yet, uuid is null and String.valueOf sends the
        // text "null".
        params.put("uuid", String.valueOf(uuid));
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.outData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
            }
            @Override
            public void postError() {
            }
        });
        // Fire-and-forget: both callbacks are empty and the callers finish right after, without
        // waiting for the reply.
        new FerrisAsyncTask(requestVo).startTask();
    }


    /**
     * 注销广播
     */
    private void unReciver() {
        // unregisterReceiver throws for a receiver that was never registered, so this guard covers
        // the case where initReciver never ran.
        if (reciver != null) {
            unregisterReceiver(reciver);
        }
    }


    /**
     * 设置标签间距
     *
     * @param  margin
     */
    private void setIndicator(final float margin) {
        // Posted so that it runs after the TabLayout has laid out its tabs. It reads TabLayout's
        // private mTabStrip and each tab view's private mTextView by reflection, removes the
        // padding and sizes each tab to its text width with the given margin on both sides; if a
        // field is not found, the exception is printed and the tabs keep their default sizes.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tablayoutClass = tablayout.getClass();
                Field mTabStripField = null;
                try {
                    mTabStripField = tablayoutClass.getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tablayout);
                    // Holds the pixel value of whatever margin was passed (5 or 20 dp), despite
                    // its name.
                    int dp10 = DensityUtils.dip2px(TrainDetailActivity.this, margin);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs, so the view reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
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


}
