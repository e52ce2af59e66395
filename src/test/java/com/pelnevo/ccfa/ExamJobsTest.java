/*
 * Drives the app's exam, practice and survey screens end to end under Robolectric, and asserts
 * which activity comes up and what text, score or toast it shows. Each scenario starts from
 * helpers in other test classes (login, course tab, trainings, themes). Static helpers here find
 * the pager's current question page through ViewPager's private records, collect views of a type
 * by walking the view tree, tick SmoothCheckBox options or type into blanks, and swipe between
 * questions. Lists inside pager fragments are measured and laid out at 1080x1920 by hand before
 * their rows are looked up. Popup windows kept in private mGoingPopWindow fields are reached by
 * reflection to press their enter button.
 */
package com.pelnevo.ccfa;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.center.fragment.FragmentMyexamList;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.exam.activity.CenterExamScore;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.survery.activity.SurveryExam;
import com.pelnevo.ccfa.thematic.ThematicDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicStageDetailActivity;
import com.pelnevo.ccfa.train.activity.TrainDetailActivity;
import com.pelnevo.ccfa.train.fragment.FragmentTrainTest;
import com.pelnevo.mlearning.app.course.activity.CourseExamResult;
import com.pelnevo.mlearning.app.exam.activity.ExamCard;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.course.activity.CourseExam;
import com.pelnevo.mlearning.app.exam.activity.CheckResult;
import com.pelnevo.mlearning.app.util.ui.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Exams, practice and surveys: course practice, online exams with the answer card,
 * score and marked paper (entered from my exams, a training and a theme's stage), surveys,
 * through the real screens and the stand-in server's papers, keys and attempt counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

	/** The question page the exam pager shows. */
	static View page(AppDriver app) throws Exception {
		// Reflection is needed because ViewPager records which page position each child holds only
		// in private per-child records, and child order does not follow page order; neighbouring
		// pages are kept as children too.
		ViewPager pager = (ViewPager) app.find("exam_detail_pager");
		Method info = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
		info.setAccessible(true);
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object item = info.invoke(pager, pager.getChildAt(i));
			// The record's position field is private as well, so it is read by reflection and
			// compared with the pager's current item.
			Field position = item.getClass().getDeclaredField("position");
			position.setAccessible(true);
			if (item != null && position.getInt(item) == pager.getCurrentItem()) return pager.getChildAt(i);
		}
		// Reached when no attached child holds the current position, so the test fails with the
		// wanted position in the message.
		throw new AssertionError("no page " + pager.getCurrentItem());
	}

	/**
	 * Depth-first, pre-order walk: root itself is added if it matches, then every descendant of
	 * the type. A matching group still has its children searched. The same list is returned, so
	 * callers pass a fresh list and index into it in tree order.
	 */
	static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
		if (type.isInstance(root)) into.add(type.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, into);
		}
		return into;
	}

	/** Ticks the options of the question shown, by their place (0 = A). */
	static void choose(AppDriver app, int... options) throws Exception {
		// Boxes are taken only from the current question page, so the neighbouring pages the pager
		// also keeps cannot receive the clicks; index 0 is the first box in tree order.
		List<SmoothCheckBox> boxes = views(page(app), SmoothCheckBox.class, new ArrayList<SmoothCheckBox>());
		// Each index is clicked once, in the order given; an index past the number of boxes throws
		// IndexOutOfBoundsException.
		for (int n : options) boxes.get(n).performClick();
		// settle lets the work posted by the click handlers run before the next step reads the
		// screen.
		app.settle();
	}

	/** Types into the blanks (or the answer box) of the question shown, by their place on the screen. */
	static void write(AppDriver app, String... texts) {
		// Each text goes to the driver prefixed with its place and a space, e.g. write(app, "x",
		// "y") sends "0 x" and then "1 y" to the pager.
		for (int i = 0; i < texts.length; i++) app.type("exam_detail_pager", i + " " + texts[i]);
	}

	/** The course detail of "金融基础知识" (free, with one practice and one questionnaire). */
	/** Swipes the questions to the one at that place (the exam screen has no next/previous buttons). */
	static void swipeTo(AppDriver app, int question) {
		ViewPager pager = (ViewPager) app.find("exam_detail_pager");
		// At most ten swipes are made, left to go forward and right to go back, stopping as soon
		// as the wanted item shows; the assertion below fails if ten were not enough.
		for (int i = 0; i < 10 && pager.getCurrentItem() != question; i++) app.swipe("exam_detail_pager", pager.getCurrentItem() < question ? "left" : "right");
		assertEquals(question, pager.getCurrentItem());
	}

	/**
	 * Shared start for the practice and questionnaire tests; it asserts that the course detail
	 * screen really opened before handing the driver on.
	 */
	static AppDriver openCourse() {
		AppDriver app = CourseJobsTest.courseTab();
		CourseJobsTest.openCourse(app, "金融基础知识");
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		return app;
	}

	@Test
	public void coursePracticeIsTimedScoredAgainstTheKeyAndShowsTheResult() throws Exception {
		AppDriver app = openCourse();
		// Row 0 of the second courseware list is the practice, and its click opens CourseExam.
		CourseJobsTest.detailRow(app, "courseware_list2", 0).performClick();
		app.settle();
		assertEquals(CourseExam.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("货币与信用随堂练习"));
		// Only the hours and minutes of the countdown are matched, since the seconds keep running.
		assertTrue(app.texts(), app.texts().contains("00:29:"));

		choose(app, 1);                 // single: 中国人民银行 (right)
		swipeTo(app, 1);
		choose(app, 0, 1);              // multiple: two of the three right ones (wrong)
		swipeTo(app, 2);
		choose(app, 1);                 // judge: 错误 (right)
		swipeTo(app, 3);
		write(app, "流通手段");          // fill (right)
		// Handing in opens a confirm dialog; btn_pos confirms it, and the result screen follows.
		app.click("btn_exam_detail_commit");
		assertTrue(app.texts(), app.texts().contains("1"));
		app.click("btn_pos");

		assertEquals(CheckResult.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("60"));
	}

	/** My exams (the Me tab's grid, then CenterDetailActivity), on the tab given (0 not started, 1 under way, 2 over). */
	static AppDriver myExams(AppDriver app, int tab) {
		// Row 1 of the Me tab's grid opens my exams. The pager's page is then set directly rather
		// than by tapping the tab strip, and settle lets that page load its list.
		app.click("tab_my");
		app.row("my_grid", 1);
		assertEquals(CenterDetailActivity.class, app.current().getClass());
		((ViewPager) app.find("myexam_center_viewpager")).setCurrentItem(tab);
		app.settle();
		return app;
	}

	static Fragment shownExamList(AppDriver app) {
		ViewPager pager = (ViewPager) app.find("myexam_center_viewpager");
		// The adapter's getItem for the shown position gives the fragment whose view and popup
		// tapExam and examWindow read.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
	}

	/** Taps the row of that title in the exam list shown. */
	static void tapExam(AppDriver app, String title) {
		Fragment list = shownExamList(app);
		// The first RecyclerView in the fragment's view is taken as the exam list.
		RecyclerView recycler = views(list.getView(), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
		// A fixed 1080x1920 measure and layout pass makes the recycler bind and attach its rows;
		// without it there would be no children to search.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 1920);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			View row = recycler.getChildAt(i);
			// Matching is by substring over every text in the row, so the first row whose texts
			// contain the title is tapped.
			if (text(row).contains(title)) {
				row.performClick();
				app.settle();
				return;
			}
		}
		// The failure message lists every text in the recycler, to show what the list held.
		throw new AssertionError("no exam " + title + " in " + text(recycler));
	}

	/**
	 * Joins the text of each TextView under root, one per line, in tree order; callers use it for
	 * substring checks.
	 */
	static String text(View root) {
		StringBuilder out = new StringBuilder();
		for (TextView t : views(root, TextView.class, new ArrayList<TextView>())) out.append(t.getText()).append('\n');
		return out.toString();
	}

	/** The "enter the exam" window the list opens. */
	static View examWindow(AppDriver app) throws Exception {
		// The popup is held in a private field of the list fragment, so it is read by reflection;
		// it is set when a row is tapped.
		Field f = FragmentMyexamList.class.getDeclaredField("mGoingPopWindow");
		f.setAccessible(true);
		return ((PopupWindow) f.get(shownExamList(app))).getContentView();
	}

	@Test
	public void myExamUnderWayIsEnteredAnsweredThroughTheCardHandedInAndScored() throws Exception {
		AppDriver app = myExams(StartAndLoginTest.logIn("lina@example.com", "abc12345"), 1);
		tapExam(app, "2026年度合规考试");
		assertTrue(text(examWindow(app)), text(examWindow(app)).contains("1"));
		examWindow(app).findViewById(R.id.go_in_exam).performClick();
		app.settle();
		assertEquals(ExamDetail.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("00:59:"));

		app.click("right_text");                       // the answer card: question 2 is picked there
		assertEquals(ExamCard.class, app.current().getClass());
		// The second GridView on the card screen is used. getView is called on its adapter
		// directly to get a cell view carrying the click handler, since the grid is not laid out.
		GridView grid = views(app.current().getWindow().getDecorView(), GridView.class, new ArrayList<GridView>()).get(1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.question_number).performClick();
		app.settle();
		assertEquals(ExamDetail.class, app.current().getClass());
		// The card returns to the same ExamDetail, now showing pager item 1.
		assertEquals(1, ((ViewPager) app.find("exam_detail_pager")).getCurrentItem());
		choose(app, 1);                                // judge: 错误 (right)
		swipeTo(app, 0);
		choose(app, 1);                                // single: 5万元 (right)
		app.click("btn_exam_detail_commit");
		app.click("btn_pos");
		assertEquals(CenterDetailActivity.class, app.current().getClass());

		// Back leaves my exams, so myExams opens it again and loads the ended list with the new
		// result.
		app.back();
		myExams(app, 2);
		tapExam(app, "2026年度合规考试");
		assertEquals(CenterExamScore.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("100"));
		app.click("btn_activity_exam_score");
		assertEquals(CourseExamResult.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("1/2") && app.texts().contains("100"));
	}

	/** Taps row n of the list in the page the pager shows (a list wrapped in a pull-to-refresh view). */
	static void tapRow(AppDriver app, String pagerId, int n) {
		// Works like tapExam but picks the row by adapter position.
		// findViewHolderForAdapterPosition gives null for a row not laid out in the 1080x1920
		// pass, and then this line throws.
		ViewPager pager = (ViewPager) app.find(pagerId);
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		RecyclerView recycler = views(page.getView(), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 1920);
		recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
		app.settle();
	}

	@Test
	public void courseQuestionnaireIsIntroducedAnsweredKeptAndShownAgainUnderMyQuestionnaires() throws Exception {
		AppDriver app = openCourse();
		CourseJobsTest.detailRow(app, "courseware_list3", 0).performClick();
		app.settle();
		assertEquals(SurveryBeforeActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("2025-01-01"));
		app.click("go_to_research_img");
		assertEquals(SurveryExam.class, app.current().getClass());
		assertEquals("金融基础知识课程满意度调查", AccountJobsTest.text(app, "exam_detail_title"));

		app.click("right_text");                       // the answer card numbers the four questions 1-4
		assertEquals(ExamCard.class, app.current().getClass());
		assertEquals("金融基础知识课程满意度调查", AccountJobsTest.text(app, "card_title"));
		List<String> numbers = new ArrayList<>();
		// The card may hold several grids; numbers are gathered from all of them and sorted, so
		// the check does not depend on which grid holds which number.
		for (GridView grid : views(app.current().getWindow().getDecorView(), GridView.class, new ArrayList<GridView>())) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) numbers.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.question_number)).getText().toString());
		}
		Collections.sort(numbers);
		// List.toString of the sorted strings gives "[1, 2, 3, 4]"; string order equals numeric
		// order here because each number is one digit.
		assertEquals("[1, 2, 3, 4]", numbers.toString());
		app.back();

		app.click("btn_exam_detail_commit");           // the first question must be answered
		assertTrue(app.texts(), app.texts().contains("Question 1 must be answered"));
		// btn_neg closes the refusal dialog and returns to answering.
		app.click("btn_neg");
		choose(app, 0);                                // 满意
		swipeTo(app, 1);
		choose(app, 0, 2);                             // 案例分析, 直播答疑
		swipeTo(app, 2);
		write(app, "多些案例");
		app.click("btn_exam_detail_commit");
		// visits is read by reflection from the server's trains object; its true values are
		// counted before confirming, so the count afterwards can be compared.
		Map<?, ?> visits = (Map<?, ?>) AccountJobsTest.field(AccountJobsTest.field(AccountJobsTest.server(), "trains"), "visits");
		int left = Collections.frequency(visits.values(), true);
		app.click("btn_pos");
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		// Exactly one more true entry must appear once the survey is left.
		assertEquals("leaving the survey is reported", left + 1, Collections.frequency(visits.values(), true));

		app.back();
		app.click("tab_my");
		// Row 3 of the Me grid opens my questionnaires; item 1 of its pager lists the survey just
		// answered.
		app.row("my_grid", 3);
		((ViewPager) app.find("myresarch_center_viewpager")).setCurrentItem(1);
		app.settle();
		assertTrue(app.texts(), app.texts().contains("End time:"));   // the survey's end, still to come
		tapRow(app, "myresarch_center_viewpager", 0);
		assertEquals(SurveryBeforeActivity.class, app.current().getClass());
		app.click("go_to_research_img");
		assertEquals(SurveryExam.class, app.current().getClass());
		swipeTo(app, 2);
		// The written answer is looked for only in the third question's page, which shows it was
		// filled in again when the survey was reopened.
		assertTrue(app.texts(), text(page(app)).contains("多些案例"));
	}

	@Test
	public void attemptsAreCountedAndTheCodesOwnRefusalsShow() throws Exception {
		AppDriver app = CourseJobsTest.courseTab();
		CourseJobsTest.openCourse(app, "反洗钱合规要点");    // one attempt allowed
		CourseJobsTest.detailRow(app, "courseware_list2", 0).performClick();
		app.settle();
		app.click("btn_exam_detail_commit");            // nothing answered: the app says how many are open
		// The confirm dialog's text carries the number of questions still open, 2 here.
		assertTrue(app.texts(), app.texts().contains("2"));
		app.click("btn_pos");
		assertEquals(CheckResult.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("0") && app.texts().contains("Not passed")
				&& app.texts().contains("Attempts left: 0"));
		// check_result_back returns to the course detail, where the practice row is tapped again.
		app.click("check_result_back");
		CourseJobsTest.detailRow(app, "courseware_list2", 0).performClick();
		app.settle();
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		// getTextOfLatestToast reads only the last toast shown, so each toast check comes right
		// after the tap that causes it.
		assertEquals("没有练习次数", ShadowToast.getTextOfLatestToast());

		app.back();
		CourseJobsTest.openCourse(app, "金融市场与工具");    // not bought
		CourseJobsTest.detailRow(app, "courseware_list2", 0).performClick();
		app.settle();
		assertEquals("还没购买", ShadowToast.getTextOfLatestToast());

		app.back();
		myExams(app, 1);
		tapExam(app, "金融基础知识月考");                  // only on a PC
		assertEquals("Please take this exam on a computer", ShadowToast.getTextOfLatestToast());

		// the library's screens send the exam as "euid" (a String): its paper opens
		app.current().startActivity(new Intent(app.current(), ExamDetail.class).putExtra("euid", "605")
				.putExtra("isAllowToSubmit", true));
		app.settle();
		assertEquals(ExamDetail.class, app.current().getClass());
		// The paper's first question text and its timer both show that the String id led to the
		// paper.
		assertTrue(app.texts(), app.texts().contains("中国人民银行") && app.texts().contains("00:44:"));
	}

	/** Opens the "enter the exam" window that the screen (or fragment) keeps in mGoingPopWindow, and enters. */
	static void enterThroughWindow(AppDriver app, Object owner) throws Exception {
		// owner is the fragment or activity holding the popup. getDeclaredField looks only at
		// owner's own class, so the field must be declared there and not in a superclass.
		Field f = owner.getClass().getDeclaredField("mGoingPopWindow");
		f.setAccessible(true);
		((PopupWindow) f.get(owner)).getContentView().findViewById(R.id.go_in_exam).performClick();
		app.settle();
	}

	static Fragment trainExams(AppDriver app) {
		// Opens the first training on tab 1 and switches to its exam tab. Of the manager's
		// fragments, the first FragmentTrainTest whose view exists is returned, since one without
		// a view has nothing to tap.
		ThematicJobsTest.rowView(TrainJobsTest.tab(app, 1), 0).performClick();
		app.settle();
		assertEquals(TrainDetailActivity.class, app.current().getClass());
		app.click("tab_ks");
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentTrainTest && f.getView() != null) return f;
		}
		throw new AssertionError("no exam tab");
	}

	@Test
	public void trainingExamIsEnteredFromTheTrainingHandedInAtTheTrainingPathAndScored() throws Exception {
		AppDriver app = TrainJobsTest.myTrainings("13800000001", "123456");
		Fragment exams = trainExams(app);
		ThematicJobsTest.rowView(ThematicJobsTest.list(exams.getView()), 0).performClick();
		app.settle();
		// The row tap opens the fragment's enter window, and enterThroughWindow presses its
		// button.
		enterThroughWindow(app, exams);
		assertEquals(ExamDetail.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("2026年度合规考试") && app.texts().contains("00:59:"));
		choose(app, 1);                 // single: 5万元 (right)
		swipeTo(app, 1);
		choose(app, 0);                 // judge: 正确 (wrong)
		app.click("btn_exam_detail_commit");
		app.click("btn_pos");
		// After hand-in the app returns to the training detail, not to an exam list.
		assertEquals(TrainDetailActivity.class, app.current().getClass());

		app.back();
		exams = trainExams(app);        // the exam is now taken: its score opens
		ThematicJobsTest.rowView(ThematicJobsTest.list(exams.getView()), 0).performClick();
		app.settle();
		assertEquals(CenterExamScore.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("50"));
		app.click("btn_activity_exam_score");           // the marked paper, from the training's own path
		assertEquals(CourseExamResult.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("1/2") && app.texts().contains("50"));
	}

	@Test
	public void themeStageExamIsEnteredFromTheStageHandedInAtTheThemePathAndCounted() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		// The theme detail is started by intent with a long themeId of 2, and its first stage row
		// is tapped.
		app.current().startActivity(new Intent(app.current(), ThematicDetailActivity.class).putExtra("themeId", 2L));
		app.settle();
		ThematicJobsTest.rowView(ThematicJobsTest.list(app.find("thematic_recyclerview")), 0).performClick();
		app.settle();
		assertEquals(ThematicStageDetailActivity.class, app.current().getClass());
		stageExam(app);
		// Confirms the dialog shown on tapping the stage exam; the enter window used next is held
		// by the stage activity itself.
		app.click("md_buttonDefaultPositive");
		enterThroughWindow(app, app.current());
		assertEquals(ExamDetail.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("金融基础知识月考") && app.texts().contains("01:29:"));
		choose(app, 1);                 // single: 中国人民银行 (right)
		app.click("btn_exam_detail_commit");
		app.click("btn_pos");
		assertEquals(ThematicStageDetailActivity.class, app.current().getClass());
		stageExam(app);                 // its one attempt is used: the stage says so
		// The toast is compared with the app's own string resource rather than a literal.
		assertEquals(app.current().getString(R.string.exam_times_isGone), ShadowToast.getTextOfLatestToast());
	}

	/** Taps the exam of the stage's second task. */
	static void stageExam(AppDriver app) {
		// Row 1 is the stage's second task, and the first child of its ll_list is the exam entry.
		View task = ThematicJobsTest.rowView(ThematicJobsTest.list(app.find("stageRecyclerView")), 1);
		((ViewGroup) task.findViewById(R.id.ll_list)).getChildAt(0).performClick();
		app.settle();
	}
}
