/*
 * Shows the user's collected courses as a paged pull-to-refresh list, and lets the user open a
 * course or remove it from the collection. getData sends a delayed, paged request. On a refresh it
 * replaces the contents of dataList, and on load-more it appends to them; the adapter shares that
 * list and is told to redraw. onResume and pull-to-refresh start again from page 1, and load-more
 * moves to the next page. Tapping an item opens CourseDetailActivity unless the course is deleted
 * or has status 0. The adapter's id-click listener runs a chain: confirm dialog, delete request,
 * success alert, then removal from the local list.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyclctListAdapter;
import com.pelnevo.ccfa.center.bean.ClctListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DialogUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentMyclct extends TemplateFragment {

    /**
     * FragmentMyclct_ViewBinding assigns this field directly, so it must stay non-private and keep
     * its type.
     */
    @BindView(R.id.myclct_listview)
    PullLoadMoreRecyclerView myclctListview;
    MyclctListAdapter myclctListAdapter;
    /**
     * The adapter is built on this same list instance, so getData and the delete flow change it in
     * place and then call notifyDataSetChanged. It must never be replaced with a new list.
     */
    List<ClctListBean.DataListBean> dataList = new ArrayList<>();
    /**
     * One third of the screen width in pixels, handed to the adapter; for example, 1080 px gives
     * 360, and 1081 px also gives 360 because integer division truncates.
     */
    private int width;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_myclct;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(myclctListview);
        // Marks any pull or load indicator finished straight after setup, so the list starts idle
        // until onResume shows the refresh spinner.
        myclctListview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() / 3;
        // The current device time in milliseconds is only the adapter's starting time value. Each
        // successful page load replaces it with the server's time through setTime.
        myclctListAdapter = new MyclctListAdapter(activity, R.layout.item_myclct, dataList, width, new Date().getTime());
        myclctListview.setAdapter(myclctListAdapter);
        // Nothing in this class sets this back to false, so load-more stays available after every
        // page, including an empty one.
        myclctListview.setHasMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the list is fetched again from page 1 in replace mode
        // (mtype 0), which also covers the first display.
        pageIndex = 1;
        myclctListview.setRefreshing(true);
        getData(0);
    }

    @Override
    protected void initAction() {
        myclctListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Same reset as onResume: page 1 and mode 0, so the response replaces the whole
                // list instead of adding to it.
                pageIndex = 1;
                myclctListview.setRefreshing(true);
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request and is lowered if the request
                // fails, so a failed load asks for that page again on the next try.
                pageIndex++;
                getData(1);
            }
        });
        myclctListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // 我的收藏点击事件
                if (dataList.size() > 0 && position < dataList.size()) {
                    // The deleted check comes first, so a course that is both deleted and status 0
                    // shows the deleted message; only items that pass both checks open the detail
                    // screen.
                    if (dataList.get(position).isDeleted() == true) {
                        Utils.MyToast(getActivity().getResources().getString(R.string.course_delete));
                    } else if (dataList.get(position).getStatus() == 0) {
                        Utils.MyToast(getActivity().getResources().getString(R.string.course_status));
                    } else {
                        Intent intent = new Intent();
                        // The course id is passed as a String (concatenated with ""), together
                        // with the list position.
                        intent.putExtra("courseId", dataList.get(position).getCourseId() + "");
                        intent.putExtra("position", position);
                        intent.setClass(activity, CourseDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        myclctListAdapter.setItemOnClickIdListener(new MyclctListAdapter.ItemOnClickIdListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // cancelable(false) means the confirm dialog closes only through its buttons; the
                // positive button sends the delete request.
                new MaterialDialog.Builder(getActivity())
                        .limitIconToDefaultSize()
                        .cancelable(false)
                        .title(R.string.info_title)
                        .content(R.string.cancel_collect1)
                        .positiveText(R.string.button_ok)
                        .negativeText(R.string.button_cancel)
                        .stackingBehavior(StackingBehavior.ADAPTIVE)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                // Posting to a new Handler runs the request on the calling (UI)
                                // thread's looper once the dialog callback has returned.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, String> params = new HashMap<>();
                                        // Sends just the one course id of the confirmed item as
                                        // courseIds; the position is the one captured when the
                                        // dialog was opened.
                                        params.put("courseIds", String.valueOf(dataList.get(position).getCourseId()));
                                        RequestVo requestVo = new RequestVo(activity,
                                                1, RequestUrl.courseCollectDelete, params, new FerrisTaskListener() {
                                            @Override
                                            public void updata(Object object) {
                                                try {
                                                    JSONObject obj = new JSONObject(object.toString());
                                                    // A result of 1 means success. The item is removed
                                                    // from the list only after the user confirms the
                                                    // success alert, not as soon as the response
                                                    // arrives.
                                                    if (obj.getInt("result") == 1) {
                                                        DialogUtil.showAlert(activity, R.string.unclct, new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog1, @NonNull DialogAction which) {
                                                                // Removing by index shifts every later item up by
                                                                // one. setData hands the adapter the same list, and
                                                                // a full notifyDataSetChanged redraws the new
                                                                // positions.
                                                                dataList.remove(position);
                                                                myclctListAdapter.setData(dataList);
                                                                myclctListAdapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                    } else {
                                                        // Any other result shows the server's msg text, and
                                                        // the list is left unchanged.
                                                        DialogUtil.showAlert(activity, obj.getString("msg"));
                                                    }
                                                } catch (Exception e) {
                                                    // A response that fails to parse as JSON is only
                                                    // logged; the indicator is still finished below.
                                                    e.printStackTrace();
                                                }
                                                // Runs on both the success and failure branches, so
                                                // any running pull or load indicator is stopped.
                                                myclctListview.setPullLoadMoreCompleted();
                                            }

                                            @Override
                                            public void postError() {
                                                myclctListview.setPullLoadMoreCompleted();
                                            }
                                        });
                                        FerrisAsyncTask uploadTask = new FerrisAsyncTask(requestVo);
                                        uploadTask.startTask();
                                    }
                                });
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }


    /**
     * Requests one page of collected courses after the inherited refreshTime delay. mtype 0
     * replaces the list (refresh) and mtype 1 appends to it (load-more). On a load-more that
     * fails, the page counter is rolled back so the same page is asked for again.
     */
    private void getData(final int mtype) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Uses the current pageIndex, which onRefresh/onResume set to 1 and onLoadMore has
                // already raised, plus the inherited pageSize.
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity,
                        1, RequestUrl.coursemyCollectionlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        // Stops the refresh spinner as soon as any response arrives, before
                        // parsing.
                        myclctListview.setRefreshing(false);
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ClctListBean>() {
                            }.getType();
                            // Parses the raw response through Gson into ClctListBean; a malformed
                            // body throws and is caught below.
                            ClctListBean clctListBean = gson.fromJson(object.toString(), type);
                            if (clctListBean.getResult() == 1) {
                                if (mtype == 0) {
                                    // removeAll with the list itself empties it while keeping the
                                    // same instance that the adapter holds.
                                    dataList.removeAll(dataList);
                                }
                                dataList.addAll(clctListBean.getDataList());
                                // Replaces the adapter's time value with the time the server sent,
                                // so the adapter works from server time instead of device time.
                                myclctListAdapter.setTime(clctListBean.getTime());
                                myclctListAdapter.notifyDataSetChanged();
                            } else if (mtype == 1 && pageIndex > 1) {
                                pageIndex--;
                            }
                        } catch (Exception e) {
                            // Same rollback when parsing throws, for example on a body that is not
                            // valid JSON.
                            if (mtype == 1 && pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                        // Finishes the pull or load indicator whatever the outcome above.
                        myclctListview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // Network or task failure: same load-more rollback rule as for a failed
                        // result.
                        if (mtype == 1 && pageIndex > 1) {
                            pageIndex--;
                        }
                        myclctListview.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask uploadTask = new FerrisAsyncTask(requestVo);
                uploadTask.startTask();
            }
        }, refreshTime);
    }
}
