/*
 * Shows one theme's comments page by page, lets the user post a new comment, and opens a reply
 * screen for an existing comment. initData reads themeId and uid, builds the adapter over the
 * shared commentsList, and loads the first page. getData sends themeId, pageIndex and pageSize,
 * appends the parsed ThematicCommentBean items to commentsList, and passes the server time to the
 * adapter. A pull refresh, a RESULT_OK return from the reply screen, and a successful post each
 * call setRefresh and then getData, so page 1 replaces the list instead of being added to it.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ThematicInteractionAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicCommentBean;
import com.pelnevo.ccfa.util.NoDoubleUtils;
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
 * 专题互动界面
 */

public class FragmentThematicInteraction extends TemplateFragment {
    //PullLoadMoreRecyclerView 上拉刷新
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView interactionRecyclerView;
    //互动交流 回复请求码
    public static int ResultNum = 9999;

    // 评论 显示 集合
    private List<ThematicCommentBean> commentsList = new ArrayList<>();
    //当前专题 课程评论 adapter
    private ThematicInteractionAdapter interactionAdapter;
    /**
     * Read from the "themeId" argument; while it is 0, getData and addComment send no request at
     * all.
     */
    private long themeId;
    private String uid;     // 当前登录用户uid

    // 编辑框  发表评论内容  按钮
    @BindView(R.id.et_discuss)
    EditText et_discuss;    // 评论内容
    @BindView(R.id.btn_send)
    Button btn_send;    //有输入内容时显示
    @BindView(R.id.ly_bottom)
    LinearLayout ly_bottom;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_thematic_interaction;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(interactionRecyclerView);

    }

    @Override
    protected void initData() {
        // Bundle.getLong returns 0 when the key is absent, and a 0 here disables every request in
        // this fragment.
        themeId = getArguments().getLong("themeId");

        // When no uid is stored the default "1" is used; the value is parsed with Integer.valueOf
        // on the next line, so a stored uid must be numeric or that call throws
        // NumberFormatException.
        uid = PreferenceUtils.getPrefString(getActivity(), "uid", "1");   // 当前登录 用户uid

        // The adapter starts with the device's current time; setTime replaces it with the server's
        // "time" once a page loads.
        interactionAdapter = new ThematicInteractionAdapter(activity, commentsList, new Date().getTime(), Integer.valueOf(uid));
        interactionRecyclerView.setAdapter(interactionAdapter);

        // The input bar is always shown, but the send button stays hidden until the text watcher
        // sees at least one character.
        ly_bottom.setVisibility(View.VISIBLE);
        btn_send.setVisibility(View.GONE);

        getData();
    }

    @Override
    protected void initAction() {
        interactionRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // setRefresh also sets pageIndex to 1 and empties commentsList, so the page
                // fetched next replaces the old rows.
                pageIndex = 1;
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is incremented before the request and rolled back on failure.
                pageIndex++;
                getData();
            }
        });

        // 回复点击事件
        interactionAdapter.setOnItemClickListener(new ThematicInteractionAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Bundle bundle = new Bundle();
                bundle.putLong("themeId", themeId);
                // postion indexes commentsList directly, because the adapter displays that same
                // list.
                bundle.putLong("commentId", commentsList.get(postion).getCommentId());  // 回复 评论  Id  为当前评论id
                // The bundle carries the theme, the target comment, the flag 0 and the reply
                // endpoint to ThematicWriteActivity.
                bundle.putInt("IsCommentListAct", 0);
                bundle.putString("url", RequestUrl.themAddReply);
                Intent intent = new Intent(activity, ThematicWriteActivity.class);
                intent.putExtras(bundle);
                // The result comes back through onActivityResult under ResultNum.
                startActivityForResult(intent, ResultNum);
            }
        });

        // 根据输入内容显示或隐藏发送按钮
        et_discuss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check decides visibility, so any typed character shows the send
                // button and an empty field hides it.
                if (s != "" && s.length() > 0) {
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.GONE);
                }

                // This only warns, on every change at 200 or more characters; it does not cut the
                // text, and the send handler is what actually rejects it.
                if (s.length() >= 200) {
                    Toast.makeText(activity, getResources().getString(R.string.textMaxLength200), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 发表 评论
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is trimmed, so input made only of whitespace counts as empty and
                // gets the content_can_not toast.
                String content = et_discuss.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // A click that NoDoubleUtils reports as a double click is ignored with no
                    // message.
                    if (!NoDoubleUtils.isDoubleClick()) {
                        // 不能大于200
                        if (content.length() >= 200) {
                            Toast.makeText(activity, getResources().getString(R.string.textMaxLength200), Toast.LENGTH_SHORT).show();
                        } else {
                            addComment(content);// 发表 评论
                        }
                    }
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.content_can_not), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reply screen started with ResultNum reloads from page
        // 1; cancels and other request codes leave the list as it is.
        if (activity.RESULT_OK == resultCode && requestCode == ResultNum) {
            pageIndex = 1;
            setRefresh();
            getData();
        }
    }

    // 刷新
    public void setRefresh() {
        // Empties the shared list and tells the adapter, resets maxPage and pageIndex, turns
        // load-more back on, and shows the spinner; setPullLoadMoreCompleted in the getData
        // callbacks hides the spinner again.
        commentsList.removeAll(commentsList);
        interactionAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        interactionRecyclerView.setHasMore(true);
        interactionRecyclerView.setRefreshing(true);
    }


    // 获取数据
    public void getData() {
        if (themeId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("themeId", String.valueOf(themeId));
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));


            // 获取评论列表url
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.commentList, params, new FerrisTaskListener() {
                @Override
                public void updata(Object obj) {
                    try {
                        JSONObject postObj = new JSONObject(obj.toString());
                        // result, msg and time are all read before result is checked, so a
                        // response missing any of them throws into the catch block and rolls back
                        // the page.
                        int result = postObj.getInt("result");
                        String msg = postObj.getString("msg");

                        long time = postObj.getLong("time"); // 服务器当前时间
                        if (result == 1) {
                            // 评论列表数据作解析
                            String dataList = postObj.getString("dataList");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ThematicCommentBean>>() {
                            }.getType();
                            List<ThematicCommentBean> commentBeen;
                            commentBeen = gson.fromJson(dataList, type);
                            // Rows are appended, so correct ordering depends on setRefresh
                            // clearing the list before page 1 is fetched.
                            commentsList.addAll(commentBeen);
                            interactionAdapter.updateComment(commentsList); // 更新评论集合
                            interactionAdapter.setTime(time);   // 更新服务器当前时间
                            interactionAdapter.notifyDataSetChanged();
                        } else {
                            // This undoes onLoadMore's increment, for example 3 back to 2, so the
                            // next pull asks for page 3 again; page 1 is never decremented.
                            if (pageIndex > 1) pageIndex--;
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }

                        interactionRecyclerView.setPullLoadMoreCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pageIndex > 1) pageIndex--;
                        interactionRecyclerView.setPullLoadMoreCompleted();
                    }
                }

                @Override
                public void postError() {
                    // A network failure gets the same page rollback and stops the spinner.
                    if (pageIndex > 1) pageIndex--;
                    interactionRecyclerView.setPullLoadMoreCompleted();
                }
            });
            new FerrisAsyncTask(requestVo).startTask();
        }
    }

    // 发表 评论
    public void addComment(String content) {
        // Only themeId and content are sent; no uid is put into these params.
        if (themeId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("themeId", String.valueOf(themeId));
            params.put("content", content);


            // 发表 评论url
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.commentListAdd, params, new FerrisTaskListener() {
                @Override
                public void updata(Object obj) {
                    try {
                        JSONObject postObj = new JSONObject(obj.toString());
                        int result = postObj.getInt("result");
                        int status = postObj.getInt("status");
                        String msg = postObj.getString("msg");
                        if (result == 1) {
                            // Clearing the field fires onTextChanged with empty text, which hides
                            // btn_send again.
                            et_discuss.setText("");
                            // Reloading from page 1 makes the new comment appear after the server
                            // accepts it.
                            pageIndex = 1;  // 第一页
                            setRefresh(); //刷新
                            getData();      //获取 评论集合  更新 UI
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
            new FerrisAsyncTask(requestVo).startTask();
        }
    }


}
