/*
 * Shows the detail rows of one survey for one class, loaded page by page from
 * RequestUrl.classQuestionaireDetailList and narrowed by a name search and a checkbox. initCenter
 * reads the class, survey and title from the launching intent, initData attaches the adapter and
 * loads the first page, and initAction wires the checkbox, pull-to-refresh, load-more and search
 * box so that each of them calls getData. getData replaces or appends rows in dataList and
 * check_dataList, then gives one of the two lists to the adapter according to surveyStatus. The
 * inherited pageIndex is shared by all of these paths.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.pelnevo.ccfa.thematic.adapter.ClassQuestionaireDetailAdapter;
import com.pelnevo.ccfa.thematic.bean.ClassQuestionaireDetailBean;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassQuestionaireDetailActivity extends TemplateActivity {


    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.rport_ck)
    CheckBox rport_ck;
    @BindView(R.id.class_register_list)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Every row loaded so far, in page order; the adapter shows this list while surveyStatus is 3.
     */
    List<ClassQuestionaireDetailBean> dataList = new ArrayList<ClassQuestionaireDetailBean>();
    /**
     * Rows shown while the checkbox is checked. checkData fills it with the non-3 rows of
     * dataList, and getData appends each fetched page to it as received.
     */
    private List<ClassQuestionaireDetailBean> check_dataList = new ArrayList<>();
    ClassQuestionaireDetailAdapter mClassQuestionaireDetailAdapter;
    private int width, classId, surveyId;
    /**
     * Sent to the server as surveyStatus and also chooses which list the adapter gets: 3 while the
     * checkbox is unchecked, 1 while it is checked.
     */
    private int surveyStatus = 3;
    /**
     * Sent as the name parameter. It is set only on submit and reset to empty when the query is
     * cleared.
     */
    private String searchKey = "";
    private Context context = this;
    private String title = "";

    @Override
    protected int centerLayoutId() {
        return R.layout.acitivity_questionaire_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // The launching intent must carry extras, since getExtras() returns null otherwise and
        // this line throws. A missing classId or surveyId reads as 0. ClassQuestionaireFragment
        // supplies all three keys.
        classId = getIntent().getExtras().getInt("classId");
        surveyId = getIntent().getExtras().getInt("surveyId");
        title = getIntent().getExtras().getString("title");
        initToolBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initSearchView();
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        pullLoadMoreRecyclerView.setHasMore(true);

    }

    @Override
    protected void initData() {

        // The adapter starts on dataList itself. It must exist before any listener set in
        // initAction runs, because setRefresh and checkData dereference it.
        mClassQuestionaireDetailAdapter = new ClassQuestionaireDetailAdapter(activity, R.layout.item_score, dataList);
        pullLoadMoreRecyclerView.setAdapter(mClassQuestionaireDetailAdapter);
        searchKey = "";
        pageIndex = 1;
        getData(0);
    }

    @Override
    protected void initAction() {

        // Toggling filters what is already on screen at once, then reloads from page 1 with the
        // new surveyStatus.
        rport_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    surveyStatus = 1;
                    // Filters the rows already loaded at once; the reload below then fetches from
                    // the first page with the new status.
                    checkData(dataList);
                } else {
                    surveyStatus = 3;
                    // Switches the adapter back to the full list that was shown before filtering.
                    mClassQuestionaireDetailAdapter.setData(dataList);
                    mClassQuestionaireDetailAdapter.notifyDataSetChanged();
                }
                setRefresh();
                getData(0);
            }
        });

        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed load steps it back.
                pageIndex++;
                getData(1);
            }
        });
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // A reload happens here only when StringUtil.isString(s) is false, as when the
                // query is cleared. Other typing waits for submit.
                if (!StringUtil.isString(s)) {
                    searchKey = "";
                    pageIndex = 1;
                    setRefresh();
                    getData(0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // The submitted text becomes the name filter. setRefresh resets pageIndex to 1, so
                // a search always starts from the first page.
                searchKey = s;
                setRefresh();
                getData(0);
                return true;
            }
        });

    }

    //设置刷新
    private void setRefresh() {
        // removeAll with the list itself empties it. check_dataList is left as it is here.
        dataList.removeAll(dataList);
        mClassQuestionaireDetailAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        // The spinner stays on until getData calls setPullLoadMoreCompleted in one of its
        // callbacks.
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    private void initSearchView() {
        // Reaches into the support SearchView's internal views by their library ids to swap the
        // search icon, set the text size and clear the plate background.
        ImageView searchButton = (ImageView) searchview.findViewById(R.id.search_button);
        searchButton.setImageResource(R.mipmap.icon_train_search);
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(14);
        View mSearchPlate = (View) findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        searchview.setSubmitButtonEnabled(true);
        // Shows the field expanded from the start, then drops focus so the field is not focused
        // when the screen opens.
        searchview.onActionViewExpanded();
        searchview.setFocusable(false);
        searchview.clearFocus();
    }

    /**
     * mtype 0 replaces the loaded rows with the response. mtype 1 appends it as the next page and
     * steps pageIndex back by one on any failure. The request is built inside a Runnable posted
     * after refreshTime, so pageIndex, surveyStatus and searchKey are read when it runs, not when
     * getData is called.
     */
    public void getData(final int mtype) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classId", String.valueOf(classId));
                params.put("surveyId", String.valueOf(surveyId));
                params.put("surveyStatus", String.valueOf(surveyStatus));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("name", searchKey);
                RequestVo requestVo = new RequestVo(context, 1, RequestUrl.classQuestionaireDetailList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {

                            // Expects a JSON object with result, msg and dataList. A missing key
                            // or a malformed body throws JSONException, which the catch below
                            // handles.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            // result 1 means success; any other value shows msg as a toast.
                            if (result == 1) {
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string leaves the current rows untouched, but
                                // the loading indicator is still stopped below.
                                if (dataListStr != null && !"".equals(dataListStr)) {

                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassQuestionaireDetailBean>>() {
                                    }.getType();
                                    List<ClassQuestionaireDetailBean> dataBean = (List<ClassQuestionaireDetailBean>) gson.fromJson(dataListStr, type);


                                    // On a refresh both lists are emptied first. For example, a
                                    // page-1 response of three rows leaves exactly those three
                                    // rows in each list.
                                    if (mtype == 0) {
                                        check_dataList.removeAll(check_dataList);
                                        dataList.removeAll(dataList);
                                    }
                                    // Fetched rows go into check_dataList unfiltered; the status
                                    // filter in checkData runs only when the checkbox changes.
                                    check_dataList.addAll(dataBean);
                                    dataList.addAll(dataBean);
                                    if (surveyStatus == 1) {
                                        mClassQuestionaireDetailAdapter.setData(check_dataList);
                                    } else {
                                        mClassQuestionaireDetailAdapter.setData(dataList);
                                    }
                                    mClassQuestionaireDetailAdapter.notifyDataSetChanged();
                                }
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            } else {
                                // On a non-success result the loading indicator is stopped
                                // here as well.
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                // Example: load-more raised pageIndex from 2 to 3. A failed page 3
                                // sets it back to 2, so the next load-more asks for page 3 again.
                                if (mtype == 1) pageIndex--;
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A parse failure is handled like a failed request: the page step is
                            // undone and the indicator stops, with no toast.
                            if (mtype == 1) pageIndex--;
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {
                        // A failed request gets the same rollback and indicator stop as a parse
                        // error, again with no toast.
                        if (mtype == 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }

    // shows only the entries whose survey status is not 3
    private void checkData(List<ClassQuestionaireDetailBean> dataList) {
        // Rebuilds check_dataList from the given list and keeps its order. If the given list is
        // empty, the adapter shows nothing.
        check_dataList.removeAll(check_dataList);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getSurveyStatus() != 3) {
                check_dataList.add(dataList.get(i));
            }
        }
        mClassQuestionaireDetailAdapter.setData(check_dataList);
        mClassQuestionaireDetailAdapter.notifyDataSetChanged();
    }

}
