/*
 * Shows the user's learning score, their rank and a ranking list fetched page by page, 10 rows per
 * page, from GetAllLearnScores. Each request carries a type. Type 2 reloads from page 1, on
 * creation and on pull-to-refresh. Type 1 fetches the next page, when scrolling stops on the
 * footer or the footer row is tapped. getScoreRanks sets the loading flag and scoreHandler clears
 * it, and both next-page triggers check it. scoreHandler replaces or extends rankObjects, creates
 * the adapter on the first reply, and steps pageIndex back when a next-page request fails or comes
 * back empty.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MyScoreAdapter;
import com.pelnevo.mlearning.app.person.bean.RankObject;
import com.pelnevo.mlearning.app.person.bean.ScoreObject;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class MyScoreActivity extends Activity {
    private ListView score_rank_listView;
    private PulltoRefresh score_pull_to_refresh;
    private TextView score_rank;
    private TextView my_score_tv;
    private TextView rank_tv;
    private String uid;
    private ImageView back;
    private TextView title;
    private Context context = this;
    /**
     * Last page requested. It goes up before each next-page request and resets to 1 on refresh.
     */
    private int pageIndex = 1;
    /**
     * True from the moment a request is sent until scoreHandler receives any message for it.
     */
    private boolean loading = false;
    /**
     * Every row loaded so far, in page order. The same list object goes to the adapter on creation
     * and to every updateComment call.
     */
    private ArrayList<RankObject> rankObjects = new ArrayList<RankObject>();
    private LoadMore footer;
    private MyScoreAdapter myScoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        initView();
        // autoRefresh only shows the spinner, and the type 2 request below does the loading;
        // scoreHandler turns the spinner off on both 1 and 0.
        score_pull_to_refresh.autoRefresh();
        getScoreRanks(1, 2);
    }

    private void initView() {
        score_rank_listView = (ListView) findViewById(R.id.score_rank_listView);
        score_pull_to_refresh = (PulltoRefresh) findViewById(R.id.score_pull_to_refresh);
        score_rank = (TextView) findViewById(R.id.score_rank);
        LayoutInflater.from(context);
        my_score_tv = (TextView) findViewById(R.id.my_score_tv);
        rank_tv = (TextView) findViewById(R.id.rank_tv);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        // The footer goes in before any adapter is set, so it always comes after the rows, at
        // position rankObjects.size().
        score_rank_listView.addFooterView(getFooterView());
        score_rank_listView.setFooterDividersEnabled(false);
        score_rank_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the footer row visible. Each such stop asks
                // for a new page, unless an earlier request is still pending.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    pageIndex++;
                    getScoreRanks(pageIndex, 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        score_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getScoreRanks(1, 2);
            }
        });
        score_rank_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer's position equals the row count: with 10 rows, tapping position 10
                // hits the footer. With no rows, a tap retries the full reload instead of asking
                // for page 2.
                if (position == rankObjects.size() && !loading) {
                    if (rankObjects.size() == 0) {
                        pageIndex = 1;
                        getScoreRanks(1, 2);
                    } else {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.VISIBLE);
                        getFooterView().setTexts(R.string.load_more);
                        pageIndex++;
                        getScoreRanks(pageIndex, 1);
                    }

                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(R.string.my_score);
    }

    private void getScoreRanks(int pageIndex, int type) {
        // Each request hands its own type to the shared handler, and a page asked for before a
        // later refresh is dropped. Callers ask for no new page while a request is pending.
        loading = true;
        // The page size is fixed at 10.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("pageSize", "10").add("pageIndex", pageIndex + "");
        InternetUtils.getMyScore("GetAllLearnScores", scoreHandler.forPage(type), body);
    }

    InternetHandler scoreHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared for every message, including what values other than 0 and 1, so the
            // next-page triggers work again.
            loading = false;
            switch (msg.what) {
                case 1:
                    ScoreObject result = (ScoreObject) msg.obj;
                    // Score and rank are refreshed from every successful reply, whether it is a
                    // reload or a next page.
                    my_score_tv.setText(result.getUserLearnScore() + "");
                    score_rank.setText(context.getResources().getString(R.string.score_rank)+":"+result.getUserLearnScoreRank());
                    if (getType() == 2) {
                        // Empties the list in place, so the object handed to the adapter stays the
                        // same.
                        rankObjects.removeAll(rankObjects);
                        if(result.getDataList() ==null||result.getDataList().isEmpty()){
                            getFooterView().setVisibility(View.VISIBLE);
                            getFooterView().setProgressVisibility(View.GONE);
                            getFooterView().setNoData(View.VISIBLE);
                            getFooterView().setTexts("");
                        }
                        if (result.getDataList() != null) {
                            rankObjects.addAll(result.getDataList());
                        }
                    } else {
                        // A next-page reply; its rows are appended after the ones already loaded.
                        List<RankObject> ranks = result.getDataList();
                        if (ranks == null || ranks.size() == 0) {
                            if (rankObjects.size() == 0) {
                                getFooterView().setVisibility(View.VISIBLE);
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setNoData(View.VISIBLE);
                                getFooterView().setTexts("");
                            } else {
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setTexts(R.string.no_more_data);
                            }
                            getFooterView().setProgressVisibility(View.GONE);
                            getFooterView().setTexts(R.string.no_more_data);
                            // Undoes the increment, so the next scroll asks for the same page
                            // again: with pages 1 to 3 loaded, an empty page 4 sets pageIndex back
                            // to 3.
                            pageIndex--;
                        } else {
                            rankObjects.addAll(ranks);
                            getFooterView().setVisibility(View.GONE);
                        }
                    }
                    // The adapter is created on the first successful reply, not in initView; later
                    // replies pass the list back and notify it.
                    if (myScoreAdapter == null) {
                        myScoreAdapter = new MyScoreAdapter(context, rankObjects, false);
                        score_rank_listView.setAdapter(myScoreAdapter);
                    } else {
                        myScoreAdapter.updateComment(rankObjects);
                        myScoreAdapter.notifyDataSetChanged();
                    }
                    score_pull_to_refresh.setRefreshing(false);
                    break;
                case 0:
                    // Only a failed next page undoes its increment; a failed reload leaves
                    // pageIndex at 1.
                    if (getType() == 1) {
                        pageIndex--;
                    }
                    score_pull_to_refresh.setRefreshing(false);
                    // The no-data footer appears only when no rows are on screen, so a failed
                    // request keeps the rows already loaded visible.
                    if (rankObjects.size() == 0) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.GONE);
                        getFooterView().setNoData(View.VISIBLE);
                        getFooterView().setTexts("");
                    }
                    break;
            }
        }
    };

    /**
     * Creates one LoadMore on first use and returns it from then on. So the footer added in
     * initView is the same view that the scroll, click and reply code change.
     */
    public LoadMore getFooterView() {
        if (footer == null) {
            footer = new LoadMore(context);
        }
        return footer;
    }
}
