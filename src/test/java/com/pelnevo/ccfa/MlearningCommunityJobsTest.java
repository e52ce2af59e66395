/*
 * Tests the mlearning module with Robolectric: logging in through MlearningJobsTest.logIn, then
 * driving the score, Q&A, my-questions, profile, push-setting and message screens with AppDriver.
 * Lists are checked through row(), which binds a new row view from the adapter, so assertions see
 * the adapter's current data even for rows that are not laid out. clickInRow clicks inside such a
 * row, and field reads private members of the current activity by reflection. reply fills and
 * sends the reply popup, and toastAfter returns only the toast of one click. Tests that change
 * server data put it back: the password change restores the old password through post.
 */
package com.pelnevo.ccfa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.fragment.activity.CommentActivity;
import com.pelnevo.mlearning.app.comment.fragment.activity.NewQuestionActivity;
import com.pelnevo.mlearning.app.home.activity.LoginActivity;
import com.pelnevo.mlearning.app.home.activity.MainActivity;
import com.pelnevo.mlearning.app.message.MessageActivity;
import com.pelnevo.mlearning.app.message.MessageDetailActivity;
import com.pelnevo.mlearning.app.person.activity.MyQuestionActivity;
import com.pelnevo.mlearning.app.person.activity.MyQuestionDetailActivity;
import com.pelnevo.mlearning.app.person.activity.MyScoreActivity;
import com.pelnevo.mlearning.app.person.activity.PersonActivity;
import com.pelnevo.mlearning.app.person.activity.PushSettingActivity;
import com.pelnevo.mlearning.app.person.activity.SettingActivity;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mlearning module: learning score and ranking, the Q&A community,
 * my questions and answers, the profile (avatar, password), push settings and system messages.
 * The tests of one class share one stand-in server, so each job leaves the others' data as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MlearningCommunityJobsTest {

	/** Logs in to the module and opens its "me" tab. */
	static AppDriver meTab(String user, String password) throws Exception {
		AppDriver app = MlearningJobsTest.logIn(user, password);
		// rb_main_person is the bottom tab that opens the "me" page with its grid of entries.
		app.click("rb_main_person");
		return app;
	}

	static int id(String name) {
		// Ids are resolved by name at run time in the application package. An unknown name gives
		// 0.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
	}

	/** A freshly bound row n of a list. */
	static View row(AdapterView<?> list, int n) {
		// A null convertView makes the adapter inflate and bind a new row each time. Listeners set
		// during binding are attached to it, so clicks on it run the app's own handlers.
		return list.getAdapter().getView(n, null, list);
	}

	/** Clicks the view named idName inside row n of the list listId. */
	static void clickInRow(AppDriver app, String listId, int n, String idName) {
		row((AdapterView<?>) app.find(listId), n).findViewById(id(idName)).performClick();
		// Settling lets any request or screen change started by the click finish before the caller
		// asserts.
		app.settle();
	}

	static Object field(AppDriver app, String name) throws Exception {
		Field f = app.current().getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(app.current());
	}

	/** Types into the reply popup of the current screen, rates it with four stars where it asks for them and sends it. */
	static void reply(AppDriver app, String text) throws Exception {
		// The popup sits in the activity's private field talkPopupWindow. It must already be
		// showing, which means a reply button was clicked first.
		PopupWindow popup = (PopupWindow) field(app, "talkPopupWindow");
		assertTrue(popup.isShowing());
		View view = popup.getContentView();
		((EditText) view.findViewById(R.id.dongtai_edit)).setText(text);
		// The rating bar is set only when the popup shows it. Four stars must then read "4.0"
		// beside it.
		if (view.findViewById(R.id.comment_head_rating).isShown()) {
			app.set("comment_head_rating", "4");
			assertEquals("4.0", ((TextView) view.findViewById(R.id.txt_start_number)).getText().toString());
		}
		view.findViewById(R.id.dongtai_send).performClick();
		app.settle();
	}

	static String toastAfter(AppDriver app, String idName) {
		// Clearing the shadow's toasts first means the text returned belongs to this click alone.
		// It is null if the click shows no toast.
		ShadowToast.reset();
		app.click(idName);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void j14ScoreAndRanking() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		// The me tab shows the learning score, 86 points. Grid entry 2 opens the score screen with
		// the same score and the rank 2.
		assertTrue(app.texts(), app.texts().contains("86 points"));
		app.row("my_grid", 2);
		assertEquals(MyScoreActivity.class, app.current().getClass());
		String shown = app.texts();
		assertTrue(shown, shown.contains("my_score_tv: 86") && shown.contains("Rank:2"));
		// The ranking order is checked by position in the shown texts. The second-ranked name and
		// its score of 120 come before the next name.
		assertTrue(shown, shown.indexOf("李娜") < shown.indexOf("120") && shown.indexOf("120") < shown.indexOf("张伟"));
	}

	@Test
	public void j15QaCategoryQuestionsReplyAndAsk() throws Exception {
		AppDriver app = MlearningJobsTest.logIn("13800000001", "123456");
		app.click("rb_main_comment");
		// Category row 2 opens the Service questions. A question from another category must not
		// appear there.
		app.row("comment_listView", 2);
		assertEquals(CommentActivity.class, app.current().getClass());
		String shown = app.texts();
		assertTrue(shown, shown.contains("title: Service") && shown.contains("Calming an angry customer")
				&& shown.contains("李娜:Listen first, then explain the fee calmly."));
		assertFalse(shown, shown.contains("How is collateral valued?"));

		// Clicking the reply icon of question 0 opens the reply popup that reply() then fills.
		clickInRow(app, "comment_list", 0, "ask_reply_img");
		reply(app, "Offer a seat and a glass of water.");
		app.click("ask_edit_img");
		assertEquals(NewQuestionActivity.class, app.current().getClass());
		// A question asked from a category screen comes with that category already filled in.
		assertTrue(app.texts(), app.texts().contains("Category:Service"));
		app.type("new_question_title", "Fee refunds");
		app.type("new_question_content", "Can a branch refund a card fee on the spot?");
		app.click("new_question_send");
		// back on the list, reloaded from the server: the new question first, the reply under its question
		assertEquals(CommentActivity.class, app.current().getClass());
		shown = app.texts();
		// The new question comes first in the reloaded list, and the reply sent earlier appears
		// under its own question.
		assertTrue(shown, shown.indexOf("Fee refunds") < shown.indexOf("Calming an angry customer")
				&& shown.contains("张伟:Offer a seat and a glass of water."));
	}

	/** A long question folds to two lines; its switch stays once it is expanded, to fold it again (text measured as on a device). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longQuestionExpandsAndFoldsAgain() throws Exception {
		AppDriver app = MlearningJobsTest.logIn("13800000001", "123456");
		app.click("rb_main_comment");
		app.row("comment_listView", 1);
		app.click("ask_edit_img");
		app.type("new_question_title", "Valuation reports");
		// Twelve copies of the sentence make text long enough to need more than two lines. NATIVE
		// graphics measures it with real fonts, which decides whether the row folds.
		app.type("new_question_content", "Who signs the valuation report of a pledged flat? ".repeat(12));
		app.click("new_question_send");
		AdapterView<?> list = (AdapterView<?>) app.find("comment_list");
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.comment_content_show).getVisibility());
		clickInRow(app, "comment_list", 0, "comment_content_show");
		// The row is rebound after the click, so this checks the adapter's expanded state: the
		// switch is kept so the text can fold again.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.comment_content_show).getVisibility());
	}

	@Test
	public void j16MyQuestionsAndAnswersDetailReplyAndDelete() throws Exception {
		AppDriver app = meTab("lina@example.com", "abc12345");
		app.row("my_grid", 7);
		assertEquals(MyQuestionActivity.class, app.current().getClass());
		// The questions list is read from the activity's field, because row() needs the
		// AdapterView and not a view found by id.
		AdapterView<?> questions = (AdapterView<?>) field(app, "my_question_list");
		TextView newAnswers = (TextView) row(questions, 0).findViewById(R.id.new_qa_count);
		assertEquals("How is collateral valued?", ((TextView) row(questions, 0).findViewById(R.id.qa_title)).getText().toString());
		assertEquals(View.VISIBLE, newAnswers.getVisibility());
		assertEquals("You have 1 new answer(s)", newAnswers.getText().toString());

		// Opening the question with a new answer and replying there marks its answers as seen, so
		// the rebound row below hides the badge.
		app.row("qa_list", 0);
		assertEquals(MyQuestionDetailActivity.class, app.current().getClass());
		assertTrue(app.texts(), app.texts().contains("An approved valuer, and again every year."));
		app.click("ask_reply_img");
		reply(app, "Thanks, that helps.");
		assertTrue(app.texts(), app.texts().contains("Thanks, that helps."));
		app.back();
		// seen now: no new answers; the asker's own reply is no news to her
		assertEquals(View.GONE, row(questions, 0).findViewById(R.id.new_qa_count).getVisibility());

		app.click("ask_edit_img");
		// In edit mode a row's checkbox selects it, and delete_tv asks for confirmation before
		// removing it on the server.
		clickInRow(app, "qa_list", 0, "comment_checkbx");
		app.click("delete_tv");
		CourseJobsTest.clickText(app, app.current().getString(R.string.ok));
		assertFalse(app.texts(), app.texts().contains("How is collateral valued?"));
		assertEquals(2, questions.getAdapter().getCount()); // one question and the footer

		((ViewPager) app.find("pager_comment")).setCurrentItem(1);
		app.settle();
		ListView answers = (ListView) field(app, "my_answer_list");
		assertEquals("Calming an angry customer", ((TextView) row(answers, 0).findViewById(R.id.qa_title)).getText().toString());
		app.click("ask_edit_img");
		row(answers, 0).findViewById(R.id.comment_checkbx).performClick();
		app.settle();
		app.click("delete_tv");
		CourseJobsTest.clickText(app, app.current().getString(R.string.ok));
		assertEquals(1, answers.getAdapter().getCount());
	}

	/** The stand-in's form action, as the module posts it (for putting a changed password back). */
	static String post(String action, String form) throws Exception {
		// The form is sent URL-encoded in UTF-8 to the action under the server URL. The whole
		// response body is returned as text.
		HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.serverUrl() + "/" + action).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void j17ProfileAvatarFromTheAlbumAndPasswordChange() throws Exception {
		AppDriver app = meTab("lina@example.com", "abc12345");
		app.row("my_grid", 9);
		assertEquals(PersonActivity.class, app.current().getClass());
		// Both permissions are granted before the chooser opens, so the app goes straight to the
		// album without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		app.click("changepassword_top");
		Activity person = app.current();
		CourseJobsTest.clickText(app, "选择本地图片");
		// the host's album hands back a picture, then its crop app a 130x130 bitmap
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// receiveResult hands the result to the activity under the request code it used to start a
		// matching intent. The pick intent and the crop intent must therefore equal those the app
		// launched.
		shadowOf(person).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picked));
		app.settle();
		Bitmap cropped = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop result carries the cropped picture as a Bitmap in the "data" extra, here a
		// 130x130 red square.
		shadowOf(person).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		app.settle();
		String photo = PreferenceUtils.getPrefString(person, "Photo", "");
		// After uploading, the app keeps the server path of the new avatar in the "Photo"
		// preference. Its name holds the user id 1002, and the server then serves it as a PNG.
		assertTrue(photo, photo.startsWith("upload/photo/ml-1002-"));
		HttpURLConnection served = (HttpURLConnection) new URL(AppDriver.serverUrl() + "/" + photo).openConnection();
		assertEquals(200, served.getResponseCode());
		assertEquals("image/png", served.getContentType());

		app.type("old_password_ed", "abc12345");
		app.type("new_password_ed", "newpass88");
		app.type("new_password_confirm_ed", "newpass88");
		// A successful change logs the user out to LoginActivity, where only the new password is
		// accepted.
		app.click("password_change_confirm");
		assertEquals(LoginActivity.class, app.current().getClass());
		try {
			app.type("et_login_name", "lina@example.com");
			app.type("et_login_pwd", "abc12345");
			assertEquals("用户名或密码错误", toastAfter(app, "btn_login"));
			app.type("et_login_pwd", "newpass88");
			app.click("btn_login");
			// Login may take several rounds of settling before MainActivity starts, so up to 20
			// are allowed.
			for (int i = 0; i < 20 && app.current() instanceof LoginActivity; i++) app.settle();
			assertEquals(MainActivity.class, app.current().getClass());
		} finally {
			// The old password is put back on the server for user 1002, so the other tests can
			// still log in with it.
			post("UploadUserPassword", "uid=1002&oldPwd=newpass88&pwd=abc12345");
		}
	}

	@Test
	public void j17ProfileCropLeftWithBackKeepsTheAvatar() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		app.row("my_grid", 9);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		app.click("changepassword_top");
		Activity person = app.current();
		// The avatar path is saved before the crop, so the check after cancelling shows it is
		// unchanged.
		String photo = PreferenceUtils.getPrefString(person, "Photo", "");
		CourseJobsTest.clickText(app, "选择本地图片");
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(person).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picked));
		app.settle();
		// the crop app answers Back with an intent that holds no picture
		shadowOf(person).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), Activity.RESULT_CANCELED, new Intent());
		app.settle();
		assertEquals(PersonActivity.class, app.current().getClass());
		assertEquals(photo, PreferenceUtils.getPrefString(person, "Photo", ""));
	}

	@Test
	public void j18PushSettingsAreKeptByTheServer() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		// Grid entry 10 opens Settings, and setting_push opens the push switches, which start all
		// on.
		app.row("my_grid", 10);
		assertEquals(SettingActivity.class, app.current().getClass());
		app.click("setting_push");
		assertEquals(PushSettingActivity.class, app.current().getClass());
		CompoundButton sound = (CompoundButton) app.find("push_open_sound_sb");
		assertTrue(((CompoundButton) app.find("push_open_sb")).isChecked());
		assertTrue(sound.isChecked() && ((CompoundButton) app.find("push_open_vibarate_sb")).isChecked());
		sound.setChecked(false);
		((CompoundButton) app.find("push_open_sb")).setChecked(false);
		// Settling lets the change requests finish before the screen is left, because the reopened
		// screen reads the switches back from the server.
		app.settle();
		app.back();
		app.click("setting_push");
		assertFalse(((CompoundButton) app.find("push_open_sb")).isChecked());
		assertFalse(((CompoundButton) app.find("push_open_sound_sb")).isChecked());
		// Only the two switches turned off change, and vibration stays on.
		assertTrue(((CompoundButton) app.find("push_open_vibarate_sb")).isChecked());
	}

	@Test
	public void j19SystemMessagesListAndDetail() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		app.click("message_count");
		assertEquals(MessageActivity.class, app.current().getClass());
		String shown = app.texts();
		// The certificate message is listed before the Q&A rules message, and the survey reminder
		// is not listed at all.
		assertTrue(shown, shown.indexOf("Your course certificate is ready") < shown.indexOf("Q&A rules updated"));
		assertFalse(shown, shown.contains("Reminder: finish your survey"));
		AdapterView<?> list = (AdapterView<?>) app.find("note_list");
		// The icon marks an unread message. Opening row 1 must hide it for that row only, and row
		// 0 keeps it.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.message_icon_img).getVisibility());
		app.row("note_list", 1);
		assertEquals(MessageDetailActivity.class, app.current().getClass());
		shown = app.texts();
		assertTrue(shown, shown.contains("Q&A rules updated") && shown.contains("Please keep answers polite and on topic.")
				&& !shown.contains("<p>"));
		app.back();
		assertEquals(MessageActivity.class, app.current().getClass());
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.message_icon_img).getVisibility());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.message_icon_img).getVisibility());
	}

	@Test
	public void rulesEmptyAndWrongInputsGetTheCodesAndTheServersAnswers() throws Exception {
		AppDriver app = meTab("13800000001", "123456");
		// profile: the two new passwords must match and hold 6-16 characters; a wrong old one is the server's answer
		app.row("my_grid", 9);
		app.type("old_password_ed", "123456");
		app.type("new_password_ed", "abcdef1");
		app.type("new_password_confirm_ed", "abcdef2");
		assertEquals("The two new passwords do not match", toastAfter(app, "password_change_confirm"));
		app.type("new_password_ed", "abc");
		app.type("new_password_confirm_ed", "abc");
		assertEquals("The new password must have 6 to 16 characters", toastAfter(app, "password_change_confirm"));
		app.type("old_password_ed", "654321");
		app.type("new_password_ed", "abcdef1");
		app.type("new_password_confirm_ed", "abcdef1");
		assertEquals("原密码错误", toastAfter(app, "password_change_confirm"));
		app.back();

		// asking from my questions: no category given, so one must be picked
		app.row("my_grid", 7);
		app.click("ask_search_img");
		assertEquals(NewQuestionActivity.class, app.current().getClass());
		// Sending with an empty title and content is refused first. The category is checked only
		// once both are filled.
		assertEquals("Please enter a title and your question", toastAfter(app, "new_question_send"));
		app.type("new_question_title", "Collateral insurance");
		app.type("new_question_content", "Who pays for insuring pledged property?");
		assertEquals("Choose a category", toastAfter(app, "new_question_send"));
		app.click("new_question_sort");
		CourseJobsTest.clickText(app, "Credit");
		app.click("new_question_send");
		assertEquals(MyQuestionActivity.class, app.current().getClass());
		// The question is saved under the category picked from the new_question_sort list and
		// shows up in my questions.
		assertTrue(app.texts(), app.texts().contains("Collateral insurance") && app.texts().contains("Category:Credit"));
		app.back();

		// Q&A: an empty reply is refused, and a question past its date takes no answers
		app.click("rb_main_comment");
		app.row("comment_listView", 0);
		int expired = -1;
		AdapterView<?> list = (AdapterView<?>) app.find("comment_list");
		// The last adapter item is the footer, so the loop stops one short of it while searching
		// by title for the past-date question.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			if ("Dress code for branch staff".contentEquals(((TextView) row(list, i).findViewById(R.id.comment_content_title_tv)).getText())) expired = i;
		}
		clickInRow(app, "comment_list", expired, "ask_reply_img");
		// A question past its date refuses the reply, and the app reports that with the
		// send-failure toast.
		assertEquals("Couldn't send the reply, please try again", ShadowToast.getTextOfLatestToast());
		clickInRow(app, "comment_list", 1, "ask_reply_img");
		// A reply of spaces alone counts as empty and is refused before it is sent.
		reply(app, "   ");
		assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
	}
}
