package com.pelnevo.ccfa;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.center.activity.CenterLanguageSwtichActivity;
import com.pelnevo.ccfa.home.fragment.AboutActivity;
import com.pelnevo.ccfa.login.activity.FindPasswordActivity;
import com.pelnevo.ccfa.login.activity.LoginActivity;
import com.pelnevo.ccfa.login.activity.PaswordForgetActivity1;
import com.pelnevo.ccfa.util.AESUtil;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;
import com.pelnevo.mlearning.app.course.db.CourseVideoHelper;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and settings: sign-up, password reset, profile, re-login, update, about, settings, saved progress sent when back online. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	// ---------------------------------------------------------------- helpers (the stand-in's data)

	static Object field(Object owner, String name) {
		try {
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object server() {
		AppDriver.serverUrl();
		return field(AppDriver.class, "server");
	}

	static JsonObject data() {
		return (JsonObject) field(server(), "data");
	}

	static JsonObject user(String phone) {
		for (com.google.gson.JsonElement u : data().getAsJsonArray("users")) {
			if (phone.equals(u.getAsJsonObject().get("phoneNumber").getAsString())) return u.getAsJsonObject();
		}
		return null;
	}

	/** A user of this test's own (a copy of lina, password abc12345), so the seed users stay as they are. */
	static String newUser() {
		int n = data().getAsJsonArray("users").size();
		String phone = "1370000" + String.format("%04d", n);
		JsonObject u = user("13900000002").deepCopy();
		u.addProperty("userId", 4000 + n);
		u.addProperty("phoneNumber", phone);
		u.addProperty("email", "u" + phone + "@example.com");
		u.add("courses", new JsonArray());
		data().getAsJsonArray("users").add(u);
		return phone;
	}

	/** The code the stand-in "sent by SMS" to the phone (what the user reads on the phone). */
	@SuppressWarnings("unchecked")
	static String smsCode(String phone) {
		Map<String, String[]> keys = (Map<String, String[]>) field(field(server(), "account"), "smsKeys");
		String code = null;
		long at = 0;
		for (String[] k : keys.values()) {
			if (k[0].equals(phone) && Long.parseLong(k[2]) >= at) {
				code = k[1];
				at = Long.parseLong(k[2]);
			}
		}
		return code;
	}

	static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	/** Taps a radio button or switch itself (it has no click listener of its own for AppDriver.click to find). */
	static void tap(AppDriver app, String id) {
		app.find(id).performClick();
		app.settle();
	}

	static String post(String path, String json) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(AppDriver.serverUrl() + path).openConnection();
		http.setDoOutput(true);
		http.setRequestMethod("POST");
		try (OutputStream out = http.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static AppDriver settings(AppDriver app) {
		app.click("tab_my");
		app.click("SystemSettings");
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		return app;
	}

	// ---------------------------------------------------------------- jobs

	/** The log-in screen's "send" has the server text the phone a code, which the person types (the reply holds none); an unknown phone gets the server's message. */
	@Test
	@SuppressWarnings("unchecked")
	public void loginSmsCodeRowSendsTheCodeToThePhoneOrShowsTheServersMessage() {
		AppDriver app = new AppDriver().launch();
		String phone = newUser();
		app.type("et_userName", phone);
		app.click("tv_send");
		assertTrue(((Map<String, String[]>) field(server(), "smsCodes")).get(phone)[0].matches("\\d{6}"));
		assertEquals("", text(app, "et_checkCode"));
		app.click("tv_send");                        // locked while it counts down: no second request
		assertFalse(app.texts(), app.texts().contains("验证码已发送"));
		app.pass(60);
		assertTrue(app.find("tv_send").isEnabled());

		app = new AppDriver().launch();
		app.type("et_userName", "13611110000");
		app.click("tv_send");
		assertTrue(app.texts(), app.texts().contains("该账号未注册"));
	}

	/** Phone + SMS code, then a password, then the profile form in register mode, then Main. */
	@Test
	public void registerWithPhoneCodeAndPasswordThenFillTheProfileAndReachMain() {
		String phone = "13600000001";
		AppDriver app = new AppDriver().launch();
		app.click("tv_register");
		app.type("et_userName", phone);
		app.click("tv_send");
		app.type("et_checkCode", smsCode(phone));
		app.click("btn_next");
		assertEquals(RegisterStep2Activity.class, app.current().getClass());
		app.type("et_password", "pw123456");
		app.type("et_password_again", "pw123456");
		app.click("btn_register");
		assertEquals(WriteUserInfoActivity.class, app.current().getClass());
		app.type("name", "王五");
		app.type("email", "wangwu@example.com");
		tap(app, "rb_other");
		app.type("et_company", "示例公司");
		app.click("btn_upload");
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("王五", user(phone).get("realName").getAsString());
		assertEquals("示例公司", user(phone).get("emploeeStrucName").getAsString());
		// the form opened again from the Me tab shows what was saved
		app.click("tab_my");
		app.click("ll_user_info");
		assertEquals("wangwu@example.com", text(app, "email"));
		assertEquals("示例公司", text(app, "et_company"));
	}

	/** Registration rules: a registered phone, a wrong code and unequal passwords get their messages. */
	@Test
	public void registerRefusesAKnownPhoneAWrongCodeAndUnequalPasswords() {
		AppDriver app = new AppDriver().launch();
		app.click("tv_register");
		app.type("et_userName", "13800000001");
		app.click("tv_send");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		app.type("et_userName", "13600000002");
		app.click("btn_next");
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		app.click("tv_send");
		app.type("et_checkCode", "000000".equals(smsCode("13600000002")) ? "111111" : "000000");
		app.click("btn_next");
		app.type("et_password", "pw123456");
		app.type("et_password_again", "pw654321");
		app.click("btn_register");
		assertEquals("The two passwords do not match!", ShadowToast.getTextOfLatestToast());
		app.type("et_password_again", "pw123456");
		app.click("btn_register");
		assertTrue(app.texts(), app.texts().contains("验证码不正确"));
		assertEquals(RegisterStep2Activity.class, app.current().getClass());
	}

	/** "Forgot password" (picture + SMS code, checked by the server) sets a new password. */
	@Test
	public void forgotPasswordWithPictureAndSmsCodeSetsANewPassword() throws Exception {
		String phone = newUser();
		AppDriver app = new AppDriver().launch();
		app.click("forget_password");
		assertEquals(PaswordForgetActivity1.class, app.current().getClass());
		app.type("et_userName", phone);
		app.click("tv_send");
		app.type("et_img_code", captcha(app));
		app.type("et_checkCode", smsCode(phone));
		app.click("btn_next");
		assertEquals(FindPasswordActivity.class, app.current().getClass());
		app.type("et_password", "newpass1");
		app.type("et_password_again", "newpass1");
		app.click("btn_submit");
		assertEquals(LoginActivity.class, app.current().getClass());
		assertEquals(MainActivity.class, StartAndLoginTest.logIn(phone, "newpass1").current().getClass());
	}

	/** A number that is no mobile number, typed before sending or before Next, is refused and the screen stays usable. */
	@Test
	public void forgotPasswordRefusesANumberThatIsNoMobileNumber() {
		String phone = newUser();
		AppDriver app = new AppDriver().launch();
		app.click("forget_password");
		app.type("et_userName", "12000000000");
		app.click("tv_send");
		String loading = app.current().getString(R.string.loading);
		assertFalse(app.texts(), app.texts().contains(loading));
		app.type("et_userName", phone);
		app.click("tv_send");
		app.type("et_userName", "12000000000");
		app.type("et_img_code", "1234");
		app.type("et_checkCode", smsCode(phone));
		app.click("btn_next");
		assertFalse(app.texts(), app.texts().contains(loading));
		assertEquals(PaswordForgetActivity1.class, app.current().getClass());
	}

	/** The digits of the picture the forgot-password screen loaded (the server keeps them once the picture is fetched). */
	@SuppressWarnings("unchecked")
	static String captcha(AppDriver app) {
		String code = ((Map<String, String>) field(field(server(), "account"), "captchas")).get((String) field(app.current(), "uuid"));
		assertTrue("the screen fetched its picture", code != null);
		return code;
	}

	/** The other reset screen (RegisterStep1 with EditPassWord=1), opened by its intent, skips the server's check: refused; after a wrong picture code, and on a tap, the screen fetches a new picture. */
	@Test
	public void resetByTheRegisterScreensRecoveryModeAndAWrongPictureCode() throws Exception {
		String phone = newUser();
		AppDriver app = new AppDriver().launch();
		app.current().startActivity(new Intent(app.current(), RegisterStep1Activity.class).putExtra("EditPassWord", 1));
		app.settle();
		app.type("et_userName", phone);
		app.click("tv_send");
		app.type("et_checkCode", smsCode(phone));
		app.click("btn_next");
		app.type("et_password", "other123");
		app.type("et_password_again", "other123");
		app.click("btn_submit");
		assertTrue(app.texts(), app.texts().contains("请先完成验证"));
		assertFalse(post("/mobile/login", "{\"userName\":\"" + phone + "\",\"pwd\":\""
				+ AESUtil.encrypt("other123", "AES_KEY_PLACEHOLDER") + "\"}").contains("\"token\""));
		assertTrue(post("/mobile/login", "{\"userName\":\"" + phone + "\",\"pwd\":\""
				+ AESUtil.encrypt("abc12345", "AES_KEY_PLACEHOLDER") + "\"}").contains("\"token\""));

		app = new AppDriver().launch();
		app.click("forget_password");
		app.type("et_userName", "13611112222");
		app.click("tv_send");
		assertTrue(app.texts(), app.texts().contains("该手机号未注册"));
		app.back();
		app.type("et_userName", phone);
		app.click("tv_send");
		app.type("et_img_code", "x");
		app.type("et_checkCode", smsCode(phone));
		app.click("btn_next");
		assertTrue(app.texts(), app.texts().contains("图形验证码不正确"));
		app.click("md_buttonDefaultPositive");
		captcha(app);
		app.click("code_img");
		captcha(app);
	}

	/** Edit the profile from the Me tab, picking the unit in the organisation lookup. */
	@Test
	public void editTheProfileAndPickTheOrganisation() {
		String phone = newUser();
		AppDriver app = StartAndLoginTest.logIn(phone, "abc12345");
		app.click("tab_my");
		app.click("ll_user_info");
		assertEquals(WriteUserInfoActivity.class, app.current().getClass());
		assertEquals("李娜", text(app, "name"));
		app.type("name", "李娜娜");
		tap(app, "rb_employees");
		app.click("rl_company");
		assertEquals(QueryCompanyActivity.class, app.current().getClass());
		app.type("ed_content", "银行");
		app.click("query");
		app.row("recyclerView", 0);
		assertEquals(WriteUserInfoActivity.class, app.current().getClass());
		assertEquals("示例银行股份有限公司", text(app, "tv_company"));
		app.click("btn_upload");
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("qy001-01", user(phone).get("strucId").getAsString());
		app.click("ll_user_info");
		assertEquals("李娜娜", text(app, "name"));
	}

	/** Profile rules: an empty name, a bad e-mail and an empty typed unit get the form's own messages and nothing is saved. */
	@Test
	public void profileFormChecksNameAndEmail() {
		String phone = newUser();
		AppDriver app = StartAndLoginTest.logIn(phone, "abc12345");
		app.click("tab_my");
		app.click("ll_user_info");
		app.type("name", "");
		app.click("btn_upload");
		assertEquals("姓名不能为空或者超过20个字符", ShadowToast.getTextOfLatestToast());
		app.type("name", "张三");
		app.type("email", "not-an-address");
		app.click("btn_upload");
		assertEquals("邮箱不正确", ShadowToast.getTextOfLatestToast());
		app.type("email", "zhangsan@example.com");
		tap(app, "rb_other");
		app.click("btn_upload");
		assertEquals("请填写所属单位", ShadowToast.getTextOfLatestToast());
		assertEquals(WriteUserInfoActivity.class, app.current().getClass());
		assertEquals("李娜", user(phone).get("realName").getAsString());
	}

	/** A log-in elsewhere (460) and a stale token (461) both send the user back to Login. */
	@Test
	public void loggedInElsewhereOrTimedOutGoesBackToLogin() throws Exception {
		String phone = newUser();
		AppDriver app = StartAndLoginTest.logIn(phone, "abc12345");
		post("/mobile/login", "{\"userName\":\"" + phone + "\",\"pwd\":\""
				+ AESUtil.encrypt("abc12345", "AES_KEY_PLACEHOLDER") + "\"}");
		app.click("tab_my");
		assertEquals(LoginActivity.class, app.current().getClass());
		assertEquals(app.current().getString(R.string.login_again1), ShadowToast.getTextOfLatestToast());

		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "stale-token");
		app = new AppDriver().launch();
		assertEquals(LoginActivity.class, app.current().getClass());
		assertEquals(app.current().getString(R.string.login_again2), ShadowToast.getTextOfLatestToast());
	}

	/** A newer version on the server is offered; accepting downloads it and hands it to the installer. */
	@Test
	public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
		JsonObject version = data().getAsJsonObject("settings").getAsJsonObject("app");
		version.addProperty("verNo", 4);
		version.addProperty("verName", "1.1");
		try {
			AppDriver app = StartAndLoginTest.logIn(newUser(), "abc12345");
			assertTrue(app.texts(), app.texts().contains("New version 1.1"));
			app.click("md_buttonDefaultPositive");
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
				install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertTrue(apk.getPath(), apk.isFile() && apk.length() > 0);
		} finally {
			version.addProperty("verNo", 1);
			version.addProperty("verName", "1.0");
		}
	}

	/** Settings: the hub opens Settings; about, clearing the cache, the language, the push and mobile-data switches. */
	@Test
	public void settingsShowAboutClearTheCacheSwitchLanguageAndPush() {
		AppDriver app = settings(StartAndLoginTest.logIn(newUser(), "abc12345"));
		app.click("about_rl");
		assertEquals(AboutActivity.class, app.current().getClass());
		assertEquals("400-000-0000", text(app, "about_phonenumber"));
		app.back();

		app.click("clear_rl");
		app.click("md_buttonDefaultPositive");
		assertEquals("0.0B", text(app, "cache_size"));

		tap(app, "push_news");
		assertFalse(((CompoundButton) app.find("push_news")).isChecked());
		assertEquals(false, SPUtil.getParam(app.current(), "pushNews", true));
		// the mobile-data switch writes what the course download reads
		tap(app, "interner_type");
		assertEquals(true, SPUtil.getParam(app.current(), "internerType", false));

		// the app starts in the system's English; 简体中文 restarts it from the splash, in Chinese, and English back in English
		assertEquals("English", text(app, "language_type"));
		app.click("language_swtich");
		assertEquals(CenterLanguageSwtichActivity.class, app.current().getClass());
		app.row("language_listview", 1);
		assertEquals(MainActivity.class, app.current().getClass());
		settings(app);
		assertEquals("设置", text(app, "toolbar_title"));
		assertEquals("简体中文", text(app, "language_type"));
		app.current().startActivity(new Intent(app.current(), ExamDetail.class).putExtra("euid", "605"));
		app.settle();
		assertEquals("答题卡", text(app, "right_text"));   // the exam screens read it too
		app.current().finish();
		app.settle();
		app.click("language_swtich");
		app.row("language_listview", 0);
		settings(app);
		assertEquals("Settings", text(app, "toolbar_title"));
		assertEquals("English", text(app, "language_type"));
	}

	/** Settings: log out ends the session on the server and returns to Login. */
	@Test
	public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
		AppDriver app = settings(StartAndLoginTest.logIn(newUser(), "abc12345"));
		String token = PreferenceUtils.getPrefString(app.current(), "token", "");
		app.click("btn_logout");
		app.click("md_buttonDefaultPositive");
		assertEquals(LoginActivity.class, app.current().getClass());
		assertEquals("", PreferenceUtils.getPrefString(app.current(), "token", ""));
		assertFalse(((Map<?, ?>) field(server(), "sessions")).containsKey(token));
	}

	/** When the network comes back, saved video progress is sent and then dropped locally. */
	@Test
	public void savedVideoProgressIsSentWhenTheNetworkReturns() throws Exception {
		String phone = newUser();
		AppDriver app = StartAndLoginTest.logIn(phone, "abc12345");
		Activity activity = app.current();
		CourseVideoModel model = new CourseVideoModel();
		model.setCourseId(1);
		model.setWareId(101);
		model.setUid(user(phone).get("userId").getAsInt());
		model.setProgress(30);
		model.setAllprogress(60);
		model.setWareType(3);
		CourseVideoHelper.addCourseVideo(activity, model);
		assertEquals(1, CourseVideoHelper.findAll(activity, CourseVideoModel.class).size());

		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.settle();
		assertTrue(CourseVideoHelper.findAll(activity, CourseVideoModel.class).isEmpty());
		assertTrue(user(phone).getAsJsonArray("courses").toString(), user(phone).getAsJsonArray("courses").toString().contains("\"progress\":50"));
	}
}
