/*
 * Shows the user's credit total and a paged list of credit records fetched from
 * RequestUrl.myCredits. getData sends the inherited pageIndex and pageSize, and its listener
 * appends each returned page to list, which backs the adapter. Pull-to-refresh empties the list
 * and goes back to page 1, while load-more advances the page. A load-more that fails, is rejected
 * or cannot be parsed steps pageIndex back, so the same page is asked for next time.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyCreditsListAdapter;
import com.pelnevo.ccfa.center.bean.MyCreditsBean;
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

public class MyCreditsActivity extends TemplateActivity {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.listview)
    PullLoadMoreRecyclerView listview;
    MyCreditsListAdapter adapter;
    @BindView(R.id.userScore)
    TextView userScore;
    @BindView(R.id.my_integral_detail)
    TextView integralDetail;

    /**
     * Backing rows for the adapter; each successful page is appended here, and only a refresh
     * empties it.
     */
    List<MyCreditsBean.DataList> list = new ArrayList<>();

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("我的学分");
        integralDetail.setText("学分获取明细");
        initPullLoadMoreRecyclerView(listview);
        listview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {

        // Built over list, which getData's listener appends to before calling
        // notifyDataSetChanged.
        adapter = new MyCreditsListAdapter(activity, R.layout.item_my_integral, list);
        listview.setAdapter(adapter);

        // Load-more is switched on here, and none of the response handling below switches it off,
        // even when a page comes back empty.
        listview.setHasMore(true);
        getData();

    }

    @Override
    protected void initAction() {
        listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the request, so it stays empty until page 1 arrives
                // and the listener refills it.
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
                listview.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                listview.setRefreshing(false);
                // The page advances before the request so getData sends the next page. For
                // example, from page 2 it asks for page 3, and a failure brings pageIndex back to
                // 2.
                pageIndex++;
                getData();
                listview.setPullLoadMoreCompleted();

            }
        });
    }

    private void getData() {
        listview.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        // Page number and size are sent as decimal strings; page 3 with a pageSize of 10 becomes
        // "3" and "10".
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.myCredits, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    // A null response, bad JSON or a missing flag throws here or on the next line,
                    // and the catch below then treats the page as failed.
                    MyCreditsBean collectBean = new Gson().fromJson(object.toString(), new TypeToken<MyCreditsBean>() {
                    }.getType());
                    // Only a flag of "1" counts as success; any other flag leaves the list and the
                    // total unchanged and steps a load-more's page back.
                    if (collectBean.getFlag().equals("1")) {

                        // The credit total is rewritten on every successful page, not only on the
                        // first one.
                        userScore.setText("我的学分：" + collectBean.getUserCredits());

                        // An empty or missing page adds nothing but still counts as success, so
                        // pageIndex keeps its advanced value.
                        if (collectBean.getDataList() != null && collectBean.getDataList().size() > 0) {
                            list.addAll(collectBean.getDataList());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    // Same rollback as a rejected flag; the check keeps pageIndex from dropping
                    // below 1.
                    e.printStackTrace();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Reached after success, rejection or a caught exception, so the spinner stops
                // whenever a response is delivered.
                listview.setRefreshing(false);
            }

            @Override
            public void postError() {
                // An error response undoes a load-more's page step. A failed refresh stays at page
                // 1 with the list already cleared.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listview.setRefreshing(false);
            }
        });

        // The request is sent only from this call, and the listener above runs when the task
        // reports back.
        new FerrisAsyncTask(requestVo).startTask();
    }

}
