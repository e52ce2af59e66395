/*
 * Shows a group's topic list with paging and lets the user post a topic, reply to one, or edit or
 * delete their own reply. initCenter builds the adapter over dataList, initData fetches the first
 * page, and initAction wires the text field, swipe refresh, scroll paging, row taps and the send
 * button. getData appends a server page into dataList, with onScrollStateChangedTyep holding off
 * further scroll loads until the pending one answers. post sends a change and, on success, reloads
 * from page 1. Every request takes the group id from the hosting activity's intent extras.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.ChatListAdapter;
import com.pelnevo.ccfa.center.bean.ChatListBean;
import com.pelnevo.ccfa.center.callback.InputCallback;
import com.pelnevo.ccfa.center.callback.ItemControlViewClickListener;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.tandong.bottomview.view.BottomView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天列表界面Fragment
 */
public class FragmentChatList extends TemplateFragment implements ItemControlViewClickListener {

    /**
     * Empty means the send button posts a new topic; "Reply" means it replies to the topic whose
     * id is in replyTopicId. Compared by reference, so only the literal "" counts as empty.
     */
    String type = "";
    int replyPostion;
    /**
     * Topic id of the row last tapped; it is sent as topicId when the send button is in reply
     * mode.
     */
    int replyTopicId;
    /**
     * Stored user id, with "1" as the default passed to PreferenceUtils; it is parsed to an int
     * for the adapter.
     */
    private String uid;

