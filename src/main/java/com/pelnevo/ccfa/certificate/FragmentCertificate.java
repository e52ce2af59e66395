/*
 * Shows a searchable, paged list of certificate themes fetched from the themeCenterList request,
 * and turns activity results into sign-in or discussion-access requests. getData is the only list
 * loader: mtype 0 replaces dataList and mtype 1 appends to it, while pageIndex, pageSize, maxPage
 * and refreshTime come from TemplateFragment. Resume, pull-to-refresh, search and TrainDetailEvent
 * all reset paging, through setRefresh or pageIndex = 1, before calling getData(0), while
 * load-more increments pageIndex first. initAction dereferences trainCenterAdapter, so initData
 * must have created it before the listeners are attached. Results carrying "signIn" or
 * "investigate" are split on commas and routed to sign or IsInClass, each of which posts its
 * request after refreshTime.
 */
package com.pelnevo.ccfa.certificate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryExam;
import com.pelnevo.ccfa.train.adapter.TrainCenterAdapter;
import com.pelnevo.ccfa.train.bean.TrainCenterListBean;
import com.pelnevo.ccfa.train.event.TrainDetailEvent;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 描述：证书
 */
public class FragmentCertificate extends TemplateFragment {
    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.train_title)
    TextView train_title;
    /**
     * Single list shared with every TrainCenterAdapter built here; it is never reassigned, only
     * cleared and refilled in place, so the adapter and this fragment always see the same
     * instance.
     */
    private List<TrainCenterListBean.DataListBean> dataList = new ArrayList<>();
    /**
     * Sent as themeTitle on every page request; it is the empty string whenever no search is
     * active.
     */
    private String searchKey = "";
    private TrainCenterAdapter trainCenterAdapter;
    /**
     * Holds the last parsed page response; each successful parse in getData overwrites it.
     */
    private TrainCenterListBean trainCenterListBean;
    /**
     * Passed to each TrainCenterAdapter as it is built.
     */
    private int width;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_certificate;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Integer division drops the remainder, so a display 1080 pixels wide gives 360, and one
        // 1081 pixels wide also gives 360.
        width = wm.getDefaultDisplay().getWidth() / 3;
        initSearchView();
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        // Re-enables load-more; setRefresh does the same before each fresh load.
        pullLoadMoreRecyclerView.setHasMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 with 10 items per page, so returning from a detail or
        // purchase screen reloads the first page, replacing the list once the response succeeds.
        pageIndex = 1;
        pageSize = 10;
        getData(0);
    }

    /**
     * Retitles the header, builds a new adapter around the emptied dataList and reloads page 1;
     * setRefresh clears the list again and shows the refresh indicator.
     */
    public void refreshData() {
        train_title.setText("证书");
        trainCenterAdapter = null;
        if (dataList != null && dataList.size() > 0) {
            dataList.removeAll(dataList);
        }
        trainCenterAdapter = new TrainCenterAdapter(activity, R.layout.item_train_center, dataList, width);
        pullLoadMoreRecyclerView.setAdapter(trainCenterAdapter);
        setRefresh();
        getData(0);
    }

    @Override
    protected void initData() {
        // Must run before initAction, which attaches its click listeners to this adapter instance.
        trainCenterAdapter = new TrainCenterAdapter(activity, R.layout.item_train_center, dataList, width);
        pullLoadMoreRecyclerView.setAdapter(trainCenterAdapter);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // setRefresh also resets pageIndex; mtype 0 makes a successful response replace
                // the list.
                pageIndex = 1;
                setRefresh();
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; a failed load steps pageIndex back, so
                // the next load-more asks for the same page again.
                pageIndex++;
                // mtype 1 appends the returned page to dataList instead of replacing it.
                getData(1);
            }
        });

        trainCenterAdapter.setItemOnClickListener(new TrainCenterAdapter.MyItemOnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the current list, for example a click that arrives
                // after the list was cleared for a refresh.
                if (dataList.size() > 0 && position < dataList.size()) {
                    TrainCenterListBean.DataListBean dataListBean = dataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("themeId", dataListBean.getThemeId());
                    Intent it = new Intent(activity, CertificateDetailActivity.class);
                    it.putExtras(bundle);
                    // TRAIN_APPLY is the request code here; onActivityResult compares the result
                    // code, not the request code, against TRAIN_APPLY when deciding to reload.
                    startActivityForResult(it, RequestCodeEvent.TRAIN_APPLY);
                }
            }
        });
        trainCenterAdapter.setOnBuyClickListener(new TrainCenterAdapter.OnBuyClickListener() {
            @Override
            public void onBuy(View view, int position, TrainCenterListBean.DataListBean trainBean) {
                // Items whose applyStatus is 3 open nothing; any other item goes to
                // BuyCourseActivity with buyType 1 and the item's id, name, cover and price.
                if (trainBean.getApplyStatus() != 3) {
                    Intent intent = new Intent(activity, BuyCourseActivity.class);
                    intent.putExtra("buyType", 1);
                    intent.putExtra("themeId", trainBean.getThemeId());
                    intent.putExtra("themeName", trainBean.getThemeName());
                    intent.putExtra("frontImg", trainBean.getCoverUrl());
                    intent.putExtra("price", trainBean.getPrice());
                    startActivity(intent);
                }
            }
        });
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Reacts only when StringUtil.isString returns false for the text, resetting to
                // the unfiltered first page; other typing waits for a submit.
                if (!StringUtil.isString(newText)) {
                    searchKey = "";
                    pageIndex = 1;
                    setRefresh();
                    getData(0);
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The submitted text becomes the themeTitle filter; setRefresh restarts at page 1
                // before the request goes out.
                searchKey = query;
                setRefresh();
                getData(0);
                // Returning true stops SearchView from running its own default submit handling.
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode",""+requestCode);
        Log.e("resultCode",""+resultCode);
        // The result extra is read only for RESULT_OK, and its text is tested with contains in the
        // order signIn, investigate, register, so a string containing both signIn and investigate
        // takes the sign path.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("result");

            if (result.contains("signIn")) {
                String[] results = result.split(",");
                // A result such as "signIn,12" signs with signId 12 and no traningSignId; a
                // non-numeric field or too few fields shows the sign_fail alert.
                try {
                    int signId = Integer.valueOf(results[1]);
                    // With more than three fields the id is read from index 3, so "signIn,12,x,34"
                    // gives traningSignId 34 and index 2 is skipped.
                    if (results.length > 3) {
                        int traningSignId = Integer.valueOf(results[3]);
                        sign(signId, traningSignId);
                    } else {
                        // -1 tells sign to leave traningSignId out of the request parameters.
                        sign(signId, -1);
                    }
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    DialogUtil.showAlert(getActivity(),R.string.sign_fail);
                }
                //signId： 签到表ID  traningSignId：交换登记表ID
            } else if (result.contains("investigate")) {
                String[] results = result.split(",");
                //查询交流讨论是否可以进入 classId 课程ID ，researchId： 交流讨论ID
                int classId;
                int researchId;
                // For "investigate,7,9", classId is 7 and researchId is 9; fewer or non-numeric
                // fields show the can_not_in_reseach alert.
                try {
                    classId = Integer.valueOf(results[1]);
                    researchId = Integer.valueOf(results[2]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    DialogUtil.showAlert(getActivity(),R.string.can_not_in_reseach);
                    // Returning here keeps IsInClass from running without both ids parsed.
                    return;
                }
                IsInClass(classId, researchId);
            } else if (result.contains("register")) {
            }
        } else if (resultCode == RequestCodeEvent.TRAIN_APPLY) {
            // This branch is chosen by the result code; getData(0) reloads with the current
            // pageIndex and without setRefresh, so the visible list stays until a successful
            // response replaces it.
            Log.e("APPLY_REQUESTCODE",""+RequestCodeEvent.TRAIN_APPLY);
            getData(0);
        }
    }
    /**
     * Asks whether discussion researchId in class classId may be opened, posting the request after
     * refreshTime on a Handler bound to the calling thread's looper.
     */
    private void IsInClass(final int classId, final int researchId) {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // 查询是否可以进入交流讨论classId 课程ID researchId 交流讨论ID
                Map<String,String> params = new HashMap<>();
                params.put("classId", classId + "");
                params.put("researchId", researchId + "");
                RequestVo reqeustVo = new RequestVo(activity, 1, RequestUrl.IsInClass,
                        params, new FerrisTaskListener() {

                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject data = new JSONObject(object.toString());
                            Log.e("@@@","data:"+object.toString() );

                            String msg = data.getString("msg");
                            int result = data.getInt("result");
                            // Only result 1 is read further; any other result, a missing field or
                            // a parse error shows can_not_in_reseach.
                            if (result == 1) {
                                int isInTrainClass = data
                                        .getInt("isInTrainClass");
                                if (isInTrainClass == 5 || isInTrainClass == 6) {
                                    //5：可以进入交流讨论做答状态 6：可以进入交流讨论查看结果
                                    Intent intent = new Intent();
                                    intent.putExtra("researchId", researchId);
                                    //传该交流讨论的title 在做答界面显示
                                    intent.putExtra("title", "");
                                    intent.putExtra("isAllowToSubmit", true);
                                    // 5 maps to paperState 0 and 6 to paperState 1; title is
                                    // always sent empty and isAllowToSubmit is always true.
                                    if (isInTrainClass == 5) {
                                        intent.putExtra("paperState", 0);
                                    } else if (isInTrainClass == 6) {
                                        intent.putExtra("paperState", 1);
                                    }
                                    //新的页面展示题目 传研究ID
                                    intent.setClass(FragmentCertificate.this.getContext(),SurveryExam.class);
                                    FragmentCertificate.this.startActivity(intent);
                                } else {
                                    DialogUtil.showAlert(getActivity(),R.string.can_not_in_reseach);
                                }
                            } else {
                                DialogUtil.showAlert(getActivity(),
                                        R.string.can_not_in_reseach);
                            }
                        } catch (Exception e) {
                            DialogUtil.showAlert(getActivity(),
                                    R.string.can_not_in_reseach);
                        }
                    }

                    @Override
                    public void postError() {
                        DialogUtil.showAlert(getActivity(),
                                R.string.can_not_in_reseach);
                    }
                });

                FerrisAsyncTask task = new FerrisAsyncTask(reqeustVo);
                task.startTask();
            }
        }, refreshTime);
    }
    /**
     * Posts a register request for classId after refreshTime and shows the server's msg, or
     * register_fail when the reply cannot be parsed or the request fails.
     */
    private void register(final int classId) {

        new Handler().postDelayed(new Runnable(){
            public void run() {
                Map<String,String> params = new HashMap<>();
                params.put("classId", classId + "");
                RequestVo reqeustVo = new RequestVo(activity, 1, RequestUrl.register,	params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject data = new JSONObject(object.toString());
                            String msg = data.getString("msg");
                            DialogUtil.showAlert(getActivity(),msg);
                        } catch (Exception e) {
                            DialogUtil.showAlert(getActivity(),R.string.register_fail);
                        }
                    }
                    @Override
                    public void postError() {
                        DialogUtil.showAlert(getActivity(),R.string.register_fail);
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(reqeustVo);
                task.startTask();
            }
        }, refreshTime);
    }

    /**
     * Sends the sign request after refreshTime; the classId parameter carries the signId parsed in
     * onActivityResult, and traningSignId is added only when it is not -1.
     */
    private void sign(final int classId, final int traningSignId) {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("classId", classId + "");
                if (traningSignId != -1) {
                    params.put("traningSignId", traningSignId + "");
                }

                RequestVo reqeustVo = new RequestVo(activity, 1,
                        RequestUrl.sign, params, new FerrisTaskListener() {

                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject data = new JSONObject(object.toString());

                            String msg = data.getString("msg");
                            // Any reply that parses is shown through its msg text, whatever its
                            // result; only bad JSON or a missing msg falls back to sign_fail.
                            DialogUtil.showAlert(getActivity(),msg);
                        } catch (Exception e) {
                            DialogUtil.showAlert(getActivity(),
                                    R.string.sign_fail);
                        }
                    }

                    @Override
                    public void postError() {
                        // Transport errors show a short toast, unlike the alert used for replies
                        // that cannot be read.
                        Toast.makeText(getActivity(), R.string.sign_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                FerrisAsyncTask task = new FerrisAsyncTask(reqeustVo);
                task.startTask();
            }
        }, refreshTime);
    }

    /**
     * 收到培训详情事件后刷新列表
     *
     * @param event 培训详情事件
     */
    @Subscribe
    public void onEventMainThread(TrainDetailEvent event) {
        // Any non-null TrainDetailEvent restarts paging and reloads the first page.
        if (event != null) {
            pageIndex = 1;
            setRefresh();
            getData(0);
        }
    }

    //获取数据
    private void getData(final int mtype) {
        // For example, a refresh followed by two load-mores requests pages 1, 2 and 3, and the
        // list then holds all three pages in order.
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("themeTitle", searchKey);
        RequestVo reqeustVo = new RequestVo(activity, 1, RequestUrl.themeCenterList,
                params, new FerrisTaskListener() {

            @Override
            public void updata(Object object) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TrainCenterListBean>() {
                    }.getType();
                    // Any exception here, including a null response object or a JSON shape that
                    // does not match, goes to the catch below and is treated like a failed load.
                    trainCenterListBean = gson.fromJson(object.toString(), type);
                    // When result is not 1 the list is left as it was and a load-more's pageIndex
                    // is stepped back, but the loading indicator is still stopped.
                    if (trainCenterListBean.getResult() == 1) {
                        if (mtype == 0) {
                            dataList.removeAll(dataList);
                        }
                        dataList.addAll(trainCenterListBean.getDataList());
                        trainCenterAdapter.setData(dataList);
                        trainCenterAdapter.notifyDataSetChanged();
                    } else if (mtype == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                } catch (Exception e) {
                    if (mtype == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void postError() {
                // Transport errors get the same rollback as a failed result, and the pageIndex > 1
                // check keeps it from dropping below 1.
                if (mtype == 1 && pageIndex > 1) {
                    pageIndex--;
                }
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(reqeustVo);
        task.startTask();
    }

    /**
     * Empties the shared list and notifies the adapter so the view is blank while refreshing;
     * trainCenterAdapter must already exist, and callers follow this with getData(0).
     */
    private void setRefresh() {
        dataList.removeAll(dataList);
        trainCenterAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    //初始化searchview
    private void initSearchView() {
        // Uses the appcompat SearchView's internal view ids to restyle its search icon, text size
        // and plate.
        ImageView mSearchButton = (ImageView) searchview.findViewById(R.id.search_button);
        mSearchButton.setImageResource(R.mipmap.icon_train_search);
        SearchView.SearchAutoComplete mSearchEditText = (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        // setTextSize(float) takes scaled pixels, so this sets 14sp.
        mSearchEditText.setTextSize(14);
        // Looked up through the fragment's findViewById, not through searchview.
        View mSearchPlate = findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        //true为激活  false为关闭搜索框右侧的提交按钮
        searchview.setSubmitButtonEnabled(true);
        //true为开始就激活searchview   否则需要点击一下图标,才是searchView被激活
        searchview.onActionViewExpanded();
        //让searchView不获取焦点
        searchview.setFocusable(false);
        // Clearing focus after expanding keeps the already-open field from taking focus and
        // raising the keyboard when the fragment appears.
        searchview.clearFocus();
    }
}
