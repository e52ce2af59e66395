/*
 * Shows a paged list of comments on one article, named by the studentPaperId intent extra, with a
 * bottom bar for posting a new comment. getData appends one page from the server to commentsList
 * and passes the server's time to the adapter. Pull-to-refresh, an OK result back from
 * ThematicWriteActivity and a successful addComment all reset to page 1, clear the list and
 * reload. Tapping a comment opens ThematicWriteActivity to write a reply, using request code
 * ResultCommentListNum.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ThematicArticleCommentAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicArticleCommentBean;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：专题文章评论列表
 */

public class ThematicArticleCommentListActivity extends TemplateActivity {
    /**
     * Stays 0 when the intent has no extra; getData and addComment then send nothing.
     */
    private long studentPaperId;
    /**
     * Read from preferences with "1" as the default, then parsed with Integer.valueOf in
     * initCenter, which throws if the stored value is not numeric.
     */
    private String uid;
    /**
     * Request code for the reply screen; onActivityResult reloads only for this code.
     */
    public static final int ResultCommentListNum = 9998;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView commentRecyclerView;
    /**
     * The same list is given to the adapter at construction and again through updateComment. It is
     * cleared before each reload and grows by one page per successful getData.
     */
    private List<ThematicArticleCommentBean> commentsList = new ArrayList<>();
    private ThematicArticleCommentAdapter adapter;
    private Context context = this;

    @BindView(R.id.et_discuss) // 填写回复内容 或 评论内容
    EditText et_discuss;
    @BindView(R.id.btn_send) // 发送按钮
            Button btn_send;
    @BindView(R.id.ly_bottom) // 底部评论，按钮栏
            LinearLayout ly_bottom;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_article_comment_list;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.themtis_comment);
        uid = PreferenceUtils.getPrefString(context, "uid", "1");
        initPullLoadMoreRecyclerView(commentRecyclerView);
        // The adapter starts with the device's current time; getData replaces it with the server's
        // "time" after each successful page.
        adapter = new ThematicArticleCommentAdapter(activity, commentsList, new Date().getTime(),Integer.valueOf(uid));
        commentRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Read here, before getData runs; getData skips the request when this is 0.
        studentPaperId = getIntent().getLongExtra("studentPaperId", 0);
        commentRecyclerView.setHasMore(true);
        getData();
    }

    @Override
    protected void initAction() {
        commentRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                commentsList.clear();
                // Notifying right after the clear stops the list from showing rows that no longer
                // exist while the new request is in flight.
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex advances before the request and is rolled back on failure.
                pageIndex++;
                getData();
            }
        });

        adapter.setOnItemClickListener(new ThematicArticleCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Bundle bundle = new Bundle();
                // The reply screen gets the tapped comment's id, a flag of 1 naming this screen as
                // the caller, and the reply-save endpoint to post to.
                bundle.putLong("commentId", commentsList.get(postion).getCommentId());
                bundle.putInt("IsCommentListAct", 1);//来至哪个Activity
                bundle.putString("url", RequestUrl.themThesisCommentReplySave);
                Intent intent = new Intent(activity, ThematicWriteActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, ResultCommentListNum);
            }
        });

        et_discuss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button is shown only while the input has text. At 200 or more
                // characters, a warning toast appears on every change.
                if (s != "" && s.length() > 0) {
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.GONE);
                }

                if (s.length() >= 200) {
                    Toast.makeText(activity, getResources().getString(R.string.textMaxLength200), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is trimmed before both checks, so all-blank input counts as empty.
                // Example: 199 trimmed characters are sent, 200 are refused.
                final String content = et_discuss.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length()>=200){
                        Toast.makeText(context,context.getResources().getString(R.string.textMaxLength200) , Toast.LENGTH_SHORT).show();
                    }else {
                        addComment(content);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.content_can_not), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the reply screen returns RESULT_OK for this request code.
        if (activity.RESULT_OK == resultCode && ResultCommentListNum == requestCode) {
            pageIndex = 1;
            commentsList.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    /**
     * Requests page pageIndex of size pageSize. When the result is 1, the Gson-parsed "dataList"
     * is appended, so after a reset commentsList holds pages 1 to pageIndex in order. Each
     * response path ends with setPullLoadMoreCompleted, which stops the refresh or load-more
     * indicator.
     */
    public void getData() {
        if (studentPaperId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("studentPaperId", String.valueOf(studentPaperId));
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));
            RequestVo vo = new RequestVo(activity, 1, RequestUrl.themThesisCommentList,
                    params, new FerrisTaskListener() {
                @Override
                public void updata(Object obj) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        int result = json.getInt("result");
                        // "msg" and "time" are read before result is checked, so a response
                        // missing either one throws and takes the catch path, which also rolls
                        // pageIndex back.
                        String msg = json.getString("msg");
                        long time = json.getLong("time");
                        if (result == 1) {
                            String dataList = json.getString("dataList");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ThematicArticleCommentBean>>() {
                            }.getType();
                            List<ThematicArticleCommentBean> commentBeen = gson.fromJson(dataList, type);
                            commentsList.addAll(commentBeen);
                            adapter.updateComment(commentsList);
                            adapter.setTime(time);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Page 1 is never decremented, so pageIndex stays at least 1. Example:
                            // load-more moves 3 to 4, the page fails, and pageIndex returns to 3.
                            if (pageIndex > 1) pageIndex--;
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                        commentRecyclerView.setPullLoadMoreCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pageIndex > 1) pageIndex--;
                        commentRecyclerView.setPullLoadMoreCompleted();
                    }
                }

                @Override
                public void postError() {
                    if (pageIndex > 1) pageIndex--;
                    commentRecyclerView.setPullLoadMoreCompleted();
                }
            });
            FerrisAsyncTask task = new FerrisAsyncTask(vo);
            task.startTask();
        }
    }

    /**
     * Posts the trimmed comment. When the result is 1, it clears the input and reloads from page 1
     * so the new comment appears in the server's order. "status" and "msg" are read with throwing
     * getters, so a response missing either one shows no toast.
     */
    public void addComment(final String content) {
        if (studentPaperId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("studentPaperId", String.valueOf(studentPaperId));
            params.put("content", content);
            RequestVo vo = new RequestVo(activity, 1, RequestUrl.themThesisCommentAdd,
                    params, new FerrisTaskListener() {
                @Override
                public void updata(Object obj) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        int result = json.getInt("result");
                        int status = json.getInt("status");
                        String msg = json.getString("msg");
                        if (result == 1) {
                            // Clearing the text fires onTextChanged with empty input, which hides
                            // the send button.
                            et_discuss.setText(""); // 置空
                            pageIndex = 1;
                            commentsList.clear();
                            adapter.notifyDataSetChanged();
                            getData();
                            Toast.makeText(activity, getResources().getString(R.string.thematic_comment_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, getResources().getString(R.string.thematic_comment_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void postError() {

                }
            });
            FerrisAsyncTask task = new FerrisAsyncTask(vo);
            task.startTask();
        }
    }
}
