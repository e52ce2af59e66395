/*
 * Lists the user's messages page by page, with pull-to-refresh, load-more, tap to open and long
 * press to delete. initData builds the adapter and makes the first load, and initAction wires the
 * list and adapter callbacks. getData posts a delayed request for pageIndex, appends the parsed
 * items to dataList, and steps pageIndex back if a later page fails. A confirmed delete calls
 * DeleteMsg, which shows a blocking progress dialog, sends the message number and, on success,
 * empties the list and reloads from page one. dataList and pageIndex are the state these paths
 * share.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.activity.CenterNewsDetailActivity;
import com.pelnevo.ccfa.center.adapter.MyNewsListAdapter;
import com.pelnevo.ccfa.center.bean.MyMessageListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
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

import org.json.JSONObject;

/**
 * 我的消息
 */
public class FragmentNews extends TemplateFragment {

    /**
     * Rows in load order. Page replies append to it, and refresh or a successful delete empties it
     * first.
     */
    List<MyMessageListBean.Items> dataList = new ArrayList<>();
    MyNewsListAdapter myNewsListAdapter;
    @BindView(R.id.mynews_listview)
    PullLoadMoreRecyclerView mynewsListview;
    /**
     * The latest progress dialog from showLoadingDialog, kept so HideDialog can close it; it is
     * null until the first delete.
     */
    private MaterialDialog dialog;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_news;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Prepares the list view through the shared helper and clears its loading indicator before
        // initData starts the first load.
        initPullLoadMoreRecyclerView(mynewsListview);
        mynewsListview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        // Starts with the device time in milliseconds; each successful reply replaces it with the
        // server time from the bean.
        myNewsListAdapter = new MyNewsListAdapter(activity, R.layout.item_mynews, dataList, new Date().getTime());
        mynewsListview.setAdapter(myNewsListAdapter);
        mynewsListview.setHasMore(true);

        // The first load starts here, after the adapter is set, so the reply has an adapter to
        // notify.
        getData();
    }

    @Override
    protected void initAction() {
        mynewsListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the rows before asking for page one. getData only appends, so
                // without this clear the old rows would stay.
                pageIndex = 1;
                dataList.removeAll(dataList);
                myNewsListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request and is rolled back on failure.
                pageIndex++;
                getData();
            }
        });
        myNewsListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks on an index past the end, such as a tap that lands after a
                // refresh emptied the list.
                if (dataList.size() > 0 && position < dataList.size()) {
                    // An unread message (0) is marked read (1) only in the local row, and the list
                    // is redrawn to show it; no request is sent here.
                    if (dataList.get(position).getReadStatus() == 0) {
                        dataList.get(position).setReadStatus(1);
                        myNewsListAdapter.notifyDataSetChanged();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("messageId", dataList.get(position).getNumber());
                    String comeFrom = "";
                    // Maps type codes 1 through 7 to fixed Chinese labels; any other code leaves
                    // comeFrom as it was initialized.
                    switch (dataList.get(position).getType()){
                        case 1:
                            comeFrom ="考试";
                            break;
                        case 2:
                            comeFrom ="课程";
                            break;
                        case 3:
                            comeFrom ="互动问答";
                            break;
                        case 4:
                            comeFrom ="调查问卷";
                            break;
                        case 5:
                            comeFrom ="咨询";
                            break;
                        case 6:
                            comeFrom ="专题学习";
                            break;
                        case 7:
                            comeFrom ="pk";
                            break;
                    }
                    intent.putExtra("comeFrom", comeFrom);
                    intent.setClass(getActivity(), CenterNewsDetailActivity.class);
                    startActivity(intent);

                }
            }
        });
        myNewsListAdapter.setmOnLongItemClickLitener(new TemplateAdapter.OnLongItemClickLitener() {
            @Override
            public void onLongItemClick(View view, final int position) {
                // The dialog cannot be dismissed by back or by tapping outside, so the user must
                // choose delete or cancel.
                new MaterialDialog.Builder(getActivity())
                        .limitIconToDefaultSize()
                        .cancelable(false)
                        .title(R.string.info_title)
                        .content(R.string.sure_to_delete_news)
                        .positiveText(getActivity().getResources().getString(R.string.ok))
                        .negativeText(R.string.button_cancel)
                        .stackingBehavior(StackingBehavior.ADAPTIVE)
                        .positiveColor(getActivity().getResources().getColor(R.color.colorPrimary))
                        .negativeColor(getActivity().getResources().getColor(R.color.colorPrimary))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes by the row's message number, read when the user confirms
                                // rather than when the long press happened.
                                DeleteMsg(dataList.get(position).getNumber(),position);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });

    }

    /**
     * Waits refreshTime, then reads pageIndex and pageSize into the request, so the page sent is
     * the one current after the delay.
     */
    private void getData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.personalcenterMessageList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<MyMessageListBean>() {
                        }.getType();
                        // Malformed JSON or a null bean is taken as a failed reply, so the
                        // indicator is still cleared.
                        MyMessageListBean bean = null;
                        try {
                            bean = gson.fromJson(object.toString(), type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success appends the items and passes the server time to the adapter. A
                        // failure on page 2 or later undoes the load-more bump, for example from 3
                        // back to 2, and page 1 is never lowered.
                        if (bean != null && bean.getResult() == 1) {
                            dataList.addAll(bean.getResultData().getItems());
                            myNewsListAdapter.setTime(bean.getTime());
                            myNewsListAdapter.notifyDataSetChanged();
                        } else if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mynewsListview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // A network error rolls back the page in the same way as a failed reply.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mynewsListview.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Shows the progress dialog at once, then after refreshTime sends only the message number; the
     * dialog is hidden on every reply or error.
     */
    private void DeleteMsg(final int messageId, final int position) {
        showLoadingDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("messageId", String.valueOf(messageId));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.deleteMsg, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        HideDialog();
                        try {
                            JSONObject object1 = new JSONObject(object.toString());
                            int result = object1.getInt("result");
                            // On result 1 the whole list is emptied and page one is fetched again,
                            // instead of removing just the one row; other results change nothing.
                            if (result==1){
                                dataList.removeAll(dataList);
                                pageIndex = 1;
                                getData();
                            }
                        } catch (Exception e) {
                            // Unparseable JSON, or a reply without an int result, shows the delete
                            // error toast.
                            Toast.makeText(getActivity(), R.string.delete_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void postError() {
                        Toast.makeText(getActivity(), R.string.delete_error, Toast.LENGTH_SHORT).show();
                        HideDialog();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Builds a new indeterminate, non-cancelable progress dialog on each call and keeps it in
     * dialog, replacing any earlier reference.
     */
    public void showLoadingDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .content(R.string.loading)
                .progress(true, 0)
                .widgetColor(getActivity().getResources().getColor(R.color.colorPrimary));
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void HideDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it with none open does
        // nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
