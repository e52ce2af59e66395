/*
 * Shows a list of questions and their answers, fetched ten per page from the "GetAllQuestion"
 * service into mCommentModels. Every load goes through getComments with a type: 2 reloads page 1
 * (pull down, resume, category change, activity result) and 1 fetches the next page (scroll to
 * bottom, footer tap). commentHandler parses the reply with getData, replaces or appends rows, and
 * passes them to CommentAdapter. The adapter reports row actions through handler: collapse,
 * expand, or reply, whose text sendTalk posts and talkHandler appends to the row once accepted.
 * pageIndex, mCommentModels and the single footer are shared by all these paths.
 */
package com.pelnevo.mlearning.app.comment.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.libray.Fragment.BaseFragment;
import com.example.libray.Internet.Json.JsonParser;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.adapter.CommentAdapter;
import com.pelnevo.mlearning.app.comment.bean.CategoryModel;
import com.pelnevo.mlearning.app.comment.bean.CommentAnswerModel;
import com.pelnevo.mlearning.app.comment.bean.CommentModel;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDetailFragment extends BaseFragment{
    private View view;
    private PulltoRefresh comment_pull_to_refresh;
    private ListView comment_list;
    /**
     * Display width in pixels, read once in onCreateView and passed to CommentAdapter when it is
     * created.
     */
    private int screenWith;
    /**
     * Sent as the sortId form field on every page request, so load-more pages stay in the category
     * of the last refresh.
     */
    private String sortId = "0";//默认全部
    /**
     * One-based number of the last page requested. Load more raises it before sending, and
     * commentHandler lowers it again when that page fails or comes back empty. For example, after
     * page 3 is shown a scroll sends page 4; an empty reply returns it to 3, and the next scroll
     * asks for page 4 again.
     */
    private int pageIndex = 1;
    /**
     * Rows shown in the list; adapter positions index straight into it. A refresh replaces the
     * whole object, so the adapter is handed the current list after every reply.
     */
    private List<CommentModel> mCommentModels = new ArrayList<>();
    private LoadMore footer;
    private LoadingProgressDialog progressDialog;
    private String name = "全部";
    private CommentAdapter commentAdapter;
    /**
     * User id from preferences, sent with every request; talkHandler also parses it with
     * Integer.valueOf for a locally added answer.
     */
    private String uid;
    private TalkPopupWindow talkPopupWindow;
    /**
     * Current user's name from preferences, used as the author of an answer added locally after a
     * successful reply.
     */
    private String Realname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_comment_layout, container, false);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWith = wm.getDefaultDisplay().getWidth();
        uid = PreferenceUtils.getPrefString(getActivity(),
                "uid", "");
        Realname = PreferenceUtils.getPrefString(getActivity(), "Realname", "");
        return view;
    }

    private void getCommentCategory() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid);
        InternetUtils.CommonPost("GetQuestionCategorys", commentCategoryHandler, body);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    @Override
    public void visibleDoing() {

    }

    InternetHandler commentCategoryHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    parseData(result);
                    break;
                default:
                    break;
            }
        }
    };

    private ArrayList<CategoryModel> categoryModels = new ArrayList<>();

    private void parseData(String data) {
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                categoryModels.removeAll(categoryModels);
                JSONArray children = array.getJSONObject(0)
                        .getJSONArray("children");
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setId("0");
                categoryModel.setText("全部");
                categoryModels.add(categoryModel);
                categoryModels.addAll(JsonParser.toArrayList(
                        children, CategoryModel.class));
                initData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and replaces the list; since onResume follows onViewCreated,
        // this also performs the first load.
        initData();
    }

    @Override
    public void invisibleDoing() {
        setVisible(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        comment_pull_to_refresh = (PulltoRefresh) view.findViewById(R.id.comment_pull_to_refresh);
        comment_list = (ListView) view.findViewById(R.id.comment_list);
        // The footer is added before any adapter is set (commentHandler sets it on the first
        // reply), as ListView on older Android versions requires for footers.
        comment_list.addFooterView(getFooterView());
        comment_list.setFooterDividersEnabled(false);
        // Hidden until a load more starts or a result leaves the list empty; getFooterView returns
        // the same instance, so this hides the footer just added.
        getFooterView().setVisibility(View.GONE);
    }

    /**
     * 根据评论分类获取data
     *
     * @param sortId
     */
    public void refreshDataByCategory(String sortId) {
        // Stores the new sortId for later load-more pages, then reloads page 1 in that category.
        this.sortId = sortId;
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // commentHandler calls setRefreshing(false) once the reply arrives, on success or failure.
        comment_pull_to_refresh.autoRefresh();
        pageIndex = 1;
        // Type 2 makes commentHandler replace the list instead of appending to it.
        getComments(pageIndex, 2);
    }

    /**
     * 上拉ListView 尾部
     *
     * @return
     */
    @Override
    public LoadMore getFooterView() {
        // Created lazily and then reused, so every caller shows, hides and relabels the one footer
        // that initView added to the list.
        if (footer == null) {
            footer = new LoadMore(getActivity());
        }
        return footer;
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        comment_pull_to_refresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        //下拉刷新
                        pageIndex = 1;
                        // A pull down always restarts from page 1; pages already loaded are
                        // dropped when the reply replaces the list.
                        getComments(pageIndex, 2);
                    }
                });
        comment_list.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped with the last position
                // visible. getCount includes the footer, so with 10 rows the count is 11 and the
                // check is getLastVisiblePosition() == 10, the footer itself.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {//滑动到底部加载更多
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.VISIBLE);
                        getFooterView().setTexts(R.string.load_more);
                        // The page number is raised before the request; commentHandler lowers it
                        // again if that page fails or is empty.
                        pageIndex++;
                        getComments(pageIndex, 1);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        comment_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Rows occupy positions 0 to size-1, so a tap at position size is a tap on
                        // the footer. With no rows the tap retries page 1 as a refresh; otherwise
                        // it asks for the next page, as the scroll listener does.
                        if (position == mCommentModels.size()) {// 加载更多
                            if (mCommentModels.size() == 0) {
                                // 下拉刷新
                                pageIndex = 1;
                                getComments(pageIndex, 2);
                            } else {
                                getFooterView().setVisibility(View.VISIBLE);
                                getFooterView().setProgressVisibility(View.VISIBLE);
                                getFooterView().setTexts(R.string.load_more);
                                pageIndex++;
                                getComments(pageIndex, 1);
                            }
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads page 1; other codes are ignored.
        if (requestCode == 1) {
            initData();
        }
    }

    /**
     * 获取评论列表
     *
     * @param pageIndex
     * @param type      1:load more; 2:refresh;
     */
    private void getComments(int pageIndex, int type) {
        // Each request gets its own handler that keeps its type, and a load-more reply is
        // dropped once a newer refresh has been sent.
        InternetHandler requestHandler = commentHandler.forPage(type);
        // Form fields for one page; pageSize is fixed at 10 and the numbers are sent as text.
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("sortId", "" + sortId)
                .add("pageIndex", "" + pageIndex)
                .add("pageSize", "10");
        // commentHandler expects what 1 with the body text in obj on success, and what 0 on
        // failure.
        InternetUtils.CommonPost("GetAllQuestion", requestHandler,
                (FormBody.Builder) body);
    }

    /**
     * Applies one page reply. getType() tells a refresh (2) from a load more (1), as getComments
     * tagged the request. getData returns null on malformed JSON, which both branches treat like
     * an empty page.
     */
    InternetHandler commentHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 加载数据成功

                    String result = (String) msg.obj;
                    List<CommentModel> commentModels = getData(result);

                    if (getType() == 2) {// 刷新
                        mCommentModels.removeAll(mCommentModels);
                        // An empty first page shows the footer with blank text and no spinner
                        // instead of hiding it.
                        if (commentModels == null || commentModels.size() == 0) {
                            getFooterView().setVisibility(View.VISIBLE);
                            getFooterView().setNoData(View.GONE);
                            getFooterView().setProgressVisibility(View.GONE);
                            getFooterView().setTexts("");
                        }
                        // A null from getData becomes an empty list, so later size() and get()
                        // calls never see null.
                        mCommentModels = commentModels != null ? commentModels : new ArrayList<CommentModel>();

                    } else {// 加载更多
                        // An empty or unparsable page means there is nothing more to load. With no
                        // rows the footer stays blank; otherwise it reads no_more_data. The
                        // decrement undoes the increment made before the request, so the next
                        // attempt asks for the same page.
                        if (commentModels == null || commentModels.size() == 0) {
                            if (mCommentModels.size() == 0) {
                                getFooterView().setVisibility(View.VISIBLE);
                                getFooterView().setNoData(View.GONE);
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setTexts("");
                            }else {
                                getFooterView().setNoData(View.GONE);
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setTexts(R.string.no_more_data);
                            }
                            pageIndex--;
                        } else {
                            // New rows go after the existing ones, so earlier positions stay valid
                            // for the row actions in handler.
                            mCommentModels.addAll(commentModels);
                            getFooterView().setVisibility(View.GONE);
                        }
                    }
                    // The adapter is created on the first successful reply, with the row-action
                    // handler and screen width. Later replies pass the current list through
                    // updateComment, because a refresh may have replaced mCommentModels with a new
                    // object.
                    if (commentAdapter == null) {
                        commentAdapter = new CommentAdapter(
                                getActivity(), mCommentModels,
                                handler, screenWith);
                        comment_list.setAdapter(commentAdapter);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        commentAdapter.updateComment(mCommentModels);
                        commentAdapter.notifyDataSetChanged();
                    }
                    // Ends the refresh state for both refresh and load-more replies.
                    comment_pull_to_refresh.setRefreshing(false);
                    break;
                case 0://请求数据失败
                    if (getType() == 1) {//如果加载更多失败，重置page。
                        pageIndex--;
                    }
                    // A failed first load leaves the footer visible with blank text, the same look
                    // as an empty result.
                    if (mCommentModels.size() == 0) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setNoData(View.GONE);
                        getFooterView().setProgressVisibility(View.GONE);
                        getFooterView().setTexts("");
                    }
                    comment_pull_to_refresh.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives row actions from CommentAdapter, which is given this handler; obj carries the row's
     * position in mCommentModels. The expand flag is stored on the model, so the state survives
     * the adapter redrawing rows.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 收起

                    int position1 = (int) msg.obj;
                    mCommentModels.get(position1).setIsShowAll(false);
                    commentAdapter.updateComment(mCommentModels);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 2:// 展开

                    int position2 = (int) msg.obj;
                    mCommentModels.get(position2).setIsShowAll(true);
                    commentAdapter.updateComment(mCommentModels);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 3:// 评论回答

                    int position3 = (int) msg.obj;
                    pinlun(position3);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Turns a reply of the form {"dataList":[...]} into models. Every listed key is required: a
     * missing key or a wrong type throws, and the catch returns null for the whole page, so one
     * bad entry drops every row. An empty dataList gives an empty list, not null.
     */
    private List<CommentModel> getData(String result) {
        List<CommentModel> list;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataList = jsonObject.getJSONArray("dataList");
            list = new ArrayList<CommentModel>();
            if (dataList != null && dataList.length() > 0) {
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject json = dataList.getJSONObject(i);
                    CommentModel commentModel = new CommentModel();
                    commentModel.setStatus(json.getInt("Status"));
                    commentModel.setAnswerCount(json.getInt("AnswerCount"));
                    commentModel.setExpired(json.getString("Expired"));
                    commentModel.setTitle(json.getString("Title"));
                    commentModel.setHaveImage(json.getInt("HaveImage"));
                    commentModel.setPhotoUrl(json.getString("PhotoUrl"));
                    commentModel.setTags(json.getString("Tags"));
                    commentModel.setIsExpired(json.getInt("IsExpired"));
                    commentModel.setQuestion(json.getString("Question"));
                    commentModel.setSortName(json.getString("SortName"));
                    commentModel.setQuestionTimeDiff(json.getString("QuestionTimeDiff"));
                    commentModel.setQuestionTime(json.getString("QuestionTime"));
                    commentModel.setRealname(json.getString("Realname"));
                    commentModel.setQuestionId(json.getInt("QuestionId"));
                    commentModel.setUserId(json.getInt("UserId"));
                    // Images and Answers are set only when their arrays have entries, so the model
                    // fields stay null otherwise.
                    JSONArray Images = json.getJSONArray("Images");
                    if (Images != null && Images.length() > 0) {
                        List<String> imgs = new ArrayList<String>();
                        for (int j = 0; j < Images.length(); j++) {
                            String json_img = Images.getString(j);
                            imgs.add(json_img);
                        }
                        commentModel.setImages(imgs);
                    }
                    JSONArray Answers = json.getJSONArray("Answers");
                    if (Answers != null && Answers.length() > 0) {
                        List<CommentAnswerModel> commentAnswerModels = new ArrayList<CommentAnswerModel>();
                        for (int k = 0; k < Answers.length(); k++) {
                            CommentAnswerModel commentAnswerModel = new CommentAnswerModel();
                            JSONObject json_answers = Answers.getJSONObject(k);
                            commentAnswerModel.setUserId(json_answers.getInt("UserId"));
                            commentAnswerModel.setPhotoUrl(json_answers.getString("PhotoUrl"));
                            commentAnswerModel.setAnswerContent(json_answers.getString("AnswerContent"));
                            commentAnswerModel.setRealName(json_answers.getString("Realname"));
                            commentAnswerModels.add(commentAnswerModel);
                        }
                        commentModel.setAnswers(commentAnswerModels);
                    }
                    list.add(commentModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Opens the reply popup for one row. Its callback shows a toast for blank text (after
     * trimming) or for a missing network. Otherwise it posts the reply through sendTalk with the
     * same row position.
     */
    private void pinlun(final int position) {
        talkPopupWindow = new TalkPopupWindow(getActivity(), new TalkPopupWindow.TalkBackI() {
            @Override
            public void content(String content, float score) {
                if (content.toString().trim().equals("")) {
                    Toast.makeText(getActivity(), R.string.reply_no_clear, Toast.LENGTH_SHORT).show();
                } else {
                    if (MyApplication.isNetworkAvailable(getActivity())) {
                        sendTalk(position, content);
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, position, "");
        // Adjust-resize lets the window resize when the soft keyboard opens, keeping the input
        // above it.
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored at the bottom centre of the comment_all view in this fragment's layout.
        talkPopupWindow.showAtLocation((View) view.findViewById(R.id.comment_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * The dialog is built once and reused, and the user cannot cancel it, so only
     * stopProgressDialog closes it. It is shown only while the activity is not finishing, and a
     * failure to show discards it so the next call builds a new one.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(
                    R.string.loading));
            progressDialog.setCancelable(false);
        }
        try {
            if (!getActivity().isFinishing()) {
                progressDialog.show();

            }
        } catch (Exception e) {
            progressDialog = null;
        }
    }
    /**
     * Stop progress dialog.
     */
    private void stopProgressDialog() {
        // Dismissing also clears the field, so the next startProgressDialog creates a new dialog.
        // While the activity is finishing, nothing is done here.
        if (progressDialog != null) {
            try {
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
     * Posts a reply to the question in the given row. The row position and text are stored on
     * talkHandler before the post, because talkHandler needs both to add the answer locally once
     * the server accepts it.
     */
    private void sendTalk(int position, String content) {
        startProgressDialog();
        int qid = mCommentModels.get(position).getQuestionId();
        talkHandler.setPosition(position);
        talkHandler.setContent(content);
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("content", "" + content).add("qid", "" + qid).add("isHideName", "0");
        InternetUtils.CommonPost("SaveUserAnswer",
                talkHandler, (FormBody.Builder) body);
    }

    /**
     * Handles the SaveUserAnswer reply, stopping the progress dialog in both outcomes. Only result
     * 1 closes the popup and appends an answer built from uid, the stored text and Realname, with
     * no photo URL. Any other result leaves the popup open.
     */
    InternetHandler talkHandler = new InternetHandler() {
        public void handleMessage(final android.os.Message msg) {
            String content;
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    content = (String) msg.obj;
                    try {
                        stopProgressDialog();
                        JSONObject jsonObject = new JSONObject(content);
                        int result = jsonObject.getInt("result");
                        if (result == 1) {
                            if (talkPopupWindow != null) {
                                talkPopupWindow.dismiss();
                            }
                            CommentAnswerModel commentAnswerModel = new CommentAnswerModel();
                            // Integer.valueOf throws on a non-numeric uid; the empty catch below
                            // swallows that and any JSON error, leaving the list unchanged.
                            commentAnswerModel.setUserId(Integer.valueOf(uid));
                            commentAnswerModel.setAnswerContent(getContent());
                            commentAnswerModel.setRealName(Realname);
                            // A row with no answers has a null list, so a new one is created for
                            // the first answer.
                            if (mCommentModels.get(getPosition()).getAnswers() != null) {
                                mCommentModels.get(getPosition()).getAnswers().add(commentAnswerModel);
                            } else {
                                List<CommentAnswerModel> commentAnswerModels = new ArrayList<CommentAnswerModel>();
                                commentAnswerModels.add(commentAnswerModel);
                                mCommentModels.get(getPosition()).setAnswers(commentAnswerModels);
                            }
                            if (commentAdapter != null) {
                                commentAdapter.updateComment(mCommentModels);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 0:// 获取数据异常
                    // On failure the dialog closes but the reply popup stays open.
                    stopProgressDialog();
                    Toast.makeText(getActivity(),
                            R.string.net_error, Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
}
