/*
 * Shows the PK guide screen, where the competition rules are fetched from the server, turned into
 * an HTML page and shown in a WebView. The "next" button asks the server whether this user has an
 * unfinished PK and always moves on to PKCategoryActivity, passing the unfinished match's pkId,
 * current and partner when there is one. Both requests run through FerrisAsyncTask and answer in
 * FerrisTaskListener callbacks. A shared loading dialog covers the second request: getUnfinished
 * shows it and every callback path of that request dismisses it.
 */
package com.pelnevo.ccfa.pk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK -- pk指南界面
 */
public class PKInstActivity extends TemplateActivity {
	/**
	 * Bound by PKInstActivity_ViewBinding before initCenter uses it in initWebView, so it must not
	 * be touched earlier.
	 */
	@BindView(R.id.webView)
	WebView webview;
	/**
	 * Holds the decoded rules HTML from the last successful response; it is only written inside
	 * the intro request callback.
	 */
	private String content;
	@BindView(R.id.btn_next)
	Button btnNext;

	/**
	 * Created lazily by startProgressDialog and set back to null after a dismissal or a failed
	 * show, so the next call builds a fresh dialog.
	 */
	private LoadingProgressDialog progressDialog;

	@Override
	protected int centerLayoutId() {
		return R.layout.activity_pk_instruction;
	}

	@Override
	protected void initCenter(Bundle savedInstanceState) {
		initToolBar(R.string.pk_info_bssm);
		initWebView();
	}

	/**
	 * Sends the rules request. postError is empty, so on a network failure the WebView simply
	 * stays blank.
	 */
	@Override
	protected void initData() {
		//请求比赛说明
		RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKintroductions, new FerrisTaskListener() {
			@Override
			public void postError() {

			}

			@Override
			public void updata(Object obj) {
				try {
					JSONObject result = new JSONObject(obj.toString());
					Log.e("比赛说明：PKintroductions", obj.toString());

					result.getString("msg");
					int code = result.getInt("result");
					// Only result 1 renders anything; any other code leaves the page as it was.
					if (code == 1) {
						content = strReplace(result.getString("content")); 		//获取html内容
						// "&amp;" is decoded first, so doubly escaped text is decoded twice:
						// "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and then "<b>".
						content = content.replaceAll("\\&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").
								replaceAll("&#39;", "'").replaceAll("&quot;", "\"");
						content = content.replaceAll("&amp;", "&");
						// The regex matches a plain double quote, so every " in the HTML,
						// including attribute quotes, becomes a single quote.
						content = content.replaceAll("\\\"", "'"); //双引号改成单引号
						Log.e("content", content);
						// Wraps the fragment in a minimal document whose meta tag declares UTF-8,
						// matching the encoding passed to loadDataWithBaseURL.
						StringBuffer buffer = new StringBuffer();
						buffer.append("<html><head>");
						buffer.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
						buffer.append("<title>web</title></head><body>");
						buffer.append(content);
						buffer.append("</body></html>");
						webview.loadDataWithBaseURL("", buffer.toString(), "text/html", "utf-8", null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		new FerrisAsyncTask(requestVo).startTask();
	}

	@Override
	protected void initAction() {
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Leaves this screen through getUnfinished, whose callbacks decide which extras
				// PKCategoryActivity receives.
				getUnfinished();
			}
		});
	}

	private void initWebView() {
		webview.setScrollBarStyle(0);
		webview.setInitialScale(200);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);//支持js
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);// 扩大比例的缩放
		settings.setBuiltInZoomControls(true);// 设置内置的缩放控件
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		DisplayMetrics d = activity.getResources().getDisplayMetrics();
		// Rounds scaledDensity times 10 to the nearest int, so a scaledDensity of 3.0 gives 30.5,
		// which is cut to a default font size of 30.
		settings.setDefaultFontSize((int) (d.scaledDensity * 10 + 0.5f));
		settings.setTextSize(WebSettings.TextSize.NORMAL);//WebView字体大小;
		settings.setAllowFileAccess(true);
		settings.setSupportMultipleWindows(true);
		settings.setDomStorageEnabled(true);
		// setMixedContentMode exists only from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	/**
	 * 替换图片路径
	 */
	private String strReplace(String response) {
		String strContent = response;
		// Turns server-relative image paths into full ones, so "<img src='/server/static/a.png'>"
		// becomes photoUrl followed by "a.png". The check looks for "/server/static" without the
		// trailing slash, but the replacement needs the slash.
		if (strContent.indexOf("/server/static") != -1) {// 如果存在该字符所在位置下标
			strContent = strContent.replaceAll("/server/static/", MyConfig.photoUrl);
		}
		return strContent;
	}


	/**
	 * 获得有没有未完成的比赛
	 */
	public void getUnfinished() {
		// The dialog is not cancelable, so it blocks the screen until one of the callbacks below
		// dismisses it.
		startProgressDialog();
		Map<String, String> params = new HashMap<>();
		RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.getUnfinishedPk, params, new FerrisTaskListener() {
			@Override
			public void postError() {
				stopProgressDialog();
			}

			@Override
			public void updata(Object obj) {
				try {
					stopProgressDialog();
					JSONObject result = new JSONObject(obj.toString());
					int resultCode = result.getInt("result");
					// An unfinished match is reported as result 1 with a non-empty pkId. In that
					// case its ids are passed on as extras. Every other answer opens
					// PKCategoryActivity with no extras, and this screen always finishes.
					if (resultCode == 1) {
						String pkId = result.getString("pkId");
						if (!pkId.equals("")) {
							String current = result.getString("current");
							String partner = result.getString("partner");
							Intent intent = new Intent();
							intent.setClass(PKInstActivity.this, PKCategoryActivity.class);
							intent.putExtra("current", current);
							intent.putExtra("partner", partner);
							intent.putExtra("pkId", pkId);
							startActivity(intent);
							finish();
						} else {
							startToActivity(PKCategoryActivity.class, null);
							finish();
						}
					} else {
						startToActivity(PKCategoryActivity.class, null);
						finish();
					}
				} catch (Exception e) {
					stopProgressDialog();
					startToActivity(PKCategoryActivity.class, null);
					finish();
				}
			}
		});
		new FerrisAsyncTask(requestVo).startTask();
	}

	private void startProgressDialog() {
		// The dialog is built once and reused until it is set back to null.
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.createDialog(activity);
			progressDialog.setMessage(activity.getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}
		try {
			// Showing a dialog on a finishing activity would fail, so it is skipped.
			if (!activity.isFinishing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			// Dropping the reference makes the next call create a new dialog instead of reusing a
			// broken one.
			progressDialog = null;
		}
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			try {
				// While the activity is finishing, the dialog is neither dismissed nor cleared.
				if (!activity.isFinishing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}
}
