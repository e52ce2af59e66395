/*
 * Shows a pull-to-refresh list of PK pairs from the server, each row holding two PkBoth records
 * and a matching key string. initData attaches the adapter to dataList and calls getData. getData
 * waits refreshTime, asks for the newest maxCount groups, and splits the reply's nested array by
 * hand into pairs and keys. dataList and keyList stay index-aligned, so a tapped row's position
 * picks both its pair and its key. Every fetch path ends with setPullLoadMoreCompleted to stop the
 * spinner.
 */
package com.pelnevo.ccfa.pk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.pk.adapter.PKListAdapter;
import com.pelnevo.ccfa.pk.bean.PkBoth;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PKMainActivity extends TemplateActivity {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView; //下拉刷新，上拉加载控件
    private PKListAdapter pkListAdapter;
    /**
     * Each inner list holds two entries, the two sides of one PK, in the order they appear in the
     * reply.
     */
    private List<List<PkBoth>> dataList = new ArrayList<>(); //成双成对-PK列表（2人一组）
    /**
     * Sent as the "top" parameter, which caps how many groups the server returns.
     */
    private int maxCount = 3; //默认获取最新3条
    /**
     * Holds the third element of each group as raw JSON text. Entry i belongs to dataList entry i,
     * so both lists are cleared and filled together.
     */
    private List<String> keyList = new ArrayList<String>();
    @BindView(R.id.btn_pk)
    Button btnPk;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.ly_refresh)
    LinearLayout lyRefresh;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_main;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.pk_info_pks);
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        pullLoadMoreRecyclerView.setHasMore(false);
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        pkListAdapter = new PKListAdapter(activity, R.layout.item_pk_list, dataList);
        pullLoadMoreRecyclerView.setAdapter(pkListAdapter);
        getData();
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied and the adapter is told before the new fetch, so stale
                // rows vanish at once. pageIndex goes back to 1.
                keyList.clear();
                dataList.clear();
                pkListAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // This only bumps the page and stops the loading indicator after 700 ms. No more
                // data is requested here.
                pageIndex++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int start = (pageIndex - 1) * 5;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 700L);
            }
        });
        pkListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Title and PkId come from the first side of the pair. The key comes from keyList
                // at the same position.
                String PkId = dataList.get(position).get(0).getPkId();
                String key = keyList.get(position);
                String title = dataList.get(position).get(0).getPkName();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("PkId", PkId);
                bundle.putString("key", key);
                startToActivity(PKLockActivity.class, bundle);
            }
        });
        btnPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() drops this list from the back stack, so leaving the new screen does not
                // return here.
                startToActivity(PKInstActivity.class, null);
                finish();
            }
        });
        lyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spins the refresh icon for 500 ms after a 100 ms delay, shows the refreshing
                // state and reloads. Unlike a pull-down, it does not reset pageIndex.
                YoYo.with(Techniques.RotateIn).duration(500).delay(100).playOn(imgRefresh);
                pullLoadMoreRecyclerView.setRefreshing(true);
                keyList.clear();
                dataList.clear();
                pkListAdapter.notifyDataSetChanged();
                getData();
            }
        });
    }

    private void getData() {
        // Waits refreshTime ms, then sends the request through a FerrisAsyncTask. The listener
        // below handles the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("top", String.valueOf(maxCount));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKillinglist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Log.e("获取PK中的列表：PKillinglist", object.toString() + "id:" + Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", "")));
                            JSONObject obj = new JSONObject(object.toString());
                            // Groups are built only when result is 1 and recordCount is non-zero.
                            // Any other reply empties the list.
                            if (obj.getInt("result") == 1 && obj.getInt("recordCount") != 0) {
                                String strDataList = obj.getString("dataList");
                                // Strips the outer "[[" and "]]" and splits on "],[". For example,
                                // "[[{a},{b},{k}],[{c},{d},{m}]]" gives "{a},{b},{k}" and
                                // "{c},{d},{m}".
                                String[] dataListArray = strDataList.substring(2, strDataList.length() - 2).split("\\],\\[");
                                // 数据类型：二次嵌套数组[[PkBoth,PkBoth,key],[PkBoth,PkBoth,key]]
                                // 拆分成[PkBoth,PkBoth,key]分组进行数据提取
                                keyList.clear();
                                List<List<PkBoth>> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < dataListArray.length; i++) {
                                    // Splitting on "},{" drops the braces at each cut, so they are
                                    // added back below: "{a},{b},{k}" becomes "{a", "b", "k}",
                                    // then "{a}", "{b}", "{k}". A group that does not split into
                                    // exactly three parts is skipped.
                                    String[] pkbothArray = dataListArray[i].split("\\},\\{");
                                    if (pkbothArray != null && pkbothArray.length == 3) {
                                        String pkboth1 = pkbothArray[0] + "}";
                                        String pkboth2 = "{" + pkbothArray[1] + "}";
                                        String key = "{" + pkbothArray[2];
                                        keyList.add(key);
                                        // A Gson parse failure jumps to the catch, so the dataList
                                        // replacement below never runs.
                                        PkBoth pkbothBean1 = new Gson().fromJson(pkboth1, new TypeToken<PkBoth>() {
                                        }.getType());
                                        PkBoth pkbothBean2 = new Gson().fromJson(pkboth2, new TypeToken<PkBoth>() {
                                        }.getType());
                                        List<PkBoth> pkbothList = new ArrayList<>();
                                        pkbothList.add(pkbothBean1);
                                        pkbothList.add(pkbothBean2);
                                        list.add(pkbothList);
                                    }
                                }
                                // New groups replace dataList in one step after all parsing is
                                // done.
                                dataList.clear();
                                dataList.addAll(list);
                                pkListAdapter.notifyDataSetChanged();
                            } else {
                                keyList.clear();
                                dataList.clear();
                                pkListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after a filled reply, an empty reply or a caught failure, so the
                        // spinner stops in each case.
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // On a request error the shown rows stay as they are. Only the spinner is
                        // stopped.
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }
}
