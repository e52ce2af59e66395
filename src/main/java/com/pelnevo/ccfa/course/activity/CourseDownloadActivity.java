/*
 * Shows one course's courseware as a checkable list, starts downloads of the checked items, and
 * keeps each row's state in step with download broadcasts. initData reads the course and its
 * courseware from the intent extras. showDownloadList then builds one CourseDownloadModel per
 * item, overlays any saved DownloadInfo record, and hands the list to the adapter. The download
 * button checks connectivity and a stored mobile-network preference, counts the eligible checked
 * rows, and asks for confirmation before download() queues each new item through saveDownloadData.
 * The adapter's handler, onActivityResult and MyReceiver all edit the shared courseDownloadModels
 * list and then redraw the adapter.
 */
package com.pelnevo.ccfa.course.activity;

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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.libray.UI.AlertDialog;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.adapter.CoursewareDownloadAdapter;
import com.pelnevo.ccfa.course.bean.CourseDownloadModel;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.course.bean.CoursewareItem;
import com.pelnevo.ccfa.course.bean.TagObject;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.db.CourseHelper;
import com.pelnevo.ccfa.course.db.DownloadInfoModel;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.ccfa.course.download.DownloadLearnCallBack;
import com.pelnevo.ccfa.course.download.DownloadManager;
import com.pelnevo.ccfa.course.download.DownloadService;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName  CourseDownloadActivity
 *@Description 所有课程下载控制类
