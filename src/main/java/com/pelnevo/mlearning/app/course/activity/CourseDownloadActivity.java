/*
 * Lists a course's courseware items so the user can pick some and queue them for download, and
 * keeps each row's status current from download broadcasts. onCreate reads the user id from
 * preferences and the course id, course item and courseware list from intent extras.
 * showDownloadList then builds one row model per downloadable item, merges any saved download
 * record and binds the adapter. The download button checks the network and the mobile-data
 * preference, counts rows that are checked and have no saved record, and asks for confirmation.
 * download() then passes each new item to saveDownloadData, which queues it on the
 * DownloadManager. MyReceiver updates rows by course id and ware id, the adapter's check changes
 * come back through handler, and the receiver lives from onCreate to onDestroy.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.UI.AlertDialog;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseDownloadModel;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;
import com.pelnevo.mlearning.app.course.Bean.TagObject;
import com.pelnevo.mlearning.app.course.adapter.CoursewareDownloadAdapter;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.CourseHelper;
import com.pelnevo.mlearning.app.course.db.DownloadInfoModel;
import com.pelnevo.mlearning.app.course.download.DownloadLearnCallBack;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.download.DownloadManager;
import com.pelnevo.mlearning.app.download.DownloadService;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadActivity extends Activity implements OnClickListener {

	private ListView course_download_list; // 课件列表
	/**
	 * Row models shared with the adapter through updateCourses; showDownloadList rebuilds the
	 * list, and clicks, handler messages and the receiver change entries in place.
	 */
	private List<CourseDownloadModel> courseDownloadModels;
	private TextView common_cancel, course_download_checkall_tv,
			course_download_tv; // 全选
	private DownloadManager myDownLoadManager;
	private CoursewareDownloadAdapter mAdapter;
	/**
	 * State of the select-all toggle; it flips only when the list has rows, and handler check
	 * changes do not update it.
	 */
	private boolean isCheckAll = false;
	/**
	 * Field initializers run inside the constructor, so this holds the activity itself and is used
	 * wherever a Context is needed.
	 */
	private Context context = this;
	/**
	 * Source items from the intent; download() searches this list by ware id to find the data for
	 * a checked row.
	 */
	private List<CoursewareItem> coursewareItems;
	private ImageView back;
	private TextView title;
	private int mScreenWidth;
	/**
	 * Built on the first confirmation and shown again on later clicks, so its title and buttons
	 * are the ones chosen when it was first built.
	 */
	private AlertDialog dialog;
	/**
	 * Kept as a string for database lookups and paths, and parsed to int for courseItem in
	 * onCreate.
	 */
	private String uid;
	/**
	 * Null means not registered; setReceiver and unRegisterReceiver use this as their guard.
	 */
	private MyReceiver myReceiver;
	private List<DownloadInfoModel> downloadInfoModels;
	private CourseItem courseItem;
	/**
	 * Parsed from the string extra "courseId"; used to filter broadcasts, in database lookups and
	 * in the save path.
	 */
	private int mCourseId;
	private int recordId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseware_download);
		// Shared download manager; saveDownloadData queues new tasks on it.
		myDownLoadManager = DownloadService.getDownloadManager(context);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;

		// The stored value must be numeric, because it is parsed to int a few lines below for
		// courseItem.
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		recordId = getIntent().getExtras().getInt("recordId");
		mCourseId = Integer.valueOf(getIntent().getExtras().getString(
				"courseId"));
		courseItem = (CourseItem) getIntent().getExtras().getSerializable(
				"courseItem");
		courseItem.setUid(Integer.valueOf(uid));

		// Order matters: initView must find the list before showDownloadList sets its adapter, and
		// the receiver is registered last so the rows and adapter it updates already exist.
		initView();
		initData();
		initListener();
		setReceiver();
	}

	private void initView() {
		course_download_list = (ListView) findViewById(R.id.course_download_list);
		common_cancel = (TextView) findViewById(R.id.common_cancel);
		course_download_checkall_tv = (TextView) findViewById(R.id.course_download_checkall_tv);
		course_download_tv = (TextView) findViewById(R.id.course_download_tv);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.download_courseware);

		// Both buttons go to this activity's onClick; back gets its own listener in initListener.
		course_download_checkall_tv.setOnClickListener(this);
		course_download_tv.setOnClickListener(this);
	}

	private void initData() {
		courseDownloadModels = new ArrayList<CourseDownloadModel>();
		// The extra must hold a serializable list of CoursewareItem; showDownloadList reads it
		// straight after.
		coursewareItems = (List<CoursewareItem>) getIntent().getExtras()
				.getSerializable("coursewareItems");
		Log.e("@@@", "coursewareItems:" + coursewareItems.size());
		showDownloadList();
	}

	private void initListener() {

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CourseDownloadActivity.this.finish();
			}
		});
		// Row taps do nothing here; check changes arrive as handler messages with what 1 or 2.
		course_download_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 处理返回的子课件位置和进度，更新列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 1 the result extras carry childPosition, an index into courseDownloadModels,
		// and the progress to store on that row before the adapter redraws.
		if (requestCode == 1) {
			int childPosition = data.getExtras().getInt("childPosition");
			int progress = data.getExtras().getInt("progress");
			courseDownloadModels.get(childPosition).setWareprogress(progress);
			mAdapter.updateCourses(courseDownloadModels);
			mAdapter.notifyDataSetChanged();
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Select all toggles every row: with 3 rows and isCheckAll false, all three become checked
		// and the flag turns true; the next tap clears them and sets it false. An empty list
		// leaves the flag as it is.
		case R.id.course_download_checkall_tv:
			if (!isCheckAll) {
				if (courseDownloadModels != null
						&& courseDownloadModels.size() > 0) {
					for (int i = 0; i < courseDownloadModels.size(); i++) {
						courseDownloadModels.get(i).setIsCheck(true);
					}
					mAdapter.updateCourses(courseDownloadModels);
					mAdapter.notifyDataSetChanged();
					isCheckAll = true;
				}
			} else {
				if (courseDownloadModels != null
						&& courseDownloadModels.size() > 0) {
					for (int i = 0; i < courseDownloadModels.size(); i++) {
						courseDownloadModels.get(i).setIsCheck(false);
					}
					mAdapter.updateCourses(courseDownloadModels);
					mAdapter.notifyDataSetChanged();
					isCheckAll = false;
				}
			}

			break;
		// Three paths lead to the same dialog flow: the preference allows mobile download, the
		// active network is Wi-Fi, or it is mobile and the dialog title warns about the current
		// network instead.
		case R.id.course_download_tv:
			if (isNetworkAvailable(context)) {
				boolean is_net_download = PreferenceUtils.getPrefBoolean(
						context, "is_net_download", false);// 是否允许2G/3G/4G网络下载
				if (is_net_download) {
					// Counts rows that are checked and still have status -1, meaning no saved
					// download record; e.g. 4 rows, 2 checked, one of which already has a record,
					// gives count 1, so the dialog shows.
					int count = 0;
					if (courseDownloadModels != null
							&& courseDownloadModels.size() > 0) {
						for (int i = 0; i < courseDownloadModels.size(); i++) {
							if (courseDownloadModels.get(i).isCheck()
									&& courseDownloadModels.get(i).getStatus() == -1) {
								count++;
							}
						}
					}
					if (count > 0) {
						if (dialog == null) {

							dialog = new AlertDialog(context)
									.builder()
									.setTitle(
											context.getResources()
													.getString(
															R.string.confirm_download))
									.setPositiveButton(
											context.getResources().getString(
													R.string.confirm),
											new OnClickListener() {

												@Override
												public void onClick(View v) {

													// Confirm runs download() before closing the dialog;
													// cancel only closes it.
													download();
													dialog.dismiss();
												}
											})
									.setNegativeButton(
											context.getResources().getString(
													R.string.cancel),
											new OnClickListener() {

												@Override
												public void onClick(View v) {

													dialog.dismiss();
												}
											});
							dialog.show();
						} else {
							dialog.show();

						}
					} else {
						// Nothing checked, or every checked row already has a record.
						Toast.makeText(context, R.string.not_check,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// 获取当前网络类型
					int type = getNetType();
					// getNetType returns 1 only when the active network is Wi-Fi.
					if (type == 1) {// WiFi
						int count = 0;
						if (courseDownloadModels != null
								&& courseDownloadModels.size() > 0) {
							for (int i = 0; i < courseDownloadModels.size(); i++) {
								if (courseDownloadModels.get(i).isCheck()
										&& courseDownloadModels.get(i)
												.getStatus() == -1) {
									count++;
								}
							}
						}
						if (count > 0) {
							if (dialog == null) {

								dialog = new AlertDialog(context)
										.builder()
										.setTitle(
												context.getResources()
														.getString(
																R.string.confirm_download))
										.setPositiveButton(
												context.getResources()
														.getString(
																R.string.confirm),
												new OnClickListener() {

													@Override
													public void onClick(View v) {

														download();
														dialog.dismiss();
													}
												})
										.setNegativeButton(
												context.getResources()
														.getString(
																R.string.cancel),
												new OnClickListener() {

													@Override
													public void onClick(View v) {

														dialog.dismiss();
													}
												});
								dialog.show();
							} else {
								dialog.show();

							}
						} else {
							Toast.makeText(context, R.string.not_check,
									Toast.LENGTH_SHORT).show();
						}
					} else {// 2G/3G/4G网络
						// Mobile network with the preference off: download still goes ahead, but
						// only after the user confirms the current_net_work dialog.
						int count = 0;
						if (courseDownloadModels != null
								&& courseDownloadModels.size() > 0) {
							for (int i = 0; i < courseDownloadModels.size(); i++) {
								if (courseDownloadModels.get(i).isCheck()
										&& courseDownloadModels.get(i)
												.getStatus() == -1) {
									count++;
								}
							}
						}
						if (count > 0) {
							if (dialog == null) {

								dialog = new AlertDialog(context)
										.builder()
										.setTitle(
												context.getResources()
														.getString(
																R.string.current_net_work))
										.setPositiveButton(
												context.getResources()
														.getString(
																R.string.confirm),
												new OnClickListener() {

													@Override
													public void onClick(View v) {

														download();
														dialog.dismiss();
													}
												})
										.setNegativeButton(
												context.getResources()
														.getString(
																R.string.cancel),
												new OnClickListener() {

													@Override
													public void onClick(View v) {

														dialog.dismiss();
													}
												});
								dialog.show();
							} else {
								dialog.show();

							}
						} else {
							Toast.makeText(context, R.string.not_check,
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			} else {
				// Reached when no network reports CONNECTED.
				Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Goes over every checked row and queues only those with no saved record for this ware id, uid
	 * and course id. The row's id is matched against coursewareItems by ware id and the first
	 * match is saved; if no item matches, nothing is queued for that row.
	 */
	private void download() {
		if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
			for (int i = 0; i < courseDownloadModels.size(); i++) {
				if (courseDownloadModels.get(i).isCheck()) {
					DownloadInfo downloadInfoModel = CourseDownloadHelper
							.findByIdAndUid(context, DownloadInfo.class,
									courseDownloadModels.get(i).getId(), uid,
									mCourseId);
					if (downloadInfoModel == null) {// 表示任务不存在
						int wareId = courseDownloadModels.get(i).getId();
						for (int j = 0; j < coursewareItems.size(); j++) { // 获取课件的相关信息
							if (wareId == coursewareItems.get(j).getWareId()) {
								saveDownloadData(coursewareItems.get(j));
								break;
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops broadcasts from reaching rows of a finished activity.
		unRegisterReceiver();
	}

	private void showDownloadList() {
		courseDownloadModels = new ArrayList<CourseDownloadModel>();
		try {
			for (int i = 0; i < coursewareItems.size(); i++) {
				// Type 2 downloads the first entry's convertfileurl and is skipped when that data
				// list is null or empty; type 0 uses downloadUrl; other types get no row.
				if (coursewareItems.get(i).getType() == 2) {// 需要获取convertfileurl字段
					if (coursewareItems.get(i).getCoursewareItemDetailObject()
							.getDataList() == null
							|| coursewareItems.get(i).getCoursewareItemDetailObject()
									.getDataList().isEmpty()) {
						continue;
					}
					CourseDownloadModel courseDownloadModel = new CourseDownloadModel(
							coursewareItems.get(i).getWareId(),
							coursewareItems.get(i).getLearnProcess(),
							coursewareItems.get(i).getFileSize(),
							coursewareItems.get(i).getCoursewareItemDetailObject()
									.getDataList().get(0).getConvertfileurl(),
							coursewareItems.get(i).getStatus(), 0,
							coursewareItems.get(i).getWareName(), 0, coursewareItems
									.get(i).getProgress(), coursewareItems.get(i)
									.getType(), 0, 0,0);
					courseDownloadModels.add(courseDownloadModel);
				} else if (coursewareItems.get(i).getType() == 0) { // 需要获取downloadUrl字段
					CourseDownloadModel courseDownloadModel = new CourseDownloadModel(
							coursewareItems.get(i).getWareId(),
							coursewareItems.get(i).getLearnProcess(),
							coursewareItems.get(i).getFileSize(),
							coursewareItems.get(i).getDownloadUrl(),
							coursewareItems.get(i).getStatus(), 0,
							coursewareItems.get(i).getWareName(), 0, coursewareItems
									.get(i).getProgress(), coursewareItems.get(i)
									.getType(), 0, 0,0);
					courseDownloadModels.add(courseDownloadModel);
				}
			}

			// Saved records are looked up by url, uid and course id, so the url chosen above must
			// match the one saveDownloadData stores. A found record supplies status, progress,
			// path, sizes and time; otherwise status -1 marks the row as downloadable.
			for (int j = 0; j < courseDownloadModels.size(); j++) {
				DownloadInfo downloadInfoModel = CourseDownloadHelper
						.findByDownLoadCourse(context,
								courseDownloadModels.get(j).getUrl(), uid,
								mCourseId);
				if (downloadInfoModel != null) {
					courseDownloadModels.get(j).setStatus(
							downloadInfoModel.getStatus());
					courseDownloadModels.get(j).setProgress(
							downloadInfoModel.getProgress());
					courseDownloadModels.get(j).setSavePath(
							downloadInfoModel.getFileSavePath());
					courseDownloadModels.get(j).setTotal(
							downloadInfoModel.getTotal());
					courseDownloadModels.get(j).setCurrent(
							downloadInfoModel.getCurrent());
					courseDownloadModels.get(j).setTime(
							downloadInfoModel.getDownloadtime());
				} else {
					courseDownloadModels.get(j).setStatus(-1);
				}
			}
			// The adapter gets the handler so it can post check changes back, plus the screen
			// width, course item and course id.
			mAdapter = new CoursewareDownloadAdapter(context,
					courseDownloadModels, true, handler, mScreenWidth,
					courseItem, mCourseId);
			course_download_list.setAdapter(mAdapter);

		} catch (Exception e) {

		}
	}

	private void saveDownloadData(CoursewareItem course) {
		String url = "";
		// Picks the url by the same type rule as showDownloadList; a type other than 0 or 2 leaves
		// it empty.
		if (course.getType() == 2) {
			url = course.getCoursewareItemDetailObject().getDataList().get(0)
					.getConvertfileurl();
		} else if (course.getType() == 0) {
			url = course.getDownloadUrl();
		}
		String fileName = course.getWareName();
		int wareId = course.getWareId();
		int wareType = course.getWareType();
		int progress = course.getProgress();
		int learnprogress = course.getLearnProcess();
		DownloadLearnCallBack callBack = new DownloadLearnCallBack(context);
		// The callback's tag carries url, uid and course id, the same three values used for record
		// lookup.
		TagObject tagObject = new TagObject();
		tagObject.setFirstObject(url);
		tagObject.setSecendObject(uid);
		tagObject.setThirdObject(mCourseId);
		callBack.setUserTag(tagObject);
		// The file name is the last url segment: ".../files/a.mp4" gives "a.mp4", saved under
		// DOWNLOAD_PATH + uid + "/" + courseId + "/a.mp4".
		String[] s = url.split("\\/");
		String fileNameS = s[s.length - 1];
		try {
			myDownLoadManager.addNewDownload(wareId, url, null,
					MyConfig.DOWNLOAD_PATH + uid + "/" + mCourseId + "/"
							+ fileNameS, null, course.getType(), true,
					false, // 是否重命名下载文件
					callBack, uid, mCourseId, fileName, progress, wareType,
					learnprogress);

			// The course is saved only after the task is queued; a DbException from either call is
			// printed and skips the rest.
			CourseHelper.addCourse(context, courseItem, mCourseId, uid);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	// 自定义的广播接收器
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals(MyConfig.download_action)) {
					// A missing status extra gives -1, which matches no case below.
					int type = intent.getIntExtra("status", -1);// 获取下载状态
					DownloadInfo downloadInfoModel = (DownloadInfo) intent
							.getSerializableExtra("downloadInfoModel");// 获取下载的信息
					Log.e("@@@", "mCourseId:" + mCourseId);
					Log.e("@@@",
							"getCourseId:" + downloadInfoModel.getCourseId());
					switch (type) {
					case 0:// status=0
						// A row matches only when the broadcast's course id equals mCourseId and
						// its ware id equals the row id; the first match is updated and the loop
						// stops.
						for (int i = 0; i < courseDownloadModels.size(); i++) {
							if (downloadInfoModel.getCourseId() == mCourseId &&

							courseDownloadModels.get(i).getId() == downloadInfoModel
									.getWareId()) {
								courseDownloadModels.get(i).setStatus(0);
								mAdapter.updateCourses(courseDownloadModels);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
						break;
					case 1:// status=1
						// Status 1 also carries speed, progress, total and current, which are all
						// copied onto the row.
						long speed = intent.getLongExtra("speed", 0);
						for (int i = 0; i < courseDownloadModels.size(); i++) {
							if (downloadInfoModel.getCourseId() == mCourseId &&

							courseDownloadModels.get(i).getId() == downloadInfoModel
									.getWareId()) {
								courseDownloadModels.get(i).setStatus(1);
								courseDownloadModels.get(i).setProgress(
										downloadInfoModel.getProgress());
								courseDownloadModels.get(i).setSpeed(speed);
								courseDownloadModels.get(i).setTotal(
										downloadInfoModel.getTotal());
								courseDownloadModels.get(i).setCurrent(
										downloadInfoModel.getCurrent());
								mAdapter.updateCourses(courseDownloadModels);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
						break;
					case 2:// status=2
						if (downloadInfoModel != null) {
							for (int i = 0; i < courseDownloadModels.size(); i++) {

								if (downloadInfoModel.getCourseId() == mCourseId &&

								courseDownloadModels.get(i).getId() == downloadInfoModel
										.getWareId()) {
									courseDownloadModels.get(i).setStatus(2);
									mAdapter.updateCourses(courseDownloadModels);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
						break;
					case 3:// status=3
						if (downloadInfoModel != null) {
							for (int i = 0; i < courseDownloadModels.size(); i++) {

								if (downloadInfoModel.getCourseId() == mCourseId &&

								courseDownloadModels.get(i).getId() == downloadInfoModel
										.getWareId()) {
									courseDownloadModels.get(i).setStatus(3);
									mAdapter.updateCourses(courseDownloadModels);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
						break;

					// Status 10 is stored as given and drawn by the adapter.
					case 10:// status=10
						if (downloadInfoModel != null) {
							for (int i = 0; i < courseDownloadModels.size(); i++) {
								if (downloadInfoModel.getCourseId() == mCourseId &&

								courseDownloadModels.get(i).getId() == downloadInfoModel
										.getWareId()) {
									courseDownloadModels.get(i).setStatus(10);
									mAdapter.updateCourses(courseDownloadModels);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
						break;

					}
				}
			}
		}
	}

	/**
	 * Created at field initialization on the main thread, so messages run on the UI thread.
	 * msg.obj is the row position as an Integer; what 1 unchecks that row, what 2 checks it, and
	 * other values are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				int position3 = (Integer) msg.obj;
				courseDownloadModels.get(position3).setIsCheck(false);
				mAdapter.updateCourses(courseDownloadModels);
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				int position4 = (Integer) msg.obj;
				courseDownloadModels.get(position4).setIsCheck(true);
				mAdapter.updateCourses(courseDownloadModels);
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	private void setReceiver() {
		// The null guard keeps a second call from registering the receiver twice.
		if (myReceiver == null) {
			myReceiver = new MyReceiver();
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction(MyConfig.download_action);
			context.registerReceiver(myReceiver, filter1);
		}
	}

	public void unRegisterReceiver() {
		if (myReceiver != null) {
			context.unregisterReceiver(myReceiver);
			// Cleared so a repeated call does not unregister again.
			myReceiver = null;
		}
	}

	/**
	 * 检测当前网络是否可用
	 *
	 * @param context 上下文
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true if any network from getAllNetworkInfo is CONNECTED, not only the active
		// one; a missing ConnectivityManager counts as offline.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// 如果仅仅是用来判断网络连接
			// 则可以使用 cm.getActiveNetworkInfo().isAvailable();
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 返回当前网络类型
	 *
	 * @return type 1代表WiFi，0代表其他网络
	 */
	private int getNetType() {
		// Returns 1 when the active network's type is TYPE_WIFI and 0 for any other type.
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}
}
