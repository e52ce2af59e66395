/*
 * Lists the user's downloaded courses in an expandable list, one group per course with its
 * downloaded wares as children, and lets the user select and delete them. onResume rebuilds
 * courseItems from the course and download tables; the adapter renders that list and reports
 * checkbox taps back through groupHandler and childHandler. The delete icon opens an edit mode
 * whose bottom bar offers check-all and delete, and a confirmed delete drops database rows, local
 * files and running downloads. A receiver registered in onCreate and removed in onDestroy patches
 * status and progress in courseItems. Handlers and receiver all run on the main thread, so
 * courseItems is only changed there.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.ActionSheetDialog;
import com.example.libray.UI.ActionSheetDialog.OnSheetItemClickListener;
import com.example.libray.UI.ActionSheetDialog.SheetItemColor;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseDownloadModel;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.CourseHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.download.DownloadManager;
import com.pelnevo.mlearning.app.download.DownloadService;
import com.pelnevo.mlearning.app.download.DownloadType;
import com.pelnevo.mlearning.app.person.adapter.MyDownloadAdapter;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state for edit mode is kept in isCheckAll and isDelete, while the check flags
 * themselves live on the CourseItem and CourseDownloadModel objects in courseItems and are read
 * from there by the adapter.
 */
public class MyDownloadActivity extends Activity {

	/**
	 * The activity itself, used wherever a Context is needed, including registering and
	 * unregistering the receiver so both calls use the same object.
	 */
	private Context context = this;
	//是否全选，在底部按钮状态
	private boolean isCheckAll = false;
	//是否编辑状态
	private boolean isDelete = false;

	private ExpandableListView my_download_listView;
	private ImageView back, delete, no_img;
	private TextView title, delete_tv;

	private RelativeLayout course_download_layout;
	private TextView course_download_checkall_tv;//全选按钮
	private TextView course_download_tv;//删除按钮

	/**
	 * Display width in pixels taken once at creation and passed to the adapter when it is built.
	 */
	private int screenWith;

	/**
	 * Created in initData the first time courses are found and stays null while nothing has been
	 * loaded, which is why the listeners and the receiver check it before use.
	 */
	private MyDownloadAdapter mAdapter;

	/**
	 * Shared model for the whole screen: replaced by initData on each resume and changed in place
	 * by the handlers, the delete flow and the receiver, each change followed by
	 * updateMydownloadModels and notifyDataSetChanged.
	 */
	private List<CourseItem> courseItems = new ArrayList<CourseItem>();

	private DownloadManager mDownloadManager;

	private int lastItem = -1;

	/**
	 * Scratch reference the receiver uses while it updates one course's wares.
	 */
	private List<CourseDownloadModel> courseDownloadModels;

	/**
	 * User id read once in onCreate; it is parsed with Integer.valueOf for the database queries
	 * and used as a path segment for download files.
	 */
	private String uid;

	/**
	 * Non-null exactly while registered, so setReceiver and unRegisterReceiver do nothing when
	 * called a second time.
	 */
	private MyReceiver myReceiver;

	/**父标题点击事件
	 */
	private Handler groupHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what 1 clears and 2 sets the check flag on the course at index msg.obj and on
			// each of its wares, so toggling a course selects or clears all its children together.
			switch (msg.what) {
			case 1://点击按钮

				// 当前数据已操作的位置
				int currentposition = (Integer) msg.obj;
				courseItems.get(currentposition).setIsCheck(false);

				List<CourseDownloadModel> courseDownloadModels = courseItems
						.get(currentposition).getCourseDownloadModel();
				if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
					for (int i = 0; i < courseDownloadModels.size(); i++) {
						CourseDownloadModel courseDownloadModel = courseDownloadModels.get(i);
						courseDownloadModel.setIsCheck(false);
					}
					courseItems.get(currentposition).setCourseDownloadModel(courseDownloadModels);
				}
				// 重新整理数据，对数据进行更新
				mAdapter.updateMydownloadModels(courseItems);
				// 重新设置数据到view上
				mAdapter.notifyDataSetChanged();
				break;

