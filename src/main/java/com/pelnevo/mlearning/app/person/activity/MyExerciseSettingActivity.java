/*
 * Lets the user choose how many hard, medium and easy exercises they get, each on a seek bar
 * capped at 20, and saves that choice to the server. onCreate reads the screen size and the stored
 * uid, then sets up the views, which loads the current config with GetUserTestConfig; the
 * pull-to-refresh gesture repeats that load. handlerthread applies the loaded counts to the three
 * bars and shows their total. Submit posts the bar values with UpdateUserTestConfig, and a
 * blocking progress dialog stays up until the update handler gets a reply. A rejected or
 * unparsable reply to either request is handled differently: a failed submit reloads the server's
 * values, while a failed load changes nothing.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.NumberSeekBar;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.util.ui.TextMoveLayout;

import okhttp3.FormBody;

import org.json.JSONObject;

public class MyExerciseSettingActivity extends Activity {
    /**
     * The activity itself; startProgressDialog and stopProgressDialog cast it back to Activity to
     * check isFinishing.
     */
    private Context context = this;
    private TextView title;
    private ImageView delete;
    private ImageView back;
    private TextView my_exercise_setting_tv;
    private LinearLayout hard_ll;
    private NumberSeekBar hard_sb;
    private NumberSeekBar normal_sb;
    private NumberSeekBar easy_sb;
    private TextView common_cancel;
    /**
     * Display size in pixels, read once in onCreate; initView uses both values to pick the bar
     * label size, so they must be set before initView runs.
     */
    private int mSceenWidth;
    private int mScreenHeight;
    private LoadingProgressDialog progressDialog;
    private String uid;
    private PulltoRefresh exer_setting_pull_to_refresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_setting);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mSceenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        // Read before initView, because initView ends with refreshData, which posts this uid.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        initView();
        initListener();
    }

    /**
     * 刷新
     */
    private void refreshData(){
        // autoRefresh only shows the spinner, and getExerSettings sends the request; handlerthread
        // turns the spinner off when it gets a 1 or a 0.
        exer_setting_pull_to_refresh.autoRefresh();
        getExerSettings();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        delete = (ImageView) findViewById(R.id.delete);
        my_exercise_setting_tv = (TextView) findViewById(R.id.my_exercise_setting_tv);
        hard_ll = (LinearLayout) findViewById(R.id.hard_ll);
        hard_sb = (NumberSeekBar) findViewById(R.id.hard_sb);
        normal_sb = (NumberSeekBar) findViewById(R.id.normal_sb);
        easy_sb = (NumberSeekBar) findViewById(R.id.easy_sb);
        common_cancel = (TextView) findViewById(R.id.common_cancel);
        common_cancel.setVisibility(View.VISIBLE);
        common_cancel.setText(R.string.submit);
        title.setText(R.string.exer_setting);
        delete.setVisibility(View.GONE);
        exer_setting_pull_to_refresh = (PulltoRefresh) findViewById(R.id.exer_setting_pull_to_refresh);
        // Both limits must hold for the small size: 480x800 gets 15, while 480x854 or 720x1280
        // gets 40.
        if (mSceenWidth <= 480 && mScreenHeight <= 800) {
            hard_sb.setTextSize(15);
            normal_sb.setTextSize(15);
            easy_sb.setTextSize(15);
        } else {
            hard_sb.setTextSize(40);
            normal_sb.setTextSize(40);
            easy_sb.setTextSize(40);
        }
        hard_sb.setTextColor(context.getResources().getColor(R.color.green));
        normal_sb.setTextColor(context.getResources().getColor(R.color.green));
        easy_sb.setTextColor(context.getResources().getColor(R.color.green));
        // Each difficulty ranges from 0 to 20, so the submitted total is at most 60.
        hard_sb.setMax(20);
        normal_sb.setMax(20);
        easy_sb.setMax(20);
        // Runs after exer_setting_pull_to_refresh is assigned, which refreshData needs, but before
        // initListener attaches the refresh listener.
        refreshData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private int width;

    private int move;

    private TextView hard_tv;

    private TextView hard_count;

    private TextView normal_count;

    private TextView easy_count;

    private TextMoveLayout hard_textLayout;

    private TextMoveLayout normal_textLayout;

    private TextMoveLayout easy_textLayout;

    private ViewGroup.LayoutParams layoutParams;

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        common_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the all-zero case is refused, and it also resets the bars to the server's
                // values: 0/0/0 shows the error, while 0/0/1 is sent.
                if (hard_sb.getProgress() == 0 && easy_sb.getProgress() == 0 && normal_sb.getProgress() == 0) {
                    Toast.makeText(context, R.string.exer_settting_error,
                            Toast.LENGTH_SHORT).show();
                    refreshData();
                } else {
                    // Arguments follow the parameter order hard, easy, normal, not the on-screen
                    // order.
                    UpdateUserTestConfig(hard_sb.getProgress(), easy_sb.getProgress(), normal_sb.getProgress());
                }
            }
        });
        // The pull gesture already shows its own spinner, so it only re-sends the load request.
        exer_setting_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExerSettings();
            }
        });
        hard_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void getExerSettings() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid);
        InternetUtils.CommonPost("GetUserTestConfig", handlerthread, body);
    }

    /**
     * A what of 1 carries the reply string, and 0 means the request failed; any other value leaves
     * the spinner running.
     */
    InternetHandler handlerthread = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    exer_setting_pull_to_refresh.setRefreshing(false);
                    String result = (String) msg.obj;
                    parseData(result);
                    break;
                case 0:
                    exer_setting_pull_to_refresh.setRefreshing(false);
                    break;
            }
        }
    };

    private void UpdateUserTestConfig(int hard, int easy, int normal) {
        startProgressDialog();
        // Maps easy to easycount, normal to middlecount and hard to hardcount, each sent as a
        // decimal string.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("easycount", easy + "").add("middlecount", normal + "").add("hardcount", hard + "");
        InternetUtils.CommonPost("UpdateUserTestConfig", update, body);
    }

    /**
     * Closes the submit dialog on success (1) or failure (0). Only a parsed reply goes on to
     * parseSubmitData; a plain failure leaves the bars as the user set them.
     */
    InternetHandler update = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stopProgressDialog();
                    String result = (String) msg.obj;
                    parseSubmitData(result);
                    break;
                case 0:
                    stopProgressDialog();
                    break;
            }
        }
    };

    /**
     * Builds the dialog once and reuses it. It is not cancelable, so the screen stays blocked
     * until the update handler calls stopProgressDialog.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(context);
            progressDialog.setMessage(context.getResources().getString(
                    R.string.loading));
            progressDialog.setCancelable(false);
        }

        try {
            if (!((Activity) context).isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            // If show throws, the reference is dropped, so the next call builds a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * Dismisses and clears the dialog only while the activity is not finishing; during finishing
     * the reference is kept as it is.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            try {
                if (!((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    private void parseSubmitData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int result1 = jsonObject.getInt("result");
            if (result1 == 1) {
                // The total comes from the bars' current positions, not from the reply: bars at 5,
                // 10 and 3 show 18.
                int total = hard_sb.getProgress() + easy_sb.getProgress() + normal_sb.getProgress();
                my_exercise_setting_tv.setText(total+"");
                Toast.makeText(context, R.string.update_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                // A result other than 1, or a reply that fails to parse, reloads the stored config
                // so the bars match the server again.
                refreshData();
            }
        } catch (Exception e) {
            refreshData();
        }
    }

    /**
     * All three getInt calls run before any setProgress. So a reply with result 1 but a missing
     * count leaves every bar and the total unchanged, as does any result other than 1.
     */
    private void parseData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int result1 = jsonObject.getInt("result");
            if (result1 == 1) {
                int EasyCount = jsonObject.getInt("EasyCount");
                int HardCount = jsonObject.getInt("HardCount");
                int MiddleCount = jsonObject.getInt("MiddleCount");
                hard_sb.setProgress(HardCount);
                easy_sb.setProgress(EasyCount);
                normal_sb.setProgress(MiddleCount);
                int total = EasyCount + HardCount + MiddleCount;
                my_exercise_setting_tv.setText(total + "");
            }
        } catch (Exception e) {
        }
    }

}
