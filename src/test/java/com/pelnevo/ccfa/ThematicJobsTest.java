package com.pelnevo.ccfa;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevo.ccfa.thematic.MyThematicActivity;
import com.pelnevo.ccfa.thematic.TeachSignUpActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterDetailActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 10, face-to-face trainings and themes (A1-A10): through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThematicJobsTest {

	/** The first RecyclerView under a view. */
	static RecyclerView list(View view) {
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
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 1920);
		return recycler.findViewHolderForAdapterPosition(n).itemView;
	}

	static View fragmentView(AppDriver app, Class<? extends Fragment> type) {
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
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
	public void a1BrowseAndSearchTrainingsThenA2OpenADetail() {
		AppDriver app = trainTab("13800000001", "123456");
		RecyclerView rows = list(fragmentView(app, ThematicCenterFragment.class));
		assertEquals(3, rows.getAdapter().getItemCount());
		android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) fragmentView(app, ThematicCenterFragment.class).findViewById(R.id.searchview);
		search.setQuery("研修班", true);
		app.settle();
		System.out.println("DBG " + search.isAttachedToWindow() + " " + search.getQuery() + " " + ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments());
		assertEquals(2, rows.getAdapter().getItemCount());

		rowView(rows, 0).performClick();
		app.settle();
		assertEquals(ThematicCenterDetailActivity.class, app.current().getClass());
		String texts = app.texts();
		assertTrue(texts, texts.contains("信贷业务骨干研修班") && texts.contains("李老师"));
	}

	@Test
	public void a3SignUpAsksForTheMissingIdNumberThenApplies() {
		AppDriver app = trainTab("lina@example.com", "abc12345");
		RecyclerView rows = list(fragmentView(app, ThematicCenterFragment.class));
		rowView(rows, 2).findViewById(R.id.btn_buy).performClick();
		app.settle();
		assertEquals(TeachSignUpActivity.class, app.current().getClass());
		app.click("ll_sign_up");
		app.type("et_identity_num", "110101199003076632");
		app.click("btn_ok");
		app.click("ll_sign_up");
		assertTrue(app.texts(), app.texts().contains("报名申请已提交,需要线下缴费完成报名!"));
	}

	@Test
	public void a4MyTrainingsThenA5TheThemeCentreOpensATheme() {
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
		rowView(themes, 0).performClick();
		app.settle();
		assertEquals(ThematicCenterDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("新员工入职培训班"));
	}
}
