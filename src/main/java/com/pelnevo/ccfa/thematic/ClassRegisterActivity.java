/*
 * Shows a paged server list of register rows for the classId passed in the launching Intent, with
 * a search box, a checkbox that switches between status 2 and status 3, and pull-to-refresh and
 * load-more. TemplateActivity supplies pageIndex, pageSize, maxPage, refreshTime, activity and the
 * hooks: initCenter reads classId and the screen width, initData builds the adapter and asks for
 * page 1, and initAction wires the listeners. Each reload goes through setRefresh, which resets
 * paging, and then getData, whose delayed request reads classId, registerStatus, pageIndex and
 * searchKey only when it fires. Responses fill dataList and check_dataList, and registerStatus
 * picks which of them the adapter shows.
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
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ClassRegisterAdapter;
import com.pelnevo.ccfa.train.bean.ClassRegisterBean;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassRegisterActivity extends TemplateActivity {
    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rport_ck)
    CheckBox rport_ck;
    @BindView(R.id.class_register_list)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    /**
     * Created in initData; initAction registers a click listener on it, so initData must have run
     * before initAction.
     */
    ClassRegisterAdapter mClassReportAdapter;
    /**
     * All rows received for the current query, in page order; shown while registerStatus is 3.
     */
    private List<ClassRegisterBean> dataList = new ArrayList<>();
    /**
     * Rows shown while registerStatus is 2; getData adds the same rows as to dataList, and
     * checkData rebuilds it from dataList with only rows whose own status is 2.
     */
    private List<ClassRegisterBean> check_dataList = new ArrayList<>();
    Context context=this;
    /**
     * Screen width in pixels, read once in initCenter and handed to the adapter.
     */
    int width;
    private int classId;
    /**
     * Sent to the server as registerStatus: 3 while the checkbox is unchecked, 2 while it is
     * checked.
     */
    private int registerStatus=3;
    /**
     * Sent as the name parameter; set on submit and reset to empty when the query text is cleared.
     */
    private String searchKey="";
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Requires an int extra named classId in the launching Intent; ClassRegisterFragment puts
        // it there.
        classId=getIntent().getExtras().getInt("classId");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width  = wm.getDefaultDisplay().getWidth();
        initSearchView();
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        // Load-more stays enabled from the start; setRefresh sets this again on every reload.
        pullLoadMoreRecyclerView.setHasMore(true);
    }

    /**
     * 自定义搜索
     */
    private void initSearchView() {
        // Reaches into the support SearchView's own child views by their library ids to swap the
        // icon, set the text to 14sp and make the plate behind the text transparent.
        ImageView searchIcon = (ImageView) searchview.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.mipmap.icon_train_search);
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        textView.setTextSize(14f);
        View mSearchPlate = findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        searchview.setSubmitButtonEnabled(true);
        // Expanding in place keeps the text field open instead of only the icon; dropping focus
        // afterwards keeps it from holding focus when the screen opens.
        searchview.onActionViewExpanded();
        searchview.setFocusable(false);
        searchview.clearFocus();
    }

    @Override
    protected void initData() {
        mClassReportAdapter = new ClassRegisterAdapter(activity, R.layout.item_class_register, dataList,width);
        pullLoadMoreRecyclerView.setAdapter(mClassReportAdapter);
        searchKey = "";
        pageIndex = 1;
        // mtype 0, so the response replaces both lists rather than adding to them.
        getData(0);
    }

    private void setRefresh(){
        // Empties the list the adapter was built on and redraws, so old rows disappear before the
        // new page arrives; check_dataList is left for getData to clear.
        dataList.removeAll(dataList);
        mClassReportAdapter.notifyDataSetChanged();
        // Paging restarts at page 1, and the spinner set here is turned off when the response
        // reaches updata.
        maxPage=0;
        pageIndex=1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }
    @Override
    protected void initAction() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rport_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Filters the rows already loaded at once, then reloads from the first page with
                // the new status.
                if(isChecked){
                    //已交
                    registerStatus=2;
                    //查询已交
                    checkData(dataList);
                }else{
                    //未交班级
                    registerStatus=3;
                    //刷新列表数据
                    mClassReportAdapter.setData(dataList);
                    mClassReportAdapter.notifyDataSetChanged();
                }
                // Runs after the local filter, so dataList is emptied only once check_dataList has
                // been built from it.
                setRefresh();
                getData(0);
            }
        });
        //刷新、加载
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //刷新，显示第一页数据
                pageIndex = 1;
                setRefresh();
                getData(0);
            }
            @Override
            public void onLoadMore() {
                // Incremented before the request; it is stepped back if that request fails.
                pageIndex++;
                getData(1);
            }
        });
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // When StringUtil.isString rejects the text, the name filter is dropped and page 1
                // reloaded; any other text waits for onQueryTextSubmit, so typing alone sends no
                // request.
                if(!StringUtil.isString(s)){
                    searchKey = "";
                    pageIndex = 1;
                    setRefresh();
                    getData(0);
                }
                // Returning true tells SearchView the listener has handled the event.
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchKey=s;
                // setRefresh resets pageIndex to 1, so the submitted name is searched from the
                // first page.
                setRefresh();
                getData(0);
                return true;
            }
        });
        mClassReportAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * mtype 0 replaces the loaded rows with the response; mtype 1 appends the next page and, on
     * any failure, steps pageIndex back. The request runs refreshTime later on a Handler tied to
     * the calling thread's Looper, and the parameters are read when it runs, so changes to
     * pageIndex or searchKey made before then are what gets sent.
     */
    public void getData(final  int mtype){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> params = new HashMap<>();
                params.put("classId", String.valueOf(classId));
                params.put("registerStatus", String.valueOf(registerStatus));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("name", searchKey);
                RequestVo requestVo = new RequestVo(
                        context, 1,
                        RequestUrl.classRegisterList,
                        params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // Stops the refresh spinner on every response, before any parsing can
                            // throw.
                            pullLoadMoreRecyclerView.setRefreshing(false);
                            JSONObject jsonObject = new JSONObject(object.toString());
                            // getInt, getString and getLong throw JSONException when a key is
                            // missing, which drops into the catch below.
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            long time = jsonObject.getLong("time");
                            // Only result 1 counts as success; any other value shows the server's
                            // msg.
                            if (result == 1) {
                                String dataListStr = jsonObject.getString("dataList");
                                // != compares references, not content, so an empty string read
                                // from JSON still passes; Gson returns null for it, and the lists
                                // are then left as they are after the clearing below.
                                if (dataListStr != null && dataListStr != "") {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassRegisterBean>>() {}.getType();
                                    List<ClassRegisterBean> dataBean = gson.fromJson(dataListStr, type);
                                    // Example: a refresh returning 10 rows leaves 10 in each list;
                                    // a later load-more returning 10 more leaves 20.
                                    if(mtype==0){
                                        check_dataList.removeAll(check_dataList);
                                        dataList.removeAll(dataList);
                                    }
                                    //联网请求回来二次处理,把已交、未交数据加入集合中
                                    if (dataBean != null) {
                                        // Both lists receive the same rows; the choice below
                                        // decides which one the adapter displays.
                                        check_dataList.addAll(dataBean);
                                        dataList.addAll(dataBean);
                                    }
                                    if(registerStatus==2){
                                        mClassReportAdapter.setData(check_dataList);
                                    }else{
                                        mClassReportAdapter.setData(dataList);
                                    }
                                    mClassReportAdapter.notifyDataSetChanged();
                                }
                                // Ends the loading state on success even when nothing was added.
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            } else {
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                // Example: load-more moved pageIndex from 2 to 3; a rejected
                                // page-3 request puts it back to 2, so the next load-more asks for
                                // page 3 again.
                                if (mtype == 1) pageIndex--;
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed gets the same rollback as a
                            // rejected one, but no message.
                            if (mtype == 1) pageIndex--;
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void postError() {
                        // Called when the request itself fails; same rollback and loading-state
                        // end as above.
                        if (mtype == 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }

    /**
     * Keeps rows whose own registerStatus is 2 and points the adapter at them; rows with statuses
     * 2, 3, 2 give a two-row list. The parameter shadows the field of the same name, and callers
     * pass that field.
     */
    private void checkData(List<ClassRegisterBean> dataList){
        check_dataList.removeAll(check_dataList);
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getRegisterStatus()==2){
                check_dataList.add(dataList.get(i));
            }
        }
        mClassReportAdapter.setData(check_dataList);
        mClassReportAdapter.notifyDataSetChanged();
    }
}
