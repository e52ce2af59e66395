/*
 * Shows the same paged register list inside a fragment, for the classId in its arguments, with the
 * status checkbox and pull-to-refresh and load-more but no search of its own: tapping the search
 * bar opens ClassRegisterActivity for the same class. Paging fields, refreshTime and activity come
 * from TemplateFragment; initCenter reads classId and width, initData builds the adapter and
 * requests page 1, and initAction wires the listeners. getData posts a delayed request whose
 * response replaces or extends dataList and check_dataList, and registerStatus picks which list
 * the adapter shows.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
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
import com.pelnevo.ccfa.thematic.adapter.ClassRegisterAdapter;
import com.pelnevo.ccfa.train.bean.ClassRegisterBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**课程报名
 */
public class ClassRegisterFragment extends TemplateFragment {
    @BindView(R.id.search_ly)
    RelativeLayout searchview;
    @BindView(R.id.rport_ck)
    AppCompatCheckBox rport_ck;
    @BindView(R.id.class_register_list)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Created in initData and given its click listener in initAction, so initData must run first.
     */
    ClassRegisterAdapter mClassReportAdapter;
    /**
     * Every row received, in page order; shown while registerStatus is 3.
     */
    private List<ClassRegisterBean> dataList = new ArrayList<>();
    /**
     * Rows shown while registerStatus is 2; refilled from the response or filtered from dataList
     * by checkData.
     */
    private List<ClassRegisterBean> check_dataList = new ArrayList<>();
    int width;
    private int classId;
    /**
     * 3 while the checkbox is unchecked, 2 while checked; sent to the server and used to pick the
     * displayed list.
     */
    private int registerStatus=3;
    /**
     * Never changed in this class, so every request sends an empty name.
     */
    private String searchKey="";


    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments classId stays 0 and is sent as "0".
            classId = getArguments().getInt("classId");
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, passed to the adapter.
        width  = wm.getDefaultDisplay().getWidth();
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        pullLoadMoreRecyclerView.setHasMore(true);
    }
    @Override
    protected void initData() {
        mClassReportAdapter = new ClassRegisterAdapter(activity, R.layout.item_class_register, dataList,width);
        pullLoadMoreRecyclerView.setAdapter(mClassReportAdapter);
        setRefresh();
        getData(0);
    }

    private void setRefresh(){
        // Unlike the activity's version, this leaves dataList in place; old rows stay visible
        // until an mtype 0 response clears and replaces both lists.
        maxPage=0;
        pageIndex=1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    @Override
    protected void initAction() {
        rport_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                // The rows the filter just used stay in dataList until the reload's response
                // replaces them.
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
        searchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Passed as an int extra, which ClassRegisterActivity.initCenter reads back with
                // getInt.
                intent.putExtra("classId",classId);
                intent.setClass(getActivity(),ClassRegisterActivity.class);
                startActivity(intent);
            }
        });
        mClassReportAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Same request and response handling as the activity's getData, with getActivity() as context:
     * mtype 0 replaces the rows, mtype 1 appends and rolls pageIndex back on failure. The Runnable
     * reads the fields when it fires, refreshTime after the call.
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
                        getActivity(), 1,
                        RequestUrl.classRegisterList,
                        params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            // A missing key throws JSONException and lands in the catch below.
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            long time = jsonObject.getLong("time");
                            if (result == 1) {
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty string is filtered out here.
                                if (dataListStr != null && !dataListStr.equals("")) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassRegisterBean>>() {}.getType();
                                    List<ClassRegisterBean> dataBean = gson.fromJson(dataListStr, type);
                                    // Example: a refresh returning 10 rows leaves 10 in each list;
                                    // a load-more returning 10 more leaves 20.
                                    if(mtype==0){
                                        check_dataList.removeAll(check_dataList);
                                        dataList.removeAll(dataList);
                                    }
                                    //联网请求回来二次处理,把已交、未交数据加入集合中
                                    dataList.addAll(dataBean);
                                    check_dataList.addAll(dataBean);
                                    // registerStatus decides which of the two filled lists the
                                    // adapter displays.
                                    if(registerStatus==2){
                                        mClassReportAdapter.setData(check_dataList);
                                    }else{
                                        mClassReportAdapter.setData(dataList);
                                    }
                                    mClassReportAdapter.notifyDataSetChanged();
                                }
                                // Ends the loading state on success even when no rows were added.
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            } else {
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                // Example: load-more raised pageIndex from 4 to 5; a rejected
                                // request sets it back to 4 so the same page is asked for again.
                                if (mtype == 1) pageIndex--;
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is rolled back like a rejected one,
                            // without a message.
                            if (mtype == 1) pageIndex--;
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void postError() {
                        // Request failure: same rollback and end of the loading state.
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
     * Keeps rows whose own registerStatus is 2 and shows them; statuses 2, 3, 2 give two rows. The
     * parameter shadows the field, and callers pass that field.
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
