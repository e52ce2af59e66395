/*
 * Shows a paged list of questions for the category passed in the "sortId" and "name" extras,
 * fetched ten at a time with GetAllQuestion. A page-1 load replaces the list; the next page is
 * appended. Page-1 loads come from pull-to-refresh, onResume and the return from
 * NewQuestionActivity, and the next page is fetched when the list is scrolled to its end or the
 * footer is tapped. commentHandler parses each response with getData into mCommentModels, sets the
 * LoadMore footer state and feeds CommentAdapter, which sends expand, collapse and reply requests
 * back through handler. A reply opens TalkPopupWindow and posts SaveUserAnswer, and talkHandler
 * adds the saved answer to the question locally. pageIndex is shared state: it is raised before an
 * append request and lowered again when that page fails or comes back empty.
 */
package com.pelnevo.mlearning.app.comment.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.adapter.CommentAdapter;
import com.pelnevo.mlearning.app.comment.bean.CommentAnswerModel;
import com.pelnevo.mlearning.app.comment.bean.CommentModel;
import com.pelnevo.mlearning.app.comment.fragment.TalkPopupWindow;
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

public class CommentActivity extends Activity {

	private PulltoRefresh comment_pull_to_refresh;
	private ListView comment_list;
	private TextView title;
	private ImageView back,ask_edit_img,ask_search_img;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageIndex = 1;// 分页起始页
	private LoadingProgressDialog progressDialog;// 等待进度条
	private CommentAdapter commentAdapter;
	/**
	 * Backing list for the adapter; a refresh assigns a new list object here, so the adapter is
	 * always handed the current one through updateComment.
	 */
	private List<CommentModel> mCommentModels = new ArrayList<CommentModel>();
	private Context context;
	private LoadMore footer;
	/**
	 * Both are sent with every GetAllQuestion request; uid is also parsed as an int when a saved
	 * answer is added locally.
	 */
	private String uid,sortId;// 登录用户的userid
 	private String Realname;//用户真实姓名
	private String name;
    /**
     * Screen width in pixels, passed to CommentAdapter.
     */
    private int screenWith;
    /**
     * Kept so talkHandler can dismiss the popup once the answer is saved.
     */
    private TalkPopupWindow talkPopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_layout);
		context = this;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		screenWith = wm.getDefaultDisplay().getWidth();
		uid = PreferenceUtils.getPrefString(this, "uid", "");
		Realname = PreferenceUtils.getPrefString(context, "Realname", "");
		// getExtras() returns null for an Intent without extras, so this activity must be started
		// with a Bundle holding "sortId" and "name".
		sortId = getIntent().getExtras().getString("sortId");
		name = getIntent().getExtras().getString("name");
		// Views must be looked up before initListener attaches listeners to them.
		initView();
		initListener();

	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(name);
		ask_edit_img = (ImageView)findViewById(R.id.ask_edit_img);
		ask_search_img = (ImageView)findViewById(R.id.ask_search_img);
		ask_search_img.setVisibility(View.GONE);
		comment_pull_to_refresh = (PulltoRefresh) findViewById(R.id.comment_pull_to_refresh);
		comment_list = (ListView) findViewById(R.id.comment_list);
		// The footer takes the list row just after the last question, at index
		// mCommentModels.size(), which the item click listener relies on.
		comment_list.addFooterView(getFooterView());
		comment_list.setFooterDividersEnabled(false);
		// Kept hidden until a load-more or empty state shows it.
		getFooterView().setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 every time the activity comes to the foreground.
		initData();
	}
	private void initData(){
		// Shows the refresh indicator; commentHandler turns it off for both success and failure.
		comment_pull_to_refresh.autoRefresh();
		pageIndex = 1;// 分页起始页
		getComments(pageIndex, 2);
	}
	/**
	 * Lazily creates a single LoadMore, so the view added to the list is the same one every later
	 * footer update changes; context must already be set.
	 */
	public LoadMore getFooterView(){
		if(footer == null){
			footer = new LoadMore(context);
		}
		return footer;
	}
	
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		comment_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull always starts again from page 1 as a replace request (type 2).
				pageIndex = 1;// 分页起始页
				getComments(pageIndex, 2);
			}
		});
		comment_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount() includes the footer row, so this fires when scrolling stops with the
				// footer visible. Example: 10 questions plus the footer give a count of 11, and
				// last visible position 10 requests the next page.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.VISIBLE);
					getFooterView().setTexts(R.string.load_more);
					// Raised before the request; commentHandler lowers it again if this page fails
					// or is empty.
					pageIndex++;
					getComments(pageIndex, 1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		ask_edit_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("sortId", sortId);
				intent.setClass(context, NewQuestionActivity.class);
				// Request code 1 is the one onActivityResult checks.
				startActivityForResult(intent, 1);
			}
		});
		
		comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the footer row matches here. With no questions loaded, a tap reloads page 1
				// instead of asking for page 2.
				if(position == mCommentModels.size()){
					if(mCommentModels.size() == 0){
						pageIndex = 1;
						getComments(pageIndex, 2);
					}else {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any result code, including a cancelled question.
		if ((requestCode == 1)) {
			initData();
		}
	}
	
	/**
	 * Receives GetAllQuestion responses. what 0 is taken as a failed request and what 1 as a
	 * response body. getType() is the type of the request whose response is being handled, set
	 * by that request's own handler in getComments.
	 */
	InternetHandler commentHandler = new InternetHandler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Only an append request moved pageIndex forward, so only that one steps it back.
				if(getType() == 1){
					pageIndex--;
				}
				// With nothing loaded, the footer turns into the no-data view.
				if( mCommentModels.size() == 0){
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setNoData(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setTexts("");
				}
				comment_pull_to_refresh.setRefreshing(false);
				break;
			case 1:
				String result = (String) msg.obj;
				List<CommentModel> commentModels = getData(result);
				if(getType() == 2 ){
					// Replace request: the old rows are dropped before the parsed page, or an
					// empty list if parsing failed, takes their place.
					mCommentModels.removeAll(mCommentModels);
					if(commentModels == null || commentModels.size() == 0){
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setNoData(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setTexts("");
					}
					mCommentModels = commentModels != null ? commentModels : new ArrayList<CommentModel>();
				} else if(commentModels == null || commentModels.size() == 0){
					if(mCommentModels.size() == 0){
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setNoData(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setTexts("");
					}else {
						getFooterView().setNoData(View.GONE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setTexts(R.string.no_more_data);
					}
					pageIndex--;
				} else {
					// The new page is added after the existing rows.
					mCommentModels.addAll(commentModels);
				    getFooterView().setVisibility(View.GONE);
				}

				// The adapter is created with the first response; afterwards it is given the list
				// again because a refresh may have replaced the list object.
				if(commentAdapter == null){
					commentAdapter = new CommentAdapter(context, mCommentModels, handler, screenWith);
					comment_list.setAdapter(commentAdapter);
					commentAdapter.notifyDataSetChanged();
				}else {
					commentAdapter.updateComment(mCommentModels);
					commentAdapter.notifyDataSetChanged();
				}
				comment_pull_to_refresh.setRefreshing(false);
				break;

			}
		}
	};
	
	/**
	 * Every request gets its own handler, which sets its type on commentHandler before handing
	 * over the response, so it is handled as replace (2) or append (1).
	 */
	private void getComments(int pageIndex, int type) {
		// The parameter shadows the field; every caller passes the field's current value. The page
		// size is fixed at 10, matching the ten rows the scroll example assumes.
		InternetHandler requestHandler = commentHandler.forType(type);
		FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
				.add("sortId",sortId + "")
				.add("pageIndex", pageIndex + "")
                .add("pageSize", "10");
		InternetUtils.CommonPost("GetAllQuestion", requestHandler, body);
	}
    /**
     * Handed to CommentAdapter. msg.obj is the Integer index of a row in mCommentModels: what 1
     * collapses the row, what 2 expands it and what 3 opens the reply popup.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = 0;
            switch (msg.what) {
                case 1: //收起
                    position = (Integer) msg.obj;
                    mCommentModels.get(position).setIsShowAll(false);
                    commentAdapter.updateComment(mCommentModels);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 2:  //展开
                    position = (Integer) msg.obj;
                    mCommentModels.get(position).setIsShowAll(true);
                    commentAdapter.updateComment(mCommentModels);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 3: //评论
                    position = (Integer) msg.obj;
                    pinlun(position);
                    break;

            }
        }
    };
	
	/**
	 * Returns an empty list when dataList is empty, and null when the body is not JSON or any
	 * question or answer lacks a required field or has the wrong type. One bad row therefore
	 * discards the whole page, and commentHandler treats null the same as an empty page. Images
	 * and Answers are set only when their arrays have entries, so models may carry no list for
	 * them.
	 */
	private List<CommentModel> getData(String result) {
		List<CommentModel> list = null;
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
	 * The popup callback rejects blank text and checks the network before sendTalk; the score
	 * argument is not used. position is captured so the reply goes to the row whose button was
	 * pressed.
	 */
	private void pinlun(final int position) {
        talkPopupWindow = new TalkPopupWindow(context, new TalkPopupWindow.TalkBackI() {
            @Override
            public void content(String content, float score) {
                if (content.toString().trim().equals("")) {
                    Toast.makeText(context, R.string
                                    .reply_no_clear, Toast.LENGTH_SHORT).show();
                } else {
                    if (MyApplication.isNetworkAvailable(context)) {
                        sendTalk(position, content);
                    } else {
                        Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },position,"");
        // Resize mode keeps the input field above the soft keyboard.
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        talkPopupWindow.showAtLocation((View) this.findViewById(R.id.comment_all),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
	
	/**
	 * One dialog is built and reused until stopProgressDialog clears it. If show() throws, the
	 * reference is dropped so the next call builds a new dialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.createDialog(context);
			progressDialog.setMessage(context.getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}
		try {
			if (!((Activity) context).isFinishing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			progressDialog = null;
		}
	}
	
	private void stopProgressDialog() {
		if (progressDialog != null) {
			try {
				if (!((Activity) context).isFinishing()) {
					progressDialog.dismiss();
					// Cleared after dismissal, so the next start builds a new dialog.
					progressDialog = null;
				}
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}
	/**
	 * Response to SaveUserAnswer. On result 1 the popup closes and the answer is added to the
	 * question at getPosition() with the local uid and Realname, without refetching the page. Any
	 * other result leaves the popup open. Parse errors are ignored, and a uid that is not a number
	 * makes Integer.valueOf throw into that same empty catch.
	 */
	InternetHandler talkHandler = new InternetHandler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				String result = (String) msg.obj;
				try {
					stopProgressDialog();
					JSONObject j = new JSONObject(result);
					int ino = j.getInt("result");
					if (ino == 1) {
						if(talkPopupWindow!=null){
							talkPopupWindow.dismiss();
						}
						CommentAnswerModel commentAnswerModel = new CommentAnswerModel();
						commentAnswerModel.setUserId(Integer.valueOf(uid));
						commentAnswerModel.setAnswerContent(getContent());
						commentAnswerModel.setRealName(Realname);
						if(mCommentModels.get(getPosition()).getAnswers() != null){
							mCommentModels.get(getPosition()).getAnswers().add(commentAnswerModel);
						}else {
							List<CommentAnswerModel> commentAnswerModels = new ArrayList<CommentAnswerModel>();
							commentAnswerModels.add(commentAnswerModel);
							mCommentModels.get(getPosition()).setAnswers(commentAnswerModels);
						}
						if(commentAdapter != null){
							commentAdapter.updateComment(mCommentModels);
							commentAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {

				}
				break;
			}
		}
	};
	/**
	 * Position and content are stored on the shared talkHandler before posting; a second reply
	 * sent before the first response arrives replaces them.
	 */
	private void sendTalk(int position, String content) {
		startProgressDialog();
		int qid = mCommentModels.get(position).getQuestionId();
		talkHandler.setPosition(position);
		talkHandler.setContent(content);
		FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("content", content + "")
                .add("qid", qid + "")
                .add("isHideName", "0");
		InternetUtils.CommonPost("SaveUserAnswer", talkHandler, body);
	}
	
}
