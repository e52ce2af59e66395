/*
 * Shows a searchable, paged list of score entries for one class and exam, identified by the intent
 * extras. A pull-to-refresh, a submitted search or a cleared query resets to page 1 and calls
 * getData(0), which replaces the list contents. Load-more advances pageIndex and calls getData(1),
 * which appends. getData waits refreshTime, then posts classId, examId, page, page size and the
 * search name, and parses the JSON reply's dataList into the list the adapter shows.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ClassScoreDetailAdapter;
import com.pelnevo.ccfa.thematic.bean.ClassScoreDetailBean;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassScoreDetailActivity extends TemplateActivity{

    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.class_register_list)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Built in initData around dataList; setRefresh and getData both notify it, so neither may run
     * before initData has created it.
     */
    ClassScoreDetailAdapter mClassScoreDetailAdapter;

    /**
     * Rows shown by the adapter. It is emptied in place with removeAll of itself rather than
     * replaced, so the list object handed to the adapter stays the one this class fills.
     */
    List<ClassScoreDetailBean> dataList = new ArrayList<>();

    /**
     * Sent as the "name" parameter on every request, where empty means no filter. It is set on
     * submit and reset to empty on first load and when the query is cleared. Refresh and load-more
     * keep it, so paging stays within the current search.
     */
    private String searchKey = "";

    /**
     * The activity captured as a Context for RequestVo, since inside the anonymous callbacks
     * `this` is the inner object.
     */
    private Context context = this;

    private int classId;

    private int examId;

    private int width;

    private String title="";

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // Expects extras classId, examId and title, which ClassScoreFragment puts when an exam row
        // is tapped; a missing int key reads as 0.
        classId = getIntent().getExtras().getInt("classId");
        examId = getIntent().getExtras().getInt("examId");
        title = getIntent().getExtras().getString("title");

        initToolBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initSearchView();
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        // Offers load-more before the first page has arrived.
        pullLoadMoreRecyclerView.setHasMore(true);
    }

    @Override
    protected void initData() {
        mClassScoreDetailAdapter = new ClassScoreDetailAdapter(activity, R.layout.item_score, dataList);
        pullLoadMoreRecyclerView.setAdapter(mClassScoreDetailAdapter);
        searchKey = "";
        pageIndex = 1;
        // mtype 0, so a successful reply replaces whatever the list holds.
        getData(0);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and it is rolled back if the request
                // fails.
                pageIndex++;
                getData(1);
            }
        });

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String queryText) {
                // When StringUtil.isString returns false for the new text, the filter is dropped
                // and page 1 reloads. Any other text change waits for submit.
                if (!StringUtil.isString(queryText)){
                    searchKey = "";
                    pageIndex = 1;
                    setRefresh();
                    getData(0);
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                // setRefresh also sets pageIndex to 1, so a new search starts from the first page
                // with the typed text as filter.
                searchKey = queryText;
                setRefresh();
                getData(0);
                // True tells SearchView the submit was handled, so it skips its default search
                // action.
                return true;
            }
        });
    }

    /**
     * Prepares a fresh load by emptying the list, showing the spinner, zeroing maxPage and setting
     * pageIndex to 1. It re-enables load-more so a new search or refresh can page again after an
     * earlier query.
     */
    private void setRefresh() {
        dataList.removeAll(dataList);
        mClassScoreDetailAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    private void initSearchView() {
        // Reaches into the SearchView's internal children by the support library's ids to restyle
        // the search icon and set the query text to 14 sp.
        ImageView imgView = (ImageView) searchview.findViewById(R.id.search_button);
        imgView.setImageResource(R.mipmap.icon_train_search);
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        textView.setTextSize(14);

        //去除搜索框底部的下滑线
        View mSearchPlate = findViewById(R.id.search_plate);
        // Colour 0 is fully transparent in ARGB.
        mSearchPlate.setBackgroundColor(0);

        //显示提交按钮并展开搜索框
        searchview.setSubmitButtonEnabled(true);
        searchview.onActionViewExpanded();

        //去除searchView中的焦点
        searchview.setFocusable(false);
        // Without this, the field expanded just above would keep focus when the screen opens.
        searchview.clearFocus();
    }

    /**
     * mtype 0 replaces dataList with the reply and mtype 1 appends to it. For mtype 1, a non-1
     * result, a parse exception or postError undoes onLoadMore's pageIndex++. Example: load-more
     * moves pageIndex from 2 to 3, postError runs, and pageIndex returns to 2, so the next
     * load-more asks for page 3 again.
     */
    public void getData(final int mtype) {
        // The Handler is tied to the calling thread's looper, and the request is built only after
        // refreshTime ms. The params therefore read pageIndex and searchKey as they stand at that
        // moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", String.valueOf(classId));
                params.put("examId", String.valueOf(examId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("name", searchKey);
                RequestVo requestVo = new RequestVo(context, 1, RequestUrl.classScoreDetailList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object o) {
                        try {
                            JSONObject jsonObject= new JSONObject(o.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");

                            if(result==1){
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string leaves the list unchanged, and with
                                // mtype 1 the advanced pageIndex is kept.
                                if(dataListStr!=null&&!dataListStr.equals("")){
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassScoreDetailBean>>(){}.getType();
                                    List<ClassScoreDetailBean> dataBean = gson.fromJson(dataListStr, type);
                                    if(mtype==0) {
                                        dataList.removeAll(dataList);
                                    }
                                    dataList.addAll(dataBean);
                                    mClassScoreDetailAdapter.setData(dataList);
                                    mClassScoreDetailAdapter.notifyDataSetChanged();
                                }
                                // Stops the refresh or load-more indicator whether or not rows
                                // were added.
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }else {
                                // On a non-1 result the message is shown and the loading
                                // indicator is completed.
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                if (mtype == 1) pageIndex--;
                            }
                        } catch (Exception e) {
                            // Reached by any exception here, such as a reply missing "result" or
                            // "msg", or "dataList" when the result is 1.
                            if (mtype == 1) pageIndex--;
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {
                        if (mtype == 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }
}
