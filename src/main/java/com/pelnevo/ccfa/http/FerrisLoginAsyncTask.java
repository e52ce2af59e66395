/*
 * Sends a login-flow HTTP request on a background thread and reports to the LoginRequestVo's
 * listener. It uses the same result encoding as FerrisAsyncTask: "-1" for no network, "ER$" plus a
 * message for failure, the body for success, or empty when nothing was appended. Unlike that task
 * it URL-encodes GET values and its postError calls carry a message. It also ignores the 460/461
 * codes and the MyApplication re-login flags, and its error texts are fixed strings rather than
 * resources.
 */
package com.pelnevo.ccfa.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.libray.Internet.Internet;
import com.google.gson.Gson;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.AESUtils;
import com.pelnevo.ccfa.util.AppTokenUtils;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.MyLog;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描    述：异步Login
 */
public class FerrisLoginAsyncTask extends AsyncTask<String, String, String> {

    /**
     * Cast to Activity for toasts in onPostExecute, so callers must pass an Activity when
     * showDialog is false or an error follows.
     */
    private Context context;
    private MaterialDialog materialDialog;
    private StringBuffer result = new StringBuffer();
    private boolean showDialog;
    private LoginRequestVo requestVo;

    /**
     * No progress dialog; errors are reported by toast.
     */
    public FerrisLoginAsyncTask(LoginRequestVo requestVo) {
        this.requestVo = requestVo;
        this.context = requestVo.getContext();
    }

    public FerrisLoginAsyncTask(LoginRequestVo requestVo, boolean showDialog) {
        this.requestVo = requestVo;
        this.showDialog = showDialog;
        this.context = requestVo.getContext();
    }

