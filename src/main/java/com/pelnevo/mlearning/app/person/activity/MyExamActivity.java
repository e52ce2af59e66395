/*
 * Shows the user's exams in a paged list, filtered by one of five status tabs, and sends a tapped
 * exam either to a result screen or through server checks into the exam itself. getExams sends the
 * request and handlerthread handles the reply. On a refresh (mode 2) the handler replaces the
 * rows, and on a load-more (mode 1) it appends them. pageIndex, myExamModelList, examType and the
 * footer view are shared across these paths. Entering an exam takes three steps: a check request,
 * a confirmation popup, then a type 1 request whose success opens ExamDetail. The euid field
 * carries the chosen exam id from the check through to parseData.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.activity.CourseExamResult;
import com.pelnevo.mlearning.app.exam.ExamPopWindow;
import com.pelnevo.mlearning.app.exam.UnstartExamPopWindow;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.exam.activity.ExamResult;
import com.pelnevo.mlearning.app.exam.bean.ExamDetailObject;
import com.pelnevo.mlearning.app.exam.bean.MyExamModel;
import com.pelnevo.mlearning.app.exam.bean.MyExamObject;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MyExamAdapter;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 我的考试界面
 */
public class MyExamActivity extends Activity {
	private ImageView back;
	private TextView title;
	/**
	 * Page last requested, starting at 1. Load-more increments it before sending, and the reply
	 * handler steps it back when that page fails or comes back empty, so the next attempt asks for
	 * the same page again.
	 */
	private int pageIndex = 1;
	private Context context = this;

	private ListView my_exam_list;
	private MyExamAdapter myExamAdapter;
	private PulltoRefresh my_exam_pull_to_refresh;
	/**
	 * Rows behind the adapter. A refresh reply swaps in a new list object, so code must read this
	 * field each time rather than keep its own reference.
	 */
	private List<MyExamModel> myExamModelList = new ArrayList<MyExamModel>();

	private RadioButton btn_all_exam;
	private RadioButton btn_unstart_exam;
	private RadioButton btn_doing_exam;
	private RadioButton btn_have_done;
	private RadioButton btn_have_submit;

	private String uid;
	private int examType = 0;// 考试类型状态0.全部考试 1.未开始；2.进行中；3 已完成；4.已提交

