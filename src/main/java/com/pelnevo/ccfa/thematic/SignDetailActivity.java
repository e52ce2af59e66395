/*
 * Shows the sign-in records of one class sign-in as a paged, pull-to-refresh list, with a search
 * box and a checkbox for records not yet signed in. classId, signInId and title come from the
 * intent extras. getData posts a request after refreshTime; on success it replaces (type 0) or
 * appends to (type 1) dataList and check_dataList, then points the adapter at one of them.
 * Refresh, search and the checkbox all call setRefresh and then getData(0), while load-more
 * advances pageIndex and calls getData(1). signInStatus, searchKey and pageIndex are shared state
 * read by every request.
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
import com.pelnevo.ccfa.thematic.adapter.ClassSignDetailAdapter;
import com.pelnevo.ccfa.thematic.bean.ClassSignDetailBean;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 签到详情页面
 */
public class SignDetailActivity  extends TemplateActivity {

    /**
     * Built in initData over dataList; it is later switched between dataList and check_dataList
     * through setData.
     */
    ClassSignDetailAdapter mClassSignDetailAdapter;
    @BindView(R.id.class_register_list)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.rport_ck)
    CheckBox rport_ck;
    /**
     * Every loaded page, in load order; setRefresh empties it, and the adapter shows it unless
     * signInStatus is 2.
     */
    List<ClassSignDetailBean> dataList=new ArrayList<>();
    /**
     * The rows shown while signInStatus is 2; checkData fills it by filtering dataList, while
     * getData adds each page as returned.
     */
    private List<ClassSignDetailBean> check_dataList=new ArrayList<>();

    /**
     * Screen width in pixels of the default display, passed to the adapter.
     */
    private int width;
    private int classId;//面授班级id
    private int signInId;
    private int signInStatus=3; //签到状态（1已签到、2未签到、3全部）
    /**
     * Sent as the "name" parameter of every request.
     */
    private String searchKey="";

    private Context context=this;
    private String title="";

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_sign_detail;
    }
    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // The extras must carry classId, signInId and title; getInt yields 0 for a missing int
        // key.
        classId = getIntent().getExtras().getInt("classId");
        signInId = getIntent().getExtras().getInt("signInId");
        title=getIntent().getExtras().getString("title");
        initToolBar(title,new View.OnClickListener() {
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
        mClassSignDetailAdapter = new ClassSignDetailAdapter(activity, R.layout.item_sign_detail, dataList, width);
        pullLoadMoreRecyclerView.setAdapter(mClassSignDetailAdapter);
        // Start state for the first load: no search key, page 1, and type 0 so that both lists are
        // replaced.
        searchKey="";
        pageIndex = 1;
        getData(0);
    }

    @Override
    protected void initAction() {


        rport_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Filters locally at once, then reloads from the first page with the new status.
                if (isChecked) {
                    signInStatus=2;
                    checkData(dataList);

                }else{
                    signInStatus=3;
                    // Unchecking shows dataList again, but setRefresh just below empties it, so
                    // the list stays empty until the reload arrives.
                    mClassSignDetailAdapter.setData(dataList);
                    mClassSignDetailAdapter.notifyDataSetChanged();
                }
                // setRefresh empties dataList but not check_dataList, so after the box is checked
                // the filtered rows stay on screen until the reload's response clears and refills
                // both lists.
                setRefresh();
                getData(0);
            }
        });

        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                pageIndex=1;
                setRefresh();
                getData(0);
            }
            @Override
            public void onLoadMore(){
                // The page index is advanced before the request; a failed load steps it back.
                pageIndex++;
                // Type 1 makes the response append and makes any failure step pageIndex back.
                // Example: on page 3, a load-more requests page 4; if it fails, pageIndex returns
                // to 3, so the next pull asks for page 4 again.
                getData(1);
            }

        });

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query becomes the name filter; setRefresh also resets pageIndex to 1
                // before the reload.
                searchKey=query;
                setRefresh();
                getData(0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // When StringUtil.isString returns false for the new text, the name filter is
                // dropped and the list reloads from page 1 without it.
                if(!StringUtil.isString(newText)){
                    searchKey="";
                    pageIndex=1;
                    setRefresh();
                    getData(0);
                }

                return true;
            }
        });
    }
    /**
     * Prepares a type-0 reload by emptying dataList and resetting paging: maxPage 0, pageIndex 1,
     * more pages allowed, refresh spinner shown. removeAll on the list itself removes every
     * element.
     */
    private void setRefresh(){
        dataList.removeAll(dataList);
        mClassSignDetailAdapter.notifyDataSetChanged();
        maxPage=0;
        pageIndex=1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }
    private void initSearchView(){
        //改变默认的搜索图标
        ImageView searchIconView = (ImageView) searchview.findViewById(R.id.search_button);
        searchIconView.setImageResource(R.mipmap.icon_train_search);

        //改变输入框字体大小
        SearchView.SearchAutoComplete mEdit = (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        mEdit.setTextSize(14);

        View mSearchPlate = (View)this.findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        searchview.setSubmitButtonEnabled(true);//设置显示提交按钮

        //避免直接进去就呼出键盘
        searchview.onActionViewExpanded();
        searchview.setFocusable(false);//不设置无法使开启SearchView不显示键盘
        searchview.clearFocus();
    }

    //获取数据
    public void getData(final int mtype) {
        // The Handler is bound to the calling thread's looper, and the request is built only when
        // the delay ends, so it reads signInStatus, searchKey and pageIndex as they are at that
        // moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Map<String,String> params = new HashMap<>();

                 params.put("classId", String.valueOf(classId));
                 params.put("signInId", String.valueOf(signInId));
                 params.put("signInStatus", String.valueOf(signInStatus));
                 params.put("pageIndex", String.valueOf(pageIndex));
                 params.put("pageSize", String.valueOf(pageSize));
                 params.put("name",searchKey);

                RequestVo requestVo = new RequestVo(context, 1, RequestUrl.classSignDetailList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            // A result of 1 counts as success; any other value shows msg in a
                            // toast.
                            if (result == 1) {
                                //获取服务器返回的数据，通过解析"dataList"节点返回的数据
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string leaves both lists and the adapter
                                // unchanged but still ends the pull or load indicator; a missing
                                // key throws JSONException and goes to the catch below.
                                if (dataListStr != null && !dataListStr.equals("")) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassSignDetailBean>>() {
                                    }.getType();
                                    List<ClassSignDetailBean> dataBean = gson.fromJson(dataListStr, type);
                                    //设置adapter展示数据

                                    if (mtype == 0) {
                                        // Type 0 replaces rather than appends, so both lists are
                                        // cleared before the new page is added.
                                        check_dataList.removeAll(check_dataList);
                                        dataList.removeAll(dataList);
                                    }


                                    dataList.addAll(dataBean);
                                    check_dataList.addAll(dataBean);
                                    // The adapter is pointed at the list that matches the current
                                    // status on every page, so the checkbox choice holds across
                                    // paging.
                                    if(signInStatus==2){
                                        mClassSignDetailAdapter.setData(check_dataList);
                                    }else {
                                        mClassSignDetailAdapter.setData(dataList);
                                    }

                                    mClassSignDetailAdapter.notifyDataSetChanged();
                                }
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();

                            } else {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                // Only load-more moves pageIndex forward, so only type 1 steps it
                                // back.
                                if (mtype == 1) pageIndex--;
                            }

                        } catch (Exception e) {
                            // Parse errors, including a missing result or msg key, are handled
                            // like a rejected response but without a toast.
                            if (mtype == 1) pageIndex--;
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void postError() {
                        // A failed request gets the same rollback and indicator reset as a
                        // rejected response.
                        if (mtype == 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });

                FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                ferrisAsyncTask.startTask();
            }
        }, refreshTime);
    }

    /**
     * Rebuilds check_dataList from the rows of the given list whose getSignInStatus is not 1, then
     * shows it; statuses 1, 2, 1, 2 keep the second and fourth rows. The parameter shadows the
     * field, and the checkbox listener passes the field itself.
     */
    private void checkData(List<ClassSignDetailBean> dataList){


        check_dataList.removeAll(check_dataList);

        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getSignInStatus()!=1){
                check_dataList.add(dataList.get(i));
            }
        }

        mClassSignDetailAdapter.setData(check_dataList);
        mClassSignDetailAdapter.notifyDataSetChanged();
    }


}
