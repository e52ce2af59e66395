/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens a detail screen for a
 * tapped item. A refresh asks for page 1 and replaces the list. A load-more first advances
 * pageIndex, then appends the reply. When a load-more fails or the server result is not 1, a
 * handler message steps pageIndex back, so the same page is requested next time. After each change
 * mDataListBean is handed to the adapter again, which keeps the two in step.
 */
package com.pelnevo.ccfa.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.example.libray.UI.LoadMore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.home.fragment.adapter.HomeNewsAdapter;
import com.pelnevo.ccfa.home.fragment.adapter.NewsBean;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DateUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能简述:
 * 首页的--动态内容（新闻列表）
 */
public class HomeNewsActivity extends TemplateActivity{
    @BindView(R.id.home_news_listview)
    PullLoadMoreRecyclerView home_news_listview;
    private Context context=this;
    /**
     * Created on first use by getFooterView and reused after that.
     */
    private LoadMore footer;

    /**
     * The last parsed server reply; it is replaced on every successful response.
     */
    NewsBean mNewsBean;
    /**
     * Backs both the adapter and the item clicks. A refresh replaces this field with the reply's
     * own list, so code must read the field each time rather than keep an older reference.
     */
    List<NewsBean.DataListBean> mDataListBean;

    HomeNewsAdapter homeNewsAdapter;
    // 新闻列表的当前页码
    private int pageIndex = 1;
    //**************************************  动态内容  *********************************************
    // 加载更多失败时回退页码
    private Handler newsHandler = new Handler() {
        // Message 0 is the only code handled; any other what value is ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // For example, if loading page 3 fails: onLoadMore had set the index to 3,
                    // this brings it back to 2, and the next load-more asks for page 3 again.
                    pageIndex--;
                    break;
                }
            }
        }
    };

    @Override
    protected int centerLayoutId() {
        return R.layout.home_news_list;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(context.getResources().getString(R.string.new_zixun), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty, so the adapter already has a list before the first reply arrives.
        mDataListBean = new ArrayList<NewsBean.DataListBean>();
        homeNewsAdapter = new HomeNewsAdapter(context, R.layout.news_item, mDataListBean);
        home_news_listview.setAdapter(homeNewsAdapter);

        initPullLoadMoreRecyclerView(home_news_listview);
        home_news_listview.setHasMore(true);
        getData(0, pageIndex, newsHandler);//获取动态内容数据
    }

    @Override
    protected void initAction() {
        //下拉刷新、上拉加载更多的监听
        home_news_listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
               // Going back to page 1 means a later load-more asks for page 2.
               pageIndex=1;
                getData(0, pageIndex, newsHandler);//获取动态内容数据
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData(1, pageIndex, newsHandler);//根据跳页数，刷新动态内容
            }
        });
        //item添加点击事件，跳转到新闻详情页面
        homeNewsAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                intent.setClass(context,HtmlActivity.class);
                intent.putExtra("newTitle",mDataListBean.get(position).getNewTitle().toString());
                intent.putExtra("content",mDataListBean.get(position).getContent().toString());
                // The item's time goes through Long.valueOf and is formatted as yyyy-MM-dd HH:mm
                // before it is passed on.
                intent.putExtra("time", DateUtil.getDateToString(Long.valueOf(mDataListBean.get(position).getTime()),"yyyy-MM-dd HH:mm"));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 获取新闻列表的内容
     * @param mtype 0 刷新，1 加载更多
     * @param pageIndex 新闻列表当前页码
     */
    private void getData(final int mtype, int pageIndex, final Handler examHandler) {
        // The pageIndex parameter shadows the field, so the request uses whatever value the caller
        // passed. examHandler receives the rollback message when a load-more fails.
        Map<String, String> params = new HashMap<String, String>();
        params.put("top", "10");
        params.put("pageIndex", pageIndex+"");
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.newsList, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                Log.e("@@@", "str:" + object.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<NewsBean>() {}.getType();
                // The whole reply is parsed into a NewsBean with Gson; a result other than 1 is
                // treated as a failed request.
                mNewsBean = gson.fromJson(object.toString(), type);
                if (mNewsBean.getResult()==1){
                    if (mtype == 0) {
                        // On refresh the old list is emptied, and the field is then pointed at the
                        // reply's list. If the reply has no list, an empty one is used, so the
                        // adapter never gets null.
                        if (mDataListBean != null && mDataListBean.size() > 0)
                            mDataListBean.removeAll(mDataListBean);

                        mDataListBean = mNewsBean.getDataList();
                        if (mDataListBean == null)
                            mDataListBean = new ArrayList<NewsBean.DataListBean>();
                        homeNewsAdapter.setData(mDataListBean);
                        homeNewsAdapter.notifyDataSetChanged();
                    } else {
                        // On load-more the footer is hidden before appending. An empty page
                        // appends nothing and leaves pageIndex advanced, because only a result
                        // other than 1 rolls it back.
                        getFooterView().setVisibility(View.GONE);
                        getFooterView().setProgressVisibility(View.GONE);

                        if (mNewsBean.getDataList()!=null && mNewsBean.getDataList().size()>0) {
                            mDataListBean.addAll(mNewsBean.getDataList());
                            homeNewsAdapter.setData(mDataListBean);
                            homeNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    // Only a load-more rolls the page back; a refresh already asked for page 1.
                    if(mtype == 1) {
                        examHandler.sendEmptyMessage(0);
                    }
                }
                // Runs on every reply path, so the pull or load indicator always stops.
                home_news_listview.setPullLoadMoreCompleted();

            }

            @Override
            public void postError() {
                // A failed load-more gives back the page it had advanced; a failed refresh has
                // nothing to undo.
                if(mtype == 1) {
                    examHandler.sendEmptyMessage(0);
                }
                home_news_listview.setPullLoadMoreCompleted();
            }
        });
        FerrisAsyncTask bookJsonAsyncTask = new FerrisAsyncTask(requestVo);
        bookJsonAsyncTask.startTask();
    }

    /**
     * Returns the same footer instance after the first call, which creates it.
     */
    public LoadMore getFooterView() {
        if (footer == null) {
            footer = new LoadMore(this);
        }
        return footer;
    }
}
