/*
 * Drives the course screens end to end under Robolectric, using the AppDriver instance that
 * StartAndLoginTest.logIn returns, and the local server reached through AppDriver.serverUrl().
 * Each test taps views by id, then checks the visible texts and the files and records the app
 * leaves behind. Static helpers unwrap the course list's adapter and lay out RecyclerViews by hand
 * so that row views exist. They also walk view trees to find a text, a dialog's button or a
 * VideoView. The @After hook cancels the video library's static timer, so no test leaves it
 * running for the next.
 */
package com.pelnevo.ccfa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevo.ccfa.course.activity.CourseCategoryActivity;
import com.pelnevo.ccfa.center.activity.MyDownloadActivity;
import com.pelnevo.ccfa.center.adapter.MyKnowledgeListAdapter;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.activity.CourseDownloadActivity;
import com.pelnevo.ccfa.course.activity.CoursewareActivity;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import cn.jzvd.JZVideoPlayer;
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.course.fragment.adapter.CourseAdapter;
import com.pelnevo.ccfa.course.fragment.FragmentCourseware;
import com.pelnevo.ccfa.home.fragment.HomeSearchActivity;
import com.pelnevo.ccfa.ui.StarBar;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.mlearning.app.PulltoRefresh;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses and learning: through the real screens from the start and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.QuietMediaPlayer.class)
public class CourseJobsTest {

