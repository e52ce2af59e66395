/*
 * Loads a paged list of class records from RequestUrl.MyManageList, filtered by the classStatus
 * argument, into a pull-to-refresh list, and opens ClassDetailActivity for the tapped record.
 * initData builds the adapter over dataList. onResume, pull-to-refresh and load-more all go
 * through getData, which sends the request after a delay and appends the parsed records to
 * dataList. setRefresh empties the list before a page-1 reload. pageIndex and mIsRefreshing are
 * shared between the listeners and the response callbacks, and each failure path steps pageIndex
 * back so that the next load-more asks for the same page again.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.MyClassAdapter;
import com.pelnevo.ccfa.thematic.bean.MyClassBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 我的课程列表界面
 */
public class FragmentClassMyList extends TemplateFragment {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * The adapter is built over this list object, and the code only changes it in place
     * (removeAll, addAll) and never reassigns it.
     */
    private List<MyClassBean> dataList = new ArrayList<>();// 我的课程list
    private MyClassAdapter adapter;
    /**
     * Read from the arguments in initData, then sent with every request and handed to the adapter.
     */
    private int classStatus;
    /**
     * Set to true by a pull or a load-more, and set back to false by either response handler;
     * while it is true, the touch listener swallows touches on the list.
     */
    private boolean mIsRefreshing = false; // 是否正在更新中

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null at this point; a missing key gives 0.
        classStatus = getArguments().getInt("classStatus");
        adapter = new MyClassAdapter(activity, R.layout.item_train_list, dataList, classStatus);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        // Enables load-more from the start; setRefresh turns it back on before each reload.
        pullLoadMoreRecyclerView.setHasMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
            // Every resume, including a return from the detail screen, clears the list and reloads
            // page 1. mIsRefreshing is not set on this path, so touches stay allowed during this
            // reload.
            setRefresh();    //自动刷新我的课程
            getData();

    }

    @Override
    protected void initAction() {
        adapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the list, for example a tap that arrives after
                // setRefresh has emptied it.
                if (dataList.size() > 0 && position < dataList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("applyId", dataList.get(position).getApplyId());
                    intent.putExtra("classId", dataList.get(position).getClassId());
                    intent.putExtra("title", dataList.get(position).getClassName());
                    intent.setClass(getActivity(), ClassDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Set before the list is cleared, so touches are blocked for the whole reload.
                mIsRefreshing = true;
                pageIndex = 1;
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                mIsRefreshing = true;
                // The page number goes up before the request is sent; a failed load steps it back.
                ++pageIndex;
                getData();
            }
        });

        // 防止下拉刷新时滑动
        pullLoadMoreRecyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot scroll while a load is in
                // flight.
                return mIsRefreshing;
            }
        });
    }

    /**
     * 自动刷新
     */
    private void setRefresh() {
        // removeAll with the list itself removes every element. The adapter is notified right away
        // so it does not keep showing rows that are gone.
        dataList.removeAll(dataList);
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        // Shows the refresh spinner; setPullLoadMoreCompleted in both response handlers hides it.
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    private void getData() {
        // The request is built only after refreshTime, through a Handler on the calling thread, so
        // pageIndex is read when the runnable runs rather than when getData is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classStatus", String.valueOf(classStatus));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));

                RequestVo requestVo = new RequestVo(getActivity(), 1, RequestUrl.MyManageList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            // result, msg and time are all read before result is checked. If any
                            // of them is missing, the getter throws and the catch path runs, even
                            // on a successful reply.
                            int result = jsonObject.getInt("result"); //1.请求成功
                            String msg = jsonObject.getString("msg");
                            long systime = jsonObject.getLong("time"); //当前服务器时间

                            if (result == 1) {
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string skips parsing and leaves the list and
                                // the adapter as they were.
                                if (dataListStr != null && !dataListStr.isEmpty()) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<MyClassBean>>() {
                                    }.getType();
                                    List<MyClassBean> thematicBeanList = gson.fromJson(dataListStr, type);

                                    // Appends instead of replacing, so pages add up; with a
                                    // pageSize of 10, two loads give 20 rows until setRefresh
                                    // clears them.
                                    dataList.addAll(thematicBeanList);

                                    // 当前服务器时间
                                    adapter.setSystime(systime);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Example: a load-more from page 2 raised pageIndex to 3; a result
                                // other than 1 brings it back to 2, so the next load-more asks for
                                // page 3 again. Page 1 is never decremented.
                                if (pageIndex > 1) pageIndex--;
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            if (pageIndex > 1) pageIndex--;
                            e.printStackTrace();
                        }
                        // Runs after success, after a result other than 1, and after an exception,
                        // so updata always stops the spinner and re-enables touches.
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        mIsRefreshing = false;
                    }

                    @Override
                    public void postError() {
                        if (pageIndex > 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        mIsRefreshing = false;
                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }

    /**
     * Returns the bound view; it is null once the binding has been cleared.
     */
    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }
}
