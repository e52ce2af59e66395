/*
 * Loads a course's detail, coursewares, tests and comments from the server each time the screen
 * resumes, and fills the header and three nested lists from them. The courseware and test requests
 * are chained: a successful courseware reply asks for the tests, and only the test handler
 * rebuilds the combined list, so both sections appear together. Replies arrive on InternetHandler
 * fields and update state that the click handlers read; most actions wait for courseDetailObject,
 * which only the detail reply sets. mGoodCount is written into the result Intent each time it
 * changes, so the calling list receives the latest count when the screen closes.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.libray.Internet.Json.JsonParser;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.fragment.TalkPopupWindow;
import com.pelnevo.mlearning.app.course.Bean.CourseCommentItem;
import com.pelnevo.mlearning.app.course.Bean.CourseCommentObject;
import com.pelnevo.mlearning.app.course.Bean.CourseCommonModel;
import com.pelnevo.mlearning.app.course.Bean.CourseDetailObject;
import com.pelnevo.mlearning.app.course.Bean.CourseExamModel;
import com.pelnevo.mlearning.app.course.Bean.CourseExamObject;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItemObject;
import com.pelnevo.mlearning.app.course.VideoPlayer;
import com.pelnevo.mlearning.app.course.adapter.CourseCommentAdapter1;
import com.pelnevo.mlearning.app.course.adapter.CourseDetailAdapter;
import com.pelnevo.mlearning.app.course.adapter.CoursewareAdapter1;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * The module's course detail: the course's intro, its coursewares and practice tests, and its
 * comments. A courseware opens in CoursewareActivity (HTML) or VideoPlayer (video), a test in
 * CourseExam, the download button leads to CourseDownloadActivity. The course can be praised,
 * collected and commented on. The list that opened it gets back the row it came from
 * ("position" or "position_e") and the praise count ("mGoodCount").
 */
