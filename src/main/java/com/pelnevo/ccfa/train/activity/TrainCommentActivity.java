/*
 * Shows a paged list of comments for one training, fetched from the server and parsed with Gson
 * into TrainCommentBean. initData reads the training id and user id, attaches the adapter and
 * loads the first page. Pull-to-refresh clears the list and reloads it, and load-more appends the
 * next page. The page counter pageIndex is shared by the listeners and getData, whose callbacks
 * roll it back when a page comes back empty or the request fails. Tapping an item opens
 * TrainWriteActivity in mode 1, tapping the header opens it in mode 0, and any return from it
 * reloads from page one.
 */
package com.pelnevo.ccfa.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainCommentAdapter;
import com.pelnevo.ccfa.train.bean.TrainCommentBean;
import com.pelnevo.ccfa.train.bean.TrainCommentSubBean;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部回答
 */

public class TrainCommentActivity extends TemplateActivity {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.ly_top)
    LinearLayout lyTop;
    @BindView(R.id.item_face)
    CircularImageView itemFace;

    /**
     * Read from the launching intent's "trainingId" extra, 0 when absent; it is sent with every
     * list request and passed on to TrainWriteActivity.
     */
    private int trainingId;
    /**
     * Passed to the adapter and then refilled in place, so clearing it with removeAll empties what
     * the adapter shows.
     */
    private List<TrainCommentSubBean> dataList = new ArrayList<>();
    private TrainCommentAdapter trainCommentAdapter;
    private String uid;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_comment;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.train_bottom_hdjl);
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        // Defaults to "1" when no uid is stored; the value must be numeric, because
        // Integer.valueOf below throws NumberFormatException otherwise.
        uid = PreferenceUtils.getPrefString(this, "uid", "1");
        trainingId = getIntent().getIntExtra("trainingId", 0);

        trainCommentAdapter = new TrainCommentAdapter(activity, dataList,
                new Date().getTime(), Integer.valueOf(uid), 0);
        pullLoadMoreRecyclerView.setAdapter(trainCommentAdapter);

        // Type 0 marks the first load: like a refresh it replaces the list contents, but it skips
        // setRefresh's clearing and spinner.
        getData(0);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // setRefresh also resets pageIndex to 1 before the request is queued.
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; getData's callbacks undo this when the
                // page is empty or the request fails.
                pageIndex++;
                getData(2);
            }
        });

        //每一项点击事件
        trainCommentAdapter.setOnItemClickListener(new TrainCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips the click when the list is empty, as it is right after setRefresh clears
                // it.
                if (dataList != null && dataList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("commentId", dataList.get(position).getCommentId());
                    bundle.putInt("trainingId", trainingId);
                    // Mode 1 carries the tapped comment's id; the header click below sends mode 0
                    // and no commentId.
                    bundle.putInt("mode", 1);
                    Intent intent = new Intent(activity, TrainWriteActivity.class);
                    intent.putExtras(bundle);
                    // Both clicks use the same request code, so onActivityResult reloads the list
                    // after either kind of write.
                    startActivityForResult(intent, RequestCodeEvent.TRAIN_WRITE);
                }
            }
        });

        //总的点击事件，跳转到写评论页面
        lyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("trainingId", trainingId);
                bundle.putInt("mode", 0);
                Intent intent = new Intent(activity, TrainWriteActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, RequestCodeEvent.TRAIN_WRITE);
            }
        });
    }

    /**
     * Empties the shared list and redraws it before the reload so old rows do not linger, then
     * re-enables load-more and shows the spinner. setPullLoadMoreCompleted in getData's callbacks
     * ends the spinner.
     */
    private void setRefresh() {
        dataList.removeAll(dataList);
        trainCommentAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    /**
     * An mtype of 0 or 1 replaces the list with the returned page, and 2 appends to it. The
     * request is posted after refreshTime milliseconds on a Handler tied to the calling thread's
     * looper.
     */
    private void getData(final int mtype) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingId", String.valueOf(trainingId));
                // pageIndex is read when the delayed runnable runs, not when getData is called.
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingcommentlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TrainCommentBean>() {}.getType();
                        TrainCommentBean trainCommentBean = gson.fromJson(object.toString(), type);
                        // For example, a refresh that returns 5 comments leaves exactly those 5,
                        // and a null dataList leaves the list empty.
                        if (mtype == 1 || mtype == 0) {
                            dataList.removeAll(dataList);
                            if (trainCommentBean.getDataList() != null) {
                                dataList.addAll(trainCommentBean.getDataList());
                            }
                        } else {
                            if (trainCommentBean.getDataList() != null && trainCommentBean.getDataList().size() > 0) {
                                dataList.addAll(trainCommentBean.getDataList());
                            } else {
                                // An empty page means there is no more data. If load-more moves
                                // from page 2 to 3 and gets nothing back, pageIndex returns to 2,
                                // so the next load-more asks for page 3 again.
                                pageIndex--;
                            }
                        }
                        // Hands the same list back to the adapter and redraws it;
                        // setPullLoadMoreCompleted then stops the refresh or load-more indicator.
                        trainCommentAdapter.updateComment(dataList);
                        trainCommentAdapter.notifyDataSetChanged();
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // Undoes a load-more increment but never goes below 1, so a failed refresh
                        // retries page 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode is, so even a cancelled write refreshes the list from
        // page one.
        if (requestCode == RequestCodeEvent.TRAIN_WRITE) {//写评论或者回复
            pageIndex = 1;
            setRefresh();
            getData(1);
        }
    }
}
