/*
 * Shows a paged list of exercises for the training id in the fragment arguments, and opens the
 * exam screen for a tapped row. initData builds the adapter over mDataList and asks for the first
 * page. The pull listener either resets paging and fetches page one again, or raises pageIndex and
 * fetches the next page. getData sends each request after refreshTime, parses the reply with Gson,
 * and replaces or appends rows in mDataList. When a load-more brings nothing, it steps pageIndex
 * back. A bottom popup that dims the window is built once and reused.
 */
package com.pelnevo.ccfa.train.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainExerciseAdapter;
import com.pelnevo.ccfa.train.bean.TrainExerciseBean;
import com.pelnevo.mlearning.app.course.activity.CourseExam;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class TrainExerciseFragment extends TemplateFragment {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private TrainExerciseAdapter mTrainExerciseAdapter;
    /**
     * Rows on screen; getData and setRefresh change this list in place and then notify the
     * adapter.
     */
    private List<TrainExerciseBean.DataListBean> mDataList = new ArrayList<>();
    private PopupWindow popupWindow;
    private int mTrainingId; // 培训id

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_exercise;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(mPullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        // Bundle.getInt gives 0 when the key is absent, and that 0 is then sent as trainingId in
        // every request.
        mTrainingId = getArguments().getInt("trainingId");
        mTrainExerciseAdapter = new TrainExerciseAdapter(getActivity(), R.layout.item_train_zxks, mDataList);
        mPullLoadMoreRecyclerView.setAdapter(mTrainExerciseAdapter);
        // Type 0 marks the first load, which replaces the rows just as a refresh does.
        getData(0);
    }

    @Override
    protected void initAction() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Paging restarts at page one; setRefresh also empties the rows and shows the
                // spinner before getData(1) fetches again.
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request and lowered again on an empty or failed
                // reply. For example, from page 2 a load-more asks for page 3; on an empty reply
                // pageIndex returns to 2, so the next pull asks for page 3 again.
                pageIndex++;
                getData(2);
            }
        });
        // This uses the adapter made in initData, so initData must have run before initAction or
        // this call meets a null adapter.
        mTrainExerciseAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both checks keep a click that arrives while the list is being cleared or
                // reloaded from reading past its end.
                if (mDataList.size() > 0) {
                    if (position < mDataList.size()) {
                        TrainExerciseBean.DataListBean dataListBean = mDataList.get(position);
                        intoCourseExercise(dataListBean);
                    }
                }
            }
        });
    }

    //点击事件的响应弹框
    protected void openPopupwin(View view, final int position) {
        // The popup and its listeners are built only on the first call; later calls show the same
        // window again.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.dialog_train_test, null, true);
            TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            Button btn_test = (Button) menuView.findViewById(R.id.btn_test);
            btn_test.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindow(menuView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, true);

            // A background drawable is set so that touches outside the popup reach it and can
            // close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // An outside touch restores full brightness before dismissing, and the dismiss
                    // listener restores it too, so every way of closing undoes the dimming.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        backgroundAlpha(1f);
                        popupWindow.dismiss();
                    }
                    return false;
                    //这里如果返回true的话，touch事件将被拦截
                    //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        // Shown full width at the bottom of the window holding view; the window is then dimmed to
        // half until the popup is dismissed.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.update();
        backgroundAlpha(0.5f);
    }

    public void backgroundAlpha(float bgAlpha)
    {
        // Sets the alpha of the whole activity window, from 1 for opaque to 0.5 for half
        // see-through. The attributes are written back with setAttributes so the window takes the
        // new value.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 进入考试界面
     *
     * @param dataListBean
     */
    private void intoCourseExercise(TrainExerciseBean.DataListBean dataListBean) {

        Intent startCourse = new Intent(getActivity(), CourseExam.class);
        // testId is sent as a string built from the bean value. isTrainExercise is an int 1, not a
        // boolean, so the exam screen has to read it as an int.
        startCourse.putExtra("testId", dataListBean.getTestId() + "");
        startCourse.putExtra("title", dataListBean.getTestTitle());
        startCourse.putExtra("isAllowToSubmit", true);
        startCourse.putExtra("isTrainExercise", 1);
        startActivity(startCourse);
    }

    public void setRefresh() {
        // Empties the rows and redraws before the request, resets paging to page 1 with maxPage 0,
        // turns load-more back on, and shows the spinner until getData's reply stops it.
        if (mDataList != null)
            mDataList.clear();
        mTrainExerciseAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        mPullLoadMoreRecyclerView.setHasMore(true);
        mPullLoadMoreRecyclerView.setRefreshing(true);
    }

    /**
     * mtype says how a reply is merged: 0 (first load) and 1 (refresh) replace all rows, and 2
     * (load-more) appends. The request is posted on a Handler of the calling thread after
     * refreshTime, so pageIndex is read when it runs, not when getData is called.
     */
    public void getData(final int mtype) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("trainingId", String.valueOf(mTrainingId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));// 请求条数
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingtestlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        // The spinner is stopped first, so it goes away whatever the reply holds,
                        // even one that fails to parse.
                        mPullLoadMoreRecyclerView.setRefreshing(false);
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<TrainExerciseBean>() {
                            }.getType();
                            // A malformed body or a null reply object throws here and lands in the
                            // catch, which handles it like an unsuccessful reply.
                            TrainExerciseBean trainExerciseBean = gson.fromJson(object.toString(), type);
                            // Only result == 1 with a non-null list changes the list; any other
                            // reply steps a load-more's pageIndex back and completes the load.
                            if (trainExerciseBean.getResult() == 1 && trainExerciseBean.getDataList() != null) {
                                if (mtype == 0 || mtype == 1) {
                                    // removeAll with the list itself empties it, the same as
                                    // clear, before the new page is added.
                                    mDataList.removeAll(mDataList);
                                    mDataList.addAll(trainExerciseBean.getDataList());
                                } else {
                                    // An empty load-more page leaves the rows as they are and
                                    // steps pageIndex back, so the same page is asked for next
                                    // time.
                                    if (trainExerciseBean.getDataList().size() > 0)
                                        mDataList.addAll(trainExerciseBean.getDataList());
                                    else
                                        pageIndex--;
                                }
                                mTrainExerciseAdapter.notifyDataSetChanged();
                                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            } else {
                                if (mtype == 2 && pageIndex > 1) pageIndex--;
                                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }
                        } catch (Exception e) {
                            // This is the same rollback as for an unsuccessful reply: only a
                            // load-more past page 1 gives its page number back.
                            if (mtype == 2 && pageIndex > 1) pageIndex--;
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    public void postError() {
                        // On a request error pageIndex is stepped back whenever it is above 1,
                        // whatever mtype was; after a refresh it is already 1, so only a load-more
                        // is changed.
                        if (pageIndex > 1) pageIndex--;
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }
}
