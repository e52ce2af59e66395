/*
 * Shows the detail of one question: a header row with the asker, text, category and images, and
 * below it a paged list of answers. onCreate reads the question id, list position and a type from
 * the intent extras, then sends two requests at once: GetQuestionDetail fills the header through
 * commentHandler and parseJson, and GetQuestionAnswerList fills the answer list through
 * answerHandler. pageIndex and isLoading are shared by the scroll, item-click, pull-to-refresh and
 * reply paths, which all end in getAnswerDetail with type 2 for a reload from page 1 or type 1 to
 * append the next page. Saving a reply (SaveUserAnswer) or deleting (DeleteQuestion or
 * DeleteMyAnswer) goes through their own handlers, and leaving the screen hands position and
 * isShow back to the caller as the activity result.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.libray.UI.CircularImage;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.bean.CommentModel;
import com.pelnevo.mlearning.app.comment.bean.ImageObject;
import com.pelnevo.mlearning.app.comment.fragment.TalkPopupWindow;
import com.pelnevo.mlearning.app.comment.fragment.activity.BigImgActivity;
import com.pelnevo.mlearning.app.comment.fragment.activity.NewQuestionActivity;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MyAnswerAdapter;
import com.pelnevo.mlearning.app.person.bean.MyQuestionAnswerModel;
import com.pelnevo.mlearning.app.person.bean.MyQuestionAnswerObject;
import com.pelnevo.mlearning.app.util.ui.CheckOverSizeTextView;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.MyGridView;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My question detailed interface
 */
public class MyQuestionDetailActivity extends Activity {
    /**
     * The activity itself, so the casts to Activity in the progress-dialog methods always hold.
     */
    private Context context = this;
    private ImageView back;
    private TextView title;
    private PulltoRefresh qa_detail_pull_to_refresh;
    private ListView qa_detail_list;
    private LoadingProgressDialog progressDialog;
    private ImageView ask_search_img;
    private ImageView ask_edit_img;

    /**
     * Display width in pixels, read once in onCreate; showImage derives the image cell size from
     * it.
     */
    private int screenWith;
    /**
     * 1-based page of answers most recently asked for; it is raised before a load-more request and
     * lowered again when that page fails or comes back empty.
     */
    private int pageIndex = 1;
    private int qid;
    private int position;
    /**
     * Type extra from the intent: 2 means no result is set on leaving, and deleteQuestion sends
     * DeleteQuestion only for 0.
     */
    private int mType;
    /**
     * True from the moment a page request is sent until answerHandler gets either reply; the
     * scroll listener checks it to avoid a second request.
     */
    private boolean isLoading;

    /**
     * Only read from the intent and passed back unchanged in the result intents.
     */
    private boolean isShow;
    CircularImage commment_head_img;
    LinearLayout comment_img_grid, comment_add_ll;
    TextView comment_username;
    TextView comment_time;
    CheckOverSizeTextView comment_content_tv;
    TextView comment_content_show;
    TextView comment_content_type;
    TextView comment_content_title_tv;
    ImageView ask_talk_img;
    ImageView ask_reply_img;

    // comments
    private LoadMore footer_answer;
    private MyAnswerAdapter myAnswerAdapter;
    /**
     * The one list instance that MyAnswerAdapter is built on and that answerHandler clears and
     * appends to.
     */
    private List<MyQuestionAnswerModel> myQuestionAnswerModels = new ArrayList<>();

    /**
     * Header row of the list; it uses the comment_item layout and shows the question itself, not
     * an answer.
     */
    private View head_detail;
    private String uid;

    /**
     * Question parsed from GetQuestionDetail; null until that reply arrives, so the reply button
     * does nothing before then.
     */
    private CommentModel commentModel;
    private String Realname;
    private TalkPopupWindow talkPopupWindow;

