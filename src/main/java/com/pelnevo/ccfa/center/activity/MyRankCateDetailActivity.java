/*
 * Shows the rank detail list for one category. initData reads the cataId extra from the launching
 * intent and posts it to the MyPKRankCate endpoint. Gson parses the reply into a
 * RankCateDetailBean, and its data list feeds a RankCateDetailAdapter on the bound ListView. The
 * toolbar's back action just finishes the activity, and request errors are ignored, so the list
 * then gets no adapter.
 */
package com.pelnevo.ccfa.center.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.RankCateDetailAdapter;
import com.pelnevo.ccfa.center.bean.RankCateDetailBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MyRankCateDetailActivity extends TemplateActivity {
    /**
     * Aliases this activity so the anonymous listeners below can reach it for resources and the
     * adapter, since inside them this is the listener.
     */
    private Context context = this;
    @BindView(R.id.pk_cate_rank_detail_listview)
    ListView pk_cate_rank_detail_listview;
    private RankCateDetailBean mRankCateDetailBean;
    RankCateDetailAdapter mRankCateDetailAdapter;
    private int cataId;

    @Override
    protected int centerLayoutId() {
        return R.layout.my_pk_cate_rank_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(context.getResources().getString(R.string.cate_rank), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getExtras() must not be null, so launching without extras throws here; a missing cataId
        // key makes getInt return 0, and that 0 is still sent.
        cataId = getIntent().getExtras().getInt("cataId");
        getData(cataId);
    }

    @Override
    protected void initAction() {
    }


    private void getData(int cataId) {
        //网络请求
        Map<String, String> mMap = new HashMap<String, String>();
        // Request values are strings, so the int is joined to an empty string: 42 becomes "42".
        mMap.put("cataId", cataId + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.MyPKRankCate, mMap, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                Log.e("@@@", "str:" + object.toString());
                Gson gson = new Gson();
                Type listType = new TypeToken<RankCateDetailBean>() {
                }.getType();
                // The whole reply maps onto one RankCateDetailBean; the TypeToken only supplies
                // that class as the target type.
                mRankCateDetailBean = gson.fromJson(object.toString(), listType);
                // Each reply builds a fresh adapter, so a new response replaces the list contents
                // instead of adding to them.
                mRankCateDetailAdapter = new RankCateDetailAdapter(context, mRankCateDetailBean.getDataList());
                pk_cate_rank_detail_listview.setAdapter(mRankCateDetailAdapter);
            }

            @Override
            public void postError() {
            }
        });
        FerrisAsyncTask ferriesasynctask = new FerrisAsyncTask(requestVo);
        ferriesasynctask.startTask();
    }

}
