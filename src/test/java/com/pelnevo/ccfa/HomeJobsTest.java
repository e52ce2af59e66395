/*
 * Drives the Home tab and the screens it opens under Robolectric: banners, recommended courses and
 * programmes, shortcut counts, news, search, the knowledge library, votes and media playback. Each
 * test logs in through home(), taps real views and asserts the activity shown, its intent extras,
 * the texts on screen or the latest toast. clickIn gives a list a fixed layout pass so a row's
 * view holder exists, then clicks a child view found by resource name. The media tests fetch URLs
 * over HTTP with get and stop the player's local NanoHTTPD proxy in finally blocks. The download
 * test also empties the download folder.
 */
package com.pelnevo.ccfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevo.ccfa.center.adapter.MyKnowledgeListAdapter;
import com.pelnevo.ccfa.certificate.CertificateDetailActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.home.fragment.HomeNewsActivity;
import com.pelnevo.ccfa.home.fragment.HomeSearchActivity;
import com.pelnevo.ccfa.home.fragment.HomeTabActivity;
import com.pelnevo.ccfa.home.fragment.HtmlActivity;
import com.pelnevo.ccfa.knowledge.KnowledgeListActivity;
import com.pelnevo.ccfa.knowledge.TypeActivity;
import com.pelnevo.ccfa.thematic.MyThematicActivity;
import com.pelnevo.ccfa.util.NanoHTTPD;
import com.pelnevo.ccfa.vote.BigPicActivity;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.ccfa.vote.VoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab and what it opens (banners, lists, news, search, knowledge, votes, media online and offline), through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.QuietMediaPlayer.class)
public class HomeJobsTest {

	/** Robolectric's media player knows no file by itself: every source plays for a minute. */
	@Before
	public void mediaLastsAMinute() {
		// MediaInfo(60000, 0) gives every data source a 60000 ms duration and no preparation
		// delay, so a player prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void stopThePlayer() {
		// Releases whatever the video library still plays, so one test's player does not carry
		// into the next.
		JZVideoPlayer.releaseAllVideos();
	}

	private static AppDriver home() {
		// Every test starts from this account, whose data gives the counts and lists asserted
		// below.
		return StartAndLoginTest.logIn("13800000001", "123456");
	}

	/** Taps banner n of the home carousel. */
	@SuppressWarnings("unchecked")
	private static void tapBanner(AppDriver app, int n) throws Exception {
		View banner = app.find("roll_view_pager");
		// The carousel keeps its slide views in a private imageViews list, which is read by
		// reflection so slide n can be clicked without swiping.
		java.lang.reflect.Field f = banner.getClass().getDeclaredField("imageViews");
		f.setAccessible(true);
		((List<View>) f.get(banner)).get(n).performClick();
		app.settle();
	}

	private static void clickIn(AppDriver app, String listId, int row, String viewId) {
		View found = app.find(listId);
		// listId may name the RecyclerView itself or a wrapper around it, such as a
		// pull-to-refresh layout, in which case the first nested RecyclerView is used.
		RecyclerView list = found instanceof RecyclerView ? (RecyclerView) found : inner((ViewGroup) found);
		// A fixed 1080x1920 layout pass binds the rows, so the view holder at row exists when it
		// lies within that height.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		View item = list.findViewHolderForAdapterPosition(row).itemView;
		// viewId is a resource name looked up at run time in the row's package, so callers name
		// ids as strings.
		item.findViewById(item.getResources().getIdentifier(viewId, "id", item.getContext().getPackageName())).performClick();
		app.settle();
	}

