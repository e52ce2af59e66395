/*
 * Shows the user's recently studied courses in two lists, today's and earlier, and lets the user
 * remove selected entries from that history. onCreate reads the stored uid, posts it to
 * GetUserLastLearnCourse, and the response handler parses the JSON into a LaterCourseObject whose
 * two lists become the backing data of two CourseAdapters. A delete icon toggles a checkbox mode,
 * a check-all label flips every item's check flag, and confirming deletion posts the checked
 * course ids to DeleteUserLastLearnCourseRecord. The indices recorded at confirmation are shared
 * with clearList, which drops those items locally once the server returns result 1.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.Internet.Json.JsonParser;
import com.example.libray.UI.ActionSheetDialog;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.LaterCourseObject;
import com.pelnevo.mlearning.app.course.adapter.CourseAdapter;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class LaterCourseActivity extends Activity {

	private ImageView back;
	private TextView title;
	private Context context=this;
	private ListView course_today_listView,course_earlier_listView;
	private CourseAdapter todayAdapter,earlierAdapter;
	/**
	 * Placeholders until initData replaces both fields with the parsed lists, which may be null,
	 * hence the null checks before every use.
	 */
	private List<CourseItem> todays=new ArrayList<>();
	private List<CourseItem> earliers=new ArrayList<>();
	private ImageView delete;
	private TextView delete_tv;
	private String uid;
	private RelativeLayout course_collect_layout;
	private TextView course_collect_checkall_tv;
	private TextView course_collect_delete_tv;
	/**
	 * True while the adapters show checkboxes and the bottom action bar is visible.
	 */
	private boolean isDelete=false;
	/**
	 * Drives the check-all toggle; it is only set when at least one list is non-empty, so with no
	 * items it stays false.
	 */
	private boolean isCheckAll=false;
	/**
	 * Display width in pixels, handed to each CourseAdapter when it is built.
	 */
	private int screenWith;
	private TextView course_today_tv;
	private LaterCourseObject laterCourseObject;
	/**
	 * Response handler for the history request; what == 1 carries the JSON body as a String, and a
	 * parse failure leaves both lists unset.
	 */
	InternetHandler handler = new InternetHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 1:
				String object=(String)msg.obj;
				
				try {
					laterCourseObject=(LaterCourseObject) JsonParser.toObject(new JSONObject(object),LaterCourseObject.class);
					initData(laterCourseObject);
				} catch (Exception e) {
				}
				
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.later_course_layout);
		// Falls back to an empty uid when none is stored; it is sent as is with both requests.
		uid=PreferenceUtils.getPrefString(context, "uid", "");
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWith=wm.getDefaultDisplay().getWidth();
		initView();
		// Views must be bound before the request goes out, because initData writes into them when
		// the response arrives.
		getData();
	}

	private void initView() {
		course_today_tv=(TextView)findViewById(R.id.course_today_tv);
		course_today_listView=(ListView)findViewById(R.id.course_today_listView);
		course_earlier_listView=(ListView)findViewById(R.id.course_earlier_listView);
		delete=(ImageView)findViewById(R.id.delete);
		delete_tv=(TextView)findViewById(R.id.delete_icon_tv);
		course_collect_layout=(RelativeLayout)findViewById(R.id.course_collect_layout);
		course_collect_checkall_tv=(TextView)findViewById(R.id.course_collect_checkall_tv);
		course_collect_delete_tv=(TextView)findViewById(R.id.course_collect_delete_tv);
		delete.setVisibility(View.VISIBLE);
		back=(ImageView) findViewById(R.id.back);
		title=(TextView) findViewById(R.id.title);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText(R.string.earlier_study);
		
		// Cancel label for checkbox mode: unchecks every item in both lists, hides the checkboxes
		// and the action bar, and restores the delete icon.
		delete_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete_tv.setVisibility(View.GONE);
				delete.setVisibility(View.VISIBLE);
				if (todays!=null&&todays.size()>0) {
					for (int i = 0; i < todays.size(); i++) {
						todays.get(i).setIsCheck(false);
					}
					todayAdapter.updateCourses(todays);
					todayAdapter.updateShowCheck(false);
					todayAdapter.notifyDataSetChanged();
					isCheckAll=false;
				}
				if (earliers!=null&&earliers.size()>0) {
					for (int i = 0; i < earliers.size(); i++) {
						earliers.get(i).setIsCheck(false);
					}
					earlierAdapter.updateShowCheck(false);
					earlierAdapter.updateCourses(earliers);
					earlierAdapter.notifyDataSetChanged();
					isCheckAll=false;
				}
				course_collect_layout.setVisibility(View.GONE);
				isDelete=false;
			}
		});
		// Toggles checkbox mode; the adapter null checks matter because an empty list never gets
		// an adapter in initData.
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete_tv.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				if (!isDelete) {
					if (todayAdapter!=null) {
						todayAdapter.updateShowCheck(true);
						todayAdapter.notifyDataSetChanged();
					}
					if (earlierAdapter!=null) {
						earlierAdapter.updateShowCheck(true);
						earlierAdapter.notifyDataSetChanged();
					}
					
					course_collect_layout.setVisibility(View.VISIBLE);
					isDelete=true;
				}
				else{
					if (todayAdapter!=null) {
						todayAdapter.updateShowCheck(false);
						todayAdapter.notifyDataSetChanged();
					}
					if (earlierAdapter!=null) {
						earlierAdapter.updateShowCheck(false);
						earlierAdapter.notifyDataSetChanged();
					}
					course_collect_layout.setVisibility(View.GONE);
					isDelete=false;
				}
			}
		});
		// Flips every item in both lists to the same state. For example, with today holding 2
		// items, one checked, the first tap checks both and sets isCheckAll; the next tap unchecks
		// both.
		course_collect_checkall_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isCheckAll) {
					if (todays!=null&&todays.size()>0) {
						for (int i = 0; i < todays.size(); i++) {
							todays.get(i).setIsCheck(true);
						}
						todayAdapter.updateCourses(todays);
						todayAdapter.notifyDataSetChanged();
						isCheckAll=true;
					}
					if (earliers!=null&&earliers.size()>0) {
						for (int i = 0; i < earliers.size(); i++) {
							earliers.get(i).setIsCheck(true);
						}
						earlierAdapter.updateCourses(earliers);
						earlierAdapter.notifyDataSetChanged();
						isCheckAll=true;
					}
					
				}
				else{
					if (todays!=null&&todays.size()>0) {
						for (int i = 0; i < todays.size(); i++) {
							todays.get(i).setIsCheck(false);
						}
						todayAdapter.updateCourses(todays);
						todayAdapter.notifyDataSetChanged();
						isCheckAll=false;
					}
					if (earliers!=null&&earliers.size()>0) {
						for (int i = 0; i < earliers.size(); i++) {
							earliers.get(i).setIsCheck(false);
						}
						earlierAdapter.updateCourses(earliers);
						earlierAdapter.notifyDataSetChanged();
						isCheckAll=false;
					}
					
				}
			}
		});
		// Counts checked items across both lists first, so the confirmation dialog appears only
		// when at least one is selected.
		course_collect_delete_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count=0;
				if (todays!=null&&todays.size()>0) {
					for (int i = 0; i < todays.size(); i++) {
						if (todays.get(i).isCheck()) {
							count++;
						}
					}
				}
				if (earliers!=null&&earliers.size()>0) {
					for (int i = 0; i < earliers.size(); i++) {
						if (earliers.get(i).isCheck()) {
							count++;
						}
					}
				}
				if (count>0) {
					// A non-cancelable sheet whose single OK item starts the deletion.
					new ActionSheetDialog(LaterCourseActivity.this)
					.builder()
					.setCancelable(false)
					.setCanceledOnTouchOutside(false).addSheetItem(
							context.getResources().getString(R.string.ok),
							ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Index lists are rebuilt on each confirmation so clearList
									// only sees the current selection.
									deleteToadayPosition.clear();
									deleteEarlierPosition.clear();
									if (todays!=null&&todays.size()>0) {
										// Builds a comma-separated id list; checked ids 12, 15 and
										// 20 give "12,15,20". The empty-string test keeps a
										// leading comma off the first id.
										String courseIds="";
										for (int i = 0; i < todays.size(); i++) {
											if (todays.get(i).isCheck()) {
												deleteToadayPosition.add(i);
												if (courseIds.equals("")) {
													courseIds+=todays.get(i).getCourseId();
												}
												else{
													courseIds+=","+todays.get(i).getCourseId();
												}
											}
										}
										
										// Each list sends its own request, so with selections in
										// both lists two deletion requests go out.
										if(!courseIds.equals(""))
										{
											CancelLearn(courseIds);
										}
									}
									if (earliers!=null&&earliers.size()>0) {
										String courseIds="";
										for (int i = 0; i < earliers.size(); i++) {
											if (earliers.get(i).isCheck()) {
												deleteEarlierPosition.add(i);
												if (courseIds.equals("")) {
													courseIds+=earliers.get(i).getCourseId();
												}
												else{
													courseIds+=","+earliers.get(i).getCourseId();
												}
											}
										}
										
										if(!courseIds.equals(""))
										{
											CancelLearn(courseIds);
										}
									}
								}
							}).show();
				}
				else{
					Toast.makeText(context, R.string.un_check, Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Opens the course detail for a today item, tagging the position with the "position" extra
		// that onActivityResult uses to tell the lists apart.
		course_today_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("courseId",""+todays.get(position).getCourseId());
				intent.putExtra("position", position);
				intent.setClass(context, CourseDetailActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		course_earlier_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("courseId",""+earliers.get(position).getCourseId());
				// Earlier items use the distinct "position_e" extra so the result can be routed
				// back to the earlier list.
				intent.putExtra("position_e",position);
				intent.setClass(context, CourseDetailActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	/**
	 * Writes the returned "mGoodCount" into the praise count of the item at the returned index;
	 * the presence of "position" selects the today list, otherwise "position_e" and the earlier
	 * list are used.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode==1) {
			
			if (data.hasExtra("position")) {
				int position= data.getExtras().getInt("position");
				int count=data.getExtras().getInt("mGoodCount");
				todays.get(position).setPraiseCount(count);
				todayAdapter.updateCourses(todays);
				todayAdapter.notifyDataSetChanged();
			}
			else{
				int position= data.getExtras().getInt("position_e");
				int count=data.getExtras().getInt("mGoodCount");
				earliers.get(position).setPraiseCount(count);
				earlierAdapter.updateCourses(earliers);
				earlierAdapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * Requests the user's recent study history; the reply arrives at handler.
	 */
	private void getData() {
		FormBody.Builder body = new FormBody.Builder().add("uid", uid);
		InternetUtils.CommonPost(
				"GetUserLastLearnCourse", handler,
				body);
	}
	/**
	 * Replaces both backing lists with those from the server and builds a fresh adapter per
	 * non-empty list, wiring each to its own check handler.
	 */
	private void initData(LaterCourseObject laterCourseObject)
	{
		todays=laterCourseObject.getTodayList();
		earliers=laterCourseObject.getDataList();
		if (todays!=null&&todays.size()>0) {
			course_today_tv.setVisibility(View.VISIBLE);
			todayAdapter=new CourseAdapter(context, todays, screenWith, false, handler_today);
			course_today_listView.setAdapter(todayAdapter);
			todayAdapter.notifyDataSetChanged();
		}
		else{
			course_today_tv.setVisibility(View.GONE);
		}
		if (earliers!=null&&earliers.size()>0) {
			
			earlierAdapter=new CourseAdapter(context, earliers, screenWith, false, handler_earlier);
			course_earlier_listView.setAdapter(earlierAdapter);
			earlierAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Given to the today adapter: what 1 unchecks and what 2 checks the item whose index is in
	 * msg.obj, then refreshes the list.
	 */
	private Handler handler_today=new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int position = (Integer) msg.obj;
				todays.get(position).setIsCheck(false);
				todayAdapter.updateCourses(todays);
				todayAdapter.notifyDataSetChanged();
				break;
			case 2:
				int position2 = (Integer) msg.obj;
				todays.get(position2).setIsCheck(true);
				todayAdapter.updateCourses(todays);
				todayAdapter.notifyDataSetChanged();
				break;
				
			}
		};
	};
	/**
	 * Same check and uncheck protocol as handler_today, applied to the earlier list.
	 */
	private Handler handler_earlier=new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int position = (Integer) msg.obj;
				earliers.get(position).setIsCheck(false);
				earlierAdapter.updateCourses(earliers);
				earlierAdapter.notifyDataSetChanged();
				break;
			case 2:
				int position2 = (Integer) msg.obj;
				earliers.get(position2).setIsCheck(true);
				earlierAdapter.updateCourses(earliers);
				earlierAdapter.notifyDataSetChanged();
				break;
			
				
			}
		};
	};
	/**
	 * Indices checked at confirmation time, read by clearList when a delete request succeeds.
	 */
	private List<Integer> deleteToadayPosition=new ArrayList<>();
	private List<Integer> deleteEarlierPosition=new ArrayList<>();
	/**
	 * Posts the uid and comma-separated course ids; the outcome goes to deletehandler.
	 */
	private void CancelLearn(String courseIds)
	{
		FormBody.Builder body = new FormBody.Builder().add("uid", uid)
				.add("courseIds", courseIds);
		InternetUtils.CommonPost(
				"DeleteUserLastLearnCourseRecord",
				deletehandler, body);
	}
	/**
	 * Only a response whose "result" field equals 1 updates the lists; any other result or
	 * unparsable body leaves them untouched.
	 */
	InternetHandler deletehandler = new InternetHandler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String object = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(object);
					int result = jsonObject.getInt("result");
					if (result == 1) {
						clearList();
					} 
				} catch (Exception e) {
				}
				break;
			}
		};
	};
	/**
	 * Removes confirmed items from both lists and leaves checkbox mode. Whichever delete response
	 * arrives first processes both index lists and empties them, so a second response only resets
	 * the UI.
	 */
	private void clearList()
	{
		if (deleteToadayPosition.size()>0) {
			// Items are gathered before any removal because removing by index would shift later
			// positions: deleting indices 0 and 2 from four items would, after the first removal,
			// hit what was originally index 3.
			List<CourseItem> courseItems=new ArrayList<>();
			for (int i = 0; i < deleteToadayPosition.size(); i++) {
				CourseItem courseItem=todays.get(deleteToadayPosition.get(i));
				courseItems.add(courseItem);
			}
			for (int j = 0; j < courseItems.size(); j++) {
				todays.remove(courseItems.get(j));
			}
			todayAdapter.updateCourses(todays);
			todayAdapter.updateShowCheck(false);
			course_collect_layout.setVisibility(View.GONE);
			todayAdapter.notifyDataSetChanged();
			// Empties the index list so a later clearList call does not remove items again.
			deleteToadayPosition.removeAll(deleteToadayPosition);
		}
		if (deleteEarlierPosition.size()>0) {
			List<CourseItem> courseItems=new ArrayList<>();
			for (int i = 0; i < deleteEarlierPosition.size(); i++) {
				CourseItem courseItem=earliers.get(deleteEarlierPosition.get(i));
				courseItems.add(courseItem);
			}
			for (int j = 0; j < courseItems.size(); j++) {
				earliers.remove(courseItems.get(j));
			}
			earlierAdapter.updateCourses(earliers);
			earlierAdapter.updateShowCheck(false);
			course_collect_layout.setVisibility(View.GONE);
			earlierAdapter.notifyDataSetChanged();
			deleteEarlierPosition.removeAll(deleteEarlierPosition);
		}
		// Hides checkboxes in both lists even when only one list had deletions, so neither stays
		// in checkbox mode.
		if (todayAdapter!=null) {
			todayAdapter.updateShowCheck(false);
			todayAdapter.notifyDataSetChanged();
		}
		if (earlierAdapter!=null) {
			earlierAdapter.updateShowCheck(false);
			earlierAdapter.notifyDataSetChanged();
		}
		// Restores the non-selection toolbar: action bar hidden, delete icon shown, cancel label
		// hidden.
		course_collect_layout.setVisibility(View.GONE);
		isDelete=false;
		delete.setVisibility(View.VISIBLE);
		delete_tv.setVisibility(View.GONE);
	}

}
