/*
 * Exercises the Me tab end to end: each test logs in, opens the tab through meTab, drives the real
 * screens by view id or shown text, and checks what they display, which screen opens next and what
 * persists after a reload or a fresh launch. The private helpers cover what the driver's id
 * lookups don't: reaching a laid-out RecyclerView row, clicking dialog items that have no id, and
 * writing JPEG files for the avatar flow. The push test skips the driver after login and builds
 * MainActivity with Robolectric so it can inspect the intents it starts.
 */
package com.pelnevo.ccfa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.center.activity.CenterGroupDetailsActivity;
import com.pelnevo.ccfa.center.activity.CenterNewsDetailActivity;
import com.pelnevo.ccfa.center.activity.MyCreditsActivity;
import com.pelnevo.ccfa.center.activity.MyIntegralActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab: profile card and grid, avatar, my courses, messages,
 * credits, points, collected courses, study groups; through the real screens
 * and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

	/**
	 * Every test but the push one starts here, so the tab's first load runs right after login.
	 */
	private static AppDriver meTab(String user, String password) {
		AppDriver app = StartAndLoginTest.logIn(user, password);
		app.click("tab_my");
		return app;
	}

	/** The row view of a RecyclerView list (or a view that wraps one), laid out. */
	private static View rowView(AppDriver app, String listId, int n) {
		// Steps down through first children until it reaches a RecyclerView; a wrapper whose first
		// child is not a ViewGroup on that path fails with a ClassCastException.
		View list = app.find(listId);
		while (!(list instanceof RecyclerView)) list = ((ViewGroup) list).getChildAt(0);
		RecyclerView recycler = (RecyclerView) list;
		// An exact 1080 by 1920 measure and layout are needed because
		// findViewHolderForAdapterPosition only returns holders that are laid out; a row beyond
		// that height gives null, and reading itemView then throws a NullPointerException.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 1920);
		return recycler.findViewHolderForAdapterPosition(n).itemView;
	}

	/** Clicks the shown text (an action sheet item has no id). */
	private static void clickText(AppDriver app, View root, String text) {
		View view = CourseJobsTest.withText(root, text);
		// Failing with the missing text makes a broken test say which item was absent, rather than
		// throwing a NullPointerException at performClick.
		if (view == null) throw new IllegalArgumentException("no text " + text);
		view.performClick();
		app.settle();
	}

	private static File picture(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// Creates parents such as DCIM first; FileOutputStream does not create directories.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 99 by 135 bitmap compressed as JPEG at quality 90; any existing file of that name
			// is overwritten.
			Bitmap.createBitmap(99, 135, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void meTabShowsTheCardAndUnreadBadgeAndItsGridOpensTheEntries() {
		AppDriver app = meTab("lina@example.com", "abc12345");
		String card = app.texts();
		// In the card text, item_tips is the unread badge and must read 1 for this account.
		assertTrue(card, card.contains("center_name: 李娜") && card.contains("item_tips: 1") && card.contains("PK：60"));
		assertTrue(card, card.contains("12") && card.contains("80"));
		assertEquals(View.VISIBLE, app.find("tv_year_vip").getVisibility());
		// Grid position 6 opens the credits history; the later tests also use 7 for points, 11 for
		// collected courses and 12 for study groups.
		app.row("my_grid", 6);
		assertEquals(MyCreditsActivity.class, app.current().getClass());
		app.back();
		app.row("my_grid", 0);
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		app.back();
		app.click("news");
		assertEquals(CenterDetailActivity.class, app.current().getClass());
	}

	@Test
	public void avatarPickedFromTheAlbumIsCroppedUploadedAndBecomesTheUsersPhoto() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		// Granting camera and storage up front means clicking the photo opens the action sheet,
		// not a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		app.click("photo");
		Activity main = app.current();
		clickText(app, ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.selectLocalImg));
		// the host's album hands back the picked picture, then its crop app writes head.jpg
		Uri picked = Uri.fromFile(picture("DCIM/pick.jpg"));
		shadowOf(main).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picked));
		app.settle();
		// head.jpg must exist before the crop result arrives, since that result carries no data
		// and the upload reads the file.
		picture("head.jpg");
		shadowOf(main).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), Activity.RESULT_OK, new Intent());
		app.settle();
		// Settled twice so that work queued during the first pass also finishes before the stored
		// URL is read.
		app.settle();
		String photo = PreferenceUtils.getPrefString(main, "photo_url", "");
		assertTrue(photo, photo.startsWith("upload/photo/1001-"));
		// Fetching the stored path back from the server checks the upload actually landed and is
		// served as JPEG.
		HttpURLConnection served = (HttpURLConnection) new URL(AppDriver.serverUrl() + "/static/" + photo).openConnection();
		assertEquals(200, served.getResponseCode());
		assertEquals("image/jpeg", served.getContentType());
	}

	@Test
	public void myCoursesListsMicroAndCertificateCoursesAndOpensACourse() {
		AppDriver app = meTab("13800000001", "123456");
		app.row("my_grid", 0);
		String micro = app.texts();
		assertTrue(micro, micro.contains("金融基础知识") && micro.contains("信用风险管理实务") && micro.contains("已完成"));
		// This course must not appear on the micro page.
		assertFalse(micro, micro.contains("金融市场与工具"));
		((ViewPager) app.find("mycourse_center_viewpager")).setCurrentItem(1);
		app.settle();
		ViewPager pages = (ViewPager) app.find("mycourse_center_viewpager");
		assertEquals(1, pages.getCurrentItem());
		assertTrue(app.texts(), app.texts().contains("培训截止日期"));
		pages.setCurrentItem(0);
		app.settle();
		app.row("mycourse_listview", 0);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
	}

	@Test
	public void messageCentreListsOpensAndDeletesAndTheBadgeFollows() {
		AppDriver app = meTab("13800000001", "123456");
		app.click("news");
		String list = app.texts();
		// indexOf compares positions, so the course reminder must be listed above the welcome
		// message.
		assertTrue(list, list.indexOf("课程提醒") < list.indexOf("欢迎加入") && list.contains("系统通知"));
		// each row and the detail's title name the message's own source
		assertTrue(list, list.contains("txt_type: 课程") && list.contains("txt_type: 咨询") && !list.contains("txt_type: 考试"));
		app.row("mynews_listview", 0);
		assertEquals(CenterNewsDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("toolbar_title: 课程") && app.texts().contains("您购买的课程《金融基础知识》已开放学习。"));
		app.back();
		// A long press has no driver helper, so the laid-out row view is long-clicked directly and
		// the confirm button then deletes it.
		rowView(app, "mynews_listview", 0).performLongClick();
		app.settle();
		app.click("md_buttonDefaultPositive");
		list = app.texts();
		assertFalse(list, list.contains("课程提醒"));
		assertTrue(list, list.contains("欢迎加入") && list.contains("系统通知"));
		// the opened message is read now: the next start's Me tab counts one unread
		app = new AppDriver().launch();
		app.click("tab_my");
		assertTrue(app.texts(), app.texts().contains("item_tips: 1"));
	}

	@Test
	public void mainOpensTheMessageDetailWhenStartedWithAMessage() {
		// The returned URL is discarded; the call comes before login.
		AppDriver.serverUrl();
		StartAndLoginTest.logIn("13800000001", "123456");
		Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("messageId", 3).putExtra("comeFrom", "考试");
		Activity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		Intent started = shadowOf(main).getNextStartedActivity();
		// MainActivity may start other activities first, so the started intents are drained until
		// the message detail shows up; if it never does, started ends null and the next line
		// throws.
		while (started != null && !CenterNewsDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(3, started.getIntExtra("messageId", 0));
		Activity detail = Robolectric.buildActivity(CenterNewsDetailActivity.class, started).setup().get();
		TextView content = detail.findViewById(R.id.new_content);
		// The content loads in the background, so this polls up to 100 rounds, each idling the
		// main looper 100 ms of virtual time and sleeping 20 ms of real time; an interrupt stops
		// waiting early and lets the assertion decide.
		for (int i = 0; i < 100 && content.getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		assertEquals("平台将于周日凌晨维护。", content.getText().toString());
	}

	@Test
	public void creditsAndPointsHistoriesShowTheBalanceAndTheRecordsNewestFirst() {
		AppDriver app = meTab("13800000001", "123456");
		app.row("my_grid", 6);
		String credits = app.texts();
		assertTrue(credits, credits.contains("我的学分：36") && credits.contains("+6"));
		// Newest first: the quiz record has to be listed before the course record.
		assertTrue(credits, credits.indexOf("合规知识测试") < credits.indexOf("信用风险管理实务"));
		app.back();
		app.row("my_grid", 7);
		assertEquals(MyIntegralActivity.class, app.current().getClass());
		String points = app.texts();
		assertTrue(points, points.contains("我的积分：520") && points.contains("-50") && points.contains("PK获胜"));
	}

	@Test
	public void collectedCoursesAreListedAndUnCollectingRemovesOneForGood() {
		AppDriver app = meTab("13800000001", "123456");
		app.row("my_grid", 11);
		String list = app.texts();
		assertTrue(list, list.contains("银行柜面服务规范") && list.contains("个人理财规划") && list.contains("金融市场与工具"));
		// Un-collecting takes two confirmations; the second dialog carries the unclct text, which
		// is checked before it is confirmed.
		app.click("no_keep");
		app.click("md_buttonDefaultPositive");
		assertTrue(app.texts(), app.texts().contains(app.current().getString(R.string.unclct)));
		app.click("md_buttonDefaultPositive");
		assertFalse(app.texts(), app.texts().contains("银行柜面服务规范"));
		app.back();
		// Reopening the list fetches it again, so the removal must have reached the server, not
		// just the adapter.
		app.row("my_grid", 11);
		list = app.texts();
		assertFalse(list, list.contains("银行柜面服务规范"));
		assertTrue(list, list.contains("个人理财规划"));
	}

	@Test
	public void studyGroupShowsTopicsAndMembersAndANewTopicIsPosted() {
		AppDriver app = meTab("13800000001", "123456");
		app.row("my_grid", 12);
		String groups = app.texts();
		assertTrue(groups, groups.contains("信贷业务学习小组") && groups.contains("合规知识交流群"));
		assertFalse(groups, groups.contains("理财规划研讨组"));
		app.row("mygroup_listview", 0);
		assertEquals(CenterGroupDetailsActivity.class, app.current().getClass());
		String chat = app.texts();
		assertTrue(chat, chat.contains("大家这周的信贷课程学到第几章了？") && chat.contains("张伟：我刚学完第三章。"));

		app.click("button_group_send_out");
		// Sending with an empty box only raises the content_null toast and posts nothing.
		assertEquals(app.current().getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
		app.type("edit_group", "下周一起复习第四章");
		app.click("button_group_send_out");
		app.click("md_buttonDefaultPositive");
		assertTrue(app.texts(), app.texts().contains("下周一起复习第四章"));
		// A reply has no id, so it is tapped by its text, which shows the delete action.
		clickText(app, app.current().getWindow().getDecorView(), "张伟：我刚学完第三章。");
		app.click("delete_rereply");
		app.click("md_buttonDefaultPositive");
		assertFalse(app.texts(), app.texts().contains("我刚学完第三章"));

		((ViewPager) app.find("group_details_viewpager")).setCurrentItem(1);
		app.settle();
		String members = app.texts();
		assertTrue(members, members.contains("张伟") && members.contains("李娜"));
	}

	@Test
	public void aReplySentWhileAPullToRefreshReloadsTheTopicsGoesToTheTappedTopic() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		app.row("my_grid", 12);
		app.row("mygroup_listview", 0);
		app.row("chat_list", 0);
		app.type("edit_group", "第四章也学完了");
		// the pull empties the list; its reload answers only after send is pressed
		Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
		pull.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) pull.get(app.find("chat_list_layout"))).onRefresh();
		// performClick without a settle in between makes the send happen before the reload's
		// answer is processed; only then does settle run both.
		app.find("button_group_send_out").performClick();
		app.settle();
		app.click("md_buttonDefaultPositive");
		assertTrue(app.texts(), app.texts().contains("张伟：第四章也学完了"));
	}
}