	/**
	 * Depth-first search that returns the first RecyclerView below group, or null when there is
	 * none.
	 */
	private static RecyclerView inner(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RecyclerView) return (RecyclerView) child;
			// On a branch that holds a list, inner runs twice over the same subtree, once to test
			// and once to return the same view.
			if (child instanceof ViewGroup && inner((ViewGroup) child) != null) return inner((ViewGroup) child);
		}
		return null;
	}

	private static byte[] get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Any status other than 200 fails the test, with the URL as the message, before the body
		// is read.
		assertEquals(url, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies 4096-byte chunks until read reports the end of the stream.
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		}
	}

	private static String host() {
		// Removes "/server" from the server URL to give the host, which the assertions put before
		// "/server/static/..." document paths.
		return AppDriver.serverUrl().replace("/server", "");
	}

	@Test
	public void bannersOpenCourseCertificateArticleAndVote() throws Exception {
		AppDriver app = home();
		tapBanner(app, 0);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		// courseId travels as a String extra, while themeId below is an int.
		assertEquals("2", app.current().getIntent().getStringExtra("courseId"));
		app.back();
		tapBanner(app, 1);
		assertEquals(CertificateDetailActivity.class, app.current().getClass());
		assertEquals(1, app.current().getIntent().getIntExtra("themeId", 0));
		app.back();
		tapBanner(app, 2);
		assertEquals(HtmlActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("平台新版上线"));
		app.back();
		tapBanner(app, 3);
		assertEquals(VoteActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("最受欢迎课程评选"));
	}

	@Test
	public void recommendedCoursesAndCertificateProgrammesOpenAndBuy() {
		AppDriver app = home();
		assertTrue(app.texts(), app.texts().contains("金融基础知识"));
		app.row("recycler_view", 0);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		app.back();
		TabLayout tabs = (TabLayout) app.find("home_course_tablayout");
		// Tab 1 switches the list to certificate programmes; the buy button of row 1 opens the
		// purchase with buyType 1 and themeId 2.
		tabs.getTabAt(1).select();
		app.settle();
		assertTrue(app.texts(), app.texts().contains("个人理财规划师"));
		clickIn(app, "recycler_view", 1, "btn_buy");
		assertEquals(BuyCourseActivity.class, app.current().getClass());
		assertEquals(1, app.current().getIntent().getIntExtra("buyType", -1));
		assertEquals(2, app.current().getIntent().getIntExtra("themeId", -1));
	}

	@Test
	public void shortcutsShowTheUsersCountsAndOpenTheirLists() {
		AppDriver app = home();
		// The shortcut badges show the user's counts, and the tab_1 badge must also be visible.
		assertEquals("2", ((android.widget.TextView) app.find("tab_1_num")).getText().toString());
		assertEquals(View.VISIBLE, app.find("tab_1_num").getVisibility());
		assertEquals("1", ((android.widget.TextView) app.find("tab_5_num")).getText().toString());
		// exams and surveys: as many as the user's exam list and survey list show
		assertEquals("5", ((android.widget.TextView) app.find("tab_3_num")).getText().toString());
		assertEquals("3", ((android.widget.TextView) app.find("tab_4_num")).getText().toString());
		// tab5_rl is the shortcut whose badge is tab_5_num; it opens the user's themes.
		app.click("tab5_rl");
		assertEquals(MyThematicActivity.class, app.current().getClass());
		app.back();
		app.click("knowledge");
		assertEquals(KnowledgeListActivity.class, app.current().getClass());
	}

	@Test
	public void newsMarqueeAndNewsListOpenTheArticle() {
		AppDriver app = home();
		ViewGroup marquee = (ViewGroup) app.find("verticalRollingView");
		// The marquee holds its four entries as child views, and child 1 is tapped directly.
		assertEquals(4, marquee.getChildCount());
		marquee.getChildAt(1).performClick();
		app.settle();
		assertEquals(HtmlActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("年度证书考试报名开始"));
		app.back();
		app.click("more_news_tv");
		assertEquals(HomeNewsActivity.class, app.current().getClass());
		// The check for "null" makes sure no missing field is shown as text in the list.
		assertTrue(app.texts(), app.texts().contains("系统维护通知") && app.texts().contains("Authority: 培训考试中心") && !app.texts().contains("null"));
		// Row 3 of the news list is the maintenance notice checked next.
		app.row("home_news_listview", 3);
		assertEquals(HtmlActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("系统维护通知"));
	}

	@Test
	public void searchFindsCoursesAndKnowledgeAndOpensThem() {
		AppDriver app = home();
		app.click("search_ly");
		assertEquals(HomeSearchActivity.class, app.current().getClass());
		app.type("search_edt", "金融基础");
		// btn1 and btn4 choose which kind of result the search lists; each kind leaves out the
		// other, as the assertFalse checks show.
		app.click("btn1");
		assertTrue(app.texts(), app.texts().contains("金融基础知识"));
		assertFalse(app.texts(), app.texts().contains("商业银行授信"));
		app.row("list", 0);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		app.back();
		app.type("search_edt", "授信");
		app.click("btn4");
		assertTrue(app.texts(), app.texts().contains("商业银行授信业务指引"));
		assertFalse(app.texts(), app.texts().contains("反洗钱"));
		app.row("list", 0);
		assertEquals(PdfDocumentActivity.class, app.current().getClass());
		// The knowledge hit opens the PDF viewer with a full file URL made of the host and the
		// stored path.
		assertEquals(host() + "/server/static/upload/knowledge/1/guide-credit.pdf", app.current().getIntent().getStringExtra("url"));
	}

	@Test
	public void homeTabOpensByItsIntentAndPagesTheCourseList() {
		AppDriver app = home();
		// type 2 selects which home list the tab screen shows, and its title is the home_txt2
		// string.
		app.current().startActivity(new Intent(app.current(), HomeTabActivity.class).putExtra("type", 2));
		app.settle();
		assertEquals(HomeTabActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains(app.current().getString(R.string.home_txt2)));
		RecyclerView list = inner((ViewGroup) app.find("list"));
		// The first page holds 10 courses.
		assertEquals(10, list.getAdapter().getItemCount());
		assertTrue(app.texts(), app.texts().contains("银行柜面服务规范"));
		ConnectivityManager net = (ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// Clearing the active network makes the next page load fail; the first NetworkInfo is
		// restored right after, so later pulls work.
		shadowOf(net).setActiveNetworkInfo(null);
		app.scroll("list");                                  // the page fails offline; the list still takes the next pull
		shadowOf(net).setActiveNetworkInfo(online);
		// The failed pull adds nothing, so the list still holds 10.
		assertEquals(10, list.getAdapter().getItemCount());
		// The small scroll up makes the following scroll a fresh move to the end of the list.
		list.scrollBy(0, -300);                              // a little way back up, then down again
		app.scroll("list");
		// The second page adds 2 rows: 10 + 2 = 12.
		assertEquals(12, list.getAdapter().getItemCount());
		app.scroll("list");
		// One more pull still shows the second page's course on screen.
		assertTrue(app.texts(), app.texts().contains("流动性风险管理"));
	}

	@Test
	public void knowledgeLibraryFiltersByCategoryOpensAPdfAndDeletesALocalCopy() throws Exception {
		AppDriver app = home();
		app.click("knowledge");
		RecyclerView list = inner((ViewGroup) app.find("listview"));
		// All four documents are listed before any filter.
		assertEquals(4, list.getAdapter().getItemCount());
		app.click("search_button");
		app.type("search_src_text", "授信");
		// enter submits the text of the search box.
		app.enter();
		assertTrue(app.texts(), app.texts().contains("商业银行授信业务指引") && !app.texts().contains("反洗钱"));
		app.type("search_src_text", "火星殖民zq");          // matches nothing: no rows stay on screen
		app.enter();
		assertFalse(app.texts(), app.texts().contains("商业银行授信业务指引"));
		app.type("search_src_text", "");                    // an emptied box lists all again
		// Emptying the box, without pressing enter, brings back all four rows.
		assertEquals(4, list.getAdapter().getItemCount());
		app.click("toolbar_right");
		assertEquals(TypeActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("业务指引") && app.texts().contains("操作手册"));
		// Row 1 of the category screen opens its subcategories; row 2 at that level picks a
		// category and returns to the list with its 2 documents.
		app.row("recyclerview", 1);
		assertTrue(app.texts(), app.texts().contains("销售规范"));
		app.row("recyclerview", 2);
		assertEquals(KnowledgeListActivity.class, app.current().getClass());
		assertEquals(2, list.getAdapter().getItemCount());
		assertTrue(app.texts(), app.texts().contains("信用风险案例讲解"));
		assertFalse(app.texts(), app.texts().contains("反洗钱"));

		app.click("toolbar_right");
		// Row 0 of the category screen clears the filter, back to 4 documents.
		app.row("recyclerview", 0);
		assertEquals(4, list.getAdapter().getItemCount());
		int pdf = 3;
		clickIn(app, "listview", pdf, "rl_item_onclick");
		assertEquals(PdfDocumentActivity.class, app.current().getClass());
		String url = app.current().getIntent().getStringExtra("url");
		// The viewer's URL ends in /contents, and the bytes fetched from it must start with %PDF.
		assertEquals(host() + "/server/static/upload/knowledge/1/guide-credit.pdf/contents", url);
		assertTrue(new String(get(url), "ISO-8859-1").startsWith("%PDF"));
		app.back();

		// The local copy is named by the document id followed by its file name, e.g. 1 and
		// guide-credit.pdf give 1guide-credit.pdf, inside the library's download folder.
		File local = new File(MyKnowledgeListAdapter.CCFA_FILE_PATH + "1guide-credit.pdf");
		local.getParentFile().mkdirs();
		assertTrue(local.createNewFile());
		// Rebinding and a new layout pass let the row see the new file before the long click.
		list.getAdapter().notifyDataSetChanged();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		View row = list.findViewHolderForAdapterPosition(pdf).itemView;
		// A long click on a row with a local copy deletes that file and shows the success toast.
		row.findViewById(row.getResources().getIdentifier("rl_item_onclick", "id", row.getContext().getPackageName())).performLongClick();
		app.settle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(local.exists());
	}

	/** A document whose file name has no extension opens in the courseware viewer. */
	@Test
	public void aDocumentNamedWithoutAnExtensionOpens() {
		// The shared test data is changed in place, so the finally block must restore the file
		// name for the other tests.
		com.google.gson.JsonObject doc = AccountJobsTest.data().getAsJsonArray("knowledge").get(0).getAsJsonObject();
		doc.addProperty("file_name", "guide-credit");
		try {
			AppDriver app = home();
			app.click("knowledge");
			clickIn(app, "listview", 3, "rl_item_onclick");
			assertEquals(com.pelnevo.ccfa.course.activity.CoursewareActivity.class, app.current().getClass());
		} finally {
			doc.addProperty("file_name", "guide-credit.pdf");
		}
	}

	@Test
	public void voteCountsAndKeepsTheVotesRulesAndShowsTheOptionsMedia() throws Exception {
		AppDriver app = home();
		tapBanner(app, 3);
		// Option 0 starts at 12 votes, and after a successful vote it shows 13.
		assertTrue(app.texts(), app.texts().contains("12票"));
		clickIn(app, "recyclerview", 0, "btn_vote");
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.texts(), app.texts().contains("13票"));
		clickIn(app, "recyclerview", 0, "btn_vote");
		// A second vote on the same option is refused, and a vote on a third option goes past the
		// limit of two per user.
		assertEquals("不可重复投票", ShadowToast.getTextOfLatestToast());
		clickIn(app, "recyclerview", 1, "btn_vote");
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		clickIn(app, "recyclerview", 2, "btn_vote");
		assertEquals("每人最多投2票", ShadowToast.getTextOfLatestToast());
		assertTrue(app.texts(), app.texts().contains("5票"));

		clickIn(app, "recyclerview", 0, "ll_view");
		assertEquals(BigPicActivity.class, app.current().getClass());
		app.back();
		clickIn(app, "recyclerview", 2, "ll_view");
		// md_buttonDefaultPositive confirms the dialog the player screen shows, and the player's
		// URL is read after that.
		assertEquals(JZVideoPlayerActivity.class, app.current().getClass());
		app.click("md_buttonDefaultPositive");
		String url = ((JZVideoPlayerStandard) app.find("videoplayer")).getCurrentUrl();
		assertEquals(AppDriver.serverUrl() + "/static/upload/vote/13.mp3", url);
		assertEquals('I', (char) get(url)[0]);
		app.back();

		// voteId 2 is an ended vote: voting is refused, and its 30 votes stay on screen.
		app.current().startActivity(new Intent(app.current(), VoteActivity.class).putExtra("voteId", 2));
		app.settle();
		clickIn(app, "recyclerview", 0, "btn_vote");
		assertEquals("投票已结束", ShadowToast.getTextOfLatestToast());
		assertTrue(app.texts(), app.texts().contains("30票"));
	}

	@Test
	public void anMp4PlaysDirectlyAndHlsThroughTheLocalProxy() throws Exception {
		AppDriver app = home();
		app.click("knowledge");
		clickIn(app, "listview", 1, "rl_item_onclick");
		assertEquals(JZVideoPlayerActivity.class, app.current().getClass());
		app.click("md_buttonDefaultPositive");
		String url = ((JZVideoPlayerStandard) app.find("videoplayer")).getCurrentUrl();
		assertEquals(AppDriver.serverUrl() + "/static/upload/knowledge/3/wealth-sales.mp4", url);
		// Bytes 4 to 8 of an MP4 file hold its "ftyp" box type, which shows that real MP4 data
		// came back.
		assertArrayEquals("ftyp".getBytes("ISO-8859-1"), java.util.Arrays.copyOfRange(get(url), 4, 8));
		app.back();

		clickIn(app, "listview", 0, "rl_item_onclick");
		// The proxy's listening thread looks busy to AppDriver.settle(), so this step runs without settling.
		app.find("md_buttonDefaultPositive").performClick();
		// The player activity is kept so its private mVideoServer, the NanoHTTPD proxy it started,
		// can be read.
		Activity player = app.current();
		url = ((JZVideoPlayerStandard) app.find("videoplayer")).getCurrentUrl();
		java.lang.reflect.Field proxyField = JZVideoPlayerActivity.class.getDeclaredField("mVideoServer");
		proxyField.setAccessible(true);
		NanoHTTPD proxy = (NanoHTTPD) proxyField.get(player);
		try {
			assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/server/static/upload/knowledge/4/index\\.m3u8"));
			String playlist = new String(get(url), "UTF-8");
			// The playlist names the segment and a key URI, both of which the proxy must serve
			// too.
			assertTrue(playlist, playlist.contains("seg0.ts") && playlist.contains("getVideoKey"));
			String local = url.substring(0, url.indexOf("/server"));
			// The segment and the key are fetched through the proxy, and their lengths, 1520 and
			// 16 bytes, are those of the files served.
			assertEquals(1520, get(local + "/server/static/upload/knowledge/4/seg0.ts").length);
			assertEquals(16, get(local + "/server/file/getVideoKey/267").length);
		} finally {
			// Stopping the proxy in finally frees its thread and port even when an assertion
			// fails.
			proxy.stop();
		}
	}

	@Test
	public void downloadedMediaPlaysFromTheLocalFolder() throws Exception {
		AppDriver app = home();
		app.click("knowledge");
		// The download click on the MP4 row stores the file, so opening the row then plays the
		// local path instead of a URL.
		clickIn(app, "listview", 1, "download");
		clickIn(app, "listview", 1, "rl_item_onclick");
		assertEquals(MyKnowledgeListAdapter.CCFA_FILE_PATH + "3wealth-sales.mp4", ((JZVideoPlayerStandard) app.find("videoplayer")).getCurrentUrl());
		app.back();
		clickIn(app, "listview", 0, "download");
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		// An HLS download is stored as a zip named by the id and hls.zip, and is unpacked into a
		// folder of the same name without .zip.
		assertTrue(new File(MyKnowledgeListAdapter.CCFA_FILE_PATH + "4hls.zip").isFile());
		clickIn(app, "listview", 0, "rl_item_onclick");
		Activity player = app.current();
		assertEquals(JZVideoPlayerActivity.class, player.getClass());
		String url = ((JZVideoPlayerStandard) app.find("videoplayer")).getCurrentUrl();
		java.lang.reflect.Field proxyField = JZVideoPlayerActivity.class.getDeclaredField("mVideoServer");
		proxyField.setAccessible(true);
		NanoHTTPD proxy = (NanoHTTPD) proxyField.get(player);
		try {
			File folder = new File(MyKnowledgeListAdapter.CCFA_FILE_PATH + "4hls");
			// The proxy URL carries the folder's absolute path, so the playlist is read from disk.
			assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith(folder.getAbsolutePath() + "/index.m3u8"));
			assertArrayEquals(java.nio.file.Files.readAllBytes(new File(folder, "index.m3u8").toPath()), get(url));
			// The segment comes from the unpacked folder, not by a redirect to the server.
			String segment = url.replace("index.m3u8", "seg0.ts");
			HttpURLConnection ts = (HttpURLConnection) new URL(segment).openConnection();
			// Redirects are not followed, so a 200 here means the proxy served the segment itself.
			ts.setInstanceFollowRedirects(false);
			assertEquals(200, ts.getResponseCode());
			assertArrayEquals(java.nio.file.Files.readAllBytes(new File(folder, "seg0.ts").toPath()), get(segment));
		} finally {
			proxy.stop();
			// The download stays on the (shared) storage: remove it so the online test finds none.
			try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(new File(MyKnowledgeListAdapter.CCFA_FILE_PATH).toPath())) {
				// walk lists each folder before its contents; reverse order deletes files before
				// their folders, and the root folder last.
				files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}
}
