/*
 * Shows the user's cumulative exercise statistics, with a button that opens ExerciseType. onCreate
 * sizes the progress ring, then sends one GetUserTestStatistics request with the stored uid.
 * scoreHandler passes the raw reply to parseData, which copies five integers into fields and calls
 * showView to display them. Until a successful reply arrives the ring stays at 0 and this class
 * sets none of the statistic texts.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.exercise.activity.ExerciseType;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.CircusView;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class MyExerciseActivity extends Activity {
	private ImageView back;
	private CircusView my_exer_progress;
	private TextView my_exer_wrong_count_tv;
	private TextView my_exer_right_count_tv;
	private TextView my_exercise_score_tv;
	private TextView my_exer_percent;
	private TextView my_exer_right;
	private TextView my_exer_wrong;
	private TextView title;
	private Button go_to_exer;

	private Context context = MyExerciseActivity.this;

	/**
	 * One third of the screen width in pixels, used as both sides of the square progress ring.
	 */
	private int screenWith;
	private String uid;
	private int Count;// 累计练习
	private int RightProbability;// 正确率
	private int WrongProbability;// 错误率
	private int QuestionRightCount;// 正确题目
	private int QuestionWrongCount;// 错误题目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exercise);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWith = wm.getDefaultDisplay().getWidth();
		// For example, a display 1080 px wide gives 360.
		screenWith = screenWith / 3;
		uid = PreferenceUtils.getPrefString(context, "uid", "");

		initView();
		getMyExer();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		my_exer_progress = (CircusView) findViewById(R.id.my_exer_progress);
		my_exercise_score_tv = (TextView) findViewById(R.id.my_exercise_score_tv);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.my_exercise);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWith, screenWith);
		my_exer_progress.setLayoutParams(lp);

		my_exer_percent = (TextView) findViewById(R.id.my_exer_percent);
		my_exer_wrong_count_tv = (TextView) findViewById(R.id.my_exer_wrong_count_tv);
		my_exer_right_count_tv = (TextView) findViewById(R.id.my_exer_right_count_tv);
		my_exer_right = (TextView) findViewById(R.id.my_exer_right);
		my_exer_wrong = (TextView) findViewById(R.id.my_exer_wrong);
		go_to_exer = (Button) findViewById(R.id.go_to_exer);

		// A maximum of 100 lets the percentage values be used as progress directly.
		my_exer_progress.setMaxProgress(100);
		my_exer_progress.setProgress(0);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		go_to_exer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExerciseType.class);
				startActivity(intent);
			}
		});
	}

	private void getMyExer() {
		FormBody.Builder body = new FormBody.Builder()
				.add("uid", uid);
		// Statistics are fetched once per onCreate, and only the uid is sent.
		InternetUtils.CommonPost("GetUserTestStatistics", scoreHandler, body);
	}

	/**
	 * 联网返回结果处理
	 * 
	 */
	InternetHandler scoreHandler = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only a success reply is handled; on failure the screen keeps its initial values.
			case 1:
				String result = (String) msg.obj;
				Log.e("@@@", "result:" + result);
				parseData(result);
				break;
			}
		}
	};

	private void parseData(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Any missing key throws and the catch drops the update. Values read before the
			// failure stay in their fields, but showView is not called.
			int resultCode = json.getInt("result");
			if (resultCode == 1) {
				Count = json.getInt("Count");
				QuestionRightCount = json.getInt("QuestionRightCount");
				QuestionWrongCount = json.getInt("QuestionWrongCount");
				RightProbability = json.getInt("RightProbability");
				WrongProbability = json.getInt("WrongProbability");
				showView();
			}

		} catch (Exception e) {}
	}

	private void showView() {
		my_exercise_score_tv.setText(Count + "");
		// The ring is filled by the wrong rate, e.g. 30 fills 30 of 100.
		my_exer_progress.setProgress(WrongProbability);
		my_exer_percent.setText(RightProbability + "%");
		my_exer_right.setText(RightProbability + "%");
		my_exer_wrong.setText(WrongProbability + "%");
		// The label joins the wrong resource string, the count, and the ti resource string.
		my_exer_wrong_count_tv.setText(context.getResources().getString(R.string.wrong) + QuestionWrongCount
				+ context.getResources().getString(R.string.ti));
		my_exer_right_count_tv.setText(context.getResources().getString(R.string.right) + QuestionRightCount
				+ context.getResources().getString(R.string.ti));
	}
}
