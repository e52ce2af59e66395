/*
 * These Robolectric tests drive the app's Q&A screens through an AppDriver, which clicks views by
 * id name, types text, selects tabs and reads the screen back as "id: text" lines. Each test logs
 * in through StartAndLoginTest, then browses, searches, answers, asks or deletes, and checks the
 * result in those text lines. Some tests also check the backend's data or the points-history grid
 * item. The backend's data is shared: d1 removes the question list and puts it back, and other
 * tests read it directly. Views that share ids with popup chips are reached by reflection on the
 * screen's own fields.
 */
package com.pelnevo.ccfa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.activity.WenwenDetailActivity;
import com.pelnevo.ccfa.wenwen.activity.WenwenNewAskActivity;
import com.pelnevo.ccfa.wenwen.activity.WenwenSearchActivity;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wenwen: browse by tab, search, answer / follow up / accept, ask, and my Q&A. */
@RunWith(RobolectricTestRunner.class)
public class WenwenJobsTest {

	/** Home's "q_and_a" opens CenterDetailActivity with the "wenwen" tag. */
	private static AppDriver wenwen(String user, String password) {
		AppDriver app = StartAndLoginTest.logIn(user, password);
		app.click("q_and_a");
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		return app;
	}

	/** Centre tab, grid item 10 "my Q&A". */
	private static AppDriver myQa(String user, String password) {
		// The stored token is blanked before logging in, so the log-in that follows is made for
		// this user rather than carried over from a previous one; d3 switches users the same way.
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "");
		AppDriver app = StartAndLoginTest.logIn(user, password);
		app.click("tab_my");
		app.row("my_grid", 10);
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		return app;
	}

	private static int rows(AppDriver app) {
		ListView list = (ListView) app.find("pullLoadMoreRecyclerView");
		// The adapter count includes footer views, such as a load-more footer, so these are
		// subtracted to leave only question rows. The found view must be a ListView, or the cast
		// fails.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static void clickAnswerPart(AppDriver app, int answer, String idName) {
		// The list is looked up by the id name "recycler_view" inside the reply container. If no
		// view has that id, it falls back to the first RecyclerView found anywhere inside.
		RecyclerView list = (RecyclerView) ((ViewGroup) app.find("wenwenReplyPullLoadMoreRecyclerView")).findViewById(
				app.current().getResources().getIdentifier("recycler_view", "id", app.current().getPackageName()));
		if (list == null) list = firstRecycler((ViewGroup) app.find("wenwenReplyPullLoadMoreRecyclerView"));
		// Until a measure and layout pass has run, findViewHolderForAdapterPosition has no bound
		// holders to return. The exact 1080 by 4000 size lets enough rows be bound to reach the
		// wanted answer.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		// Adapter position 0 is skipped, so answer 0 is the row at position 1.
		View row = list.findViewHolderForAdapterPosition(answer + 1).itemView;
		row.findViewById(row.getResources().getIdentifier(idName, "id", app.current().getPackageName())).performClick();
		app.settle();
	}

	/**
	 * This is a depth-first search in child order: the first RecyclerView met wins, nested groups
	 * are searched before later siblings, and null means the tree has none.
	 */
	private static RecyclerView firstRecycler(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RecyclerView) return (RecyclerView) child;
			if (child instanceof ViewGroup && firstRecycler((ViewGroup) child) != null) return firstRecycler((ViewGroup) child);
		}
		return null;
	}

	@Test
	public void d1BrowseTabsRefreshAndLoadMore() throws Exception {
		AppDriver app = wenwen("13800000001", "123456");
		// The first page of the default tab holds 10 questions.
		assertEquals(10, rows(app));
		String first = app.texts();

		((TabLayout) app.find("tablayout")).getTabAt(3).select();
		app.settle();
		assertEquals(app.texts(), 2, rows(app));
		assertTrue(app.texts(), app.texts().contains("如何识别可疑交易并上报？"));
		assertFalse(app.texts(), app.texts().contains("操作风险案例分享"));

		// With the question list removed, the server answers tab 2 with an empty first page. The
		// list is restored once that answer has been handled, so later steps and tests see the
		// questions again.
		com.google.gson.JsonElement questions = AccountJobsTest.data().remove("wenwenQuestions");
		((TabLayout) app.find("tablayout")).getTabAt(2).select();
		app.settle();
		AccountJobsTest.data().add("wenwenQuestions", questions);
		assertEquals("an empty page 1 clears the last tab's rows", 0, rows(app));

		((TabLayout) app.find("tablayout")).getTabAt(0).select();
		app.settle();
		// Returning to tab 0 must rebuild exactly the first screen's text.
		assertEquals(first, app.texts());
		// Scrolling to the end loads a second page, so the count goes past 10.
		app.scroll("pullLoadMoreRecyclerView");
		assertTrue(rows(app) > 10);

		app.row("pullLoadMoreRecyclerView", 0);
		assertEquals(WenwenDetailActivity.class, app.current().getClass());
	}

	@Test
	public void d2SearchFindsTitlesWithTheKeywordAndOpensOne() {
		AppDriver app = wenwen("13800000001", "123456");
		app.click("wenwen_search");
		assertEquals(WenwenSearchActivity.class, app.current().getClass());
		app.type("tv_search", "贷款");
		app.click("search");
		String shown = app.texts();
		assertTrue(shown, shown.contains("小微企业贷款需要哪些材料？") && shown.contains("不良贷款五级分类的标准？"));
		assertFalse(shown, shown.contains("操作风险案例分享"));
		// The first search hit is expected to be the 不良贷款 question, as the detail title check
		// shows.
		app.row("wenwenReplyPullLoadMoreRecyclerView", 0);
		assertEquals(WenwenDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("wenwen_title: " + "不良贷款五级分类的标准？"));
	}

	@Test
	public void d3AnswerThenTheAskerFollowsUpAndAcceptsIt() {
		AppDriver app = wenwen("13800000001", "123456");
		app.click("wenwen_search");
		app.type("tv_search", "操作风险");
		app.click("search");
		app.row("wenwenReplyPullLoadMoreRecyclerView", 0);
		app.click("wenwen_ask_too");
		app.type("input_ed", "先登记，再按时限回复客户。");
		app.click("send");
		assertTrue(app.texts(), app.texts().contains("answer_Content: 先登记，再按时限回复客户。"));

		// The asker of this question logs in next and reaches it from "my Q&A".
		app = myQa("lina@example.com", "abc12345");
		app.row("myqa_listview", indexOf(app, "操作风险案例分享"));
		assertEquals(WenwenDetailActivity.class, app.current().getClass());
		clickAnswerPart(app, 0, "wenwen_addask");
		app.type("input_ed", "需要录音吗？");
		app.click("send");
		assertTrue(app.texts(), app.texts().contains("需要录音吗？"));

		clickAnswerPart(app, 0, "wenwen_accept");
		// Accepting asks for confirmation; the positive button commits it.
		app.click("md_buttonDefaultPositive");
		String shown = app.texts();
		assertTrue(shown, shown.contains("bestanswer_reply: 先登记，再按时限回复客户。"));
		// The best answer carries the answerer's name, which is the account that posted the answer
		// above.
		assertTrue(shown, shown.contains("bestanswer_name: zhangwei"));

		// the question's 8 points go to the answer's author, and his points history says so
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "");
		app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_my");
		// Grid item 7 on the My tab is the points history.
		app.row("my_grid", 7);
		assertTrue(app.texts(), app.texts().contains("回答《操作风险案例分享》被采纳") && app.texts().contains("+8"));
	}

	private static int indexOf(AppDriver app, String title) {
		// Only lines holding "myqa_title: " are counted, so n is the row's index in the list. This
		// relies on each row's title appearing on its own line in the text dump.
		String[] lines = app.texts().split("\n");
		int n = 0;
		for (String line : lines) {
			if (line.contains("myqa_title: ")) {
				if (line.contains(title)) return n;
				n++;
			}
		}
		// The full dump goes into the error, so a missing title shows what was listed instead.
		throw new AssertionError(title + " not in " + app.texts());
	}

	@Test
	public void d4AskWithCategoryLabelPointsAndAPictureThenItIsListed() throws Exception {
		AppDriver app = wenwen("13800000001", "123456");
		app.click("wenwen_new_ask_img");
		assertEquals(WenwenNewAskActivity.class, app.current().getClass());
		app.type("newquestion", "柜面现金差错怎么处理？");
		choose(app, "typeLinearLayout", "合规与反洗钱");
		choose(app, "labelLinearLayout", "制度");
		((TextView) bound(app, "needIntegration")).setText("15");
		pickPicture(app);

		bound(app, "publishQuestion").performClick();
		app.settle();
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		// The new question is expected first on the default tab, and opening it shows its title,
		// category, label and picture.
		app.row("pullLoadMoreRecyclerView", 0);
		String shown = app.texts();
		assertTrue(shown, shown.contains("wenwen_title: 柜面现金差错怎么处理？"));
		assertTrue(shown, shown.contains("wenwen_qcate: 合规与反洗钱") && shown.contains("wenwen_labels: 制度"));
		assertEquals(View.VISIBLE, app.find("wenwenadd_pictures").getVisibility());
		// The picked picture was a PNG, yet the server stores and serves the upload as a JPEG
		// under this path.
		java.net.URLConnection served = new java.net.URL(AppDriver.serverUrl() + "/static/upload/wenwen/1001-1.jpg").openConnection();
		assertEquals("image/jpeg", served.getContentType());

		// the 15 points offered leave the asker's balance with a row in his points history
		while (!(app.current() instanceof MainActivity)) app.back();
		app.click("tab_my");
		app.row("my_grid", 7);
		assertTrue(app.texts(), app.texts().contains("提问《柜面现金差错怎么处理？》悬赏") && app.texts().contains("-15"));
	}

	/** Cancelled while its picture uploads (the upload has started, its answer not yet handled), the question is not published. */
	@Test
	public void anAskCancelledWhileItsPictureUploadsIsNotPublished() throws Exception {
		AppDriver app = wenwen("13800000001", "123456");
		app.click("wenwen_new_ask_img");
		app.type("newquestion", "上传中取消的提问");
		choose(app, "typeLinearLayout", "合规与反洗钱");
		pickPicture(app);
		bound(app, "publishQuestion").performClick();
		// Only the main looper is idled here, not a full settle. The upload has started, but its
		// reply is not handled before cancelPublish is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		bound(app, "cancelPublish").performClick();
		app.settle();
		// The server's data field is read by reflection to check that the title never reached the
		// stored questions.
		assertFalse(((JsonObject) AccountJobsTest.field(AccountJobsTest.server(), "data")).get("wenwenQuestions").toString().contains("上传中取消的提问"));
	}

	/** Picks a small picture from the album on the ask screen (the album hands it back). */
	private static void pickPicture(AppDriver app) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 40 by 40 blank bitmap compressed to PNG stands for the album picture.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves the PNG bytes for this media URI, so the screen can read the
		// picture it is handed.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		bound(app, "gallery").performClick();
		app.settle();
		Activity ask = app.current();
		Intent asked = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// receiveResult finds the request code from the started intent that equals this one. The
		// action, data URI and type must therefore match what the gallery button sent, or no
		// result is delivered.
		shadowOf(ask).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
		app.settle();
	}

	/** Opens the category or label popup and ticks the chip with the given text, then confirms. */
	private static void choose(AppDriver app, String opener, String text) throws Exception {
		bound(app, opener).performClick();
		app.settle();
		// The popup opened by the click above is taken as the latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View chip = CourseJobsTest.withText(popup.getContentView(), text);
		if (chip == null) throw new AssertionError(text + " not in popup " + dump(popup.getContentView()));
		while (!chip.hasOnClickListeners()) chip = (View) chip.getParent();
		chip.performClick();
		// The confirm button is looked up inside the popup, not on the screen, and only then is
		// the choice applied.
		popup.getContentView().findViewById(app.current().getResources().getIdentifier("confirmbutton", "id", app.current().getPackageName())).performClick();
		app.settle();
	}

	/** The screen's own (ButterKnife-bound) view: the chips it adds repeat the screen's ids. */
	private static View bound(AppDriver app, String field) throws Exception {
		// getDeclaredField sees only fields declared on the current activity's own class, not on
		// its superclasses. A wrong name throws NoSuchFieldException.
		Field f = app.current().getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (View) f.get(app.current());
	}

	private static String dump(View view) {
		// Each view is written as its class name, its text if it is a TextView, and then its
		// children inside brackets, recursively.
		String out = view.getClass().getSimpleName() + (view instanceof TextView ? "'" + ((TextView) view).getText() + "'" : "") + "[";
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out += dump(((ViewGroup) view).getChildAt(i));
		return out + "]";
	}

	@Test
	public void myQaListsAskedAndAnsweredAndDeletesMyQuestion() {
		AppDriver app = myQa("13800000001", "123456");
		String asked = app.texts();
		assertTrue(asked, asked.contains("反洗钱培训考试的重点有哪些？"));
		int at = indexOf(app, "反洗钱培训考试的重点有哪些？");
		RecyclerView list = firstRecycler((ViewGroup) app.find("myqa_listview"));
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		// A long click on the row opens the delete confirmation. The list was laid out first so
		// this row's holder exists.
		list.findViewHolderForAdapterPosition(at).itemView.performLongClick();
		app.settle();
		app.click("md_buttonDefaultPositive");
		assertFalse(app.texts(), app.texts().contains("反洗钱培训考试的重点有哪些？"));

		((TabLayout) app.find("myqa_center_tablayout")).getTabAt(1).select();
		app.settle();
		assertTrue(app.texts(), app.texts().contains("小微企业贷款需要哪些材料？"));
	}

	@Test
	public void emptyTitleNoCategoryOrTooManyPointsGetWarnings() throws Exception {
		AppDriver app = wenwen("13800000001", "123456");
		app.click("wenwen_new_ask_img");
		// Publishing with an empty title shows the required-question toast. Adding only a title
		// then shows the required-category toast.
		app.click("publishQuestion");
		assertEquals(app.current().getString(R.string.wenwen_text_questionnecessary), ShadowToast.getTextOfLatestToast());
		app.type("newquestion", "没有分类的问题");
		app.click("publishQuestion");
		assertEquals(app.current().getString(R.string.wenwen_text_typenecessary), ShadowToast.getTextOfLatestToast());
		assertEquals(WenwenNewAskActivity.class, app.current().getClass());

		choose(app, "typeLinearLayout", "合规与反洗钱");
		((TextView) bound(app, "needIntegration")).setText("100000");
		app.click("publishQuestion");
		// A reward larger than the balance is refused with this toast, and the typed question
		// stays on screen.
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals("a refused question stays typed", WenwenNewAskActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("没有分类的问题"));
		app.settle();
		// After a settle, no live thread may be running code from a nested class of SystemUtil, so
		// showing the toasts left no thread waiting.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				assertFalse("a toast leaves no thread waiting", frame.getClassName().startsWith(SystemUtil.class.getName() + "$"));
			}
		}

		app.backKey();                                      // Back asks first, and the screen stays until it is confirmed
		assertEquals(WenwenNewAskActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains(app.current().getString(R.string.wenwen_confirm_quit)));
		app.click("md_buttonDefaultPositive");
		assertFalse(app.current() instanceof WenwenNewAskActivity);
	}
}
