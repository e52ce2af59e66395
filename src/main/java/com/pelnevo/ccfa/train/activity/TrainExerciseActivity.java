/*
 * Lists the exercise tests of one training in a pull-to-refresh, load-more list and lets the user
 * start one as a CourseExam. getData posts a delayed request for the current page. Its callback
 * replaces the list on the first load (mtype 0) and on refresh (mtype 1), and appends on load more
 * (mtype 2), stepping pageIndex back when that page fails or comes back empty. Tapping an item
 * opens a bottom popup that dims the window; its test button starts the exam for the tapped item.
 * dataList is shared with the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.pelnevo.ccfa.train.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainExerciseAdapter;
import com.pelnevo.ccfa.train.bean.TrainExerciseBean;
import com.pelnevo.mlearning.app.course.activity.CourseExam;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainExerciseActivity extends TemplateActivity {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    private int trainingId;
    /**
     * Handed to the adapter by reference, so it is changed in place and never replaced.
     */
    private List<TrainExerciseBean.DataListBean> dataList = new ArrayList<>();
    private TrainExerciseAdapter trainExerciseAdapter;
    private PopupWindow popupWindow;
    // item the popup currently refers to; the popup itself is created only once
    private int selectedPosition;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_test;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.train_bottom_lx);
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        // getInt gives 0 when the extra is missing; the id is sent with every page request.
        trainingId = getIntent().getExtras().getInt("trainingId");

        trainExerciseAdapter = new TrainExerciseAdapter(activity, R.layout.item_train_zxks, dataList);
        pullLoadMoreRecyclerView.setAdapter(trainExerciseAdapter);
        // mtype 0 marks the first load, which replaces dataList the same way a refresh does.
        getData(0);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // pageIndex, pageSize, maxPage and refreshTime are not declared here and come from
                // TemplateActivity; a refresh always restarts from page 1.
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request goes out; the callbacks undo the step when the
                // page fails or comes back empty.
                pageIndex++;
                getData(2);
            }
        });

        // Relies on initData having created trainExerciseAdapter before this runs.
        trainExerciseAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // tv_bottom is only the parent view the popup is shown against.
                openPopupwin(findViewById(R.id.tv_bottom), position);
            }
        });
    }

    /**
     * popupwin
     *
     * @param view parent布局
     */
    protected void openPopupwin(View view, final int position) {
        // Set on every call, outside the build-once block, because the test button's listener is
        // created only once and reads this field when clicked.
        selectedPosition = position;
        if (popupWindow == null) {
            LayoutInflater inflaterDl = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup menuView = (ViewGroup) inflaterDl.inflate(R.layout.dialog_train_test, null, true);

            TextView tvCancel = (TextView) menuView.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            Button btnTest = (Button) menuView.findViewById(R.id.btn_test);
            btnTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The list may have been refreshed or shortened since the popup opened, so the
                    // stored position is checked against the current size.
                    if (dataList.size() > 0 && selectedPosition < dataList.size()) {
                        TrainExerciseBean.DataListBean dataListBean = dataList.get(selectedPosition);
                        intoCourseExercise(dataListBean);
                    }
                }
            });
            // The last argument makes the popup focusable; its width fills the parent and its
            // height wraps its content.
            popupWindow = new PopupWindow(menuView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the popup handle the touch as usual; only a touch
                    // outside it dismisses it.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        backgroundAlpha(1f);
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The cancel, test and outside paths all dismiss the popup, so each ends here
                    // and undoes the 0.5 dimming applied when it was shown.
                    backgroundAlpha(1f);
                }
            });
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.update();
        // Dims the whole activity window behind the popup until onDismiss restores it.
        backgroundAlpha(0.5f);
    }

    /**
     * 考试id训练
     */
    private void intoCourseExercise(TrainExerciseBean.DataListBean dataListBean) {
        Intent intent = new Intent(this, CourseExam.class);
        // The test id is sent as a String, so 42 becomes "42".
        intent.putExtra("testId", "" + dataListBean.getTestId());
        intent.putExtra("title", dataListBean.getTestTitle());
        startActivity(intent);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 清空刷新标记
     */
    private void setRefresh() {
        // removeAll with the list itself empties it. The adapter is told at once so no stale rows
        // stay on screen while the refresh request waits.
        dataList.removeAll(dataList);
        trainExerciseAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        // Shows the refresh indicator; updata turns it off when the reply arrives.
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    /**
     * mtype selects how the reply is merged: 0 for the first load, 1 for refresh, 2 for load more.
     * The request is posted after refreshTime on a Handler of the calling thread, so pageIndex is
     * read when the delayed task runs, not when getData is called.
     */
    private void getData(final int mtype) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingId", String.valueOf(trainingId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1,
                        RequestUrl.trainingtestlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        pullLoadMoreRecyclerView.setRefreshing(false);
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<TrainExerciseBean>() {
                        }.getType();
                        // Gson parses the reply's text into a TrainExerciseBean carrying the
                        // result code and the page's list.
                        TrainExerciseBean trainExerciseBean = gson.fromJson(object.toString(), type);
                        // With any result other than 1, or a null list, the data stay as they were;
                        // a load more steps the page back and loading is marked complete.
                        if (trainExerciseBean.getResult() == 1) {
                            if (trainExerciseBean.getDataList() != null) {
                                if (mtype == 0 || mtype == 1) {
                                    dataList.removeAll(dataList);
                                    dataList.addAll(trainExerciseBean.getDataList());
                                } else {
                                    // An empty load-more page undoes the increment from
                                    // onLoadMore, so pageIndex 3 drops back to 2 and the next load
                                    // more asks for page 3 again.
                                    if (trainExerciseBean.getDataList().size() > 0)
                                        dataList.addAll(trainExerciseBean.getDataList());
                                    else pageIndex--;
                                }
                                trainExerciseAdapter.notifyDataSetChanged();
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                // Returning here skips the fallback below, which covers a result
                                // other than 1 or a null list.
                                return;
                            }
                        }
                        // Only a load more steps back here, and never below page 1.
                        if (mtype == 2 && pageIndex > 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // On a failed request pageIndex steps back for any mtype, as long as it is
                        // above 1.
                        if (pageIndex > 1) pageIndex--;
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    @Override
    public void finish() {
        // Logs each finish at error level before the normal finish.
        Log.e("finish", "finish");
        super.finish();
    }
}
