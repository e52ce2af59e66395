/*
 * Loads a paged list of thesis entries for one theme from RequestUrl.themThesisList into a
 * pull-to-refresh list, and opens ThematicArticleDetailActivity for the tapped entry. initData
 * reads themeId and mode from the arguments and makes the first request. The refresh and load-more
 * listeners share pageIndex with the response callbacks. mode changes the request: 3 adds
 * paperStemId from the arguments, 2 sends isRecommend "1", and any other value sends "0".
 * setRefresh empties thesisList before a reload, and each response appends to it.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelnevo.ccfa.thematic.adapter.ThematicArticleAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicThesisBean;
import com.pelnevo.ccfa.util.SystemUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentThematicArticle extends TemplateFragment {

    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView articleRecyclerView;//文章 recyclerView

    private int mode;
    /**
     * While this is 0, getData sends no request at all.
     */
    private long themeId;
    private List<ThematicThesisBean> thesisList = new ArrayList<>();
    private ThematicArticleAdapter articleAdapter;

    public FragmentThematicArticle() {
    }

    /**
     * initData later overwrites themeId from the arguments, so a value set here before initData
     * does not last.
     */
    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_thematic_article;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(articleRecyclerView);
    }

    @Override
    protected void initData() {
        themeId = getArguments().getLong("themeId");
        mode = getArguments().getInt("Mode");
        articleAdapter = new ThematicArticleAdapter(activity, thesisList);
        articleRecyclerView.setAdapter(articleAdapter);
        // The first page loads as soon as the adapter is attached; this fragment has no reload on
        // resume.
        getData();

    }

    @Override
    protected void initAction() {

        articleRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before the request; a failed load steps it back.
                pageIndex = pageIndex + 1;
                getData();
            }
        });

        articleAdapter.setOnItemClickListener(new ThematicArticleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(activity, ThematicArticleDetailActivity.class);

                // Ignores taps on positions that are no longer within thesisList, for example
                // after a refresh has cleared it.
                if (postion < 0 || postion >= thesisList.size())
                    return;
                intent.putExtra("studentPaperId", thesisList.get(postion).getStudentPaperId());
                startActivity(intent);
            }
        });
    }

    //用于刷新时清除数据
    public void setRefresh() {
        thesisList.removeAll(thesisList);
        articleAdapter.notifyDataSetChanged();
        // maxPage is reset together with pageIndex, so a reload starts with no known page count.
        maxPage = 0;
        pageIndex = 1;
        articleRecyclerView.setHasMore(true);
        articleRecyclerView.setRefreshing(true);
    }

    public void getData() {
        if (themeId != 0) {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("themeId", String.valueOf(themeId));
            // paperStemId is read from the arguments on every call; a missing key sends 0.
            if (mode == 3)
                params.put("paperStemId", String.valueOf(getArguments().getLong("paperStemId")));
            // Only mode 2 sends "1"; every other mode, including 3, sends "0".
            if (mode == 2)
                params.put("isRecommend", "1");
            else
                params.put("isRecommend", "0");
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));

            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themThesisList, params, new FerrisTaskListener() {
                @Override
                public void updata(Object object) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int result = jsonObject.getInt("result");
                        String msg = jsonObject.getString("msg");
                        if (result == 1) {
                            String dataList = jsonObject.getString("dataList");

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ThematicThesisBean>>() {
                            }.getType();
                            List<ThematicThesisBean> thesisBean = gson.fromJson(dataList, type);
                            // Appends the new page to the entries already loaded; only setRefresh
                            // clears them.
                            thesisList.addAll(thesisBean);
                            //mode为3且列表为空时，提示暂无文章
                            if (mode == 3 && thesisList.size() == 0)
                                SystemUtil.showToast(getActivity(), getResources().getString(R.string.no_atrticle));
                            // The adapter receives the whole accumulated list and is then notified
                            // to redraw.
                            articleAdapter.updateComment(thesisList);
                            articleAdapter.notifyDataSetChanged();

                        } else {
                            // Steps back from a load-more that failed; for example, page 4 returns
                            // to 3, so the next load-more asks for page 4 again. Page 1 stays at
                            // 1.
                            if (pageIndex > 1) pageIndex--;
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Not reached if parsing throws; the catch below then completes the
                        // refresh indicator.
                        articleRecyclerView.setPullLoadMoreCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The same step-back applies when the reply cannot be parsed.
                        if (pageIndex > 1) pageIndex--;
                        articleRecyclerView.setPullLoadMoreCompleted();
                    }
                }

                @Override
                public void postError() {
                    // On a request error, pageIndex is stepped back and the spinner stops; the
                    // list keeps what it already had.
                    if (pageIndex > 1) pageIndex--;
                    articleRecyclerView.setPullLoadMoreCompleted();
                }
            });
            new FerrisAsyncTask(requestVo).startTask();
        }
    }
}
