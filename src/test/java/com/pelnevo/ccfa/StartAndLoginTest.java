/*
 * Checks the start-up route, log-in and the main screen's tabs by driving the real screens through
 * AppDriver. logIn is shared with other test classes: it starts a fresh app, fills both fields and
 * taps log in without checking the outcome, so each caller asserts the screen it expects.
 */
package com.pelnevo.ccfa;

import android.support.v4.view.ViewPager;

import com.pelnevo.ccfa.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Splash routing, log-in, the main screen's tabs: through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	static AppDriver logIn(String user, String password) {
		AppDriver app = new AppDriver().launch();
		app.type("et_userName", user);
		app.type("et_password", password);
		app.click("btn_login");
		return app;
	}

	@Test
	public void splashRoutesToLoginThenLogInReachesMainAndTheTokenSkipsLoginNextTime() {
		AppDriver app = new AppDriver().launch();
		assertEquals(LoginActivity.class, app.current().getClass());

		app = logIn("13800000001", "123456");
		assertEquals(MainActivity.class, app.current().getClass());

		// A third launch opens the main screen straight away, so the log-in token outlives the
		// AppDriver that obtained it.
		assertEquals(MainActivity.class, new AppDriver().launch().current().getClass());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
		AppDriver app = logIn("13800000001", "wrong-password");
		assertEquals(LoginActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("用户名或密码错误"));
	}

	@Test
	public void emptyFieldsShowTheAppsOwnWarnings() {
		AppDriver app = logIn("", "");
		assertTrue(app.texts(), app.texts().contains("Please enter your user name"));
		// Going back between tries means each check reads the screen after the newest attempt.
		app.back();
		app.type("et_userName", "not a phone");
		app.click("btn_login");
		assertTrue(app.texts(), app.texts().contains("Please enter a mobile number or an e-mail address"));
		app.back();
		// Clearing the recorded toasts lets showedToast below see only what this step shows.
		ShadowToast.reset();
		app.type("et_userName", "zhangwei@example.com");
		app.type("et_password", "");                    // leaving the box checks the address as the button does
		assertFalse(ShadowToast.showedToast("Please enter a mobile number or an e-mail address"));
		app.click("btn_login");
		assertTrue(app.texts(), app.texts().contains("Please enter your password"));
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/** On a Chinese system the splash picks Chinese, so the same warning reads from values-zh. */
	@Test
	@Config(qualifiers = "zh")
	public void aChineseSystemStartsInChinese() {
		AppDriver app = logIn("", "");
		assertTrue(app.texts(), app.texts().contains("请输入用户名"));
	}

	@Test
	public void mainShowsFiveTabsAndSwitchesBetweenThem() {
		AppDriver app = logIn("lina@example.com", "abc12345");
		ViewPager pages = (ViewPager) app.find("main_viewpager");
		String[] tabs = {"tab_home", "tab_course", "tab_wen", "tab_train", "tab_my"};
		// Going from the last tab to the first makes every click change the page, ending back on
		// page 0.
		for (int i = tabs.length - 1; i >= 0; i--) {
			app.click(tabs[i]);
			assertEquals(tabs[i], i, pages.getCurrentItem());
		}
		assertEquals(5, pages.getAdapter().getCount());
	}
}
