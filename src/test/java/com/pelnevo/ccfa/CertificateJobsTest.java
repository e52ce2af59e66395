/*
 * Drives certificate, course and year-card purchases end to end through the real Robolectric
 * screens against the local test server, and checks what each screen shows afterwards. Helpers
 * find views by text or by id name, bind list rows off-screen through the list's own adapter and
 * click them, then call app.settle before anything is read. Each purchase test keeps the same
 * order: pay from the buy screen, see the item still locked, post the payment notice with pay, go
 * back, reopen the item and see it unlocked.
 */
package com.pelnevo.ccfa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevo.ccfa.certificate.CertificateDetailActivity;
import com.pelnevo.ccfa.certificate.FragmentCertificate;
import com.pelnevo.ccfa.certificate.MyCertificateActivity;
import com.pelnevo.ccfa.center.activity.MyYearVipActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.fragment.FragmentCourse;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Certificates, buying and the year card, through the real screens and the stand-in
 * server: the certificate tab, a programme's detail, my certificates; buying a course,
 * claiming one with the year card, buying a programme, the paper copy and the year card. The pay
 * stand-ins answer unpaid; only {@link #pay} (the pay provider's notice, made by the test) pays.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest {

	/** The view of the main screen's page that shows the given fragment. */
	private static View page(AppDriver app, Class<? extends Fragment> cls) {
		// Only fragments the current activity's support manager holds are searched, so the tab
		// must have been selected before its page is asked for; the first fragment of the class
		// wins.
		for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return f.getView();
		}
		throw new IllegalArgumentException("no " + cls.getSimpleName());
	}

	/** The shown TextView whose text contains the given text, under root; null if none. */
	private static TextView text(View root, String part) {
		// A view that is not VISIBLE (GONE or INVISIBLE) hides its whole subtree, so text filtered
		// out by a search or in a hidden layout is reported as null.
		if (root.getVisibility() != View.VISIBLE) return null;
		// Matching is by substring, depth first in child order, so the first match wins; for
		// example "个人理财规划" also matches a row titled "个人理财规划师".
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
		// Every click here is followed by settle before the caller reads the screen again.
		app.settle();
	}

	/** The list (a ListView or RecyclerView) with the given id under root, or the first list inside it. */
	private static View list(AppDriver app, View root, String idName) {
		// The id is resolved by name in the current activity's package at runtime; an unknown name
		// gives id 0, findViewById finds nothing, and firstList then fails with a
		// NullPointerException.
		View view = root.findViewById(app.current().getResources().getIdentifier(idName, "id", app.current().getPackageName()));
		// When the id names a wrapper rather than a list, the first list nested inside it is used
		// instead.
		return view instanceof AdapterView || view instanceof RecyclerView ? view : firstList((ViewGroup) view);
	}

	/**
	 * Depth-first search in child order for the first AdapterView or RecyclerView; returns null
	 * when the subtree has none.
	 */
	private static View firstList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView || child instanceof RecyclerView) return child;
			View found = child instanceof ViewGroup ? firstList((ViewGroup) child) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** A freshly bound row of the list that shows the given text, whether or not it is scrolled into view. */
	@SuppressWarnings("unchecked")
	private static View row(View list, String part) {
		// Rows come straight from the adapter with no convertView, so every call builds a new row,
		// even for items scrolled out of view; the row is not attached to the list, but listeners
		// set while binding still fire when it is clicked.
		if (list instanceof AdapterView) {
			AdapterView<?> view = (AdapterView<?>) list;
			for (int i = 0; i < view.getAdapter().getCount(); i++) {
				View row = view.getAdapter().getView(i, null, view);
				if (text(row, part) != null) return row;
			}
		} else {
			RecyclerView view = (RecyclerView) list;
			RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
			for (int i = 0; i < adapter.getItemCount(); i++) {
				// The holder is created for the item's own view type and bound to position i, as
				// the list would do on scroll, so lists with mixed row layouts work.
				RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
				adapter.bindViewHolder(holder, i);
				if (text(holder.itemView, part) != null) return holder.itemView;
			}
		}
		throw new IllegalArgumentException("no row with " + part);
	}

	/** Clicks the view with the given id in the list's row that shows the text. */
	private static void tapInRow(AppDriver app, View list, String part, String idName) {
		// The id is resolved inside the matched row only, so a button such as btn_buy is clicked
		// for that item and not in the first row that has the same id.
		row(list, part).findViewById(app.current().getResources().getIdentifier(idName, "id", app.current().getPackageName())).performClick();
		app.settle();
	}

	private static View screen(AppDriver app) {
		return app.current().getWindow().getDecorView();
	}

	/** The pay provider tells the stand-in server, with no session of the user's, that the user's newest order was paid. */
	private static String pay(AppDriver app) throws Exception {
		// The order number stays empty, and is posted empty, when no user in the server data
		// matches the logged-in uid.
		String num = "";
		for (com.google.gson.JsonElement u : AccountJobsTest.data().getAsJsonArray("users")) {
			// The logged-in user is found by the "uid" preference the app keeps, compared with
			// each user's userId in the server's data.
			if (u.getAsJsonObject().get("userId").getAsString().equals(PreferenceUtils.getPrefString(app.current(), "uid", ""))) {
				com.google.gson.JsonArray orders = u.getAsJsonObject().getAsJsonArray("orders");
				// The newest order is taken as the last entry of the orders array, so pay must be
				// called right after the order to be paid was placed.
				num = orders.get(orders.size() - 1).getAsJsonObject().get("num").getAsString();
			}
		}
		// The notice carries no session of the user's; callers look for the success wording in the
		// returned reply text.
		return AccountJobsTest.post("/stand-in/pay/notify", "{\"out_trade_no\":\"" + num + "\"}");
	}

	private static Dialog dialog() {
		// ShadowDialog keeps the latest dialog even after it closes, so it counts only while
		// isShowing is true.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private static int visibility(AppDriver app, String idName) {
		return app.find(idName).getVisibility();
	}

	private static void check(AppDriver app, String idName) {
		((CheckBox) app.find(idName)).setChecked(true);
		app.settle();
	}

	/** Hands the current screen what an outside app (album, crop) would return. */
	private static void result(AppDriver app, int requestCode, Intent data) throws Exception {
		// onActivityResult is protected on Activity, so it is reached by reflection; the result
		// code is always RESULT_OK, so only the success path is exercised.
		Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		m.setAccessible(true);
		m.invoke(app.current(), requestCode, Activity.RESULT_OK, data);
		app.settle();
	}

	/** Pay asks for the real name, ID number and phone once, while the server has none. */
	private static void giveIdIfAsked(AppDriver app) {
		// The block is skipped when no dialog with the et_identity_num field is showing, so
		// calling it after any pay click is harmless.
		if (dialog() != null && dialog().findViewById(R.id.et_identity_num) != null) {
			app.type("et_identity_num", "");
			app.click("btn_ok");
			// An empty ID number is sent first to check the empty-field toast before a valid
			// number is typed.
			assertEquals("身份证号不能为空", toast());
			app.type("et_identity_num", "11010519491231002X");
			app.click("btn_ok");
			assertNull(dialog());
			// Submitting the ID only closes the dialog, so pay is clicked again to make the
			// payment attempt the caller then checks.
			app.click("pay");
		}
	}

	private static void openCourse(AppDriver app, String name) {
		app.click("tab_course");
		// The row is bound off-screen by row and its own title is tapped, so the course opens
		// whether or not it is scrolled into view.
		tap(app, row(list(app, page(app, FragmentCourse.class), "course_list"), name), name);
		assertEquals(CourseDetailActivity.class, app.current().getClass());
	}

	private static void toMain(AppDriver app) {
		while (!(app.current() instanceof MainActivity)) app.back();
	}

	private static String toast() {
		// String.valueOf turns a missing toast into "null", so an assertion fails with a readable
		// message.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificateTabListsSearchesAndOpensAProgramme() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_wen");
		View tab = page(app, FragmentCertificate.class);
		assertTrue(app.texts(), text(tab, "初级信用风险管理师") != null && text(tab, "金融合规专员") != null);

		SearchView search = (SearchView) tab.findViewById(R.id.searchview);
		// Passing true submits the query, which filters the list before settle.
		search.setQuery("理财", true);
		app.settle();
		assertNull(text(tab, "金融合规专员"));
		tap(app, row(list(app, tab, "pullLoadMoreRecyclerView"), "个人理财规划师"), "个人理财规划师");
		assertEquals(CertificateDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("个人理财规划师") && app.texts().contains("￥980.00"));
	}

	@Test
	public void programmeDetailShowsPlanAndOpensOnlyAllowedItems() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_wen");
		tap(app, row(list(app, page(app, FragmentCertificate.class), "pullLoadMoreRecyclerView"), "初级信用风险管理师"), "初级信用风险管理师");
		assertEquals(CertificateDetailActivity.class, app.current().getClass());
		String texts = app.texts();
		assertTrue(texts, texts.contains("学分:24") && texts.contains("初级信用风险管理师证书") && texts.contains("第一阶段 理论学习"));
		// collect_ll is hidden for this user and shown for the user of the next test;
		// buyAProgrammeUnlocksItOnlyWhenPaid shows it going from VISIBLE to GONE once paid.
		assertEquals(View.GONE, visibility(app, "collect_ll"));
		assertTrue(texts, text(screen(app), "信用风险管理实务").getText().toString().contains("【在线学习】"));

		tap(app, row(list(app, screen(app), "recyclerView"), "案例分析报告"), "案例分析报告");
		// This item refuses to open on the phone with a toast and leaves the detail showing.
		assertEquals("移动端暂不支持查看，请到PC端查看", toast());
		tap(app, row(list(app, screen(app), "recyclerView"), "2026年度合规考试"), "2026年度合规考试");
		// The exam first asks for confirmation with the theme_exam_detail_ungo string formatted
		// with 1.
		assertTrue(app.texts(), app.texts().contains(String.format(app.current().getString(R.string.theme_exam_detail_ungo), 1)));
		app.click("md_buttonDefaultPositive");
		// The popup is held in a private field of the activity, so it is read by reflection to
		// reach its name label and its enter button.
		java.lang.reflect.Field going = CertificateDetailActivity.class.getDeclaredField("mGoingPopWindow");
		going.setAccessible(true);
		View notice = ((android.widget.PopupWindow) going.get(app.current())).getContentView();
		assertEquals("2026年度合规考试", ((TextView) notice.findViewById(R.id.exam_go_name)).getText().toString());
		notice.findViewById(R.id.go_in_exam).performClick();
		app.settle();
		assertEquals(ExamDetail.class, app.current().getClass());
		// ExamDetail is finished directly, which returns to the programme detail for the next
		// item.
		app.current().finish();
		app.settle();
		assertEquals(CertificateDetailActivity.class, app.current().getClass());
		tap(app, row(list(app, screen(app), "recyclerView"), "信用风险管理实务"), "信用风险管理实务");
		assertEquals(CourseDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("信用风险管理实务"));
	}

	@Test
	public void aProgrammeNotBoughtShowsItsPlanButOpensNoItem() {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		app.click("tab_wen");
		tap(app, row(list(app, page(app, FragmentCertificate.class), "pullLoadMoreRecyclerView"), "初级信用风险管理师"), "初级信用风险管理师");
		assertEquals(View.VISIBLE, visibility(app, "collect_ll"));
		assertFalse(app.texts(), app.texts().contains("已完成"));
		// The programme is not bought, so tapping a plan item leaves the detail open.
		tap(app, row(list(app, screen(app), "recyclerView"), "信用风险管理实务"), "信用风险管理实务");
		assertEquals(CertificateDetailActivity.class, app.current().getClass());
	}

	@Test
	public void myCertificatesShareShowShippingAndOfferAPaperCopy() {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_my");
		app.row("my_grid", 5);
		assertEquals(MyCertificateActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("CERT-2025-0001") && app.texts().contains("来自课程：信用风险管理实务"));

		tapInRow(app, list(app, screen(app), "listview"), "CERT-2025-0001", "share");
		app.click("friends");
		assertEquals("分享取消", toast());
		// CERT-2025-0002 already has a shipped paper copy, so apply shows its tracking number in a
		// one-button tip; CERT-2025-0001 has none, so apply offers the postage and its positive
		// button opens the buy screen.
		tapInRow(app, list(app, screen(app), "listview"), "CERT-2025-0002", "apply");
		assertTrue(app.texts(), app.texts().contains("快递单号：SF1029384756"));
		app.click("tips_single");
		tapInRow(app, list(app, screen(app), "listview"), "CERT-2025-0001", "apply");
		assertTrue(app.texts(), app.texts().contains("申请纸质证书需要支付邮费20.00"));
		app.click("tips_positive");
		assertEquals(BuyCourseActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("纸质证书申请") && app.texts().contains("信用风险管理证书"));
	}

	@Test
	public void buyACourseWithPointsStaysLockedUntilPaid() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_course");
		tapInRow(app, list(app, page(app, FragmentCourse.class), "course_list"), "个人理财规划", "btn_buy");
		assertEquals(BuyCourseActivity.class, app.current().getClass());
		// The balance is read from the buy screen's own text, so the expected figures follow
		// whatever the server data holds.
		java.util.regex.Matcher points = java.util.regex.Pattern.compile("您的积分(\\d+)分").matcher(app.texts());
		assertTrue(app.texts(), points.find());
		// One yuan is deducted per 100 points, rounded by Math.rint; with 1234 points, rint(12.34)
		// = 12, so the line reads 实际支付：37.00元.
		String withPoints = String.format("实际支付：%.2f元", 49 - Math.rint(Integer.parseInt(points.group(1)) / 100.0));
		assertTrue(app.texts(), app.texts().contains(withPoints));
		// used is the points spent, whole yuan times 100, and reward is one point per full 10 yuan
		// paid, by integer division; with 1234 points, used = 1200 and reward = (49 − 12) / 10 =
		// 3.
		int had = Integer.parseInt(points.group(1)), used = (int) Math.rint(had / 100.0) * 100, reward = (49 - used / 100) / 10;
		assertTrue(app.texts(), app.texts().contains("可以获得" + reward + "积分"));
		((CheckBox) app.find("cb_integral")).setChecked(false);
		assertTrue(app.texts(), app.texts().contains("实际支付：49.00元"));
		check(app, "cb_integral");
		assertTrue(app.texts(), app.texts().contains(withPoints));
		((CheckBox) app.find("cb_wechat")).setChecked(false);
		app.click("pay");
		assertEquals("请选择支付方式", toast());
		check(app, "cb_ali");
		app.click("pay");
		// The payment answers unpaid, so the buy screen stays open.
		assertEquals("支付未完成", toast());
		assertEquals(BuyCourseActivity.class, app.current().getClass());

		toMain(app);
		openCourse(app, "个人理财规划");
		assertEquals(View.VISIBLE, visibility(app, "course_bottom_layout"));
		assertTrue(pay(app).contains("支付成功"));
		// The detail was drawn before the notice, so it is left and the course opened again to see
		// the paid state.
		app.back();
		openCourse(app, "个人理财规划");
		assertEquals(View.GONE, visibility(app, "course_bottom_layout"));
		// the points used and the reward promised are both in the points history
		toMain(app);
		app.click("tab_my");
		app.row("my_grid", 7);
		String history = app.texts();
		// With 1234 points the new balance is 1234 − 1200 + 3 = 37, and both the deduction and the
		// reward appear as history entries.
		assertTrue(history, history.contains("我的积分：" + (had - used + reward)) && history.contains("购买《个人理财规划》抵扣") && history.contains("-" + used)
				&& history.contains("购买《个人理财规划》奖励") && history.contains("+" + reward));
	}

	@Test
	public void buyScreenTakesOffOnlyTheWholeYuanThePointsCover() {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		app.click("tab_course");
		tapInRow(app, list(app, page(app, FragmentCourse.class), "course_list"), "个人理财规划", "btn_buy");
		assertEquals(BuyCourseActivity.class, app.current().getClass());
		// 80 points cover less than one whole yuan, so nothing is deducted and the full 49.00 is
		// charged.
		assertTrue(app.texts(), app.texts().contains("您的积分80分，最多抵扣0元") && app.texts().contains("实际支付：49.00元"));
	}

	@Test
	public void claimACourseWithTheYearCard() {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		openCourse(app, "信用风险管理实务");
		assertEquals(View.VISIBLE, visibility(app, "course_bottom_layout"));
		// For this user download_ll claims the course with no payment; reopening shows the bottom
		// bar gone.
		app.click("download_ll");
		assertEquals("购买成功！", toast());
		app.back();
		openCourse(app, "信用风险管理实务");
		assertEquals(View.GONE, visibility(app, "course_bottom_layout"));
	}

	@Test
	public void buyAProgrammeUnlocksItOnlyWhenPaid() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		app.click("tab_wen");
		tapInRow(app, list(app, page(app, FragmentCertificate.class), "pullLoadMoreRecyclerView"), "个人理财规划师", "btn_buy");
		assertEquals(BuyCourseActivity.class, app.current().getClass());
		// The same buy screen serves the programme, with its own heading and price.
		assertTrue(app.texts(), app.texts().contains("购买证书课程") && app.texts().contains("tv_price: 980.00"));
		((CheckBox) app.find("cb_integral")).setChecked(false);
		assertTrue(app.texts(), app.texts().contains("实际支付：980.00元"));
		app.click("pay");
		giveIdIfAsked(app);
		assertEquals("支付未完成", toast());
		toMain(app);
		// The main screen still holds the certificate tab's fragment, so its list is searched
		// without selecting the tab again.
		tap(app, row(list(app, page(app, FragmentCertificate.class), "pullLoadMoreRecyclerView"), "个人理财规划师"), "个人理财规划师");
		assertEquals(View.VISIBLE, visibility(app, "collect_ll"));

		assertTrue(pay(app).contains("支付成功"));
		app.back();
		tap(app, row(list(app, page(app, FragmentCertificate.class), "pullLoadMoreRecyclerView"), "个人理财规划师"), "个人理财规划师");
		assertEquals(View.GONE, visibility(app, "collect_ll"));
		assertTrue(app.texts(), app.texts().contains("未完成"));
	}

	@Test
	public void applyForAPaperCopyWithAddressAndPhotoPaysThePostage() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("lina@example.com", "abc12345");
		app.click("tab_my");
		app.row("my_grid", 5);
		tapInRow(app, list(app, screen(app), "listview"), "CERT-2025-0003", "apply");
		app.click("tips_positive");
		assertEquals(BuyCourseActivity.class, app.current().getClass());
		check(app, "cb_ali");
		app.click("pay");
		giveIdIfAsked(app);
		// The first attempt is refused because the application has no name, phone or address yet.
		assertEquals("姓名、电话、详细地址不能未空！", toast());

		app.click("rl_apply_info");
		app.type("name", "");
		// toolbar_right saves the address form; an empty name is refused before the form is filled
		// in.
		app.click("toolbar_right");
		assertEquals("姓名不能为空！", toast());
		app.type("name", "李娜");
		app.type("number", "13900000002");
		app.type("address", "上海市浦东新区");
		app.type("address_detail", "世纪大道100号");
		app.click("toolbar_right");
		// The saved address shows on the buy screen as area and detail joined.
		assertTrue(app.texts(), app.texts().contains("上海市浦东新区世纪大道100号"));
		app.click("pay");
		// With the address given, pay is still refused until a photo is supplied.
		assertEquals("头像不能为空", toast());

		// The album needs READ_EXTERNAL_STORAGE, granted on the shadow application so the photo
		// choice proceeds.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		app.click("photo");
		tap(app, dialog().getWindow().getDecorView(), app.current().getString(R.string.selectLocalImg));
		// A 110 by 150 JPEG is written at the top of external storage before the picker results
		// are handed in.
		try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/small.jpg")) {
			android.graphics.Bitmap.createBitmap(110, 150, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Two results follow in order: the picked image's content URI with request code 2, then
		// request code 3 with an empty intent.
		result(app, 2, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		result(app, 3, new Intent());
		app.click("pay");
		assertEquals("支付未完成", toast());
		// the photo sent with the application is the uploaded one, kept and served
		java.lang.reflect.Field uploaded = BuyCourseActivity.class.getDeclaredField("uploadImage");
		uploaded.setAccessible(true);
		String photo = (String) uploaded.get(app.current());
		assertTrue(photo, photo.startsWith("upload/certificate/head/1002-"));
		// The upload is fetched from the server's static area to check it is served as a JPEG.
		HttpURLConnection served = (HttpURLConnection) new URL(AppDriver.serverUrl() + "/static/" + photo).openConnection();
		assertEquals("image/jpeg", served.getContentType());

		toMain(app);
		app.row("my_grid", 5);
		// Before the notice the certificate still offers the paper-copy application.
		assertTrue(app.texts(), text(screen(app), "申请纸质证书") != null);
		assertTrue(pay(app).contains("支付成功"));
		app.back();
		app.row("my_grid", 5);
		tapInRow(app, list(app, screen(app), "listview"), "CERT-2025-0003", "apply");
		// After the notice the same apply button reports that the courier is collecting.
		assertTrue(app.texts(), app.texts().contains("快递公司正在揽件！"));
	}

	@Test
	public void yearCardShowsItsEndOnlyOncePaidAndThenClaimsACourse() throws Exception {
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		openCourse(app, "金融市场与工具");
		app.click("download_ll");
		// Before a year card is bought the claim button refuses.
		assertEquals("您还不是年卡用户！", toast());
		toMain(app);
		app.click("tab_my");
		app.row("my_grid", 8);
		assertEquals(MyYearVipActivity.class, app.current().getClass());
		assertFalse(app.texts(), app.texts().contains("有效期截止"));
		app.click("buyVip");
		// The year card is sold through the same buy screen, with its price and one-year term.
		assertTrue(app.texts(), app.texts().contains("年卡购买") && app.texts().contains("tv_price: 365.00") && app.texts().contains("有效期：一年"));
		((CheckBox) app.find("cb_integral")).setChecked(false);
		check(app, "cb_ali");
		app.click("pay");
		assertEquals("支付未完成", toast());
		app.back();
		// After the unpaid attempt, no end date shows on the year-card screen.
		assertFalse(app.texts(), app.texts().contains("有效期截止"));

		assertTrue(pay(app).contains("支付成功"));
		app.back();
		// The year-card screen is reopened so it shows the end date the paid card now has.
		app.row("my_grid", 8);
		assertTrue(app.texts(), app.texts().contains("我的年卡：有效期截止"));
		toMain(app);
		openCourse(app, "金融市场与工具");
		app.click("download_ll");
		// With the card paid, the claim that was refused now succeeds.
		assertEquals("购买成功！", toast());
	}
}
