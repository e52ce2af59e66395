/*
 * Presents the user's own training list as three tabbed FragmentTrainList pages and turns QR scan
 * results into server calls. initData builds the pages, binds them to the ViewPager and TabLayout,
 * starts the carousel-image request and queues the tab resizing. initAction wires page tracking,
 * the back button and the scan button. A scan comes back through onActivityResult, which splits
 * the comma-separated text and hands off to sign or IsInClass. Each of these posts its request on
 * a Handler after refreshTime milliseconds, and its FerrisTaskListener parses the JSON reply and
 * reports the outcome in an alert dialog.
 */
package com.pelnevo.ccfa.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryExam;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;
import com.pelnevo.ccfa.train.adapter.TrainListAdapter;
import com.pelnevo.ccfa.train.bean.TrainAdvBean;
import com.pelnevo.ccfa.train.fragment.FragmentTrainList;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.mlearning.app.utils.DensityUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TrainMyActivity extends TemplateActivity {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Holds the three pages in tab order; FragmentAdapter pairs entry i with tabs[i] from
     * R.array.tab_train.
     */
    private List<Fragment> fragmentList;
    private TrainListAdapter trainParentAdapter;
    private FragmentTrainList fragmentTrainList1;
    private FragmentTrainList fragmentTrainList2;
    private FragmentTrainList fragmentTrainList3;

    /**
     * Index of the currently selected page, set by the page-change listener; it starts at 0 and is
     * the page position, not the "Mode" argument given to that page's fragment.
     */
    private int mode;
    private List<Map<String, Object>> dataList;
//广告集合
    private List<TrainAdvBean.DataListBean> advList = new ArrayList<>();
    private Context context = this;
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_my;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.train_info_my);
        toolbarRight.setPadding(0, 5, 0, 0);
        toolbarRight.setTextSize(18);
    }

    @Override
    protected void initData() {
        // getAdv only starts an asynchronous request, so the tabs are built without waiting for
        // the carousel images.
        getAdv();
        String[] tabs = getResources().getStringArray(R.array.tab_train);
        fragmentList = new ArrayList<>();
        // Page order sets the tab order: the first tab gets Mode 1, the second Mode 0 and the
        // third Mode 2, and each also gets isFromMy=true.
        Bundle b1 = new Bundle();
        b1.putInt("Mode", 1);
        b1.putBoolean("isFromMy", true);
        fragmentTrainList1 = new FragmentTrainList();
        fragmentTrainList1.setArguments(b1);
        fragmentList.add(fragmentTrainList1);
        Bundle b2 = new Bundle();
        b2.putInt("Mode", 0);
        b2.putBoolean("isFromMy", true);
        fragmentTrainList2 = new FragmentTrainList();
        fragmentTrainList2.setArguments(b2);
        fragmentList.add(fragmentTrainList2);
        Bundle b3 = new Bundle();
        b3.putInt("Mode", 2);
        b3.putBoolean("isFromMy", true);
        fragmentTrainList3 = new FragmentTrainList();
        fragmentTrainList3.setArguments(b3);
        fragmentList.add(fragmentTrainList3);
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabs));
        // Keeps one page on each side alive, so with three pages the neighbours of the visible tab
        // stay in memory.
        viewpager.setOffscreenPageLimit(1);
        tablayout.setupWithViewPager(viewpager);
        // Comes after setupWithViewPager because that call creates the tab views whose widths
        // setIndicator adjusts.
        setIndicator();
    }

    @Override
    protected void initAction() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mode = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initToolBarLeft(R.mipmap.icon_back, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns result code 1002 with an empty Intent to whatever started this screen,
                // then closes.
                setResult(1002, intent);
                finish();
            }
        });

        initToolBarRight(R.mipmap.icon_train_scan, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 0; onActivityResult does not check it and reacts only to
                // RESULT_OK.
                Intent intent = new Intent(activity, CaptureActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = this.activity;
        // The scanned text is dispatched by substring match: "signIn" is tested first, then
        // "investigate", then "register". A text containing several keys takes the first matching
        // branch, and a "register" match does nothing here.
        if (resultCode == RESULT_OK) {
            //扫描结果
            String result = data.getExtras().getString("result");
            if (result.contains("signIn")) {
                //调用签到接口
                String[] results = result.split(",");
                // A non-numeric field or too few fields shows the sign_fail alert.
                try {
                    // Example: "signIn,12,a,34" splits into four fields and calls sign(12, 34);
                    // "signIn,12" has two fields and calls sign(12, -1), where -1 tells sign to
                    // omit traningSignId. Field 2 is never read.
                    int classId = Integer.valueOf(results[1]);
                    if (results.length > 3)//真课签到
                    {
                        int traningSignId = Integer.valueOf(results[3]);
                        sign(classId, traningSignId);
                    } else//线上课
                    {
                        sign(classId, -1);
                    }
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    DialogUtil.showAlert(context, R.string.sign_fail);
                }
            } else if (result.contains("investigate")) {
                Log.e("@@@", "d:" + result);
                String[] results = result.split(",");
                // Example: "investigate,7,21" gives classId 7 and researchId 21, and any extra
                // fields are ignored. The early return keeps IsInClass from running with unset
                // ids.
                int classId;
                int researchId;
                try {
                    classId = Integer.valueOf(results[1]);
                    researchId = Integer.valueOf(results[2]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    DialogUtil.showAlert(context, R.string.can_not_in_reseach);
                    return;
                }
                IsInClass(classId, researchId);
            } else if (result.contains("register")) {

            }
        }

    }

    /**
     * 判断是否在本班级内
     */
    private void IsInClass(final int classId, final int researchId) {
        // Asks the server whether the user may take survey researchId in class classId, after
        // waiting refreshTime ms on a Handler bound to the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", "" + classId);
                params.put("researchId", "" + researchId);
                RequestVo requestVo = new RequestVo(activity, 1,
                        RequestUrl.IsInClass, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // The value is discarded, but a reply without msg throws JSONException
                            // and ends in the catch block's alert.
                            jsonObject.getString("msg");
                            int result = jsonObject.getInt("result");
                            if (result == 1) {
                                int isInTrainClass = jsonObject.getInt("isInTrainClass");
                                // Only isInTrainClass 5 or 6 opens SurveryExam: 5 maps to
                                // paperState 0 and 6 to paperState 1. Any other value, a result
                                // other than 1, a parse failure or a network error all show
                                // can_not_in_reseach.
                                if ((isInTrainClass != 5) && ((isInTrainClass != 6))) {
                                    DialogUtil.showAlert(context, R.string.can_not_in_reseach);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("researchId", researchId);
                                    intent.putExtra("title", "");
                                    intent.putExtra("isAllowToSubmit", true);
                                    if (isInTrainClass == 5) {
                                        intent.putExtra("paperState", 0);
                                    } else if (isInTrainClass == 6) {
                                        intent.putExtra("paperState", 1);
                                    }
                                    intent.setClass(context, SurveryExam.class);
                                    TrainMyActivity.this.startActivity(intent);
                                }
                            } else {
                                DialogUtil.showAlert(context, R.string.can_not_in_reseach);
                            }
                        } catch (Exception e) {
                            DialogUtil.showAlert(context, R.string.can_not_in_reseach);
                        }
                    }

                    @Override
                    public void postError() {
                        DialogUtil.showAlert(context, R.string.can_not_in_reseach);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }

    /**
     * 注册
     */
    private void register(final int classId) {
        // Sends classId to the register endpoint after refreshTime ms. It shows the server's msg
        // text as it is, or register_fail when the reply is not JSON, lacks msg, or the request
        // fails.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", "" + classId);
                RequestVo requestVo = new RequestVo(activity, 1,
                        RequestUrl.register, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String msg = jsonObject.getString("msg");
                            DialogUtil.showAlert(context, msg);

                        } catch (Exception e) {
                            DialogUtil.showAlert(context, R.string.register_fail);
                        }


                    }

                    @Override
                    public void postError() {
                        DialogUtil.showAlert(context, R.string.register_fail);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);

    }

    /**
     * 签到
     */
    private void sign(final int classId, final int traningSignId) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", "" + classId);
                // A traningSignId of -1 marks an online-course sign-in, so the parameter is left
                // out and only classId is sent.
                if (traningSignId != -1) {
                    params.put("traningSignId", "" + traningSignId);
                }
                RequestVo requestVo = new RequestVo(activity, 1,
                        RequestUrl.sign, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String msg = jsonObject.getString("msg");
                            // The server's msg is shown verbatim whether the sign-in succeeded or
                            // not. sign_fail appears only when the reply cannot be parsed, lacks
                            // msg, or the request itself fails.
                            DialogUtil.showAlert(context, msg);

                        } catch (Exception e) {
                            DialogUtil.showAlert(context, R.string.sign_fail);
                        }


                    }

                    @Override
                    public void postError() {
                        DialogUtil.showAlert(context, R.string.sign_fail);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);

    }

    public void getAdv() {
        // Fetches carousel entries with no parameters; the TypeToken gives Gson the TrainAdvBean
        // type to map the reply onto.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingcarouselImagelist, new FerrisTaskListener() {
            @Override
            public void updata(Object o) {
                Gson gson = new Gson();
                Type trainAdvBeanType = new TypeToken<TrainAdvBean>() {
                }.getType();
                TrainAdvBean trainAdvBean = gson.fromJson(o.toString(), trainAdvBeanType);//获取广告图片列表
                // Entries are appended only when result is 1 and the list is non-empty, so a
                // repeat call adds to earlier entries instead of replacing them. Errors are
                // ignored and leave advList unchanged.
                if (trainAdvBean.getResult() == 1) {
                    if (trainAdvBean.getDataList() != null && trainAdvBean.getDataList().size() > 0) {
                        advList.addAll(trainAdvBean.getDataList());
                    }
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
     * 设置indicator的宽度
     */
    private void setIndicator() {
        // Posted so it runs after the TabLayout has been laid out, when the tab TextViews usually
        // have real widths.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tablayoutClass = tablayout.getClass();
                Field mTabStripField = null;
                try {
                    // Reads TabLayout's private mTabStrip and each tab's private mTextView by
                    // reflection. If a field is absent, the exception is printed and the remaining
                    // tabs keep their default sizing.
                    mTabStripField = tablayoutClass.getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout tabStrip = (LinearLayout) mTabStripField.get(tablayout);
                    // Despite its name, this holds 15dp converted to pixels and is used as each
                    // tab's left and right margin.
                    int dp10 = DensityUtils.dip2px(TrainMyActivity.this, 15);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //tab宽度取文字宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so a TextView that has not
                            // been laid out yet still reports the width its text needs.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: a tab whose text measures 120px gets width 120 with dp10 on
                        // both sides, so each tab view is exactly as wide as its text.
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
