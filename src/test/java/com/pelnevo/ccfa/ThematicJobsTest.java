/*
 * Exercises the face-to-face training and theme screens through the real activities and the test
 * server. Most tests log in and reach a list. They then use list to find the RecyclerView inside a
 * container and rowView to lay it out and return a row to click, settling after each click before
 * reading the screen. fragmentView, and the reflection in the reload test, reach views that the
 * driver cannot find by id. list, rowView and fragmentView are package-level and are called from
 * other test classes as well.
 */
package com.pelnevo.ccfa;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.thematic.ClassDetailActivity;
import com.pelnevo.ccfa.thematic.ClassScoreDetailActivity;
import com.pelnevo.ccfa.thematic.ClassRegisterFragment;
import com.pelnevo.ccfa.thematic.FragmentThematicArticle;
import com.pelnevo.ccfa.thematic.MyClassActivity;
import com.pelnevo.ccfa.thematic.MyThematicActivity;
import com.pelnevo.ccfa.thematic.SignDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicArticleDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicArticleListActivity;
import com.pelnevo.ccfa.thematic.TeachSignUpActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterFragment;
import com.pelnevo.ccfa.thematic.ThematicDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicStageDetailActivity;
import com.pelnevo.ccfa.train.activity.TrainDetailActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face-to-face trainings and themes: through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThematicJobsTest {

	/** The first RecyclerView under a view. */
	static RecyclerView list(View view) {
		// Checks the view itself first, then its children depth-first in child order; the first
		// match wins and null means none.
		if (view instanceof RecyclerView) return (RecyclerView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Lays a list out and returns the view of row n. */
	static View rowView(RecyclerView recycler, int n) {
		recycler.scrollToPosition(n);
		// Measuring and laying out at a fixed 1080×1920 after the scroll binds row n; if row n
		// still has no holder, findViewHolderForAdapterPosition returns null and this throws
		// NullPointerException.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 1920);
		return recycler.findViewHolderForAdapterPosition(n).itemView;
	}

	static View fragmentView(AppDriver app, Class<? extends Fragment> type) {
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			// Only a fragment whose view is attached to a window counts, so fragments the manager
			// keeps without a shown view are skipped; the first match wins, and none throws
			// IllegalStateException.
			if (type.isInstance(f) && f.getView() != null && f.getView().getWindowToken() != null) return f.getView();
		}
		throw new IllegalStateException("no " + type.getSimpleName());
	}

	static AppDriver trainTab(String user, String password) {
		AppDriver app = StartAndLoginTest.logIn(user, password);
		app.click("tab_train");
		return app;
	}

	@Test
	public void browseAndSearchTrainingsThenOpenADetailAndAnApprovedOnesFilesAndSurvey() {
		AppDriver app = trainTab("lina@example.com", "abc12345");
		View tab = fragmentView(app, ThematicCenterFragment.class);
		RecyclerView rows = list(tab);
		// The unfiltered list holds three trainings; a submitted query narrows it to one, and
		// clearing the query without submitting restores all three.
		assertEquals(3, rows.getAdapter().getItemCount());
		SearchView search = (SearchView) tab.findViewById(R.id.searchview);
		search.setQuery("骨干", true);
		app.settle();
		assertEquals(1, rows.getAdapter().getItemCount());
		search.setQuery("", false);
		app.settle();
		assertEquals(3, rows.getAdapter().getItemCount());
		search.setQuery("骨干", true);
		app.settle();
		rowView(rows, 0).performClick();
		app.settle();
		assertEquals(ThematicCenterDetailActivity.class, app.current().getClass());
		String texts = app.texts();
		assertTrue(texts, texts.contains("信贷业务骨干研修班") && texts.contains("李老师"));
		app.back();
		search.setQuery("新员工", true);
		app.settle();
		// The row found by the second query shows a sign-up already approved, with its file and
		// its survey.
		rowView(rows, 0).performClick();
		app.settle();
		texts = app.texts();
		assertTrue(texts, texts.contains("报名成功") && texts.contains("入职培训手册.pdf") && texts.contains("入职培训满意度调查"));
		RecyclerView stages = list(app.find("thematic_recyclerview"));
		assertEquals(2, stages.getAdapter().getItemCount());
		rowView(stages, 1).performClick();
		app.settle();
		assertEquals(ThematicStageDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("第二阶段") && app.texts().contains("银行柜面服务规范"));
		app.back();
		// withText finds the view that shows the survey entry label; clicking it opens the
		// survey's start screen.
		CourseJobsTest.withText(app.current().getWindow().getDecorView(), "进入评估").performClick();
		app.settle();
		assertEquals(SurveryBeforeActivity.class, app.current().getClass());
	}

	@Test
	public void signUpAsksForTheMissingIdNumberThenApplies() {
		AppDriver app = trainTab("lina@example.com", "abc12345");
		RecyclerView rows = list(fragmentView(app, ThematicCenterFragment.class));
		// Row 2's buy button opens the sign-up screen, and signing up first asks for an ID number.
		rowView(rows, 2).findViewById(R.id.btn_buy).performClick();
		app.settle();
		assertEquals(TeachSignUpActivity.class, app.current().getClass());
		app.click("ll_sign_up");
		app.type("et_identity_num", "110101199003076631");
		app.click("btn_ok");
		// The two numbers differ only in their last character, and only the second one is
		// accepted.
		assertEquals("身份证号无效", ShadowToast.getTextOfLatestToast());
		app.type("et_identity_num", "110101199003076632");
		app.click("btn_ok");
		// After a valid number, the same button submits the application.
		app.click("ll_sign_up");
		assertTrue(app.texts(), app.texts().contains("报名申请已提交,需要线下缴费完成报名!"));
	}

	@Test
	public void myTrainingsThenTheThemeCentreOpensATheme() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("home_tab_tv5");
		assertEquals(MyThematicActivity.class, app.current().getClass());
		RecyclerView mine = list(app.find("viewpager"));
		assertEquals(1, mine.getAdapter().getItemCount());
		assertTrue(app.texts(), app.texts().contains("信贷业务骨干研修班"));

		app.click("btn_center");
		assertEquals(ThematicCenterActivity.class, app.current().getClass());
		RecyclerView themes = list(app.find("pullLoadMoreRecyclerView"));
		assertEquals(3, themes.getAdapter().getItemCount());
		assertTrue(app.texts(), app.texts().contains("1人已报名"));
		rowView(themes, 1).performClick();
		app.settle();
		assertEquals(ThematicCenterDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("个人理财规划师") && app.texts().contains("家庭财务分析") && !app.texts().contains("研修班"));
	}

	/** Home, my face-to-face trainings, the theme centre, then the theme approved for zhangwei (theme 1). */
	static AppDriver approvedTheme() {
		// Row 0 of the theme centre is the approved theme, so it opens ThematicDetailActivity,
		// unlike row 1 in the test above.
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("home_tab_tv5");
		app.click("btn_center");
		rowView(list(app.find("pullLoadMoreRecyclerView")), 0).performClick();
		app.settle();
		assertEquals(ThematicDetailActivity.class, app.current().getClass());
		return app;
	}

	@Test
	public void themeDetailWithStagesThenAStagesTasksAndTheDiscussion() {
		AppDriver app = approvedTheme();
		assertTrue(app.texts(), app.texts().contains("系统学习信用风险"));
		RecyclerView stages = list(app.find("thematic_recyclerview"));
		assertEquals(2, stages.getAdapter().getItemCount());

		app.click("Discussion");
		app.type("et_discuss", "第二阶段什么时候开始？");
		app.click("btn_send");
		RecyclerView talk = list(app.find("recyclerView"));
		// The sent message joins the one already there, giving two entries.
		assertEquals(2, talk.getAdapter().getItemCount());

		rowView(stages, 0).performClick();
		app.settle();
		assertEquals(ThematicStageDetailActivity.class, app.current().getClass());
		assertEquals(2, list(app.find("stageRecyclerView")).getAdapter().getItemCount());
		app.back();
		rowView(stages, 1).performClick();
		app.settle();
		RecyclerView tasks = list(app.find("stageRecyclerView"));
		// Tapping the task's image opens the article list of its stage.
		rowView(tasks, 1).findViewById(R.id.ll_bgImg).performClick();   // the article task: its stage's articles, the PDF one too
		app.settle();
		assertEquals(ThematicArticleListActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("小微企业信用风险识别") && app.texts().contains("贷后管理中的预警信号"));
		app.back();
		View face = CourseJobsTest.withText(rowView(tasks, 0), "2026年合规管理培训班");
		while (!face.hasOnClickListeners()) face = (View) face.getParent();
		face.performClick();
		app.settle();
		assertEquals(TrainDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("2026年合规管理培训班") && app.texts().contains("总行合规部"));
	}

	@Test
	public void readAThemeArticleAndLikeIt() {
		AppDriver app = approvedTheme();
		RecyclerView articles = null;
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			// The article list comes from the FragmentThematicArticle fragment; the last one found
			// wins, and articles stays null if there is none.
			if (f instanceof FragmentThematicArticle) articles = list(f.getView());
		}
		assertEquals(1, articles.getAdapter().getItemCount());
		rowView(articles, 0).performClick();
		app.settle();
		assertEquals(ThematicArticleDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("小微企业信用风险识别") && app.texts().contains("Likes: 1"));
		String page = shadowOf((WebView) app.find("webView")).getLastLoadedUrl();
		// The article body loads as a URL on the ccfa.server system property, ending in the
		// article's HTML page.
		assertTrue(page, page.startsWith(System.getProperty("ccfa.server")) && page.endsWith("upload/theme/paper/1.html"));
		// A like raises the count by one, from 1 to 2.
		app.click("ll_praise");
		assertTrue(app.texts(), app.texts().contains("Likes: 2"));
	}

	@Test
	public void anArticleTappedWhileItsListReloadsOpensNothing() {
		AppDriver app = approvedTheme();
		View pull = null;
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentThematicArticle) pull = f.getView().findViewById(R.id.recyclerView);
		}
		View row = rowView(list(pull), 0);
		((PullLoadMoreRecyclerView.PullLoadMoreListener) ReflectionHelpers.getField(pull, "mPullLoadMoreListener")).onRefresh();
		row.performClick();   // before the reply is in
		app.settle();
		// The tap opened nothing, and the reloaded list still holds its one row.
		assertEquals(ThematicDetailActivity.class, app.current().getClass());
		assertEquals(1, list(pull).getAdapter().getItemCount());
	}

	@Test
	public void theClassTeacherOpensMyClassroomFromTheMeTab() {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		app.click("tab_my");
		// Row 13 of the Me grid opens the class teacher's classroom.
		app.row("my_grid", 13);
		assertEquals(MyClassActivity.class, app.current().getClass());
		RecyclerView running = list(app.find("viewpager"));
		assertEquals(3, running.getAdapter().getItemCount());
		rowView(running, 0).performClick();
		app.settle();
		assertEquals(ClassDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("2026年合规管理培训班"));
		String texts = app.texts();
		// A date in 1969 or 1970 would mean a time shown from a zero or missing timestamp, which
		// renders at or just before the epoch.
		assertTrue(texts, texts.contains("第一天上午") && !texts.contains("1970-") && !texts.contains("1969-"));
		app.click("tab_dypg");   // a bottom tab's pages show in place of the top tabs' ones
		texts = app.texts();
		assertTrue(texts, texts.contains("入职培训满意度调查") && !texts.contains("1970-") && !texts.contains("1969-"));
		((ViewPager) app.find("viewpager")).setCurrentItem(2);
		app.settle();
		String signedUp = CourseJobsTest.texts(rowView(TrainJobsTest.listOf(app, ClassRegisterFragment.class), 0));
		assertTrue(signedUp, signedUp.contains("张伟") && signedUp.contains("Signed up: 202"));
		app.click("tab_kscj");
		app.row("score_list", 0);
		assertEquals(ClassScoreDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("张伟") && app.texts().contains("Department: 示例银行股份有限公司"));
		app.back();
		((ViewPager) app.find("viewpager")).setCurrentItem(3);
		app.settle();
		app.row("sign_list", 0);   // the box clear: everyone, lina signed in and when
		assertEquals(SignDetailActivity.class, app.current().getClass());
		View lina = CourseJobsTest.withText(app.current().getWindow().getDecorView(), "李娜");
		// The texts of the name's parent are read, which is the row that holds the name and its
		// sign-in time.
		assertTrue(app.texts(), lina != null && CourseJobsTest.texts((View) lina.getParent()).contains(app.current().getString(R.string.sign_in_time) + "2026-01-01"));
	}
}
