/*
 * Plays one courseware video in a SuperVideoPlayer, taking the URL, ids and start progress from
 * the launching intent's extras. The static currentPosition carries the playback point from
 * onPause to onResume. The player's previous/next buttons move lastPosition within
 * coursewareItems, or courseDownloadModels when that is null, and then finish through CommitData.
 * Two InternetHandlers consume server replies: startCourseHandler takes a recordId and calls
 * commitVideo, which posts progress in seconds; videoHandler then broadcasts a result, opens the
 * item at lastPosition via playCourseware, or stores progress locally with saveCourseVideoModel
 * before finishing. position, totalPosition, recordId, lastPosition and isControl are shared
 * across these steps.
 */
package com.pelnevo.mlearning.app.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseDownloadModel;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;
import com.pelnevo.mlearning.app.course.activity.CoursewareActivity;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.CourseVideoHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class VideoPlayer extends Activity {
	private SuperVideoPlayer mSuperVideoPlayer;
	private String url = "";
	private Context context = this;
	/**
	 * Read from the "isOffline" extra and passed unchanged to VideoUrl.setIsOnlineVideo in play.
	 */
	private boolean isOffline = true;
	private LoadingProgressDialog progressDialog;
	/**
	 * Start offset from the "progress" extra, handed to loadAndPlay.
	 */
	private int progress;
	/**
	 * Static, so one value is shared by every VideoPlayer instance; onCreate overwrites it with
	 * the new instance's progress before playback starts.
	 */
	private static int currentPosition;
	/**
	 * Starts as the intent's value; a reply in startCourseHandler can replace it before it is
	 * posted and forwarded to the next item.
	 */
	private int recordId;

	private int wareId;
	private int wareType;
	private String uid;
	/**
	 * Set to "pre" or "next" by the player callback and sent as the "type" extra of the broadcast.
	 */
	private String type;
	/**
	 * Filled only when the extra is present, otherwise stays 0; echoed back in the result intent
	 * together with childPosition.
	 */
	private int groupPosition;
	private int childPosition;
	private String name;
	/**
	 * When this is null, navigation and playCourseware use courseDownloadModels instead.
	 */
	private List<CoursewareItem> coursewareItems;
	private List<CourseDownloadModel> courseDownloadModels;
	private String courseId;
	/**
	 * Index of the current item in whichever list is in use; pre and next move it by one, and
	 * playCourseware opens that index.
	 */
	private int lastPosition;
	/**
	 * Seconds, not milliseconds: the player's value divided by 1000, so 95500 ms becomes 95.
	 */
	private int position;
	private int totalPosition;

	@Override
	protected void onPause() {
		super.onPause();
		mSuperVideoPlayer.pausePlay(true);
		// A reported position of 0 does not overwrite the last saved one, so resume keeps the
		// earlier point.
		int tempPosition = mSuperVideoPlayer.getCurrentPosition();
		if (tempPosition != 0)
			currentPosition = tempPosition;
	}

	@Override
	public void onBackPressed() {
		// Finishes through CommitData instead of calling super.
		CommitData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate this is the progress extra.
		mSuperVideoPlayer.startPlayVideo(currentPosition);
	}

	private void play(boolean isOffline) {
		VideoUrl videoUrl = new VideoUrl();
		// A single format labelled 高清 is the only source offered to the player.
		videoUrl.setFormatName("高清");
		videoUrl.setFormatUrl(url);
		Log.e("@@@", "url:" + url);
		videoUrl.setIsOnlineVideo(isOffline);

		mSuperVideoPlayer.changeSwitch();
		// Playback starts at the progress extra, not at currentPosition.
		mSuperVideoPlayer.loadAndPlay(videoUrl, progress);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null != mSuperVideoPlayer) {
			// Runs on an orientation change delivered to the activity instead of a restart.
			if (getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().getDecorView().invalidate();

				// The local names are crossed: height holds the screen width and width the screen
				// height, so the player's height gets the screen height and its width the screen
				// width.
				float height = DensityUtil.getWidthInPx(this);
				float width = DensityUtil.getHeightInPx(this);
				mSuperVideoPlayer.getLayoutParams().height = (int) width;

				mSuperVideoPlayer.getLayoutParams().width = (int) height;
			} else if (getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Clears fullscreen through the window attributes and drops the no-limits flag so
				// the portrait layout returns to normal window bounds.
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

				float width = DensityUtil.getWidthInPx(this);
				// Portrait playback uses a fixed 230 dp height converted to pixels at the full
				// screen width.
				float height = DensityUtil.dip2px(this, 230.f);
				mSuperVideoPlayer.getLayoutParams().height = (int) height;
				mSuperVideoPlayer.getLayoutParams().width = (int) width;

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Defaults to ""; the handlers call Integer.valueOf(uid), which needs a numeric string.
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		// getExtras() is dereferenced without a check, so the launching intent must carry extras.
		url = getIntent().getExtras().getString("url");
		wareId = getIntent().getExtras().getInt("wareId");

		// Capitalised key, matching the "WareType" extra that playCourseware puts.
		wareType = getIntent().getExtras().getInt("WareType");
		progress = getIntent().getExtras().getInt("progress");
		currentPosition = progress;
		recordId = getIntent().getExtras().getInt("recordId");
		courseId = getIntent().getExtras().getString("courseId");
		isOffline = getIntent().getExtras().getBoolean("isOffline");
		// Optional extras; when absent the fields stay 0 or null.
		if (getIntent().hasExtra("childPosition"))
			childPosition = getIntent().getExtras().getInt("childPosition");
		if (getIntent().hasExtra("groupPosition"))
			groupPosition = getIntent().getExtras().getInt("groupPosition");
		if (getIntent().hasExtra("lastPosition"))
			lastPosition = getIntent().getExtras().getInt("lastPosition");
		Log.e("@@@", "progress:" + progress);
		// Unchecked cast; the list must have been put as a Serializable List of CoursewareItem.
		if (getIntent().hasExtra("coursewareItems"))
			coursewareItems = (List<CoursewareItem>) getIntent().getExtras()
					.getSerializable("coursewareItems");
		if (getIntent().hasExtra("name"))
			name = getIntent().getExtras().getString("name");
		if (getIntent().hasExtra("courseDownloadModels"))
			courseDownloadModels = (List<CourseDownloadModel>) getIntent()
					.getExtras().getSerializable("courseDownloadModels");

		initView(name);
	}

	private void initView(String name) {
		mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_pl);
		// The callback is set before play so that player events reach this activity.
		mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
		mSuperVideoPlayer.setTitles(name);
		play(isOffline);
	}

	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
		@Override
		public void onCloseVideo() {
			// Closing the player finishes the activity.
			CommitData();
		}

		@Override
		public void onSwitchPageType() {
		}

		@Override
		public void onPlayFinish() {

		}

		@Override
		public void onPlayStop() {

		}

		@Override
		public void pre() {
			// At index 0 a toast says it is already the first item and nothing changes.
			if (lastPosition == 0) {
				Toast.makeText(context, "已经是第一个了", Toast.LENGTH_SHORT).show();
			} else {
				type = "pre";
				lastPosition = lastPosition - 1;
				// isControl makes videoHandler open lastPosition instead of returning a result;
				// CommitData then finishes.
				isControl = true;
				CommitData();
			}
		}

		@Override
		public void next() {
			if (coursewareItems != null) {
				// size() - 1 is the last index; with 3 items and lastPosition 2 only the toast is
				// shown.
				if (lastPosition == (coursewareItems.size() - 1)) {
					Toast.makeText(context, "已经是最后一个了", Toast.LENGTH_SHORT)
							.show();
				} else {
					type = "next";
					lastPosition = lastPosition + 1;
					isControl = true;
					CommitData();
				}
			} else {
				if (lastPosition == (courseDownloadModels.size() - 1)) {
					Toast.makeText(context, "已经是最后一个了", Toast.LENGTH_SHORT)
							.show();
				} else {
					type = "next";
					lastPosition = lastPosition + 1;
					isControl = true;
					CommitData();
				}
			}

		}
	};

	/**
	 * what 1 carries a JSON string in obj; what 0 takes the path that saves progress locally and
	 * finishes.
	 */
	InternetHandler startCourseHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				position = mSuperVideoPlayer.getPosition() / 1000;

				totalPosition = mSuperVideoPlayer.getTotalPosition() / 1000;
				// Integer.valueOf needs courseId to be a numeric string.
				saveCourseVideoModel(Integer.valueOf(courseId), recordId,
						Integer.valueOf(uid), wareId, wareType, position,
						totalPosition);
				finish();
				break;
			case 1:
				String result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The server's recordId replaces the intent's before commitVideo posts it.
					recordId = jsonObject.getInt("recordId");
					commitVideo();
				} catch (Exception e) {
					stopProgressDialog();
					position = mSuperVideoPlayer.getPosition() / 1000;

					totalPosition = mSuperVideoPlayer.getTotalPosition() / 1000;
					saveCourseVideoModel(Integer.valueOf(courseId), recordId,
							Integer.valueOf(uid), wareId, wareType, position,
							totalPosition);
					finish();
				}
				break;
			}
		}
	};

	private void resetPageToPortrait() {
		// Acts only when landscape was requested explicitly, then shrinks the player's page type.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
		}
	}

	/**
	 * Every close path (back, close button, pre, next) ends here.
	 */
	private void CommitData() {
		finish();
	}

	/**
	 * Set only by pre and next.
	 */
	private boolean isControl = false;

	/**
	 * Handles the reply to the RecordLearnWareProcess post; position and totalPosition were set by
	 * commitVideo.
	 */
	InternetHandler videoHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				Log.e("@@@", "finish failde");
				saveCourseVideoModel(Integer.valueOf(courseId), recordId,
						Integer.valueOf(uid), wareId, wareType, position,
						totalPosition);
				finish();
				break;
			case 1:
				stopProgressDialog();
				String result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					Log.e("@@@", "result:" + result);
					// getInt throws when "result" or "ProgressPercent" is missing, which lands in
					// the catch and the local save.
					int canFinishCurrent = jsonObject.getInt("result");
					int ProgressPercent = jsonObject.getInt("ProgressPercent");
					if (canFinishCurrent == 1) {

						// The matching download record gets the same progress in seconds.
						DownloadInfo downloadInfo = CourseDownloadHelper
								.findByDownLoad(context, wareId, uid);
						if (downloadInfo != null) {
							downloadInfo.setWareprogress(position);
							CourseDownloadHelper.saveOrUpdate(context,
									downloadInfo);
						}
						if (!isControl) {
							Intent intent = new Intent();
							intent.putExtra("groupPosition", groupPosition);
							intent.putExtra("childPosition", childPosition);
							intent.putExtra("progress", position);
							intent.putExtra("type", type);
							intent.putExtra("ProgressPercent", ProgressPercent);
							intent.setAction(MyConfig.video_action);
							context.sendBroadcast(intent);
							// The same intent serves as both the broadcast and the activity result
							// with code 1.
							setResult(1, intent);
							finish();
						} else {
							playCourseware(lastPosition);
						}
					} else {
						// Any result other than 1 keeps the progress locally only.
						saveCourseVideoModel(Integer.valueOf(courseId),
								recordId, Integer.valueOf(uid), wareId,
								wareType, position, totalPosition);
						finish();
					}
				} catch (Exception e) {
					saveCourseVideoModel(Integer.valueOf(courseId), recordId,
							Integer.valueOf(uid), wareId, wareType, position,
							totalPosition);
					finish();
				}
				break;
			}
		}
	};

	/**
	 * Converts the player's milliseconds to seconds and stores them in the fields the reply
	 * handler reuses.
	 */
	private void commitVideo() {
		position = mSuperVideoPlayer.getPosition() / 1000;
		totalPosition = mSuperVideoPlayer.getTotalPosition() / 1000;
		Log.e("@@@", "position:" + position);
		Log.e("@@@", "totalPosition:" + totalPosition);
		FormBody.Builder body = new FormBody.Builder().add("uid", uid)
				.add("wareId", "" + wareId).add("wareType", "" + wareType)
				.add("progress", "" + position)
				.add("allprogress", "" + totalPosition)
				.add("recordId", "" + recordId).add("courseId", "" + courseId);
		// The reply is delivered to videoHandler.
		InternetUtils.CommonPost("RecordLearnWareProcess", videoHandler, body);
	}

	/**
	 * The parameter shadows the position field; URL and type come from lastPosition while the
	 * other extras use the parameter, so the two agree only when the caller passes lastPosition.
	 */
	private void playCourseware(int position) {

		if (coursewareItems != null) {
			// The URL is the convertfileurl of the first entry in the item's data list.
			String url = coursewareItems
					.get(lastPosition)
					.getCoursewareItemDetailObject()
					.getDataList()
					.get(0)
					.getConvertfileurl();

			int type = coursewareItems.get(lastPosition).getType();
			// Type 1 opens CoursewareActivity, type 2 another VideoPlayer; any other type does
			// nothing and the activity stays open.
			switch (type) {
			case 1:
				// finish only marks the activity to close, so startActivity below still runs from
				// this context.
				finish();
				Intent intent = new Intent();
				intent.setClass(context, CoursewareActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", coursewareItems.get(position)
						.getWareName());
				intent.putExtra("coursewareItems",
						(Serializable) coursewareItems);
				intent.putExtra("lastPosition", lastPosition);
				intent.putExtra("courseId", courseId);
				intent.putExtra("recordId", recordId);
				startActivity(intent);
				break;
			case 2:
				finish();
				// Looks up a download record by URL and uid; status 0 means the file has been
				// downloaded.
				DownloadInfo downloadInfo = CourseDownloadHelper
						.findByDownloadUrl(context, DownloadInfo.class, url,
								uid);
				// status 0: the file has been downloaded, play it locally
				if (downloadInfo != null
						&& downloadInfo.getStatus() == 0) {
					// The local file path replaces the remote URL.
					url = downloadInfo.getFileSavePath();
					Intent intentVideo = new Intent();
					intentVideo.setClass(context, VideoPlayer.class);
					intentVideo.putExtra("url", url);
					intentVideo.putExtra("progress", coursewareItems.get(
							position).getProgress());
					intentVideo.putExtra("recordId", recordId);
					intentVideo.putExtra("WareType", coursewareItems.get(
							position).getWareType());
					intentVideo.putExtra("wareId", coursewareItems
							.get(position).getWareId());
					intentVideo.putExtra("courseId", courseId);
					intentVideo.putExtra("coursewareItems",
							(Serializable) coursewareItems);
					intentVideo.putExtra("lastPosition", lastPosition);
					startActivity(intentVideo);
				} else {
					// Streaming branch: same extras plus isShowControl; no "isOffline" is put, so
					// the new instance reads false.
					Intent intentVideo = new Intent();
					intentVideo.setClass(context, VideoPlayer.class);
					intentVideo.putExtra("progress", coursewareItems.get(
							position).getProgress());
					intentVideo.putExtra("recordId", recordId);
					intentVideo.putExtra("WareType", coursewareItems.get(
							position).getWareType());
					intentVideo.putExtra("wareId", coursewareItems
							.get(position).getWareId());
					intentVideo.putExtra("url", url);
					intentVideo.putExtra("courseId", courseId);
					intentVideo.putExtra("coursewareItems",
							(Serializable) coursewareItems);
					intentVideo.putExtra("isShowControl", true);
					intentVideo.putExtra("lastPosition", lastPosition);
					startActivity(intentVideo);
				}
				break;
			}
		} else {
			// Download-list branch, using getUrl for the source and getId as the wareId.
			String url = courseDownloadModels.get(lastPosition).getUrl();
			finish();
			DownloadInfo downloadInfo = CourseDownloadHelper
					.findByDownloadUrl(context, DownloadInfo.class, url, uid);
			if (downloadInfo != null
					&& downloadInfo.getStatus() == 0) {
				url = downloadInfo.getFileSavePath();
				Intent intentVideo = new Intent();
				intentVideo.setClass(context, VideoPlayer.class);
				intentVideo.putExtra("url", url);
				intentVideo.putExtra("progress", courseDownloadModels.get(
						position).getProgress());
				intentVideo.putExtra("recordId", recordId);
				intentVideo.putExtra("WareType", courseDownloadModels.get(
						position).getWareType());
				intentVideo.putExtra("wareId", courseDownloadModels.get(position)
						.getId());
				intentVideo.putExtra("courseId", courseId);
				intentVideo.putExtra("courseDownloadModels",
						(Serializable) courseDownloadModels);
				intentVideo.putExtra("lastPosition", lastPosition);
				startActivity(intentVideo);
			} else {
				Intent intentVideo = new Intent();
				intentVideo.setClass(context, VideoPlayer.class);
				intentVideo.putExtra("progress", courseDownloadModels.get(
						position).getProgress());
				intentVideo.putExtra("recordId", recordId);
				intentVideo.putExtra("WareType", courseDownloadModels.get(
						position).getWareType());
				intentVideo.putExtra("wareId", courseDownloadModels.get(position)
						.getId());
				intentVideo.putExtra("url", url);
				intentVideo.putExtra("courseId", courseId);
				intentVideo.putExtra("courseDownloadModels",
						(Serializable) courseDownloadModels);
				intentVideo.putExtra("isShowControl", true);
				intentVideo.putExtra("lastPosition", lastPosition);
				startActivity(intentVideo);
			}
		}
	}

	private void startProgressDialog() {
		// Created lazily and not cancelable; it is shown only while the activity is not finishing.
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.createDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.loading));
			progressDialog.setCancelable(false);
		}
		try {
			if (!((Activity) context).isFinishing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			// A failed show drops the reference so the next call creates a new dialog.
			progressDialog = null;
		}

	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			try {
				// While finishing, the dialog is not dismissed and the reference is kept.
				if (!((Activity) context).isFinishing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}

	/**
	 * Builds a CourseVideoModel and passes it to CourseVideoHelper.addCourseVideo; callers pass
	 * progress and allprogress in seconds.
	 */
	private void saveCourseVideoModel(int courseId, int recordId, int uid,
			int wareId, int wareType, int progress, int allprogress) {

		CourseVideoModel courseVideoModel = new CourseVideoModel();
		courseVideoModel.setCourseId(courseId);
		courseVideoModel.setWareId(wareId);
		courseVideoModel.setWareType(wareType);
		courseVideoModel.setRecordId(recordId);
		courseVideoModel.setProgress(progress);
		courseVideoModel.setAllprogress(allprogress);
		courseVideoModel.setUid(uid);
		CourseVideoHelper.addCourseVideo(context, courseVideoModel);
	}
}