	private LoadingProgressDialog progressDialog;
	private ExamPopWindow examPopWindow;
	private UnstartExamPopWindow examUnstartPopWindow;
	/**
	 * Set by IsCanExamTest and IsGoExamTest and read by parseData to open the exam, so it holds
	 * whichever exam was checked last.
	 */
	private int euid;// 考试id
	private LoadMore footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exam);
		
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		initView();
		initListener();
	}

	/**
	 * 活动恢复时刷新页面数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 every time the screen comes back, including on return from an exam or
		// result screen, so changed statuses show up.
		refreshData();
	}
	
	/**
	 * 刷新页面数据
	 */
	private void refreshData() {
		my_exam_pull_to_refresh.autoRefresh();
		pageIndex = 1;
		// removeAll with the list itself empties it, so the old rows are gone before page 1 is
		// requested in refresh mode 2.
		myExamModelList.removeAll(myExamModelList);
		getExams(pageIndex, 2, examType);
	}

	/**
	 * 获取控件实例
	 */
	private void initView() {
		// 标题
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		title.setText(R.string.my_exam);

		btn_all_exam = (RadioButton) findViewById(R.id.btn_all_exam);
		btn_unstart_exam = (RadioButton) findViewById(R.id.btn_unstart_exam);
		btn_doing_exam = (RadioButton) findViewById(R.id.btn_doing_exam);
		btn_have_done = (RadioButton) findViewById(R.id.btn_have_done);
		btn_have_submit = (RadioButton) findViewById(R.id.btn_have_submit);

		// 我的考试列表
		my_exam_pull_to_refresh = (PulltoRefresh) findViewById(R.id.my_exam_pull_to_refresh);
		my_exam_list = (ListView) findViewById(R.id.my_exam_list);
		// The footer is added before any adapter is set and then hidden. getFooterView returns the
		// same instance each time, so later visibility changes act on this footer.
		my_exam_list.addFooterView(getFooterView());
		my_exam_list.setFooterDividersEnabled(false);
		getFooterView().setVisibility(View.GONE);
	}

	/**
	 * 设置事件监听
	 */
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_all_exam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the newly checked button acts. The button losing its check also fires, with
				// isChecked false, and is ignored, so each tab switch loads only once.
				if (isChecked) {
					examType = 0;
					refreshData();
				}
			}
		});

		btn_unstart_exam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					examType = 1;
					refreshData();
				}
			}
		});

		btn_doing_exam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					examType = 2;
					refreshData();
				}
			}
		});

		btn_have_done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					examType = 3;
					refreshData();
				}
			}
		});

		btn_have_submit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					examType = 4;
					refreshData();
				}
			}
		});

		// 我的考试下拉Item刷新监听
		my_exam_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// 刷新数据
				pageIndex = 1;
				// Pull-down keeps the current rows on screen until the reply arrives, and the mode
				// 2 reply then replaces them.
				getExams(pageIndex, 2, examType);
			}
		});

		// 我的考试列表滚动加载监听
		my_exam_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 显示正在加载更多
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						// getCount includes the footer, so with 10 rows the count is 11 and
						// position 10 must be visible when scrolling stops; page 2 is then
						// requested in mode 1.
						pageIndex += 1;
						getExams(pageIndex, 1, examType);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// 我的考试列表点击事件监听
		my_exam_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below the row count are exam rows; any other position is the footer. A
				// footer tap reloads page 1 when the list is empty, or else loads the next page as
				// the scroll listener does.
				if (position < myExamModelList.size()) {
					// 未开始的考试
					if (examType == 1) {
						// 判断考试能否进入
						IsCanUnstartExamTest(myExamModelList.get(position).getEuId());
					}
					// 进行中的考试直接判断是否可进入
					else if (examType == 2 || examType == 4) {
						// The in-progress and submitted tabs both go through the same entry check.
						IsCanExamTest(myExamModelList.get(position).getEuId());
					}
					// 已完成的直接进入考试结果页
					else if (examType == 3) {
						// 进入考试结果页
						intoResult(myExamModelList.get(position));
					}
					// 全部考试
					else if (examType == 0) {
						// 根据状态判断进入
						switch (myExamModelList.get(position).getExamUserStatus()) {
						// In the all tab the row's own status picks the route: 0 goes to the
						// unstarted check, 1 and 4 to the entry check, 2 to the result page, and
						// any other status does nothing.
						case 0:
							// 判断能否进入未开始的考试
							IsCanUnstartExamTest(myExamModelList.get(position).getEuId());
							break;
						case 1:
							// 判断能否进入考试
							IsCanExamTest(myExamModelList.get(position).getEuId());
							break;
						case 2:
							// 进入考试结果页
							intoResult(myExamModelList.get(position));
							break;
						case 4:
							// 判断能否进入考试
							IsCanExamTest(myExamModelList.get(position).getEuId());
							break;
						}
					}
				} else {
					// 无数据时刷新
					if (myExamModelList.size() == 0) {
						pageIndex = 1;
						getExams(pageIndex, 2, examType);
					} else {
						// 显示正在加载更多
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						pageIndex += 1;
						getExams(pageIndex, 1, examType);
					}
				}
			}
		});
	}

	/**
	 * 跳转到考试
	 * 
	 * @param euid
	 * @param isAllow
	 */
	private void intoExam(int euid, boolean isAllow) {
		// The id goes in as a string extra and a result is expected under MyConfig.examCode.
		// isAllowToSubmit comes from the caller; parseData passes true.
		Intent intent = new Intent(this, ExamDetail.class);
		intent.putExtra("euid", "" + euid);
		intent.putExtra("isAllowToSubmit", isAllow);
		this.startActivityForResult(intent, MyConfig.examCode);
	}

	/**
	 * 进入考试结果页
	 * 
	 * @param model
	 */
	private void intoResult(MyExamModel model) {
		Intent intent = new Intent();
		intent.putExtra("euid", model.getEuId() + "");
		if(model.getIsPublishScore() == 1){//自主发布成绩
			intent.setClass(this, ExamResult.class);
		}else{//后台统一发布
			intent.setClass(this, CourseExamResult.class);
			// Only this result screen receives isAllowToSubmit false and addWrong true; ExamResult
			// gets just the id.
			intent.putExtra("isAllowToSubmit", false);
			intent.putExtra("addWrong", true);
		}
		this.startActivity(intent);
	}

	/**
	 * 获取底部加载更多视图
	 * 
	 * @return
	 */
	public LoadMore getFooterView() {
		// Created on first use and reused, so every caller shares the one footer added to the list
		// in initView.
		if (footer == null)
			footer = new LoadMore(context);
		return footer;
	}

	/**
	 * 获取考试列表
	 * 
	 * @param PageIndex
	 * @param type
	 *            刷新方式
	 * @param examType
	 *            考试状态0.全部考试 1.未开始；2.进行中；3 已完成；4.已提交
	 */
	private void getExams(int PageIndex, int type, int examType) {
		// Each request starts with the footer hidden; the reply handler shows it again when there
		// is no data or no more data.
		getFooterView().setVisibility(View.GONE);
		// Each request gets its own handler, which sets its refresh mode on the shared handler
		// before handing over the reply, so overlapping requests keep their own modes.
		InternetHandler requestHandler = handlerthread.forType(type);

		// Pages are 10 rows and the name filter is left empty. Here type carries the status tab,
		// not the refresh mode.
		FormBody.Builder body = new FormBody.Builder()
				.add("uid", uid)
				.add("pageIndex", PageIndex + "")
				.add("pageSize", "10")
				.add("name", "")
				.add("type", examType + "");
		InternetUtils.getMyExams("GetSearchExamList", requestHandler, body);
	}

	/**
	 * 考试列表返回结果处理
	 */
	InternetHandler handlerthread = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A failed load-more returns pageIndex to the last page that loaded, e.g. 3 back
				// to 2, so the next scroll asks for page 3 again.
				if(getType() == 1){
					pageIndex--;
				}
				my_exam_pull_to_refresh.setRefreshing(false);
				// With no rows at all the footer becomes the no-data view, and tapping it retries
				// page 1.
				if (myExamModelList.size() == 0) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setNoData(View.VISIBLE);
					getFooterView().setTexts("");
				}
				break;
			case 1:
				MyExamObject object = (MyExamObject) msg.obj;
				// 刷新时清空原有数据
				if (getType() == 2) {
					// Refresh mode clears the rows before the reply's list replaces them. An empty
					// or missing list shows the no-data footer.
					myExamModelList.removeAll(myExamModelList);
					if(object.getDataList() == null || object.getDataList().isEmpty()){
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setNoData(View.VISIBLE);
						getFooterView().setTexts("");
					}
					// The list reference is replaced by the server's list, or by an empty list
					// when the server sends none.
					myExamModelList = object.getDataList() != null ? object.getDataList() : new ArrayList<MyExamModel>();
				} else {
					// A load-more that returns rows appends them and hides the footer again.
					if (object.getDataList() != null && !object.getDataList().isEmpty()) {
						myExamModelList.addAll(object.getDataList());
						getFooterView().setVisibility(View.GONE);
						getFooterView().setTexts(R.string.load_more);
					} else {
						// An empty page marks the end. The footer shows the no-data view if the
						// list is still empty, otherwise a no-more-data label, and pageIndex steps
						// back.
						if(myExamModelList.size() == 0){
							getFooterView().setVisibility(View.VISIBLE);
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setNoData(View.VISIBLE);
							getFooterView().setTexts("");
						}else{
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setNoData(View.GONE);
							getFooterView().setTexts(R.string.no_more_data);
						}
						pageIndex--;
					}
				}
				// The adapter is made on the first successful reply. Later replies pass it the
				// current list object, since a refresh may have replaced it.
				if (myExamAdapter == null) {
					myExamAdapter = new MyExamAdapter(context, myExamModelList);
					my_exam_list.setAdapter(myExamAdapter);
				} else {
					myExamAdapter.updateComment(myExamModelList);
					myExamAdapter.notifyDataSetChanged();
				}
				// Stops the pull-to-refresh spinner in both modes.
				my_exam_pull_to_refresh.setRefreshing(false);
				break;
			}
		}
	};

	/**
	 * 判断是否可以考试
	 * 
	 * @param EuId
	 */
	private void IsCanUnstartExamTest(int EuId) {
		startProgressDialog();
		// The exam id is stored on the handler so its reply can pass it on to the popup.
		IsCanUnstartExamTest.setType(EuId);
		
		FormBody.Builder body = new FormBody.Builder()
				.add("uid", uid)
				.add("EuId", EuId + "")
				.add("type", "0");
		// Uses the same IsCanExamTest action and type 0 as the entry check, but the reply goes to
		// the handler field of this method's name.
		InternetUtils.isCanExam("IsCanExamTest", IsCanUnstartExamTest, body);
	}
	
	/**
	 * 判断是否可以考试返回结果处理
	 */
	InternetHandler IsCanUnstartExamTest = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On failure only the loading dialog is closed.
			case 0:
				stopProgressDialog();
				break;
			case 1:
				stopProgressDialog();
				ExamDetailObject result = (ExamDetailObject) msg.obj;
				// A result of 1 opens the popup with the id kept by setType; any other result
				// shows the server's msg as a toast.
				if (result.getResult() == 1) {
					showGoInUnstartExam(result, getType());
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * 显示考试内容
	 * 
	 * @param myExamModel
	 */
	private void showGoInUnstartExam(ExamDetailObject myExamModel, final int euid) {
		examUnstartPopWindow = new UnstartExamPopWindow(context, myExamModel,
				new UnstartExamPopWindow.ExamBackI() {
					@Override
					public void go() {
						// Closing only dismisses the popup, and the dismiss listener below
						// restores the background.
						examUnstartPopWindow.dismiss();
					}

					@Override
					public void gotoExam() {
						// Starting from this popup runs the normal entry check, which in turn
						// opens the second popup.
						IsCanExamTest(euid);
					}
				});
		examUnstartPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		examUnstartPopWindow.showAtLocation((View) findViewById(R.id.my_exam_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		// Dims the activity window behind the popup to half opacity until the popup is dismissed.
		backgroundAlpha(0.5f);
		examUnstartPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            0.0-1.0
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sets the alpha of the whole window, from 0.0 transparent to 1.0 opaque.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 显示加载dialog
	 */
	private void startProgressDialog() {
		// Created once and kept until stopProgressDialog or a failed show clears it. It is not
		// cancelable, so the user waits for the reply.
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.createDialog(context);
			progressDialog.setMessage(context.getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}

		try{
    		// Nothing is shown while the activity is finishing. If show throws, the reference is
    		// dropped so the next call builds a new dialog.
    		if(!((Activity) context).isFinishing()){ 
    			progressDialog.show();
    		}
    	}catch(Exception e){
    		progressDialog = null;
    	}
	}

	/**
	 * 取消加载dialog
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			try{
				// While the activity is finishing, the dialog is neither dismissed nor cleared.
				if(!((Activity) context).isFinishing()){ 
					progressDialog.dismiss();
					progressDialog = null;
				}
			}catch(Exception e){
				progressDialog = null;
			}
		}
	}

	/**
	 * 判断是否可以进入考试
	 * 
	 * @param EuId
	 */
	private void IsCanExamTest(int EuId) {
		// Stores the id before the request so parseData can read it when the go request succeeds.
		euid = EuId;
		startProgressDialog();
		IsCanExamTest.setType(EuId);
		
		FormBody.Builder body = new FormBody.Builder()
				.add("uid", uid)
				.add("EuId", EuId + "")
				.add("type", "0");
		// Type 0 asks only whether entry is possible; the go request sends type 1.
		InternetUtils.isCanExam("IsCanExamTest", IsCanExamTest, body);
	}

	/**
	 * 判断是否可以进入考试返回结果处理
	 */
	InternetHandler IsCanExamTest = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				break;
			case 1:
				stopProgressDialog();
				ExamDetailObject result = (ExamDetailObject) msg.obj;
				if (result.getResult() == 1) {
					// On success the confirmation popup is shown for the id stored by setType.
					showGoInExam(result, getType());
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * 显示考试内容
	 * 
	 * @param myExamModel
	 */
	private void showGoInExam(ExamDetailObject myExamModel, final int euid) {
		examPopWindow = new ExamPopWindow(context, myExamModel,
				new ExamPopWindow.ExamBackI() {
					@Override
					public void go() {
						// Confirming sends the type 1 request and closes the popup right away,
						// without waiting for the reply.
						IsGoExamTest(euid);
						examPopWindow.dismiss();
					}
				});
		examPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		examPopWindow.showAtLocation((View) findViewById(R.id.my_exam_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
		examPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	/**
	 * 判断是否可以进入考试
	 * 
	 * @param EuId
	 */
	private void IsGoExamTest(int EuId) {
		// No loading dialog is shown here, and the handler acts only on a success reply, so
		// nothing appears if the request fails.
		euid = EuId;
		
		FormBody.Builder body = new FormBody.Builder()
				.add("uid", uid)
				.add("EuId", EuId + "")
				.add("type", "1");
		// CommonPost hands the raw reply string to the handler, and parseData reads it.
		InternetUtils.CommonPost("IsCanExamTest", IsGoExamTest, body);
	}

	/**
	 * 判断是否进入考试返回结果处理
	 */
	InternetHandler IsGoExamTest = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				parseData(result);
				break;
			}
		}
	};

	/**
	 * 解析进入考试结果，成功则跳转到考试
	 * 
	 * @param result
	 */
	private void parseData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A reply that is not JSON, or lacks result or msg, lands in the catch and nothing is
			// shown.
			int resultCode = jsonObject.getInt("result");
			if (resultCode == 1) {
				// Opens the exam for the euid field with submission allowed.
				intoExam(euid, true);
			} else {
				Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}
}