	/**
	 * Logs in as the seeded account 13800000001 and switches to the course tab, so the counts and
	 * positions asserted after it assume that account's data.
	 */
	static AppDriver courseTab() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_course");
		return app;
	}

	/**
	 * The ListView's adapter is a HeaderViewListAdapter, so it is unwrapped to reach the
	 * CourseAdapter that holds the loaded courses; positions in it skip the list's header rows.
	 */
	static CourseAdapter courses(AppDriver app) {
		return (CourseAdapter) ((HeaderViewListAdapter) ((ListView) app.find("course_list")).getAdapter()).getWrappedAdapter();
	}

	/**
	 * Names come out in adapter order, which openCourse uses to turn a name into an adapter
	 * position.
	 */
	static List<String> names(AppDriver app) {
		List<String> out = new ArrayList<>();
		for (CourseBean.DataList c : courses(app).getData()) out.add(c.getCourseName());
		return out;
	}

	/** Taps the course tab's row of the course with that name. */
	static void openCourse(AppDriver app, String name) {
		ListView list = (ListView) app.find("course_list");
		// The row view is built straight from the adapter and clicked, so the course only has to
		// be in the loaded pages, not on screen; a name that is not loaded gives indexOf -1.
		courses(app).getView(names(app).indexOf(name), null, list).performClick();
		app.settle();
	}

	/** Row n of a RecyclerView page of the course detail, laid out. */
	static View detailRow(AppDriver app, String listId, int n) {
		// The list's id is resolved from its name at run time and searched only under the detail
		// pager.
		RecyclerView list = (RecyclerView) ((ViewPager) app.find("pager_detail")).findViewById(app.current().getResources().getIdentifier(listId, "id", app.current().getPackageName()));
		// Robolectric makes no real layout pass here, so the list is measured and laid out by hand
		// at 1080 by 10000 pixels; the tall height lets the RecyclerView bind enough rows for
		// findViewHolderForAdapterPosition to return a holder.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 10000);
		return list.findViewHolderForAdapterPosition(n).itemView;
	}

	static int count(AppDriver app, String listId) {
		RecyclerView list = (RecyclerView) ((ViewPager) app.find("pager_detail")).findViewById(app.current().getResources().getIdentifier(listId, "id", app.current().getPackageName()));
		// A list whose adapter is not set yet, as when the detail never loaded, counts as 0
		// instead of throwing.
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	/**
	 * Gathers text depth-first, one line per TextView, including buttons and views nested in
	 * groups; a comment row with a rating label and a text gives "4.0\n課程很實用\n"-style output that
	 * the comment test matches by substring.
	 */
	static String texts(View v) {
		StringBuilder out = new StringBuilder();
		if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
		return out.toString();
	}

	/** Clicks the view showing that text in the showing dialog. */
	static void clickText(AppDriver app, String text) {
		// Only the latest dialog is searched, so the dialog meant must be the newest one shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View v = withText(dialog.getWindow().getDecorView(), text);
		v.performClick();
		app.settle();
	}

	/**
	 * Exact match on the whole text; the first match in depth-first order wins, and null comes
	 * back when nothing matches.
	 */
	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The video library's progress timer is static and would outlive the test. */
	@After
	public void stopVideoTimer() throws Exception {
		// The timer sits in a static field of the library, so it is read by reflection and
		// cancelled only when some test started it.
		Field f = JZVideoPlayer.class.getDeclaredField("UPDATE_PROGRESS_TIMER");
		f.setAccessible(true);
		if (f.get(null) != null) ((java.util.Timer) f.get(null)).cancel();
	}

	@Test
	public void courseListPagesSwitchesTabsAndRefreshes() throws Exception {
		AppDriver app = courseTab();
		// The first page holds 10 courses; scrolling to the end loads the next page, which adds
		// two for a total of 12.
		assertEquals(10, names(app).size());
		assertEquals("银行柜面服务规范", names(app).get(0));
		app.scroll("course_list");
		assertEquals(12, names(app).size());
		assertEquals("流动性风险管理", names(app).get(11));

		((TabLayout) app.find("mycourse_center_tablayout")).getTabAt(1).select();
		app.settle();
		assertEquals(3, names(app).size());
		assertFalse(names(app).contains("反洗钱合规要点"));
		((TabLayout) app.find("mycourse_center_tablayout")).getTabAt(2).select();
		app.settle();
		assertEquals("反洗钱合规要点", names(app).get(0));

		((PulltoRefresh) app.find("course_pull_to_refresh")).autoRefresh();
		app.settle();
		assertEquals(10, names(app).size());
		assertFalse(((PulltoRefresh) app.find("course_pull_to_refresh")).isRefreshing());
	}

	@Test
	public void categoryFilterListsOnlyThatCategorysCourses() {
		AppDriver app = courseTab();
		app.click("course_category");
		assertEquals(CourseCategoryActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("风险管理") && app.texts().contains("信用风险"));
		// Picking the first category returns to Main, puts the category's name in the title and
		// leaves only its three courses.
		app.row("course_category_listView", 0);
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("金融基础", ((TextView) app.find("course_title")).getText().toString());
		List<String> names = names(app);
		assertEquals(names.toString(), 3, names.size());
		assertTrue(names.contains("金融基础知识") && names.contains("金融市场与工具") && names.contains("银行柜面服务规范"));
		// Back from the category screen (id 0) lists every course again, under the tab's own title.
		app.click("course_category");
		// The category screen is left with back here, which must clear the filter rather than keep
		// the last one.
		app.back();
		assertEquals(10, names(app).size());
		assertEquals("微课", ((TextView) app.find("course_title")).getText().toString());
	}

	@Test
	public void searchFromTheCourseTabFindsCourses() {
		AppDriver app = courseTab();
		app.click("course_search");
		assertEquals(HomeSearchActivity.class, app.current().getClass());
		app.type("search_edt", "信用风险管理");
		// btn1 starts the search, and row 0 of the results opens the matching course's detail.
		app.click("btn1");
		app.row("list", 0);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		assertEquals("信用风险管理实务", ((TextView) app.find("title")).getText().toString());
	}

	@Test
	public void courseDetailShowsIntroPriceAndItsThreeLists() {
		AppDriver app = courseTab();
		openCourse(app, "金融基础知识");
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		String texts = app.texts();
		assertTrue(texts, texts.contains("金融基础知识") && texts.contains("免费") && texts.contains("适合人群：新入职员工"));
		// The three lists on the detail pager hold 4, 1 and 1 rows for this course.
		assertEquals(4, count(app, "courseware_list1"));
		assertEquals(1, count(app, "courseware_list2"));
		assertEquals(1, count(app, "courseware_list3"));
		assertTrue(detailRow(app, "courseware_list2", 0).toString(), texts(detailRow(app, "courseware_list2", 0)).contains("货币与信用随堂练习"));
		assertTrue(texts(detailRow(app, "courseware_list3", 0)).contains("金融基础知识课程满意度调查"));

		// A course not bought shows its price and its wares do not open.
		app.back();
		openCourse(app, "金融市场与工具");
		assertTrue(app.texts(), app.texts().contains("￥99.00"));
		// The first ware of an unbought course is tapped and the screen must stay on the detail.
		detailRow(app, "courseware_list1", 0).performClick();
		app.settle();
		assertEquals(CourseDetailActivity.class, app.current().getClass());

		// Opened with the network down, the detail stays unloaded and buy, rate and more comments do nothing.
		app.back();
		// With no active network the app sees itself as offline; the three taps after opening the
		// detail must all leave it on screen.
		shadowOf((ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openCourse(app, "金融基础知识");
		for (String button : new String[]{"collect_ll", "tv_commit_star", "comment_more_tv"}) app.find(button).performClick();
		app.settle();
		assertEquals(CourseDetailActivity.class, app.current().getClass());
	}

	@Test
	public void learningAPdfAVideoAndAnHtmlWareReportsProgress() throws Exception {
		AppDriver app = courseTab();
		openCourse(app, "金融基础知识");
		detailRow(app, "courseware_list1", 1).performClick();
		app.settle();
		assertEquals(PdfDocumentActivity.class, app.current().getClass());
		// The PDF screen receives the ware's address in the "url" extra.
		String url = app.current().getIntent().getStringExtra("url");
		assertTrue(url, url.endsWith("/server/static/upload/ware/102.pdf"));
		// The PDF is fetched; drawing it needs the renderer's native code, which the JVM lacks.
		assertTrue(new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Android/data/com.pelnevo.ccfa/cache/第二章 商业银行.pdf").toPath()), "ISO-8859-1").startsWith("%PDF"));
		app.back();
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		// A ware's row shows its percentage: the PDF reported no pages read (its pages are not drawn here).
		String pdfRow = texts(detailRow(app, "courseware_list1", 1));
		assertTrue(pdfRow, pdfRow.contains("Progress: 0%"));

		// Every media source reports a 60000 ms length and no preparation delay, so the players
		// can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		detailRow(app, "courseware_list1", 0).performClick();
		app.settle();
		assertEquals(JZVideoPlayerActivity.class, app.current().getClass());
		assertEquals(3, app.current().getIntent().getIntExtra("WareType", 0));
		app.back();
		// A second back press is given only while the player is still showing, so the test does
		// not leave the detail when one press is enough.
		if (app.current() instanceof JZVideoPlayerActivity) app.back();
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		assertTrue(texts(detailRow(app, "courseware_list1", 0)), texts(detailRow(app, "courseware_list1", 0)).contains("Progress: 0%"));

		detailRow(app, "courseware_list1", 3).performClick();
		app.settle();
		assertEquals(CoursewareActivity.class, app.current().getClass());
		String page = shadowOf((WebView) app.find("course_webView")).getLastLoadedUrl();
		assertTrue(page, page.startsWith("http://127.0.0.1:") && page.endsWith("/server/static/upload/ware/104/index.html"));
		// The page is fetched again from that address to prove the server really serves its
		// content.
		assertTrue(new String(get(page), "UTF-8").contains("第四章 金融监管"));

		// The page reports its progress through its bridge; next at the last ware stays, previous passes the audio
		// (which the course opens nowhere) to the PDF ware, and the course shows the page at 100%.
		Object bridge = shadowOf((WebView) app.find("course_webView")).getJavascriptInterface("coursewareJSObject");
		// Calling JsCallAndroid(100) by reflection plays the page's script reporting 100 percent
		// through the bridge registered as coursewareJSObject.
		bridge.getClass().getMethod("JsCallAndroid", int.class).invoke(bridge, 100);
		app.click("next_btn");
		assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
		// From the page ware the first press stays on CoursewareActivity and the second reaches
		// the PDF ware 102, so two presses are needed to pass the audio ware.
		app.click("pre_btn");
		assertEquals(CoursewareActivity.class, app.current().getClass());
		app.click("pre_btn");
		assertEquals(PdfDocumentActivity.class, app.current().getClass());
		assertEquals(102, app.current().getIntent().getIntExtra("wareId", 0));
		app.back();
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		assertTrue(texts(detailRow(app, "courseware_list1", 3)), texts(detailRow(app, "courseware_list1", 3)).contains("Progress: 100%"));
	}

	/**
	 * Reads a whole GET response into memory; the loop stops at end of stream, when read returns
	 * -1.
	 */
	static byte[] get(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
			return out.toByteArray();
		}
	}

	@Test
	public void commentsListAddWithStarsReplyAndDelete() {
		AppDriver app = courseTab();
		openCourse(app, "金融基础知识");
		app.click("comment_more_tv");
		String texts = comments(app);
		assertTrue(texts, texts.contains("讲得很清楚，适合入门。") && texts.contains("希望多一些案例。"));

		// The header opens the comment popup: no stars gets the code's prompt, then a rated comment shows on top.
		app.row("comment_list", 1);
		// Sent with no stars, the popup answers with the course_starstand prompt and posts
		// nothing.
		popupSend(app, "课程很实用", 0);
		assertEquals(app.current().getString(R.string.course_starstand), ShadowToast.getTextOfLatestToast());
		popupSend(app, "课程很实用", 4);
		// The new rated comment shows at position 2, its stars as "4.0" just above its text.
		assertTrue(comments(app), texts(commentRow(app, 2)).contains("4.0\n课程很实用"));

		// A tap on another's comment replies to it through the popup.
		app.row("comment_list", 4);
		// An empty reply is refused with reply_no_clear before the real reply is sent.
		popupSend(app, "", 0);
		assertEquals(app.current().getString(R.string.reply_no_clear), ShadowToast.getTextOfLatestToast());
		popupSend(app, "谢谢分享", 0);
		assertTrue(comments(app), comments(app).contains("谢谢分享"));

		// The user's own comment and reply are deleted after a confirmation.
		commentRow(app, 3).findViewById(R.id.btn_delete).performClick();
		clickText(app, app.current().getString(R.string.confirm));
		assertFalse(comments(app), comments(app).contains("希望多一些案例。"));
		View reply = withText(commentRow(app, 3), app.current().getString(R.string.delete));
		reply.performClick();
		clickText(app, app.current().getString(R.string.confirm));
		assertFalse(comments(app), comments(app).contains("同意，第二章很实用。"));
		// The comment list is closed and opened again so that the last check reads what the server
		// kept, not what the screen last drew.
		app.back();
		app.click("comment_more_tv");
		texts = comments(app);
		assertTrue(texts, texts.contains("课程很实用") && texts.contains("谢谢分享") && !texts.contains("希望多一些案例。") && !texts.contains("同意，第二章很实用。"));
	}

	/**
	 * Same hand layout as detailRow, at 1080 by 5000 pixels, for the comment list's RecyclerView.
	 */
	static View commentRow(AppDriver app, int n) {
		RecyclerView list = (RecyclerView) app.find("comment_list");
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return list.findViewHolderForAdapterPosition(n).itemView;
	}

	static String comments(AppDriver app) {
		// Laying the list out first makes sure its rows exist before their texts are gathered.
		commentRow(app, 0);
		return texts(app.find("comment_list"));
	}

	/** Types into the showing comment popup, gives it stars (0: none) and sends it, as at the console. */
	static void popupSend(AppDriver app, String text, int stars) {
		app.type("dongtai_edit", text);
		// With stars at 0 no rating is set, so the popup's rating bar is left untouched.
		if (stars > 0) ((com.github.ornolfr.ratingview.RatingView) app.find("comment_head_rating")).setRating(stars);
		app.click("dongtai_send");
	}

	@Test
	public void olderPlayersPlayADownloadedZipThroughTheLocalServer() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		// The zip is copied from the server into the download folder, so the players find it on
		// disk under 1001/1/.
		File zip = new File(com.example.libray.Config.DOWNLOAD_PATH + "1001/1/hls.zip");
		zip.getParentFile().mkdirs();
		Files.write(zip.toPath(), get(AppDriver.serverUrl() + "/server/static/upload/ware/101/hls.zip"));
		for (Class<?> player : new Class<?>[] {com.pelnevo.ccfa.course.activity.VideoPlayer.class, com.pelnevo.ccfa.course.activity.TestVideoPlayer.class}) {
			app.current().startActivity(new Intent(app.current(), player).putExtra("url", zip.getPath()).putExtra("isOffline", false)
					.putExtra("WareType", 3).putExtra("wareId", 101).putExtra("courseId", "1").putExtra("name", "第一章 货币与信用"));
			app.settle();
			assertEquals(player, app.current().getClass());
			org.robolectric.shadows.ShadowVideoView video = shadowOf(videoView(app.current().getWindow().getDecorView()));
			// A VideoView records whichever setter the player used, path or URI, so either one is
			// read.
			String page = video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString();
			assertTrue(page, page.startsWith("http://127.0.0.1:") && page.endsWith("/1001/1/hls/index.m3u8"));
			assertTrue(new String(get(page), "UTF-8").startsWith("#EXTM3U"));
			// (the earlier player's closing progress dialog stays the latest dialog, so back is pressed on the screen)
			app.current().onBackPressed();
			app.settle();
			assertEquals(MainActivity.class, app.current().getClass());
		}

		// The older courseware list (no screen hosts it: shown here in the course detail) lists the wares and opens a video in the module's player.
		app.click("tab_course");
		openCourse(app, "金融基础知识");
		// The fragment gets courseId 1 in its arguments, and commitNow attaches it at once, so its
		// view exists before the list is laid out.
		FragmentCourseware older = new FragmentCourseware();
		Bundle args = new Bundle();
		args.putInt("courseId", 1);
		older.setArguments(args);
		((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, older).commitNow();
		app.settle();
		RecyclerView list = (RecyclerView) older.getView().findViewById(R.id.courseware_list);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		// Five rows are listed; position 1 is the video ware 101, which must open in the module's
		// VideoPlayer with WareType 3.
		assertEquals(5, list.getAdapter().getItemCount());
		assertTrue(texts(list), texts(list).contains("第一章 货币与信用") && texts(list).contains("第四章 金融监管（网页）"));
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		app.settle();
		assertEquals(com.pelnevo.mlearning.app.course.VideoPlayer.class, app.current().getClass());
		assertEquals(101, app.current().getIntent().getIntExtra("wareId", 0));
		assertEquals(3, app.current().getIntent().getIntExtra("WareType", 0));
	}

	@Test
	public void theModulesVideoPlayerPlaysTheAddressItIsGiven() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		// The address built with MyConfig.host must reach the VideoView unchanged as its path.
		String url = MyConfig.host("http://learning-portal.example") + "/server/static/upload/ware/101.mp4";
		app.current().startActivity(new Intent(app.current(), com.pelnevo.mlearning.app.course.VideoPlayer.class).putExtra("url", url)
				.putExtra("WareType", 3).putExtra("wareId", 101).putExtra("courseId", "1").putExtra("name", "第一章 货币与信用"));
		app.settle();
		assertEquals(com.pelnevo.mlearning.app.course.VideoPlayer.class, app.current().getClass());
		assertEquals(url, shadowOf(videoView(app.current().getWindow().getDecorView())).getVideoPath());
		app.back();
		assertEquals(MainActivity.class, app.current().getClass());
	}

	/**
	 * Depth-first search for the first VideoView in the tree; null when there is none.
	 */
	static android.widget.VideoView videoView(View v) {
		if (v instanceof android.widget.VideoView) return (android.widget.VideoView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.widget.VideoView found = videoView(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void ratingAFinishedCourseChangesItsScoreAndAnUnfinishedOneIsRefused() {
		AppDriver app = courseTab();
		openCourse(app, "金融基础知识");
		app.click("tv_commit_star");
		// A course not yet finished refuses a rating with this message.
		assertEquals("请先学习完课程", ShadowToast.getTextOfLatestToast());
		app.back();
		openCourse(app, "信用风险管理实务");
		assertTrue(app.texts(), app.texts().contains("4.8"));
		app.click("tv_commit_star");
		((StarBar) app.find("starBar")).setStarMark(1);
		app.click("positiveButton");
		app.back();
		openCourse(app, "信用风险管理实务");
		assertEquals("4.7", ((TextView) app.find("score")).getText().toString());
		assertEquals(View.GONE, app.find("tv_commit_star").getVisibility());
		// Once rated, the comment box hides its stars and sends standard 0: no rating.
		app.click("comment_more_tv");
		app.row("comment_list", 1);
		// After rating, a comment sent with no stars must leave the score at 4.7, as the reopened
		// detail shows.
		popupSend(app, "补充一句", 0);
		assertTrue(comments(app), comments(app).contains("补充一句"));
		app.back();
		app.back();
		openCourse(app, "信用风险管理实务");
		assertEquals("4.7", ((TextView) app.find("score")).getText().toString());
		assertEquals(View.GONE, app.find("tv_commit_star").getVisibility());
	}
	@Test
	public void downloadedWaresAreFoundWhenPlayedAndListedOffline() {
		AppDriver app = courseTab();
		openCourse(app, "金融基础知识");
		View video = detailRow(app, "courseware_list1", 0);
		// The download icon on the video row opens the course's download screen.
		video.findViewById(app.current().getResources().getIdentifier("my_download_img", "id", app.current().getPackageName())).performClick();
		app.settle();
		assertEquals(CourseDownloadActivity.class, app.current().getClass());
		app.click("course_download_tv");
		// Pressing download with nothing selected gives the not_check message.
		assertEquals(app.current().getString(R.string.not_check), ShadowToast.getTextOfLatestToast());
		app.click("course_download_checkall_tv");
		app.click("course_download_tv");
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog carries the current_net_work warning, since the test runs off Wi-Fi
		// with mobile downloads left off in Settings.
		assertTrue("off Wi-Fi, mobile downloads not allowed in Settings", withText(confirm.getWindow().getDecorView(),
				app.current().getString(R.string.current_net_work)) != null);
		clickText(app, app.current().getString(R.string.confirm));
		assertFalse("the dialog closes on Confirm", confirm.isShowing());
		app.back();
		// Both downloads are saved under the download folder in 1001/1/, named after their wares.
		File dir = new File(com.example.libray.Config.DOWNLOAD_PATH + "1001/1/");
		assertTrue(new File(dir, "第一章 货币与信用.mp4").length() > 0);
		assertTrue(new File(dir, "第二章 商业银行.pdf").length() > 0);

		// The detail's player looks a downloaded ware up under the same address the download used.
		DownloadInfo info = CourseDownloadHelper.findByDownloadUrl(app.current(), DownloadInfo.class, MyConfig.host("http://learning-portal.example") + "/server/static/upload/ware/101.mp4", "1001");
		assertEquals(0, info.getStatus());
		assertEquals(new File(dir, "第一章 货币与信用.mp4").getPath(), info.getFileSavePath());
		app.back();
		app.click("tab_my");
		// Item 9 of the Me tab's grid opens the list of downloads.
		app.row("my_grid", 9);
		assertEquals(MyDownloadActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("金融基础知识"));

		// The toolbar's right button, select-all and the download button, confirmed with OK,
		// delete the downloads: the file and the list entry must both be gone.
		app.click("toolbar_right");
		app.click("course_download_checkall_tv");
		app.click("course_download_tv");
		clickText(app, app.current().getString(R.string.ok));
		assertFalse(new File(dir, "第一章 货币与信用.mp4").exists());
		assertFalse(app.texts(), app.texts().contains("金融基础知识"));
	}
	@Test
	public void aKnowledgeDocumentDownloadsFromItsList() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("knowledge");
		RecyclerView list = null;
		ViewGroup wrapper = (ViewGroup) app.find("listview");
		// The "listview" id may be the RecyclerView itself or a view that wraps one, so both cases
		// are handled.
		list = wrapper instanceof RecyclerView ? (RecyclerView) wrapper : firstRecycler(wrapper);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		// Position 3 is the PDF document whose download button is tapped.
		int pdf = 3;
		View row = list.findViewHolderForAdapterPosition(pdf).itemView;
		assertTrue(texts(row), texts(row).contains("商业银行授信业务指引"));
		row.findViewById(row.getResources().getIdentifier("download", "id", row.getContext().getPackageName())).performClick();
		app.settle();
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		// The file must land under CCFA_FILE_PATH with this name and start with the PDF header.
		File local = new File(MyKnowledgeListAdapter.CCFA_FILE_PATH + "1guide-credit.pdf");
		assertTrue(new String(Files.readAllBytes(local.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	/**
	 * Depth-first search for the first RecyclerView below the group; a child group that holds one
	 * is searched a second time to return it, and null means none was found.
	 */
	static RecyclerView firstRecycler(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RecyclerView) return (RecyclerView) child;
			if (child instanceof ViewGroup && firstRecycler((ViewGroup) child) != null) return firstRecycler((ViewGroup) child);
		}
		return null;
	}
}
