package com.pelnevo.ccfa;

import android.content.Intent;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseDebugTmpTest {
	@Test
	public void t() throws Throwable {
		AppDriver.serverUrl();
		CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("courseId", "1")).setup().get();
		java.lang.reflect.Method m = CourseDetailActivity.class.getDeclaredMethod("initView");
		m.setAccessible(true);
		try { m.invoke(a); } catch (java.lang.reflect.InvocationTargetException e) { e.getCause().printStackTrace(System.out); }
	}
}
