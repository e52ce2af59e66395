/*
 * Collects a title and body and posts them as SaveUserQuestion under one category. The sortId
 * field holds the choice: a real id from the extras, or null when the extra is absent or "0". A
 * null sortId blocks sending until the user picks a category from an action sheet built from the
 * GetQuestionCategorys response. send checks the fields locally and shows a blocking dialog.
 * sendHandler closes the dialog, shows the server's msg, and on result 1 returns RESULT_OK so the
 * caller reloads.
 */
package com.pelnevo.mlearning.app.comment.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.Internet.Json.JsonParser;
import com.example.libray.UI.ActionSheetDialog;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.bean.CategoryModel;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launched from CommentActivity with "name" and "sortId" extras and request code 1.
 * <p>
 * Asks a new question: title and content in the category given by the extras. Started without
 * one (from my questions, or from the "all" category "0"), the category is picked from the
 * GetQuestionCategorys tree. Posts SaveUserQuestion and, when it is saved, returns RESULT_OK.
 */
public class NewQuestionActivity extends Activity {

	private Context context = this;
	private TextView new_question_sort;
	private EditText new_question_title, new_question_content;
	private LoadingProgressDialog progressDialog;
	private String uid, sortId;
	/**
	 * Filled by categoryHandler; it stays empty until that response arrives, so an earlier tap
	 * shows an empty sheet.
	 */
	private List<CategoryModel> categoryModels = new ArrayList<CategoryModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_question);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		sortId = getIntent().getStringExtra("sortId");
		((TextView) findViewById(R.id.title)).setText(R.string.new_question);
		new_question_sort = (TextView) findViewById(R.id.new_question_sort);
		new_question_title = (EditText) findViewById(R.id.new_question_title);
		new_question_content = (EditText) findViewById(R.id.new_question_content);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.new_question_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		// "0" is turned into null so send's null check forces the user to choose.
		if (sortId == null || sortId.equals("0")) {
			sortId = null;
			new_question_sort.setText(R.string.new_question_choose_sort);
			new_question_sort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseSort();
				}
			});
			// The category list is fetched only when the user has to choose.
			InternetUtils.CommonPost("GetQuestionCategorys", categoryHandler, new FormBody.Builder().add("uid", uid));
		} else {
			new_question_sort.setText(getString(R.string.category) + ":" + getIntent().getStringExtra("name"));
		}
	}

	/** The categories as CommentFragment reads them: the children of the first root. */
	InternetHandler categoryHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failed request (what 0) is ignored, so no categories are offered.
			if (msg.what == 1) {
				try {
					JSONArray roots = new JSONArray((String) msg.obj);
					if (roots.length() > 0) {
						// Cleared before the children are read, so a root without a valid
						// "children" array leaves the list empty.
						categoryModels.clear();
						categoryModels.addAll(JsonParser.toArrayList(roots.getJSONObject(0).getJSONArray("children"), CategoryModel.class));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Builds a new sheet on each tap, with one item per category loaded so far; picking one stores
	 * its id as sortId and shows its name in the label.
	 */
	private void chooseSort() {
		ActionSheetDialog sheet = new ActionSheetDialog(this).builder();
		for (final CategoryModel categoryModel : categoryModels) {
			sheet.addSheetItem(categoryModel.getText(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					sortId = categoryModel.getId();
					new_question_sort.setText(getString(R.string.category) + ":" + categoryModel.getText());
				}
			});
		}
		sheet.show();
	}

	private void send() {
		String title = new_question_title.getText().toString().trim();
		String content = new_question_content.getText().toString().trim();
		// Values are trimmed before both the check and the post. A blank title or body is reported
		// before a missing category.
		if (title.equals("") || content.equals("")) {
			Toast.makeText(context, R.string.new_question_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (sortId == null) {
			Toast.makeText(context, R.string.new_question_choose_sort, Toast.LENGTH_SHORT).show();
			return;
		}
		startProgressDialog();
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("sortId", sortId)
				.add("title", title).add("content", content).add("isHideName", "0");
		InternetUtils.CommonPost("SaveUserQuestion", sendHandler, body);
	}

	InternetHandler sendHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every response before branching, so both failure and success close it.
			stopProgressDialog();
			switch (msg.what) {
			case 1:
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					// The server's msg is shown whatever the result; only result 1 closes the
					// screen.
					Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
					if (json.getInt("result") == 1) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					// A body that is not JSON, or that lacks msg or result, is reported as a
					// network error.
					Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
				}
				break;
			case 0:
				Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Same reuse rule as in CommentActivity: one dialog until stopProgressDialog clears the field,
	 * and no show() once the activity is finishing.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.createDialog(context);
			progressDialog.setMessage(context.getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	private void stopProgressDialog() {
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
