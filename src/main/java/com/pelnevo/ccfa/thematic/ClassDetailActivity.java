/*
 * Shows one class's details in two ViewPagers that share one place on screen, and only one of them
 * is made visible at a time. The upper pager is tied to the TabLayout and holds four fragments:
 * info, arrangement, register and sign. The lower NoScrollViewPager holds four fragments: score,
 * questionnaire, address list and comment, and four TabButtons drive it. Choosing a TabLayout tab
 * shows the upper pager through checkVisibility, and clicking a TabButton shows the lower one
 * through checkVisibility1 and clears the tab highlight. The intent extras read in initCenter
 * become the fragment arguments in initData. Leaving through the toolbar's back button sends an
 * exit report that uses the uuid returned by saveData.
 */
package com.pelnevo.ccfa.thematic;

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
import com.pelnevo.ccfa.train.fragment.FragmentTrainInfo;
import com.pelnevo.ccfa.train.fragment.TrainAddressFragment;
import com.pelnevo.ccfa.train.fragment.TrainCommentFragment;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 班级管理页面
 */
public class ClassDetailActivity extends TemplateActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.img_backdrop)
    ImageView imgBackdrop;

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The tab titles come from R.array.tab_class_detail, and their order must match fragmentList
     * position by position.
     */
    private String[] mTabs;
    /**
     * The order of this list sets the upper page indexes: 0 info, 1 arrangement, 2 register, 3
     * sign.
     */
    private List<Fragment> fragmentList;
    private FragmentTrainInfo fragmentInfo;
    private ClassScoreFragment classScoreFragment;
    private ClassQuestionaireFragment classQuestionaireFragment;
    private ClassRegisterFragment classRegisterFragment;
    private ClassSignFragment classSignFragment;
    /**
     * Read from the "applyId" extra, not from an extra named trainingId, and it defaults to 0 when
     * the extra is absent.
     */
    private int trainingId;
    private FragmentTrainArrangment fragmentTrainArrangment;
    private int classId;
    @BindView(R.id.tab_kscj)
    TabButton tab_kscj;
    @BindView(R.id.tab_dypg)
    TabButton tab_dypg;
    @BindView(R.id.tab_hdjl)
    TabButton tabHdjl;
    @BindView(R.id.tab_txl)
    TabButton tabTxl;
    @BindView(R.id.class_layout)
    LinearLayout trainLayout;
    @BindView(R.id.viewpager1)
    NoScrollViewPager mViewPager1;
    /**
     * The order of this list sets the lower page indexes: 0 score, 1 questionnaire, 2 address
     * list, 3 comment. The TabButton click handlers use these same numbers in setCurrentItem.
     */
    private List<Fragment> fragmentList1;
    private TrainAddressFragment mTrainAddressFragment;
    private TrainCommentFragment mTrainCommentFragment;

    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    private String title;
    private Reciver reciver;
    private boolean mIsContinue = false;
    private String mContinueEuid;
    private String mTitle;
    /**
     * Set from the "result" field of the saveData response and later sent by outData. It stays
     * null until that response has been parsed.
     */
    private String uuid;
    private boolean saveData;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // All three extras must be read here, because initData copies trainingId and classId into
        // the fragment Bundles.
        title = getIntent().getStringExtra("title");
        trainingId = getIntent().getIntExtra("applyId", 0);
        classId = getIntent().getIntExtra("classId", 0);
        initToolBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit report is sent before finish, and only from this toolbar button.
                outData();
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Finishes directly without calling outData, so a hardware back press sends no exit
        // report.
        finish();
    }

    private void initReciver() {
        if (reciver == null) {
            reciver = new Reciver();
        }
        IntentFilter intentFilter = new IntentFilter(MyConfig.RECIVER_CONTINUE_EXAM);
        registerReceiver(reciver, intentFilter);
        saveData();
    }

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

    @Override
    protected void initData() {

        //viewpager上面tab

        mTabs = getResources().getStringArray(R.array.tab_class_detail);
        // initAction attaches a listener to fragmentInfo, so this method has to run before
        // initAction or that call meets a null field.
        fragmentList = new ArrayList<Fragment>();

        // The info fragment is given trainingId plus the saveData flag, which keeps its default
        // false unless something assigns it.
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
        fragmentTrainArrangment = new FragmentTrainArrangment();
        fragmentTrainArrangment.setArguments(b1);
        fragmentList.add(fragmentTrainArrangment);

        Bundle b2 = new Bundle();
        b2.putInt("Mode", 1);
        b2.putInt("classId", classId);
        classRegisterFragment = new ClassRegisterFragment();
        classRegisterFragment.setArguments(b2);
        fragmentList.add(classRegisterFragment);

        Bundle b3 = new Bundle();
        b3.putInt("Mode", 3);
        b3.putInt("classId", classId);
        classSignFragment = new ClassSignFragment();
        classSignFragment.setArguments(b3);
        fragmentList.add(classSignFragment);

        // The adapter takes its page titles from mTabs, and setupWithViewPager builds one
        // TabLayout tab for each page from those titles.
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, mTabs));
        // With four pages, a limit of 4 keeps every page's fragment alive once it has been created
        // instead of destroying pages that scroll off screen.
        viewpager.setOffscreenPageLimit(4);
        tablayout.setupWithViewPager(viewpager);

        //(考试成绩  对课程的评估  通讯录  活动交流）
        fragmentList1 = new ArrayList<>();
        // The same Bundle object b4 is given to all four lower fragments. isManager = 1 is one of
        // its values.
        Bundle b4 = new Bundle();
        b4.putInt("trainingId", trainingId);
        b4.putInt("classId", classId);
        b4.putInt("isManager", 1);

        classScoreFragment = new ClassScoreFragment();
        classScoreFragment.setArguments(b4);

        classQuestionaireFragment = new ClassQuestionaireFragment();
        classQuestionaireFragment.setArguments(b4);

        mTrainCommentFragment = new TrainCommentFragment();
        mTrainCommentFragment.setArguments(b4);

        //通讯录列表
        mTrainAddressFragment = new TrainAddressFragment();
        mTrainAddressFragment.setArguments(b4);


        fragmentList1.add(classScoreFragment);
        fragmentList1.add(classQuestionaireFragment);
        fragmentList1.add(mTrainAddressFragment);
        fragmentList1.add(mTrainCommentFragment);

        mViewPager1.setOffscreenPageLimit(4);
        // The titles are null because no TabLayout is attached to this pager, and the TabButton
        // handlers switch its pages instead.
        mViewPager1.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList1, null));

        // 切换语言加载
        int appLanguage = (int) SPUtil.getParam(activity, "language_new", 0);// 语言
        // A stored language value of 2 gives 20 dp tab margins and a value of 1 gives 1 dp. Any
        // other value leaves the TabLayout's default spacing untouched.
        if (appLanguage == 2) {
            setIndicator(20);
        } else if (appLanguage == 1) {
            setIndicator(1);
        }
    }

    @Override
    protected void initAction() {

        // A tab choice resets every TabButton arrow, brings back the upper pager and restores the
        // indicator colour that cancelTabSelected had set to white.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                cancelBtn();
                int index = tab.getPosition();
                checkVisibility();
                tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                viewpager.setCurrentItem(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                cancelBtn();
                int index = tab.getPosition();
                checkVisibility();
                tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                // This is needed because cancelTabSelected only clears the selected state of each
                // tab view while TabLayout still records the tab as chosen. Tapping that tab again
                // therefore fires onTabReselected rather than onTabSelected, so the highlight has
                // to be set again here by hand.
                LinearLayout layout = (LinearLayout) tablayout.getChildAt(0);
                layout.getChildAt(index).setSelected(true);
                viewpager.setCurrentItem(index);
            }
        });

        // When the info fragment has loaded its data, its image is drawn into the header backdrop.
        fragmentInfo.setOnDataLoadLitener(new FragmentTrainInfo.OnDataLoadLitener() {
            @Override
            public void onDataLoad(TrainDetailBean trainDetailBean) {
                try {
                    if(activity!=null){
                        // The URL prefix comes from com.pelnevo.ccfa.MyConfig, which is a
                        // different class from the imported com.pelnevo.mlearning.app.MyConfig.
                        // Any exception is caught and ignored, so a failed load leaves the
                        // backdrop as it was.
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

        //通讯录 点击事件
        tabTxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every TabButton handler follows the same pattern: changeArrow1 on the clicked
                // button and initArrow1 on the other three. It then shows the lower pager, moves
                // to that button's index in fragmentList1, and clears the upper tab highlight.
                tabTxl.changeArrow1();
                tab_kscj.initArrow1();
                tab_dypg.initArrow1();
                tabHdjl.initArrow1();
                checkVisibility1();
                // Index 2 is mTrainAddressFragment, matching the order of fragmentList1.
                mViewPager1.setCurrentItem(2);

                cancelTabSelected();
            }
        });

        //活动交流点击事件
        tabHdjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHdjl.changeArrow1();
                tabTxl.initArrow1();
                tab_kscj.initArrow1();
                tab_dypg.initArrow1();

                checkVisibility1();
                // Index 3 is mTrainCommentFragment.
                mViewPager1.setCurrentItem(3);

                cancelTabSelected();
            }
        });
        tab_kscj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_kscj.changeArrow1();
                tab_dypg.initArrow1();
                tabTxl.initArrow1();
                tabHdjl.initArrow1();

                checkVisibility1();
                // Index 0 is classScoreFragment.
                mViewPager1.setCurrentItem(0);

                cancelTabSelected();
            }
        });
        tab_dypg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_dypg.changeArrow1();
                tabHdjl.initArrow1();
                tabTxl.initArrow1();
                tab_kscj.initArrow1();

                checkVisibility1();
                // Index 1 is classQuestionaireFragment.
                mViewPager1.setCurrentItem(1);

                cancelTabSelected();
            }
        });
    }

    private void cancelTabSelected() {
        // The TabLayout's first child is the strip that holds one view for each tab.
        LinearLayout layout = (LinearLayout) tablayout.getChildAt(0);
        // Turns the indicator white and clears every tab view's selected state while TabLayout's
        // own choice stays unchanged. onTabReselected relies on this.
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(false);
        }
    }

    private void checkVisibility1() {
        // This acts only when the lower pager is GONE. Otherwise both pagers are left as they are.
        if (mViewPager1.getVisibility() == View.GONE) {
            mViewPager1.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
        }
    }

    /**
     * The mirror of checkVisibility1: it shows the upper pager and hides the lower one only when
     * the upper pager is GONE.
     */
    private void checkVisibility() {
        if (View.GONE == viewpager.getVisibility()) {
            viewpager.setVisibility(View.VISIBLE);
            mViewPager1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Passes the app bar's vertical offset to the register fragment's list. This runs for
        // every offset change while the listener is attached.
        classRegisterFragment.getPullLoadMoreRecyclerView().setOffset(verticalOffset);
        if (classScoreFragment.getScore_pull_to_refresh() != null) {
            classScoreFragment.getScore_pull_to_refresh();
        }
    }

    /**
     * The offset listener is added in onResume and removed in onPause, so it is active only while
     * the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appbarlayout != null) {
            appbarlayout.addOnOffsetChangedListener(this);
        }
    }

    private void setAllRefresh() {
        if (classRegisterFragment != null) {
            classRegisterFragment.getData(0);
        }
        if (classRegisterFragment != null) {
            classRegisterFragment.getData(0);
        }
        if (classSignFragment != null) {
            classSignFragment.getData(0);
        }
        if (classScoreFragment != null) {
            classScoreFragment.getData(0);
        }
        if (classQuestionaireFragment != null) {
            classQuestionaireFragment.getData(0);
        }
        if (mTrainCommentFragment != null) {
            mTrainCommentFragment.getData(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appbarlayout != null) {
            appbarlayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * The Handler takes the looper of the calling thread, so this must be called on a thread that
     * has one. After 1000 ms it resets the arrows of three buttons, leaving tab_dypg out.
     */
    public void changeBtn() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabTxl.initArrow();
                tabHdjl.initArrow();
                tab_kscj.initArrow();
            }
        }, 1000);
    }

    /**
     * Resets the arrows of all four TabButtons through initArrow, which is a different call from
     * the initArrow1 used by the click handlers.
     */
    public void cancelBtn() {
        tabTxl.initArrow();
        tabHdjl.initArrow();
        tab_dypg.initArrow();
        tab_kscj.initArrow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reciver is created only right before registerReceiver, so a non-null reciver means it
        // was registered.
        unReciver();
    }

    /**
     * 数据上报
     */
    public void saveData() {
        // Sends trainingId as the entity id together with fixed module, page, platform and visit
        // URL values.
        Map<String, String> params = new HashMap<>();
        params.put("entityId", String.valueOf(trainingId));// 实体资源id
        params.put("belongtoModule", "我的培训");// 所属模块
        params.put("pageName", "培训详情页");// 页面名称
        params.put("platformType", "3");// 平台类型
        params.put("visitUrl", RequestUrl.trainingdetail);// 访问URL
        // The request runs asynchronously, so uuid is filled in only once the response arrives.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.SaveData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject Json = new JSONObject(object.toString());
                    // uuid is kept only when "result" is present and not JSON null. Parse failures
                    // are printed and leave uuid unchanged.
                    if (Json.has("result")) {
                        if (!Json.isNull("result")) {
                            uuid = Json.getString("result");
                        }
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
     * 退出上报
     */
    public void outData() {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null uuid into the text "null", which is what gets sent if
        // saveData's response has not arrived yet.
        params.put("uuid", String.valueOf(uuid));
        // Both the response and any error are ignored.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.outData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {

            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    private void unReciver() {
        // The null check skips unregistering when initReciver never ran.
        if (reciver != null) {
            unregisterReceiver(reciver);
        }

    }

    private void setIndicator(final float size) {
        // Posting waits until the tab views exist before they are measured and resized.
        tablayout.post(new Runnable() {

            @Override
            public void run() {
                // Reflection reads TabLayout's private mTabStrip and each tab view's mTextView. If
                // either field is missing, the exception is printed and the remaining tabs are
                // left unchanged.
                try {
                    // 拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tablayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tablayout);
                    // Despite its name, dp10 holds size converted to pixels, for example the
                    // converted 20 dp when the language value is 2.
                    int dp10 = DensityUtils.dip2px(ClassDetailActivity.this, size);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // 拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Clearing the padding lets the tab width be just the text width that is
                        // set below.
                        tabView.setPadding(0, 0, 0, 0);

                        // 测量mTextView的宽度，tab宽度与文字一致
                        int width = mTextView.getWidth();
                        // A width of 0 means the view has not been laid out yet. measure(0, 0)
                        // uses UNSPECIFIED specs, which gives the text's natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // 设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Each tab gets the same margin on both sides, so the gap between two
                        // neighbouring tabs is twice dp10.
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
