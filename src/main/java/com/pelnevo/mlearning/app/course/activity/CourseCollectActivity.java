/*
 * Lists the user's collected courses ten per page, with pull-to-refresh, paging at the end of the
 * list and a bulk-remove mode. getData posts uid, pageIndex and pageSize through a handler tagged
 * with type 2 (replace) or type 1 (append). handlerthread merges each CourseObject into list,
 * creates or updates the adapter, and moves pageIndex back when an append returns nothing or
 * fails. In delete mode the adapter shows checkboxes and reports changes through handler. The
 * delete button collects the checked positions and ids, and cancelcollectHandler removes those
 * rows once the server answers with result 1. All these callbacks share list, pageIndex, isDelete
 * and deletePosition.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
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
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CourseObject;
import com.pelnevo.mlearning.app.course.adapter.CourseAdapter;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class CourseCollectActivity extends Activity{

	private PulltoRefresh course_collect_pull_to_refresh;
	private ListView course_collect_list;
	/**
	 * One-based page last asked for; it is raised before each append request and lowered again
	 * when that page comes back empty or fails, so it tracks the last page actually loaded.
	 */
	private int pageIndex = 1;
	private List<CourseItem> list = new ArrayList<CourseItem>();
	private LoadMore footer;
	private CourseAdapter mAdapter;
	private Context context = this;
	private String uid;
	
	private ImageView delete;
	private TextView title;
	private ImageView back;
	private RelativeLayout course_collect_layout;
	private TextView course_collect_checkall_tv;
	private TextView course_collect_delete_tv;
	private TextView delete_tv;
	/**
	 * Screen width in pixels, passed to the adapter when it is first created.
	 */
	private int screenWith;
	/**
	 * True while the checkboxes and bottom delete bar are shown; refresh and scroll paging are
	 * skipped meanwhile, so the checked positions are not changed by a reload.
	 */
	private boolean isDelete = false;
	private boolean isCheckAll = false;
	/**
	 * List indices of the rows that were checked when a delete was confirmed; clearList turns them
	 * back into items after the server agrees.
	 */
	private List<Integer> deletePosition = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_collect);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWith = wm.getDefaultDisplay().getWidth(); // 屏幕宽度
		
		// The first load is not started here; onResume runs after onCreate and fetches page 1.
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume with type 2, a full replace, starting again from page 1.
		pageIndex = 1;
		getData(pageIndex, 2);
	}
	
	private void initView(){
		course_collect_pull_to_refresh = (PulltoRefresh) findViewById(R.id.course_collect_pull_to_refresh);
		course_collect_list = (ListView) findViewById(R.id.course_collect_list);
		delete = (ImageView) findViewById(R.id.delete);
		delete_tv = (TextView) findViewById(R.id.delete_icon_tv);
		delete.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.my_collect);
		back = (ImageView) findViewById(R.id.back);
		course_collect_layout = (RelativeLayout) findViewById(R.id.course_collect_layout);
		course_collect_checkall_tv = (TextView) findViewById(R.id.course_collect_checkall_tv);
		course_collect_delete_tv = (TextView) findViewById(R.id.course_collect_delete_tv);
		// getFooterView creates a single LoadMore lazily, so every later call acts on this same
		// footer, which starts hidden.
		course_collect_list.addFooterView(getFooterView());
		course_collect_list.setFooterDividersEnabled(false);
		getFooterView().setVisibility(View.GONE);
		getFooterView().setProgressVisibility(View.GONE);
		getFooterView().setTexts(R.string.load_more);
	}
	
	private void initListener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		course_collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer is added after the data rows, so it sits at index list.size(); with
				// 10 items a tap on position 10 is a footer tap. An empty list reloads page 1,
				// otherwise the next page is appended.
				if (position == list.size()) {
					if (list.size() == 0) {
						pageIndex = 1;
						getData(pageIndex, 2);
					}else{
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						pageIndex++;
						getData(pageIndex, 1);
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("courseId", "" + list.get(position).getCourseId());
					// The position is sent along so onActivityResult can update that same row.
					intent.putExtra("position", position);
					intent.setClass(context, CourseDetailActivity.class);
					// Request code 1 is the one onActivityResult checks.
					startActivityForResult(intent, 1);
				}
			}
		});
		
		course_collect_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if(!isDelete){
					pageIndex = 1;
					getData(pageIndex, 2);
				}
			}
		});

		course_collect_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isDelete) {
					// getCount includes the footer, so with 10 items the count is 11, and paging
					// fires when position 10, the footer, is the last visible row.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.VISIBLE);
						getFooterView().setTexts(R.string.load_more);
						pageIndex++;
						getData(pageIndex, 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		delete_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving delete mode clears every check, resets isCheckAll, hides the checkboxes
				// and the bottom bar, and swaps the two header icons back.
				delete.setVisibility(View.VISIBLE);
				delete_tv.setVisibility(View.GONE);
				if(isDelete){
					if(mAdapter != null){
						if(list != null && list.size() > 0){
							for(int i = 0; i < list.size(); i++){
								list.get(i).setIsCheck(false);
							}
							isCheckAll = false;
						}
						mAdapter.updateCourses(list);
						mAdapter.updateShowCheck(false);
						mAdapter.notifyDataSetChanged();
						
						course_collect_layout.setVisibility(View.GONE);
						isDelete = false;
					}
				}			
			}
		});
		
		// Swaps the icons and enters delete mode; the else branch only runs if delete mode was
		// already on.
		delete.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				delete.setVisibility(View.GONE);
				delete_tv.setVisibility(View.VISIBLE);
				if(mAdapter != null){
					if(!isDelete){
						mAdapter.updateShowCheck(true);
						mAdapter.notifyDataSetChanged();
						course_collect_layout.setVisibility(View.VISIBLE);
						isDelete = true;
					}else{
						mAdapter.updateShowCheck(false);
						mAdapter.notifyDataSetChanged();
						course_collect_layout.setVisibility(View.GONE);
						isDelete = false;
					}
				}				
			}
		});
		
		course_collect_checkall_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isCheckAll only flips when there are rows, so on an empty list the button
				// changes nothing but a redraw.
				if(!isCheckAll){
					if(list != null && list.size() > 0){
						for(int i = 0; i < list.size(); i++){
							list.get(i).setIsCheck(true);
						}
						isCheckAll = true;
					}
					mAdapter.updateCourses(list);
					mAdapter.notifyDataSetChanged();
				}else{
					if(list != null && list.size() > 0){
						for(int i = 0; i < list.size(); i++){
							list.get(i).setIsCheck(false);
						}
						isCheckAll = false;
					}
					mAdapter.updateCourses(list);
					mAdapter.notifyDataSetChanged();
				}				
			}
		});
		
		course_collect_delete_tv.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Counts the checked rows first; with none, a toast is shown instead of the
				// confirm dialog.
				if(list != null && list.size() > 0){
					int number = 0;
					for(int i = 0; i < list.size(); i++){
						if(list.get(i).isCheck()){
							number++;
						}
					}
					if(number > 0){
						new ActionSheetDialog(CourseCollectActivity.this)
						.builder()
						.setCancelable(false).setCanceledOnTouchOutside(false)
						.addSheetItem(context.getResources().getString(R.string.ok), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if(list != null && list.size() > 0){
									String courseId = "";
									deletePosition.clear();
									// Walks the rows in order, recording indices and joining ids
									// with commas; checked rows 0 and 2 with ids 5 and 9 give
									// positions [0, 2] and "5,9".
									for(int i = 0; i < list.size(); i++){
										if(list.get(i).isCheck()){
											deletePosition.add(i);
											if(courseId.equals("")){
												courseId = courseId + list.get(i).getCourseId();
											}else{
												courseId = courseId + "," + list.get(i).getCourseId();
											}
										}
									}
									// An empty id string means nothing was checked when confirmed,
									// so no request is sent.
									if(!courseId.equals("")){
										CancelCollect(courseId);
									}
								}
							}
						}).show();
					}else{
						Toast.makeText(context, R.string.un_check, Toast.LENGTH_SHORT).show();
					}
				}				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Relies on the detail screen returning both "position" and "mGoodCount"; onResume
			// then reloads page 1 as well.
			int position = data.getExtras().getInt("position");
			int count = data.getExtras().getInt("mGoodCount");
			list.get(position).setPraiseCount(count);
			mAdapter.updateCourses(list);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	InternetHandler handlerthread = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Success reply; what happens depends on the type of the request that produced it.
			case 1:
				CourseObject courseObject = (CourseObject) msg.obj;
				// Type 2 replaces the list and type 1 appends to it. The type is that of the request
				// whose response this is, set by that request's own handler in getData.
				if(getType()==2)
				{
					// The old rows are cleared before the list is replaced.
					list.removeAll(list);
					// An empty first page switches the footer to its no-data state.
					if (courseObject.getDataList() == null || courseObject.getDataList().isEmpty()) {
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setNoData(0);
						getFooterView().setTexts("");
					}
					// The list is replaced by the server's own list object, or by an empty list
					// when the server sends none.
					list = courseObject.getDataList() != null ? courseObject.getDataList() : new ArrayList<CourseItem>();
				}
				else if (courseObject.getDataList() != null && !courseObject.getDataList().isEmpty()) {
					// Append path: a non-empty page is added at the end and the footer is hidden
					// again.
					list.addAll(courseObject.getDataList());
					getFooterView().setVisibility(View.GONE);
				}
				else{
					if(list.size() == 0)
					{
						getFooterView().setVisibility(View.VISIBLE);
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setNoData(0);
						getFooterView().setTexts("");
					}
					else
					{
						getFooterView().setProgressVisibility(View.GONE);
						getFooterView().setTexts(R.string.no_more_data);
					}
					// Undoes the increment made before the request; if page 3 comes back empty,
					// pageIndex returns to 2 and the next scroll asks for page 3 again.
					pageIndex--;
				}
				// The adapter is built on the first reply, with handler for check callbacks; later
				// replies hand it the current list, which type 2 may have replaced with a new
				// object.
				if(mAdapter == null){
					mAdapter = new CourseAdapter(context, list, screenWith, false, handler);
					course_collect_list.setAdapter(mAdapter);
				}else{
					mAdapter.updateCourses(list);
				}
				mAdapter.notifyDataSetChanged();
				course_collect_pull_to_refresh.setRefreshing(false);;
				break;
			// Failure: only an append lowers pageIndex, since a replace was already asking for
			// page 1.
			case 0:
				if(getType()==1)
				{
					pageIndex--;
				}
				if(list.size() == 0)
				{
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.GONE);
					getFooterView().setNoData(0);
					getFooterView().setTexts("");
				}	
				course_collect_pull_to_refresh.setRefreshing(false);;
				break;
			}
		}
	};
	
	private void getData(int pageIndex, int type) {
		// Each request gets its own tagged handler, so its reply reads the right type even when
		// requests overlap.
		InternetHandler requestHandler = handlerthread.forType(type);
		FormBody.Builder body = new FormBody.Builder().add("uid", uid)
				.add("pageIndex", pageIndex + "").add("pageSize", "10");
		InternetUtils.getCourse("GetMyCollectCourseList", requestHandler, body);
	}
	
	public LoadMore getFooterView() {
		if (footer == null) {
			footer = new LoadMore(context);
		}
		return footer;
	}
	
	/**
	 * Receives check changes from the adapter; msg.obj is the row position as an Integer, and the
	 * flag is set on that item in list before redrawing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 1:  //不选中
					int uncheckPosition = (Integer) msg.obj;
					list.get(uncheckPosition).setIsCheck(false);
					mAdapter.updateCourses(list);
					mAdapter.notifyDataSetChanged();
					break;
				case 2:  //选中
					int checkPosition = (Integer) msg.obj;
					list.get(checkPosition).setIsCheck(true);
					mAdapter.updateCourses(list);
					mAdapter.notifyDataSetChanged();
					break;
			}
		}
	};
	
	InternetHandler cancelcollectHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The reply is JSON with an integer "result"; only 1 removes the rows locally, and
				// any other value or parse error leaves the list and delete mode as they were.
				String results = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(results);
					int mResult = jsonObject.getInt("result");
					if (mResult == 1) {
						clearList();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}
	};
	
	private void CancelCollect(String courseId) {
		// courseIds carries the comma-joined ids built in the confirm dialog.
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseIds", courseId);
		InternetUtils.CommonPost("RemoveCollectCourse", cancelcollectHandler, body);
	}
	
	/**
	 * Collects the items first and then removes them by object, because removing by index one at a
	 * time would shift later indices. With positions [0, 2], removing index 0 first would move old
	 * row 2 to index 1.
	 */
	private void clearList(){
		if(deletePosition.size() > 0){
			List<CourseItem> courseItems = new ArrayList<CourseItem>();
			for(int i = 0; i < deletePosition.size(); i++){
				CourseItem courseItem = list.get(deletePosition.get(i));
				courseItems.add(courseItem);
			}
			
			for(int j = 0; j < courseItems.size(); j++){
				list.remove(courseItems.get(j));
			}
			
			// Leaves delete mode the same way the done control does.
			mAdapter.updateCourses(list);
			mAdapter.updateShowCheck(false);
			course_collect_layout.setVisibility(View.GONE);
			isDelete = false;
			delete.setVisibility(View.VISIBLE);
			delete_tv.setVisibility(View.GONE);
			mAdapter.notifyDataSetChanged();
			// deletePosition is cleared here after a successful delete, and again before each
			// new delete request.
			deletePosition.removeAll(deletePosition);
			// If the delete emptied the list, the footer shows its no-data state.
			if(list.size() == 0 && list.size() == 0)
			{
				getFooterView().setVisibility(View.VISIBLE);
				getFooterView().setProgressVisibility(View.GONE);
				getFooterView().setNoData(0);
				getFooterView().setTexts("");
			}
		}
	}
	
}
