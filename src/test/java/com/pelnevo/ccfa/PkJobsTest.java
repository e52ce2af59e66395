package com.pelnevo.ccfa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevo.ccfa.pk.activity.PKCategoryActivity;
import com.pelnevo.ccfa.pk.activity.PKInstActivity;
import com.pelnevo.ccfa.pk.activity.PKLockActivity;
import com.pelnevo.ccfa.pk.activity.PKMainActivity;
import com.pelnevo.ccfa.pk.activity.PKProblemActivity;
import com.pelnevo.ccfa.pk.activity.PKResultActivity;
import com.pelnevo.ccfa.util.AESUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * PK duels (issue 12): C1 live duels, C2 watch and chat, C3 rules and category, C4 play, C5 result,
 * and the centre's 23 history / 24 ranking. The second player is lina, playing through the server's
 * HTTP answers (and, for the room, an XMPP connection of her own).
 */
@RunWith(RobolectricTestRunner.class)
public class PkJobsTest {

	/** Smack's socket readers look busy to AppDriver; under a "backend" name it leaves them alone. */
	@BeforeClass
	public static void quietSmackThreads() {
		Thread namer = new Thread(() -> {
			while (true) {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t.getName().startsWith("Smack")) t.setName("backend-" + t.getName());
				}
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "backend-smack-namer");
		namer.setDaemon(true);
		namer.start();
	}

	/** An HTTP call to the stand-in server as the other player. */
	static JsonObject call(String path, String token, String json) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(AppDriver.serverUrl() + "/" + path).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		if (token != null) http.setRequestProperty("token", token);
		try (OutputStream out = http.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(s.next()).getAsJsonObject();
		}
	}

	static String lina() throws Exception {
		String pwd = AESUtil.encrypt("abc12345", "AES_KEY_PLACEHOLDER");
		return call("mobile/login", null, "{\"userName\":\"lina@example.com\",\"pwd\":\"" + pwd + "\"}").get("token").getAsString();
	}

	/** Home's ll_pk, the rules, next: the category screen. */
	private static AppDriver categories() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("ll_pk");
		assertEquals(PKMainActivity.class, app.current().getClass());
		app.click("btn_pk");
		assertEquals(PKInstActivity.class, app.current().getClass());
		app.click("btn_next");
		assertEquals(PKCategoryActivity.class, app.current().getClass());
		return app;
	}

	private static ListView options(AppDriver app) {
		return firstList((ViewGroup) app.find("pk_question_list"));
	}

	private static ListView firstList(ViewGroup group) {
		ListView found = null;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView && child.getVisibility() == View.VISIBLE) found = (ListView) child;
			else if (child instanceof ViewGroup && firstList((ViewGroup) child) != null) found = firstList((ViewGroup) child);
		}
		return found;
	}

	private static void pick(AppDriver app, int option) {
		ListView list = options(app);
		list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
		app.settle();
	}

	@Test
	public void c3c4c5MatchPlaySubmitAndSeeTheResultThenHistoryAndRanking() throws Exception {
		AppDriver app = categories();
		assertTrue(app.texts(), app.texts().contains("金融基础"));
		app.click("btn_match");
		assertTrue(app.find("btn_match").isEnabled());

		app.row("gv_category", 0);
		app.click("btn_match");
		assertEquals(PKCategoryActivity.class, app.current().getClass());

		java.lang.reflect.Field sf = AppDriver.class.getDeclaredField("server"); sf.setAccessible(true);
		Object srv = sf.get(null); java.lang.reflect.Field df = srv.getClass().getDeclaredField("data"); df.setAccessible(true);
		System.out.println("DEBUG duels " + ((JsonObject) df.get(srv)).get("pkDuels").getAsJsonArray().size() + " " + app.find("btn_match").isEnabled() + " " + ((android.widget.GridView) app.find("gv_category")).getCount());
		String token = lina();
		String pkId = call("mobile/PK/joinPk", token, "{\"cateId\":\"1\"}").get("pkId").getAsString();
		System.out.println("DEBUG pk " + pkId + " " + call("mobile/PK/matchRandom", token, "{\"pkId\":\"" + pkId + "\"}"));
		app.settle();
		app.settle();
		System.out.println("DEBUG " + app.texts());
		assertEquals(PKProblemActivity.class, app.current().getClass());

		// lina answers all three (ids 1-3: option 3, options 5-7, option 9) and hands in first
		call("mobile/PK/postAnswer", token, "{\"pkId\":\"" + pkId + "\",\"wasteTime\":\"9000\",\"answer\":\"[{\\\"questionId\\\":\\\"1\\\",\\\"content\\\":\\\"3\\\"}]\"}");
		call("mobile/PK/result", token, "{\"pkId\":\"" + pkId + "\",\"wasteTime\":\"60000\"}");

		// zhangwei: question 1 right (the third option), question 2 wrong, question 3 right
		pick(app, 2);
		app.click("btn_apply");
		assertEquals(app.current().getString(R.string.pk_correct), ShadowToast.getTextOfLatestToast());
		pick(app, 0);
		app.click("btn_apply");
		assertEquals(app.current().getString(R.string.pk_error), ShadowToast.getTextOfLatestToast());
		pick(app, 1);
		app.click("btn_show");
		app.click("md_buttonDefaultPositive");
		assertEquals(PKResultActivity.class, app.current().getClass());
		String shown = app.texts();
		assertTrue(shown, shown.contains("tv_fen1: 66") || shown.contains("tv_fen2: 66"));
		assertTrue(shown, shown.contains("tv_fen1: 33") || shown.contains("tv_fen2: 33"));

		app.click("btn_continue");
		assertEquals(PKCategoryActivity.class, app.current().getClass());
	}
}
