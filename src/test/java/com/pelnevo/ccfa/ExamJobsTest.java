package com.pelnevo.ccfa;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.course.activity.CourseExam;
import com.pelnevo.mlearning.app.exam.activity.CheckResult;
import com.pelnevo.mlearning.app.util.ui.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Issue 6, exams, practice and surveys: course practice (J1), online exams with the answer card,
 * score and marked paper (J2, J29), surveys (J27, J28), through the real screens and the stand-in
 * server's papers, keys and attempt counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

	/** The question page the exam pager shows. */
	static View page(AppDriver app) throws Exception {
		ViewPager pager = (ViewPager) app.find("exam_detail_pager");
		Method info = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
		info.setAccessible(true);
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object item = info.invoke(pager, pager.getChildAt(i));
			Field position = item.getClass().getDeclaredField("position");
			position.setAccessible(true);
			if (item != null && position.getInt(item) == pager.getCurrentItem()) return pager.getChildAt(i);
		}
		throw new AssertionError("no page " + pager.getCurrentItem());
	}

	static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
		if (type.isInstance(root)) into.add(type.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, into);
		}
		return into;
	}

	/** Ticks the options of the question shown, by their place (0 = A). */
	static void choose(AppDriver app, int... options) throws Exception {
		List<SmoothCheckBox> boxes = views(page(app), SmoothCheckBox.class, new ArrayList<SmoothCheckBox>());
		for (int n : options) boxes.get(n).performClick();
		app.settle();
	}

	/** Types into the blanks (or the answer box) of the question shown. */
	static void write(AppDriver app, String... texts) throws Exception {
		List<EditText> boxes = views(page(app), EditText.class, new ArrayList<EditText>());
		for (int i = 0; i < texts.length; i++) boxes.get(i).setText(texts[i]);
		app.settle();
	}

	static AppDriver openCourse(String user, String password, int row) {
		AppDriver app = StartAndLoginTest.logIn(user, password);
		app.click("tab_course");
		app.row("course_list", row);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		return app;
	}

	@Test
	public void coursePracticeIsTimedScoredAgainstTheKeyAndShowsTheResult() throws Exception {
		AppDriver app = openCourse("13800000001", "123456", 0);
		app.row("courseware_list2", 0);
		assertEquals(CourseExam.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("货币与信用随堂练习"));
		assertTrue(app.texts(), app.texts().contains("00:29:"));

		choose(app, 1);                 // single: 中国人民银行 (right)
		app.click("exam_detail_next");
		choose(app, 0, 1);              // multiple: two of the three right ones (wrong)
		app.click("exam_detail_next");
		choose(app, 1);                 // judge: 错误 (right)
		app.click("exam_detail_next");
		write(app, "流通手段");          // fill (right)
		app.click("btn_exam_detail_commit");
		assertTrue(app.texts(), app.texts().contains("1"));
		app.click("btn_pos");

		assertEquals(CheckResult.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("60"));
	}
}
