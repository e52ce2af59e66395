/*
 * Shows the signed-in user's own questions and answers as two swipeable pages, each a
 * pull-to-refresh list filled by paged server requests of ten items. The uid comes from
 * preferences. getQuestion and getAnswer send the requests, and questionHandler and answerHandler
 * take the responses: a refresh (type 2) replaces a tab's list and a load-more (type 1) appends to
 * it. Each tab has an edit mode with row checkboxes, a check-all toggle and a delete action.
 * Delete posts the checked ids, and on success removes those rows locally and reloads both tabs. A
 * cursor under the tab titles follows the pager's scroll, and the two titles blend between green
 * and black_dark.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.ActionSheetDialog;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.adapter.MyPageAdapter;
import com.pelnevo.mlearning.app.comment.fragment.activity.NewQuestionActivity;
import com.pelnevo.mlearning.app.course.activity.DeletePopupWindow;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MyQaAdapter;
import com.pelnevo.mlearning.app.person.bean.MyQeustionObject;
import com.pelnevo.mlearning.app.person.bean.MyQuestionModel;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class MyQuestionActivity extends Activity {

	/**
	 * Holds this activity. It is used for adapters, toasts and the progress dialog, and the dialog
	 * helpers cast it back to Activity to check isFinishing.
	 */
	private Context context = this;
	/**
	 * The two page views that addPage inflates from the same layout. Index 0 holds the questions
	 * list and index 1 the answers list.
	 */
	private View my_question, my_answer;
	private LinearLayout llyt_my_question;
	private LinearLayout llyt_my_answer;
	private ViewPager pager_comment;
	private ListView my_question_list;
	private ListView my_answer_list;

	/**
	 * Built on first use by getQuestionFooterView. Every caller reaches it through that getter, so
	 * the list footer and all its state changes share one instance.
	 */
	private LoadMore footer_quesiton;

	private LoadMore footer_answer;

	private ImageView iv_cursor;

	/**
	 * Page list given to MyPageAdapter. Its order matches every pager_comment.getCurrentItem()
	 * check in this class, where 0 is questions and anything else is answers.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private MyQaAdapter quesitionAdapter;
	private MyQaAdapter answerAdapter;
	private PulltoRefresh question_refresh;
	private PulltoRefresh answer_refresh;

	/**
	 * 1-based number of the last page requested for each tab. Load-more adds one before sending,
	 * and the handlers subtract one when that page comes back empty or fails. The counter
	 * therefore stays on the last page that held data. For example, with page 2 loaded, an empty
	 * page 3 sets it back to 2, so the next scroll asks for page 3 again.
	 */
	private int question_index = 1;
	private int answer_index = 1;

	private ImageView back;
	private TextView title;

	private TextView my_comment_question_tv;
	private TextView my_comment_answer_tv;
	private ImageView ask_edit_img;
	private ImageView ask_search_img;

	private TextView my_answer_checkall_tv;
	/**
	 * Remembers the state of the check-all button for each tab. It flips only when that tab's list
	 * has rows, and leaving edit mode through delete_icon_tv resets it to false.
	 */
	private boolean isCheckAllQuestion = false;
	private boolean isCheckAllAnswer = false;

	private String uid;

	private TextView delete_icon_tv;
	private DeletePopupWindow deletePopupWindow;

	/**
	 * Backing list for the questions tab. The response handlers, the checkbox handler,
	 * onActivityResult and clearList change it in place, then pass it to the adapter with
	 * updateComment.
	 */
	private List<MyQuestionModel> myQuestionModels = new ArrayList<MyQuestionModel>();
	private LoadingProgressDialog progressDialog;
	private HorizontalScrollView hsv_view;
	/**
	 * Cursor geometry. mScreenWidth comes from the display and item_width is half of it.
	 * beginPosition and endPosition are the cursor's x offsets in pixels. isEnd is true while the
	 * pager settles, and currentFragmentIndex is the last selected page.
	 */
	private int mScreenWidth;
	private int beginPosition;
	private int endPosition;
	private int item_width;
	private boolean isEnd;
	private int currentFragmentIndex;
	private RelativeLayout download_layout;
	private TextView delete_tv;
	// msg.what: 1 success, 0 failure; type: 2 refresh, 1 load more
	InternetHandler questionHandler = new InternetHandler() {
		// Handles the result of one question-page request. On success (what 1), msg.obj is read as
		// a MyQeustionObject. The list and footer are updated according to the request type, the
		// adapter is created or refreshed, and the refresh spinner is stopped.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				MyQeustionObject result = (MyQeustionObject) msg.obj;
				if (getType() == 2) {
					// A type 2 refresh replaces the whole list. The addAll below runs only when
					// getDataList() is not null.
					myQuestionModels.removeAll(myQuestionModels);
					// A refresh that returns no rows puts the footer into its no-data state, with
					// the progress hidden and the text empty.
					if (result.getDataList() == null || result.getDataList().isEmpty()) {
						getQuestionFooterView().setVisibility(View.VISIBLE);
						getQuestionFooterView().setProgressVisibility(View.GONE);
						getQuestionFooterView().setNoData(View.VISIBLE);
						getQuestionFooterView().setTexts("");
					}
					if (result.getDataList() != null)
						myQuestionModels.addAll(result.getDataList());
				} else {
					// Load-more branch. An empty or null page means there is nothing further. If
					// the tab holds no rows at all, the footer shows the no-data state. Otherwise
					// it shows the no_more_data text. In both cases question_index is rolled back
					// so the same page is asked for next time.
					List<MyQuestionModel> questionModels = result.getDataList();
					if (null == questionModels || questionModels.size() == 0) {
						if (myQuestionModels.size() == 0) {
							getQuestionFooterView().setVisibility(View.VISIBLE);
							getQuestionFooterView().setProgressVisibility(View.GONE);
							getQuestionFooterView().setNoData(View.VISIBLE);
							getQuestionFooterView().setTexts("");
						} else {
							getQuestionFooterView().setProgressVisibility(View.GONE);
							getQuestionFooterView().setTexts(R.string.no_more_data);
						}
						question_index--;
					} else {
						// A page with rows is appended after the rows already shown, and the
						// footer is hidden.
						myQuestionModels.addAll(questionModels);
						getQuestionFooterView().setVisibility(View.GONE);
					}

				}
				// The adapter is created on the first successful response and gets questionhandler
				// so its checkboxes can report toggles. Several listeners do nothing while it is
				// still null: edit mode, pull-to-refresh and scroll load-more.
				if (quesitionAdapter == null) {
					quesitionAdapter = new MyQaAdapter(context, myQuestionModels,false,false, questionhandler);
					my_question_list.setAdapter(quesitionAdapter);
				} else {
					quesitionAdapter.updateComment(myQuestionModels);
					quesitionAdapter.notifyDataSetChanged();
				}
				// The spinner is stopped on every success path, whether the list grew, was
				// replaced or stayed the same.
				question_refresh.setRefreshing(false);
				break;
			case 0:
				// Only a load-more rolls back the page number. A refresh has already reset it to
				// 1.
				if (getType() == 1)
					question_index--;
				question_refresh.setRefreshing(false);
				// On failure, rows already on screen stay. The no-data footer appears only when
				// the tab is empty.
				if (myQuestionModels.size() == 0) {
					getQuestionFooterView().setVisibility(View.VISIBLE);
					getQuestionFooterView().setProgressVisibility(View.GONE);
					getQuestionFooterView().setNoData(View.VISIBLE);
					getQuestionFooterView().setTexts("");
				}
				break;
			}
		}
	};

	private List<MyQuestionModel> myAnswerModels = new ArrayList<MyQuestionModel>();
	
	/**
	 * Handles answer-page responses the same way as questionHandler, but uses the answers list,
	 * answer_index and the answer footer. In the refresh branch the new rows are added before the
	 * empty check.
	 */
	InternetHandler answerHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				MyQeustionObject result = (MyQeustionObject) msg.obj;
				if (getType() == 2) {
					// Unlike the question handler, addAll runs here before the empty check, and
					// only when the list is not null.
					myAnswerModels.removeAll(myAnswerModels);
					if (result.getDataList() != null)
						myAnswerModels.addAll(result.getDataList());
					if (result.getDataList() == null || result.getDataList().isEmpty()) {
						getAnswerFooterView().setVisibility(View.VISIBLE);
						getAnswerFooterView().setProgressVisibility(View.GONE);
						getAnswerFooterView().setNoData(View.VISIBLE);
						getAnswerFooterView().setTexts("");
					}
				} else {
					// Load-more branch. An empty page leaves the rows that are already shown and
					// rolls answer_index back, so the same page is requested again later.
					List<MyQuestionModel> questionModels = result.getDataList();
					if (null == questionModels || questionModels.size() == 0) {
						if (myAnswerModels.size() == 0) {
							getAnswerFooterView().setVisibility(View.VISIBLE);
							getAnswerFooterView().setProgressVisibility(View.GONE);
							getAnswerFooterView().setNoData(View.VISIBLE);
							getAnswerFooterView().setTexts("");
						} else {
							getAnswerFooterView().setProgressVisibility(View.GONE);
							getAnswerFooterView().setTexts(R.string.no_more_data);
						}
						answer_index--;
					} else {
						myAnswerModels.addAll(questionModels);
						getAnswerFooterView().setVisibility(View.GONE);
					}

				}
				if (answerAdapter == null) {
					// Built like the question adapter, except that the third argument is true. It
					// gets answerhandler for checkbox callbacks.
					answerAdapter = new MyQaAdapter(context, myAnswerModels,true,false,answerhandler);
					my_answer_list.setAdapter(answerAdapter);
				} else {
					answerAdapter.updateComment(myAnswerModels);
					answerAdapter.notifyDataSetChanged();
				}
				answer_refresh.setRefreshing(false);
				break;
			case 0:
				// On failure, only a load-more rolls the page number back. A refresh stays at page
				// 1.
				if (getType() == 1)
					answer_index--;
				answer_refresh.setRefreshing(false);
				if (myAnswerModels.size() == 0) {
					getAnswerFooterView().setVisibility(View.VISIBLE);
					getAnswerFooterView().setProgressVisibility(View.GONE);
					getAnswerFooterView().setNoData(View.VISIBLE);
					getAnswerFooterView().setTexts("");
				}
				break;
			}
		}
	};
	/**
	 * Receives checkbox toggles from the question adapter. msg.obj is the row position and must be
	 * a valid index into myQuestionModels. what 1 clears that row's check and what 2 sets it, then
	 * the whole list is pushed back to the adapter.
	 */
	private Handler questionhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int position1 = (Integer) msg.obj;
					myQuestionModels.get(position1).setIsCheck(false);
				quesitionAdapter.updateComment(myQuestionModels);
				quesitionAdapter.notifyDataSetChanged();
				break;
			case 2:
				int position2 = (Integer) msg.obj;
				myQuestionModels.get(position2).setIsCheck(true);
				quesitionAdapter.updateComment(myQuestionModels);
				quesitionAdapter.notifyDataSetChanged();
				break;
			}
		};
	};
	
	/**
	 * Same as questionhandler, but for the answers tab, using myAnswerModels and answerAdapter.
	 */
	private Handler answerhandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int position1 = (Integer) msg.obj;
					myAnswerModels.get(position1).setIsCheck(false);
				answerAdapter.updateComment(myAnswerModels);
				answerAdapter.notifyDataSetChanged();
				break;
			case 2:
				int position2 = (Integer) msg.obj;
				myAnswerModels.get(position2).setIsCheck(true);
				answerAdapter.updateComment(myAnswerModels);
				answerAdapter.notifyDataSetChanged();
				break;
			}
		};
	};
	/**
	 * The order matters. The screen width must be known before initView, which derives item_width
	 * from it. initView finds pager_comment, which addPage uses. addPage creates the lists and
	 * refresh views that initListener attaches to. If no uid is stored, an empty string is sent
	 * with every request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_answer);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		

		uid = PreferenceUtils.getPrefString(this, "uid", "");
		initView();
		addPage();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both tabs reload as full refreshes every time the activity resumes, including on return
		// from the detail or new-question screens, starting again from page 1.
		question_index = 1;
		answer_index = 1;
		question_refresh.autoRefresh();
		answer_refresh.autoRefresh();
		getQuestion(question_index, 2);
		getAnswer(answer_index, 2);
		
	}

	/**
	 * Finds the header, tab and bottom-bar views. It swaps in the drawables for the two header
	 * icons: ask_edit_img toggles edit mode and ask_search_img opens NewQuestionActivity.
	 */
	private void initView() {

		hsv_view = (HorizontalScrollView)findViewById(R.id.hsv_view);
		download_layout = (RelativeLayout)findViewById(R.id.download_layout);
		delete_tv = (TextView)findViewById(R.id.delete_tv);
		comment_center_layout = (LinearLayout) findViewById(R.id.comment_center_layout);
		llyt_my_question = (LinearLayout) findViewById(R.id.llyt_my_question);
		llyt_my_answer = (LinearLayout) findViewById(R.id.llyt_my_answer);
		pager_comment = (ViewPager) findViewById(R.id.pager_comment);
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);

		my_comment_question_tv = (TextView) findViewById(R.id.my_comment_question_tv);
		my_comment_answer_tv = (TextView) findViewById(R.id.my_comment_answer_tv);
		ask_edit_img = (ImageView) findViewById(R.id.ask_edit_img);
		ask_search_img = (ImageView) findViewById(R.id.ask_search_img);
		my_answer_checkall_tv = (TextView) findViewById(R.id.my_answer_checkall_tv);
		

		ask_edit_img.setBackgroundResource(R.drawable.top_delete);
		ask_search_img.setBackgroundResource(R.drawable.ask_edit);
		
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.my_qa);
		back = (ImageView) findViewById(R.id.back);
		delete_icon_tv = (TextView)findViewById(R.id.delete_icon_tv);
		
		// Each of the two tabs takes half the screen. For example, a width of 1080 gives 540, and
		// the cursor is sized to that width so it covers exactly one tab.
		item_width = mScreenWidth / 2;
		
		iv_cursor.getLayoutParams().width = item_width;
		
		
	}
	private LinearLayout comment_center_layout;

	private void initListener() {
		// Check-all toggles every row of the tab in view. When that tab's list is empty, nothing
		// changes and the flag keeps its value, so the next tap tries the same direction again.
		my_answer_checkall_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int index = pager_comment.getCurrentItem();

				if (index == 0) {
					if (!isCheckAllQuestion) {
						if (myQuestionModels != null && myQuestionModels.size() > 0) {
							for (int i = 0; i < myQuestionModels.size(); i++) {
								myQuestionModels.get(i).setIsCheck(true);
							}
							quesitionAdapter.updateComment(myQuestionModels);
							quesitionAdapter.notifyDataSetChanged();
							isCheckAllQuestion = true;
						}
					} else {
						if (myQuestionModels != null && myQuestionModels.size() > 0) {
							for (int i = 0; i < myQuestionModels.size(); i++) {
								myQuestionModels.get(i).setIsCheck(false);
							}
							quesitionAdapter.updateComment(myQuestionModels);
							quesitionAdapter.notifyDataSetChanged();
							isCheckAllQuestion = false;
						}
					}
				} else {
					if (!isCheckAllAnswer) {
						if (myAnswerModels != null && myAnswerModels.size() > 0) {
							for (int i = 0; i < myAnswerModels.size(); i++) {
								myAnswerModels.get(i).setIsCheck(true);
							}
							answerAdapter.updateComment(myAnswerModels);
							answerAdapter.notifyDataSetChanged();
							isCheckAllAnswer = true;
						}
					} else {
						if (myAnswerModels != null && myAnswerModels.size() > 0) {
							for (int i = 0; i < myAnswerModels.size(); i++) {
								myAnswerModels.get(i).setIsCheck(false);
							}
							answerAdapter.updateComment(myAnswerModels);
							answerAdapter.notifyDataSetChanged();
							isCheckAllAnswer = false;
						}
					}

				}
			}
		});
		llyt_my_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager_comment.setCurrentItem(0);
			}
		});
		llyt_my_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager_comment.setCurrentItem(1);
			}
		});
		
		
		// Leaves edit mode on the tab in view. It clears every check, resets that tab's check-all
		// flag, hides the checkboxes and download_layout, and shows ask_edit_img again. It does
		// nothing while that tab's adapter has not been created.
		delete_icon_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = pager_comment.getCurrentItem();

				if (index == 0) {
					if(quesitionAdapter != null){
						if(myQuestionModels != null && myQuestionModels.size() > 0){
							for (int i = 0; i < myQuestionModels.size(); i++) {
								myQuestionModels.get(i).setIsCheck(false);
							}
							quesitionAdapter.updateComment(myQuestionModels);
							isCheckAllQuestion = false;
						}
						ask_edit_img.setVisibility(View.VISIBLE);
						delete_icon_tv.setVisibility(View.GONE);
						quesitionAdapter.updateCheck(false);
						quesitionAdapter.notifyDataSetChanged();
						download_layout.setVisibility(View.GONE);
					}
				}else{
					if(answerAdapter != null){
						if(myAnswerModels != null && myAnswerModels.size() > 0){
							for (int i = 0; i < myAnswerModels.size(); i++) {
								myAnswerModels.get(i).setIsCheck(false);
							}
							answerAdapter.updateComment(myAnswerModels);
							isCheckAllAnswer = false;
						}
						ask_edit_img.setVisibility(View.VISIBLE);
						delete_icon_tv.setVisibility(View.GONE);
						answerAdapter.updateCheck(false);
						answerAdapter.notifyDataSetChanged();
						download_layout.setVisibility(View.GONE);
					}
				}
			}
		});
		// Switches the tab in view between normal and edit mode. It turns the adapter's checkboxes
		// on or off, shows or hides download_layout, and swaps which header control is visible. It
		// does nothing before the tab's first successful load.
		ask_edit_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = pager_comment.getCurrentItem();

				if (index == 0) {
					
					if(quesitionAdapter != null){
						if(quesitionAdapter.isShowCheck()){
							quesitionAdapter.updateCheck(false);
							quesitionAdapter.notifyDataSetChanged();
							download_layout.setVisibility(View.GONE);
							ask_edit_img.setVisibility(View.VISIBLE);
							delete_icon_tv.setVisibility(View.GONE);
						}else{
							quesitionAdapter.updateCheck(true);
							quesitionAdapter.notifyDataSetChanged();
							download_layout.setVisibility(View.VISIBLE);
							ask_edit_img.setVisibility(View.GONE);
							delete_icon_tv.setVisibility(View.VISIBLE);
						}
					}
					
				} else {
					if(answerAdapter != null){
						
						if(answerAdapter.isShowCheck()){
							answerAdapter.updateCheck(false);
							answerAdapter.notifyDataSetChanged();
							download_layout.setVisibility(View.GONE);
							ask_edit_img.setVisibility(View.VISIBLE);
							delete_icon_tv.setVisibility(View.GONE);
						}else{
							answerAdapter.updateCheck(true);
							answerAdapter.notifyDataSetChanged();
							download_layout.setVisibility(View.VISIBLE);
							ask_edit_img.setVisibility(View.GONE);
							delete_icon_tv.setVisibility(View.VISIBLE);
						}
					}
					
				}
			}
		});
		// Counts the checked rows of the tab in view. With none checked, only a toast is shown.
		// Otherwise a confirmation sheet opens, and the user cannot dismiss it by tapping outside.
		delete_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = 0;
				int index = pager_comment.getCurrentItem();
				if(index == 0){
					if (myQuestionModels != null && myQuestionModels.size() > 0) {
						for (int i = 0; i < myQuestionModels.size(); i++) {
							if(myQuestionModels.get(i).isCheck()){
								count++;
							}
						}
					}
				}else{
					if (myAnswerModels != null && myAnswerModels.size() > 0) {
						for (int i = 0; i < myAnswerModels.size(); i++) {
							if(myAnswerModels.get(i).isCheck()){
								count++;
							}
						}
					}
				}
				if(count > 0){
					
					new ActionSheetDialog(MyQuestionActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem(context.getResources().getString(R.string.ok), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Confirmed. The checked positions are recorded for clearList,
									// and their question ids are joined with commas. For example,
									// checked rows with ids 7 and 9 give "7,9". The request is
									// sent only if at least one id was found.
									int index = pager_comment.getCurrentItem();

									if (index == 0) {
										if (myQuestionModels != null && myQuestionModels.size() > 0) {
											String Ids = "";
											for (int i = 0; i < myQuestionModels.size(); i++) {
												if (myQuestionModels.get(i).isCheck()) {
													deleteQuestionPosition.add(i);
													// The first id is written without a leading comma,
													// and each later id is prefixed with one.
													if (Ids.equals("")) {
														Ids = Ids+ myQuestionModels.get(i).getQuestionId();
													} else {
														Ids = Ids+ "," + myQuestionModels.get(i).getQuestionId();
													}
												}
											}
											if (!Ids.equals("")) {
												deleteQuestion(Ids);
											}
										}
									}else{
										if (myAnswerModels != null && myAnswerModels.size() > 0) {
											String Ids = "";
											for (int i = 0; i < myAnswerModels.size(); i++) {
												if (myAnswerModels.get(i).isCheck()) {
													deleteAnswerPosition.add(i);
													if (Ids.equals("")) {
														Ids = Ids+ myAnswerModels.get(i).getQuestionId();
													} else {
														Ids = Ids+ "," + myAnswerModels.get(i).getQuestionId();
													}
												}
											}
											if (!Ids.equals("")) {
												deleteAnswers(Ids);
											}
										}
									}
								}
							}).show();
				}else{
					Toast.makeText(context, R.string.un_check, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Opens the new-question screen. When the user comes back, onResume reloads both tabs.
		ask_search_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, NewQuestionActivity.class);
				startActivity(intent);
			}
		});
		
		// position is the page at the left of the viewport, and positionOffset (0 to 1) is how far
		// the view has moved toward the next page. The title colours are blended by that fraction.
		// For example, on page 0 at offset 0.5, each title sits halfway between green and
		// black_dark.
		pager_comment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				ArgbEvaluator evaluator = new ArgbEvaluator();
				switch (position) {
				case 0:
					// Header controls follow the edit state of the page being scrolled, so each
					// tab keeps its own edit mode across swipes.
					if(quesitionAdapter != null){
						if(quesitionAdapter.isShowCheck()){
							ask_edit_img.setVisibility(View.GONE);
							delete_icon_tv.setVisibility(View.VISIBLE);
							download_layout.setVisibility(View.VISIBLE);
						}else{
							ask_edit_img.setVisibility(View.VISIBLE);
							delete_icon_tv.setVisibility(View.GONE);
							download_layout.setVisibility(View.GONE);
						}
					}
					
					my_comment_question_tv.setTextColor(context.getResources().getColor(R.color.green));
					int questionTextColor = (Integer) evaluator.evaluate(positionOffset, context.getResources().getColor(R.color.green),context.getResources().getColor(R.color.black_dark));
					my_comment_question_tv.setTextColor(questionTextColor);

					my_comment_answer_tv.setTextColor(context.getResources().getColor(R.color.black_dark));
					int answerTextColor = (Integer) evaluator.evaluate(positionOffset, context.getResources().getColor(R.color.black_dark),context.getResources().getColor(R.color.green));
					my_comment_answer_tv.setTextColor(answerTextColor);

					break;
				// With two pages, position 1 means the answers page is fully in view with offset
				// 0. The evaluator then returns its start colours: green for answers and
				// black_dark for questions.
				case 1:
					if(answerAdapter != null){
						if(answerAdapter.isShowCheck()){
							ask_edit_img.setVisibility(View.GONE);
							delete_icon_tv.setVisibility(View.VISIBLE);
							download_layout.setVisibility(View.VISIBLE);
						}else{
							ask_edit_img.setVisibility(View.VISIBLE);
							delete_icon_tv.setVisibility(View.GONE);
							download_layout.setVisibility(View.GONE);
						}
					}
					
					my_comment_answer_tv.setTextColor(context.getResources().getColor(R.color.green));
					int answerTextColor1 = (Integer) evaluator.evaluate(positionOffset, context.getResources().getColor(R.color.green),context.getResources().getColor(R.color.black_dark));
					my_comment_answer_tv.setTextColor(answerTextColor1);

					my_comment_question_tv.setTextColor(context.getResources().getColor(R.color.black_dark));
					int questionTextColor1 = (Integer) evaluator.evaluate(positionOffset, context.getResources().getColor(R.color.black_dark),context.getResources().getColor(R.color.green));
					my_comment_question_tv.setTextColor(questionTextColor1);
					break;
				}
				// While dragging, the cursor tracks the finger. Swiping forward from the current
				// page gives item_width*index + item_width*offset, so page 0 at offset 0.25 with
				// width 540 gives 135. Swiping back from page 1 gives 540 - 540*(1 - offset), so
				// offset 0.75 gives 405. A zero-length animation with fillAfter moves the cursor
				// there at once, and beginPosition is updated so the next frame starts from that
				// point.
				if (!isEnd) {
					if (currentFragmentIndex == position) {
						endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
					}
					if (currentFragmentIndex == position + 1) {
						endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
					}
					Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
					mAnimation.setFillAfter(true);
					mAnimation.setDuration(0);
					iv_cursor.startAnimation(mAnimation);
					hsv_view.invalidate();
					beginPosition = endPosition;
				}
			}
			@Override
			public void onPageSelected(int position) {
					// Places the cursor on the selected tab's slot and records that slot as the
					// new start and current index. The tab strip is then scrolled to the slot
					// before it, which for page 1 is x 0.
					Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
					beginPosition = item_width * position;
					currentFragmentIndex = position;
					if (animation != null) {
						animation.setFillAfter(true);
						animation.setDuration(0);
						iv_cursor.startAnimation(animation);
						hsv_view.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
					}
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// ViewPager state 1 is dragging and 2 is settling. Dragging turns per-frame
				// tracking back on. Settling turns it off, and if the selection is already
				// current, snaps the cursor to its slot so it does not rest part-way.
				if (state == 1) {
					isEnd = false;
				} else if (state == 2) {
					isEnd = true;
					beginPosition = currentFragmentIndex * item_width;
					if (pager_comment.getCurrentItem() == currentFragmentIndex) {
						iv_cursor.clearAnimation();
						Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0,0);
						animation.setFillAfter(true);
						animation.setDuration(0);
						iv_cursor.startAnimation(animation);
						hsv_view.invalidate();
						endPosition = currentFragmentIndex * item_width;
					}
				}
			}
		});
		// A pull reloads from page 1 as a refresh, but only once the adapter exists and the tab is
		// not in edit mode.
		question_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(quesitionAdapter != null){
					if(!quesitionAdapter.isShowCheck()){
						question_index = 1;
						getQuestion(question_index, 2);
					}
				}
			}
		});
		answer_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(answerAdapter != null){
					if(!answerAdapter.isShowCheck()){
						answer_index = 1;
						getAnswer(answer_index, 2);
					}
				}
			}
		});

		// Load-more runs when scrolling stops with the last position in view. That count includes
		// the footer, so 10 rows plus the footer give 11, and the request fires when position 10
		// shows. The page number is raised before the request, and the handler lowers it again if
		// the page is empty or the request fails.
		my_question_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (quesitionAdapter != null && !quesitionAdapter.isShowCheck() && view.getLastVisiblePosition() == view.getCount() - 1) {
						getQuestionFooterView().setVisibility(View.VISIBLE);
						getQuestionFooterView().setProgressVisibility(View.VISIBLE);
						getQuestionFooterView().setTexts(R.string.load_more);
						question_index++;
						getQuestion(question_index, 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		my_answer_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (answerAdapter != null && !answerAdapter.isShowCheck() && view.getLastVisiblePosition() == view.getCount() - 1) {
						getAnswerFooterView().setVisibility(View.VISIBLE);
						getAnswerFooterView().setProgressVisibility(View.VISIBLE);
						getAnswerFooterView().setTexts(R.string.load_more);
						answer_index++;
						getAnswer(answer_index, 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// Positions inside the list open the detail screen with request code 0, passing qid, type
		// 0, the position and the current edit state. Edit mode is switched off in the adapter
		// meanwhile, and onActivityResult restores it from the returned isShow. A tap on the
		// footer either shows the no-data state or requests the next page.
		my_question_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < myQuestionModels.size()) {
					Intent intent = new Intent();
					intent.setClass(context, MyQuestionDetailActivity.class);
					intent.putExtra("qid", myQuestionModels.get(position).getQuestionId());
					intent.putExtra("type", 0);
					intent.putExtra("position", position);
					intent.putExtra("isShow", quesitionAdapter.isShowCheck());
					startActivityForResult(intent, 0);
					quesitionAdapter.updateCheck(false);
				} else {
					if (myQuestionModels.size() == 0) {
						getQuestionFooterView().setVisibility(View.VISIBLE);
						getQuestionFooterView().setProgressVisibility(View.GONE);
						getQuestionFooterView().setNoData(View.VISIBLE);
						getQuestionFooterView().setTexts("");
					} else {
						getQuestionFooterView().setVisibility(View.VISIBLE);
						getQuestionFooterView().setProgressVisibility(View.VISIBLE);
						getQuestionFooterView().setTexts(R.string.load_more);
						question_index++;
						getQuestion(question_index, 1);
					}
				}

			}
		});

		// Same as the question list, but uses type 1 and request code 1, so onActivityResult takes
		// its answers branch.
		my_answer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < myAnswerModels.size()) {
					Intent intent = new Intent();
					intent.setClass(context, MyQuestionDetailActivity.class);
					intent.putExtra("qid", myAnswerModels.get(position).getQuestionId());
					intent.putExtra("type", 1);
					intent.putExtra("position", position);
					intent.putExtra("isShow", answerAdapter.isShowCheck());
					startActivityForResult(intent , 1);
					answerAdapter.updateCheck(false);
				} else {
					if (myAnswerModels.size() == 0) {
						getAnswerFooterView().setVisibility(View.VISIBLE);
						getAnswerFooterView().setProgressVisibility(View.GONE);
						getAnswerFooterView().setNoData(View.VISIBLE);
						getAnswerFooterView().setTexts("");
					} else {
						getAnswerFooterView().setVisibility(View.VISIBLE);
						getAnswerFooterView().setProgressVisibility(View.VISIBLE);
						getAnswerFooterView().setTexts(R.string.load_more);
						answer_index++;
						getAnswer(answer_index, 1);
					}
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * Expects the result intent to carry position and isShow. For a question, result 1 clears that
	 * row's new-answer count and any other code removes the row. For an answer, only result 0
	 * removes it. Edit mode is then restored to the returned state. The activity's onResume then
	 * runs and reloads both tabs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0){//我的提问
			int position = data.getExtras().getInt("position");
			boolean isShow = data.getExtras().getBoolean("isShow");
			if(resultCode == 1){
				myQuestionModels.get(position).setNewAnswerCount(0);
			}else{
				MyQuestionModel myQuestionModel = myQuestionModels.get(position);
				myQuestionModels.remove(myQuestionModel);
			}
			quesitionAdapter.updateComment(myQuestionModels);
			quesitionAdapter.updateCheck(isShow);
			quesitionAdapter.notifyDataSetChanged();
		}else{//我的回答
			int position = data.getExtras().getInt("position");
			boolean isShow = data.getExtras().getBoolean("isShow");
			if(resultCode == 0){
				MyQuestionModel myQuestionModel = myAnswerModels.get(position);
				myAnswerModels.remove(myQuestionModel);
			}
			answerAdapter.updateComment(myAnswerModels);
			answerAdapter.updateCheck(isShow);
			answerAdapter.notifyDataSetChanged();
		}
	}

	private void addPage() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Both pages come from the same layout. Each page therefore looks up qa_list and
		// qa_pull_to_refresh inside its own view, not through the activity.
		my_question = inflater.inflate(R.layout.my_qa_layout, null);
		my_answer = inflater.inflate(R.layout.my_qa_layout, null);

		my_question_list = (ListView) my_question.findViewById(R.id.qa_list);
		my_answer_list = (ListView) my_answer.findViewById(R.id.qa_list);

		question_refresh = (PulltoRefresh) my_question.findViewById(R.id.qa_pull_to_refresh);
		answer_refresh = (PulltoRefresh) my_answer.findViewById(R.id.qa_pull_to_refresh);

		// Footers are attached here, before the response handlers set any adapter. They start
		// hidden until a request result calls for them.
		my_question_list.addFooterView(getQuestionFooterView());
		getQuestionFooterView().setVisibility(View.GONE);
		my_answer_list.addFooterView(getAnswerFooterView());
		getAnswerFooterView().setVisibility(View.GONE);
		my_question_list.setFooterDividersEnabled(false);// 不显示footerview下面线条
		my_answer_list.setFooterDividersEnabled(false);// 不显示footerview下面线条

		// 添加页卡视图
		views.add(my_question);
		views.add(my_answer);

		pager_comment.setAdapter(new MyPageAdapter(views));
		pager_comment.setCurrentItem(0);
	}

	
	/**
	 * Creates the footer on first call and returns the same instance after that, so it can be
	 * reached before addPage attaches it.
	 */
	public LoadMore getQuestionFooterView() {
		if (footer_quesiton == null) {
			footer_quesiton = new LoadMore(context);
		}
		return footer_quesiton;
	}
	public LoadMore getAnswerFooterView() {
		if (footer_answer == null) {
			footer_answer = new LoadMore(context);
		}
		return footer_answer;
	}

	/**
	 * Requests one page of ten. Each request gets its own handler, which sets its type on the
	 * shared handler before handing over the response, so a response is read with its own type.
	 */
	private void getQuestion(int pageIndex, int type) {
		// The footer is hidden at the start of each request. The response handlers show it again
		// when a page is empty or the request fails.
		getQuestionFooterView().setVisibility(View.GONE);
		InternetHandler requestHandler = questionHandler.forType(type);
		// Sends uid, a fixed pageSize of 10 and pageIndex as text. For example, page 3 is sent as
		// "3".
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("pageSize", "10").add("pageIndex", "" + pageIndex);
		InternetUtils.getMyQuestion("GetMyQuestion", requestHandler, body);
	}
	/**
	 * Same as getQuestion, but posts to GetMyAnswerQuestion through a per-request handler derived
	 * from answerHandler.
	 */
	private void getAnswer(int pageIndex, int type) {
		getAnswerFooterView().setVisibility(View.GONE);
		InternetHandler requestHandler = answerHandler.forType(type);
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("pageSize", "10").add("pageIndex", "" + pageIndex);
		InternetUtils.getMyQuestion("GetMyAnswerQuestion", requestHandler, body);
	}
	
	
	/**
	 * Row positions chosen in the confirmation sheet. clearList reads them after the server
	 * confirms a delete, then empties them.
	 */
	private List<Integer> deleteQuestionPosition = new ArrayList<Integer>();
	private List<Integer> deleteAnswerPosition = new ArrayList<Integer>();
	
	/**
	 * Shows the blocking progress dialog and posts the comma-joined ids. answerDeleteHandler hides
	 * the dialog when the response arrives.
	 */
	private void deleteAnswers(String ids) {
		startProgressDialog();
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("ids", ids);
		InternetUtils.CommonPost("DeleteMyAnswer", answerDeleteHandler,body);
	}
	/**
	 * Every outcome stops the dialog first. A response body whose JSON "result" is 1 counts as
	 * deleted and calls clearList(1). Any other value, a parse error or a failed request only
	 * shows the delete_error toast.
	 */
	InternetHandler answerDeleteHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				String results = (String) msg.obj;
				try {
					int result = new JSONObject(results).getInt("result");
					if(result == 1){
						clearList(1);
					}else{
						Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case 0:
				Log.e("@@@", "FAILED");
				stopProgressDialog();
				Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Posts the comma-joined question ids to DeleteQuestion. questionDeleteHandler closes the
	 * progress dialog and applies the result.
	 */
	private void deleteQuestion(String ids) {
		startProgressDialog();
		Log.e("@@@", "ids:"+ids);
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("ids", ids);
		InternetUtils.CommonPost("DeleteQuestion", questionDeleteHandler,body);
	}
	/**
	 * Same outcome rules as answerDeleteHandler, but success calls clearList(0) for the questions
	 * tab.
	 */
	InternetHandler questionDeleteHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				String results = (String) msg.obj;
				try {
					int result = new JSONObject(results).getInt("result");
					if(result == 1){
						clearList(0);
					}else{
						Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case 0:
				stopProgressDialog();
				Toast.makeText(context, R.string.delete_error, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Type 0 clears the questions tab and any other value clears the answers tab. For example,
	 * with positions [1, 3] in a list of 5, the rows at 1 and 3 are gathered first, then removed
	 * by object, leaving 3 rows.
	 */
	private void clearList(int type) {
		if(type == 0){
			if(deleteQuestionPosition.size() > 0){
				//删除的原理就是先把每个position上的实体先获取出来，然后在从新去获取，
				// 不可以直接在列表中删除，由于删除后索引顺序就变了，
				// 有可能会导致再次删除的索引就错了，所以会有删错的可能性
				List<MyQuestionModel> questionModels = new ArrayList<MyQuestionModel>();
				for (int i = 0; i < deleteQuestionPosition.size(); i++) {
					MyQuestionModel myQuestionModel = myQuestionModels
							.get(deleteQuestionPosition.get(i));
					questionModels.add(myQuestionModel);
				}
				for (int j = 0; j < questionModels.size(); j++) {
					myQuestionModels.remove(questionModels.get(j));
				}
				// After removal the tab leaves edit mode. The checkboxes and bottom bar are
				// hidden, and ask_edit_img replaces delete_icon_tv.
				quesitionAdapter.updateComment(myQuestionModels);
				quesitionAdapter.updateCheck(false);
				download_layout.setVisibility(View.GONE);
				quesitionAdapter.notifyDataSetChanged();
				deleteQuestionPosition.removeAll(deleteQuestionPosition);
				if(myQuestionModels.size() == 0){
					getQuestionFooterView().setVisibility(View.VISIBLE);
					getQuestionFooterView().setProgressVisibility(View.GONE);
					getQuestionFooterView().setNoData(View.VISIBLE);
					getQuestionFooterView().setTexts("");
				}
				ask_edit_img.setVisibility(View.VISIBLE);
				delete_icon_tv.setVisibility(View.GONE);
			}
		}else{
			if(deleteAnswerPosition.size() > 0){
				//删除的原理就是先把每个position上的实体先获取出来，然后在从新去获取，
				// 不可以直接在列表中删除，由于删除后索引顺序就变了，
				// 有可能会导致再次删除的索引就错了，所以会有删错的可能性
				List<MyQuestionModel> answerModels = new ArrayList<MyQuestionModel>();
				for (int i = 0; i < deleteAnswerPosition.size(); i++) {
					MyQuestionModel myQuestionAnswerModel = myAnswerModels
							.get(deleteAnswerPosition.get(i));
					answerModels.add(myQuestionAnswerModel);
				}
				for (int j = 0; j < answerModels.size(); j++) {
					myAnswerModels.remove(answerModels.get(j));
				}
				answerAdapter.updateComment(myAnswerModels);
				answerAdapter.updateCheck(false);
				download_layout.setVisibility(View.GONE);
				answerAdapter.notifyDataSetChanged();
				deleteAnswerPosition.removeAll(deleteAnswerPosition);
				if(myAnswerModels.size() == 0){
					getAnswerFooterView().setVisibility(View.VISIBLE);
					getAnswerFooterView().setProgressVisibility(View.GONE);
					getAnswerFooterView().setNoData(View.VISIBLE);
					getAnswerFooterView().setTexts("");
				}
				ask_edit_img.setVisibility(View.VISIBLE);
				delete_icon_tv.setVisibility(View.GONE);
			}
		}
		
		// Runs after either branch, and even when no positions were recorded. Both tabs are
		// reloaded as a full refresh (type 2) from page 1, so the list is replaced
		// with what the server now holds.
		question_index = 1;
		answer_index = 1;
		question_refresh.autoRefresh();
		answer_refresh.autoRefresh();
		getQuestion(question_index, 2);
		getAnswer(answer_index, 2);
	}
	

	/**
	 * The dialog is built once and reused until stopProgressDialog drops it. It is shown only if
	 * the activity is not finishing. If showing throws, the reference is cleared so the next call
	 * builds a fresh dialog.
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

	/**
	 * Dismisses the dialog and drops the reference. If the activity is finishing, the dialog is
	 * neither dismissed nor dropped. An exception while dismissing still clears the reference.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			try {
				if (!((Activity) context).isFinishing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}
}
