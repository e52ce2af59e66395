/*
 * Shows a paged, searchable list of training items in a pull-to-refresh recycler view, and opens
 * detail or sign-up screens from it. getData posts a delayed request carrying pageIndex, pageSize
 * and the search text. It parses the reply with Gson into dataList and notifies the adapter.
 * Refresh, search and resume all go through setRefresh plus getData(1), which empties the list and
 * restarts at page 1, while load-more bumps pageIndex and calls getData(0) to append. pageIndex,
 * pageSize, maxPage and refreshTime are not declared here, so they come from TemplateFragment.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThematicCenterFragment extends TemplateFragment {


    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    /**
     * Rows shown by the adapter; each change to this list is followed by
     * adapter.notifyDataSetChanged rather than handing the adapter a new list.
     */
    private List<ThematicListBean.DataList> dataList = new ArrayList<>();
    private ThematicCenterAdapter adapter;
    @BindView(R.id.thematic_my_tv)
    TextView thematic_my_tv;

    /**
     * A third of the display width in pixels, computed in initCenter and handed to the adapter in
     * initData.
     */
    private int width;
    /**
     * Search filter sent as trainName on every request; it stays empty until a query is submitted.
     */
    private String themeTitle = "";

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_center;

    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tab sets no title: the shared layout's toolbar (ThematicCenterActivity's) stays hidden here.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        initSearchView();
        //刷新控件
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);

        pullLoadMoreRecyclerView.setHasMore(true);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Example: a display 1080 pixels wide gives width 360.
        width = wm.getDefaultDisplay().getWidth() / 3;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume as a full reload, so returning to the screen starts again from
        // page 1 and replaces the list.
        refreshData();
    }

    @Override
    protected void initData() {
        // initAction registers listeners on this adapter, so initData has to have run before it.
        adapter = new ThematicCenterAdapter(activity, R.layout.item_teach_center, dataList, width);
        pullLoadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAction() {
        adapter.setOnSignUpClickListener(new ThematicCenterAdapter.OnSignUpClickListener() {
            @Override
            public void onSign(View view, int position, ThematicListBean.DataList info) {
                // Sign-up opens only for items whose applyStatus is 0; for any other status the
                // tap does nothing.
                if (info.getApplyStatus() == 0) {
                    Intent intent = new Intent(activity, TeachSignUpActivity.class);
                    intent.putExtra("trainId", info.getTrainId());
                    startActivity(intent);
                }
            }
        });

        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // setRefresh also resets pageIndex, so the getData(1) that follows always asks for
                // page 1 and replaces the list.
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; a failed load-more rolls it back.
                pageIndex++;
                // Passing 0 makes getData append the new page and roll pageIndex back if the load
                // fails.
                getData(0);
            }
        });


        adapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap arriving while the list has just been emptied by a refresh.
                if (dataList != null && dataList.size() > 0) {
                    Intent intent = new Intent(activity, ThematicCenterDetailActivity.class);
                    intent.putExtra("trainId", dataList.get(position).getTrainId());
                    startActivity(intent);
                }
            }
        });

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The submitted text stays the filter for this and every later page until it
                // changes; setRefresh puts pageIndex back to 1, so results start on page 1.
                themeTitle = query;
                setRefresh();
                getData(1);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only when StringUtil.isString rejects the new text is the filter dropped and the
                // list reloaded; other edits send no request.
                if (!StringUtil.isString(newText)) {
                    themeTitle = "";
                    pageIndex = 1;
                    setRefresh();
                    getData(1);
                }
                return true;
            }
        });

    }


    /**
     * Restyles the SearchView's own parts by their ids: search icon, 14-size query text and a
     * transparent plate behind it.
     */
    private void initSearchView() {
        int searchImgId = R.id.search_button;
        ImageView v = (ImageView) searchview.findViewById(searchImgId);
        v.setImageResource(R.mipmap.icon_train_search);

        ((SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text)).setTextSize(14);

        View mSearchPlate = findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        searchview.setSubmitButtonEnabled(true);
        // Expanded so the query field shows without a tap on the icon; focus is then cleared so it
        // does not take focus when the screen opens.
        searchview.onActionViewExpanded();
        searchview.setFocusable(false);
        searchview.clearFocus();
    }


    /**
     * Resets paging state and empties the list before a page-1 load, and shows the refresh spinner
     * until getData completes.
     */
    public void setRefresh() {
        dataList.removeAll(dataList); //清空缓存
        adapter.notifyDataSetChanged();
        // Reset together with pageIndex so no paging state from an earlier query carries over.
        maxPage = 0;
        pageIndex = 1;
        // The binding sets this field to null on unbind, so the check lets this run after the
        // views are gone.
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setHasMore(true);
            pullLoadMoreRecyclerView.setRefreshing(true);
        }

    }


    /**
     * tagRefresh 1 replaces the list with the reply, and 0 appends to it and undoes the pageIndex
     * increment on failure.
     */
    private void getData(final int tagRefresh) {
        // The request is built inside the delayed runnable, so it uses pageIndex and themeTitle as
        // they are when it fires, not when getData was called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(pageIndex));
                // A page-1 load empties the list before sending, even when called with tagRefresh
                // 0.
                if (pageIndex == 1) {
                    dataList.removeAll(dataList);
                }

                params.put("pageSize", String.valueOf(pageSize));
                params.put("trainName", themeTitle);

                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainCenterList, params, new FerrisTaskListener() {

                    @Override
                    public void updata(Object object) {
                        try {
                            final Gson gson = new Gson();
                            ThematicListBean beans = gson.fromJson(object.toString(), new TypeToken<ThematicListBean>() {
                            }.getType());
                            if (beans.getResult() == 1) {
                                // A refresh clears again here, because rows may have been added
                                // between the send and the reply.
                                if (tagRefresh == 1) {
                                    dataList.removeAll(dataList);
                                    dataList.clear();
                                }
                                // An empty or missing page leaves the list unchanged and keeps the
                                // previous signQtyShow value.
                                if (beans.getDataList() != null && beans.getDataList().size() > 0) {
                                    dataList.addAll(beans.getDataList());
                                    adapter.setSignQtyShow(beans.getSignQtyShow());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Example: load-more from page 2 made pageIndex 3; a result other
                                // than 1 brings it back to 2, so the next load-more asks for page
                                // 3 again.
                                if (tagRefresh == 0) pageIndex--;
                                Toast.makeText(activity, beans.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (tagRefresh == 0) pageIndex--;
                            if (pullLoadMoreRecyclerView != null)
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    public void postError() {
                        if (tagRefresh == 0) pageIndex--;
                        if (pullLoadMoreRecyclerView != null)
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }

    /**
     * Public full reload, also run from onResume: resets to page 1 and replaces the list with the
     * first page.
     */
    public void refreshData() {
        pageIndex = 1;
        setRefresh();
        getData(1);

    }

}
