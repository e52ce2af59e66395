/*
 * Lets the user search units by name and pick one to hand back to the caller. The query button
 * sends the trimmed text, with a parent id chosen by the queryType extra, to the server. A
 * successful reply refills the list shown in the RecyclerView, and tapping a row finishes with
 * RESULT_OK carrying that row's number and name.
 */
package com.pelnevo.ccfa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.center.bean.QueryCompanyBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryCompanyActivity extends TemplateActivity {


    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    QueryAdapter adapter;
    /**
     * The one list the adapter is built from and the click handler indexes into; query refills it
     * rather than replacing it.
     */
    List<QueryCompanyBean.ResultData> list = new ArrayList<>();
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_query_company;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("所属单位");

    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QueryAdapter(activity,list);
        adapter.setOnItemClickListener(new QueryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // position indexes list, so it must match the rows the adapter shows.
                intent.putExtra("number",list.get(position).getNumber());
                intent.putExtra("name",list.get(position).getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAction() {
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ed_content.getText().toString().trim();
                query(name);
            }
        });
    }

    private void query(String name) {
        showLoadingDialog();
        Map<String,String> params = new HashMap<>();
        params.put("name",name);
        // pagesize 10000 asks for the matches on a single page; no further pages are requested
        // here.
        params.put("pagesize","10000");
        int queryType = getIntent().getIntExtra("queryType",-1);
        String fatherId = "";
        // queryType 3, 1 and 4 each pick a parent id; any other value, including the default -1
        // when the extra is absent, sends an empty fatherId.
        switch (queryType){
            case 3:
                fatherId = "yx001";//学院
                break;
            case 1:
                fatherId = "qy001";//企业
                break;
            case 4:
                fatherId = "qt001";//其它
                break;
        }
        params.put("fatherId",fatherId);
        RequestVo requestVo = new RequestVo(activity, 1,RequestUrl.queryLstEhrdepartment,
                params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Gson gson = new Gson();
                    QueryCompanyBean bean = gson.fromJson(object.toString(),
                            new TypeToken<QueryCompanyBean>() {
                            }.getType());
                    // Only result 1 updates the rows; any other result shows the server msg and
                    // keeps the old rows.
                    if(bean.getResult() == 1){
                        list.clear();
                        list.addAll(bean.getResultData());
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(activity,bean.getMsg(),Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so the loading dialog also closes when parsing fails or
                // the reply lacks data.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
