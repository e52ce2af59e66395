/*
 * Lists sign-in records for one class and opens SignDetailActivity for a tapped row with classId,
 * the sign-in id and its name. The first load clears the list and shows the spinner before
 * getData(0). A pull-to-refresh calls getData(0) directly, so old rows stay until a successful
 * reply replaces them. getData sends classId and registerStatus with no paging parameters, and
 * every reply path stops the spinner.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ClassSignAdapter;
import com.pelnevo.ccfa.train.bean.ClassSignBean;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.util.ui.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassSignFragment extends TemplateFragment{

    private int classId;
    /**
     * Sent unchanged as the "registerStatus" parameter on every request; nothing in this class
     * changes it.
     */
    private int registerStatus = 3;
    /**
     * Rows shown by mClassSignAdapter, indexed by position on item click.
     */
    List<ClassSignBean> dataList = new ArrayList<>();

    ClassSignAdapter mClassSignAdapter;

    @BindView(R.id.sign_pull_to_refresh)
    PulltoRefresh sign_pull_to_refresh;
    @BindView(R.id.sign_list)
    MyListView sign_list;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getArguments()!=null) {
            // Without arguments classId stays 0, and requests then send "0".
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    protected void initData() {
        mClassSignAdapter = new ClassSignAdapter(dataList, activity);
        sign_list.setAdapter(mClassSignAdapter);
        // Runs after the adapter is set, so getData's success path always has an adapter to
        // notify.
        setRefresh();
        getData(0);
    }

    private void setRefresh() {
        dataList.removeAll(dataList);
        // Shows the spinner for the first load; getData's reply handlers turn it off.
        sign_pull_to_refresh.setRefreshing(true);
    }

    @Override
    protected void initAction() {
        sign_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SignDetailActivity.class);
                intent.putExtra("classId", classId);
                // Both extras are read from the row at position i of dataList, which must still
                // hold the rows that are shown.
                intent.putExtra("signInId", dataList.get(i).getSignInId());
                intent.putExtra("title", dataList.get(i).getSignInName());
                startActivity(intent);
            }
        });

        sign_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips setRefresh, so the current rows stay visible until mtype 0 replaces them
                // on success.
                getData(0);
            }
        });
    }

    /**
     * mtype 0 replaces dataList with the reply and any other value appends to it; calls in this
     * class pass 0.
     */
    public void getData(final int mtype) {

        Handler handler = new Handler();
        // The request is built after refreshTime ms on the calling thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", String.valueOf(classId));
                params.put("registerStatus", String.valueOf(registerStatus));
                RequestVo requestVo = new RequestVo(getActivity(), 1, RequestUrl.classSignList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object o) {
                        try {
                            JSONObject jsonObject= new JSONObject(o.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");

                            if(result==1){
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string leaves the list unchanged, and the
                                // spinner is still stopped.
                                if(dataListStr!=null&&!dataListStr.equals("")){
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassSignBean>>(){}.getType();
                                    List<ClassSignBean> signBeen = gson.fromJson(dataListStr, type);
                                    if(mtype==0) {
                                        dataList.removeAll(dataList);
                                    }
                                    dataList.addAll(signBeen);
                                    mClassSignAdapter.setDataList(dataList);
                                    mClassSignAdapter.notifyDataSetChanged();
                                }
                                sign_pull_to_refresh.setRefreshing(false);
                            }else {
                                sign_pull_to_refresh.setRefreshing(false);
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Covers missing keys and failed Gson parsing alike; the exception is
                            // only printed.
                            sign_pull_to_refresh.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {
                        sign_pull_to_refresh.setRefreshing(false);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }
}
