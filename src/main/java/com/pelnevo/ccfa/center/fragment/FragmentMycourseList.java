/*
 * Shows one paged pull-to-refresh list of the user's courses. The learnState argument picks its
 * kind: 0 for micro-courses through MyCourseListAdapter, 1 for certificate courses through
 * MyCertificateCourseListAdapter. That value decides which adapter initData creates, which
 * endpoint and parameters getData uses, and which bean the response is parsed into. Results
 * replace the matching list on refresh and are appended on load-more. Taps open either
 * CourseDetailActivity or CertificateDetailActivity.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyCertificateCourseListAdapter;
import com.pelnevo.ccfa.center.adapter.MyCourseListAdapter;
import com.pelnevo.ccfa.center.bean.CertificateCourseListBean;
import com.pelnevo.ccfa.certificate.CertificateDetailActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程列表页面（微课 / 证书课程）
 */
public class FragmentMycourseList extends TemplateFragment {

    /**
     * FragmentMycourseList_ViewBinding assigns this field directly, so it must stay non-private.
     */
    @BindView(R.id.mycourse_listview)
    PullLoadMoreRecyclerView mycourseListview;
    MyCourseListAdapter myCourseListAdapter;
    /**
     * Only one of the two adapters is created, as learnState decides; the other stays null.
     */
    MyCertificateCourseListAdapter mCertificateadapter;
    int width;
    /**
     * Read from the arguments in initData; values other than 0 and 1 create no adapter.
     */
    int learnState;
    /**
     * Backing list for the micro-course adapter, which shares this instance; it is changed in
     * place.
     */
    List<CourseBean.DataList> dataList = new ArrayList<>();
    /**
     * Backing list for the certificate adapter, which also shares this instance.
     */
    List<CertificateCourseListBean.DataList> certificateList = new ArrayList<>();
    /**
     * Page counter used in the requests: reset to 1 on refresh, raised by onLoadMore, lowered in
     * postError.
     */
    private int pageIndex = 1;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_mycourse_list;
    }


    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(mycourseListview);
        mycourseListview.setPullLoadMoreCompleted();
        mycourseListview.setRefreshing(true);
        // The first page is requested here. onResume does not reload, so this list is fetched once
        // when the view is created, not on every return.
        getData(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // A third of the screen width in pixels, for example 1080 / 3 = 360.
        width = wm.getDefaultDisplay().getWidth() / 3;
        // Relies on arguments being set, as FragmentMycourse does; Bundle.getInt returns 0 when
        // the key is missing, which selects the micro-course list.
        learnState = getArguments().getInt("learnState");

        switch (learnState) {
            case 0:
                // Both adapters use the item_mycourse layout and receive the current device time
                // in milliseconds.
                myCourseListAdapter = new MyCourseListAdapter(activity, R.layout.item_mycourse, dataList, width, new Date().getTime(), learnState);
                mycourseListview.setAdapter(myCourseListAdapter);
                break;
            case 1:
                mCertificateadapter = new MyCertificateCourseListAdapter(activity, R.layout.item_mycourse, certificateList, width, new Date().getTime(), learnState);
                mycourseListview.setAdapter(mCertificateadapter);
                break;
        }
        mycourseListview.setHasMore(true);
    }

    @Override
    protected void initAction() {
        mycourseListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh: page 1 and mode 0, so the matching list is cleared before the new page
                // is added.
                pageIndex = 1;
                mycourseListview.setRefreshing(true);
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request; postError lowers it again if the
                // request fails.
                pageIndex++;
                getData(1);
            }
        });

        /** 普通风格需要条转的内容点击事件 */
        if (myCourseListAdapter != null) {
            myCourseListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (dataList.size() > 0 && position < dataList.size()) {
                        Intent intent = new Intent();
                        intent.putExtra("courseId", String.valueOf(dataList.get(position).getCourseId()));
                        intent.putExtra("position", position);
                        intent.putExtra("saveData", true);
                        intent.setClass(activity, CourseDetailActivity.class);
                        // Started from the fragment with request code 1, so the result comes back
                        // to this fragment; the extras carry the course id as a String, the
                        // position and saveData = true.
                        FragmentMycourseList.this.startActivityForResult(intent, 1);
                    }
                }
            });
        }
        /** 证书风格需要条转的内容点击事件 */
        if (mCertificateadapter != null) {
            mCertificateadapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The same bounds guard as the micro-course branch, checked against
                    // certificateList.
                    if (certificateList.size() > 0 && position < certificateList.size()) {
                        // The certificate detail screen receives only the item's themeId, in a
                        // Bundle under "themeId".
                        int themeId = certificateList.get(position).getThemeId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("themeId", themeId);
                        Intent it = new Intent(activity, CertificateDetailActivity.class);
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                }
            });
        }

    }

    /**
     * Get the data from server
     *
     * @param mtype to distinguish between load data and pull refresh
     */
    private void getData(final int mtype) {
        // Requests one page after the inherited refreshTime delay. mtype 0 replaces the current
        // list and mtype 1 appends to it. Which list and endpoint are used follows learnState.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                String url = "";
                // 微课和证书课程的接口不同，需要不同的配置
                if (learnState == 0) {
                    // The micro-course endpoint takes the page number under "page".
                    url = RequestUrl.coursemyCourselist;
                    params.put("page", String.valueOf(pageIndex));
                } else if (learnState == 1) {
                    // The certificate endpoint takes "pageIndex" and a fixed themeStatus of "0".
                    url = RequestUrl.myThemeList;
                    params.put("themeStatus", "0");
                    params.put("pageIndex", String.valueOf(pageIndex));
                }
                // pageSize is inherited and is sent to both endpoints.
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity,
                        1, url, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        // Stops the refresh spinner as soon as a response arrives, before parsing.
                        mycourseListview.setRefreshing(false);

                        switch (learnState) {
                            case 0:
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<CourseBean>() {
                                    }.getType();
                                    CourseBean courseBean = gson.fromJson(object.toString(), type);

                                    // Data is changed only when result is 1; other results and
                                    // parse errors are only logged, or ignored.
                                    if (courseBean.getResult() == 1) {
                                        if (mtype == 0) {
                                            // removeAll with the list itself empties it in place,
                                            // so the adapter keeps the same instance.
                                            dataList.removeAll(dataList);
                                        }
                                        dataList.addAll(courseBean.getResultData());
                                        myCourseListAdapter.notifyDataSetChanged();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<CertificateCourseListBean>() {
                                    }.getType();
                                    CertificateCourseListBean certificateListBean = gson.fromJson(object.toString(), type);
                                    if (certificateListBean.getResult() == 1) {
                                        if (mtype == 0) {
                                            // Same in-place clear, for the certificate list.
                                            certificateList.removeAll(certificateList);
                                        }
                                        certificateList.addAll(certificateListBean.getDataList());
                                        mCertificateadapter.notifyDataSetChanged();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                        // Finishes the pull or load indicator whatever the branch or parse
                        // outcome.
                        mycourseListview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // The rollback applies to either mode. For example, a failed load-more
                        // from page 2 returns to 1, and a failed refresh at page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mycourseListview.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask uploadTask = new FerrisAsyncTask(requestVo);
                uploadTask.startTask();
            }
        }, refreshTime);
    }

}