			case 2://点击按钮

				// 当前数据已操作的位置
				int currentposition1 = (Integer) msg.obj;
				courseItems.get(currentposition1).setIsCheck(true);
				List<CourseDownloadModel> courseDownloadModels1 = courseItems
						.get(currentposition1).getCourseDownloadModel();
				if (courseDownloadModels1 != null && courseDownloadModels1.size() > 0) {
					for (int i = 0; i < courseDownloadModels1.size(); i++) {
						CourseDownloadModel courseDownloadModel = courseDownloadModels1.get(i);
						courseDownloadModel.setIsCheck(true);
					}
					courseItems.get(currentposition1).setCourseDownloadModel(courseDownloadModels1);
				}
				// 重新整理数据，对数据进行更新
				mAdapter.updateMydownloadModels(courseItems);
				// 重新设置数据到view上
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	/**子标题点击事件
	 */
	private Handler childHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj holds a course index and a ware index joined by a comma; what 1 unchecks and
			// 2 checks that ware, then the course flag is brought in line with its wares.
			switch (msg.what) {
			case 1://点击按钮
				// 当前数据已操作的位置(第几类课程，类中第几个数据是字符串"2,0"）,2代表在本地课程的类中：0
				String[] positions = ((String) msg.obj).split(",");
				courseItems.get(Integer.valueOf(positions[0]))//课程
				.getCourseDownloadModel().get(Integer.valueOf(positions[1]))//课件
				.setIsCheck(false);
				List<CourseDownloadModel> courseDownloadModels = courseItems
						.get(Integer.valueOf(positions[0])).getCourseDownloadModel();
				if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
					// A course counts as checked only when all its wares are, so one unchecked
					// ware is enough to clear the course flag.
					int count = 0;
					for (int i = 0; i < courseDownloadModels.size(); i++) {
						CourseDownloadModel courseDownloadModel = courseDownloadModels.get(i);
						if (!courseDownloadModel.isCheck()) {
							count++;
						}
					}
					if (count > 0) {
						courseItems.get(Integer.valueOf(positions[0])).setIsCheck(false);
					}
				}
				// 重新整理数据，对数据进行更新
				mAdapter.updateMydownloadModels(courseItems);
				// 重新设置数据到view上
				mAdapter.notifyDataSetChanged();
				break;
			case 2://点击按钮
				// 当前数据已操作的位置(第几类课程，类中第几个数据是字符串"2,0"）,2代表在本地课程的类中：0
				String[] positions1 = ((String) msg.obj).split(",");
				courseItems.get(Integer.valueOf(positions1[0]))//课程
				.getCourseDownloadModel().get(Integer.valueOf(positions1[1]))//课件
				.setIsCheck(true);
				List<CourseDownloadModel> courseDownloadModels1 = courseItems
						.get(Integer.valueOf(positions1[0])).getCourseDownloadModel();
				if (courseDownloadModels1 != null && courseDownloadModels1.size() > 0) {
					// The course flag is set only when every ware is checked: with three wares of
					// which two were checked, checking the third gives count 3 == size 3.
					// Otherwise the course flag keeps its old value.
					int count = 0;
					for (int i = 0; i < courseDownloadModels1.size(); i++) {
						CourseDownloadModel courseDownloadModel = courseDownloadModels1.get(i);
						if (courseDownloadModel.isCheck()) {
							count++;
						}
					}
					if (count == courseDownloadModels1.size()) {
						courseItems.get(Integer.valueOf(positions1[0])).setIsCheck(true);
						
					}
				}
				mAdapter.updateMydownloadModels(courseItems);
				// 重新设置数据到view上
				mAdapter.notifyDataSetChanged();
				break;
			case 3://点击按钮
				// 当前数据已操作的位置(第几类课程，类中第几个数据是字符串"2,0"）,2代表在本地课程的类中：0
				String[] positions2 = ((String) msg.obj).split(",");
				
