package com.pelnevo.ccfa;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.certificate.CertificateDetailActivity;
import com.pelnevo.ccfa.certificate.FragmentCertificate;
import com.pelnevo.ccfa.certificate.MyCertificateActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 8, certificates, buying and the year card, through the real screens and the stand-in
 * server: J22 the certificate tab, J23 a programme's detail, J24 my certificates; buying a course,
 * claiming one with the year card, buying a programme, the paper copy and the year card. The pay
 * stand-ins answer unpaid; only {@link #pay} (the pay provider's notice, made by the test) pays.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest {

	/** The view of the main screen's page that shows the given fragment. */
	private static View page(AppDriver app, Class<? extends Fragment> cls) {
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return f.getView();
		}
		throw new IllegalArgumentException("no " + cls.getSimpleName());
	}

	/** The shown TextView whose text contains the given text, under root; null if none. */
	private static TextView text(View root, String part) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), part);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks the shown text (or the nearest ancestor that listens), under root. */
	private static void tap(AppDriver app, View root, String part) {
		View view = text(root, part);
		if (view == null) throw new IllegalArgumentException("no text " + part + " in " + app.texts());
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
		app.settle();
	}

	/** Clicks the view with the given id in the same list row as the shown text. */
	private static void tapInRow(AppDriver app, View root, String part, String idName) {
		View row = text(root, part);
		int id = app.current().getResources().getIdentifier(idName, "id", app.current().getPackageName());
		while (row.findViewById(id) == null) row = (View) row.getParent();
		row.findViewById(id).performClick();
		app.settle();
	}

	private static View screen(AppDriver app) {
		return app.current().getWindow().getDecorView();
	}

	/** The pay provider tells the stand-in server that the user paid their open order. */
	private static String pay(AppDriver app) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(AppDriver.serverUrl() + "/stand-in/pay/notify").openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("token", PreferenceUtils.getPrefString(app.current(), "token", ""));
		http.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
		try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificateTabListsSearchesAndOpensAProgramme() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_wen");
		View tab = page(app, FragmentCertificate.class);
		assertTrue(app.texts(), text(tab, "初级信用风险管理师") != null && text(tab, "金融合规专员") != null);

		SearchView search = (SearchView) tab.findViewById(R.id.searchview);
		search.setQuery("理财", true);
		app.settle();
		assertNull(text(tab, "金融合规专员"));
		tap(app, tab, "个人理财规划师");
		assertEquals(CertificateDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("个人理财规划师") && app.texts().contains("￥980.00"));
	}
}
