/*
 * Shows one notice. onCreate reads the stored "uid" and the "noteId" extra, builds the views, and
 * then posts GetNoteInfo. The reply reaches noteHandler, which parses the JSON string and passes
 * content, title and time to showContent. showContent fills the header and replaces the body.
 * initView runs before getData, so the views already exist when the reply arrives.
 */
package com.pelnevo.mlearning.app.note.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 公告详情
 * <p>
 * Loads one notice by "noteId" (GetNoteInfo) and shows its title, publish time and text.
 */
public class NoteDetailActivity extends Activity {

	private LinearLayout note_detail_ll;
	private ImageView back;
	private TextView title;
	private TextView note_detail_title;
	private TextView note_detail_time;
	private Context mContext = this;
	private int noteId;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_detail);
		uid = PreferenceUtils.getPrefString(mContext, "uid", "");
		// When the extra is missing, noteId is 0, and that 0 is still sent to the server.
		noteId = getIntent().getIntExtra("noteId", 0);
		initView();
		getData();
	}

	private void getData() {
		FormBody.Builder body = new FormBody.Builder()
				.add("noteId", "" + noteId).add("uid", "" + uid);
		InternetUtils.CommonPost("GetNoteInfo", noteHandler, body);
	}

	private void initView() {
		note_detail_ll = (LinearLayout) findViewById(R.id.note_detail_ll);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		note_detail_title = (TextView) findViewById(R.id.note_detail_title);
		note_detail_time = (TextView) findViewById(R.id.note_detail_time);
		title.setText(R.string.note_detail);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private InternetHandler noteHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message code 1 carries the reply string in msg.obj. Any other code is ignored,
			// which leaves the title, time and body empty.
			if (msg.what == 1) {
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					// optString returns "" for a missing key, so an absent field shows as blank
					// instead of throwing.
					showContent(jsonObject.optString("Content"), jsonObject.optString("Title"),
							jsonObject.optString("CreateTime"));
				} catch (Exception e) {
					// A reply that is not valid JSON is only logged, and the screen stays empty.
					e.printStackTrace();
				}
			}
		}
	};

	private void showContent(String content, String titles, String time) {
		note_detail_title.setText(titles);
		note_detail_time.setText(time);
		// Clears earlier content first, so a second reply replaces the body instead of stacking
		// under it.
		note_detail_ll.removeAllViews();
		TextView txt = new TextView(mContext);
		// TextView.setTextSize(float) takes scaled pixels, so 15 follows the user's font-size
		// setting.
		txt.setTextSize(15);
		txt.setTextColor(mContext.getResources().getColor(R.color.gray));
		txt.setText(content);
		note_detail_ll.addView(txt);
	}
}
