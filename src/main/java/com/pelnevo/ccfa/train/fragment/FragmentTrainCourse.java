/*
 * Shows the courses of one training as a paged list with pull-to-refresh and load-more, and opens
 * a course's detail screen on tap. initData reads the training id from the arguments, builds the
 * adapter around dataList and requests the first page, while initAction wires the refresh and
 * load-more gestures and the item clicks. Every load goes through getData, which sends trainingId,
 * pageIndex and pageSize after a delay, parses the JSON reply with parseData and then replaces or
 * extends dataList before redrawing. pageIndex is moved forward before a load-more and stepped
 * back when it fails, so it tracks the last page that actually arrived.
 */
package com.pelnevo.ccfa.train.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.example.libray.Utils.Utils;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainCourseAdapter;
import com.pelnevo.ccfa.train.bean.TrainCourseBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTrainCourse extends TemplateFragment {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * The same list object is handed to the adapter and is only ever changed in place with clear,
     * removeAll and addAll, never reassigned.
     */
    private List<TrainCourseBean.TrainClassBean> dataList = new ArrayList<>();
    private TrainCourseAdapter trainCourseAdapter;

    private int trainingId;
    /**
     * A third of the default display width in pixels, passed to the adapter; on a 1080-pixel-wide
     * screen this is 360.
     */
    private int width;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        // Load-more starts disabled, and setRefresh is the only place in this class that enables
        // it again, so paging becomes available after the first pull-to-refresh.
        pullLoadMoreRecyclerView.setHasMore(false);//首次初始化
    }

    @Override
    protected void initData() {
        // The arguments must exist and carry an int under "trainingId"; with no arguments this
        // line throws, and a missing key yields 0.
        trainingId = getArguments().getInt("trainingId");

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() /3;
        // The device time is only the starting value; after each successful load the adapter gets
        // the server's time from the reply instead.
        trainCourseAdapter = new TrainCourseAdapter(activity,R.layout.item_course, dataList,new Date().getTime(),width);
        pullLoadMoreRecyclerView.setAdapter(trainCourseAdapter);
        // mtype 0 is the first load, 1 a pull-to-refresh and 2 a load-more; 0 and 1 replace the
        // list while 2 appends to it.
        getData(0);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and stepped back if it fails: 3 becomes
                // 4, falls back to 3 on failure, and the next load-more asks for page 4 again.
                pageIndex++;
                getData(2);
            }
        });
        trainCourseAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks whose position lies outside the current list are ignored.
                if (dataList.size() > 0 && position < dataList.size()) {
                    // Deletion is checked before status, so a deleted course with status 0 shows
                    // the deletion message; only a course that is neither deleted nor of status 0
                    // opens the detail screen.
                    if (dataList.get(position).isDeleted()) {
                        Utils.MyToast(getActivity().getResources().getString(R.string.course_delete));
                    } else if (dataList.get(position).getStatus() == 0) {
                        Utils.MyToast(getActivity().getResources().getString(R.string.course_status));
                    } else {
                        Intent intent = new Intent();
                        // The detail screen receives the course id as a string, not an int,
                        // together with mode 1.
                        intent.putExtra("courseId", "" + dataList.get(position).getCourseId());
                        intent.putExtra("mode",1);
                        intent.setClass(getActivity(), CourseDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * Empties the list and redraws it, resets maxPage to 0 and the page to 1, and re-enables
     * load-more while showing the refresh spinner; onRefresh calls this before requesting page 1.
     */
    public void setRefresh(){
        if(dataList!=null){
            dataList.clear();
            trainCourseAdapter.notifyDataSetChanged();
        }
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    public void getData(final int mtype) {
        // The request is posted to a Handler on the calling thread's looper after refreshTime
        // milliseconds; the parameters are read when the Runnable runs, so they use pageIndex as
        // it is then, not when getData was called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                Log.e("@@@","培训课程trainingId："+trainingId);
                Log.e("@@@","培训课程pageIndex："+pageIndex);
                Log.e("@@@","培训课程pageSize："+pageSize);
                params.put("trainingId",String.valueOf(trainingId));
                params.put("pageIndex",String.valueOf(pageIndex));
                params.put("pageSize",String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.traininghomeCourselist, params,
                        new FerrisTaskListener() {
                            @Override
                            public void updata(Object object) {
                                try {
                                    //解析数据
                                    Log.e("@@@","培训课程："+object.toString());
                                    TrainCourseBean trainCourseBean = parseData(object.toString());
                                    // A page counts as loaded only when parseData set a list and
                                    // result is 1; parseData leaves the list unset for an empty
                                    // array, so an empty page also falls into the else branch.
                                    if (trainCourseBean.getDataList() != null && trainCourseBean.getResult() == 1) {
                                        if (mtype==0||mtype == 1) {
                                            // Removing the list from itself empties it, so the
                                            // first load and a refresh replace the old items with
                                            // the new page.
                                            dataList.removeAll(dataList);
                                            dataList.addAll(trainCourseBean.getDataList());
                                        } else {
                                            dataList.addAll(trainCourseBean.getDataList());
                                        }
                                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                        // The server's time from the reply replaces the adapter's
                                        // time on every successful load.
                                        trainCourseAdapter.setTime(trainCourseBean.getTime());
                                        trainCourseAdapter.notifyDataSetChanged();
                                    } else {
                                        // Only a load-more rolls the page back here, so a later
                                        // load-more retries the same page.
                                        if (mtype == 2 && pageIndex > 1) {
                                            pageIndex--;
                                        }
                                        pullLoadMoreRecyclerView.setRefreshing(false);
                                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                    }
                                } catch (IllegalStateException e) {
                                    // Unlike the branch above, this rollback happens for any mtype
                                    // once pageIndex is above 1.
                                    if (pageIndex > 1) {
                                        pageIndex--;
                                    }
                                    pullLoadMoreRecyclerView.setRefreshing(false);
                                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                }
                            }

                            @Override
                            public void postError() {
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                pullLoadMoreRecyclerView.setRefreshing(false);
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }
                        });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Exposes the bound list view to code outside this fragment.
     */
    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }
    /**
     * 课程
     */
    private TrainCourseBean parseData(String data) {
        // time, result and the list are set only when result is 1; any parse error is swallowed
        // and whatever was set before it is returned.
        TrainCourseBean trainCourseBean = new TrainCourseBean();
        try {
            JSONObject json = new JSONObject(data);
            int result = json.getInt("result");
            if (result == 1) {
                long time = json.getLong("time");
                trainCourseBean.setTime(time);
                trainCourseBean.setResult(result);
                JSONArray array = json.getJSONArray("dataList");
                if (array != null && array.length() > 0) {
                    // The list is attached only after every item has parsed, so one item missing a
                    // field throws out of the loop and the whole page is returned without a list.
                    List<TrainCourseBean.TrainClassBean> trainClassBeans = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        TrainCourseBean.TrainClassBean trainClassBean = new TrainCourseBean.TrainClassBean();
                        trainClassBean.setCourseId(object.getInt("courseId"));
                        trainClassBean.setCourseCommentScore(object.getDouble("courseCommentScore"));
                        trainClassBean.setCourseName(object.getString("courseName"));
                        trainClassBean.setCreateTime(object.getLong("createTime"));
                        trainClassBean.setFrontImg(object.getString("frontImg"));
                        trainClassBean.setLastTime(object.getLong("lastTime"));
                        trainClassBean.setLearnUserCount(object.getInt("learnUserCount"));
                        trainClassBean.setOutline(object.getString("outline"));
                        trainClassBean.setStatus(object.getInt("status"));
                        trainClassBean.setIsDeleted(object.getBoolean("isDeleted"));
                        trainClassBeans.add(trainClassBean);
                    }
                    trainCourseBean.setDataList(trainClassBeans);
                }
            }
        } catch (Exception e) {

        }
        return trainCourseBean;
    }
}