    /**
     * Views are bound before listeners are set, since initListener uses them. The question and the
     * first answer page are requested in parallel, the answers as a type 2 reload of page 1, and
     * their replies can come back in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_detail);
        uid = PreferenceUtils.getPrefString(MyQuestionDetailActivity.this, "uid", "");
        qid = getIntent().getExtras().getInt("qid");
        position = getIntent().getExtras().getInt("position");
        mType = getIntent().getExtras().getInt("type");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the deprecated Display.getWidth, which gives the width in pixels.
        screenWith = wm.getDefaultDisplay().getWidth();
        initView();
        initListener();
        qa_detail_pull_to_refresh.setRefreshing(false);
        qa_detail_pull_to_refresh.setRefreshing(true);
        getQuestionDetail();
        qa_detail_pull_to_refresh.autoRefresh();
        getAnswerDetail(pageIndex, 2);

        if (getIntent().hasExtra("isShow")) {
            isShow = getIntent().getBooleanExtra("isShow", false);
        }
    }

    /**
     * Binds the activity views and the header views, then attaches the header and the shared
     * footer to the answer list. The header is inflated with no parent, which addHeaderView
     * requires.
     */
    private void initView() {
        qa_detail_pull_to_refresh = (PulltoRefresh) findViewById(R.id.qa_detail_pull_to_refresh);
        qa_detail_list = (ListView) findViewById(R.id.qa_detail_list);

        LayoutInflater inflater = LayoutInflater.from(context);
        head_detail = inflater.inflate(R.layout.comment_item, null);
        commment_head_img = (CircularImage) head_detail.findViewById(R.id.commment_head_img);
        comment_username = (TextView) head_detail.findViewById(R.id.comment_username);
        comment_time = (TextView) head_detail.findViewById(R.id.comment_time);
        comment_content_tv = (CheckOverSizeTextView) head_detail.findViewById(R.id.comment_content_tv);
        comment_content_show = (TextView) head_detail.findViewById(R.id.comment_content_show);
        comment_img_grid = (LinearLayout) head_detail.findViewById(R.id.comment_img_grid);
        comment_content_type = (TextView) head_detail.findViewById(R.id.comment_content_type);
        comment_add_ll = (LinearLayout) head_detail.findViewById(R.id.comment_add_ll);
        // The add area of the reused comment_item layout is not used on this screen.
        comment_add_ll.setVisibility(View.GONE);

        comment_content_title_tv = (TextView) head_detail.findViewById(R.id.comment_content_title_tv);
        ask_talk_img = (ImageView) head_detail.findViewById(R.id.ask_talk_img);
        ask_reply_img = (ImageView) head_detail.findViewById(R.id.ask_reply_img);

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.question_detail);
        ask_search_img = (ImageView) findViewById(R.id.ask_search_img);
        // ask_search_img shows the ask_edit drawable and opens NewQuestionActivity, while
        // ask_edit_img shows the top_delete drawable and triggers the delete.
        ask_search_img.setBackgroundResource(R.drawable.ask_edit);
        ask_edit_img = (ImageView) findViewById(R.id.ask_edit_img);
        ask_edit_img.setBackgroundResource(R.drawable.top_delete);

