/*
 * Shows a paged, pull-to-refresh list of the user's questions, chosen by the "mType" argument.
 * Tapping a row opens a detail screen, and when the argument is 0 a long press offers deletion.
 * Every fetch goes through getData, which waits refreshTime and then posts the page number, page
 * size and type; the reply either replaces (mtype 0) or appends to (mtype 1) dataList, the list
 * handed to the adapter. pageIndex is shared between refresh, load-more and the reply handler.
 * Deletion stores the pressed index in deleteI, confirms in a dialog, and calls deleteQA, which
 * removes the row by question id once the server reports success.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyQaListAdapter;
import com.pelnevo.ccfa.center.bean.MyQaListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.activity.WenwenDetailActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的问答列表
 */
public class FragmentMyQaList extends TemplateFragment {

    @BindView(R.id.myqa_listview)
    PullLoadMoreRecyclerView myqaListview;

    MyQaListAdapter myQaListAdapter;
    /**
     * The "mType" argument. It is sent as the request's type, passed to the adapter, and passed to
     * the detail screen as fromWhere; only 0 allows deletion.
     */
    int key;
    /**
     * Pages are 1-based; onLoadMore increments this before asking, and an empty or failed later
     * page steps it back.
     */
    private int pageIndex = 1;
    /**
     * Position from the last long press, read when the dialog's confirm button is pressed.
     */
    private int deleteI = 0;
    /**
     * Built once in initData and reused for every delete confirmation.
     */
    private MaterialDialog dialog;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_myqa_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(myqaListview);
        // Load-more is never switched off here; an empty later page is reported by toast instead.
        myqaListview.setHasMore(true);
    }

    /**
     * Every resume reloads with mtype 0 from page 1, which clears the list and refetches the
     * first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getData(0);
    }

    @Override
    protected void initData() {
        key = getArguments().getInt("mType");
        // The adapter receives dataList, so the later in-place changes plus notifyDataSetChanged
        // are what refresh the rows.
        myQaListAdapter = new MyQaListAdapter(activity, R.layout.item_myqa, dataList, key);
        myqaListview.setAdapter(myQaListAdapter);
        // cancelable(false) means only the confirm and cancel buttons close the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .limitIconToDefaultSize()
                .title(R.string.info_title)
                .cancelable(false)
                .content(getResources().getString(R.string.isdelete))
                .positiveText(R.string.wenwen_text_confirm)
                .negativeText(R.string.wenwen_text_cancel)
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // deleteI is turned into a question id only at confirm time, so the
                        // request targets whatever row sits at that index when confirm is pressed.
                        deleteQA(dataList.get(deleteI).getQuestionId());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.build();
    }

    @Override
    protected void initAction() {
        myqaListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Clearing before the request empties the screen at once; getData(0) clears again
                // on success, so rows are not doubled.
                dataList.removeAll(dataList);
                myQaListAdapter.notifyDataSetChanged();
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: on page 2 a pull raises pageIndex to 3 and requests page 3. An empty or
                // failed reply brings it back to 2, so the next pull asks for 3 again.
                pageIndex++;
                getData(1);
            }
        });
        myQaListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps at positions outside dataList, such as during a refresh that has just
                // emptied it, are ignored.
                if (dataList.size() > 0 && position < dataList.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("questionId", dataList.get(position).getQuestionId());
                    bundle.putInt("fromWhere", key);
                    bundle.putInt("answerStatus", dataList.get(position).getAnswerStatus());
                    bundle.putInt("questionStatus", dataList.get(position).getQuestionStatus());
                    startToActivity(WenwenDetailActivity.class, bundle);
                }
            }
        });
        myQaListAdapter.setmOnLongItemClickLitener(new TemplateAdapter.OnLongItemClickLitener() {
            @Override
            public void onLongItemClick(View view, int position) {
                // Long press does nothing unless key is 0.
                if (key == 0) {
                    deleteI = position;
                    dialog.show();
                }
            }
        });

    }

    /**
     * Never reassigned, only mutated, so the instance handed to the adapter in initData stays the
     * one being changed.
     */
    List<MyQaListBean.DateListBean> dataList = new ArrayList<>();

    private void getData(final int mtype) {
        // new Handler() posts to the calling thread's Looper. The request runs refreshTime
        // milliseconds later, and pageIndex is read at that moment, not when getData was called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("name", "");
                params.put("type", String.valueOf(key));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenMyQuestionList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyQaListBean>() {
                            }.getType();
                            // A null bean or a null page list throws inside the try and ends up in
                            // the catch, which rolls back and ends the indicator.
                            MyQaListBean Bean = gson.fromJson(object.toString(), type);
                            String msg = Bean.getMsg();
                            int resultCode = Bean.getResult();
                            if (resultCode == 1) {
                                // A RecordCount of at least 1 counts as data. The page's rows
                                // replace the list for mtype 0 and are appended for mtype 1.
                                if (Bean.getRecordCount() >= 1) {
                                    List<MyQaListBean.DateListBean> dataLists = Bean.getDateList();
                                    if (mtype == 0) {
                                        dataList.removeAll(dataList);
                                    }
                                    dataList.addAll(dataLists);
                                    myQaListAdapter.notifyDataSetChanged();
                                } else if (pageIndex != 1) {
                                    SystemUtil.showToast(activity, getResources().getString(R.string.load_more_nomore));
                                    pageIndex--;
                                }
                            } else {
                                SystemUtil.showToast(activity, msg);
                                // Only load-more rolls back, and never below 1, so a failed
                                // refresh keeps pageIndex at 1.
                                if (mtype == 1 && pageIndex > 1) {
                                    pageIndex--;
                                }
                            }
                            // Ends the refresh or load-more indicator whatever the result; the
                            // catch and postError do the same.
                            myqaListview.setPullLoadMoreCompleted();
                        } catch (Exception e) {
                            if (mtype == 1 && pageIndex > 1) {
                                pageIndex--;
                            }
                            myqaListview.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    public void postError() {
                        // A network failure follows the same rollback rule as a bad reply.
                        if (mtype == 1 && pageIndex > 1) {
                            pageIndex--;
                        }
                        myqaListview.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);

    }

    /**
     * questionIds carries a single id, sent as decimal text.
     */
    private void deleteQA(final int questionIds) {
        // Delayed by refreshTime like getData, on the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("questionIds", String.valueOf(questionIds));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenMyQuestionDelete, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            int resultCode = obj.getInt("result");
                            // Rows are matched by question id rather than by deleteI, so the
                            // removal does not depend on the list staying unchanged while the
                            // request ran.
                            if (resultCode == 1) {
                                //删除成功
                                if (dataList != null && dataList.size() > 0) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getQuestionId() == questionIds) {
                                            dataList.remove(i);
                                        }
                                    }
                                    myQaListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On failure the server's msg is shown and the list is unchanged.
                                SystemUtil.showToast(activity, obj.getString("msg") + "");
                            }
                        } catch (Exception e) {
                            // A malformed reply is only logged, and the list stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }
}
