package com.pelnevo.ccfa;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.pelnevo.mlearning.app.home.activity.LoginActivity;
import com.pelnevo.mlearning.app.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 14: the mlearning module's own screens, from its launcher entry (its LoginActivity) and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MlearningJobsTest {

	/** Starts the module's LoginActivity by its launcher intent, in an AppDriver (which follows what it starts). */
	static AppDriver launchModule() throws Exception {
		AppDriver.serverUrl();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName());
		AppDriver app = new AppDriver();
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
		for (int i = 0; i < 20 && app.current() instanceof LoginActivity; i++) app.settle();
		return app;
	}

	/** Settles until a toast other than the one shown before appears (a reply may still be on its way). */
	static String nextToast(AppDriver app, String before) {
		for (int i = 0; i < 20 && before.equals(ShadowToast.getTextOfLatestToast()); i++) app.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void moduleIsASecondLauncherEntryAndItsLogInOpensTheMainScreen() throws Exception {
		List<String> launchers = new ArrayList<>();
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
		assertTrue(shown, shown.contains("Customer service etiquette") && shown.indexOf("Customer service etiquette") < shown.indexOf("Credit risk basics"));
	}

	@Test
	public void j6CoursesTabListsTheModulesCourses() throws Exception {
		AppDriver app = logIn("13800000001", "123456");
		app.click("rb_main_course");
		ListView list = (ListView) app.find("course_list");
		assertTrue(list.getAdapter().getCount() > 0);
		assertTrue(app.texts(), app.texts().contains("Wealth products overview"));
	}

	@Test
	public void logInChecksEmptyFieldsAndAWrongPasswordGetsTheServersMessage() throws Exception {
		AppDriver app = launchModule();
		app.click("btn_login");
		assertEquals("Please enter your user name", ShadowToast.getTextOfLatestToast());
		app.type("et_login_name", "13800000001");
		app.click("btn_login");
		assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
		app.type("et_login_pwd", "wrong");
		app.click("btn_login");
		assertEquals("用户名或密码错误", nextToast(app, "Please enter your password"));
		assertEquals(LoginActivity.class, app.current().getClass());
	}
}
