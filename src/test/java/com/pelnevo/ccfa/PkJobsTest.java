/*
 * Drives the PK duel screens end to end under Robolectric. Room messages go through a real XMPP
 * server (prosody on loopback port 5222), and the second player is played by direct HTTP calls to
 * the test server. startProsody runs once before all tests and starts prosody only when nothing
 * answers on 5222. The HTTP helpers (logInAtServer, join, answer, submit) all post JSON through
 * call with the player's token header, so a partner must log in before joining. The screen helpers
 * walk the app in the order it requires: PK, rules, categories, match, problem, result.
 */
package com.pelnevo.ccfa;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.center.activity.CenterPkResultsActivity;
import com.pelnevo.ccfa.center.activity.MyPKRankActivity;
import com.pelnevo.ccfa.pk.activity.PKCategoryActivity;
import com.pelnevo.ccfa.pk.activity.PKInstActivity;
import com.pelnevo.ccfa.pk.activity.PKLockActivity;
import com.pelnevo.ccfa.pk.activity.PKMainActivity;
import com.pelnevo.ccfa.pk.activity.PKMatchActivity;
import com.pelnevo.ccfa.pk.activity.PKOtherActivity;
import com.pelnevo.ccfa.pk.activity.PKProblemActivity;
import com.pelnevo.ccfa.pk.activity.PKResultActivity;
import com.pelnevo.ccfa.pk.bean.PKCateBean;
import com.pelnevo.ccfa.util.AESUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PK duels: live duels, watch and chat, rules and start, play, result and play again,
 * and the centre's 23 my PK history and 24 PK ranking. The duel room is prosody on loopback (stubs/prosody),
 * started here when nothing listens on 5222; the second player is driven through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PkJobsTest {
	/**
	 * Set only when this class launched prosody; it stays null when another server already held
	 * the port, so stopProsody leaves that one running.
	 */
	private static Process prosody;

	@BeforeClass
	public static void startProsody() throws Exception {
		// An already running server on 5222 is reused as it is.
		if (listening()) return;
		// A fresh temp directory is the working directory and also receives prosody.log, so the
		// output of a failed start can be read there.
		File dir = Files.createTempDirectory("ccfa-prosody").toFile();
		// Made before the process starts; mkdirs does nothing when the directory already exists,
		// and its result is not checked.
		new File("/tmp/ccfa-prosody").mkdirs();
		// -F keeps prosody in the foreground, so this Process is the server itself and destroy()
		// in stopProsody reaches it; the config path is resolved against the test's working
		// directory.
		prosody = new ProcessBuilder("prosody", "-F", "--config", new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath())
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "prosody.log")).start();
		// Polls up to 100 times at 100 ms, so for about 10 s plus connect time, and stops as soon
		// as the port answers.
		for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
		// If the port still does not answer, every test of the class fails here at once.
		assertTrue("prosody did not start (is the Debian package prosody installed?)", listening());
	}

	/**
	 * Runs after all tests and ends the server only when startProsody started it; waiting at most
	 * 10 s keeps a hung process from stalling the run.
	 */
	@AfterClass
	public static void stopProsody() throws Exception {
		if (prosody != null) {
			prosody.destroy();
			prosody.waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
		}
	}

	private static boolean listening() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 5222), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// ------------------------------------------------------------------ helpers

	/** A user of the test's own (a copy of lina, password abc12345) named name; returns the phone. */
	private static String user(String name) {
		String phone = AccountJobsTest.newUser();
		// Sets userName on the record that AccountJobsTest.user returns for the phone; the tests
		// then expect this name on screen, as in "item_name1: " followed by the name.
		AccountJobsTest.user(phone).addProperty("userName", name);
		return phone;
	}

	/** A second player: a user of the test's own logged in at the server; returns the token. */
	private static String player(String name) throws Exception {
		return logInAtServer(user(name));
	}

	private static String logInAtServer(String phone) throws Exception {
		// Uses the app's own login endpoint with the password encrypted by AESUtil, and returns
		// the reply's token; the token header is empty because none exists yet.
		return call("/mobile/login", "{\"userName\":\"" + phone + "\",\"pwd\":\"" + AESUtil.encrypt("abc12345", "AES_KEY_PLACEHOLDER") + "\"}", "")
				.get("token").getAsString();
	}

	/**
	 * Posts json with the token as a request header and parses the reply body as a JSON object. A
	 * non-2xx status makes getInputStream throw IOException, so a failing server call fails the
	 * test rather than returning an error body.
	 */
	private static JsonObject call(String path, String json, String token) throws Exception {
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(AppDriver.serverUrl() + path).openConnection();
		http.setDoOutput(true);
		http.setRequestMethod("POST");
		http.setRequestProperty("token", token);
		try (java.io.OutputStream out = http.getOutputStream()) {
			out.write(json.getBytes("UTF-8"));
		}
		try (java.io.InputStream in = http.getInputStream()) {
			return JsonParser.parseString(new String(AccountJobsTest.readAll(in), "UTF-8")).getAsJsonObject();
		}
	}

	private static String join(String token, int cateId) throws Exception {
		// Joins the PK queue for cateId as the token's owner and returns the duel's pkId; the id
		// is sent as a string, and two joins to the same category form one duel in these tests.
		return call("/mobile/PK/joinPk", "{\"cateId\":\"" + cateId + "\"}", token).get("pkId").getAsString();
	}

	/** A player's answer to one question, as FragmentPKInfo1 sends it; returns the flag (1 right). */
	private static int answer(String token, String pkId, int questionId, String optionIds) throws Exception {
		// The answer list is a JSON string inside the outer JSON, so its quotes are escaped twice:
		// for question 7 with options "22" the posted field reads
		// [{\"questionId\":\"7\",\"content\":\"22\"}], one entry once decoded.
		String answer = "[{\\\"questionId\\\":\\\"" + questionId + "\\\",\\\"content\\\":\\\"" + optionIds + "\\\"}]";
		// wasteTime is fixed at 20000 ms; the reply's flag is returned as is, 1 for a right answer
		// and 0 for a wrong one, as the tests assert.
		return call("/mobile/PK/postAnswer", "{\"pkId\":\"" + pkId + "\",\"wasteTime\":\"20000\",\"answer\":\"" + answer + "\"}", token)
				.get("flag").getAsInt();
	}

	private static int submit(String token, String pkId) throws Exception {
		// Hands in the whole duel with a fixed wasteTime of 30000 ms, which the result screen
		// shows as 30s; isOver is 0 for the first to hand in and 1 once both have.
		return call("/mobile/PK/result", "{\"pkId\":\"" + pkId + "\",\"wasteTime\":\"30000\"}", token).get("isOver").getAsInt();
	}

	/**
	 * Settles until the condition holds. The room's messages come through prosody on Smack's threads (and the player
	 * screen waits 2 s on one before it opens the result), so this also gives them a little real time; bounded to
	 * 40 steps and 20 s.
	 */
	private static void until(AppDriver app, BooleanSupplier condition) throws InterruptedException {
		// The loop ends at the first of three bounds: the condition holds, 40 steps, or 20 s of
		// wall time. It never fails by itself, so callers assert afterwards, and a wait that is
		// meant to run out costs the full bound.
		long giveUp = System.currentTimeMillis() + 20000;
		for (int i = 0; i < 40 && !condition.getAsBoolean() && System.currentTimeMillis() < giveUp; i++) {
			app.settle();
			// Sleeping only while the condition is still false ends a met wait without the extra
			// 100 ms.
			if (!condition.getAsBoolean()) Thread.sleep(100);
		}
	}

	/** Taps option n of the question shown (the last list of the question area). */
	private static void choose(AppDriver app, int n) {
		AdapterView<?> options = lastList((ViewGroup) app.find("pk_question_list"));
		// The item view is built fresh by the adapter for position n, and n is passed as both the
		// position and the row id.
		options.performItemClick(options.getAdapter().getView(n, null, options), n, n);
		app.settle();
	}

	/**
	 * Depth-first walk in child order in which each later match replaces an earlier one, so the
	 * last AdapterView in layout order wins; an AdapterView's own children are not searched, and
	 * null means none.
	 */
	private static AdapterView<?> lastList(ViewGroup group) {
		AdapterView<?> found = null;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView) found = (AdapterView<?>) child;
			else if (child instanceof ViewGroup && lastList((ViewGroup) child) != null) found = lastList((ViewGroup) child);
		}
		return found;
	}

	/** Home → PK → rules → next: the category screen (no unfinished duel). */
	private static AppDriver categories(AppDriver app) {
		// Each step asserts the screen it lands on, so a changed route fails with the activity
		// that opened instead; with an unfinished duel, btn_next resumes it rather than opening
		// the categories.
		app.click("ll_pk");
		assertEquals(PKMainActivity.class, app.current().getClass());
		app.click("btn_pk");
		assertEquals(PKInstActivity.class, app.current().getClass());
		app.click("btn_next");
		assertEquals(PKCategoryActivity.class, app.current().getClass());
		return app;
	}

	/** Picks category n, asks for a match, and the partner joins: the problem screen after the 5 s match screen. */
	private static void matchWith(AppDriver app, int n, String partner, int cateId) throws Exception {
		// Defaults the expected local name to that of the account most tests log in with.
		matchWith(app, n, partner, cateId, "zhangwei");
	}

	private static void matchWith(AppDriver app, int n, String partner, int cateId, String me) throws Exception {
		app.row("gv_category", n);
		app.click("btn_match");
		// The category screen stays until a partner joins the same category.
		assertEquals(PKCategoryActivity.class, app.current().getClass());
		// cateId must be the id of grid row n for the two players to meet; the tests pair row 0
		// with 1, row 1 with 2 and row 2 with 3.
		join(partner, cateId);
		until(app, () -> app.current() instanceof PKMatchActivity);
		assertTrue(app.texts(), app.texts().contains("item_name1: " + me));
		// The match screen shows for about 5 s, well within the 20 s bound of until.
		until(app, () -> app.current() instanceof PKProblemActivity);
		assertEquals(PKProblemActivity.class, app.current().getClass());
	}

	private static String toast() {
		// The text of the latest toast Robolectric recorded, or null when none has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	// ------------------------------------------------------------------ jobs

	/** The PK screen lists the newest duels under way, two players a row; refresh fetches them again. */
	@Test
	public void seeLiveDuels() throws Exception {
		String a = player("wangfang");
		String b = player("liuyang");
		// Two joins to category 3 form one duel, listed as one row with the first player in
		// item_name1 and the second in item_name2.
		join(a, 3);
		join(b, 3);
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("ll_pk");
		assertTrue(app.texts(), app.texts().contains("item_name1: wangfang") && app.texts().contains("item_name2: liuyang"));

		String c = player("zhouqi");
		String d = player("sunli");
		join(c, 2);
		join(d, 2);
		// Refresh fetches the list again, so the duel formed after the first load (category 2) now
		// shows with its category title.
		app.click("ly_refresh");
		assertTrue(app.texts(), app.texts().contains("item_name1: zhouqi") && app.texts().contains("item_title: 合规知识"));
	}

	/** Watching a duel shows the players' progress live, chat goes through the room, the second hand-in opens the result. */
	@Test
	public void watchALiveDuelAndChat() throws Exception {
		String a = player("gaoyuan");
		String b = player("hexin");
		String pkId = join(a, 3);
		join(b, 3);
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("ll_pk");
		// Row 0 is the newest duel, the one just formed.
		app.row("pullLoadMoreRecyclerView", 0);
		assertEquals(PKLockActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("tv_name: gaoyuan") && app.texts().contains("风险最低"));

		// The first player's right answer moves that player's progress on to the next question's
		// text, which reaches the watcher through the room.
		assertEquals(1, answer(a, pkId, 7, "22"));
		until(app, () -> app.texts().contains("理财产品销售"));
		assertTrue(app.texts(), app.texts().contains("理财产品销售"));

		// Sending with the box empty only shows the content_can_not toast.
		app.click("btn_send");
		assertEquals(app.current().getString(R.string.content_can_not), toast());
		app.type("edt_content", "加油！");
		app.click("btn_send");
		until(app, () -> app.texts().contains("im_content: 加油！"));
		assertTrue(app.texts(), app.texts().contains("im_content: 加油！"));

		// After one hand-in isOver is 0; the wait below is expected to run to its bound, and the
		// assertion then checks that the watcher stayed on the watch screen.
		assertEquals(0, submit(b, pkId));
		until(app, () -> app.current() instanceof PKResultActivity);
		assertEquals("the duel goes on after one hand-in", PKLockActivity.class, app.current().getClass());
		assertEquals(1, submit(a, pkId));
		until(app, () -> app.current() instanceof PKResultActivity);
		assertEquals(PKResultActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("gaoyuan") && app.texts().contains("hexin"));
	}

	/** The rules show, an empty choice gets the code's answer; an unfinished duel is resumed after a restart. */
	@Test
	public void readTheRulesAndStartADuel() throws Exception {
		String me = user("chenjing");
		AppDriver app = StartAndLoginTest.logIn(me, "abc12345");
		app.click("ll_pk");
		app.click("btn_pk");
		// The rules are loaded into the WebView as data with a base URL, so the shadow's last
		// loaded data holds the rules text.
		assertTrue(shadowOf((WebView) app.find("webView")).getLastLoadDataWithBaseURL().data.contains("PK规则"));
		app.click("btn_next");
		assertEquals(PKCategoryActivity.class, app.current().getClass());
		assertEquals(3, ((GridView) app.find("gv_category")).getAdapter().getCount());
		// Matching with no category chosen shows pk_info_select_category and stays on this screen.
		app.click("btn_match");
		assertEquals(app.current().getString(R.string.pk_info_select_category), toast());

		String partner = player("dengke");
		matchWith(app, 1, partner, 2, "chenjing");
		choose(app, 0);
		app.click("btn_apply");

		// A fresh launch reuses the stored token; PK, rules and next then resume the unfinished
		// duel on the problem screen.
		AppDriver again = new AppDriver().launch();
		again.click("ll_pk");
		again.click("btn_pk");
		again.click("btn_next");
		until(again, () -> again.current() instanceof PKProblemActivity);
		assertEquals(PKProblemActivity.class, again.current().getClass());
		assertTrue(again.texts(), again.texts().contains("客户身份识别"));
	}

	/** Match, answer timed questions (right / wrong / a changed single choice after a multiple one), peek at the opponent, hand in, wait, the opponent hands in. */
	@Test
	public void playADuel() throws Exception {
		AppDriver app = categories(StartAndLoginTest.logIn("13800000001", "123456"));
		String partner = player("fengtao");
		matchWith(app, 0, partner, 1);
		// The duel id is read from the problem screen's static pkId so that the partner answers
		// and hands in the same duel.
		String pkId = PKProblemActivity.pkId;
		assertTrue(app.texts(), app.texts().contains("中央银行"));

		choose(app, 2);
		app.click("btn_apply");
		assertEquals(app.current().getString(R.string.pk_correct), toast());
		assertTrue(app.texts(), app.texts().contains("货币政策工具"));

		// The partner's wrong answer to question 1 (flag 0) is what the opponent screen then
		// shows.
		assertEquals(0, answer(partner, pkId, 1, "1"));
		app.click("btn_other");
		assertEquals(PKOtherActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("tv_name: fengtao"));
		app.back();

		choose(app, 3);
		app.click("btn_apply");
		assertEquals(app.current().getString(R.string.pk_error), toast());
		assertTrue(app.texts(), app.texts().contains("商业银行"));
		// On the single-choice third question, option 0 and then option 1 should leave only option
		// 1 ticked, the case the final score checks.
		choose(app, 0);
		choose(app, 1);
		// Handing in asks for confirmation; after the positive button, pk_have_in_hand shows while
		// the opponent has not handed in.
		app.click("btn_show");
		app.click("md_buttonDefaultPositive");
		assertTrue(app.texts(), app.texts().contains(app.current().getString(R.string.pk_have_in_hand)));

		submit(partner, pkId);
		until(app, () -> app.current() instanceof PKResultActivity && app.texts().contains("tv_fen1"));
		assertEquals(PKResultActivity.class, app.current().getClass());
		// 66 is two right answers at 33 each, the same rate the next test shows for one answer, so
		// it holds only when the third question counts as right.
		assertTrue("the single-choice Q3 after a multiple-choice one keeps one tick", app.texts().contains("tv_fen1: 66"));
	}

	/** Both handed in: win or lose, score, time, points and level for both; continue opens the category again. */
	@Test
	public void seeTheResultAndPlayAgain() throws Exception {
		AppDriver app = categories(StartAndLoginTest.logIn("13800000001", "123456"));
		String partner = player("luoyi");
		matchWith(app, 2, partner, 3);
		String pkId = PKProblemActivity.pkId;
		// The partner hands in first with no answers, so this side's hand-in ends the duel.
		submit(partner, pkId);
		choose(app, 1);
		app.click("btn_apply");
		assertEquals(app.current().getString(R.string.pk_correct), toast());
		app.click("btn_show");
		app.click("md_buttonDefaultPositive");
		until(app, () -> app.current() instanceof PKResultActivity && app.texts().contains("tv_name2"));
		assertEquals(PKResultActivity.class, app.current().getClass());
		String result = app.texts();
		// 33 against 0 (one right answer against none) makes this side the winner; the partner's
		// 30s comes from the 30000 ms fixed in submit.
		assertTrue(result, result.contains("tv_name1: zhangwei") && result.contains("tv_name2: luoyi")
				&& result.contains("tv_token1: " + app.current().getString(R.string.pk_info_pkwin))
				&& result.contains("tv_fen1: 33") && result.contains("tv_fen2: 0") && result.contains("tv_wasteTime2: 30s"));

		app.click("btn_continue");
		assertEquals(PKCategoryActivity.class, app.current().getClass());
		// Row 2, the category just played, is still checked after continue.
		assertTrue(((PKCateBean) ((GridView) app.find("gv_category")).getAdapter().getItem(2)).isChecked());
	}

	/** 23: my PK record and history (centre grid 4); a row opens that duel's result. */
	@Test
	public void myPkHistoryAndOneResult() throws Exception {
		String me = user("xuming");
		String mine = logInAtServer(me);
		String partner = player("yangfan");
		String pkId = join(mine, 1);
		join(partner, 1);
		// The duel is played entirely through the server before the app starts; the record below
		// expects a win at 33 to 0, so option id 3 is right for question 1 and 1 is wrong.
		answer(mine, pkId, 1, "3");
		answer(partner, pkId, 1, "1");
		submit(partner, pkId);
		// The partner handed in first, so this hand-in closes the duel.
		assertEquals(1, submit(mine, pkId));

		AppDriver app = StartAndLoginTest.logIn(me, "abc12345");
		app.click("tab_my");
		// Row 4 of the centre grid is my PK; as a fresh user this account has exactly one duel,
		// won.
		app.row("my_grid", 4);
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		String record = app.texts();
		assertTrue(record, record.contains("mypk_name: xuming") && record.contains("mypk_all_number: 1")
				&& record.contains("mypk_win_number: 1") && record.contains("pklose_number: 0"));
		// The history rows are a RecyclerView inside mypk_listview, found by
		// ThematicJobsTest.list.
		assertEquals(1, ThematicJobsTest.list(app.find("mypk_listview")).getAdapter().getItemCount());
		app.row("mypk_listview", 0);
		assertEquals(CenterPkResultsActivity.class, app.current().getClass());
		String result = app.texts();
		assertTrue(result, result.contains("mypk_results_name1: xuming") && result.contains("mypk_results_name2: yangfan")
				&& result.contains("mypk_results_fen1: 33") && result.contains("mypk_results_fen2: 0"));
	}

	/** 24: the PK ranking (from my PK): overall by points with my place, by category; a category's row opens its detail. */
	@Test
	public void pkRanking() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_my");
		app.row("my_grid", 4);
		app.click("btn_my_pk");
		assertEquals(MyPKRankActivity.class, app.current().getClass());
		String rank = app.texts();
		// The expected points come from the account's stored record, so the check follows the
		// seeded data.
		int points = AccountJobsTest.user("13800000001").get("pk").getAsInt();
		assertTrue(rank, rank.contains("rank_score_tv: " + app.current().getString(R.string.score_tv) + points));
		assertTrue(rank, rank.contains("pk_cate_name: 金融基础") && rank.contains("pk_cate_name: 产品知识"));

		app.row("pk_cate_rank_listview", 0);
		assertEquals(com.pelnevo.ccfa.center.activity.MyRankCateDetailActivity.class, app.current().getClass());
		// 金融基础: zhangwei won both seeded duels, lina (more points overall) lost both and gained 2 points in each
		String detail = app.texts();
		int lina = detail.indexOf("pk_username: lina");
		// The winner's name must come before the other player's, and lastIndexOf limited at that
		// name's position finds the nearest score label before it, which must read score_tv
		// followed by 4.
		assertTrue(detail, detail.indexOf("pk_username: zhangwei") >= 0 && detail.indexOf("pk_username: zhangwei") < lina
				&& detail.lastIndexOf("pk_PKScore: ", lina) == detail.lastIndexOf("pk_PKScore: " + app.current().getString(R.string.score_tv) + "4", lina));
	}
}
