/*
 * Lists exam scores for one class, taken from the classId argument, and opens
 * ClassScoreDetailActivity for a tapped row. initData and pull-to-refresh both clear the list,
 * show the spinner and call getData(0). getData waits refreshTime, posts classId, pageIndex and
 * pageSize, and replaces dataList with the parsed dataList array of the JSON reply. Every reply
 * path, including errors, stops the spinner.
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
import com.pelnevo.ccfa.thematic.adapter.ClassScoreAdapter;
import com.pelnevo.ccfa.thematic.bean.ClassScoreBean;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.util.ui.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassScoreFragment extends TemplateFragment{

    private int classId;
    /**
     * Filled by getData and indexed by row position in the item click handler.
     */
    List<ClassScoreBean> dataList = new ArrayList<>();
    ClassScoreAdapter mClassScoreAdapter;

    @BindView(R.id.score_pull_to_refresh)
    PulltoRefresh score_pull_to_refresh;
    @BindView(R.id.score_list)
    MyListView score_list;

    /**
     * Returns the bound view, or null once the binding has been undone.
     */
    public PulltoRefresh getScore_pull_to_refresh() {
        return score_pull_to_refresh;
    }

    public void setScore_pull_to_refresh(PulltoRefresh score_pull_to_refresh) {
        this.score_pull_to_refresh = score_pull_to_refresh;
    }

    public List<ClassScoreBean> getDataList() {
        return dataList;
    }

    /**
     * getData passes whichever list this field holds to the adapter on its next successful load.
     */
    public void setDataList(List<ClassScoreBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_score;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments classId stays 0, and requests then send "0".
        if(getArguments()!=null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    protected void initData() {
        mClassScoreAdapter = new ClassScoreAdapter(dataList, activity);
        score_list.setAdapter(mClassScoreAdapter);
        // setRefresh notifies mClassScoreAdapter, so the adapter has to be created first.
        setRefresh();
        getData(0);
    }

    private void setRefresh() {
        // removeAll of itself empties the list in place, keeping the same object.
        dataList.removeAll(dataList);
        mClassScoreAdapter.notifyDataSetChanged();
        score_pull_to_refresh.setRefreshing(true);
    }

    @Override
    protected void initAction() {
        score_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClassScoreDetailActivity.class);
                // Position i indexes dataList directly. The keys title, classId and examId match
                // those read in ClassScoreDetailActivity.initCenter.
                intent.putExtra("title", dataList.get(i).getExamTitle());
                intent.putExtra("classId", classId);
                intent.putExtra("examId", dataList.get(i).getExamId());
                startActivity(intent);
            }
        });

        score_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing in this class advances pageIndex, so every request asks for page 1.
                pageIndex = 1;
                setRefresh();
                getData(0);
            }
        });
    }

    /**
     * mtype 0 replaces dataList with the reply and any other value appends to it; calls in this
     * class pass 0.
     */
    public void getData(final int mtype) {

        // The request is built after refreshTime ms on the calling thread's looper, reading
        // classId and pageIndex at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", String.valueOf(classId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(getActivity(), 1, RequestUrl.classScoreList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object o) {
                        try {
                            JSONObject jsonObject= new JSONObject(o.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");

                            if(result==1){
                                String dataListStr = jsonObject.getString("dataList");
                                // An empty dataList string leaves the list as it is, but the
                                // spinner is still stopped below.
                                if(dataListStr!=null&&!dataListStr.equals("")){
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassScoreBean>>(){}.getType();
                                    List<ClassScoreBean> signBeen = gson.fromJson(dataListStr, type);
                                    if(mtype==0) {
                                        dataList.removeAll(dataList);
                                    }
                                    dataList.addAll(signBeen);
                                    mClassScoreAdapter.setDataList(dataList);
                                    mClassScoreAdapter.notifyDataSetChanged();
                                }
                                score_pull_to_refresh.setRefreshing(false);
                            }else {
                                score_pull_to_refresh.setRefreshing(false);
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Covers missing "result", "msg" or "dataList" keys and failed Gson
                            // parsing alike.
                            score_pull_to_refresh.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {
                        score_pull_to_refresh.setRefreshing(false);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }
}