    @BindView(R.id.edit_group)
    EditText editGroup;
    @BindView(R.id.button_group_send_out)
    TextView buttonGroupSendOut;
    @BindView(R.id.edit_group_layout)
    RelativeLayout editGroupLayout;
    @BindView(R.id.chat_list)
    ListView chatList;
    @BindView(R.id.chat_list_layout)
    SwipeRefreshLayout chatListLayout;
    InputMethodManager inputManager;
    /**
     * Gate for paging on scroll: true allows loading the next page, false while a page load is in
     * flight or after a failed parse, until a refresh or a later response resets it.
     */
    boolean onScrollStateChangedTyep = true;
    /**
     * Backing list shared with chatListAdapter: getData appends each page, refresh and a
     * successful post empty it, and row taps index into it by list position.
     */
    List<ChatListBean.DataListBean> dataList = new ArrayList<>();
    ChatListAdapter chatListAdapter;
    /**
     * Recreated on every item control click; the listeners attached there close over the newest
     * one.
     */
    BottomView bottomView;
    RelativeLayout updateRereply, deleteRereply;
    TextView closeBottomView;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        uid = PreferenceUtils.getPrefString(getActivity(), "uid", "1");
        // The adapter starts with the device's current time and the numeric uid; after each
        // successful fetch, getData replaces that time with the server's time through setTime.
        chatListAdapter = new ChatListAdapter(getContext(), dataList, this, new Date().getTime(), Integer.valueOf(uid));
        chatList.setAdapter(chatListAdapter);
        // Keeps the keyboard closed when the fragment opens; a row tap is what shows it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initData() {
        chatListLayout.setColorSchemeResources(R.color.red);
        // Fetched here because the row tap shows the keyboard with it and the send confirmation
        // hides it; editGroup must already be bound for getContext() to work.
        inputManager = (InputMethodManager) editGroup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        getData();
    }

    @Override
    protected void initAction() {
        editGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns: the toast fires on every change while the text is 2000
                // characters or longer, and nothing here trims the text.
                if (s.length() >= 2000) {
                    Toast.makeText(activity, getResources().getString(R.string.textMaxLength2000), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chatListLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and reopens the paging gate, which a failed parse may
                // have left closed; removeAll on the list itself empties it before the refetch
                // appends page 1.
                pageIndex = 1;
                onScrollStateChangedTyep = true;
                dataList.removeAll(dataList);
                chatListAdapter.notifyDataSetChanged();
                getData();
            }
        });

        chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 当屏幕停止滚动时为滚动状态 SCROLL_STATE_IDLE
                    // 当屏幕滚动且用户使用的触碰或手指还在屏幕上时为 SCROLL_STATE_TOUCH_SCROLL
                    // 由于用户的操作，屏幕产生惯性滑动时为 SCROLL_STATE_FLING
                    // getLastVisiblePosition() 获取当前最后的View索引
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (onScrollStateChangedTyep) {
                            // The gate is closed before the request so later idle events at the
                            // bottom do not ask for another page; the response or error handler
                            // reopens it.
                            onScrollStateChangedTyep = false;
                            pageIndex++;
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = "Reply";
                replyPostion = position;
                // Switches the send button into reply mode for this row's topic; it stays in that
                // mode until the next send resets type.
                replyTopicId = dataList.get(position).getTopicId();
                editGroup.setFocusable(true);
                editGroup.setFocusableInTouchMode(true);
                editGroup.requestFocus();
                inputManager.showSoftInput(editGroup, 0);
            }
        });

        buttonGroupSendOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty after trimming, such as only spaces, sends nothing.
                if (editGroup.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), R.string.content_null, Toast.LENGTH_SHORT).show();
                    return;
                }

                String url = null;
                int msg = 0;
                Map<String, String> params = null;

                if (type == "") {
                    msg = R.string.grou_topic_save;
                    url = RequestUrl.personalcenterGrouTopicSave;
                    params = new HashMap<>();
                    // The activity's extras must exist; Bundle.getInt yields 0 when the groupId
                    // key is absent.
                    params.put("groupId", String.valueOf(getActivity().getIntent().getExtras().getInt("groupId")));
                    params.put("content", editGroup.getText().toString());
                } else {
                    msg = R.string.grou_topic_reply_save;
                    url = RequestUrl.personalcenterGrouTopicReplySave;
                    params = new HashMap<>();
                    params.put("topicId", String.valueOf(replyTopicId));
                    params.put("content", editGroup.getText().toString());
                }
                // The url and params are fixed in finals here because the text and type are reset
                // below before the user confirms, so the dialog sends what was typed when the
                // button was pressed.
                final String s = url;
                final Map<String, String> map = params;
                DialogUtil.showConfirm(activity, msg, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        post(s, map);
                        inputManager.hideSoftInputFromWindow(editGroup.getWindowToken(), 0);
                    }
                });
                // This runs whether or not the dialog is confirmed, so cancelling still clears the
                // text and leaves reply mode.
                editGroup.setText("");
                type = "";
            }
        });
    }


    private void getData() {
        // Building the request waits refreshTime milliseconds on this thread's Handler, so
        // pageIndex is read when the runnable runs, not when getData was called.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("groupId", String.valueOf(activity.getIntent().getExtras().getInt("groupId")));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.personalcenterGrouTopicList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // Any response that reaches the listener stops the spinner and reopens
                            // scroll paging; a result other than 1 appends nothing.
                            chatListLayout.setRefreshing(false);
                            onScrollStateChangedTyep = true;
                            Gson gson = new Gson();
                            Type type = new TypeToken<ChatListBean>() {
                            }.getType();
                            ChatListBean cblb = gson.fromJson(object.toString(), type);
                            if (cblb.getResult() == 1) {
                                // Only result 1 appends rows, and the server's time replaces the
                                // adapter's timestamp.
                                dataList.addAll(cblb.getDataList());
                                chatListAdapter.setTime(cblb.getTime());
                                chatListAdapter.notifyDataSetChanged();
                                chatListLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            // An unparsable response steps pageIndex back, for example from 3 to
                            // 2, so the same page is asked for again once paging reopens.
                            onScrollStateChangedTyep = false;
                            pageIndex--;
                        }
                    }

                    @Override
                    public void postError() {
                        chatListLayout.setRefreshing(false);
                        onScrollStateChangedTyep = true;
                        // A failed request reopens paging and steps pageIndex back, so the next
                        // scroll to the bottom asks for the same page; for example, a failed page
                        // 3 leaves pageIndex at 2.
                        pageIndex--;
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    private void post(final String url, final Map<String, String> params) {
        // Posted to this thread's Handler without delay; the listener acts only on a reply whose
        // result field is 1, so a failed or unparsable reply leaves the list as it was.
        new Handler().post(new Runnable() {
            public void run() {
                RequestVo requestVo = new RequestVo(activity, 1, url, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            JSONObject jb = new JSONObject(object.toString());
                            int result = jb.getInt("result");
                            if (result == 1) {
                                // A successful change reloads from page 1 so the new, edited or
                                // deleted entry shows up; the list is emptied now and refilled by
                                // getData's delayed fetch.
                                pageIndex = 1;
                                dataList.clear();
                                getData();
                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        });
    }

    @Override
    public void ItemControlViewClickListener(final int topicId, final int replyId, final String replyContent) {
        // One map serves both actions below: edit adds content to it, and delete sends it as it
        // stands.
        final Map<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        params.put("replyId", String.valueOf(replyId));
        bottomView = new BottomView(getContext(),
                R.style.BottomViewTheme_Defalut, R.layout.chatlist_bottomview);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        // The sheet is shown only if the reply with this topicId and replyId was written by the
        // stored user; otherwise it is built and wired but never shown.
        for (int i = 0; i < dataList.size(); i++) {
            if (topicId == dataList.get(i).getTopicId()) {
                for (int j = 0; j < dataList.get(i).getReplyList().size(); j++) {
                    // A non-numeric stored uid makes Integer.valueOf throw here.
                    if (dataList.get(i).getReplyList().get(j).getReplyId() == replyId && dataList.get(i).getReplyList().get(j).getUserId() == Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", "1"))) {
                        bottomView.showBottomView(false);
                    }
                }
            }
        }
        // These views come from the sheet's own layout, so the lookups succeed whether or not it
        // was shown.
        closeBottomView = (TextView) bottomView.getView().findViewById(R.id.close_bottom_view);
        updateRereply = (RelativeLayout) bottomView.getView().findViewById(R.id.update_rereply);
        deleteRereply = (RelativeLayout) bottomView.getView().findViewById(R.id.delete_rereply);
        closeBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        updateRereply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showInputUpdate(activity, R.string.grou_topic_reply_edit, replyContent, new InputCallback() {
                    @Override
                    public void onInput(String str) {
                        // The edit sends topicId, replyId and the new text; on success, post
                        // reloads the list.
                        params.put("content", str);
                        post(RequestUrl.personalcenterGrouTopicReplyEdit, params);
                        bottomView.dismissBottomView();
                    }
                });
            }
        });
        deleteRereply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(activity, R.string.grou_topic_reply_delete, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        post(RequestUrl.personalcenterGrouTopicReplyDelete, params);
                        bottomView.dismissBottomView();
                    }
                });
            }
        });
    }
}
