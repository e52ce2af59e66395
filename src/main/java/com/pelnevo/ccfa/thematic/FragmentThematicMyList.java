/*
 * Lists trainings from the myTrainList endpoint page by page, optionally filtered by trainName.
 * Each onResume and each pull refresh clears dataList and reloads page 1, while load-more
 * increments pageIndex before requesting and rolls it back on failure. getData waits refreshTime
 * before it sends the request, then appends the parsed ThematicListBean.DataList items and passes
 * signQtyShow to a ThematicCenterAdapter in "my" mode. mIsRefreshing is set by the pull listeners
 * and cleared by both response callbacks; the touch listener returns it, so touches on the list
 * are consumed while a pull is in flight.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.pelnevo.ccfa.thematic.adapter.ThematicCenterAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicListBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentThematicMyList extends TemplateFragment {


    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    /**
     * The adapter wraps dataList, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private ThematicCenterAdapter adapter;
    private List<ThematicListBean.DataList> dataList = new ArrayList<>();
    //是否正在刷新
    private boolean mIsRefreshing = false;
    private String trainName;
    private int applyStatus;
    /**
     * The filter is read when the delayed request runs, so a name set before getData or during its
     * delay is used; an empty or null name sends no trainName.
     */
    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // One third of the default display width, in pixels, is passed to the adapter's
        // constructor in initData; initCenter must therefore run before initData.
        width = wm.getDefaultDisplay().getWidth() / 3;
    }
    int width;
    @Override
    protected void initData() {
        // getArguments must be non-null here; a missing "applyStatus" key reads as 0.
        applyStatus = getArguments().getInt("applyStatus");

        adapter = new ThematicCenterAdapter(activity, R.layout.item_teach_center, dataList, width);
        adapter.setMy(true);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        pullLoadMoreRecyclerView.setHasMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setRefresh();
        getData();
    }

    @Override
    protected void initAction() {
        adapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores clicks that arrive after the list has been emptied by
                // setRefresh.
                if (dataList.size() > 0 && position < dataList.size()) {
                    ThematicListBean.DataList dataList1 = dataList.get(position);
                    Intent intent = new Intent(activity, ThematicCenterDetailActivity.class);
                    // Only trainId goes to ThematicCenterDetailActivity.
                    intent.putExtra("trainId", dataList.get(position).getTrainId());
                    startActivity(intent);
                }
            }
        });
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                pageIndex = 1;
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                mIsRefreshing = true;   //防止刷新时加载
                pageIndex++;
                getData();
            }
        });

        pullLoadMoreRecyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch event, so the list does not react to touches
                // while mIsRefreshing is set.
                return mIsRefreshing;   //这里返回mIsRefreshing
            }
        });
    }

    public void setRefresh() {
        dataList.removeAll(dataList);
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    public void getData() {
        //延迟执行请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));

                if(!TextUtils.isEmpty(trainName)){
                    params.put("trainName",trainName);
                }
                RequestVo requestVo =
                        new RequestVo(getActivity(), 1, RequestUrl.myTrainList, params, new FerrisTaskListener() {
                            @Override
                            public void updata(Object obj) {
                                try {
                                    JSONObject postObj = new JSONObject(obj.toString());
                                    int result = postObj.getInt("result");
                                    String msg = postObj.getString("msg");
                                    long time = postObj.getLong("time");

                                    // signQtyShow is read before result is checked, so a response
                                    // without it throws into the catch block and rolls back the
                                    // page.
                                    int signQtyShow = postObj.getInt("signQtyShow");

                                    if (result == 1) {

                                        String dataListStr = postObj.getString("dataList");

                                        if (dataListStr != null && dataListStr != "") {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<List<ThematicListBean.DataList>>() {
                                            }.getType();
                                            List<ThematicListBean.DataList> thematicBeanList;
                                            thematicBeanList = gson.fromJson(dataListStr, type);
                                            // Clearing again on page 1 keeps two overlapping
                                            // page-1 loads (for example, onResume followed by a
                                            // pull refresh) from showing duplicate rows.
                                            if (pageIndex == 1) {
                                                dataList.removeAll(dataList);
                                            }
                                            dataList.addAll(thematicBeanList);
                                            adapter.setSignQtyShow(signQtyShow);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // Undoes load-more's increment, for example 3 back to 2;
                                        // page 1 stays at 1.
                                        if (pageIndex > 1) pageIndex--;
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    if (pageIndex > 1) pageIndex--;
                                    e.printStackTrace();
                                }

                                // This runs after both the success path and the catch block, so
                                // the spinner and the touch lock are always released after a
                                // response.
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
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Exposes the list view to callers outside the fragment.
     */
    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }


}
