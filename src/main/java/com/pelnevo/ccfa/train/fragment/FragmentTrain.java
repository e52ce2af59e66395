/*
 * Shows three swipeable training-list pages under tabs and handles the results of a QR scan
 * started from the toolbar. initData builds the three FragmentTrainList pages and hands them to
 * the ViewPager, and initAction wires up page selection, a fling detector and the scan button. A
 * scan result returns through onActivityResult, which either posts a delayed sign-in request or
 * opens a survey screen. onOffsetChanged forwards the app bar offset to all three pages, so it
 * relies on initData having already filled the three list fields.
 */
package com.pelnevo.ccfa.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;
import com.pelnevo.ccfa.train.adapter.TrainListAdapter;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentTrain extends TemplateFragment implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    private int pageIndex = 1;
    private List<Map<String, Object>> dataList;
    private List<Fragment> fragmentList;
    /**
     * These are kept as fields as well as in fragmentList so onOffsetChanged can reach each page's
     * recycler view; they are null until initData runs.
     */
    private FragmentTrainList fragmentTrainList1;
    private FragmentTrainList fragmentTrainList2;
    private FragmentTrainList fragmentTrainList3;
    /**
     * Zero-based index of the selected tab, written by onPageSelected.
     */
    private int mode;
    private TrainListAdapter trainParentAdapter;
    private GestureDetector mGestureDetector;

    /**
     * The returned layout must contain every view id bound above, because ButterKnife fails on a
     * missing required binding.
     */
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_my;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.train_info_train);
        toolbarRight.setText(R.string.train_info_center);
        // Padding is in pixels: 10 px on top only, which also sets the left, right and bottom
        // padding to 0.
        toolbarRight.setPadding(0, 10, 0, 0);
    }

    @Override
    protected void initData() {
        // Each page gets its own Bundle with Mode 1, 2 or 3 in tab order and isFromMy set to
        // false; tabs supplies the titles passed to FragmentAdapter.
        String[] tabs = getResources().getStringArray(R.array.tab_train);
        fragmentList = new ArrayList<>();
        Bundle b = new Bundle();
        b.putInt("Mode", 1);
        b.putBoolean("isFromMy", false);
        fragmentTrainList1 = new FragmentTrainList();
        fragmentTrainList1.setArguments(b);
        fragmentList.add(fragmentTrainList1);

        Bundle b1 = new Bundle();
        b1.putInt("Mode", 2);
        b1.putBoolean("isFromMy", false);
        fragmentTrainList2 = new FragmentTrainList();
        fragmentTrainList2.setArguments(b1);
        fragmentList.add(fragmentTrainList2);

        Bundle b2 = new Bundle();
        b2.putInt("Mode", 3);
        b2.putBoolean("isFromMy", false);
        fragmentTrainList3 = new FragmentTrainList();
        fragmentTrainList3.setArguments(b2);
        fragmentList.add(fragmentTrainList3);
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, tabs));
        // With three pages, a limit of 3 keeps every page alive while swiping, so no page is torn
        // down when the user moves away from it.
        viewpager.setOffscreenPageLimit(3);
        // Binding after the adapter is set lets the TabLayout create its tabs from the adapter's
        // pages and follow page changes.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initAction() {
        // onFling consumes a fling whose finger ended more than 20 px lower on screen than where
        // it began. For example, raw Y going from 100 to 130 is a move of 30 and returns true,
        // while 100 to 115, or any upward fling, falls back to the default result.
        mGestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                // 向下滑动超过20像素时视为已处理
                if (event2.getRawY() - event1.getRawY() > 20) {
                    Log.e("result", "" + event1.getRawY());
                    return true;
                }
                return super.onFling(event1, event2, velocityX, velocityY);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based while the pages' Mode is 1-based, so selecting the second
                // tab sets mode to 1 for the page that was built with Mode 2.
                mode = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The scan icon opens the capture screen with request code 0, and its result is read in
        // onActivityResult.
        initToolBarLeft(R.mipmap.icon_scan, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
            }
        });

    }

    /**
     * The request code is never checked, so results from the scanner and from the survey screen
     * are parsed the same way; only RESULT_OK results are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = this.activity;
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("result");
            // Keywords are tested in the order signIn, investigate, register, so a string that
            // contains more than one of them takes the first matching branch; a keyword matches
            // anywhere in the text.
            if (result.contains("signIn")) {
                // 签到
                String array[] = result.split(",");
                // A sign-in code is split on commas with the class id at index 1, e.g. "signIn,42"
                // gives 42; a code with a missing or non-numeric field is ignored.
                int classId;
                try {
                    classId = Integer.valueOf(array[1]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    return;
                }
                sign(classId);
            } else if (result.contains("investigate")) {
                // 问卷跳转
                String array[] = result.split(",");
                // The research id is read from index 2 after splitting on commas, so
                // "investigate,a,7" gives 7. Fewer than three fields, or a non-numeric third
                // field, ends the method without opening anything.
                int researchId;
                try {
                    researchId = Integer.valueOf(array[2]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("title", "");
                intent.putExtra("researchId", researchId);
                intent.putExtra("mType", 0);
                intent.putExtra("paperState", 0);
                intent.setClass(activity, SurveryBeforeActivity.class);
                // Request code 1 brings the survey's result back to this same method.
                startActivityForResult(intent, 1);
            } else if (result.contains("register")) {
            }
        }
    }

    /**
     * 报名
     */
    private void register(final int classId) {
        // A Handler built with no arguments uses the calling thread's Looper, so the request is
        // built and started on that thread after refreshTime milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                // The class id is sent as its decimal string, so 42 becomes "42".
                params.put("classId", "" + classId);
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.register, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object obj) {
                        try {
                            // The response is parsed as a JSON object and its msg string is shown.
                            // Non-JSON text or a missing msg lands in the catch block, which shows
                            // the failure toast instead.
                            JSONObject data = new JSONObject(obj.toString());
                            Log.e("@@@", "str:" + obj.toString());
                            String msg = data.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast
                                    .LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), R.string.register_fail,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void postError() {
                        // A failed request shows the same failure toast as an unreadable response.
                        Toast.makeText(getActivity(), R.string.register_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * 签到
     */
    private void sign(final int classId) {
        // Follows the same delayed flow as register, but calls RequestUrl.sign and shows the
        // sign-in failure message.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classId", "" + classId);
                RequestVo requestVo = new RequestVo(activity, 1,
                        RequestUrl.sign, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object obj) {
                        try {
                            // As in register, only a JSON body with a msg string shows its
                            // message; anything else shows sign_fail.
                            JSONObject data = new JSONObject(obj.toString());
                            String msg = data.getString("msg");
                            Toast.makeText(getActivity(), msg,
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), R.string.sign_fail,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void postError() {
                        Toast.makeText(getActivity(), R.string.sign_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses; the
        // same value is passed to all three pages.
        fragmentTrainList1.getPullLoadMoreRecyclerView().setOffset(verticalOffset);
        fragmentTrainList2.getPullLoadMoreRecyclerView().setOffset(verticalOffset);
        fragmentTrainList3.getPullLoadMoreRecyclerView().setOffset(verticalOffset);
        // Swipe refresh is allowed only at offset 0, so an offset of -50 turns it off on every
        // page.
        fragmentTrainList1.getPullLoadMoreRecyclerView().setSwipeRefreshEnable(verticalOffset == 0);
        fragmentTrainList2.getPullLoadMoreRecyclerView().setSwipeRefreshEnable(verticalOffset == 0);
        fragmentTrainList3.getPullLoadMoreRecyclerView().setSwipeRefreshEnable(verticalOffset == 0);
        // Logs only the first page's state after the update.
        Log.e("SwipeRefreshEnable1", fragmentTrainList1.getPullLoadMoreRecyclerView().getSwipeRefreshEnable() + "");
    }

    @Override
    public void onResume() {
        // Both lifecycle overrides only defer to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
