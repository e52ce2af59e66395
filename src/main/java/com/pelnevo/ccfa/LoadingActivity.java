/*
 * Start-up screen that applies the app language and then routes the user onward. initCenter sets a
 * language on the application context through switchLanguage and getSysLanguage. initData waits
 * one second and then calls autoLogin, which opens MainActivity when a stored token exists and
 * LoginActivity otherwise, then closes this screen. TimeCount is a countdown that shows the
 * seconds left on btnGoto and also ends in autoLogin.
 */
package com.pelnevo.ccfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.activity.LoginActivity;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoadingActivity extends TemplateActivity {
	@BindView(R.id.btn_goto)
	Button btnGoto;
	@BindView(R.id.logo_ll)
	LinearLayout logo_ll;
	private Activity activity = this;
	private String gotoText;
	/**
	 * A countdown that may or may not be running. autoLogin cancels it when it is non-null, so its
	 * onFinish cannot route a second time after this screen has moved on.
	 */
	private TimeCount time;

	@Override
	protected int centerLayoutId() {
		return R.layout.activity_loading;
	}

	@Override
	protected void initCenter(Bundle savedInstanceState) {
		// Any failure in the language step is swallowed, so the splash still goes on to routing.
		try {
			SPUtil.getParam(activity, "language", 0);
			// The application's own configuration still holds the system language.
			switchLanguage(getApplicationContext());
			logo_ll.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	@Override
	protected void initData() {
		try {
            // Routing happens one second after initData, which gives the splash a fixed pause.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoLogin();
                }
            }, 1000);
        }catch (Exception e){}
	}

	/**
	 * Reports app start to the server with verNo 3. Both result callbacks are empty, so nothing is
	 * read back.
	 */
	public void outData() {
		Map<String, String> params = new HashMap<>();
		params.put("verNo", "3");
		RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.startApp, params,
                new FerrisTaskListener() {

			@Override
			public void updata(Object result) {
			}
			@Override
			public void postError() {
			}
		});
		new FerrisAsyncTask(requestVo).startTask();
	}

	@Override
	protected void initAction() {

	}

	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			autoLogin();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: 2999 ms left gives 2, so the button reads "2" followed
			// by gotoText.
			String text = String.format("%s %s", millisUntilFinished / 1000, gotoText);
			btnGoto.setText(text);
		}

	}

	private void autoLogin() {
		if (time != null)
			time.cancel();
		String token = PreferenceUtils.getPrefString(activity, "token", "");

        // An empty token, which is also the default when none is stored, means there is no session
        // and sends the user to login. Any other value goes to the main screen.
        if (!token.equals("")) {
            gotoMain();
        } else {
            gotoLogin();
        }
		// Finishing removes the splash from the back stack, so pressing back on the next screen
		// does not return here.
		finish();
	}

	private void gotoLogin() {
		Intent intent = new Intent(activity, LoginActivity.class);
		startActivity(intent);
	}

	private void gotoMain() {
		Intent intent = new Intent(activity, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Does nothing unless isSetLanguage is false. In that case it picks a language from the
	 * system: a tag containing "zh" selects Simplified Chinese and anything else selects English.
	 * The choice is applied to the given context's resources and written to language_new as 1 for
	 * English or 2 for Chinese.
	 */
	public void switchLanguage(Context activity) {
		// 本地语言设置
		Resources resources = activity.getResources();
		Configuration configuration = resources.getConfiguration();
		boolean isSetLanguage = (boolean) SPUtil.getParam(activity, "isSetLanguage", false);
		if (!isSetLanguage) {
			// Example: zh-TW also contains "zh" and so gets Simplified Chinese, while en-US gets
			// English.
			if (getSysLanguage(activity).contains("zh"))
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
			else
				configuration.locale = Locale.ENGLISH;
			DisplayMetrics dm = resources.getDisplayMetrics();
			resources.updateConfiguration(configuration, dm);
			// Recorded as the language screen records it, so every screen's attachBaseContext follows it.
			SPUtil.setParam(activity, "language_new", Locale.ENGLISH.equals(configuration.locale) ? 1 : 2);
		} else {
			int language = (int) SPUtil.getParam(activity, "language_new", 0);
		}
	}

	/**
	 * Returns language-country of the system locale, such as "en-US". If the lookup throws, the
	 * default "zh-cn" stands, and switchLanguage then treats it as Chinese.
	 */
	private String getSysLanguage(Context activity) {
		String args = "zh-cn";
		try {
			Locale systemLocale = null;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				systemLocale = activity.getResources().getConfiguration().getLocales().get(0);
			} else {
				systemLocale = Locale.getDefault();
			}
			args = systemLocale.getLanguage() + "-" + systemLocale.getCountry();
		} catch (Exception e) {
		}
		return args;
	}

}