public class CourseDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * The activity itself, kept as a field so the anonymous handlers and listeners can use it as
	 * their Context.
	 */
	private Context context = this;
	/**
	 * The stored user id, or an empty string when none is saved; every request sends it.
	 */
	private String uid;
	/**
	 * Taken from the Intent as a string and sent unchanged in every form body.
	 */
	private String courseId;
	/**
	 * The praise count comes in with the caller's row ("mGoodcount") and is updated from the
	 * detail and the praise replies.
	 */
	private int mGoodCount;
	/**
	 * Optional; when the caller passed none, goToDownload builds one from the detail reply.
	 */
	private CourseItem courseItem;
	/**
	 * Null until a detail reply succeeds; onClick, play and goToDownload depend on it.
	 */
	private CourseDetailObject courseDetailObject;
	/**
	 * Replaced, not cleared, by each courseware reply; play and goToDownload index into it, and it
	 * is handed to the next screens as a Serializable extra.
	 */
	private List<CoursewareItem> coursewareItems = new ArrayList<CoursewareItem>();
	private List<CourseExamModel> courseExams = new ArrayList<CourseExamModel>();
	/**
	 * The rows the courseware adapter shows. showCoursewares rebuilds it, so click positions index
	 * the current list.
	 */
	private List<CourseCommonModel> commonModels = new ArrayList<CourseCommonModel>();
	private List<CourseCommentItem> comments = new ArrayList<CourseCommentItem>();

	private ImageView back;
	private TextView title;
	private ImageView course_cover_img;
	private TextView course_name_tv;
	private ImageView course_good_img;
	private TextView good_count;
	private LinearLayout collect_ll;
	private TextView collect_tv;
	private LinearLayout download_ll;
	private TextView course_comment_tv;
	private RecyclerView course_detail_list;
	private RecyclerView courseware_list;
	private RecyclerView course_comment_list;
	private CoursewareAdapter1 coursewareAdapter;
	private CourseCommentAdapter1 commentAdapter;
	private TalkPopupWindow talkPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ml_course_detail);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		courseId = getIntent().getStringExtra("courseId");
		// Shown before the detail arrives, and returned by setBackResult if the screen is left
		// before any reply.
		mGoodCount = getIntent().getIntExtra("mGoodcount", 0);
		if (getIntent().hasExtra("courseItem")) {
			courseItem = (CourseItem) getIntent().getSerializableExtra("courseItem");
		}
		initView();
		// Sets a result at once, so the caller gets its row and the count even if no reply ever
		// arrives.
		setBackResult();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so the learn progress a player reported shows.
		getCourseDetail();
		// The three requests go out together and their replies can arrive in any order; each
		// handler updates only its own views.
		getCourseware();
		getCourseComment();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.course_detail);
		course_cover_img = (ImageView) findViewById(R.id.course_cover_img);
		course_name_tv = (TextView) findViewById(R.id.course_name_tv);
		course_good_img = (ImageView) findViewById(R.id.course_good_img);
		good_count = (TextView) findViewById(R.id.good_count);
		good_count.setText("" + mGoodCount);
		collect_ll = (LinearLayout) findViewById(R.id.collect_ll);
		collect_tv = (TextView) findViewById(R.id.collect_tv);
		download_ll = (LinearLayout) findViewById(R.id.download_ll);
		course_comment_tv = (TextView) findViewById(R.id.course_comment_tv);
		course_detail_list = (RecyclerView) findViewById(R.id.course_detail_list);
		courseware_list = (RecyclerView) findViewById(R.id.courseware_list);
		course_comment_list = (RecyclerView) findViewById(R.id.course_comment_list);
		course_detail_list.setLayoutManager(new LinearLayoutManager(context));
		courseware_list.setLayoutManager(new LinearLayoutManager(context));
		course_comment_list.setLayoutManager(new LinearLayoutManager(context));
		// Nested scrolling is off for all three lists, so scrolling one of them does not pass
		// nested scroll events to its parent.
		course_detail_list.setNestedScrollingEnabled(false);
		courseware_list.setNestedScrollingEnabled(false);
		course_comment_list.setNestedScrollingEnabled(false);

		// The adapter starts with the empty list; showCoursewares later hands it each rebuilt
		// list.
		coursewareAdapter = new CoursewareAdapter1(context, commonModels, courseId);
		coursewareAdapter.setOnItemClickListener(new CoursewareAdapter1.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				CourseCommonModel model = commonModels.get(position);
				// Test rows open the exam; any other row is looked up by its wareId, and a miss
				// gives -1, which play ignores.
				if (model.getItemType() == 1) {
					intoExam("" + model.getTestId(), model.getTestTitle());
				} else {
					play(indexOfWare(model.getWareId()));
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
		courseware_list.setAdapter(coursewareAdapter);
		commentAdapter = new CourseCommentAdapter1(context, comments);
		course_comment_list.setAdapter(commentAdapter);

		back.setOnClickListener(this);
		course_good_img.setOnClickListener(this);
		collect_ll.setOnClickListener(this);
		download_ll.setOnClickListener(this);
		course_comment_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back is checked before the null test so it always closes the screen, even while the
		// detail is still loading.
		if (v.getId() == R.id.back) {
			finish();
		} else if (courseDetailObject == null) {
			// Nothing acts on the course before its detail has come.
			return;
		} else if (v.getId() == R.id.course_good_img) {
			// The reply handler, not this click, updates the count and the praised state, so a
			// failed request changes nothing on screen.
			FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId);
			InternetUtils.CommonPost("PraiseCourse", praiseHandler, body);
		} else if (v.getId() == R.id.collect_ll) {
			// The current collect state picks the call: 1 removes the course from the collection
			// and any other value adds it. Removal sends the id under the key courseIds and adding
			// under courseId, and both replies go to collectHandler.
			if (courseDetailObject.getIsCollect() == 1) {
				FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseIds", courseId);
				InternetUtils.CommonPost("RemoveCollectCourse", collectHandler, body);
			} else {
				FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId);
				InternetUtils.CommonPost("CollectCourse", collectHandler, body);
			}
		} else if (v.getId() == R.id.download_ll) {
			goToDownload();
		} else if (v.getId() == R.id.course_comment_tv) {
			showTalk();
		}
	}

	/** The result the calling list reads: its row and the praise count. */
	private void setBackResult() {
		// A new Intent on each call, so each call replaces the whole previous result.
		Intent intent = new Intent();
		// Each position key is copied only when the caller sent it, so the result carries back the
		// same key the caller used.
		if (getIntent().hasExtra("position")) {
			intent.putExtra("position", getIntent().getIntExtra("position", 0));
		}
		if (getIntent().hasExtra("position_e")) {
			intent.putExtra("position_e", getIntent().getIntExtra("position_e", 0));
		}
		intent.putExtra("mGoodCount", mGoodCount);
		// RESULT_OK is set even if nothing changed; the caller receives the count as it stood at
		// the last call.
		setResult(RESULT_OK, intent);
	}

	private void getCourseDetail() {
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId);
		// This reply and the courseware reply arrive as JSON text and are parsed in their
		// handlers, while the test and comment replies arrive already parsed as objects.
		InternetUtils.getCourseDetail("GetCourseDetail", detailHandler, body);
	}

	private void getCourseware() {
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId);
		InternetUtils.getCourseware("GetCourseWareList", coursewareHandler, body);
	}

	private void getCourseExam() {
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId);
		InternetUtils.getCourseExam("GetCourseTestList", examHandler, body);
	}

	private void getCourseComment() {
		// Only the first page of ten comments is fetched; this screen never asks for a later page.
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId)
				.add("pageIndex", "1").add("pageSize", "10");
		InternetUtils.getCourseComment("GetCourseCommentList", commentHandler, body);
	}

	InternetHandler detailHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with what equal to 1 are read, with obj as the reply's JSON text; any
			// other message leaves the screen as it was.
			if (msg.what != 1) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				// A result other than 1 shows the server's message and keeps the previous detail.
				if (jsonObject.getInt("result") != 1) {
					Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject data = jsonObject.getJSONObject("data");
				courseDetailObject = JsonParser.toObject(data, CourseDetailObject.class);
				// PraiseCount is optional; when it is missing, the count already held is kept, so
				// a 5 passed in by the caller stays 5.
				mGoodCount = data.optInt("PraiseCount", mGoodCount);
				// showDetail reaches setBackResult through showGood, so the result gets the
				// server's count.
				showDetail();
			} catch (Exception e) {
				// A parse failure is only logged; courseDetailObject keeps its old value, possibly
				// null, and the buttons stay inactive.
				e.printStackTrace();
			}
		}
	};

	private void showDetail() {
		course_name_tv.setText(courseDetailObject.getCourseName());
		// course_img shows while the cover image loads.
		Glide.with(context).load(courseDetailObject.getFrontImg()).placeholder(R.drawable.course_img).crossFade().into(course_cover_img);
		showGood();
		// The label offers the opposite action: cancel while the course is collected (1), collect
		// otherwise.
		collect_tv.setText(courseDetailObject.getIsCollect() == 1 ? R.string.cancel_collect1 : R.string.course_collect);
		// A new detail adapter is made for each reply, because the adapter takes the whole detail
		// object.
		course_detail_list.setAdapter(new CourseDetailAdapter(context, courseDetailObject));
	}

	private void showGood() {
		good_count.setText("" + mGoodCount);
		// The selected state of the praise image shows whether this user has praised the course.
		course_good_img.setSelected(courseDetailObject.isPraise());
		// Refreshing the result here keeps the caller's count up to date after both the detail
		// reply and the praise reply.
		setBackResult();
	}

	InternetHandler coursewareHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failed courseware request returns before the tests are requested, so the combined
			// list is not rebuilt and keeps what it showed.
			if (msg.what != 1) {
				return;
			}
			try {
				CoursewareItemObject object = JsonParser.toObject(new JSONObject((String) msg.obj), CoursewareItemObject.class);
				// A missing list becomes an empty one, so later loops need no null check; on a
				// parse error the old list stays and the tests are still requested.
				coursewareItems = object.getDataList() != null ? object.getDataList() : new ArrayList<CoursewareItem>();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The practice tests are listed under the coursewares, so they are asked for next.
			getCourseExam();
		}
	};

	InternetHandler examHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reset first, so a failed or empty test reply removes the old tests instead of
			// showing them again.
			courseExams = new ArrayList<CourseExamModel>();
			// A reply with what equal to 1 but a null list leaves the empty list set above.
			if (msg.what == 1 && ((CourseExamObject) msg.obj).getDataList() != null) {
				courseExams = ((CourseExamObject) msg.obj).getDataList();
			}
			// Always rebuilds, whatever the test reply was, so the coursewares show even when the
			// test request fails.
			showCoursewares();
		}
	};

	/** Coursewares under a heading, then the practice tests under theirs. */
	private void showCoursewares() {
		// A new list each time; updateCourses below hands it to the adapter, and the click handler
		// reads the same field.
		commonModels = new ArrayList<CourseCommonModel>();
		// A heading appears only above a non-empty section: with 3 coursewares and no tests the
		// list has 4 rows, one heading and the 3 coursewares.
		if (coursewareItems.size() > 0) {
			commonModels.add(head(getString(R.string.course)));
		}
		for (CoursewareItem item : coursewareItems) {
			CourseCommonModel model = new CourseCommonModel();
			// Courseware rows copy the fields the adapter and play need; their test fields stay 0
			// or null.
			model.setItemType(0);
			model.setWareId(item.getWareId());
			model.setWareName(item.getWareName());
			model.setType(item.getType());
			model.setWareType(item.getWareType());
			model.setLearnProcess(item.getLearnProcess());
			model.setProgress(item.getProgress());
			model.setDownloadUrl(item.getDownloadUrl());
			model.setCoursewareItemDetailObject(item.getCoursewareItemDetailObject());
			commonModels.add(model);
		}
		if (courseExams.size() > 0) {
			commonModels.add(head(getString(R.string.exercise)));
		}
		for (CourseExamModel exam : courseExams) {
			CourseCommonModel model = new CourseCommonModel();
			// Test rows carry only the id and title that intoExam sends.
			model.setItemType(1);
			model.setTestId(exam.getTestId());
			model.setTestTitle(exam.getTestTitle());
			commonModels.add(model);
		}
		coursewareAdapter.updateCourses(commonModels);
		coursewareAdapter.notifyDataSetChanged();
	}

	private CourseCommonModel head(String name) {
		CourseCommonModel model = new CourseCommonModel();
		// itemType 2 marks a heading, and its text goes in wareName.
		model.setItemType(2);
		model.setWareName(name);
		return model;
	}

	/**
	 * Returns the index of the first courseware with this id, or -1 when none has it.
	 */
	private int indexOfWare(int wareId) {
		for (int i = 0; i < coursewareItems.size(); i++) {
			if (coursewareItems.get(i).getWareId() == wareId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Opens a courseware as CoursewareActivity's previous/next does: type 1 (a page) in
	 * CoursewareActivity, type 2 (a video) in VideoPlayer, from its downloaded file when there is
	 * one. Both get the whole list and the position, to move on from there.
	 */
	private void play(int position) {
		if (position < 0) {
			return;
		}
		CoursewareItem item = coursewareItems.get(position);
		// 0 when the detail has not arrived yet, because a row can be tapped before the detail
		// reply.
		int recordId = courseDetailObject != null ? courseDetailObject.getRecordId() : 0;
		switch (item.getType()) {
			case 1: {
				// Only the first converted file of the courseware is opened.
				String url = item.getCoursewareItemDetailObject().getDataList().get(0).getConvertfileurl();
				Intent intent = new Intent();
				intent.setClass(context, CoursewareActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", item.getWareName());
				intent.putExtra("coursewareItems", (Serializable) coursewareItems);
				intent.putExtra("lastPosition", position);
				intent.putExtra("courseId", courseId);
				intent.putExtra("recordId", recordId);
				startActivity(intent);
				break;
			}
			case 2: {
				String url = item.getCoursewareItemDetailObject().getDataList().get(0).getConvertfileurl();
				// A download of this address for this user with status 0 plays from its saved
				// path; in every other case the address is streamed.
				DownloadInfo downloadInfo = CourseDownloadHelper.findByDownloadUrl(context, DownloadInfo.class, url, uid);
				Intent intentVideo = new Intent();
				intentVideo.setClass(context, VideoPlayer.class);
				if (downloadInfo != null && downloadInfo.getStatus() == 0) {
					url = downloadInfo.getFileSavePath();
				} else {
					// The isShowControl extra is added only on this streaming branch; local files
					// are opened without it.
					intentVideo.putExtra("isShowControl", true);
				}
				intentVideo.putExtra("url", url);
				intentVideo.putExtra("name", item.getWareName());
				intentVideo.putExtra("progress", item.getProgress());
				intentVideo.putExtra("recordId", recordId);
				intentVideo.putExtra("WareType", item.getWareType());
				intentVideo.putExtra("wareId", item.getWareId());
				intentVideo.putExtra("courseId", courseId);
				intentVideo.putExtra("coursewareItems", (Serializable) coursewareItems);
				intentVideo.putExtra("lastPosition", position);
				startActivity(intentVideo);
				break;
			}
			// Other types, such as 0, open nothing when tapped, although goToDownload still offers
			// type 0 files.
			default:
				break;
		}
	}

	private void intoExam(String testId, String title) {
		Intent intent = new Intent(context, CourseExam.class);
		// testId is sent as a string; isAllowToSubmit true and isTrainExercise 0 are the same for
		// every test opened from here.
		intent.putExtra("testId", testId);
		intent.putExtra("isAllowToSubmit", true);
		intent.putExtra("title", title);
		intent.putExtra("isTrainExercise", 0);
		startActivity(intent);
	}

	/** CourseDownloadActivity offers the coursewares that have a file: types 0 and 2. */
	private void goToDownload() {
		// One courseware of type 0 or 2 is enough to open the download screen; a list holding only
		// type 1 pages shows no_download instead.
		boolean hasFile = false;
		for (CoursewareItem item : coursewareItems) {
			if (item.getType() == 0 || item.getType() == 2) {
				hasFile = true;
			}
		}
		if (!hasFile) {
			Toast.makeText(context, R.string.no_download, Toast.LENGTH_SHORT).show();
			return;
		}
		// When the caller passed no courseItem, one is built from the detail; onClick has already
		// made sure courseDetailObject is set.
		if (courseItem == null) {
			courseItem = new CourseItem();
			courseItem.setCourseId(courseDetailObject.getCourseId());
			courseItem.setCourseName(courseDetailObject.getCourseName());
			courseItem.setFrontImg(courseDetailObject.getFrontImg());
			courseItem.setOutline(courseDetailObject.getOutline());
			courseItem.setCreateTime(courseDetailObject.getCreateTime());
			courseItem.setIsMust(courseDetailObject.getIsMust());
			courseItem.setLearnUserCount(courseDetailObject.getLearnUserCount());
			courseItem.setPraiseCount(mGoodCount);
		}
		// The record id is copied from the detail every time, even onto a courseItem the caller
		// passed in.
		courseItem.setRecordId(courseDetailObject.getRecordId());
		Intent intent = new Intent();
		intent.putExtra("coursewareItems", (Serializable) coursewareItems);
		intent.putExtra("recordId", courseDetailObject.getRecordId());
		intent.putExtra("courseId", courseId);
		intent.putExtra("courseItem", courseItem);
		intent.setClass(context, CourseDownloadActivity.class);
		startActivity(intent);
	}

	InternetHandler praiseHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != 1) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				if (jsonObject.getInt("result") == 1) {
					// The count is taken from the reply rather than incremented locally.
					mGoodCount = jsonObject.getInt("PraiseCount");
					// The course is marked praised, and showGood refreshes both the view and the
					// result.
					courseDetailObject.setIsPraise(true);
					showGood();
				} else {
					Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	InternetHandler collectHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != 1) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				if (jsonObject.getInt("result") == 1) {
					// On success the local state flips without reloading the detail: 1 becomes 0
					// and any other value becomes 1.
					courseDetailObject.setIsCollect(courseDetailObject.getIsCollect() == 1 ? 0 : 1);
					collect_tv.setText(courseDetailObject.getIsCollect() == 1 ? R.string.cancel_collect1 : R.string.course_collect);
				}
				// The server's message is shown whether or not the call succeeded.
				Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	InternetHandler commentHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failed reply or a missing list keeps the comments already shown.
			if (msg.what == 1 && ((CourseCommentObject) msg.obj).getDataList() != null) {
				comments = ((CourseCommentObject) msg.obj).getDataList();
				commentAdapter.updateComment(comments);
				commentAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * The comment popup asks for stars only while the user has not rated the course
	 * (MyCourseCommentScore 0).
	 */
	private void showTalk() {
		// A new popup on each tap; its callback posts the comment with the stars cut to a whole
		// number, so 3.5 is sent as 3.
		talkPopupWindow = new TalkPopupWindow(context, new TalkPopupWindow.TalkBackI() {
			@Override
			public void content(String str, float comment_score) {
				FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("courseId", courseId)
						.add("content", str).add("score", "" + (int) comment_score);
				InternetUtils.CommonPost("SaveCourseComment", saveCommentHandler, body);
			}
		}, courseDetailObject.getMyCourseCommentScore(), "");
		talkPopupWindow.showAtLocation(course_comment_list, Gravity.BOTTOM, 0, 0);
	}

	InternetHandler saveCommentHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != 1) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				// The message is shown first, whether or not the comment was saved; on failure the
				// popup stays open with the text.
				if (jsonObject.getInt("result") == 1) {
					// After a saved comment the popup closes, and the detail and the first comment
					// page are reloaded, so the user's new score and comment appear.
					talkPopupWindow.dismiss();
					getCourseDetail();
					getCourseComment();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