        // The delete button is hidden here for every type, so its click listener only fires if it
        // is made visible elsewhere.
        ask_edit_img.setVisibility(View.GONE);
        qa_detail_list.addHeaderView(head_detail);
        // getAnswerFooterView always returns the same LoadMore, so the footer added here is the
        // view whose visibility the handlers toggle later.
        qa_detail_list.addFooterView(getAnswerFooterView());
        qa_detail_list.setFooterDividersEnabled(false);
        getAnswerFooterView().setVisibility(View.GONE);
        if (mType == 2) {
            ask_edit_img.setVisibility(View.GONE);
        }
    }

    /**
     * Wires back, delete, new question, reply, paging by scroll and by clicking the footer, and
     * pull-to-refresh.
     */
    private void initListener() {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 sets no result, so the caller gets the default RESULT_CANCELED with no
                // data.
                if(mType!=2) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("isShow", isShow);
                    // Result code 1 equals Activity.RESULT_FIRST_USER; the delete path uses 0
                    // instead, so the caller can tell the two exits apart.
                    setResult(1, intent);
                }
                finish();
            }
        });
        ask_edit_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //delete question
                String ids = qid + "";
                // The question id goes out as a one-element ids string, such as "42" for qid 42.
                deleteQuestion(ids, mType);
            }
        });

        ask_search_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NewQuestionActivity.class);
                startActivity(intent);
            }
        });

        qa_detail_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads the next page only once the scroll has stopped with the last row, the
                    // footer, visible. No new request is sent while one is still in progress.
                    if (!isLoading && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        getAnswerFooterView().setVisibility(View.VISIBLE);
                        getAnswerFooterView().setProgressVisibility(View.VISIBLE);
                        getAnswerFooterView().setTexts(R.string.load_more);
                        // pageIndex is raised before the request; answerHandler lowers it again if
                        // the page fails or is empty, so the same page is asked for on the next
                        // scroll.
                        pageIndex++;
                        getAnswerDetail(pageIndex, 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        qa_detail_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging, and the type 2 reply replaces the whole list instead of
                // appending.
                pageIndex = 1;
                getAnswerDetail(pageIndex, 2);
            }
        });
        // send comment
        ask_reply_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentModel == null) {
                    return;
                }
                int isExpired=commentModel.getIsExpired();
                // Only an IsExpired value of 0 allows a reply; any other value shows the overtime
                // toast.
                if(isExpired==0) {
                    //arouse send comment
                    if (MyApplication.isNetworkAvailable(context)) {
                        pinlun();
                    } else {
                        Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, R.string.reply_overtime, Toast.LENGTH_SHORT).show();

                }
            }
        });
        qa_detail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position counts the header as row 0, so with n answers the answers are rows 1 to
                // n and the footer is row n+1; the check passes for rows n and above.
                if (position >= myQuestionAnswerModels.size()) {
                    // With no answers loaded, any click, the header included, reloads from page 1
                    // instead of paging.
                    if (myQuestionAnswerModels.size() == 0) {
                        pageIndex = 1;
                        getAnswerDetail(pageIndex, 2);
                    } else {
                        // Same steps as the scroll listener's load-more, except that isLoading is
                        // not checked here.
                        getAnswerFooterView().setVisibility(View.VISIBLE);
                        getAnswerFooterView().setProgressVisibility(View.VISIBLE);
                        getAnswerFooterView().setTexts(R.string.load_more);
                        pageIndex++;
                        getAnswerDetail(pageIndex, 1);
                    }
                }
            }
        });
    }

    /**
     * get question detail
     */
    private void getQuestionDetail() {
        // The reply is handled by commentHandler, which parses it into the header.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("qid", qid + "");
        InternetUtils.CommonPost("GetQuestionDetail", commentHandler, body);
    }

    /**
     * get answer detail
     */
    private void getAnswerDetail(int pageIndex, int type) {
        // Each request gets its own handler, which sets its type on answerHandler before handing
        // over the response, so overlapping requests keep their own types.
        InternetHandler requestHandler = answerHandler.forType(type);
        // Set before the request is sent, and cleared by answerHandler on both success and
        // failure.
        isLoading = true;
        // Pages are 10 answers each, so pageIndex 3 asks for answers 21 to 30.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("qid", qid+"")
                .add("pageSize", 10 + "")
                .add("pageIndex", pageIndex + "");
        InternetUtils.getMyAnswer("GetQuestionAnswerList", requestHandler, body);
    }

    /**
     * return foot view
     *
     * @return view
     */
    public LoadMore getAnswerFooterView() {
        // Lazy single instance, so the footer passed to addFooterView and the one later shown or
        // hidden are always the same view.
        if (footer_answer == null)
            footer_answer = new LoadMore(context);
        return footer_answer;
    }

    /**
     * get answer list
     */
    InternetHandler answerHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries a parsed MyQuestionAnswerObject and what 0 is a failed request;
            // getType tells a reload (2) from a load-more (1).
            switch (msg.what) {
                case 1:
                    isLoading = false;
                    MyQuestionAnswerObject object = (MyQuestionAnswerObject) msg.obj;
                    // The type was set on this handler by the request's own handler from
                    // getAnswerDetail, so it is the type of the request this response answers.
                    if(getType()==2){
                        //type=2,refresh
                        if (object.getDataList() == null || object.getDataList().isEmpty()) {
                            getAnswerFooterView().setVisibility(View.GONE);
                        }
                        // Clears the list in place, since the adapter created below holds this
                        // same list.
                        myQuestionAnswerModels.removeAll(myQuestionAnswerModels);
                        if (object.getDataList() != null) {
                            myQuestionAnswerModels.addAll(object.getDataList());
                        }
                    }else {
                        //type=1,more_pages
                        List<MyQuestionAnswerModel> answerModels = object.getDataList();
                        // A non-empty page is appended and the footer hidden until the next scroll
                        // to the end shows it again.
                        if (answerModels != null && answerModels.size() != 0) {
                            myQuestionAnswerModels.addAll(answerModels);
                            getAnswerFooterView().setVisibility(View.GONE);
                        } else {
                            // An empty page with nothing loaded hides the footer entirely.
                            if (myQuestionAnswerModels.size() == 0) {
                                getAnswerFooterView().setVisibility(View.GONE);
                            } else {
                                // An empty page after earlier pages leaves the footer showing
                                // no_more_data without a spinner, and lowering pageIndex means
                                // another scroll asks for the same page again; for example, if
                                // page 4 is empty, pageIndex goes back to 3 and the next scroll
                                // requests 4.
                                getAnswerFooterView().setProgressVisibility(View.GONE);
                                getAnswerFooterView().setTexts(R.string.no_more_data);
                                pageIndex--;

                            }
                        }
                    }
                    // The adapter is created on the first answer reply and set on the list; later
                    // replies pass it the list again and notify it.
                    if (myAnswerAdapter == null) {
                        myAnswerAdapter = new MyAnswerAdapter(context, myQuestionAnswerModels);
                        qa_detail_list.setAdapter(myAnswerAdapter);
                    } else {
                        myAnswerAdapter.updateComment(myQuestionAnswerModels);
                        myAnswerAdapter.notifyDataSetChanged();
                    }

                    // Stops the refresh spinner whichever path filled the list.
                    qa_detail_pull_to_refresh.setRefreshing(false);
                    break;
                case 0:
                    isLoading = false;
                    // Only a failed load-more undoes its page increment; a reload already set
                    // pageIndex to 1.
                    if(getType()==1) {
                        pageIndex--;
                    }
                    qa_detail_pull_to_refresh.setRefreshing(false);
                    //如果没有数据则把底部loadmore隐藏
                    if (myQuestionAnswerModels.size() == 0) {
                        // Keeps the footer visible after a failure when answers are already shown.
                        getAnswerFooterView().setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * get question detail
     */
    InternetHandler commentHandler = new InternetHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success msg.obj is the raw response text; a failure (what 0) leaves the header
            // unchanged.
            switch (msg.what){
                case 1:
                    String result=(String) msg.obj;
                    Log.e("@@@", "result:"+result   );
                    parseJson(result);
                    break;
                case 0:
                    break;

            }
        }
    };

    /**
     * Fills the header views from the parsed question; the images are built by showImage only when
     * HaveImage is 1, otherwise any images left from an earlier call are removed.
     */
    private void parseData(CommentModel commentModel) {
        comment_username.setText(commentModel.getRealname());
        comment_time.setText(commentModel.getQuestionTime());
        comment_content_tv.setText(commentModel.getQuestion());
        // Shows the localized category label, a colon and the SortName, for example
        // "Category:Finance".
        comment_content_type.setText(context.getResources().getString(R.string.category) + ":" + commentModel.getSortName());
        comment_content_title_tv.setText(commentModel.getTitle());

        // The course_img placeholder stays in the avatar until Glide loads PhotoUrl.
        Glide.with(context).load(commentModel.getPhotoUrl()).placeholder(R.drawable.course_img).crossFade().into(commment_head_img);
        if (commentModel.getHaveImage() == 1) {//有图的时候显示图
            showImage(commentModel, comment_img_grid);
        } else {
            comment_img_grid.removeAllViews();
        }
    }

    /**
     * Reads the "data" object of the GetQuestionDetail reply into a new CommentModel and then
     * shows it. Any missing key or bad JSON throws, and the empty catch drops it, so the header is
     * left as it was.
     */
    private void parseJson(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            // commentModel is replaced before any field is read, so a failure partway leaves it
            // holding only the fields read so far, and parseData is not reached.
            commentModel = new CommentModel();
            commentModel.setUserId(data.getInt("UserId"));
            commentModel.setRealname(data.getString("Realname"));
            commentModel.setPhotoUrl(data.getString("PhotoUrl"));
            commentModel.setSortName(data.getString("SortName"));
            commentModel.setTitle(data.getString("Title"));

            commentModel.setQuestion(data.getString("Question"));
            commentModel.setQuestionTime(data.getString("QuestionTime"));
            commentModel.setTags(data.getString("Tags"));
            commentModel.setHaveImage(data.getInt("HaveImage"));
            commentModel.setAnswerCount(data.getInt("AnswerCount"));

            // IsExpired decides in the reply listener whether a reply may be sent.
            commentModel.setIsExpired(data.getInt("IsExpired"));

            // org.json getJSONArray throws when the key is absent, so a reply without "Images"
            // goes to the catch and the header is not filled.
            JSONArray Images = data.getJSONArray("Images");
            if (Images != null && Images.length() > 0) {
                List<ImageObject> imgs = new ArrayList<>();
                for (int j = 0; j < Images.length(); j++) {
                    ImageObject imageObject = new ImageObject();
                    // getString returns each element's JSON text, which is parsed again into an
                    // object holding BigPic and SmallPic.
                    JSONObject json_Img = new JSONObject(Images.getString(j));
                    imageObject.setBigPic(json_Img.getString("BigPic"));
                    imageObject.setSmallPic(json_Img.getString("SmallPic"));
                    imgs.add(imageObject);
                }
                // Left unset when the array is empty; showImage then adds nothing.
                commentModel.setImageObjects(imgs);
            }
            parseData(commentModel);
        } catch (Exception e) {

        }
    }

    /**
     * show the reply popup
     */
    private void pinlun() {
        // Opens the reply popup; a text that is empty after trimming gives a toast, and any other
        // text is posted by sendTalk.
        talkPopupWindow = new TalkPopupWindow(context, new TalkPopupWindow.TalkBackI() {
            @Override
            public void content(String content, float simalarity) {
                if (content.toString().trim().equals("")) {
                    Toast.makeText(context, R.string.reply_no_clear, Toast.LENGTH_SHORT).show();
                } else {
                    sendTalk(content);
                }
            }
        }, 0, "");
        //keep the input above the soft keyboard
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // comment_detail_all is looked up in the activity layout and serves only as the anchor
        // view for the popup at the bottom center.
        talkPopupWindow.showAtLocation((View) findViewById(R.id.comment_detail_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The dialog is created once and reused until stopProgressDialog drops it, and it is not
     * cancelable, so it blocks input until the request ends.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        // Showing the dialog while the activity is finishing can throw a window error, so that
        // case is skipped and a failure drops the dialog so the next call builds a new one.
        try {
            if (!((Activity) context).isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            try {
                // The dialog is only dismissed and cleared while the activity is not finishing.
                if (!((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    /**
     * Handles the SaveUserAnswer reply: the dialog is stopped, the popup closed, and on result 1
     * the answers are reloaded. Any other result, or bad JSON, ends silently with the popup
     * closed.
     */
    InternetHandler talkHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;
                    try {
                        stopProgressDialog();
                        int result = new JSONObject(content).getInt("result");
                        // The popup is closed whatever the result value, so text typed into it is
                        // not kept after a rejected reply.
                        if (talkPopupWindow != null)
                            talkPopupWindow.dismiss();
                        if (result == 1) {
                            // After a reply is saved, the list reloads with a refresh (type 2)
                            // starting again from page 1.
                            pageIndex = 1;
                            getAnswerDetail(pageIndex, 2);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // A failed request leaves the popup open, so the text can be sent again.
                case 0:
                    stopProgressDialog();
                    Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * Posts the reply for this question with isHideName 0; the progress dialog stays up until
     * talkHandler gets either reply.
     */
    private void sendTalk(String content) {
        startProgressDialog();
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("content", content + "")
                .add("qid", qid + "")
                .add("isHideName", 0 + "");
        InternetUtils.CommonPost("SaveUserAnswer", talkHandler, body);
    }


    //show image
    private void showImage(final CommentModel commentModel, LinearLayout comment_img_grid) {
        // Available width is the screen width less DensityUtils.dip2px(context, 60); for example,
        // if the screen is 1080 px and that call gives 180, with is 900, so a 2-column cell is 450
        // and a 3-column cell is 300.
        int with = screenWith - DensityUtils.dip2px(context, 60);
        int img_wd;
        final List<ImageObject> images = commentModel.getImageObjects();
        if (images != null && images.size() > 0) {
            // One image is shown at its own size in a plain ImageView; a tap opens BigImgActivity
            // at index 0 with the whole list.
            if (images.size() == 1) {
                comment_img_grid.removeAllViews();
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // This call passes the image's BigPic URL to Glide, like the grid cells below.
                Glide.with(context).load(images.get(0).getBigPic()).placeholder(R.drawable.course_img).crossFade().into(imageView);

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, BigImgActivity.class);
                        intent.putExtra("imgs", (Serializable) images);
                        intent.putExtra("position", 0);
                        context.startActivity(intent);
                    }
                });
                comment_img_grid.addView(imageView);
            } else if (images.size() == 2) {
                // Two images use two columns of half the width.
                img_wd = with / 2;
                comment_img_grid.removeAllViews();
                MyGridView myGridView = new MyGridView(context);
                myGridView.setNumColumns(2);
                myGridView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                myGridView.setAdapter(new MyGridAdapter(context, images, img_wd));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                myGridView.setLayoutParams(lp);
                comment_img_grid.addView(myGridView);

            } else if (images.size() == 4) {
                // Four images also use two columns, giving a 2 by 2 block instead of three columns
                // with a lone fourth image.
                img_wd = with / 2;
                comment_img_grid.removeAllViews();
                MyGridView myGridView = new MyGridView(context);
                myGridView.setNumColumns(2);
                myGridView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                myGridView.setAdapter(new MyGridAdapter(context, images, img_wd));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                myGridView.setLayoutParams(lp);
                comment_img_grid.addView(myGridView);

            } else {
                // Three, or five and more, images use three columns of a third of the width each.
                img_wd = with / 3;
                comment_img_grid.removeAllViews();
                MyGridView myGridView = new MyGridView(context);
                myGridView.setNumColumns(3);
                myGridView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                myGridView.setAdapter(new MyGridAdapter(context, images, img_wd));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                myGridView.setLayoutParams(lp);
                comment_img_grid.addView(myGridView);
            }
        }
    }

    /**
     * Grid adapter for the question images; each cell is a width by width square loaded from the
     * image's BigPic URL.
     */
    public class MyGridAdapter extends BaseAdapter {
        Context mContext;
        private List<ImageObject> images;
        private int width;

        /**
         * width is the cell side in pixels, as worked out in showImage.
         */
        public MyGridAdapter(Context context, List<ImageObject> images, int width) {
            super();
            this.mContext = context;
            this.images = images;
            this.width = width;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        /**
         * Recycles cells through the ViewHolderBottom tag and, on each bind, resets the square
         * size, the image and the click target, since a recycled view may have held another
         * position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolderBottom holder_bottom = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.img_grid_layout, viewGroup, false);
                holder_bottom = new ViewHolderBottom();
                holder_bottom.grid_icon = (ImageView) view.findViewById(R.id.grid_icon);
                view.setTag(holder_bottom);
            } else {
                holder_bottom = (ViewHolderBottom) view.getTag();
            }
            // The square size is set on every bind, so a recycled cell always takes this adapter's
            // width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);

            holder_bottom.grid_icon.setLayoutParams(lp);
            Glide.with(mContext).load(images.get(position).getBigPic()).crossFade().into(holder_bottom.grid_icon);
            // A tap opens BigImgActivity with the full image list and the tapped index, so the
            // viewer can page through all images.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BigImgActivity.class);
                    intent.putExtra("imgs", (Serializable) images);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Holds the cell's ImageView so recycled views skip findViewById.
         */
        public class ViewHolderBottom {
            ImageView grid_icon;
        }
    }

    /**
     * Sends the delete for the given ids; type 0 uses DeleteQuestion and any other type uses
     * DeleteMyAnswer, both handled by deleteHandler.
     */
    private void deleteQuestion(String ids,  int type) {
        startProgressDialog();
        Log.e("@@@", "ids:"+ids   );
        String post="";
        if(type==0){
            post="DeleteQuestion";
        }else{
            post="DeleteMyAnswer";
        }
        //delete question
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("ids", ids);
        InternetUtils.CommonPost(post, deleteHandler, body);
    }

    /**
     * Handles the delete reply: result 1 finishes the activity with result code 0, and any other
     * result, bad JSON or a failed request shows delete_error and keeps the screen.
     */
    InternetHandler deleteHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stopProgressDialog();
                    String results = (String) msg.obj;
                    try {
                        int result = new JSONObject(results).getInt("result");
                        if (result == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            intent.putExtra("isShow", isShow);
                            // Result code 0 equals Activity.RESULT_CANCELED, and the back paths
                            // use 1, so the caller tells a delete from a plain exit by the code,
                            // with position naming the row.
                            setResult(0, intent);
                            finish();
                        } else {
                            Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
                    stopProgressDialog();
                    break;
            }
        }
    };

    /**
     * Same exit as the back button: position and isShow go back with result code 1 unless the type
     * is 2.
     */
    @Override
    public void onBackPressed() {
        if(mType!=2) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("isShow", isShow);
            setResult(1, intent);
        }
        finish();
    }
}
