/*
 * Shows a paged, pull-to-refresh list of courses from the GetSearchCourseList service, filtered by
 * category and the ismust flag and sorted by orderName. Becoming visible, changing a filter or the
 * sort, or pulling down all reset to page 1 and send a request of type 2; scrolling to the end or
 * tapping the footer sends type 1 for the next page. Every request goes through getData to the one
 * InternetHandler built in initView. Its what code 1 carries a CourseObject, which replaces or
 * extends list and updates the footer, while code 0 rolls the page back and stops the spinner.
 * initView, run from onViewCreated, creates handlerthread and refresh, which later requests and
 * callbacks rely on.
 */
package com.pelnevo.mlearning.app.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.libray.Fragment.BaseFragment;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CourseObject;
import com.pelnevo.mlearning.app.course.CourseTypePopupWindow;
import com.pelnevo.mlearning.app.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.course.adapter.CourseAdapter;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class CourseFragment extends BaseFragment {
    private ListView listView;
    private RadioGroup course_type_rg;
    private RadioButton btn_all, btn_must, btn_choice;
    private TextView course_order_tv;
    private CourseAdapter mAdapter;
    private List<CourseItem> list;
    InternetHandler handlerthread;
    /**
     * A 1-based page number. It is raised before a load-more request and lowered again when that
     * request fails or returns an empty page, so it tracks the last page actually shown.
     */
    private int pageIndex = 1;
    private String uid;
    private PulltoRefresh refresh;
    /**
     * Sent unchanged as the ismust form field: 99 when btn_all is checked, 1 for btn_must and 0
     * for btn_choice.
     */
    private int ismust = 99;
    /**
     * Only ever set to 1 in this class and sent as the desc form field.
     */
    private int desc = 1;
    private View view;
    /**
     * Stays "0" until refreshDataByCategory or refresh supplies another category id.
     */
    private String cateid = "0";
    private CourseTypePopupWindow talkPopupWindow;
    /**
     * Holds one of the three sort fields set in showType, and also picks the text shown in
     * course_order_tv.
     */
    private String orderName = "Createtime";
    /**
     * The default display width in pixels, passed to CourseAdapter.
     */
    private int screenWith;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course, container, false);
        setVisible(true);
        // When no uid is stored, the empty string is sent as uid in every request.
        uid = PreferenceUtils.getPrefString(getActivity(), "uid", "");
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWith = wm.getDefaultDisplay().getWidth();
        return view;
    }

    @Override
    public void visibleDoing() {
        // Each time this hook runs, page 1 is reloaded with the current filters, sort and
        // category.
        refreshData();
    }

    private void refreshData() {
        // refresh is only assigned in initView, so this guard skips the spinner if the call comes
        // before the view is set up.
        if (refresh != null) {
            refresh.autoRefresh();
        }
        pageIndex = 1;
        getData(pageIndex, 2, ismust, desc, cateid);
    }

    /**
     * Stores the new category and resets ismust to 99 and desc to 1, but keeps orderName, then
     * reloads page 1.
     */
    public void refreshDataByCategory(String cateid) {
        this.cateid = cateid;
        if (refresh != null) {
            refresh.autoRefresh();
        }
        pageIndex = 1;
        ismust = 99;
        desc = 1;
        getData(pageIndex, 2, ismust, desc, this.cateid);
    }

    /**
     * The reload runs one second later on a new Handler, which assumes this is called from a
     * thread with a Looper and that refresh has been set by then; the passed cateid is stored in
     * the field and used for that request.
     */
    public void refresh(final String cateid) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CourseFragment.this.cateid = cateid;
                refresh.autoRefresh();
                pageIndex = 1;
                ismust = 99;
                desc = 1;
                getData(pageIndex, 2, ismust, desc, cateid);
            }
        }, 1000);

    }

    @Override
    public void invisibleDoing() {
        setVisible(false);
    }

    private void initView() {
        listView = (ListView) getActivity().findViewById(R.id.course_list);
        course_type_rg = (RadioGroup) getActivity().findViewById(R.id.course_type_rg);
        btn_all = (RadioButton) getActivity().findViewById(R.id.btn_all);
        btn_choice = (RadioButton) getActivity().findViewById(R.id.btn_choice);
        btn_must = (RadioButton) getActivity().findViewById(R.id.btn_must);
        course_order_tv = (TextView) getActivity().findViewById(R.id.course_order_tv);
        // Any orderName other than the first two falls through to the praise label, as
        // "PraiseCount" from showType does.
        if (orderName.equals("Createtime")) {
            course_order_tv.setText(R.string.belong_time);
        } else {
            if (orderName.equals("Learnusercount")) {
                course_order_tv.setText(R.string.belong_start_count);
            } else {
                course_order_tv.setText(R.string.belong_parise_count);
            }
        }
        list = new ArrayList<>();
        mAdapter = new CourseAdapter(getActivity(), list, screenWith, false, null);
        // The footer counts as a row, so the ListView holds list.size() + 1 rows; the scroll and
        // click handlers below depend on that. It is added before setAdapter, which older ListView
        // versions require.
        listView.addFooterView(this.getFooterView(), null, true);
        this.getFooterView().setProgressVisibility(View.GONE);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(mAdapter);

        handlerthread = new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // A failed load-more undoes the increment made before the request. For
                        // example, if page 3 fails, pageIndex drops back to 2 and the next scroll
                        // asks for page 3 again.
                        if (getType() == 1) {
                            pageIndex--;
                        }
                        refresh.setRefreshing(false);
                        // The no-data footer appears only when nothing has been loaded yet, so an
                        // error after earlier pages leaves them in place.
                        if (list.size() == 0) {
                            getFooterView().setNoData(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // The label is set again here because orderName may have changed between
                        // sending the request and getting this response.
                        if (orderName.equals("Createtime")) {
                            course_order_tv.setText(R.string.belong_time);
                        } else {
                            if (orderName.equals("Learnusercount")) {
                                course_order_tv.setText(R.string.belong_start_count);
                            } else {
                                course_order_tv.setText(R.string.belong_parise_count);
                            }
                        }
                        CourseObject object = (CourseObject) msg.obj;
                        // Type 2 is a first-page load that replaces the whole list; any other type
                        // appends to it.
                        if (getType() == 2) {
                            // Empties the old list object before the field is pointed at the new
                            // data.
                            list.removeAll(list);
                            if (object.getDataList() != null && !object.getDataList().isEmpty()) {
                                getFooterView().setNoData(View.GONE);
                            } else {
                                getFooterView().setVisibility(View.VISIBLE);
                                getFooterView().setNoData(View.VISIBLE);
                                getFooterView().setTexts("");
                            }
                            // The field is rebound to the response's own list, so later appends
                            // and the adapter work on that object; an empty list is used when the
                            // server returned no data list.
                            list = object.getDataList() != null ? object.getDataList() : new ArrayList<CourseItem>();
                            // Jumps back to the top so the new first page is shown from its start.
                            listView.smoothScrollToPosition(0);
                        } else {
                            if (object.getDataList() != null && !object.getDataList().isEmpty()) {
                                list.addAll(object.getDataList());
                                getFooterView().setNoData(View.GONE);
                                getFooterView().setVisibility(View.GONE);
                            } else {
                                // An empty page shows the no-data footer if nothing has been
                                // loaded, and the "no more data" text otherwise.
                                if (list.size() == 0) {
                                    getFooterView().setVisibility(View.VISIBLE);
                                    getFooterView().setNoData(View.VISIBLE);
                                    getFooterView().setProgressVisibility(View.GONE);
                                    getFooterView().setTexts("");
                                } else {
                                    getFooterView().setProgressVisibility(View.GONE);
                                    getFooterView().setTexts(R.string.no_more_data);
                                }
                                // Undoes the increment for an empty page. For example, with pages
                                // 1 and 2 loaded, an empty page 3 sets pageIndex back to 2, so the
                                // next scroll to the end asks for page 3 again.
                                pageIndex--;
                            }
                        }
                        // Passes the current list object to the adapter, which matters after a
                        // type 2 response has rebound the field.
                        mAdapter.updateCourses(list);
                        mAdapter.notifyDataSetChanged();
                        refresh.setRefreshing(false);
                        break;
                }
            }
        };
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires when scrolling stops with the footer row visible. For example, with
                // 10 courses getCount is 11, so it needs last visible position 10.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view
                        .getCount() - 1) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    pageIndex++;
                    getData(pageIndex, 1, ismust, desc, cateid);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        refresh = (PulltoRefresh) getActivity().findViewById(R.id.course_pull_to_refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer during a pull refresh, since the type 2 response decides again
                // whether to show no-data.
                getFooterView().setVisibility(View.GONE);
                pageIndex = 1;
                getData(pageIndex, 2, ismust, desc, cateid);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When no courses are loaded the footer is the only row, so any tap retries the
                // first page.
                if (list.size() == 0) {
                    getFooterView().setVisibility(View.GONE);
                    pageIndex = 1;
                    getData(pageIndex, 2, ismust, desc, cateid);
                } else {
                    // Positions below list.size() are course rows; the one remaining position is
                    // the footer.
                    if (position < list.size()) {
                        Intent intent = new Intent();
                        // The position is sent too, so onActivityResult can find this row when the
                        // detail screen returns.
                        intent.putExtra("courseId", list.get(position).getCourseId() + "");
                        intent.putExtra("position", position);
                        intent.setClass(getActivity(), CourseDetailActivity.class);
                        // Request code 1 is the one onActivityResult checks.
                        startActivityForResult(intent, 1);
                    } else {
                        // Tapping the footer loads the next page just as scrolling to the end
                        // does.
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.VISIBLE);
                        getFooterView().setTexts(R.string.load_more);
                        pageIndex++;
                        getData(pageIndex, 1, ismust, desc, cateid);
                    }
                }
            }
        });

        btn_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the button being unchecked and the one being checked get this callback, so
                // only the newly checked button triggers a reload, which keeps it to one request
                // per switch.
                if (isChecked) {
                    ismust = 99;
                    refreshData();
                }
            }
        });
        btn_must.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ismust = 1;
                    refreshData();
                }
            }
        });
        btn_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ismust = 0;
                    refreshData();
                }
            }
        });
        course_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showType();
            }
        });
    }

    /**
     * type 2 asks for a first page that replaces the list and type 1 asks for a page that is
     * appended; ismust, desc and cateid come in as parameters, while orderName and uid are read
     * from the fields.
     */
    private void getData(int pageIndex, int type, int ismust, int desc, String cateid) {
        // Each request gets its own handler, which sets its type on the shared handler before
        // handing over the response, so overlapping requests keep their own types.
        InternetHandler requestHandler = handlerthread.forType(type);
        // pageSize comes from MyConfig, and name is always sent empty, so the search is not
        // narrowed by name.
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("pageIndex", pageIndex + "")
                .add("pageSize", MyConfig.pageSize + "")
                .add("cateid", cateid)
                .add("orderName", orderName)
                .add("name", "")
                .add("desc", desc + "")
                .add("ismust", ismust + "");
        InternetUtils.getCourse("GetSearchCourseList", requestHandler, body);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the position put into the intent when the row was opened, and the mGoodCount extra
        // from the detail screen, to update that row's praise count in place without reloading.
        if (requestCode == 1) {
            int position = data.getExtras().getInt("position");
            int count = data.getExtras().getInt("mGoodCount");
            list.get(position).setPraiseCount(count);
            mAdapter.updateCourses(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Reloads page 1 with the newly chosen orderName, then closes the sort popup if one is open.
     */
    private void refreshType() {
        refreshData();
        if (talkPopupWindow != null) {
            talkPopupWindow.dismiss();
        }
    }

    /**
     * A new popup is built on each tap and given the current orderName. Choices 0, 1 and 2 map to
     * the three sort fields, and any other value changes nothing.
     */
    private void showType() {
        talkPopupWindow = new CourseTypePopupWindow(getActivity(), new CourseTypePopupWindow.TalkBackI() {

            @Override
            public void content(int content) {
                switch (content) {
                    case 0:
                        orderName = "Createtime";
                        refreshType();
                        break;
                    case 1:
                        orderName = "Learnusercount";
                        refreshType();
                        break;
                    case 2:
                        orderName = "PraiseCount";
                        refreshType();
                        break;
                }
            }
        }, orderName);
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup opens as a drop-down anchored below the sort label.
        talkPopupWindow.showAsDropDown(course_order_tv);
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only this fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

}
