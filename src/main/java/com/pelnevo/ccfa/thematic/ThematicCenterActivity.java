/*
 * Shows a paged, searchable list of themes that the user can refresh by pulling, extend by
 * scrolling and filter by a title query. initCenter sets up the toolbar, search box and list.
 * initData attaches the adapter over the shared dataList. initAction wires the clicks, pull events
 * and search. Every load goes through getData, which posts a delayed request carrying pageIndex,
 * pageSize and themeTitle and merges the JSON reply into dataList. setRefresh runs before each
 * page-1 load so the list, paging state and spinner start fresh.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ThematicCenterAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicListBean;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThematicCenterActivity extends TemplateActivity {
    /**
     * 搜索框
     */
    @BindView(R.id.searchview)
    SearchView searchview;
    /**
     * 列表控件
     */
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    //列表数据
    private List<ThematicListBean.DataList> dataList = new ArrayList<>();
    //Adapter
    private ThematicCenterAdapter adapter;

    /**
     * One third of the default display width in pixels, computed in initCenter and passed to the
     * adapter.
     */
    private int width;
    //主题标题
    private String themeTitle = "";

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_center;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.thematic_center);
        toolbarRight.setText(R.string.thematic_center_my);
        toolbarRight.setPadding(0, 10, 0, 5);
        initSearchView();
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        pullLoadMoreRecyclerView.setHasMore(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Integer division, so a 1080 px wide display gives 360, and 1081 px also gives 360.
        width = wm.getDefaultDisplay().getWidth() / 3;
    }

    @Override
    protected void initData() {
        // The adapter is created here, so initData has to run before initAction registers its item
        // click, and before any setRefresh or getData call uses it.
        adapter = new ThematicCenterAdapter(activity, R.layout.item_train_center, dataList, width);
        pullLoadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAction() {
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyThematicActivity.class));
            }
        });
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed load rolls it back.
                pageIndex++;
                // A tag of 0 marks a load-more, so on success the rows are appended rather than
                // replacing the list.
                getData(0);
            }
        });
        adapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against an empty list. The position from the adapter is used directly as
                // an index into dataList.
                if (dataList != null && dataList.size() > 0) {
                    // An approved theme (applyStatus 3) opens its own detail, as FragmentHome.getData
                    // routes a theme; the others open the sign-up detail below.
                    if (dataList.get(position).getApplyStatus() == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("themeId", dataList.get(position).getTrainId());
                        bundle.putString("themeName", dataList.get(position).getTrainName());
                        startToActivity(ThematicDetailActivity.class, bundle);
                        return;
                    }
                    // Other statuses pass the id under the key trainId, not the themeId and
                    // themeName pair used above.
                    Intent intent = new Intent(activity, ThematicCenterDetailActivity.class);
                    intent.putExtra("trainId", dataList.get(position).getTrainId());
                    startActivity(intent);
                }
            }
        });
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            /**
             * 点击搜索按钮时触发该方法
             * @param query
             * @return
             */
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Keeps the query for this and later page requests. setRefresh resets pageIndex to
                // 1, so the filtered list starts from its first page.
                themeTitle = query;
                setRefresh();
                getData(1);
                return true;
            }

            /**
             * 输入字符时激发该方法
             * @param newText  最新的
             * @return
             */
            @Override
            public boolean onQueryTextChange(String newText) {
                // The filter is dropped and the unfiltered list reloaded from page 1 only when
                // StringUtil.isString rejects the new text. Typing alone sends no request; only
                // submit does.
                if(!StringUtil.isString(newText)){
                    themeTitle = "";
                    pageIndex = 1;
                    setRefresh();
                    getData(1);
                }
                return true;
            }
        });
    }

    private void initSearchView() {
        // Replaces the default magnifier icon of the support SearchView with the app's own image.
        ImageView icon = (ImageView) searchview.findViewById(R.id.search_button);
        icon.setImageResource(R.mipmap.icon_train_search);
        SearchView.SearchAutoComplete mSearchTextView =
                (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        mSearchTextView.setTextSize(14);

        // search_plate is looked up on the activity, not on searchview. Making it transparent
        // removes the plate's default background behind the text.
        View mSearchPlate = (View) findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);

        searchview.setSubmitButtonEnabled(true);
        // Expanding keeps the text field shown instead of only the icon. Dropping focus afterwards
        // stops the field from taking focus when the screen opens.
        searchview.onActionViewExpanded(); //设置为展开状态
        searchview.setFocusable(false);
        searchview.clearFocus();
    }

    /**
     * 刷新前准备
     */
    private void setRefresh() {
        // Clearing and notifying before the request stops old rows from showing, or being clicked
        // at stale positions, while page 1 loads.
        dataList.clear();
        adapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    /**
     * 发送获取数据请求
     *
     * @param tagRefresh 1:刷新 0：加载更多
     */
    private void getData(final int tagRefresh) {
        // The Handler posts to the calling thread's looper. The request is built only when the
        // delayed runnable runs, so it reads pageIndex and themeTitle as they are then, not as
        // they were at call time.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();//设置请求参数
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("themeTitle", themeTitle);//主题标题
                // updata parses the raw reply and postError handles a failed request. Both paths
                // end the pull or load indicator with setPullLoadMoreCompleted.
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themeCenterList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            // A result of 1 means success. Any other value shows the reply's msg
                            // text as a toast.
                            if (result == 1) {
                                // A refresh replaces the list, while a load-more appends to it.
                                // For example, page 2 of 10 items after page 1 leaves 20 rows.
                                if (tagRefresh == 1) {
                                    dataList.clear();
                                }
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string keeps whatever rows are present. On a
                                // refresh those were already cleared above.
                                if (dataListStr != null && !dataListStr.isEmpty()) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ThematicListBean.DataList>>() {
                                    }.getType();
                                    List<ThematicListBean.DataList> dataListBean = gson.fromJson(dataListStr, type);
                                    dataList.addAll(dataListBean);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Undoes the pageIndex++ from onLoadMore, so the next scroll asks
                                // for the same page again. For example, if page 3 fails, pageIndex
                                // goes from 3 back to 2.
                                if (tagRefresh == 0) pageIndex--;
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (tagRefresh == 0) pageIndex--;
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    public void postError() {
                        if (tagRefresh == 0) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the front, including on return from a
        // detail screen or MyThematicActivity.
        pageIndex = 1;
        setRefresh();
        getData(1);
    }
}
