/*
 * Shows the user's surveys in a pull-to-refresh list with a load-more footer, and opens a survey
 * or its results when a row is tapped. Resuming the screen and pulling down both fetch page 1 with
 * request type 2, which the response handler treats as a replace. Scrolling to the bottom or
 * tapping the footer fetches the next page with type 1, which appends. The listeners and the
 * handler share pageIndex, the model list, the adapter and the footer, and pageIndex is stepped
 * back when an appended page fails or comes back empty.
 */
package com.pelnevo.mlearning.app.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MySurveryAdapter;
import com.pelnevo.mlearning.app.person.bean.MySurveryModel;
import com.pelnevo.mlearning.app.person.bean.SurveryObject;
import com.pelnevo.mlearning.app.survey.activity.SurveyDetail;
import com.pelnevo.mlearning.app.survey.activity.SurveyResulte;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 我的问卷调查
 */
public class SurveryActivity extends Activity {
	private TextView title;
	private ImageView back;

	private PulltoRefresh ask_exam_pull_to_refresh;
	private ListView ask_exam_list;
	private LoadMore footer;

	/**
	 * Page number sent to the server; it starts at 1 and is raised before each load-more request.
	 */
	private int pageIndex = 1;

	private Context context = this;
	private MySurveryAdapter mySurveryAdapter;
	/**
	 * Backing list for the adapter; a refresh replaces it with the response's own list, so later
	 * it is not this first instance.
	 */
	private List<MySurveryModel> mySurveryModels = new ArrayList<MySurveryModel>();
	private String uid;
	/**
	 * Sent as the "complete" form field on every request.
	 */
	private int surveryType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_exam);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		initView();
		initListener();
	}

	/**
	 * Runs on first show and whenever the user comes back from a survey screen, so the list is
	 * reloaded each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	private void refreshData() {
		ask_exam_pull_to_refresh.autoRefresh();
		pageIndex = 1;
		getFooterView().setVisibility(View.GONE);
		getSurvery(pageIndex, 2, surveryType);
	}

	/**
	 * Creates the footer lazily so it exists before initView attaches it and before any listener
	 * or response uses it.
	 */
	public LoadMore getFooterView() {
		if (footer == null) {
			footer = new LoadMore(context);
		}
		return footer;
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		title.setText(R.string.my_asktion);
		ask_exam_pull_to_refresh = (PulltoRefresh) findViewById(R.id.ask_exam_pull_to_refresh);
		ask_exam_list = (ListView) findViewById(R.id.ask_exam_list);
		// The footer is added here, before the handler first sets an adapter.
		ask_exam_list.addFooterView(getFooterView());
		ask_exam_list.setFooterDividersEnabled(false);
		getFooterView().setVisibility(View.GONE);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ask_exam_pull_to_refresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						pageIndex = 1;
						getSurvery(pageIndex, 2, surveryType);
					}
				});
		ask_exam_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so this fires once scrolling stops with the footer
				// row visible last; for example, 10 rows plus the footer gives a count of 11 and a
				// last position of 10.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.VISIBLE);
					getFooterView().setTexts(R.string.load_more);
					pageIndex++;
					getSurvery(pageIndex, 1, surveryType);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		ask_exam_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < mySurveryModels.size()) {// 防止footerView也会点击到
					intoSurvey(position);
				} else {
					// Tapping the footer with no rows only shows the empty state; otherwise it
					// requests the next page, as a scroll to the bottom would.
					if (mySurveryModels.size() == 0) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setNoData(0);
						getFooterView().setTexts("");
					} else {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						pageIndex++;
						getSurvery(pageIndex, 1, surveryType);
					}
				}
			}
		});
	}

	private void intoSurvey(int pos) {
		Intent intent;
		// An isCompleted of 1 opens the result screen; any other value opens the survey itself.
		if (mySurveryModels.get(pos).getIsCompleted() == 1) {// 查看结果
			intent = new Intent(this, SurveyResulte.class);
		} else {// 进入问卷
			intent = new Intent(this, SurveyDetail.class);
		}
		// The id is passed as a string.
		intent.putExtra("surveryId", "" + mySurveryModels.get(pos).getSurveyID());
		intent.putExtra("title", mySurveryModels.get(pos).getSurveyTitle());
		startActivityForResult(intent, MyConfig.surveryCode);
	}

	/**
	 * 获取我的问卷
	 * @param pageIndex
	 * @param type
	 */
	private void getSurvery(int pageIndex, int type, int examType) {
		// Each request gets its own handler, which sets its type on the shared handler before
		// handing over the response, so overlapping requests keep their own types.
		InternetHandler requestHandler = handlerthread.forType(type);
		// Asks for ten rows per page.
		FormBody.Builder body = new FormBody.Builder()
				.add("uid", uid)
				.add("pageIndex", "" + pageIndex)
				.add("pageSize", "10")
				.add("title","")
				.add("complete", "" + examType)
				.add("status", "0");
		InternetUtils.getMySurverys("GetSurveyList", requestHandler, body);
	}

	InternetHandler handlerthread = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A what of 1 carries a parsed SurveryObject; a what of 0 is handled as a failed
			// request.
			switch (msg.what) {
			case 1:
				SurveryObject surveryObject = (SurveryObject) msg.obj;
				// getType() is the type of the request that produced this response: 2 replaces the
				// list, and any other value appends.
				if (getType() == 2) {
					mySurveryModels.removeAll(mySurveryModels);
					if (surveryObject.getDataList() == null
							|| surveryObject.getDataList().isEmpty()) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setNoData(0);
						getFooterView().setTexts("");
					}
					if (surveryObject.getDataList() != null) {
						// A null list leaves the cleared list in place, so the user sees the
						// no-data footer set above.
						mySurveryModels = surveryObject.getDataList();
					}
				} else {
					if (surveryObject.getDataList() == null
							|| surveryObject.getDataList().isEmpty()) {
						if(mySurveryModels.size() == 0){
							getFooterView().setVisibility(View.VISIBLE);
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setNoData(0);
							getFooterView().setTexts("");
						}else{
							// Rows exist but the new page was empty, so the end-of-list text is
							// shown and pageIndex is stepped back, making the next scroll ask for
							// the same page again.
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setTexts(R.string.no_more_data);
							pageIndex--;
						}
					} else {
						mySurveryModels.addAll(surveryObject.getDataList());
						getFooterView().setVisibility(View.GONE);
						getFooterView().setTexts(R.string.load_more);
					}
				}
				// The adapter is created on the first successful response and is given the current
				// list on later ones, because a refresh may have swapped the list object.
				if (mySurveryAdapter == null) {
					mySurveryAdapter = new MySurveryAdapter(context,
							mySurveryModels, false);
					ask_exam_list.setAdapter(mySurveryAdapter);
				} else {
					mySurveryAdapter.updateComment(mySurveryModels);
					mySurveryAdapter.notifyDataSetChanged();
				}
				ask_exam_pull_to_refresh.setRefreshing(false);
				break;
			case 0:
				// Only a failed load-more rolls back the page increment; a failed refresh was
				// already on page 1.
				if (getType() == 1) {
					pageIndex--;
				}
				ask_exam_pull_to_refresh.setRefreshing(false);
				if (mySurveryModels.size() == 0) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setNoData(0);
					getFooterView().setTexts("");
				}
				break;
			}
		}
	};
}
