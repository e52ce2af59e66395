/*
 * Shows the user's wrong-question list from the server ten at a time, with pull-to-refresh,
 * load-more at the bottom of the list, and a multi-select delete mode. Each resume starts a page-1
 * refresh through getWrongs. handlerthread receives each page and either replaces wrongModels
 * (refresh) or appends to it (load-more), then creates or updates MyWrongAdapter. The click,
 * scroll and refresh listeners share pageIndex, isDelete and isRefreshPending with the handlers,
 * and these flags gate which requests may start. Deleting records the checked positions in
 * deletePosition and sends their ids. Only after the server confirms does clearList remove those
 * same rows locally.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.ActionSheetDialog;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.error.activity.ErrorDetail;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MyWrongAdapter;
import com.pelnevo.mlearning.app.person.bean.WrongModel;
import com.pelnevo.mlearning.app.person.bean.WrongObject;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class MyWrongActivity extends Activity {

	/**
	 * One-based page last requested. A load-more increments it before sending, and a failure or an
	 * empty page decrements it again, so the next attempt asks for the same page.
	 */
	private int pageIndex = 1; // 第几页

	private Context context = this;
	private ImageView back, delete;
	private TextView title;
	private ListView wrong_list;
	private LoadMore footer;
	private List<WrongModel> wrongModels = new ArrayList<>();

	private TextView my_wrong_count;

	private String uid;
	/**
	 * Total record count reported by the server and shown in my_wrong_count. clearList lowers it
	 * locally after a successful delete instead of asking the server again.
	 */
	private int question_size;

	/**
	 * True while row checkboxes are shown. It blocks pull-to-refresh and scroll load-more, so list
	 * positions cannot shift under the user's selection.
	 */
	private boolean isDelete = false;

	private RelativeLayout delete_layout;

	private TextView delete_checkall_tv;

	private TextView delete_tv;

	private MyWrongAdapter myWrongAdapter;

	private PulltoRefresh wrong_pull_to_refresh;

	private boolean isCheckAll = false;

	private TextView delete_icon_tv;

	private int type = 0;

	/**
	 * Set when a refresh is sent and cleared by either response code in handlerthread. While it is
	 * set, scroll and footer-click load-more are suppressed, so they cannot race the list
	 * replacement.
	 */
	private boolean isRefreshPending = false;

	/**
	 * Indexes into wrongModels of the rows checked when the delete was confirmed. clearList reads
	 * them after the server replies, so they are valid only while the list is unchanged.
	 */
	private List<Integer> deletePosition = new ArrayList<>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wrong);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		type = getIntent().getExtras().getInt("type");
		initView();
		initListener();
	}

	/**
	 * 获取脚布局
	 */
	public LoadMore getFooterView() {
		if (footer == null) {
			footer = new LoadMore(context);
		}
		return footer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from ErrorDetail replaces the loaded pages with a
		// fresh page 1.
		initData();
	}

	private void initData() {
		wrong_pull_to_refresh.autoRefresh();
		// pageIndex is reset here so a later load-more continues from page 2.
		pageIndex = 1;
		getWrongs(pageIndex, 2);
	}

	// type: 1 上拉加载, 2 下拉刷新
	private void getWrongs(int pageIndex, int type) {
		// Each request gets its own handler, which sets its type on handlerthread before handing
		// over the response. handlerthread reads it back with getType() to decide between
		// appending and replacing the list. Type 1 means load more, type 2 means refresh.
		InternetHandler requestHandler = handlerthread.forType(type);
		if (type == 2) {
			isRefreshPending = true;
		}
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("pageIndex", "" + pageIndex).add("pageSize", "10")
				.add("questionContent", "");

		InternetUtils.getMyWrongs("GetUserWrongQuestionList", requestHandler, body);
	}

	/**
	 * Sends the comma-joined ids built in the confirm dialog. deletehandler receives the reply.
	 */
	private void removeWrongs(String wrongids) {
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("wrongIds", wrongids);
		InternetUtils.CommonPost("RemoveWrongQuestions", deletehandler, body);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		my_wrong_count = (TextView) findViewById(R.id.my_wrong_count);
		wrong_pull_to_refresh = (PulltoRefresh) findViewById(R.id.wrong_pull_to_refresh);
		wrong_list = (ListView) findViewById(R.id.wrong_list);
		back = (ImageView) findViewById(R.id.back);
		delete_icon_tv = (TextView) findViewById(R.id.delete_icon_tv);
		title = (TextView) findViewById(R.id.title);
		delete = (ImageView) findViewById(R.id.delete);
		delete_layout = (RelativeLayout) findViewById(R.id.delete_layout);
		delete_checkall_tv = (TextView) findViewById(R.id.delete_checkall_tv);
		delete_tv = (TextView) findViewById(R.id.delete_tv);

		delete.setVisibility(View.VISIBLE);
		// The footer is added before any adapter is set, which older ListView versions require. It
		// stays hidden until a load-more or a no-data state needs it.
		wrong_list.addFooterView(getFooterView());
		wrong_list.setFooterDividersEnabled(false);
		getFooterView().setVisibility(View.GONE);

	}

	private void initListener() {
		// 全选
		delete_checkall_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips only when the list has rows, so tapping select-all on an empty
				// list leaves it false.
				if (!isCheckAll) {
					if (wrongModels != null && wrongModels.size() > 0) {
						for (int i = 0; i < wrongModels.size(); i++) {
							wrongModels.get(i).setIsCheck(true);
						}
						isCheckAll = true;
					}
					// myWrongAdapter is created only once the first page arrives. Delete mode
					// cannot be entered before that point.
					myWrongAdapter.updateComment(wrongModels);
					myWrongAdapter.notifyDataSetChanged();
				} else {
					if (wrongModels != null && wrongModels.size() > 0) {
						for (int i = 0; i < wrongModels.size(); i++) {
							wrongModels.get(i).setIsCheck(false);
						}
						isCheckAll = false;
					}
					myWrongAdapter.updateComment(wrongModels);
					myWrongAdapter.notifyDataSetChanged();
				}
			}
		});

		// 确认删除
		delete_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts the checked rows. The confirm dialog opens only if at least one row is
				// checked, otherwise a toast is shown.
				int count = 0;
				if (wrongModels != null && wrongModels.size() > 0) {

					for (int i = 0; i < wrongModels.size(); i++) {
						if (wrongModels.get(i).isCheck()) {
							count++;
						}
					}
				}
				if (count > 0) {
					new ActionSheetDialog(MyWrongActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
							.addSheetItem(context.getResources().getString(R.string.ok), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Builds the ids in list order. Example: rows 0 and 2 checked
									// with ids 11 and 15 give "11,15" and deletePosition [0, 2].
									if (wrongModels != null && wrongModels.size() > 0) {
										String courseIds = "";
										deletePosition.clear();
										for (int i = 0; i < wrongModels.size(); i++) {
											if (wrongModels.get(i).isCheck()) {
												deletePosition.add(i);
												if (courseIds.equals("")) {
													courseIds = courseIds + wrongModels.get(i).getWrongId();
												} else {
													courseIds = courseIds + "," + wrongModels.get(i).getWrongId();
												}
											}
										}
										if (!courseIds.equals("")) {
											Log.e("@@@", "courseIds:" + wrongModels.size());
											removeWrongs(courseIds);
										}
									}

								}
							}).show();
				} else {
					Toast.makeText(context, R.string.un_check, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 取消删除
		delete_icon_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecks every row, leaves delete mode and brings back the delete icon. This is
				// how delete mode is normally left, because the delete icon is hidden while the
				// mode is on.
				if (wrongModels != null && wrongModels.size() > 0) {
					for (int i = 0; i < wrongModels.size(); i++) {
						wrongModels.get(i).setIsCheck(false);
					}
					isCheckAll = false;
				}
				myWrongAdapter.updateComment(wrongModels);
				delete.setVisibility(View.VISIBLE);
				delete_icon_tv.setVisibility(View.GONE);
				delete_layout.setVisibility(View.GONE);
				myWrongAdapter.setIsShowCheck(false);
				myWrongAdapter.notifyDataSetChanged();
				isDelete = false;
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete mode needs an adapter, which exists only after the first successful page.
				if (myWrongAdapter == null) {
					return;
				}
				if (isDelete) {
					delete_layout.setVisibility(View.GONE);
					myWrongAdapter.setIsShowCheck(false);
					myWrongAdapter.notifyDataSetChanged();
					isDelete = false;
				} else {
					delete.setVisibility(View.GONE);
					delete_icon_tv.setVisibility(View.VISIBLE);
					delete_layout.setVisibility(View.VISIBLE);
					myWrongAdapter.setIsShowCheck(true);
					myWrongAdapter.notifyDataSetChanged();
					isDelete = true;
				}

			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyWrongActivity.this.finish();
			}
		});

		title.setText(R.string.wrongs);

		// 设置监听
		wrong_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh is ignored in delete mode, so the checked positions remain
				// valid.
				if (!isDelete) {
					// 每次下拉都重新加载更多
					getFooterView().setTexts(R.string.load_more);
					pageIndex = 1;
					getWrongs(pageIndex, 2);
				}
			}

		});
		wrong_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load-more starts only when scrolling stops, outside delete mode, and with no
				// refresh in flight.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isDelete && !isRefreshPending) {
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setNoData(View.GONE);
						getFooterView().setTexts(R.string.load_more);
						pageIndex++;
						getWrongs(pageIndex, 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		wrong_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or past wrongModels.size() are the footer row. Tapping it shows the
				// empty state when there are no rows; otherwise it requests the next page.
				if (position < wrongModels.size()) {
					intoError(position);
				} else if (wrongModels.size() == 0) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setNoData(View.VISIBLE);
					getFooterView().setTexts("");
				} else if (!isRefreshPending) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.VISIBLE);
					getFooterView().setTexts(R.string.load_more);
					pageIndex++;
					getWrongs(pageIndex, 1);
				}
			}
		});

	}

	/**
	 * Reply to RemoveWrongQuestions: what 1 carries a JSON string. A result of 1 leads to
	 * clearList. Any other result leaves delete mode, keeps the rows and toasts the server's msg.
	 * A parse exception is only printed, which leaves the UI in delete mode. Other what values are
	 * ignored.
	 */
	InternetHandler deletehandler = new InternetHandler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String results = (String) msg.obj;
				Log.e("@@@", "results:" + results);
				try {
					JSONObject json = new JSONObject(results);
					int result = json.getInt("result");
					String msgs = json.getString("msg");
					if (result == 1) {
						clearList();
					} else {
						delete.setVisibility(View.VISIBLE);
						delete_icon_tv.setVisibility(View.GONE);
						delete_layout.setVisibility(View.GONE);
						myWrongAdapter.setIsShowCheck(false);
						myWrongAdapter.notifyDataSetChanged();
						isDelete = false;
						Toast.makeText(context, msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * what 0 is a failed request and what 1 carries a WrongObject page. getType tells a refresh
	 * (2) from a load-more (1), so each path updates pageIndex and the footer differently.
	 */
	InternetHandler handlerthread = new InternetHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				isRefreshPending = false;
				// Undoes the increment made before a failed load-more, so the next scroll retries
				// the same page.
				if (getType() == 1) {
					pageIndex--;
				}
				wrong_pull_to_refresh.setRefreshing(false);
				if (wrongModels.size() == 0) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setNoData(View.VISIBLE);
					getFooterView().setTexts("");
				}
				break;
			case 1:
				WrongObject object = (WrongObject) msg.obj;
				isRefreshPending = false;
				question_size = object.getRecordCount();
				my_wrong_count.setText(context.getResources().getString(R.string.gong) + question_size + context.getResources().getString(R.string.ti));
				if (getType() == 2) {
					// Empties the previous list before it is replaced by the new page.
					wrongModels.removeAll(wrongModels);
					if (object.getDataList() == null || object.getDataList().isEmpty()) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setNoData(View.VISIBLE);
						getFooterView().setTexts("");
					}
					// On a refresh the list field is replaced by the page's list, or by an empty
					// list when the page has none, so later size() calls stay safe.
					wrongModels = object.getDataList() != null ? object.getDataList() : new ArrayList<WrongModel>();
				} else {
					if (object.getDataList() == null || object.getDataList().isEmpty()) {
						if (wrongModels.size() == 0) {
							getFooterView().setVisibility(View.VISIBLE);
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setNoData(View.VISIBLE);
							getFooterView().setTexts("");
						} else {
							// An empty load-more page on a non-empty list means the end is
							// reached. The footer stays visible with a no-more-data text, and
							// pageIndex steps back so the next scroll asks for the same page
							// again.
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setTexts(R.string.no_more_data);
							pageIndex--;
						}
					} else {
						wrongModels.addAll(object.getDataList());
						getFooterView().setVisibility(View.GONE);
						getFooterView().setTexts(R.string.load_more);
					}
				}

				// The adapter is built on the first successful page and receives handler, so row
				// checkbox taps report back to this activity.
				if (myWrongAdapter == null) {
					myWrongAdapter = new MyWrongAdapter(context, wrongModels, false, handler);
					wrong_list.setAdapter(myWrongAdapter);
				} else {
					myWrongAdapter.updateComment(wrongModels);
					myWrongAdapter.notifyDataSetChanged();
				}
				wrong_pull_to_refresh.setRefreshing(false);
				break;
			}
		};
	};

	/**
	 * Row checkbox messages from the adapter carry the row position in obj: what 1 unchecks that
	 * row and what 2 checks it. The adapter is then refreshed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				int position1 = (Integer) msg.obj;
				wrongModels.get(position1).setIsCheck(false);
				myWrongAdapter.updateComment(wrongModels);
				myWrongAdapter.notifyDataSetChanged();
				break;
			case 2:
				int position2 = (Integer) msg.obj;
				wrongModels.get(position2).setIsCheck(true);
				myWrongAdapter.updateComment(wrongModels);
				myWrongAdapter.notifyDataSetChanged();
				break;

			}
		};
	};

	/**
	 * Opens the detail screen for the tapped row, passing its wrongId as a string extra.
	 */
	private void intoError(int pos) {
		Intent intent = new Intent(MyWrongActivity.this, ErrorDetail.class);
		intent.putExtra("wrongId", "" + wrongModels.get(pos).getWrongId());
		startActivity(intent);
	};

	/**
	 * Collects the checked models first and then removes them by object, because removing by index
	 * one at a time would shift later indexes. Example: with rows A, B, C and deletePosition [0,
	 * 2], removing A and C leaves B, whereas removing index 0 then index 2 would go past the end.
	 */
	private void clearList() {
		if (deletePosition.size() > 0) {
			List<WrongModel> wrongModels1 = new ArrayList<WrongModel>();
			for (int i = 0; i < deletePosition.size(); i++) {
				WrongModel wrongModel = wrongModels.get(deletePosition.get(i));
				wrongModels1.add(wrongModel);
			}
			// Lowers the displayed total by the number of rows removed.
			question_size = question_size - wrongModels1.size();
			for (int j = 0; j < wrongModels1.size(); j++) {
				wrongModels.remove(wrongModels1.get(j));
			}
			myWrongAdapter.updateComment(wrongModels);
			myWrongAdapter.setIsShowCheck(false);
			delete_layout.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			delete_icon_tv.setVisibility(View.GONE);
			isDelete = false;
			myWrongAdapter.notifyDataSetChanged();
			deletePosition.removeAll(deletePosition);
			// The loaded rows are all gone. If the server total is still above zero, a page-1
			// refresh is started to fetch more, and the empty-state footer shows until that page
			// arrives.
			if (wrongModels.size() == 0) {
				getFooterView().setVisibility(View.VISIBLE);
				getFooterView().setProgressVisibility(View.GONE);
				getFooterView().setNoData(View.VISIBLE);
				getFooterView().setTexts("");
				if (question_size > 0) {
					initData();
				}
			}
			my_wrong_count.setText(context.getResources().getString(R.string.gong) + question_size + context.getResources().getString(R.string.ti));
		}

	}
}
