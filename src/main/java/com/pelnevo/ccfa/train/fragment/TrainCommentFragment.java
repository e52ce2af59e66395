/*
 * Shows a training's comment list with pull-to-refresh and load-more, plus a header with the
 * user's photo that opens the comment writer. initData reads the training id, manager flag and
 * stored user id, creates the adapter over dataList and loads the first page. initAction then
 * wires refresh, paging and clicks, so it needs the adapter that initData created. getData sends
 * the paging request after a delay and merges the response into dataList according to its mode.
 * Returning from the writer triggers a full refresh; pageIndex, pageSize, maxPage and refreshTime
 * are inherited paging fields.
 */
package com.pelnevo.ccfa.train.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.activity.TrainWriteActivity;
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

public class TrainCommentFragment extends TemplateFragment {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    @BindView(R.id.item_face)
    CircularImageView itemFace;
    @BindView(R.id.ly_top)
    LinearLayout lyTop;

    /**
     * Shared with the adapter and the click handler; setRefresh and getData change it in place and
     * then notify the adapter.
     */
    private List<TrainCommentSubBean> dataList = new ArrayList<>();
    private TrainCommentAdapter trainCommentAdapter;
    /**
     * The stored user id, "1" by default; initData parses it with Integer.valueOf, so a
     * non-numeric stored value throws NumberFormatException there.
     */
    private String uid;
    private int isManager;
    private int mTrainId;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_comment;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        mTrainId = getArguments().getInt("trainingId");
        isManager = getArguments().getInt("isManager");
        uid = PreferenceUtils.getPrefString(getActivity(), "uid", "1");
        // The adapter starts with the device time in milliseconds, which each response later
        // replaces with the server time.
        trainCommentAdapter = new TrainCommentAdapter(getActivity(), dataList, new Date().getTime(),
                Integer.valueOf(uid), isManager);
        pullLoadMoreRecyclerView.setAdapter(trainCommentAdapter);

        String headurl = PreferenceUtils.getPrefString(activity, "photo_url", "");
        // Loads MyConfig.photoUrl joined with the stored path; Glide shows the user_moren
        // placeholder until the bitmap arrives.
        Glide.with(activity)
                .load(MyConfig.photoUrl + "/" + headurl)
                .asBitmap()
                .placeholder(R.mipmap.user_moren)
                .centerCrop()
                .into(itemFace);

        // Mode 0 replaces the list and uses pageIndex as it currently stands.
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
                // pageIndex is advanced before the request; getData rolls it back on an empty page
                // or an error.
                pageIndex++;
                getData(2);
            }
        });

        trainCommentAdapter.setOnItemClickListener(new TrainCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes dataList directly, so the adapter must show this same list in
                // the same order.
                if (dataList != null && dataList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("commentId", dataList.get(position).getCommentId());
                    bundle.putInt("trainingId", mTrainId);
                    // Mode 1 is sent with a commentId from a clicked row; the header sends mode 0
                    // without one.
                    bundle.putInt("mode", 1);
                    Intent intent = new Intent(activity, TrainWriteActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RequestCodeEvent.TRAIN_WRITE);
                }
            }
        });


        lyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("trainingId", mTrainId);
                bundle.putInt("mode", 0);
                Intent intent = new Intent(activity, TrainWriteActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, RequestCodeEvent.TRAIN_WRITE);
            }
        });

    }

    /**
     * Empties dataList in place, resets paging, re-enables load-more and shows the refresh
     * spinner; every caller then calls getData(1).
     */
    public void setRefresh() {
        dataList.removeAll(dataList);
        trainCommentAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    // mtype: 0 initial load, 1 refresh, otherwise load the next page
    public void getData(final int mtype) {
        // The request runs refreshTime ms later, and pageIndex is read when the runnable runs, not
        // when getData is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingId", String.valueOf(mTrainId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingcommentlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<TrainCommentBean>() {
                            }.getType();
                            TrainCommentBean trainCommentBean = gson.fromJson(object.toString(), type);
                            // Initial load and refresh replace the list; a null dataList here
                            // throws and is caught, which ends the loading state.
                            if (mtype == 1 || mtype == 0) {
                                dataList.removeAll(dataList);
                                dataList.addAll(trainCommentBean.getDataList());
                            } else {
                                if (trainCommentBean.getDataList() != null && trainCommentBean.getDataList().size() > 0) {
                                    dataList.addAll(trainCommentBean.getDataList());
                                } else {
                                    // An empty further page undoes the increment from onLoadMore,
                                    // so the next load-more asks for the same page again.
                                    pageIndex--;
                                }
                            }
                            // The server time from the response replaces the adapter's reference
                            // time before the list is redrawn.
                            trainCommentAdapter.setTime(trainCommentBean.getTime());
                            trainCommentAdapter.updateComment(dataList);
                            trainCommentAdapter.notifyDataSetChanged();
                            // Ends the refresh or load-more spinner whether the list grew or not.
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        } catch (Exception e) {
                            if (pullLoadMoreRecyclerView != null) {
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }
                        }
                    }

                    @Override
                    public void postError() {
                        // An error rolls back a load-more increment but never below page 1;
                        // failing on page 3 leaves pageIndex at 2.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (pullLoadMoreRecyclerView != null) {
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with this request code refreshes from page 1, whatever the resultCode.
        if (requestCode == RequestCodeEvent.TRAIN_WRITE) {
            pageIndex = 1;
            setRefresh();
            getData(1);
        }
    }
}
