/*
 * Walks the mlearning module's course screens after a log-in: collected courses, recently studied
 * courses, offline downloads, and the course detail with its coursewares and praise. Each test
 * acts on a screen through the AppDriver, checks what it shows, then leaves and opens the screen
 * again so the list is reloaded and shows what the server kept. The helpers build list rows from
 * their adapters and click views inside them, and resolve ids and strings by name at runtime. The
 * download test edits the stored download row and cuts the video file in half so the resume has
 * something to fetch.
 */
package com.pelnevo.ccfa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.VideoPlayer;
import com.pelnevo.mlearning.app.course.activity.CourseCollectActivity;
import com.pelnevo.mlearning.app.course.activity.CourseDownloadActivity;
import com.pelnevo.mlearning.app.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.course.activity.CoursewareActivity;
import com.pelnevo.mlearning.app.home.activity.MainActivity;
import com.pelnevo.mlearning.app.course.activity.LaterCourseActivity;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.person.activity.MyDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mlearning module's collected courses, recently studied courses and
 * offline downloads, from the module's log-in and the stand-in server (seed-mlcourse.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MlearningCourseJobsTest {

	/** Starts a screen that no code starts, by its intent, on top of the driver's stack. */
	static void open(AppDriver app, Class<? extends Activity> cls, Intent intent) throws Exception {
		// AppDriver's push is not public, so it is reached by reflection with the same three
		// arguments, -1 last, that launchModule passes for the log-in screen.
		Method push = AppDriver.class.getDeclaredMethod("push", Class.class, Intent.class, int.class);
		push.setAccessible(true);
		// setClass makes the intent explicit for cls, with the current activity as its context,
		// and returns the intent itself so it can be passed inline; any extras the caller put on
		// it stay.
		push.invoke(app, cls, intent.setClass(app.current(), cls), -1);
		app.settle();
	}

	/** Clicks the view with that id inside row n of the list. */
	static void clickInRow(AppDriver app, String listId, int n, String viewId) {
		AdapterView<?> list = (AdapterView<?>) app.find(listId);
		// A null convertView makes the adapter build a fresh row for item n, so the click reaches
		// the listeners the adapter binds on that row even when the row is not on screen.
		View row = list.getAdapter().getView(n, null, list);
		// The id name is looked up in the current activity's package at runtime. An unknown name
		// gives 0, findViewById finds nothing, and the click fails with a NullPointerException.
		row.findViewById(app.current().getResources().getIdentifier(viewId, "id", app.current().getPackageName())).performClick();
		app.settle();
	}

	/**
	 * Resolves a string resource by its name, so toasts and button texts are compared with
	 * whatever the app's resources hold.
	 */
	static String string(AppDriver app, String name) {
		return app.current().getString(app.current().getResources().getIdentifier(name, "string", app.current().getPackageName()));
	}

	@Test
	public void collectedCoursesAreListedAndTheCheckedOnesRemoved() throws Exception {
		AppDriver app = MlearningJobsTest.logIn("13800000001", "123456");
		app.click("rb_main_person");
		// Grid cell 0 of the Me page is the collected-courses screen, as the next assertion
		// checks.
		app.row("my_grid", 0);
		assertEquals(CourseCollectActivity.class, app.current().getClass());
		ListView list = (ListView) app.find("course_collect_list");
		// The adapter reports one item beyond the courses, so a count of 4 means three collected
		// courses.
		assertEquals(3, list.getAdapter().getCount() - 1);
		String shown = app.texts();
		assertTrue(shown, shown.indexOf("Wealth products overview") < shown.indexOf("Customer service etiquette"));

		// Delete switches the list into check mode. Pressing the delete text with nothing checked
		// must only show the un_check toast.
		app.click("delete");
		app.click("course_collect_delete_tv");
		assertEquals(string(app, "un_check"), ShadowToast.getTextOfLatestToast());
		// Rows 0 and 2 are checked, so after the delete 3 - 2 = 1 course is left, and it must be
		// the one in row 1, "Customer service etiquette".
		clickInRow(app, "course_collect_list", 0, "course_checkbx");
		clickInRow(app, "course_collect_list", 2, "course_checkbx");
		app.click("course_collect_delete_tv");
		// The deletion only happens after the confirmation dialog's "ok" button is clicked.
		CourseJobsTest.clickText(app, string(app, "ok"));
		assertEquals(1, list.getAdapter().getCount() - 1);
		assertTrue(app.texts().contains("Customer service etiquette"));

		// The server keeps the change: the list comes back the same when the screen is opened again.
		app.back();
		app.row("my_grid", 0);
		shown = app.texts();
		assertTrue(shown, shown.contains("Customer service etiquette") && !shown.contains("Wealth products overview"));
	}

	/** Nothing starts LaterCourseActivity: it opens by its intent, for the logged-in user. */
	@Test
	public void recentlyStudiedCoursesSplitTodayAndEarlierAndRecordsAreDeleted() throws Exception {
		AppDriver app = MlearningJobsTest.logIn("13800000001", "123456");
		// The activity reads the logged-in user, so a plain Intent with no extras is enough.
		open(app, LaterCourseActivity.class, new Intent());
		assertEquals(View.VISIBLE, app.find("course_today_tv").getVisibility());
		ListView today = (ListView) app.find("course_today_listView");
		ListView earlier = (ListView) app.find("course_earlier_listView");
		// Each list holds two courses. Today's list is checked before the earlier list.
		assertEquals(Arrays.asList("Customer service etiquette", "Credit risk basics"), names(today));
		assertEquals(Arrays.asList("Anti-money-laundering rules", "Wealth products overview"), names(earlier));

		app.click("delete");
		app.click("course_collect_delete_tv");
		assertEquals(string(app, "un_check"), ShadowToast.getTextOfLatestToast());
		// Row 1 of today's list and row 0 of the earlier list are checked across two lists, and
		// one delete removes both, leaving one course in each list.
		clickInRow(app, "course_today_listView", 1, "course_checkbx");
		clickInRow(app, "course_earlier_listView", 0, "course_checkbx");
		app.click("course_collect_delete_tv");
		CourseJobsTest.clickText(app, string(app, "ok"));
		assertEquals(Arrays.asList("Customer service etiquette"), names(today));
		assertEquals(Arrays.asList("Wealth products overview"), names(earlier));

		app.back();
		// A fresh LaterCourseActivity reloads both lists, so the deletion must have reached the
		// server.
		open(app, LaterCourseActivity.class, new Intent());
		assertEquals(Arrays.asList("Customer service etiquette"), names((ListView) app.find("course_today_listView")));
		assertEquals(Arrays.asList("Wealth products overview"), names((ListView) app.find("course_earlier_listView")));
	}

	/** The downloaded wares of course row `group` on MyDownloadActivity, as their rows show them. */
	static View wareRow(AppDriver app, int group, int child) {
		// MyDownloadActivity groups wares under their course. Group 0 child 0 is the first ware of
		// the first course, rebuilt from the adapter with no convertView.
		ExpandableListView list = (ExpandableListView) app.find("my_download_listView");
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	/**
	 * The module's course detail (opened from the course tab) leads to CourseDownloadActivity, which
	 * offers the course's video and document. "My download" is grid item 1 of the module's Me page.
	 */
	@Test
	public void coursewaresAreDownloadedThenPausedResumedPlayedAndDeleted() throws Exception {
		AppDriver app = MlearningJobsTest.logIn("13800000001", "123456");
		// Trailing slashes are stripped so that base plus "/upload/ware/..." has exactly one
		// slash. This must match the URL under which the download row was stored.
		String base = AppDriver.serverUrl().replaceAll("/+$", "");
		openCourse(app, "Credit risk basics");
		app.click("download_ll");
		assertEquals(CourseDownloadActivity.class, app.current().getClass());
		// Starting a download with nothing checked must only show the not_check toast.
		app.click("course_download_tv");
		assertEquals(string(app, "not_check"), ShadowToast.getTextOfLatestToast());
		app.click("course_download_checkall_tv");
		app.click("course_download_tv");
		CourseJobsTest.clickText(app, string(app, "confirm"));
		// The files land under DOWNLOAD_PATH in "1001/201/". The same "1001" is the second key
		// given to findByDownLoad, and 201 is the course.
		File dir = new File(MyConfig.DOWNLOAD_PATH + "1001/201/");
		File video = new File(dir, "201-11.mp4");
		// The full length is kept so the resumed file can be compared with it later.
		long size = video.length();
		assertTrue(size > 0);
		assertTrue(new File(dir, "201-12.pdf").length() > 0);
		app.back();
		app.back();

		// The app ended while the video was coming: its row is stored as downloading, half done.
		DownloadInfo info = CourseDownloadHelper.findByDownLoad(app.current(), base + "/upload/ware/201-11.mp4", "1001");
		assertEquals(0, info.getStatus());
		info.setStatus(1);
		info.setProgress(50);
		CourseDownloadHelper.saveOrUpdate(app.current(), info);
		// setLength cuts the file to half its bytes. Try-with-resources closes it before the app
		// reopens the file.
		try (RandomAccessFile half = new RandomAccessFile(video, "rw")) {
			half.setLength(size / 2);
		}

		app.click("rb_main_person");
		// Grid cell 1 of the Me page is "My download".
		app.row("my_grid", 1);
		assertEquals(MyDownloadActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("Credit risk basics"));
		View row = wareRow(app, 0, 0);
		assertTrue(CourseJobsTest.texts(row).contains("Loans on video"));
		// The row shows my_download_img because it is not finished; that image is the pause/resume
		// control clicked below.
		assertEquals(View.VISIBLE, row.findViewById(app.current().getResources().getIdentifier("my_download_img", "id", app.current().getPackageName())).getVisibility());
		// Pause, then (the list shows it paused when the screen is back) resume: the file is whole again.
		row.findViewById(app.current().getResources().getIdentifier("my_download_img", "id", app.current().getPackageName())).performClick();
		app.settle();
		// One click pauses the download, and the stored status becomes 2.
		assertEquals(2, CourseDownloadHelper.findByDownLoad(app.current(), base + "/upload/ware/201-11.mp4", "1001").getStatus());
		app.back();
		app.row("my_grid", 1);
		// The row is built again after reopening the screen, so "pausing" comes from the stored
		// status, not from the view that was clicked.
		row = wareRow(app, 0, 0);
		assertTrue(CourseJobsTest.texts(row), CourseJobsTest.texts(row).contains(string(app, "pausing")));
		row.findViewById(app.current().getResources().getIdentifier("my_download_img", "id", app.current().getPackageName())).performClick();
		app.settle();
		// The second click resumes the download. The whole length is back and the status returns
		// to 0, as for a finished download.
		assertEquals(size, video.length());
		assertEquals(0, CourseDownloadHelper.findByDownLoad(app.current(), base + "/upload/ware/201-11.mp4", "1001").getStatus());

		// A downloaded ware plays from its file.
		wareRow(app, 0, 0).performClick();
		app.settle();
		assertEquals(VideoPlayer.class, app.current().getClass());
		assertEquals(video.getPath(), app.current().getIntent().getStringExtra("url"));
		app.back();

		// Delete: nothing checked gets the code's toast; all checked removes files, rows and the course.
		app.click("delete");
		app.click("course_download_tv");
		assertEquals(string(app, "un_check"), ShadowToast.getTextOfLatestToast());
		app.click("course_download_checkall_tv");
		app.click("course_download_tv");
		CourseJobsTest.clickText(app, string(app, "ok"));
		assertFalse(video.exists());
		assertFalse(new File(dir, "201-12.pdf").exists());
		// With both wares gone, the course group is removed too and no groups are left.
		assertEquals(0, ((ExpandableListView) app.find("my_download_listView")).getExpandableListAdapter().getGroupCount());
	}

	/** Opens the course of that name from the module's course tab. */
	static void openCourse(AppDriver app, String name) {
		// The course tab's list can hold items that are not CourseItems, so those are skipped. The
		// first course whose name matches is opened.
		app.click("rb_main_course");
		ListView list = (ListView) app.find("course_list");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CourseItem && name.equals(((CourseItem) item).getCourseName())) {
				app.row("course_list", i);
				return;
			}
		}
		// The failure message carries the shown texts so a missing course is easy to see.
		throw new AssertionError("no course " + name + " in " + app.texts());
	}

	/** The shown texts of row n of the detail's courseware list. */
	static String wareRowTexts(AppDriver app, int n) {
		RecyclerView list = (RecyclerView) app.find("courseware_list");
		// A RecyclerView creates no view holders until it is measured and laid out. The 5000-pixel
		// height lets all six rows bind, so findViewHolderForAdapterPosition does not return null
		// for row 5.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return CourseJobsTest.texts(list.findViewHolderForAdapterPosition(n).itemView);
	}

	/**
	 * The module's own course detail, from the course tab: intro, coursewares and practice; a page
	 * courseware opens in CoursewareActivity; a praise goes back to the list's row.
	 */
	@Test
	public void courseDetailShowsCoursewaresOpensOneAndGivesThePraiseBackToTheList() throws Exception {
		AppDriver app = MlearningJobsTest.logIn("13800000001", "123456");
		openCourse(app, "Credit risk basics");
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("CR-201") && app.texts().contains("Credit risk basics"));
		// Six rows make up the detail's courseware list.
		assertEquals(6, ((RecyclerView) app.find("courseware_list")).getAdapter().getItemCount());
		assertTrue(wareRowTexts(app, 1).contains("Loans on video") && wareRowTexts(app, 1).contains("40%"));
		assertTrue(wareRowTexts(app, 5).contains("货币与信用随堂练习"));
		assertTrue(app.texts().contains("Clear examples on collateral."));

		// Row 3 is the page courseware, which opens in CoursewareActivity's WebView rather than in
		// the player.
		app.row("courseware_list", 3);
		assertEquals(CoursewareActivity.class, app.current().getClass());
		String page = shadowOf((WebView) app.find("course_webView")).getLastLoadedUrl();
		assertTrue(page, page.endsWith("/upload/mlware/201-13.html"));
		// The page is fetched from the server and decoded as UTF-8 to check its body, not only its
		// URL.
		assertTrue(new String(CourseJobsTest.get(page), "UTF-8").contains("Collateral in practice"));
		app.click("pre_btn");                                   // the standard ware before it: no player, as in the code
		assertEquals(CoursewareActivity.class, app.current().getClass());
		app.click("pre_btn");                                   // past it, the video
		assertEquals(VideoPlayer.class, app.current().getClass());
		assertTrue(app.current().getIntent().getStringExtra("url").endsWith("/upload/ware/201-11.mp4"));
		app.back();
		assertEquals(CourseDetailActivity.class, app.current().getClass());

		// One praise raises the count to 43.
		app.click("course_good_img");
		assertEquals("43", ((TextView) app.find("good_count")).getText().toString());
		app.click("course_good_img");
		// The second praise is refused with its own toast. nextToast waits until the first
		// praise's toast has been replaced.
		assertEquals("已经赞过了", MlearningJobsTest.nextToast(app, "点赞成功"));
		app.back();
		// Going back returns to the main screen, whose course list must carry the same count for
		// course 201.
		assertEquals(MainActivity.class, app.current().getClass());
		ListView list = (ListView) app.find("course_list");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof CourseItem && ((CourseItem) list.getAdapter().getItem(i)).getCourseId() == 201) {
				assertEquals(43, ((CourseItem) list.getAdapter().getItem(i)).getPraiseCount());
			}
		}
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		// The loop stops at once when the list has no adapter, so an empty or unset list gives an
		// empty result. Every item is cast to CourseItem.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(((CourseItem) list.getAdapter().getItem(i)).getCourseName());
		}
		return out;
	}
}
