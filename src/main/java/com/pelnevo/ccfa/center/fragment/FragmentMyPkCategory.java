/*
 * Lists the user's PK results by category and opens a detail screen for the tapped category.
 * initCenter computes a third of the screen width, and initData sends the "type" argument to
 * RequestUrl.MyPKRank. The reply callback parses the JSON into mRankBean and builds a ListView
 * adapter sized with that width. The click handler reads mRankBean's data list by position, so it
 * relies on a reply having been stored first.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.activity.MyRankCateDetailActivity;
import com.pelnevo.ccfa.center.adapter.MyRankCateAdapter;
import com.pelnevo.ccfa.center.bean.MyRankCateBean;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的pk
 */
public class FragmentMyPkCategory extends TemplateFragment {

    @BindView(R.id.pk_cate_rank_listview)
    ListView pk_cate_rank_listview;

    private int type;
    /**
     * A third of the display width in pixels, handed to the adapter.
     */
    int width;
    MyRankCateAdapter myRankAdapter;
    MyRankCateBean mRankBean;

    @Override
    protected int centerLayoutId() {
        return R.layout.pk_category_rank;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Integer division truncates, so a 1080-pixel-wide display gives 360 and a 1081-pixel one
        // also gives 360.
        width = wm.getDefaultDisplay().getWidth() / 3;
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        getData(type);
    }

    @Override
    protected void initAction() {
        pk_cate_rank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(activity, MyRankCateDetailActivity.class);
                // The row position indexes the same list the adapter was built from; that row's
                // category id is passed to the detail screen under the "cataId" key.
                intent.putExtra("cataId", mRankBean.getDataList().get(position).getCateId());
                startActivity(intent);
            }
        });
    }

    private void getData(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("Type", type + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.MyPKRank, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                // Malformed JSON or a missing data list leaves the list as it is.
                Gson gson = new Gson();
                Type type = new TypeToken<MyRankCateBean>() {
                }.getType();
                MyRankCateBean bean;
                try {
                    bean = gson.fromJson(object.toString(), type);
                } catch (Exception e) {
                    return;
                }
                if (bean == null || bean.getDataList() == null) {
                    return;
                }
                // Assigning only after both checks keeps mRankBean and the shown adapter in step,
                // since clicks index into mRankBean.
                mRankBean = bean;
                myRankAdapter = new MyRankCateAdapter(getActivity(), mRankBean.getDataList(), width);
                pk_cate_rank_listview.setAdapter(myRankAdapter);
                myRankAdapter.notifyDataSetChanged();

            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
