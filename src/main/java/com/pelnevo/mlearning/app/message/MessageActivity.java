/*
 * Shows the current user's system messages as a paged list, loaded by posting to
 * "GetSysRecMessageList" with 16 rows per page. Page 1 is requested with type 2, which replaces
 * the list, on every onPostResume, on pull-to-refresh, and when the footer is tapped while the
 * list is empty. Reaching or tapping the footer otherwise requests pageIndex + 1 with type 1,
 * which appends. hotHandler parses each reply into messageModels and hands that list to the
 * adapter. Tapping a row opens MessageDetailActivity, and its result marks that row read before
 * the next refresh reloads page 1.
 */
package com.pelnevo.mlearning.app.message;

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

import com.example.libray.Internet.Json.JsonParser;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class MessageActivity extends Activity {
	private ListView note_list;
	private PulltoRefresh note_refresh;
	private ImageView back;
	private MessageAdapter mAdapter;
	private Context context = this;
	/**
	 * Page most recently requested, counted from 1; the handler moves it back when an appended
	 * page fails or comes back empty.
	 */
	private int pageIndex = 1;
	private String uid;
	private TextView title;
	private LoadMore footer;
	/**
	 * List shown by the adapter; a replace reply points this field at a new list, so the adapter
	 * must be handed it again through updateComment.
	 */
	private List<MessageModel> messageModels = new ArrayList<MessageModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		initView();
	}

	/**
	 * Lazily built once, so the footer added to the ListView and every later state change refer to
	 * the same view.
	 */
	public LoadMore getFooterView() {
		if (footer == null) {
			footer = new LoadMore(context);
		}
		return footer;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs after onActivityResult when returning from the detail screen, so a row is marked
		// read locally and then page 1 is fetched again.
		refreshData();
	}

	private void refreshData() {
		note_refresh.autoRefresh();
		pageIndex = 1;
		getData(pageIndex, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.message_list));
		note_refresh = (PulltoRefresh) findViewById(R.id.note_refresh);
		note_list = (ListView) findViewById(R.id.note_list);
		// The footer is a ListView row, so getCount() and item positions include it after the
		// message rows; it is added before any adapter is set.
		note_list.addFooterView(getFooterView());
		getFooterView().setVisibility(View.GONE);
		note_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checking only when scrolling stops sends one request per gesture instead of one
				// per scroll frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					// scrolled to the last row: load the next page
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						// Incremented before the request; for example, with pages 1 and 2 loaded
						// this asks for page 3, and an empty reply sets it back to 2.
						pageIndex = pageIndex + 1;
						getData(pageIndex, 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		note_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getFooterView().setVisibility(View.GONE);
				pageIndex = 1;
				getData(pageIndex, 2);
			}
		});

		note_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Message rows have positions 0 to size-1 and the footer has position size, so
				// with 16 messages a tap at 16 is a footer tap.
				if (position < messageModels.size()) {
					Intent intent = new Intent();
					intent.putExtra("messageId",
							messageModels.get(position).getMessageId());
					// Passed along so the returned result can name the row to mark as read.
					intent.putExtra("position", position);
					intent.setClass(context, MessageDetailActivity.class);
					startActivityForResult(intent, 1);
				} else {
					// An empty list with the footer tapped means a retry of page 1; otherwise the
					// tap works like scrolling to the end.
					if (messageModels.size() == 0) {
						getFooterView().setVisibility(View.GONE);
						pageIndex = 1;
						getData(pageIndex, 2);
					} else {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						pageIndex = pageIndex + 1;
						getData(pageIndex, 1);
					}

				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(1, null);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(1, null);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the detail screen; MessageDetailActivity puts "position" in its result
		// on both of its exits.
		if (requestCode == 1) {
			int position = data.getExtras().getInt("position");
			// RecStatus 1 makes the adapter hide the unread icon for this row.
			messageModels.get(position).setRecStatus(1);
			mAdapter.updateComment(messageModels);
			mAdapter.notifyDataSetChanged();
		}
	}

	// type 2 replaces the list, type 1 appends the next page
	private void getData(int pageIndex, int type) {
		// Each request gets its own handler that passes its own type on to hotHandler, so a page
		// request sent while a refresh is still waiting does not change how either reply is
		// handled; a next page asked for before a later refresh belongs to the old list.
		InternetHandler handler = hotHandler.forPage(type);
		// Page size is fixed at 16 and title is sent empty; pageIndex is the argument, not the
		// field.
		FormBody.Builder body = new FormBody.Builder().add("pageSize", "16")
				.add("uid", "" + uid).add("pageIndex", "" + pageIndex)
				.add("title", "");
		InternetUtils.CommonPost("GetSysRecMessageList",
				handler, body);
	}

	/**
	 * Handles replies for both list request types; getType() picks between the replace (2) and
	 * append (1) branches.
	 */
	private InternetHandler hotHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// For a replace, pageIndex returns to 1; for an append, the earlier increment is
			// undone, so the same page is asked for again next time.
			case 0:
				if (getType() == 2) {
					pageIndex = 1;
				} else {
					pageIndex = pageIndex - 1;
				}
				note_refresh.setRefreshing(false);
				// With nothing loaded, the footer becomes a no-data notice without a spinner.
				if (messageModels.size() == 0) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setNoData(0);
					getFooterView().setTexts("");
				}
				break;
			case 1:
				// The reply body is a JSON string; JsonParser maps it to MessageModelObject, whose
				// dataList holds this page.
				String object = (String) msg.obj;
				try {
					MessageModelObject messageModelObject = JsonParser
							.toObject(new JSONObject(object),
									MessageModelObject.class);
					if (getType() == 2) {
						if (messageModelObject.getDataList() == null
								|| messageModelObject.getDataList().isEmpty()) {
							getFooterView().setVisibility(View.VISIBLE);
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setNoData(0);
							getFooterView().setTexts("");
						}

						// The old list is emptied before the field is pointed at the parsed list;
						// the adapter keeps the old reference until updateComment below.
						messageModels.removeAll(messageModels);
						// A missing dataList becomes an empty list, so later size() and addAll
						// calls have a list to work on.
						messageModels = messageModelObject.getDataList() != null
								? messageModelObject.getDataList()
								: new ArrayList<MessageModel>();

					} else {
						if (messageModelObject.getDataList() != null
								&& !messageModelObject.getDataList().isEmpty()) {
							messageModels.addAll(messageModelObject
									.getDataList());
							getFooterView().setTexts(R.string.load_more);
						} else {
							if (messageModels.size() == 0) {
								getFooterView().setVisibility(View.VISIBLE);
								getFooterView()
										.setProgressVisibility(View.GONE);
								getFooterView().setNoData(0);
								getFooterView().setTexts("");
							} else {
								getFooterView()
										.setProgressVisibility(View.GONE);
								getFooterView().setTexts(R.string.no_more_data);
							}
							getFooterView().setProgressVisibility(View.GONE);
							getFooterView().setTexts(R.string.no_more_data);
							// An empty page is not kept in pageIndex, so the next scroll asks for
							// the same page number again.
							pageIndex = pageIndex - 1;
						}
					}
					// The adapter is created on the first parsed reply, after the footer was
					// added; later replies only swap its list.
					if (mAdapter != null) {
						mAdapter.updateComment(messageModels);
					} else {
						mAdapter = new MessageAdapter(context, messageModels);
						note_list.setAdapter(mAdapter);
					}
					mAdapter.notifyDataSetChanged();
					note_refresh.setRefreshing(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
}