*/
public class CourseDownloadActivity extends TemplateActivity implements
		View.OnClickListener {

	//环境信息
	private Context context = this;
	//用户唯一标识
	private String uid;
	//终端设备屏幕分辨率宽度
	private int mScreenWidth;
	//课程ID
	private int mCourseId;
	//一个具体的Course对象
	private CourseItem.CourseEntity courseItem;
	//记录ID
    private int recordId ;

	/**
	 * Select-all toggle state; it only flips when the list is non-empty, and the handler's
	 * single-row changes leave it untouched.
	 */
	private boolean isCheckAll = false;
	@BindView(R.id.course_download_list)
	ListView course_download_list;
	@BindView(R.id.course_download_checkall_tv)
	TextView course_download_checkall_tv;
	@BindView(R.id.course_download_tv)
	TextView course_download_tv;
	/**
	 * Created in showDownloadList; the handler, onActivityResult and MyReceiver all push
	 * courseDownloadModels back into it before notifying.
	 */
	private CoursewareDownloadAdapter mAdapter;
	private TextView common_cancel;

    //下载集合
	private List<DownloadInfoModel> downloadInfoModels;
	//课件资源集合
	private List<CoursewareItem> coursewareItems;
	//课件资源下载封装集合业务对象
	private List<CourseDownloadModel> courseDownloadModels;
	//下载管理类
	private DownloadManager myDownLoadManager;

	/**
	 * Built on the first download click that finds rows to download, then reused, so the branch
	 * that creates it fixes its title and buttons for later clicks.
	 */
	private AlertDialog dialog;
	/**
	 * 处理课件勾选状态变化的Handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter receives this handler and posts a row index as msg.obj: what 1 unchecks
			// that row and what 2 checks it.
			switch (msg.what) {
			case 1:
				// obj must be an Integer within courseDownloadModels' range, or get() throws.
				int number1 = (Integer) msg.obj;
				courseDownloadModels.get(number1).setIsCheck(false);
				mAdapter.updateCourses(courseDownloadModels);
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				int number2 = (Integer) msg.obj;
				courseDownloadModels.get(number2).setIsCheck(true);
				mAdapter.updateCourses(courseDownloadModels);
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Non-null only while registered, which lets setReceiver and unRegisterReceiver skip a second
	 * register or unregister.
	 */
	private MyReceiver myReceiver;

	@Override
	protected int centerLayoutId() {
		return R.layout.activity_courseware_download;
	}

	@Override
	protected void initCenter(Bundle savedInstanceState) {
		// The same manager is used by deleteDownload to drop tasks and by saveDownloadData to
		// queue them.
		myDownLoadManager = DownloadService.getDownloadManager(context);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取手机的宽度和高度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel width, passed to the adapter in showDownloadList.
		mScreenWidth = dm.widthPixels;
	}

	@Override
	protected void initData() {
		initToolBar("");
		// Kept as a string here but parsed with Integer.valueOf in initData and in the receiver,
		// so it must hold decimal digits.
		uid = PreferenceUtils.getPrefString(context, "uid", "");
        recordId = getIntent().getExtras().getInt("recordId");
		// The course id arrives as a string extra and is parsed to int; every record lookup is
		// keyed by it together with uid.
		mCourseId = Integer.valueOf(getIntent().getExtras()
				.getString("courseId"));
		courseItem = (CourseItem.CourseEntity) getIntent().getExtras()
				.getSerializable("courseItem");
		courseItem.setUid(Integer.valueOf(uid));
		courseDownloadModels = new ArrayList<CourseDownloadModel>();
		// The caller must supply this list; its size is logged and showDownloadList iterates it
		// without a null check.
		coursewareItems = (List<CoursewareItem>) getIntent().getExtras()
				.getSerializable("coursewareItems");
		Log.e("@@@", "coursewareItems:" + coursewareItems.size());
		// Rows and adapter are built before the receiver is registered, so an incoming broadcast
		// finds courseDownloadModels and mAdapter ready.
		showDownloadList();
		setReceiver();
	}

	@Override
	protected void initAction() {
		course_download_checkall_tv.setOnClickListener(this);
		course_download_tv.setOnClickListener(this);

		course_download_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 returns a row position and a progress value, which is stored as that
		// row's wareprogress before a redraw.
		if (requestCode == 1) {
			int childPosition = data.getExtras().getInt("childPosition");
			int progress = data.getExtras().getInt("progress");
			courseDownloadModels.get(childPosition).setWareprogress(progress);
			mAdapter.updateCourses(courseDownloadModels);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_download_checkall_tv:
			// Toggles every row together: all checked when isCheckAll is false, all unchecked
			// otherwise.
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
		case R.id.course_download_tv:
			// No connected network at all only shows the no_net toast.
			if (isNetworkAvailable(context)) {
				// 是否可以在3G环境下载
				boolean is_net_download = (boolean) SPUtil.getParam(
						context, "internerType", false);
				if (is_net_download) {
					// Counts checked rows whose status is -1, meaning no saved record, or 10,
					// meaning the receiver removed the record and files; rows already tracked are
					// not counted.
					int count = 0;
					if (courseDownloadModels != null
							&& courseDownloadModels.size() > 0) {
						for (int i = 0; i < courseDownloadModels.size(); i++) {
							if (courseDownloadModels.get(i).isCheck()
									&& (courseDownloadModels.get(i).getStatus() == -1 || courseDownloadModels
											.get(i).getStatus() == 10)) {
								count++;
							}
						}
					}
					// With nothing eligible checked, only the not_check toast is shown.
					if (count > 0) {
						if (dialog == null) {
							dialog = new AlertDialog(context)
									.builder()
									.setTitle(
											context.getResources().getString(
													R.string.confirm_download))
									.setPositiveButton(
											context.getResources().getString(
													R.string.confirm),
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													download();
													dialog.dismiss();
												}
											})
									.setNegativeButton(
											context.getResources().getString(
													R.string.cancel),
											new View.OnClickListener() {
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

				} else {
					// Flag off: on Wi-Fi only status -1 rows count; on other networks rows at -1
					// or 10 count, and the dialog title warns about the current network.
					int netType = getNetType();
					if (netType == 1) {// wifi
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
												new View.OnClickListener() {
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
												new View.OnClickListener() {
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

					} else {
						int count = 0;
						if (courseDownloadModels != null
								&& courseDownloadModels.size() > 0) {
							for (int i = 0; i < courseDownloadModels.size(); i++) {
								if (courseDownloadModels.get(i).isCheck()
										&& (courseDownloadModels.get(i)
												.getStatus() == -1 || courseDownloadModels
												.get(i).getStatus() == 10)) {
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
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														download();
													}
												})
										.setNegativeButton(
												context.getResources()
														.getString(
																R.string.cancel),
												new View.OnClickListener() {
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
				Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
						.show();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * @Title deleteDownload
	 * @Description 删除指定地址的下载任务
	 * @param url
	 * @return void
	 */
	private void deleteDownload(String url) {
		// The list is re-read on each pass, and j-- re-examines index j after a removal, which
		// then holds the next entry when the removal shrinks that same list.
		for (int j = 0; j < myDownLoadManager.getDownloadInfoList().size(); j++) {
			DownloadInfo downloadInfo = myDownLoadManager.getDownloadInfoList()
					.get(j);
			if (downloadInfo.getDownloadUrl().equals(url)) {
				try {
					myDownLoadManager.removeDownload(downloadInfo);
					j--;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 *@Description 进行下载操作
	 *@return void
	 */
	private void download() {
		// Queues only checked rows that have no DownloadInfo record for this ware id, uid and
		// course, so rows already downloading or finished are not added twice.
		if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
			for (int i = 0; i < courseDownloadModels.size(); i++) {
                //课件已选中
				if (courseDownloadModels.get(i).isCheck()) {
					DownloadInfo downloadInfoModel = CourseDownloadHelper
							.findByIdAndUid(context, DownloadInfo.class,
									courseDownloadModels.get(i).getId(), uid,
									mCourseId);
					if (downloadInfoModel == null) {
                        //设置当前下载对象的课件ID为当前选中进行下载的课件ID
						int wareId = courseDownloadModels.get(i).getId();
						// Matches the row back to its CoursewareItem by ware id; the first match
						// is saved and the inner loop stops.
						for (int j = 0; j < coursewareItems.size(); j++) {
							if (wareId == coursewareItems.get(j).getWareId()) {
								//保存当前下载对象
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
		unRegisterReceiver();
	}

	/**
	 * @Fields 课件下载信息展示
	 */
	private void showDownloadList() {
		// Rebuilds the row list from coursewareItems, then overlays the download state saved for
		// each row's URL, user and course.
		courseDownloadModels = new ArrayList<CourseDownloadModel>();
		try {
			for (int i = 0; i < coursewareItems.size(); i++) {
				// Positional constructor: the URL is the configured host plus the item's relative
				// download path, and the zero fields are filled from a saved record below when one
				// exists.
				CourseDownloadModel courseDownloadModel = new CourseDownloadModel(
						coursewareItems.get(i).getWareId(), coursewareItems
								.get(i).getLearnProcess(), coursewareItems
								.get(i).getFileSize(),
						com.pelnevo.ccfa.MyConfig.host("http://learning-portal.example")
								+ coursewareItems.get(i).getDownloadUrl(),
						coursewareItems.get(i).getStatus(), 0, coursewareItems
								.get(i).getWareName(), 0, coursewareItems
								.get(i).getProgress(), coursewareItems.get(i)
								.getType(), 0, 0, 0, coursewareItems.get(i)
								.isScreenWay());
				courseDownloadModels.add(courseDownloadModel);
			}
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
					// -1 marks a row with no saved record; the download button counts such rows as
					// eligible.
					courseDownloadModels.get(j).setStatus(-1);
				}
			}
			mAdapter = new CoursewareDownloadAdapter(context,
					courseDownloadModels, true, handler, mScreenWidth,
					courseItem, mCourseId);
			course_download_list.setAdapter(mAdapter);
		} catch (Exception e) {
		}
	}

	/**
	 * @Title saveDownloadData
	 * @Description 保存下载对象
	 * @param course
	 * @return void
	 */
	private void saveDownloadData(CoursewareItem course) {
		// The download URL uses the same host prefix as showDownloadList, so the callback tag and
		// the URL lookups in showDownloadList refer to the same string.
		String url = com.pelnevo.ccfa.MyConfig.host("http://learning-portal.example") + course.getDownloadUrl();
		String fileName = "";
		// Type 3 gets an .mp4 name when the URL ends in .mp4, otherwise .zip; only the first known
		// video extension found is stripped. For example, name intro.flv with an .mp4 URL gives
		// intro.mp4, and intro.wmv with another URL gives intro.zip.
		if (course.getType() == 3) {
			if (url.endsWith(".mp4")) {
				if (course.getWareName().contains(".mp4")) {
					fileName = course.getWareName();
				} else {
					String name = course.getWareName();
					if (course.getWareName().contains(".flv")) {
						name = name.replace(".flv", "");
					} else if (course.getWareName().contains(".wmv")) {
						name = name.replace(".wmv", "");
					} else if (course.getWareName().contains(".rmvb")) {
						name = name.replace(".rmvb", "");
					}
					fileName = name + ".mp4";
				}
			} else {
				String name = course.getWareName();
				if (course.getWareName().contains(".mp4")) {
					name = name.replace(".mp4", "");
				} else if (course.getWareName().contains(".flv")) {
					name = name.replace(".flv", "");
				} else if (course.getWareName().contains(".wmv")) {
					name = name.replace(".wmv", "");
				} else if (course.getWareName().contains(".rmvb")) {
					name = name.replace(".rmvb", "");
				}
				fileName = name + ".zip";
			}
		} else if (course.getType() == 2) {
			// Type 2 keeps names that already contain .pdf and appends .pdf otherwise, e.g. guide
			// becomes guide.pdf.
			if (course.getWareName().contains(".pdf")) {
				fileName = course.getWareName();
			} else {
				fileName = course.getWareName() + ".pdf";
			}
		} else if (course.getType() == 5) {
			// Keeps the player path from its last slash, slash included, up to but not including
			// the final character. For x/pkg1 that is /pkg, so fileName is /pkg.zip; a folder of
			// that name is also created under the course folder when it resolves inside it.
			String dbname = course.getPlayer().substring(
					course.getPlayer().lastIndexOf("/"),
					course.getPlayer().length() - 1);
			fileName = dbname + ".zip";
			File file = new File(MyConfig.DOWNLOAD_PATH + uid + "/" + mCourseId
					+ "/" + dbname);
			if (!file.exists()
					&& isInsideFolder(new File(MyConfig.DOWNLOAD_PATH + uid
							+ "/" + mCourseId), file)) {
				file.mkdirs();
			}
		}
		// The target must resolve to a path strictly under DOWNLOAD_PATH/uid/courseId. Other types
		// leave fileName empty, the target then resolves to the course folder itself, and the
		// method returns without queuing.
		if (!isInsideFolder(new File(MyConfig.DOWNLOAD_PATH + uid + "/"
				+ mCourseId), new File(MyConfig.DOWNLOAD_PATH + uid + "/"
				+ mCourseId + "/" + fileName))) {
			return;
		}
		int wareId = course.getWareId();
		int wareType = course.getType();
		int progress = course.getProgress();
		int learnprogress = course.getLearnProcess();
		// The callback is tagged with the URL, uid and course id.
		DownloadLearnCallBack callBack = new DownloadLearnCallBack(context);
		TagObject tagObject = new TagObject();
		tagObject.setFirstObject(url);
		tagObject.setSecendObject(uid);
		tagObject.setThirdObject(mCourseId);
		callBack.setUserTag(tagObject);
		String[] s = url.split("\\/");
		String s1 = s[s.length - 1];
		try {
			// The download is queued into the course folder first, and the course is recorded for
			// the user only if that succeeds; a DbException skips addCourse and is only printed.
			myDownLoadManager.addNewDownload(wareId, url, null,
					MyConfig.DOWNLOAD_PATH + uid + "/" + mCourseId + "/"
							+ fileName, null, course.getType(), true, false,
					callBack, uid, mCourseId, course.getWareName(), progress,
					wareType, learnprogress, course.isScreenWay());
			CourseHelper.addCourse(context, courseItem, mCourseId, uid);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve .. segments and links before comparing. The appended separator
	 * rejects the base itself and look-alike siblings: base /d/u/12 and file /d/u/123/x fail
	 * because /d/u/123/x does not start with /d/u/12/. An IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * @Title setReceiver
	 * @Description 注册下载广播
	 * @return void
	 */
	private void setReceiver() {
		// Listens only for MyConfig.download_action; registered from initData and removed in
		// onDestroy.
		if (myReceiver == null) {
			myReceiver = new MyReceiver();
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction(MyConfig.download_action);
			context.registerReceiver(myReceiver, filter1);
		}
	}

	/**
	 * @Title unRegisterReceiver
	 * @Description 销毁广播
	 * @return void
	 */
	public void unRegisterReceiver() {
		if (myReceiver != null) {
			context.unregisterReceiver(myReceiver);
			myReceiver = null;
		}
	}

	/**
	 * 
	 * @Title isNetworkAvailable
	 * @Description 判断是否有已连接的网络
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
		// a null info array gives false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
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
	 * 
	 * @功能描述: 获取当前网络类型
	 * @return int 返回类型 1 wifi 0 其他网络
	 */
	private int getNetType() {
		// Returns 1 only when the active network is TYPE_WIFI and 0 for every other type.
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		if (info.getType() != ConnectivityManager.TYPE_WIFI) {
			return 0;
		} else
			return 1;
	}

	/**
	 * @ClassName MyReceiver
	 * @Description 广播方法
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The status extra defaults to -1, which falls to the default case and changes
			// nothing.
			if (intent != null
					&& intent.getAction().equals(MyConfig.download_action)) {
				int type = intent.getIntExtra("status", -1);
				DownloadInfo downloadInfoModel = (DownloadInfo) intent
						.getSerializableExtra("downloadInfoModel");
				Log.e("@@@", "mCourseId:" + mCourseId);
				Log.e("@@@", "getCourseId:" + downloadInfoModel.getCourseId());
				Log.e("@@@", "getCourseId:" + type);
				switch (type) {
				case 0:
					// Each case changes a row only when the broadcast's course id equals mCourseId
					// and its ware id matches the row; broadcasts for other courses leave the list
					// unchanged, and only the first matching row is updated.
					for (int j = 0; j < courseDownloadModels.size(); j++) {
						if (downloadInfoModel.getCourseId() == mCourseId
								&& courseDownloadModels.get(j).getId() == downloadInfoModel
										.getWareId()) {
							courseDownloadModels.get(j).setStatus(0);
							courseDownloadModels.get(j).setSavePath(
									downloadInfoModel.getFileSavePath());
							mAdapter.updateCourses(courseDownloadModels);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case 1:// 下载中
					// Status 1, downloading, copies speed, progress, total and current bytes onto
					// the row so the adapter can redraw its progress.
					long speed = intent.getLongExtra("speed", 0);
					for (int j = 0; j < courseDownloadModels.size(); j++) {
						if (downloadInfoModel.getCourseId() == mCourseId
								&& courseDownloadModels.get(j).getId() == downloadInfoModel
										.getWareId()) {
							courseDownloadModels
									.get(j)
									.setStatus(1);
							courseDownloadModels.get(j).setProgress(
									downloadInfoModel.getProgress());
							courseDownloadModels.get(j).setSpeed(speed);
							courseDownloadModels.get(j).setTotal(
									downloadInfoModel.getTotal());
							courseDownloadModels.get(j).setCurrent(
									downloadInfoModel.getCurrent());
							mAdapter.updateCourses(courseDownloadModels);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case 2:
					if (null != downloadInfoModel) {

						for (int j = 0; j < courseDownloadModels.size(); j++) {
							if (downloadInfoModel.getCourseId() == mCourseId
									&& courseDownloadModels.get(j).getId() == downloadInfoModel
											.getWareId()) {
								courseDownloadModels.get(j).setStatus(2);
								mAdapter.updateCourses(courseDownloadModels);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}

					}
					break;
				case 3:
					Log.e("@@@", "download 3");
					if (null != downloadInfoModel) {
						for (int j = 0; j < courseDownloadModels.size(); j++) {
							if (downloadInfoModel.getCourseId() == mCourseId
									&& courseDownloadModels.get(j).getId() == downloadInfoModel
											.getWareId()) {
								courseDownloadModels
										.get(j)
										.setStatus(3);
								mAdapter.updateCourses(courseDownloadModels);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
					break;
				case 10:
					Log.e("@@@", "download 10");
					if (null != downloadInfoModel) {
						try {
							for (int j = 0; j < courseDownloadModels.size(); j++) {
								if (downloadInfoModel.getCourseId() == mCourseId
										&& courseDownloadModels.get(j).getId() == downloadInfoModel
												.getWareId()) {
									courseDownloadModels
											.get(j)
											.setStatus(10);
									// Status 10 deletes the saved file and a companion path cut
									// before the last dot minus one character; for a/intro.mp4 the
									// last dot is at 7, giving a/intr. It then drops the manager
									// task and the DB record, which returns the row to the set the
									// download button counts.
									String fileName = courseDownloadModels
											.get(j).getSavePath();
									FileUtils.deleteFile(fileName);
									String fileTemp = courseDownloadModels
											.get(j)
											.getSavePath()
											.substring(
													0,
													courseDownloadModels
															.get(j)
															.getSavePath()
															.lastIndexOf(".") - 1);
									FileUtils.deleteFile(fileTemp);
									deleteDownload(courseDownloadModels.get(j)
											.getUrl());
									CourseDownloadHelper.deleteDownloadInfo(
											context,
											courseDownloadModels.get(j).getId(),
											uid, mCourseId);
									mAdapter.updateCourses(courseDownloadModels);
									mAdapter.notifyDataSetChanged();
									// When no download records remain for this course and user,
									// the course entry itself is deleted; any exception in this
									// case is only logged.
									List<DownloadInfo> downloadInfoModels = CourseDownloadHelper
											.findAllByDownLoad(context,
													mCourseId,
													Integer.valueOf(uid));
									if (downloadInfoModels == null
											|| downloadInfoModels.size() <= 0) {
										CourseHelper.deleteOne(context,
												mCourseId,
												Integer.valueOf(uid));
									}
									break;
								}
							}
						} catch (Exception ex) {
							Log.e("@@@", "ex:" + ex.getMessage());
						}
					}
					break;
				default:
					break;
				}
			}

		}
	}

}
