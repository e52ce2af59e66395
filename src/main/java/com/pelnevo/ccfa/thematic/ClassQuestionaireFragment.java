/*
 * Lists a class's surveys in a pull-to-refresh list loaded from RequestUrl.classQuestionaireList,
 * and opens ClassQuestionaireDetailActivity for the tapped survey. initCenter takes classId from
 * the fragment arguments, initData attaches the adapter and does the first load, and initAction
 * wires item taps and pull-to-refresh. Both loads call setRefresh and then getData(0), so each
 * response replaces the list and only page 1 is requested here.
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
import com.pelnevo.ccfa.thematic.adapter.ClassQuestionaireAdapter;
import com.pelnevo.ccfa.thematic.bean.ClassQuestionaireBean;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.util.ui.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassQuestionaireFragment extends TemplateFragment {

    @BindView(R.id.questionaire_pull_to_refresh)
    PulltoRefresh questionaire_pull_to_refresh;
    @BindView(R.id.questionaire_list)
    MyListView questionaire_list;
    private int classId;
    /**
     * Given to the adapter and indexed by tap position, so the rows it holds must match what is
     * shown.
     */
    List<ClassQuestionaireBean> dataList = new ArrayList<ClassQuestionaireBean>();
    ClassQuestionaireAdapter mClassQuestionaireAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_questionaire;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, classId stays 0 and is still sent with every request.
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    protected void initData() {
        mClassQuestionaireAdapter = new ClassQuestionaireAdapter(dataList, activity);
        questionaire_list.setAdapter(mClassQuestionaireAdapter);
        // The adapter is created before setRefresh because setRefresh calls notifyDataSetChanged
        // on it.
        setRefresh();
        getData(0);
    }

    //设置刷新
    private void setRefresh() {
        // Empties the list in place and notifies the adapter so the old rows disappear while
        // reloading. pageIndex 1 makes the next request ask for the first page.
        dataList.removeAll(dataList);
        mClassQuestionaireAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        // Each callback of getData turns this off again, whether the request succeeds, fails or
        // cannot be parsed.
        questionaire_pull_to_refresh.setRefreshing(true);
    }

    @Override
    protected void initAction() {
        questionaire_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the three extras that ClassQuestionaireDetailActivity reads in
                // initCenter; the title is the survey name.
                Intent intent = new Intent();
                intent.putExtra("classId", classId);
                intent.putExtra("title", dataList.get(position).getSurveyName());
                intent.putExtra("surveyId", dataList.get(position).getSurveyId());
                intent.setClass(getActivity(), ClassQuestionaireDetailActivity.class);
                startActivity(intent);
            }
        });


        questionaire_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData(0);
            }
        });
    }

    /**
     * mtype 0 replaces dataList and mtype 1 appends to it; both calls here pass 0. The request is
     * built when the Runnable runs after refreshTime, so classId and pageIndex are read at that
     * moment.
     */
    public void getData(final int mtype) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classId", String.valueOf(classId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(getActivity(), 1,
                        RequestUrl.classQuestionaireList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // Stops the spinner before parsing, so it clears whatever the response
                            // holds.
                            questionaire_pull_to_refresh.setRefreshing(false);
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            if (result == 1) {
                                // A missing dataList key throws into the catch. An empty string
                                // keeps the current rows.
                                String dataListStr = jsonObject.getString("dataList");
                                if (dataListStr != null && !"".equals(dataListStr)) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ClassQuestionaireBean>>() {
                                    }.getType();
                                    List<ClassQuestionaireBean> signBeen = (List<ClassQuestionaireBean>) gson.fromJson(dataListStr, type);
                                    if (mtype == 0) {
                                        dataList.removeAll(dataList);
                                    }
                                    dataList.addAll(signBeen);
                                    // Gives the list back to the adapter before notifying it, so
                                    // the adapter draws from dataList.
                                    mClassQuestionaireAdapter.setDataList(dataList);
                                    mClassQuestionaireAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            questionaire_pull_to_refresh.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {
                        questionaire_pull_to_refresh.setRefreshing(false);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
                task.startTask();
            }
        }, refreshTime);
    }

}
