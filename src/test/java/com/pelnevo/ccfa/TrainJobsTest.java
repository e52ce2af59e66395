/*
 * Robolectric tests that walk the "my trainings" and training-centre screens. Each test logs in,
 * then checks list sizes, detail tabs, scanned codes, applications and comments against the data
 * the server sends back. myTrainings lands on TrainMyActivity. tab and listOf pick a fragment's
 * RecyclerView from the current activity's support fragments, by its "Mode" argument or by its
 * class. scan opens CaptureActivity, types a code and confirms it. The expected counts depend on
 * which user logs in: the first user has one row in Mode 1 and two in Mode 0.
 */
package com.pelnevo.ccfa;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.pelnevo.ccfa.train.activity.TrainApplyActivity;
import com.pelnevo.ccfa.train.activity.TrainCenterActivity;
import com.pelnevo.ccfa.train.activity.TrainCommentActivity;
import com.pelnevo.ccfa.train.activity.TrainDetailActivity;
import com.pelnevo.ccfa.train.activity.TrainMyActivity;
import com.pelnevo.ccfa.train.fragment.FragmentTrainEval;
import com.pelnevo.ccfa.train.fragment.FragmentTrainTest;
import com.pelnevo.ccfa.train.fragment.TrainCommentFragment;
import com.pelnevo.ccfa.train.fragment.TrainExerciseFragment;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My trainings: through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {

	/**
	 * The assertion stops the test at once if home_tab_tv2 no longer leads to TrainMyActivity, so
	 * later lookups never run against the wrong screen.
	 */
	static AppDriver myTrainings(String user, String password) {
		AppDriver app = StartAndLoginTest.logIn(user, password);
		app.click("home_tab_tv2");
		assertEquals(TrainMyActivity.class, app.current().getClass());
		return app;
	}

	/** The list of the tab whose fragment was given this Mode. */
	static RecyclerView tab(AppDriver app, int mode) {
		// The cast assumes the current screen is a FragmentActivity; any other activity throws
		// ClassCastException here. The first matching fragment wins.
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			// The default of -9 keeps fragments with no "Mode" argument from matching a real mode
			// such as 0 or 1. Fragments whose view is still null are skipped, because the list is
			// read from that view.
			if (f.getArguments() != null && f.getArguments().getInt("Mode", -9) == mode && f.getView() != null) {
				return ThematicJobsTest.list(f.getView());
			}
		}
		// A missing tab fails with its mode in the message instead of handing a null list to the
		// caller.
		throw new IllegalStateException("no tab " + mode);
	}

	/**
	 * The toolbar's right button is the scanner opener on TrainMyActivity; the training centre
	 * passes "train_scan" to the three-argument form instead.
	 */
	static void scan(AppDriver app, String code) {
		scan(app, "toolbar_right", code);
	}

	/** Opens the scanner stand-in with the view of this id, types the code and hands it back. */
	static void scan(AppDriver app, String scanId, String code) {
		app.click(scanId);
		assertEquals(CaptureActivity.class, app.current().getClass());
		app.type("code", code);
		// The confirm button is found by its label, the platform OK string resolved on the capture
		// screen.
		app.click(app.current().getString(android.R.string.ok));
	}

	@Test
	public void myTrainingsByStatusThenTheDetail() {
		AppDriver app = myTrainings("13800000001", "123456");
		// The first user has one row in Mode 1 and two in Mode 0. The next line checks that the
		// Mode 0 rows carry the pending and refused statuses.
		assertEquals(1, tab(app, 1).getAdapter().getItemCount());
		assertEquals(2, tab(app, 0).getAdapter().getItemCount());
		assertTrue(app.texts(), app.texts().contains("item_status: Awaiting approval") && app.texts().contains("item_status: Refused"));
		ThematicJobsTest.rowView(tab(app, 1), 0).performClick();
		// settle runs before current() is read, so the check sees the activity the row click
		// opened.
		app.settle();
		assertEquals(TrainDetailActivity.class, app.current().getClass());
		String texts = app.texts();
		assertTrue(texts, texts.contains("2026年合规管理培训班") && texts.contains("总行合规部"));
		app.click("Evaluation");   // a survey not answered yet
		// The first survey row shows its title and the submit label together.
		String eval = CourseJobsTest.texts(ThematicJobsTest.rowView(listOf(app, FragmentTrainEval.class), 0));
		assertTrue(eval, eval.contains("入职培训满意度调查") && eval.contains(app.current().getString(R.string.train_test_submit1)));
	}

	@Test
	public void scanSignsInToTheClassAndOpensItsSurvey() {
		AppDriver app = myTrainings("13800000001", "123456");
		// Three codes are scanned in turn, and back() returns to TrainMyActivity after each one so
		// the toolbar opener is there again. Class 21 accepts this user, class 23 rejects him, and
		// "investigate,21,701" opens a survey.
		scan(app, "signIn,21");
		assertTrue(app.texts(), app.texts().contains("签到成功"));
		app.back();
		scan(app, "signIn,23");
		assertTrue(app.texts(), app.texts().contains("您不是该培训班的学员"));
		app.back();
		scan(app, "investigate,21,701");
		// The survey screen is compared by its fully qualified name rather than by a class
		// literal.
		assertEquals("com.pelnevo.ccfa.survery.activity.SurveryExam", app.current().getClass().getName());
		assertTrue(app.texts(), app.texts().contains("您通常在什么时间学习？") && app.texts().contains("上班途中"));
	}

	@Test
	public void aSignInCodeWithoutANumberSaysSoInsteadOfCrashing() {
		AppDriver app = myTrainings("13800000001", "123456");
		// The part after "signIn," is not a number. The user must stay on TrainMyActivity and see
		// the sign_fail text rather than have the app throw.
		scan(app, "signIn,abc");
		assertEquals(TrainMyActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains(app.current().getString(R.string.sign_fail)));
	}

	@Test
	public void cancelAPendingApplicationThenApplyAgain() {
		AppDriver app = myTrainings("13800000001", "123456");
		// Row 0 of the Mode 0 tab is the pending application, and clicking it opens
		// TrainApplyActivity for it.
		ThematicJobsTest.rowView(tab(app, 0), 0).performClick();
		app.settle();
		assertEquals(TrainApplyActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("柜面服务提升培训"));
		// The same button is pressed twice, and the order matters. The first press cancels the
		// pending application, which the toast confirms. The second press applies again and shows
		// the train_info_dopost text.
		app.click("btn_apply");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Cancel"));
		app.click("btn_apply");
		assertTrue(app.texts(), app.texts().contains(app.current().getString(R.string.train_info_dopost)));
	}

	/** The list shown by the fragment of this type on the current screen. */
	static RecyclerView listOf(AppDriver app, Class<? extends Fragment> type) {
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			// isInstance also matches subclasses of the given type. As in tab, fragments without a
			// view are passed over.
			if (type.isInstance(f) && f.getView() != null) return ThematicJobsTest.list(f.getView());
		}
		throw new IllegalStateException("no " + type.getSimpleName());
	}

	@Test
	public void examsExercisesAndAddressBookOfATraining() {
		AppDriver app = myTrainings("13800000001", "123456");
		app.settle();
		assertEquals(1, tab(app, 1).getAdapter().getItemCount());
		ThematicJobsTest.rowView(tab(app, 1), 0).performClick();
		app.settle();
		// Each detail tab is clicked before its list is looked up, because listOf finds only
		// fragments that already have a view.
		app.click("tab_ks");
		assertEquals(1, listOf(app, FragmentTrainTest.class).getAdapter().getItemCount());
		app.click("tab_lx");
		assertEquals(1, listOf(app, TrainExerciseFragment.class).getAdapter().getItemCount());
		app.click("tab_txl");
		assertTrue(app.texts(), app.texts().contains("item_catalog: L") && app.texts().contains("item_title: 张伟"));
	}

	@Test
	public void writeACommentOnATraining() {
		AppDriver app = myTrainings("13800000001", "123456");
		ThematicJobsTest.rowView(tab(app, 1), 0).performClick();
		app.settle();
		app.click("tab_hdjl");
		RecyclerView comments = listOf(app, TrainCommentFragment.class);
		// The count before sending makes the final check relative: one more row, whatever the
		// starting size.
		int before = comments.getAdapter().getItemCount();
		app.click(app.current().getString(R.string.train_info_send));   // the bar beside the face
		app.type("et_reply", "请问第二天几点开始？");
		app.click("toolbar_right");
		// toolbar_right sends the reply and the dialog's positive button confirms it. Afterwards
		// listOf is called again rather than reusing comments, so the count comes from the
		// fragment shown after the return.
		app.click("md_buttonDefaultPositive");
		assertEquals(TrainDetailActivity.class, app.current().getClass());
		assertEquals(before + 1, listOf(app, TrainCommentFragment.class).getAdapter().getItemCount());
	}

	@Test
	public void theTrainingCentreBrowsesSearchesAppliesAndScans() {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		// The training centre is started directly with an intent instead of through a click path
		// from home.
		app.current().startActivity(new Intent(app.current(), TrainCenterActivity.class));
		app.settle();
		RecyclerView rows = ThematicJobsTest.list(app.find("pullLoadMoreRecyclerView"));
		assertEquals(4, rows.getAdapter().getItemCount());
		((SearchView) app.find("searchview")).setQuery("柜面", true);
		app.settle();
		assertEquals(1, rows.getAdapter().getItemCount());
		ThematicJobsTest.rowView(rows, 0).performClick();
		app.settle();
		assertEquals(TrainApplyActivity.class, app.current().getClass());
		app.click("btn_apply");
		app.click("md_buttonDefaultPositive");
		assertEquals(TrainCenterActivity.class, app.current().getClass());
		// The same row is clicked again after applying. The screen must stay on the centre,
		// because an applied training opens no second apply screen.
		ThematicJobsTest.rowView(rows, 0).performClick();
		app.settle();
		assertEquals("applied: no second apply screen", TrainCenterActivity.class, app.current().getClass());
		// This user scans class 21 and gets the already-signed-in message.
		scan(app, "train_scan", "signIn,21");
		assertTrue(app.texts(), app.texts().contains("您已签到"));
		app.back();
		app.current().startActivity(new Intent(app.current(), TrainCommentActivity.class).putExtra("trainingId", 11));
		app.settle();
		// The test only requires that the comment list for trainingId 11 is not empty.
		assertTrue(ThematicJobsTest.list(app.find("pullLoadMoreRecyclerView")).getAdapter().getItemCount() >= 1);
	}
}
