/*
 * Checks the mlearning module's exam tab and Me grid: exams by tab and status, surveys, the
 * wrong-question book, exercise statistics and the exercise settings. The helpers read a screen's
 * private ListView fields by reflection, flatten views into their texts, click rows through the
 * list's item listener, and work the latest popup, action sheet or list dialog. Most tests change
 * something on one screen, close it, then open the matching Me-grid cell again so the lists are
 * reloaded and show what the server kept. All of them start from MlearningJobsTest's log-in and
 * share the choose and swipeTo helpers of ExamJobsTest.
 */
package com.pelnevo.ccfa;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.error.activity.ErrorDetail;
import com.pelnevo.mlearning.app.exam.activity.ExamActivity;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.exam.activity.ExamResult;
import com.pelnevo.mlearning.app.exam.activity.SurveryActivity;
import com.pelnevo.mlearning.app.exercise.activity.ExerciseType;
import com.pelnevo.mlearning.app.person.activity.MyExamActivity;
import com.pelnevo.mlearning.app.person.activity.MyExerciseSettingActivity;
import com.pelnevo.mlearning.app.person.activity.MySurveryActivity;
import com.pelnevo.mlearning.app.person.activity.MyWrongActivity;
import com.pelnevo.mlearning.app.survey.activity.SurveyDetail;
import com.pelnevo.mlearning.app.survey.activity.SurveyResulte;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mlearning module: exams, surveys, the wrong-question book, exercise
 * statistics and settings, from the module's log-in through its exam tab and its "me" grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MlearningExamJobsTest {

	/** The module's main screen, logged in as 13800000001. */
	static AppDriver logIn() throws Exception {
		// Every test here uses the same account.
		return MlearningJobsTest.logIn("13800000001", "123456");
	}

	/** Opens a cell of the "me" grid (4 my exams, 5 wrong questions, 6 surveys, 3 exercise, 8 exercise settings). */
	static void grid(AppDriver app, int cell) {
		// The Me tab is selected first so the grid is on screen even when another screen was just
		// closed.
		app.click("rb_main_person");
		app.row("my_grid", cell);
	}

	/** Leaves the screen shown (as its back arrow does). */
	static void close(AppDriver app) {
		// finish drops the current screen, and settle lets the one beneath it become current, as
		// the back arrow would.
		app.current().finish();
		app.settle();
	}

	static String text(int res) {
		// Strings are read from the application's resources, so comparisons follow whatever the
		// resources hold.
		return RuntimeEnvironment.getApplication().getString(res);
	}

	static ListView list(AppDriver app, String field) throws Exception {
		// getDeclaredField sees only fields declared on the screen's own class. A field declared
		// in a superclass gives NoSuchFieldException.
		Field f = app.current().getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (ListView) f.get(app.current());
	}

	/** The rows of a list (its footer left out), as the texts the row shows. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// HeaderViewListAdapter reports headers and footers with a negative view type, so
			// those items are skipped.
			if (list.getAdapter().getItemViewType(i) < 0) continue;
			// Each row ends with a newline. A single row therefore splits into exactly one piece,
			// because split drops the trailing empty string.
			out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return out.toString();
	}

	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Headers and footers are searched too, and the first matching adapter position is
			// returned.
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		}
		throw new AssertionError(text + " not in " + rows(list));
	}

	static String texts(View view) {
		// Every TextView's text is followed by a space, depth first. A row with "A" and then "B"
		// gives "A B ".
		if (view instanceof TextView) return ((TextView) view).getText() + " ";
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	static View popup() {
		// Gives the content of the most recently shown popup window, even if it has been
		// dismissed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static void tap(AppDriver app, ListView list, int row) {
		// performItemClick calls the list's OnItemClickListener with a freshly built row, its
		// position and its adapter id, as a tap would.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
		app.settle();
	}

	/** Clicks the item with this text in the action sheet shown. */
	static void sheet(AppDriver app, String item) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An item matches only when its text is exactly the given string, unlike texts, which is
		// searched with contains.
		find(dialog.getWindow().getDecorView(), item).performClick();
		app.settle();
	}

	/** Picks the item with this text in the list dialog shown. */
	static void pick(AppDriver app, String item) {
		RecyclerView recycler = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
		// The dialog's RecyclerView is measured and laid out at 1080 by 1920 pixels so its rows
		// have view holders to search.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 1920);
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			View row = recycler.findViewHolderForAdapterPosition(i).itemView;
			if (texts(row).contains(item)) {
				row.performClick();
				app.settle();
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	static View find(View view, String text) {
		// contentEquals compares the CharSequence as it is, so styled text still matches its plain
		// characters.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void findAnExamByItsTabOrStatusAndEnterIt() throws Exception {
		AppDriver app = logIn();
		app.click("rb_main_exam");
		app.click("exam_exam_ll");
		assertEquals(ExamActivity.class, app.current().getClass());
		// The doing list holds only exams that are open now; unstarted and finished exams appear
		// elsewhere.
		String doing = rows(list(app, "exam_doing_list"));
		assertTrue(doing, doing.contains("2026年度合规考试") && doing.contains("金融基础知识月考") && doing.contains("合规管理培训班结业考试"));
		assertFalse(doing, doing.contains("资格认证考试") || doing.contains("2025年上岗考试"));
		String unstarted = rows(list(app, "exam_unstart_list"));
		assertTrue(unstarted, unstarted.contains("资格认证考试") && !unstarted.contains("2026年度合规考试"));

		// Row 0 first opens a notice popup. Only its go_in_exam button enters the exam.
		tap(app, list(app, "exam_doing_list"), 0);           // the notice, then in
		String notice = texts(popup());
		assertTrue(notice, notice.contains("2026年度合规考试") && notice.contains("60"));
		popup().findViewById(R.id.go_in_exam).performClick();
		app.settle();
		assertEquals(ExamDetail.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("大额现金交易报告的起点金额是"));
		ExamJobsTest.choose(app, 1);                          // single: 5万元 (right)
		ExamJobsTest.swipeTo(app, 1);
		ExamJobsTest.choose(app, 1);                          // judge: 错误 (right)
		// Handing in needs the confirmation's btn_pos. Afterwards the exam list comes back.
		app.click("btn_exam_detail_commit");
		app.click("btn_pos");
		assertEquals(ExamActivity.class, app.current().getClass());
		assertFalse(rows(list(app, "exam_doing_list")).contains("2026年度合规考试"));   // its one attempt is used

		close(app);
		grid(app, 4);                                         // my exams, by status
		assertEquals(MyExamActivity.class, app.current().getClass());
		// The adapter reports one item beyond the exams, so 6 items mean five exams.
		assertEquals(5, list(app, "my_exam_list").getAdapter().getCount() - 1);
		ListView all = list(app, "my_exam_list");
		String over = texts(all.getAdapter().getView(rowOf(all, "2025年上岗考试"), null, all));
		// An exam that is over shows have_done1 even though it was never taken.
		assertTrue(over, over.contains(text(R.string.have_done1)));   // over and never taken
		app.click("btn_unstart_exam");
		String notStarted = rows(list(app, "my_exam_list"));
		assertTrue(notStarted, notStarted.contains("资格认证考试") && !notStarted.contains("金融基础知识月考"));
		tap(app, list(app, "my_exam_list"), 0);               // a countdown to its start
		assertTrue(texts(popup()), texts(popup()).contains("资格认证考试") && texts(popup()).contains("99+"));
		// The countdown popup is closed before the status buttons are used.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		app.click("btn_have_submit");
		String handedIn = rows(list(app, "my_exam_list"));
		assertTrue(handedIn, handedIn.contains("2026年度合规考试") && !handedIn.contains("金融基础知识月考"));
		app.click("btn_have_done");
		String done = rows(list(app, "my_exam_list"));
		assertTrue(done, done.contains("2026年度合规考试") && done.contains(text(R.string.have_done1)) && !done.contains("金融基础知识月考"));
		tap(app, list(app, "my_exam_list"), 0);
		assertEquals(ExamResult.class, app.current().getClass());
		// Both answers were right, so the result reads 100 out of 100.
		assertTrue(app.texts(), app.texts().contains(String.format(text(R.string.exam_result_score), 100, 100)));
		assertTrue(app.texts(), app.texts().contains(text(R.string.single_q)) && app.texts().contains(text(R.string.jungle_q)));
	}

	@Test
	public void surveysListAnswerOneThenSeeItsResult() throws Exception {
		AppDriver app = logIn();
		app.click("rb_main_exam");
		app.click("exam_answer_ll");
		assertEquals(SurveryActivity.class, app.current().getClass());
		String open = rows(list(app, "ask_exam_list"));
		assertTrue(open, open.contains("Mobile learning app feedback") && !open.contains("Branch service survey 2025"));
		// The row is found by its text, because its position in the list is not fixed.
		tap(app, list(app, "ask_exam_list"), rowOf(list(app, "ask_exam_list"), "Mobile learning app feedback"));
		assertEquals(SurveyDetail.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("How often do you study in the app?"));
		ExamJobsTest.choose(app, 0);                          // Every day
		app.click("btn_exam_detail_commit");
		app.click("btn_pos");
		assertEquals(text(R.string.survery_commit_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(SurveryActivity.class, app.current().getClass());
		// An answered survey leaves the open list.
		assertFalse(rows(list(app, "ask_exam_list")).contains("Mobile learning app feedback"));

		close(app);
		grid(app, 6);                                         // my surveys: answered
		assertEquals(MySurveryActivity.class, app.current().getClass());
		app.click("btn_havedo_survery");
		String answered = rows(list(app, "my_survery_list"));
		// The answered filter must show this survey as its only row.
		assertTrue(answered, answered.startsWith("Mobile learning app feedback") && answered.split("\n").length == 1);
		tap(app, list(app, "my_survery_list"), 0);
		assertEquals(SurveyResulte.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("How often do you study in the app?") && app.texts().contains("Every day"));
	}

	@Test
	public void wrongBookPickSeveralToDeleteAndOpenOne() throws Exception {
		AppDriver app = logIn();
		app.click("rb_main_exam");
		app.click("exam_cuoti_ll");
		assertEquals(MyWrongActivity.class, app.current().getClass());
		// The counter reads gong + 4 + ti before the delete and gong + 2 + ti after it.
		assertEquals(text(R.string.gong) + 4 + text(R.string.ti), ((TextView) app.find("my_wrong_count")).getText().toString());
		ListView list = list(app, "wrong_list");
		// The first row's texts are joined by spaces, with the question first, then the exam, then
		// the time.
		assertTrue(rows(list), rows(list).startsWith("货币的基本职能是价值尺度和____。 金融基础知识月考 2026-12-01 08:00:00"));

		app.click("delete");                                  // pick the newest two, delete them
		// The checkboxes are clicked on fresh rows from getView. The check state therefore has to
		// be kept outside the row views for delete_tv to see it.
		list.getAdapter().getView(0, null, list).findViewById(R.id.wrong_checkbx).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.wrong_checkbx).performClick();
		app.settle();
		app.click("delete_tv");
		// The delete is confirmed through the action sheet's ok item.
		sheet(app, text(R.string.ok));
		assertEquals(text(R.string.gong) + 2 + text(R.string.ti), ((TextView) app.find("my_wrong_count")).getText().toString());
		close(app);
		grid(app, 5);                                         // the server's book has two left
		list = list(app, "wrong_list");
		// After reloading from the server, 2 rows remain plus the adapter's extra item.
		assertEquals(2, list.getAdapter().getCount() - 1);
		assertFalse(rows(list), rows(list).contains("货币的基本职能") || rows(list).contains("大额现金交易报告"));

		tap(app, list, 0);
		assertEquals(ErrorDetail.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("商业银行可以无限制地发放贷款。") && app.texts().contains("2026-11-02 10:00:05"));
	}

	@Test
	public void exerciseStatisticsAndSettings() throws Exception {
		AppDriver app = logIn();
		grid(app, 3);
		String shown = app.texts();
		// Before the exercise: 8 answered, 6 of them right (75%) and 2 wrong (25%).
		assertTrue(shown, shown.contains("my_exercise_score_tv: 8") && shown.contains("my_exer_right: 75%") && shown.contains("my_exer_wrong: 25%"));
		app.click("go_to_exer");                              // an exercise of one sort, handed in
		assertEquals(ExerciseType.class, app.current().getClass());
		pick(app, "Anti-money-laundering");
		assertTrue(app.texts(), app.texts().contains("大额现金交易报告的起点金额是"));
		ExamJobsTest.choose(app, 1);                          // 5万元 (right)
		ExamJobsTest.swipeTo(app, 1);
		ExamJobsTest.choose(app, 0);                          // 正确 (wrong)
		app.click("btn_exam_detail_commit");
		app.click("btn_pos");
		// One of the two answers was right, so the score is 50.
		assertTrue(app.texts(), app.texts().contains(String.format(text(R.string.exercise_result_score), 50)));
		app.click("btn_pos");
		close(app);
		grid(app, 3);                                         // the statistics count it
		shown = app.texts();
		// 8 + 2 = 10 answered with 6 + 1 = 7 right, which makes 70% right and 30% wrong.
		assertTrue(shown, shown.contains("my_exercise_score_tv: 10") && shown.contains("my_exer_right: 70%") && shown.contains("my_exer_wrong: 30%"));
		close(app);

		grid(app, 8);
		assertEquals(MyExerciseSettingActivity.class, app.current().getClass());
		assertEquals("20", ((TextView) app.find("my_exercise_setting_tv")).getText().toString());
		// The 20 shown is the sum of the three bars; hard is at 4.
		assertEquals(4, ((SeekBar) app.find("hard_sb")).getProgress());
		((SeekBar) app.find("hard_sb")).setProgress(8);
		// common_cancel is the button that saves here. Raising hard from 4 to 8 gives 20 - 4 + 8 =
		// 24.
		app.click("common_cancel");
		assertEquals(text(R.string.update_success), ShadowToast.getTextOfLatestToast());
		assertEquals("24", ((TextView) app.find("my_exercise_setting_tv")).getText().toString());
		close(app);
		grid(app, 8);                                         // read back from the server
		// Both the total and hard's position must come back from the server.
		assertEquals("24", ((TextView) app.find("my_exercise_setting_tv")).getText().toString());
		assertEquals(8, ((SeekBar) app.find("hard_sb")).getProgress());
	}

	@Test
	public void rulesOverdueSurveyRefusedNothingPickedToDeleteNoQuestionsSet() throws Exception {
		AppDriver app = logIn();
		grid(app, 6);                                         // an overdue survey: the server refuses it
		app.click("btn_overtime_survery");
		String ended = rows(list(app, "my_survery_list"));
		assertTrue(ended, ended.contains("Branch service survey 2025") && ended.contains(text(R.string.un_do1)));
		// Row 0 is the overdue survey. Tapping it gets the join-failure toast and the screen does
		// not change.
		tap(app, list(app, "my_survery_list"), 0);
		assertEquals(text(R.string.survery_join_failue), ShadowToast.getTextOfLatestToast());
		assertEquals(MySurveryActivity.class, app.current().getClass());
		close(app);

		grid(app, 5);                                         // delete with nothing picked
		app.click("delete");
		app.click("delete_tv");
		// Pressing the delete text with nothing checked only shows the un_check toast.
		assertEquals(text(R.string.un_check), ShadowToast.getTextOfLatestToast());
		close(app);

		grid(app, 8);                                         // no questions at all: the screen's own answer
		// The total is taken before the bars are zeroed so it can be compared after the refused
		// save.
		String total = ((TextView) app.find("my_exercise_setting_tv")).getText().toString();
		((SeekBar) app.find("hard_sb")).setProgress(0);
		((SeekBar) app.find("normal_sb")).setProgress(0);
		((SeekBar) app.find("easy_sb")).setProgress(0);
		app.click("common_cancel");
		// A total of zero questions is refused with exer_settting_error, and the shown total stays
		// as it was.
		assertEquals(text(R.string.exer_settting_error), ShadowToast.getTextOfLatestToast());
		assertEquals(total, ((TextView) app.find("my_exercise_setting_tv")).getText().toString());
		assertTrue(((SeekBar) app.find("easy_sb")).getProgress() > 0);   // the saved settings are read back
	}
}