				break;

			default:
				break;
			}
		}
	};


	/**
	 * The download manager, uid and screen width are set here before onResume runs initData, which
	 * passes all three to the adapter. The receiver is registered here rather than in onResume, so
	 * it keeps receiving while the activity is paused, until onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_download_layout);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDownloadManager = DownloadService.getDownloadManager(context);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		screenWith = wm.getDefaultDisplay().getWidth();
		initView();
		initListener();
		setReceiver();
	}

	/**
	 * Binds the views and starts in browse mode with the delete icon made visible.
	 */
	private void initView(){
		delete = (ImageView)findViewById(R.id.delete);
		delete_tv = (TextView)findViewById(R.id.delete_icon_tv);
		back= (ImageView)findViewById(R.id.back);

		course_download_layout = (RelativeLayout)findViewById(R.id.course_download_layout);
		course_download_checkall_tv = (TextView)findViewById(R.id.course_download_checkall_tv);
		course_download_tv = (TextView)findViewById(R.id.course_download_tv);
		no_img = (ImageView)findViewById(R.id.no_img);

		delete.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.title);
		title.setText(R.string.my_download);


		my_download_listView = (ExpandableListView)findViewById(R.id.my_download_listView);
		/**
		 * 隐藏类的icon
		 * */
		my_download_listView.setGroupIndicator(null);
		// The list shows no_img by itself whenever no adapter is set or the adapter has no groups.
		my_download_listView.setEmptyView(no_img);
	}

	/**
	 * Removes from the download manager every VIDEO entry whose URL equals url; entries of other
	 * types with the same URL are kept. The list is fetched again on each pass and i is stepped
	 * back after a removal, so the entry that moves into slot i is still checked. A DbException
	 * leaves that entry in place and only prints the trace.
	 */
	private void deleteDownload(String url){
		for(int i=0;i < mDownloadManager.getDownloadInfoList().size();i++){
			DownloadInfo  downloadInfo = mDownloadManager.getDownloadInfoList().get(i);
			if(downloadInfo.getDownloadUrl().equals(url) && downloadInfo.getType() == DownloadType.VIDEO.getValue()){
				try {
					mDownloadManager.removeDownload(downloadInfo);
					i--;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Wires every click; each handler changes courseItems or view state and then pushes the list
	 * to the adapter before notifyDataSetChanged.
	 */
	private void initListener(){

		my_download_listView
		.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

				// 收缩其它的打开列表，保证只有一个父条目打开
				int count = my_download_listView.getExpandableListAdapter()
						.getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						my_download_listView.collapseGroup(i);
					}
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyDownloadActivity.this.finish();
			}
		});
		// Leaves edit mode: clears the check flag on every course and ware, resets isCheckAll,
		// hides the bottom bar and shows the delete icon again. Nothing happens while no adapter
		// exists.
		delete_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mAdapter !=null){
					// 重新整理数据，对数据进行更新
					if (courseItems!=null && courseItems.size() > 0) {
						for (int i = 0; i < courseItems.size(); i++) {
							courseItems.get(i).setIsCheck(false);
							List<CourseDownloadModel> courseDownloadModels = courseItems
									.get(i).getCourseDownloadModel();
							if (courseDownloadModels != null
									&& courseDownloadModels.size() > 0) {
								for (int j = 0; j < courseDownloadModels.size(); j++) {
									CourseDownloadModel courseDownloadModel = courseDownloadModels
											.get(j);
									courseDownloadModel.setIsCheck(false);
								}
								courseItems.get(i).setCourseDownloadModel(
										courseDownloadModels);
							}

						}
						mAdapter.updateMydownloadModels(courseItems);
						isCheckAll = false;
					}
					delete.setVisibility(View.VISIBLE);
					delete_tv.setVisibility(View.GONE);
					mAdapter.updateCheck(false,false);
					mAdapter.notifyDataSetChanged();
					course_download_layout.setVisibility(View.GONE);
					isDelete = false;
				}
			}
		});

		// The first tap enters edit mode by swapping the icon for delete_tv, passing true, true to
		// updateCheck and showing the bottom bar; selections are cleared on leaving edit mode, not
		// here.
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if(!isDelete){

					if(mAdapter !=null){
						delete.setVisibility(View.GONE);
						delete_tv.setVisibility(View.VISIBLE);
						mAdapter.updateCheck(true,true);
						mAdapter.notifyDataSetChanged();
						course_download_layout.setVisibility(View.VISIBLE);
						isDelete = true;
					}

				}else{
					mAdapter.updateCheck(false,false);
					mAdapter.notifyDataSetChanged();
					course_download_layout.setVisibility(View.GONE);
					isDelete = false;
				}

			}
		});
		// Toggles between selecting and clearing every course and ware. isCheckAll flips only when
		// courseItems is non-empty, and checking items one by one does not change it.
		course_download_checkall_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(!isCheckAll){

					//全部选中
					if (courseItems!=null && courseItems.size() >0 ) {

						for (int i = 0; i < courseItems.size(); i++) {
							courseItems.get(i).setIsCheck(true);
							List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
							if(courseDownloadModels != null && courseDownloadModels.size() > 0){
								for (int j = 0; j < courseDownloadModels.size(); j++) {
									CourseDownloadModel courseDownloadModel = courseDownloadModels.get(j);
									courseDownloadModel.setIsCheck(true);
								}
							}
							courseItems.get(i).setCourseDownloadModel(courseDownloadModels);
						}

						mAdapter.updateMydownloadModels(courseItems);
						// 重新设置数据到view上
						mAdapter.notifyDataSetChanged();
						isCheckAll = true;

					}


				}else{//取消全选

					if (courseItems!=null && courseItems.size() >0 ) {

						for (int i = 0; i < courseItems.size(); i++) {
							courseItems.get(i).setIsCheck(false);
							List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
							if(courseDownloadModels != null && courseDownloadModels.size() > 0){
								for (int j = 0; j < courseDownloadModels.size(); j++) {
									CourseDownloadModel courseDownloadModel = courseDownloadModels.get(j);
									courseDownloadModel.setIsCheck(false);
								}

								courseItems.get(i).setCourseDownloadModel(courseDownloadModels);
							}

						}

						mAdapter.updateMydownloadModels(courseItems);
						// 重新设置数据到view上
						mAdapter.notifyDataSetChanged();
						isCheckAll = false;

					}


				}	

			}
		});
		// Counts checked wares across all courses; with none it shows the un_check toast,
		// otherwise it asks for confirmation in a dialog built with setCancelable(false) and
		// setCanceledOnTouchOutside(false).
		course_download_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int count = 0;
				if (courseItems!=null && courseItems.size() >0 ) {

					for (int i = 0; i < courseItems.size(); i++) {
						
						List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
						if(courseDownloadModels != null && courseDownloadModels.size() > 0){
							for (int j2 = 0; j2 < courseDownloadModels.size(); j2++) {
								CourseDownloadModel courseDownloadModel = courseDownloadModels.get(j2);
								if(courseDownloadModel.isCheck()){
									count++;
								}

							}
						}

					}

				}
				if(count > 0){
					new ActionSheetDialog(MyDownloadActivity.this)
					.builder().setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(context.getResources().getString(R.string.ok),
							SheetItemColor.Blue,
							new OnSheetItemClickListener() {
						// For each course, removes every checked ware: its download row, its list
						// entry, any manager entry for its URL and its file. j is stepped back
						// after remove(j) so the ware that moves into slot j is not skipped.
						@Override
						public void onClick(int which) {

							if (courseItems!=null && courseItems.size() >0 ) {

								for (int i = 0; i < courseItems.size(); i++) {
									
									int course_id = courseItems.get(i).getCourseId();
									List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
									if(courseDownloadModels != null && courseDownloadModels.size() > 0){
										for (int j = 0; j < courseDownloadModels.size(); j++) {
											CourseDownloadModel courseDownloadModel = courseDownloadModels.get(j);
											if(courseDownloadModel.isCheck()){
												CourseDownloadHelper.deleteDownloadInfo(context,courseDownloadModel.getId(),uid,course_id);
												courseItems.get(i).getCourseDownloadModel().remove(j);
												j--;
												// Only wares in status 1, 2 or 3 are removed from
												// the download manager; others lose just their row
												// and file.
												if(courseDownloadModel.getStatus() == 1 || courseDownloadModel.getStatus() == 2 || courseDownloadModel.getStatus() == 3){
													deleteDownload(courseDownloadModel.getUrl());
												}
												courseDownloadModel.setIsCheck(false);

												// The file name is the last segment of the URL: for
												// a/b/lesson1.mp4 in course 12 the deleted path is
												// DOWNLOAD_PATH + uid + "/12/lesson1.mp4".
												String s[] =  courseDownloadModel.getUrl().split("\\/");
												String FileName = s[s.length-1];

												FileUtils.deleteFile(MyConfig.DOWNLOAD_PATH + uid + "/" +course_id + "/" + FileName);
											}

										}
										// A course left with no wares is deleted from the course
										// table and dropped from courseItems, with i stepped back
										// so the next course is not skipped. Courses whose ware
										// list was already null or empty are not removed here.
										if(courseItems.get(i).getCourseDownloadModel().size() == 0){
											CourseHelper.deleteOne(context,
													courseItems.get(i).getCourseId(),
													Integer.valueOf(uid));
											courseItems.remove(i);
											i--;
										}
										// The adapter is refreshed after each course that had
										// wares rather than once at the end.
										mAdapter.updateMydownloadModels(courseItems);
										mAdapter.notifyDataSetChanged();
										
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
		// Returning true marks child clicks as handled, so the list takes no further action on a
		// ware tap.
		my_download_listView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				return true;
			}
		});

	}

	/**
	 * Reloads from the database every time the screen comes back, so downloads or deletions made
	 * on other screens show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Rebuilds the whole list from the course and download tables on each resume, so it also
	 * replaces the old list object. The adapter is created once and only refreshed after that.
	 * When no courses are found, the adapter is refreshed with an empty list. Every exception,
	 * including a non-numeric uid, is swallowed.
	 */
	private void initData(){

		try{
			//本地课程
			courseItems = CourseHelper.findAllById(context,CourseItem.class,Integer.valueOf(uid));
			if(courseItems == null){
				courseItems = new ArrayList<CourseItem>();
			}
			if(courseItems != null && courseItems.size() > 0){

				for(int i=0;i < courseItems.size();i++){
					// Wares are rebuilt from the download table per course; a course with no
					// download rows is not given a new ware list.
					List<DownloadInfo> downloadInfoModels = CourseDownloadHelper.findAllByDownLoad(context, courseItems.get(i).getCourseId(),Integer.valueOf(uid));
					if(downloadInfoModels != null && downloadInfoModels.size() > 0){
						List<CourseDownloadModel> courseDownloadModels = new ArrayList<CourseDownloadModel>();
						for(int j=0;j<downloadInfoModels.size();j++){

							// Each DownloadInfo is copied into a CourseDownloadModel with speed
							// starting at 0L; getWareId becomes the id that the receiver and the
							// delete flow match on.
							CourseDownloadModel courseDownloadModel = new CourseDownloadModel(downloadInfoModels.get(j).getWareId(),downloadInfoModels.get(j).getLearnProgress(), downloadInfoModels.get(j).getFileLength(),downloadInfoModels.get(j).getDownloadUrl(),downloadInfoModels.get(j).getStatus(),downloadInfoModels.get(j).getProgress() ,downloadInfoModels.get(j).getWareName(),0L,downloadInfoModels.get(j).getWareprogress(),downloadInfoModels.get(j).getType(),downloadInfoModels.get(j).getTotal(),downloadInfoModels.get(j).getCurrent(),downloadInfoModels.get(j).getDownloadtime());
							courseDownloadModel.setSavePath(downloadInfoModels.get(j).getFileSavePath());
							courseDownloadModels.add(courseDownloadModel);
						}
						courseItems.get(i).setCourseDownloadModel(courseDownloadModels);
					}
				}

				if(mAdapter == null){
					// The two false arguments match the browse mode set up in initView;
					// groupHandler and childHandler are how the adapter reports check taps back
					// here.
					mAdapter = new MyDownloadAdapter(context,courseItems,false,false,screenWith,groupHandler,childHandler,mDownloadManager,uid);
					my_download_listView.setAdapter(mAdapter);
				}else{
					mAdapter.updateMydownloadModels(courseItems);
					mAdapter.notifyDataSetChanged();

				}
			}else if(mAdapter != null){
				mAdapter.updateMydownloadModels(courseItems);
				mAdapter.notifyDataSetChanged();
			}

		}catch (Exception e){

		}

	}

	/**
	 * Listens for download_action, carrying a download's status and progress, and video_action,
	 * carrying a ware's play progress.
	 */
	private void setReceiver() {
		if (myReceiver == null) {
			myReceiver= new MyReceiver();
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction(MyConfig.download_action);
			filter1.addAction(MyConfig.video_action);
			context.registerReceiver(myReceiver, filter1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
	}

	/**
	 * Public so it can be called before onDestroy; the null check and reset make a second call
	 * harmless, since unregistering a receiver twice throws IllegalArgumentException.
	 */
	public void unRegisterReceiver() {

		if (myReceiver != null) {
			context.unregisterReceiver(myReceiver);
			myReceiver = null;
		}
	}
	/**
	 * Finds the ware by course id and ware id and writes the new state into courseItems, then
	 * refreshes the adapter.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && MyConfig.download_action.equals(intent.getAction())) {
				// status picks the branch below; a missing extra gives -1, which falls to default
				// and changes nothing.
				int type = intent.getIntExtra("status", -1);
				Object extra;
				// getSerializableExtra can throw while deserializing, and such a broadcast is
				// ignored, as is one without a DownloadInfo or one arriving before the adapter
				// exists.
				try {
					extra = intent.getSerializableExtra("downloadInfoModel");
				} catch (RuntimeException e) {
					return;
				}
				if (!(extra instanceof DownloadInfo) || mAdapter == null) {
					return;
				}
				DownloadInfo downloadInfoModel = (DownloadInfo) extra;
				// Statuses 0, 2, 3 and 10 only store the status, while 1 also copies progress,
				// total, current and the speed extra. The inner break stops at the first matching
				// ware, but the outer loop visits every course, so courses sharing an id are all
				// updated.
				switch (type) {
				case 0:
					for(int j=0;j<courseItems.size();j++){
						int course_id = courseItems.get(j).getCourseId();
						if(course_id == downloadInfoModel.getCourseId()){
							courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
							if(courseDownloadModels != null && courseDownloadModels.size() >0){
								for (int i = 0; i < courseDownloadModels.size(); i++) {
									if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
										courseDownloadModels.get(i).setStatus(0);

										courseItems.get(j).setCourseDownloadModel(courseDownloadModels);

										mAdapter.updateMydownloadModels(courseItems);
										mAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
					break;
				case 1:
					// speed is 0 when the broadcast does not carry it.
					long speed = intent.getLongExtra("speed", 0);
					for(int j=0;j<courseItems.size();j++){
						int course_id = courseItems.get(j).getCourseId();
						Log.e("@@@",j + "courseId:" + course_id);
						Log.e("@@@",j + "downloadInfoModelcourseId:"+ downloadInfoModel.getCourseId());
						if(course_id == downloadInfoModel.getCourseId()){
							courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
							if(courseDownloadModels != null && courseDownloadModels.size() >0){
								for (int i = 0; i < courseDownloadModels.size(); i++) {
									if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
										courseDownloadModels.get(i).setStatus(1);
										courseDownloadModels.get(i).setProgress(downloadInfoModel.getProgress());
										courseDownloadModels.get(i).setSpeed(speed);
										courseDownloadModels.get(i).setTotal(downloadInfoModel.getTotal());
										courseDownloadModels.get(i).setCurrent(downloadInfoModel.getCurrent());

										courseItems.get(j).setCourseDownloadModel(courseDownloadModels);

										mAdapter.updateMydownloadModels(courseItems);
										mAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
					break;
				case 2:
					for(int j=0;j<courseItems.size();j++){
						int course_id = courseItems.get(j).getCourseId();
						if(course_id == downloadInfoModel.getCourseId()){
							courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
							// A course with a null ware list is skipped; an empty list just runs
							// no iterations.
							if (courseDownloadModels == null) {
								continue;
							}
							for (int i = 0; i < courseDownloadModels.size(); i++) {
								if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
									courseDownloadModels.get(i).setStatus(2);

									courseItems.get(j).setCourseDownloadModel(courseDownloadModels);

									mAdapter.updateMydownloadModels(courseItems);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}
					break;
				case 3:
					for(int j=0;j<courseItems.size();j++){
						int course_id = courseItems.get(j).getCourseId();
						if(course_id == downloadInfoModel.getCourseId()){
							courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
							if(courseDownloadModels != null && courseDownloadModels.size() >0){
								for (int i = 0; i < courseDownloadModels.size(); i++) {
									if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
										courseDownloadModels.get(i).setStatus(3);

										courseItems.get(j).setCourseDownloadModel(courseDownloadModels);

										mAdapter.updateMydownloadModels(courseItems);
										mAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
					break;
				case 10:
					for(int j=0;j<courseItems.size();j++){
						int course_id = courseItems.get(j).getCourseId();
						if(course_id == downloadInfoModel.getCourseId()){
							courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
							if(courseDownloadModels != null && courseDownloadModels.size() >0){
								for (int i = 0; i < courseDownloadModels.size(); i++) {
									if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
										courseDownloadModels.get(i).setStatus(10);

										courseItems.get(j).setCourseDownloadModel(courseDownloadModels);

										mAdapter.updateMydownloadModels(courseItems);
										mAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
					break;
				default:
					break;
				}
			}else if (intent != null && MyConfig.video_action.equals(intent.getAction())) {
				Bundle extras = intent.getExtras();
				if (extras == null || mAdapter == null || courseItems == null) {
					return;
				}
				// Bundle.getInt returns 0 for a missing key, so a broadcast without positions
				// targets ware 0 of course 0 when both exist.
				int childPosition = extras.getInt("childPosition");
				int groupPosition = extras.getInt("groupPosition");
				int progress = extras.getInt("progress");

				// Out-of-range positions are ignored, e.g. groupPosition 3 with three courses
				// returns at once.
				if (groupPosition < 0 || groupPosition >= courseItems.size()) {
					return;
				}
				List<CourseDownloadModel> models = courseItems.get(groupPosition).getCourseDownloadModel();
				if (models == null || childPosition < 0 || childPosition >= models.size()) {
					return;
				}
				// Only play progress is stored here; download status and progress come through
				// download_action.
				models.get(childPosition).setWareprogress(progress);

				mAdapter.updateMydownloadModels(courseItems);
				mAdapter.notifyDataSetChanged();
			}
		}

	}
}
