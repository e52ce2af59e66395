/*
 * Course list screen that loads courses ten at a time from RequestUrl.courseList. A tab
 * (filterType 1 to 3) and an optional category id (fatherId) filter the list. Every load goes
 * through getData, which tags the request with an ever-growing requestId so that only the newest
 * response updates mClassBeans, the adapter, the refresh spinner and the footer. Pull-to-refresh,
 * tab changes and onResume restart at page 1; scrolling to the footer advances one page, and a
 * failed page is rolled back. Item clicks open course details, the buy button opens the purchase
 * screen, and the category screen returns a new fatherId.
 */
package com.pelnevo.ccfa.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.libray.UI.LoadMore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseCategoryActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.home.fragment.HomeSearchActivity;
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.course.fragment.adapter.CourseAdapter;
import com.pelnevo.ccfa.course.fragment.view.CourseTypePopupWindow;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCourse extends TemplateFragment {
    @BindView(R.id.course_category)
    ImageView course_category;
    @BindView(R.id.course_pull_to_refresh)
    PulltoRefresh course_pull_to_refresh;
    @BindView(R.id.course_search)
    ImageView course_search;
    @BindView(R.id.course_list)
    ListView course_list;
    @BindView(R.id.course_title)
    TextView course_title;
    @BindView(R.id.mycourse_center_tablayout)
    TabLayout mycourse_center_tablayout;
    @BindView(R.id.course_type_top_rl)
    RelativeLayout courseTypeTopRl;
    /**
     * Popup built by showType; refreshType dismisses it.
     */
    private CourseTypePopupWindow talkPopupWindow;
    /**
     * Choice from the popup (0 to 3), passed back to the popup the next time it is built.
     */
    private int rangeType = 0;
    /**
     * Values 1, 2 and 3 match tab positions 0, 1 and 2 and are sent as the filterType parameter.
     */
    private int filterType = 1;
    /**
     * Category id taken from the category screen; the value 1 is the default and is never sent to
     * the server.
     */
    private int fatherId = 1;
    private CourseAdapter adapter;

    private String fatherName;

    /**
     * Backing list shared with the adapter. Page-1 loads clear it and later pages append to it.
     */
    private List<CourseBean.DataList> mClassBeans = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Incremented by every getData call. Each response compares its own captured copy against it.
     */
    private int requestId;
    /**
     * Set by getData and cleared only when the newest request finishes, so scrolling cannot start
     * another page while a load is running.
     */
    private boolean loading;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        course_title.setText("微课");
    }
    /**
     * A third of the display width, passed to the adapter both here and in updata when no adapter
     * exists yet.
     */
    int width;

    /**
     * 初始化数据状态
     */
    @Override
    protected void initData() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // For example, a display 1080 px wide gives 360.
        width = wm.getDefaultDisplay().getWidth() / 3;
        adapter = new CourseAdapter(activity, mClassBeans, width, new Date().getTime());
        // The footer is added before setAdapter and then hidden. getFooterView returns the same
        // instance on every call.
        course_list.addFooterView(getFooterView());
        getFooterView().setVisibility(View.GONE);
        course_list.setAdapter(adapter);
        course_list.setFooterDividersEnabled(false);
        course_pull_to_refresh.autoRefresh();
        mycourse_center_tablayout.addTab(mycourse_center_tablayout.newTab().setText(R.string.course_default));
        mycourse_center_tablayout.addTab(mycourse_center_tablayout.newTab().setText(R.string.course_tuijian));
        mycourse_center_tablayout.addTab(mycourse_center_tablayout.newTab().setText(R.string.course_remen));
        //设置TAB 下划线宽度自适应
        try {
            // A language_new value of 2 gives 25 dp side margins and 1 gives 1 dp. Any other value
            // leaves the tab widths untouched, and a failure to read or cast the value falls back
            // to 25.
            int appLanguage = (int) SPUtil.getParam(getActivity(), "language_new", 0);
            if (appLanguage == 2) {
                setIndicator(25.0f);
            } else if (appLanguage == 1) {
                setIndicator(1.0f);
            }
        } catch (Exception e) {
            setIndicator(25.0f);
        }


    }


    /**
     * Loads page 1 for the given category id and shows name as the title. An empty name does
     * nothing.
     */
    public void refreshData(int id, String name) {
        if (!name.equals("")) {

            course_title.setText(name);
            pageIndex = 1;
            mClassBeans.clear();
            fatherId = id;
            getData(filterType, pageIndex, "");
        }
    }

    /**
     * Resets the title and tab labels, then reloads with the current filterType and pageIndex.
     * pageIndex is not reset, so if it is above 1 that page is fetched and appended rather than
     * replacing the list.
     */
    public void refreshData() {
        course_title.setText(getString(R.string.course_all));
        mycourse_center_tablayout.getTabAt(0).setText(R.string.course_default);
        mycourse_center_tablayout.getTabAt(1).setText(R.string.course_tuijian);
        mycourse_center_tablayout.getTabAt(2).setText(R.string.course_remen);
        getData(filterType, pageIndex, "");
    }

    /**
     * Reloads page 1 each time the fragment resumes, including after returning from the category
     * screen. This reload is what applies a fatherId set in onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getData(filterType, pageIndex, "");
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initAction() {
        // Pull-to-refresh starts over from page 1 with the current tab and category.
        course_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                mClassBeans.clear();
                getData(filterType, pageIndex, "");
            }
        });
        adapter.setItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Ignores positions outside the current list, for example while it has just been
                // cleared for a reload.
                if (mClassBeans.size() > 0 && position < mClassBeans.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", "" + mClassBeans.get(position).getCourseId());
                    intent.setClass(getActivity(), CourseDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
        adapter.setOnBuyClickListener(new CourseAdapter.OnBuyClickListener() {
            @Override
            public void onBuy(View view, int position, CourseBean.DataList course) {
                // Opens the purchase screen only for courses not yet ordered, always with buyType
                // 0 and vip false.
                if (!course.isOrder()) {
                    Intent intent = new Intent(activity, BuyCourseActivity.class);
                    intent.putExtra("buyType", 0);
                    intent.putExtra("courseId", course.getCourseId());
                    intent.putExtra("courseName", course.getCourseName());
                    intent.putExtra("frontImg", course.getFrontImg());
                    intent.putExtra("price", course.getPrice());
                    intent.putExtra("vip", false);
                    startActivity(intent);
                }

            }
        });
        course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {


            }
        });
        course_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last row (the footer)
                // visible and no request is still running.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    // pageIndex is raised before the request. postError, or the recommandCourse
                    // handler when the flag is not "1", lowers it again so the same page is tried
                    // next time.
                    pageIndex++;
                    getData(filterType, pageIndex, "");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        course_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseCategoryActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        course_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeSearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mycourse_center_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs clears the list and starts the new tab at page 1.
                pageIndex = 1;
                // Positions 0, 1 and 2 map to filterType 1, 2 and 3. getData clears the list again
                // for page 1, so this clear only empties it a little sooner.
                switch (tab.getPosition()) {
                    case 0:
                        mClassBeans.clear();
                        filterType = 1;
                        getData(filterType, pageIndex, "");
                        break;
                    case 1:
                        mClassBeans.clear();
                        filterType = 2;
                        getData(filterType, pageIndex, "");
                        break;
                    case 2:
                        mClassBeans.clear();
                        filterType = 3;
                        getData(filterType, pageIndex, "");
                        break;
                    default:
                        break;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 1 with result code 1 and non-null data. A missing id defaults to 1,
        // so no fatherId is sent, and an empty name restores the default title. No fetch happens
        // here; onResume does it.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                fatherId = data.getIntExtra("id", 1);
                fatherName = data.getStringExtra("name");
                if (TextUtils.isEmpty(fatherName)) {
                    course_title.setText("微课");
                } else {
                    course_title.setText(fatherName);
                }
            }
        }
    }

    /**
     * Built with the default constructor, so its messages run on the looper of the thread that
     * created the fragment. Message 0 steps pageIndex back by one page.
     */
    private Handler recommandCourse = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pageIndex--;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * For page 1 it clears the list and shows the pull-to-refresh spinner; for later pages it
     * shows the footer spinner instead. Every caller shown passes an empty keyword, so that
     * parameter is not sent from here.
     */
    private void getData(final int filterType, final int currentIndex, String keyword) {
        // Example: page 2 goes out as request 5, then a tab change sends request 6. When request 5
        // returns, 5 != 6, so it is dropped, and loading stays true until request 6 finishes.
        final int thisRequest = ++requestId;
        loading = true;
        if (currentIndex == 1) {
            course_pull_to_refresh.setRefreshing(true);
            mClassBeans.clear();
        } else {
            getFooterView().setVisibility(View.VISIBLE);
            getFooterView().setProgressVisibility(View.VISIBLE);
        }

        Map<String, String> params = new HashMap<>();
        params.put("filterType", "" + filterType);
        // The page size is fixed at 10, so page 3 asks for items 21 to 30.
        params.put("pageSize", "10");
        params.put("pageIndex", "" + currentIndex);
        // The default category 1 is left out of the parameters.
        if (fatherId != 1) {
            params.put("fatherId", "" + fatherId);
        }


        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseList, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                // Drops responses from requests that a newer getData call has replaced.
                if (thisRequest != requestId) {
                    return;
                }
                try {
                    // A flag of "1" is treated as success and the results are appended. An adapter
                    // is created here only if none exists; otherwise the existing one gets the
                    // whole list plus the time, pointsShow and studyQtyShow from this response.
                    CourseBean classBeans = new Gson().fromJson(object.toString(), new TypeToken<CourseBean>() {
                    }.getType());

                    if (classBeans.getFlag().equals("1")) {

                        if (classBeans.getResultData() != null && classBeans.getResultData().size() > 0) {
                            mClassBeans.addAll(classBeans.getResultData());
                        }

                        if (adapter == null) {
                            adapter = new CourseAdapter(getActivity(), mClassBeans, width, classBeans.getTime());
                            adapter.setPointsShow(classBeans.getPointsShow());
                            adapter.setStudyQtyShow(classBeans.getStudyQtyShow());
                            course_list.setAdapter(adapter);
                        } else {
                            adapter.setData(mClassBeans);
                            adapter.setPointsShow(classBeans.getPointsShow());
                            adapter.setStudyQtyShow(classBeans.getStudyQtyShow());
                            adapter.setTime(classBeans.getTime());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        recommandCourse.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("@@@", "e:" + e.getMessage());
                }
                // Runs after success, after a non-"1" flag and after a parse exception, so the
                // spinners and loading are always reset for the newest request.
                course_pull_to_refresh.setRefreshing(false);
                Log.e("@@@", "footer:");
                getFooterView().setVisibility(View.GONE);
                getFooterView().setProgressVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void postError() {
                if (thisRequest != requestId) {
                    return;
                }
                course_pull_to_refresh.setRefreshing(false);
                getFooterView().setVisibility(View.GONE);
                getFooterView().setProgressVisibility(View.GONE);
                // Only later pages are rolled back. A failed page 1 keeps pageIndex at 1 and
                // leaves the list empty, since it was cleared when the request started.
                if (currentIndex > 1) {
                    pageIndex--;
                }
                loading = false;
            }
        });

        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();

    }

    private LoadMore footer;

    /**
     * Creates the footer the first time it is needed and returns that same instance afterwards.
     */
    public LoadMore getFooterView() {
        if (footer == null) {
            footer = new LoadMore(getActivity());
        }
        return footer;
    }


    /**
     * Builds the range popup. Each choice stores rangeType (0 to 3), dismisses the popup through
     * refreshType and reloads with the current filterType and pageIndex.
     */
    private void showType() {

        talkPopupWindow = new CourseTypePopupWindow(getActivity(), new CourseTypePopupWindow.TalkBackI() {
            @Override
            public void content(int content) {
                switch (content) {
                    case 0:
                        rangeType = 0;
                        refreshType();
                        break;
                    case 1:
                        rangeType = 1;
                        refreshType();
                        break;
                    case 2:
                        rangeType = 2;
                        refreshType();
                        break;
                    case 3:
                        rangeType = 3;
                        refreshType();
                        break;
                }
                getData(filterType, pageIndex, "");

            }
        }, rangeType);

        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Dismisses the popup; talkPopupWindow must already be set by showType.
     */
    private void refreshType() {
        if (rangeType == 0) {
        }

        if (rangeType == 1) {
        }

        if (rangeType == 2) {
        }

        if (rangeType == 3) {
        }
        talkPopupWindow.dismiss();
    }

    /**
     * Makes each tab exactly as wide as its text, with size dp of margin on both sides, by
     * reaching private TabLayout fields through reflection.
     */
    private void setIndicator(final float size) {
        // Posted so it runs after layout, when the tab views exist and usually have a measured
        // width.
        mycourse_center_tablayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = mycourse_center_tablayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mycourse_center_tablayout);

                    // Converts size from dp to pixels; the result is used as both the left and
                    // right margin.
                    int dp10 = DensityUtils.dip2px(mycourse_center_tablayout.getContext(), size);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is removed so the tab's width matches the text width set below.
                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // The width is 0 when the text has not been laid out yet; measure(0, 0)
                        // passes unspecified specs, which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // This local width shadows the field; the field passed to the adapter is
                        // not changed.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // If a field is missing or inaccessible, the error is printed and the loop
                    // stops, so remaining tabs keep their default layout.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
