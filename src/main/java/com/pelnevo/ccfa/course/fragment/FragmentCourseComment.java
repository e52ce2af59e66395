/*
 * Shows a course's comments as a paged list under a header, and lets the user post a comment or
 * reply to one through a popup. Pull-to-refresh reloads page 1 and replaces the list, while
 * load-more asks for the next page and appends it. Both paths go through getComment and share
 * comment_pageIndex and commentItems. A submitted comment or reply that the server accepts closes
 * the popup and triggers the same refresh. initAction relies on the header inflated in initCenter
 * and the adapter created in initData, so those two must run first.
 */
package com.pelnevo.ccfa.course.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.libray.Internet.Json.JsonParser;
import com.github.ornolfr.ratingview.RatingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.adapter.CourseCommentAdapter1;
import com.pelnevo.ccfa.course.bean.CourseCommentItem;
import com.pelnevo.ccfa.course.bean.CourseCommentObject;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.comment.fragment.TalkPopupWindow;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentCourseComment extends TemplateFragment {
    /**
     * Created lazily by startProgressDialog and set back to null whenever it is dismissed or fails
     * to show, so the next start builds a fresh dialog.
     */
    private LoadingProgressDialog progressDialog;
    private int courseId;
    TextView txt_start_number;
    /**
     * Read from the arguments, then handed to the new-comment popup and to pinlunReply.
     */
    private int myScore = 0;
    LinearLayoutManager layoutManager;
    RatingView comment_head_rating;
    /**
     * Counts load-more requests since the last pull-to-refresh, which resets it to 0.
     */
    private int times = 0;
    /**
     * Header row added to the list; it holds the rating widgets and is the tap target for writing
     * a new comment.
     */
    private View course_comment_header;
    @BindView(R.id.comment_list)
    XRecyclerView comment_list;
    /**
     * One-based number of the last page asked for. Refresh resets it to 1, and load-more raises it
     * before each request. It is lowered again when that page comes back empty, fails or can't be
     * parsed, so the next load-more asks for the same page again. Example: at 3, load-more
     * requests 4; an empty reply puts it back to 3.
     */
    private int comment_pageIndex = 1;
    //评论相关
    private List<CourseCommentItem> commentItems = new ArrayList<>();
    /**
     * Last popup opened; a commit the server accepts dismisses it.
     */
    private TalkPopupWindow talkPopupWindow;
    private CourseCommentAdapter1 courseCommentAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.course_comment_layout;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header must be added before initAction attaches its click listener.
        course_comment_header = LayoutInflater.from(getActivity()).inflate(R.layout.course_comment_header, null);
        comment_list.addHeaderView(course_comment_header);
        txt_start_number = (TextView) course_comment_header.findViewById(R.id.txt_start_number);
        comment_head_rating = (RatingView) course_comment_header.findViewById(R.id.comment_head_rating);
        layoutManager = new LinearLayoutManager(getActivity());
        comment_list.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // The arguments must be present; a missing "courseId" or "myScore" key reads as 0.
        courseId = getArguments().getInt("courseId");
        myScore = getArguments().getInt("myScore");
        // The stored "uid" string is parsed with Integer.valueOf and defaults to "0" when absent;
        // a non-numeric value would throw NumberFormatException here.
        courseCommentAdapter = new CourseCommentAdapter1(getActivity(), commentItems, Integer.valueOf(com.pelnevo.mlearning.app.util.ui.PreferenceUtils.getPrefString(getActivity(), "uid", "0")), courseId, 0);
        comment_list.setAdapter(courseCommentAdapter);
        // First load, done as a refresh of page 1.
        refreshComment();
    }

    @Override
    protected void initAction() {
        //设置加载样式
        comment_list.setRefreshProgressStyle(2);
        comment_list.setLoadingMoreProgressStyle(2);
        comment_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshTime++;
                times = 0;
                // Waits 1000 ms on the thread that created the Handler before reloading page 1.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshComment();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                if (times < 2) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The page is raised inside the delayed task, just before the request,
                            // so a failing or empty reply can undo exactly this increment.
                            comment_pageIndex++;
                            getComment(1);
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            comment_pageIndex++;
                            getComment(1);
                        }
                    }, 1000);
                }
                times++;

            }
        });
        //-----------------------------------------点击事件-------------------------------------------------------
        //评论点击事件
        courseCommentAdapter.setOnItemClickListener(new CourseCommentAdapter1.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Log.e("@@@","position:"+postion);
                // Subtracts 2 from the reported position to index commentItems: position 2 opens a
                // reply to the first comment. A position below 2 would throw
                // IndexOutOfBoundsException.
                pinlunReply(commentItems.get(postion - 2).getCommentId(), myScore);
            }
        });
        //发表评论
        course_comment_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-comment popup, seeded with myScore.
                pinlun(myScore);
            }
        });
    }

    //获取评论列表
    private void getComment(final int type) {
        // type 2 means refresh: replace the list and end the refresh indicator. Any other type
        // means load-more: append and end the load-more indicator. Each request asks for 10
        // comments of page comment_pageIndex.
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId + "");
        params.put("pageSize", 10 + "");
        params.put("pageIndex", comment_pageIndex + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.CourseComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Log.e("@@@", "comment:" + object.toString());
                    // Malformed JSON, or a parse failure in JsonParser, lands in the catch below.
                    CourseCommentObject commentobject = JsonParser.toObject(new JSONObject(object.toString()), CourseCommentObject.class);
                    if (type == 2) {
                        if (commentItems != null) {
                            // The old list is emptied and then replaced rather than reused. A null
                            // dataList on refresh is replaced by an empty list.
                            commentItems.removeAll(commentItems);
                        }
                        // After a refresh, commentItems points at the list object that came from
                        // the parsed reply.
                        commentItems = commentobject.getDataList() != null ? commentobject.getDataList() : new ArrayList<CourseCommentItem>();
                        comment_list.refreshComplete();
                    } else {
                        if (commentobject.getDataList() != null) {
                            // Appends after the existing rows; duplicates are not filtered.
                            commentItems.addAll(commentobject.getDataList());
                        }
                        // A missing or empty page means there is no more data, so the page number
                        // goes back to the last page that had results.
                        if (commentobject.getDataList() == null || commentobject.getDataList().isEmpty()) {
                            comment_pageIndex--;
                        }
                        comment_list.loadMoreComplete();
                    }
                    // Passes the possibly new list reference before the data-change notification.
                    courseCommentAdapter.updateComment(commentItems);
                    courseCommentAdapter.notifyDataSetChanged();
                    courseCommentAdapter.notifyItemRemoved(courseCommentAdapter.getItemCount());
                } catch (Exception e) {
                    // A reply that fails to parse undoes a load-more's increment, as postError does.
                    if (type == 1) {
                        comment_pageIndex--;
                        comment_list.loadMoreComplete();
                    }
                }
            }

            @Override
            public void postError() {
                if (type == 2) {
                    // A failed refresh still leaves the next load-more starting from page 2.
                    comment_pageIndex = 1;
                    comment_list.refreshComplete();
                } else {
                    // A failed load-more undoes the increment made before the request.
                    comment_pageIndex--;
                    comment_list.loadMoreComplete();
                }
            }
        }
        );
        // The request runs through FerrisAsyncTask; its outcome comes back through updata or
        // postError above.
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    //刷新评论
    private void refreshComment() {
        // Must reset the page before requesting, since getComment sends whatever comment_pageIndex
        // holds.
        comment_pageIndex = 1;
        getComment(2);
    }
    // 提交评论回复
    private void commitReplyComment(String comment, int commentId) {
        // Shows a non-cancelable dialog that stays up until updata or postError stops it.
        startProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        Log.e("@@@", "courseId:" + courseId);
        Log.e("@@@", "replyContent:" + comment);
        Log.e("@@@", "commentId:" + commentId);
        params.put("courseId", courseId + "");
        params.put("replyContent", comment + "");
        params.put("commentId", commentId + "");

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseCommentReply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                stopProgressDialog();
                try {
                    Log.e("@@@", "commitReplyComment:" + object.toString());
                    JSONObject object1 = new JSONObject(object.toString());
                    // Only a "result" of 1 closes the popup and reloads from page 1 so the new
                    // reply appears. Any other value, or a missing key whose JSONException the
                    // catch swallows, leaves the popup open with its text.
                    if (object1.getInt("result") == 1) {
                        if (talkPopupWindow != null) {
                            talkPopupWindow.dismiss();
                        }
                        refreshComment();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void postError() {
                // On failure only the dialog is hidden; the popup stays open so the user can send
                // again.
                stopProgressDialog();
            }
        });
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    //提交评论
    private void commitComment(String comment, float standard) {
        // Same flow as commitReplyComment, but it posts a new comment with the popup's score.
        startProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId + "");
        params.put("comment", comment + "");
        // The float score is sent as text, so a score of 4 is sent as "4.0".
        params.put("standard", standard + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                stopProgressDialog();
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    if (object1.getInt("result") == 1) {
                        if (talkPopupWindow != null) {
                            talkPopupWindow.dismiss();
                        }
                        refreshComment();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void postError() {
                stopProgressDialog();
            }
        });
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    private void startProgressDialog() {
        // Builds the dialog once and reuses it until a dismiss or a failure clears the reference.
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        try {
            // Shows only while the activity is not finishing. If show throws, the reference is
            // dropped so the next call builds a new dialog.
            if (!getActivity().isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            try {
                // While the activity is finishing the dialog is neither dismissed nor cleared.
                if (!getActivity().isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    /**
     * The callback rejects content that is empty after trimming. It checks the network, then posts
     * the comment with the score the popup reports. commentScore goes to the popup constructor.
     */
    private void pinlun(int commentScore) {
        talkPopupWindow = new TalkPopupWindow(getActivity(), new TalkPopupWindow.TalkBackI() {
            @Override
            public void content(String content, float score) {
                if (content.toString().trim().equals("")) {
                    Toast.makeText(getActivity(), R.string.reply_no_clear, Toast.LENGTH_SHORT).show();
                } else {
                    if (MyApplication.isNetworkAvailable(getActivity())) {
                        commitComment(content, score);
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, commentScore,"");
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Needs a view with id course_detail_ll to anchor the popup at the bottom centre.
        talkPopupWindow.showAtLocation(findViewById(R.id.course_detail_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Uses the same checks as pinlun, but sends a reply to commentId. The popup is built with 1
     * rather than the passed score.
     */
    private void pinlunReply(final int commentId, final int score) {
        talkPopupWindow = new TalkPopupWindow(getActivity(), new TalkPopupWindow.TalkBackI() {
            @Override
            public void content(String content, float score) {
                if (content.toString().trim().equals("")) {
                    Toast.makeText(getActivity(), R.string.reply_no_clear, Toast.LENGTH_SHORT).show();
                } else {
                    if (MyApplication.isNetworkAvailable(getActivity())) {
                        commitReplyComment(content, commentId);
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 1,"");
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        talkPopupWindow.showAtLocation(findViewById(R.id.course_detail_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
