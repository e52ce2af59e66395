/*
 * Launches the mlearning module's own log-in screen through an AppDriver and holds the log-in and
 * toast helpers that the other mlearning test classes share. launchModule pushes LoginActivity
 * with a launcher intent through AppDriver's non-public push, and logIn types both fields and
 * settles until the screen moves on. The tests check that the module is a launcher entry of its
 * own, then cover the home page's banner, hot courses and notices, the course tab's filters,
 * ordering and categories, and the log-in's field checks. Orders and counts are asserted against
 * the courses and notices the server sends.
 */
package com.pelnevo.ccfa;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.activity.CourseCategoryActivity;
import com.pelnevo.mlearning.app.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.home.activity.LoginActivity;
import com.pelnevo.mlearning.app.home.activity.MainActivity;
import com.pelnevo.mlearning.app.note.activity.NoteActivity;
import com.pelnevo.mlearning.app.note.activity.NoteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mlearning module's own screens, from its launcher entry (its LoginActivity) and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MlearningJobsTest {

	/** Starts the module's LoginActivity by its launcher intent, in an AppDriver (which follows what it starts). */
	static AppDriver launchModule() throws Exception {
		// It is called before any screen starts; its return value is not used here.
		AppDriver.serverUrl();
		// as AppDriver.launch: endless animations (a list's smooth scroll) draw their frames as the clock moves
		ShadowChoreographer.setPaused(true);
		// The intent is made explicit for LoginActivity but keeps the launcher's action and
		// category, as a real launch would carry them.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName());
		AppDriver app = new AppDriver();
		// This is the same reflective call as MlearningCourseJobsTest.open, with -1 as the last
		// argument.
		Method push = AppDriver.class.getDeclaredMethod("push", Class.class, Intent.class, int.class);
		push.setAccessible(true);
		push.invoke(app, LoginActivity.class, intent, -1);
		app.settle();
		return app;
	}

	static AppDriver logIn(String user, String password) throws Exception {
		AppDriver app = launchModule();
		app.type("et_login_name", user);
		app.type("et_login_pwd", password);
		app.click("btn_login");
		// The loop settles at most 20 times while the log-in screen is still current. A refused
		// log-in returns with LoginActivity still on top, so the caller's next check fails.
		for (int i = 0; i < 20 && app.current() instanceof LoginActivity; i++) app.settle();
		return app;
	}

	/** Settles until a toast other than the one shown before appears (a reply may still be on its way). */
	static String nextToast(AppDriver app, String before) {
		// The loop settles at most 20 times while the latest toast still reads "before", then
		// returns whatever toast is latest, which can still be "before".
		for (int i = 0; i < 20 && before.equals(ShadowToast.getTextOfLatestToast()); i++) app.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void moduleIsASecondLauncherEntryAndItsLogInOpensTheMainScreen() throws Exception {
		List<String> launchers = new ArrayList<>();
		// The query is limited to the app's own package, and both LoginActivity and
		// LoadingActivity must answer it.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			launchers.add(info.activityInfo.name);
		}
		assertTrue(launchers.toString(), launchers.contains(LoginActivity.class.getName()));
		assertTrue(launchers.toString(), launchers.contains(LoadingActivity.class.getName()));

		AppDriver app = logIn("zhangwei@example.com", "123456");
		assertEquals(MainActivity.class, app.current().getClass());
		String shown = app.texts();
		assertTrue(shown, shown.contains("Year-end exam opens on 20 December"));
		// Customer service etiquette must come before Credit risk basics on the home screen.
		assertTrue(shown, shown.contains("Customer service etiquette") && shown.indexOf("Customer service etiquette") < shown.indexOf("Credit risk basics"));
	}

	/** The names of the courses the course tab lists, in order. */
	static List<String> names(AppDriver app) {
		ListView list = (ListView) app.find("course_list");
		List<String> out = new ArrayList<>();
		// Footer views are subtracted from the count so that footer items are never cast to
		// CourseItem.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((CourseItem) list.getAdapter().getItem(i)).getCourseName());
		}
		return out;
	}

	@Test
	public void homeShowsBannerHotCoursesAndNoticesThatOpen() throws Exception {
		AppDriver app = logIn("13800000001", "123456");
		// banner: the recommended courses (201, 202, 204), one dot each; a page opens its course
		ViewPager banner = (ViewPager) app.find("vp");
		// main_top_add_ll holds one dot per banner page, so 3 dots mean three recommended courses.
		assertEquals(3, ((ViewGroup) app.find("main_top_add_ll")).getChildCount());
		int page = banner.getCurrentItem();
		((View) banner.getAdapter().instantiateItem(banner, page)).performClick();
		app.settle();
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		// The current item can go past 2, so it is taken modulo 3; for example, item 4 maps to
		// index 1, "202".
		assertEquals(new String[] {"201", "202", "204"}[page % 3], app.current().getIntent().getStringExtra("courseId"));
		app.back();
		// hot courses, most praised first: row 1 (under the header, which opens nothing) is course 203
		app.row("main_listView", 0);
		assertEquals(MainActivity.class, app.current().getClass());
		app.row("main_listView", 1);
		assertEquals("203", app.current().getIntent().getStringExtra("courseId"));
		app.back();
		// the ticker shows a top notice; it opens the notice's article
		String notice = ((TextView) app.find("ad_home_note_title")).getText().toString();
		// The ticker may be showing either top notice, so both are accepted, and the detail must
		// show the same title.
		assertTrue(notice, notice.equals("Year-end exam opens on 20 December") || notice.equals("New courses on compliance"));
		app.click("ad_home_note_title");
		assertEquals(NoteDetailActivity.class, app.current().getClass());
		assertEquals(notice, ((TextView) app.find("note_detail_title")).getText().toString());
		app.back();
		// the notices list, newest first, and an article from it
		app.click("main_hot_news_img");
		assertEquals(NoteActivity.class, app.current().getClass());
		// Three notices are listed, plus the adapter's extra item.
		assertEquals(3, ((ListView) app.find("note_list")).getAdapter().getCount() - 1);
		app.row("note_list", 2);
		String shown = app.texts();
		assertTrue(shown, shown.contains("System maintenance on Sunday") && shown.contains("2026-11-10 08:00:00")
				&& shown.contains("The system is down from 1:00 to 3:00."));
	}

	@Test
	public void coursesByKindOrderAndCategory() throws Exception {
		AppDriver app = logIn("13800000001", "123456");
		app.click("rb_main_course");
		// newest first, all kinds
		assertEquals(Arrays.asList("Wealth products overview", "Anti-money-laundering rules", "Credit risk basics",
				"Customer service etiquette"), names(app));
		app.click("btn_must");
		// btn_must leaves two of the four courses.
		assertEquals(Arrays.asList("Anti-money-laundering rules", "Credit risk basics"), names(app));
		// order by learners (popup)
		app.click("course_order_tv");
		// start_ll in the order popup sorts these two by learners, which swaps them.
		app.click("start_ll");
		assertEquals(Arrays.asList("Credit risk basics", "Anti-money-laundering rules"), names(app));
		// a category: its courses and those of the categories below it, all kinds again
		app.click("course_category");
		assertEquals(CourseCategoryActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("Banking") && app.texts().contains("Service and sales"));
		// Choosing a category returns to the main screen with its name as the title and the all
		// filter selected again.
		app.row("course_category_listView", 1);
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("Customer care", ((TextView) app.find("course_title")).getText().toString());
		assertTrue(((RadioButton) app.find("btn_all")).isChecked());
		assertEquals(Arrays.asList("Customer service etiquette", "Wealth products overview"), names(app));
		app.click("btn_must");
		// The chosen category has no course of the must kind, so the list is empty.
		assertEquals(new ArrayList<String>(), names(app));
	}

	@Test
	public void logInChecksEmptyFieldsAndAWrongPasswordGetsTheServersMessage() throws Exception {
		AppDriver app = launchModule();
		// The name is checked before the password, so an empty form only reports the name.
		app.click("btn_login");
		assertEquals("Please enter your user name", ShadowToast.getTextOfLatestToast());
		app.type("et_login_name", "13800000001");
		app.click("btn_login");
		assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
		app.type("et_login_pwd", "wrong");
		app.click("btn_login");
		// A wrong password reaches the server, and its message arrives later as a toast; nextToast
		// waits past the previous one.
		assertEquals("用户名或密码错误", nextToast(app, "Please enter your password"));
		assertEquals(LoginActivity.class, app.current().getClass());
	}
}
