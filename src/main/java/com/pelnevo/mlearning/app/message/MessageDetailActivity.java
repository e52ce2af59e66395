/*
 * Shows one message. It reads messageId and position from the launching Intent, posts messageId
 * and the stored uid to "GetMessageInfo", and puts the reply's Title in the header and its
 * MessageContentNoHtml text in a TextView added to note_detail_ll. Both the back button and system
 * back finish with result code 1 and the same position, which MessageActivity uses to mark that
 * row read.
 */
package com.pelnevo.mlearning.app.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class MessageDetailActivity extends Activity {

	private LinearLayout note_detail_ll;
	private ImageView back;
	private TextView title;
	private TextView note_detail_title;
	private TextView note_detail_time;
	private Context mContext = this;
	private int messageId;
	private String uid;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_detail);
		uid = PreferenceUtils.getPrefString(mContext, "uid", "");
		// getInt returns 0 for a missing key; MessageActivity sets both extras before starting
		// this screen.
		messageId = getIntent().getExtras().getInt("messageId");
		position = getIntent().getExtras().getInt("position");

		initView();
		// The request is sent after initView, so the views exist when the reply arrives.
		getData();
	}

	private void getData() {
		FormBody.Builder body = new FormBody.Builder()
				.add("messageId", "" + messageId).add("uid", "" + uid);
		InternetUtils.CommonPost("GetMessageInfo", hotHandler, body);

	}

	private void initView() {
		note_detail_ll = (LinearLayout) findViewById(R.id.note_detail_ll);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		note_detail_title = (TextView) findViewById(R.id.note_detail_title);
		note_detail_time = (TextView) findViewById(R.id.note_detail_time);
		title.setText(R.string.message_detail);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// Echoes the list position back so the caller can find the row without the message
				// id.
				setResult(1, intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(1, intent);
		finish();
	}

	private InternetHandler hotHandler = new InternetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only a reply with what 1 is handled; other values leave the screen empty.
			case 1:
				String object = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(object);
					// getString throws if either key is absent; the catch below then shows
					// nothing.
					String content = jsonObject
							.getString("MessageContentNoHtml");
					String titles = jsonObject.getString("Title");
					showContent(content, titles);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	private void showContent(String content, String titles) {
		note_detail_title.setText(titles);
		// Each call appends a new TextView, so a second reply would add its content below the
		// first.
		TextView txt = new TextView(mContext);
		txt.setTextSize(15);
		txt.setTextColor(mContext.getResources().getColor(R.color.gray));
		txt.setText(content);
		note_detail_ll.addView(txt);
	}
}