    @Override
    protected void onPreExecute() {
        try {
            if (showDialog) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .title(R.string.progress_dialog)
                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                        .content(R.string.please_wait)
                        .progress(true, 0)
                        .widgetColor(context.getResources().getColor(R.color.colorPrimary))
                        .cancelable(false)
                        .progressIndeterminateStyle(false);
                materialDialog = builder.build();
                if (materialDialog!=null&&!materialDialog.isShowing()) {
                    materialDialog.show();
                }
            }
        } catch (Exception e) {}
    }

    @Override
    protected String doInBackground(String... params) {
        if (!SystemUtil.isNetworkConnected(context)) {
            result.append("-1");
        } else {
            // Uses the same timeouts as FerrisAsyncTask: 30 seconds to connect and 10 seconds each
            // to write and read.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            StringBuffer url = new StringBuffer();
            url.append(Internet.BASE_URL);
            url.append("/");
            url.append(requestVo.getUrl());
            if (requestVo.getEvent() == FerrisEvent.EVENT_GET) {
                if (requestVo.getParamMap() != null) {
                    url.append("?");
                    // Each value goes through String.valueOf and Uri.encode. For example, "a b"
                    // becomes "a%20b", and a null value becomes the text "null".
                    for (String key : requestVo.getParamMap().keySet()) {
                        url.append(String.format("%s=%s&", key,
                                Uri.encode(String.valueOf(requestVo.getParamMap().get(key)))));
                    }
                    // Removes the trailing "&", or the lone "?" when the map is empty.
                    url.deleteCharAt(url.length() - 1);
                }
                Request request = new Request.Builder()
                        .url(url.toString())
                        .addHeader("access_token",
                                SystemUtil.userEntity == null ? "" : SystemUtil.userEntity.getToken())
                        .addHeader("key", AppTokenUtils.appTokenGenerate()).build();
                // Any exception here is swallowed and leaves the result empty. onPostExecute then
                // shows the retry dialog or the generic toast.
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    // 响应体只能读取一次
                    String body = response.body().string();
                    // A non-2xx status gives the fixed failure "ER$error", and the body already
                    // read is dropped.
                    if (response.isSuccessful()) {
                        result.append(body);
                    } else {
                        result.append("ER$error");
                    }
                } catch (Exception e) {
                }
            } else if (requestVo.getEvent() == FerrisEvent.EVENT_POST) {//会走POST
                try {

                    String requestParams = "";

                    if (requestVo.getParamMap() != null
                            && requestVo.getParamMap().size() > 0) {
                        // The parameter map is sent as Gson JSON, and only when it is non-empty.
                        requestParams = new Gson().toJson(requestVo.getParamMap());
                    }

                    final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
                    Request.Builder request = new Request.Builder();
                    request.url(url.toString());
                    request.addHeader("token", PreferenceUtils.getPrefString(context, "token", ""));
                    // Unlike FerrisAsyncTask, no terminal header is sent.
                    request.addHeader("key", AESUtils.encrypt());
                    try {
                        request.addHeader("locale", getLocale());
                    } catch (Exception e) {
                        request.addHeader("locale", "zh_CN");
                    }
                    // With no body, post() is skipped and OkHttp's builder sends a GET.
                    if (requestVo.getParamMap() != null
                            && requestVo.getParamMap().size() > 0){
                        request.post(RequestBody.create(MEDIA_TYPE_MARKDOWN, requestParams.getBytes("utf-8")));
                    }
                    Request request1 = request.build();
                    MyLog.d("requestParams", "" + requestVo.getParamMap());
                    MyLog.d("requestUrl", "" + url);
                    Response response = okHttpClient.newCall(request1).execute();//后台运行
                    if (response.isSuccessful()) {
                        result.append(response.body().string());
                        MyLog.d("result", "" + result);
                    } else {
                        // Non-2xx responses carry no detail, only "error" after the prefix.
                        result.append("ER$error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = e.getMessage();
                    MyLog.e("@@@", "e:" + error);
                    // A "request failed" message keeps the text after "reponse's code is" (17
                    // characters long). Connection failures and null messages map to fixed texts.
                    if (StringUtil.isString(error)) {
                        if (error.startsWith("request failed")) {
                            error = "服务器状态码"
                                    + error.substring(error.indexOf("reponse's code is") + 17, error.length());
                        }
                        if (error.startsWith("Failed to connect to") || error.startsWith("failed to connect to")) {
                            error = "网络连接超时,请检查网络";
                        }
                    } else {
                        error = "未知错误";
                    }
                    MyLog.e("ex", "" + error);
                    // onPostExecute removes the three-character "ER$" prefix before showing this
                    // message.
                    result.append("ER$" + error);

                }

            }
        }
        return result.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // If the network is down at completion, the dialog is dismissed and failures such as "-1"
        // are reported through postError; only a real response goes to updata.
        if (SystemUtil.isNetworkConnected(context)) {
            if (showDialog) {
                materialDialog.dismiss();
            }
            if (!StringUtil.isString(result)) {
                // The listener gets the empty result string itself as the error.
                requestVo.getFerrisTaskListemer().postError(result);
                if (showDialog) {
                    DialogUtil.showConfirm(context, R.string.request_again,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    // A new instance is needed because an AsyncTask can be
                                    // executed only once.
                                    new FerrisLoginAsyncTask(requestVo, showDialog).startTask();
                                }
                            });
                } else {
                    SystemUtil.showToastShort((Activity) requestVo.getContext(),
                            requestVo.getContext().getResources().getString(R.string.request_error));
                }
            } else if ("-1".equals(result)) {
                // The listener receives the connected_error text. The alert is shown whether or
                // not showDialog is set.
                requestVo.getFerrisTaskListemer().postError(context.getResources().getString(R.string.connected_error));
                DialogUtil.showAlert(context, R.string.connected_error);
            } else if (result.startsWith("ER$")) {
                // postError is called on both paths. The toast path shows a generic error.
                if (showDialog) {
                    // For example, "ER$error" fills the request_msg template with "error".
                    String msg = String.format(requestVo.getContext().getResources().getString(R.string.request_msg),
                            result.substring(3, result.length()));
                    DialogUtil.showConfirm(context, msg,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    new FerrisLoginAsyncTask(requestVo, showDialog).startTask();
                                }
                            });
                    requestVo.getFerrisTaskListemer().postError(msg);
                } else {
                    // The listener gets the raw message while the user sees only request_error.
                    requestVo.getFerrisTaskListemer().postError(result.substring(3, result.length()));
                    SystemUtil.showToastShort((Activity) requestVo.getContext(),
                            requestVo.getContext().getResources().getString(R.string.request_error));
                }
            } else {
                // Any other string is treated as the response body and passed to updata.
                requestVo.getFerrisTaskListemer().updata(result);
            }
        } else {
            if (showDialog) {
                materialDialog.dismiss();
            }
            // With the network down, an empty, "-1" or "ER$" result reaches the listener only as
            // the connected_error text, and its own message is dropped.
            if (!StringUtil.isString(result) || "-1".equals(result) || result.startsWith("ER$")) {
                requestVo.getFerrisTaskListemer().postError(context.getResources().getString(R.string.connected_error));
            } else {
                requestVo.getFerrisTaskListemer().updata(result);
            }
        }
    }

    //获取当前手机系统的语言--语言版本
    private String getSysLanguage() {
        // 获取手机系统的locale
        Locale locale;
        // On API 24 and above the first configured locale is used, and earlier versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Yields text such as "en-US". Only the presence of "zh" matters to getLocale.
        String language = locale.getLanguage() + "-" + locale.getCountry();
        return language;
    }

    /**
     *
     * 默认中文
     * 中英切换
     */
    private String getLocale() {
        // Follows the system language unless isSetLanguage is true. A system language containing
        // "zh" gives "zh_CN", any other gives "en_US", and an exception keeps "zh_CN".
        String locale = "zh_CN";
        //获得应用当前设置的语言
        if (!((Boolean) SPUtil.getParam(context, "isSetLanguage", false))) {
            try {
                String localenNew = getSysLanguage();
                if (localenNew.contains("zh")) {
                    locale = "zh_CN";
                } else {
                    locale = "en_US";
                }
            } catch (Exception e) {

            }
        } else {
            // A stored language_new of 1 selects "en_US", and any other value selects "zh_CN".
            if (((Integer) SPUtil.getParam(context, "language_new", 0)) == 1) {
                locale = "en_US";
            } else {
                locale = "zh_CN";
            }
        }
        return locale;
    }




    public void startTask() {
        // Runs on SystemUtil's executor, like FerrisAsyncTask.startTask.
        executeOnExecutor(SystemUtil.SINGLE_TASK_EXECUTOR);
    }

}
