/*
 * Shows the user's PK summary in a header and a paged PK list below it, each filled by its own
 * FerrisAsyncTask request whose response Gson parses. initData creates the adapter, then starts
 * initDate for the header and getData for the first page, while initAction wires pull-to-refresh,
 * load-more, row clicks and the rank button. getData and the listeners share dataList and the
 * inherited pageIndex: refresh resets to page 1 and empties the list, load-more advances the page,
 * and a failed page steps back one but never below 1.
 */
package com.pelnevo.ccfa.center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.activity.CenterPkResultsActivity;
import com.pelnevo.ccfa.center.activity.MyPKRankActivity;
import com.pelnevo.ccfa.center.adapter.MyPkListAdapter;
import com.pelnevo.ccfa.center.bean.MyPkListBean;
import com.pelnevo.ccfa.center.bean.UserDetailBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMypk extends TemplateFragment {

    @BindView(R.id.mypk_face)
    CircularImageView mypkFace;
    @BindView(R.id.mypk_name)
    TextView mypkName;
    @BindView(R.id.mypk_win_number_probability)
    TextView mypkWinNumberProbability;
    @BindView(R.id.mypk_all_number)
    TextView mypkAllNumber;
    @BindView(R.id.mypk_listview)
    PullLoadMoreRecyclerView mypkListview;
    @BindView(R.id.mypk_win_number)
    TextView mypkWinNumber;
    @BindView(R.id.pklose_number)
    TextView pkloseNumber;
    @BindView(R.id.pkValueText)
    TextView pkValueText;
    @BindView(R.id.pkValue)
    ProgressBar pkValue;
    @BindView(R.id.mypk_GradeText)
    TextView mypkGradeText;

    @BindView(R.id.btn_my_pk)
    Button btn_my_pk;
    /**
     * Holds every row loaded so far across pages; it is handed to MyPkListAdapter and then changed
     * here, each change followed by notifyDataSetChanged, and onItemClick indexes into it by
     * adapter position.
     */
    List<MyPkListBean.DataListBean> dataList=new ArrayList<>();
    MyPkListAdapter myPkListAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_mypk;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(mypkListview);
        mypkListview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        // initAction and the getData callbacks call methods on myPkListAdapter, so it has to be
        // created here before either of them runs.
        myPkListAdapter = new MyPkListAdapter(activity, R.layout.item_mypk, dataList);
        mypkListview.setAdapter(myPkListAdapter);
        mypkListview.setHasMore(true);
        initDate();
        getData();
        btn_my_pk.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the user's PK detail once and fills the header from the first element of its data
     * list, posting the request through a Handler on the calling thread's looper. A parse failure,
     * an empty data list or a null field throws inside the try, and the catch leaves the header as
     * far as it got, so earlier views may be filled while later ones keep their layout values.
     */
    public void initDate(){
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PkMyPKUserDetail, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserDetailBean>() {
                            }.getType();
                            UserDetailBean Bean = gson.fromJson(object.toString(), type);
                            Glide.with((Activity) activity).load(MyConfig.photoUrl + "/" + Bean.getData().get(0).getPhoto()).asBitmap().placeholder(R.mipmap.user_moren).centerCrop().into(mypkFace);
                            mypkName.setText(Bean.getData().get(0).getUsername());
                            // The win rate is shown as received with a percent sign appended, e.g.
                            // 60 becomes 60%.
                            mypkWinNumberProbability.setText(Bean.getData().get(0).getWinningGrate() + "%");
                            mypkAllNumber.setText(String.valueOf(Bean.getData().get(0).getTotalScreen()));
                            mypkWinNumber.setText(String.valueOf(Bean.getData().get(0).getWinScreen()));
                            // Losses are not sent; they are derived as total minus wins, e.g. 10
                            // total and 7 won shows 3.
                            pkloseNumber.setText(String.valueOf(Bean.getData().get(0).getTotalScreen() - Bean.getData().get(0).getWinScreen()));
                            // Max is set before progress because ProgressBar clamps progress to
                            // its current max; gain 12 of totalGain 50 then fills 24 percent of
                            // the bar.
                            pkValue.setMax(Bean.getData().get(0).getTotalGain());
                            pkValue.setProgress(Bean.getData().get(0).getGain());
                            mypkGradeText.setText(Bean.getData().get(0).getLevel());
                            // The label is the pk_value string followed by gain/totalGain, e.g.
                            // 12/50.
                            pkValueText.setText(activity.getResources().getString(R.string.pk_value)+Bean.getData().get(0).getGain()+"/"+Bean.getData().get(0).getTotalGain());
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void postError() {

                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        });
    }
    @Override
    protected void initAction() {
        mypkListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the list before requesting, so the new
                // first page replaces the old rows instead of being appended after them.
                pageIndex = 1;
                dataList.removeAll(dataList);
                myPkListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request; a failed request steps it back, so a
                // failed page is asked for again on the next load.
                pageIndex++;
                getData();
            }
        });

        myPkListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside dataList are ignored, which covers a click landing after a
                // refresh has emptied the list.
                if (dataList.size() > 0 && position < dataList.size()) {
                    Intent intent = new Intent();
                    // CenterPkResultsActivity receives the tapped row's PK id under the extra key
                    // pkId.
                    intent.putExtra("pkId", dataList.get(position).getPKId());
                    intent.setClass(activity, CenterPkResultsActivity.class);
                    startActivity(intent);
                }
            }
        });

        btn_my_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, MyPKRankActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Requests page pageIndex of size pageSize after refreshTime milliseconds, reading both when
     * the delayed task runs rather than when getData is called. Only result 1 counts as success
     * and appends the page; any other result, a parse exception or postError undoes the page
     * advance when pageIndex is above 1, so page 1 stays at 1. Each path ends with
     * setPullLoadMoreCompleted, releasing the refresh or load-more indicator.
     */
    private void getData() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PkMyPKkList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyPkListBean>() {
                            }.getType();
                            MyPkListBean Bean = gson.fromJson(object.toString(), type);
                            if (Bean.getResult() == 1) {
                                // Rows are only appended here; onRefresh clears the list first
                                // when a fresh start is wanted.
                                dataList.addAll(Bean.getDataList());
                                myPkListAdapter.notifyDataSetChanged();
                            } else if (pageIndex > 1) {
                                pageIndex--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                        mypkListview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mypkListview.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

}
