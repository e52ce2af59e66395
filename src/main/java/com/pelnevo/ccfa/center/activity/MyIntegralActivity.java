/*
 * Shows the user's points total and a paged list of point records fetched from
 * RequestUrl.myIntegral. getData posts the inherited pageIndex and pageSize, and the listener
 * appends each page to list, which backs the adapter. Refresh empties the list and resets to page
 * 1, while load-more moves one page forward. A load-more that errors, is rejected or cannot be
 * parsed moves pageIndex back, so the next attempt repeats that page.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyIntegralListAdapter;
import com.pelnevo.ccfa.center.bean.IntegralBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIntegralActivity extends TemplateActivity {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.listview)
    PullLoadMoreRecyclerView listview;
    MyIntegralListAdapter adapter;
    @BindView(R.id.userScore)
    TextView userScore;
    @BindView(R.id.my_integral_detail)
    TextView integralDetail;

    /**
     * Rows shown by the adapter; pages are appended here, and only a refresh clears it.
     */
    List<IntegralBean.DataList> list = new ArrayList<>();

    @Override
    protected int centerLayoutId() {
        // Same layout as the credits screen; only the title, the detail label text and the data
        // source differ.
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("我的积分");
        integralDetail.setText("积分获取明细");
        initPullLoadMoreRecyclerView(listview);
        listview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {

        adapter = new MyIntegralListAdapter(activity, R.layout.item_my_integral, list);
        listview.setAdapter(adapter);

        listview.setHasMore(true);
        // The first request goes out with whatever pageIndex the base class currently holds.
        getData();

    }

    @Override
    protected void initAction() {
        listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing first leaves the list empty until page 1 returns and refills it.
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
                listview.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                listview.setRefreshing(false);
                // Moving forward before the request makes getData ask for the next page; at page 4
                // it requests page 5, and a failure puts pageIndex back to 4.
                pageIndex++;
                getData();
                listview.setPullLoadMoreCompleted();

            }
        });
    }

    private void getData() {
        listview.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        // Both values go out as strings, so a page of 5 and a pageSize of 10 become "5" and "10".
        params.put("pageSize", pageSize + "");
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.myIntegral, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    // A null response, malformed JSON or a null flag throws inside this try and is
                    // handled like a failed page.
                    IntegralBean collectBean = new Gson().fromJson(object.toString(), new TypeToken<IntegralBean>() {
                    }.getType());
                    // Only a flag of "1" is handled; other flags only end the spinner and step a
                    // load-more's page back.
                    if (collectBean.getFlag().equals("1")) {

                        // The score is cast to long before display, so a fractional value such as
                        // 125.7 is truncated toward zero and shows as 125.
                        userScore.setText("我的积分：" + (long) collectBean.getUserScore());

                        // A successful but empty page appends nothing, and pageIndex keeps its
                        // advanced value.
                        if (collectBean.getDataList() != null && collectBean.getDataList().size() > 0) {
                            list.addAll(collectBean.getDataList());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    // Parse failures roll back a load-more just as a rejected flag does, and
                    // pageIndex never goes below 1.
                    e.printStackTrace();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Runs on every path through updata, so the spinner stops whether the page was
                // added, rejected or failed to parse.
                listview.setRefreshing(false);
            }

            @Override
            public void postError() {
                // Request errors undo only a load-more's page step; a failed refresh stays on page
                // 1 with an empty list.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listview.setRefreshing(false);
            }
        });

        // The request starts only here, and the listener above handles the outcome.
        new FerrisAsyncTask(requestVo).startTask();
    }

}
