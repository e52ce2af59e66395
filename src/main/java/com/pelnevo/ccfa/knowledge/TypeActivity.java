/*
 * Lets the user drill down through a category tree and returns the chosen category id to the
 * calling screen. Each level is fetched by parent code, starting from "A0000". A fetched level
 * replaces the shown list with a synthetic "全部" entry followed by the children. Tapping a category
 * that has children loads its level. Tapping a leaf or a "全部" entry ends the activity with
 * RESULT_OK and the id in the "CategoryId" extra, which KnowledgeListActivity reads in
 * onActivityResult.
 */
package com.pelnevo.ccfa.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeActivity extends TemplateActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shared with the adapter; getType refills this same list in place.
     */
    List<KnowledgeCategory.Data> dataList = new ArrayList<>();
    KnowledgeCategoryAdapter adapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("分类");
    }

    @Override
    protected void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KnowledgeCategoryAdapter(activity, dataList);
        recyclerview.setAdapter(adapter);
        // "A0000" is the root parent code, and getType maps it to "-1" for the root's "全部" entry.
        getType("A0000");
    }

    @Override
    protected void initAction() {
        adapter.setOnItemClickListener(new KnowledgeCategoryAdapter.OnItemClickListener() {
            @Override
            public void OnClick(View view, int position, KnowledgeCategory.Data data) {
                // A category with children reloads the list at its own level instead of returning
                // a result.
                if (data.isHasChild()) {
                    getType(data.getCategoryId());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("CategoryId", data.getCategoryId());
                    // Calling finish right after setResult delivers the id to the caller's
                    // onActivityResult.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void getType(final String code) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("parentCode", code);
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.knowledgeCategory, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    KnowledgeCategory bean = new Gson().fromJson(object.toString(), new TypeToken<KnowledgeCategory>() {
                    }.getType());
                    if (bean.getResult() == 1) {
                        List<KnowledgeCategory.Data> list = bean.getData();
                        // An empty or missing child list leaves the current level on screen
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            dataList.clear();
                            // The "全部" entry has no children, so tapping it returns the parent's
                            // own code: parent "B01" gives "B01", and the root gives "-1".
                            KnowledgeCategory.Data data = new KnowledgeCategory.Data();
                            if (code.equals("A0000")) {
                                data.setCategoryId("-1");
                            } else {
                                data.setCategoryId(code);
                            }
                            data.setCategoryName("全部");
                            data.setHasChild(false);
                            dataList.add(data);
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after success, after a server refusal and after a caught parse error;
                // postError handles network failures.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });

        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }
}
