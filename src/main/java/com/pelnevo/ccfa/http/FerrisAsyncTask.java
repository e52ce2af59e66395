/*
 * Runs one HTTP request off the main thread with OkHttp and hands the outcome to the listener held
 * by the RequestVo. doInBackground packs its outcome into one string: "-1" when there is no
 * network, "ER$" plus a message on failure, the response body on success, or an empty string when
 * nothing was appended. onPostExecute turns that string into a call to updata or postError, plus a
 * toast, alert or retry dialog. A POST answered with 460 or 461 clears the stored login data,
 * calls MyApplication's exit and records the code in MyApplication.errorcode, which onPostExecute
 * reads back to choose its toast. The static isRepeatLog and isOverTimeLog flags in MyApplication
 * hold back those follow-up messages, and because each task instance runs only once, a retry
 * builds a new task from the same RequestVo.
 */
package com.pelnevo.ccfa.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.libray.Internet.Internet;
import com.google.gson.Gson;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.login.activity.LoginActivity;
import com.pelnevo.ccfa.util.AESUtils;
import com.pelnevo.ccfa.util.AppTokenUtils;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.MyLog;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描    述：异步请求服务器数据
 */
public class FerrisAsyncTask extends AsyncTask<String, String, String> {

    /**
     * Taken from the RequestVo and used for resources, dialogs and preferences. The 460/461
     * branches cast it to Activity, so such requests need an Activity here.
     */
    private Context context;
    private MaterialDialog materialDialog;
    /**
     * Gets at most one append per run, and its text is what doInBackground returns, so an
     * untouched buffer yields the empty result.
     */
    private StringBuffer result = new StringBuffer();
    /**
     * Stays false with the one-argument constructor. Failures are then reported by toast instead
     * of a retry dialog.
     */
    private boolean showDialog;
    private RequestVo requestVo;

    /**
     * Formats to the day and hour, so saveInfo2File puts every entry written within the same hour
     * into one file.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HH");

    /**
     * Builds a task with no progress dialog.
     */
    public FerrisAsyncTask(RequestVo requestVo) {
        this.requestVo = requestVo;
        this.context = requestVo.getContext();
    }

    public FerrisAsyncTask(RequestVo requestVo, boolean showDialog) {
        this.requestVo = requestVo;
        this.showDialog = showDialog;
        this.context = requestVo.getContext();
    }

    @Override
    protected void onPreExecute() {
        try {
            if (showDialog) {
                // Built only when showDialog is set. cancelable(false) keeps the dialog up until
                // onPostExecute dismisses it.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .title(R.string.progress_dialog)
                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                        .content(R.string.please_wait)
                        .progress(true, 0)
                        .widgetColor(context.getResources().getColor(R.color.colorPrimary))
                        .cancelable(false)
                        .progressIndeterminateStyle(false);
                materialDialog = builder.build();
                if (materialDialog != null && !materialDialog.isShowing()) {
                    materialDialog.show();
                }
            }
        } catch (Exception e) {}
    }

    @Override
    protected String doInBackground(String... params) {
        // With no network no request is made. The "-1" marker becomes a connected_error alert in
        // onPostExecute.
        if (!SystemUtil.isNetworkConnected(context)) {
            result.append("-1");
        } else {
            // A new client is built for each task, with a 30 second connect timeout and 10 second
            // write and read timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient okHttpClient = builder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Joins BASE_URL, a slash and the relative path. For example, the path "user/info"
            // gives BASE_URL + "/user/info".
            StringBuffer url = new StringBuffer();
            url.append(Internet.BASE_URL);
            url.append("/");
            url.append(requestVo.getUrl());
            /**
             * 请求方式
             */
            if (requestVo.getEvent() == FerrisEvent.EVENT_GET) {//会走GET
                // Builds "?k=v&" for each entry in the map's iteration order, then removes the
                // last character. For example, {a=1, b=2} gives "?a=1&b=2". A non-null but empty
                // map appends "?" and then deletes that same "?".
                if (requestVo.getParamMap() != null) {
                    url.append("?");
                    for (String key : requestVo.getParamMap().keySet()) {
                        // Values are inserted as they stand, with no URL encoding; the login task
                        // runs each value through Uri.encode.
                        url.append(String.format("%s=%s&", key,
                                requestVo.getParamMap().get(key)));
                    }
                    url.deleteCharAt(url.length() - 1);
                }
                // GET请求只构建，不发送
                Request request = new Request.Builder()
                        .url(url.toString())
                        .addHeader("access_token",
                                SystemUtil.userEntity == null ? "" : SystemUtil.userEntity.getToken())
                        .addHeader("key", AppTokenUtils.appTokenGenerate())
                        .build();
            }
            /**
             * 请求方式
             */
            else if (requestVo.getEvent() == FerrisEvent.EVENT_POST) {//会走POST
                try {

                    String requestParams = "";

                    // The body is the Gson JSON of the parameter map, and only a non-empty map
                    // gives one.
                    if (requestVo.getParamMap() != null
                            && requestVo.getParamMap().size() > 0) {
                        requestParams = new Gson().toJson(requestVo.getParamMap());
                    }

                    final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
                    Request.Builder request = new Request.Builder();
                    request.url(url.toString());
                    // The POST headers differ from the GET ones: a stored "token" preference, an
                    // AESUtils key, a fixed terminal value of "1" and a locale.
                    request.addHeader("token", PreferenceUtils.getPrefString(context, "token", ""));
                    request.addHeader("key", AESUtils.encrypt());
                    request.addHeader("terminal", "1");

                    // getLocale casts stored preference values, and any exception it throws falls
                    // back to the header "zh_CN".
                    try {
                        request.addHeader("locale", getLocale());
                    } catch (Exception e) {
                        request.addHeader("locale", "zh_CN");
                    }

                    // Without a body, post() is never called, and OkHttp's Request.Builder
                    // defaults to GET. So an EVENT_POST with a null or empty map goes out as a
                    // GET.
                    if (requestVo.getParamMap() != null
                            && requestVo.getParamMap().size() > 0){
                        request.post(RequestBody.create(MEDIA_TYPE_MARKDOWN, requestParams.getBytes("utf-8")));
                    }

                    Request request1 = request.build();
                    MyLog.d("uid", "" + PreferenceUtils.getPrefString(context, "uid", ""));
                    MyLog.d("requestParams", "" + requestVo.getParamMap());
                    MyLog.d("requestUrl", "" + url + "");

                    /**
                     * 请求服务器返回
                     */
                    Response response = okHttpClient.newCall(request1).execute();//后台运行
                    MyLog.d("result", "code:" + response.code());
                    // 461是超时错误码 460 是重复登录
                    if (response.code() == 460) {
                        // Nothing is appended on this branch, so the result stays empty and
                        // onPostExecute takes its empty-result path using errorcode 460. If
                        // context is not an Activity, the ClassCastException is caught below and
                        // becomes an "ER$" result instead.
                        clearUserData((Activity) context);
                        MyApplication.getInstance().exit();
                        MyApplication.errorcode = 460;//如果登录出现错误，则设置返回值，捕获。
                        // The alert and the jump to LoginActivity with isLoginAgain=1 happen only
                        // while isRepeatLog is false.
                        if (!MyApplication.isRepeatLog) {
                            DialogUtil.showAlert(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.login_again1));
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            loginIntent.putExtra("isLoginAgain", 1);
                            context.startActivity(loginIntent);
                        }
                    } else if (response.code() == 461) {
                        // Mirrors the 460 branch with code 461, the login_again2 text and the
                        // isOverTimeLog flag.
                        clearUserData((Activity) context);
                        MyApplication.getInstance().exit();
                        MyApplication.errorcode = 461;//如果登录出现错误，则设置返回值，捕获。

                        if (!MyApplication.isOverTimeLog) {
                            DialogUtil.showAlert(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.login_again2));
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            loginIntent.putExtra("isLoginAgain", 1);
                            context.startActivity(loginIntent);
                        }
                    } else if (!response.isSuccessful()) {
                        // Thrown inside the try, so the catch below turns it into "ER$Unexpected
                        // code ...". That message matches neither of the rewritten prefixes.
                        throw new IOException("Unexpected code " + response);
                    } else {
                        // A successful response clears both flags and errorcode. Later failures
                        // then show request_error instead of a re-login message.
                        MyApplication.isRepeatLog = false;
                        MyApplication.isOverTimeLog = false;
                        MyApplication.errorcode = 0;//重置
                        // OkHttp's body string can be read only once, so it goes straight into the
                        // result.
                        result.append(response.body().string());
                        MyLog.d("result", "" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A message such as "request failed, reponse's code is 500" is rewritten to
                    // the server_code text followed by " 500". The offset 17 is the length of
                    // "reponse's code is", so the cut starts just after that phrase. Messages
                    // starting with "Failed to connect to" or "failed to connect to" become
                    // connect_timeout.
                    String error = e.getMessage();
                    if (StringUtil.isString(error)) {
                        if (error.startsWith("request failed")) {
                            error = context.getResources().getString(R.string.server_code)
                                    + error.substring(error.indexOf("reponse's code is") + 17, error.length());
                        }
                        if (error.startsWith("Failed to connect to") || error.startsWith("failed to connect to")) {
                            error = context.getResources().getString(R.string.connect_timeout);
                        }
                    } else {
                        // A message that StringUtil.isString rejects is replaced by the
                        // unknow_error text.
                        error = context.getResources().getString(R.string.unknow_error);
                    }
                    MyLog.e("ex", "" + error);
                    // The "ER$" prefix marks a failure, and onPostExecute strips its three
                    // characters before showing the message.
                    result.append("ER$" + error);
                }
            }
        }
        return result.toString();
    }

    //清除用户信息
    private void clearUserData(Activity activity) {
        // Clears the saved user entity and login time and sets isFirst back to true.
        SPUtil.setParam(activity, "UserEntity", "");
        SPUtil.setParam(activity, "isFirst", true);
        SPUtil.setParam(activity, "loginTime", "");
    }

    @Override
    protected void onPostExecute(String result) {
        // When the network is down at completion, the listener only gets postError and the
        // progress dialog is dismissed.
        if (SystemUtil.isNetworkConnected(context)) {
            if (showDialog) {
                // Dismissed before any follow-up dialog or toast, so the two never stack.
                materialDialog.dismiss();
            }
            /**
             * 如果为null
             */
            if (!StringUtil.isString(result)) {
                // This path is reached when doInBackground appended nothing, as in the 460 and 461
                // branches.
                requestVo.getFerrisTaskListemer().postError();
                if (showDialog) {

                    // The retry starts a new task because an AsyncTask instance cannot be executed
                    // twice. Both the retry prompt and the toasts are skipped while either
                    // re-login flag is set.
                    if (!MyApplication.isRepeatLog && !MyApplication.isOverTimeLog) {
                        DialogUtil.showConfirm(context, R.string.request_again,
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {
                                        new FerrisAsyncTask(requestVo, showDialog).startTask();
                                    }
                                });
                    }

                } else {

                    if (!MyApplication.isRepeatLog && !MyApplication.isOverTimeLog) {
                        // errorcode left by the last POST picks the toast text: 460 gives
                        // login_again1, 461 gives login_again2, and anything else gives
                        // request_error.
                        if (MyApplication.errorcode == 460) {
                            SystemUtil.showToastShort(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.login_again1));
                        } else if (MyApplication.errorcode == 461) {
                            SystemUtil.showToastShort(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.login_again2));
                        } else {
                            SystemUtil.showToastShort(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.request_error));
                        }
                    }
                }
            } else if ("-1".equals(result)) {
                // "-1" means no network was found before the request was sent.
                requestVo.getFerrisTaskListemer().postError();
                if (!MyApplication.isRepeatLog && !MyApplication.isOverTimeLog) {
                    DialogUtil.showAlert(context, R.string.connected_error);
                }

            } else if (result.startsWith("ER$")) {
                requestVo.getFerrisTaskListemer().postError();
                if (showDialog) {
                    // Fills the request_msg template with the message after the prefix. For
                    // example, "ER$Unexpected code ..." supplies "Unexpected code ...".
                    String msg = String.format(requestVo.getContext().getResources().getString(R.string.request_msg),
                            result.substring(3, result.length()));

                    if (!MyApplication.isRepeatLog && !MyApplication.isOverTimeLog) {
                        DialogUtil.showConfirm(context, msg,
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        new FerrisAsyncTask(requestVo, showDialog).startTask();
                                    }
                                });
                    }
                } else {

                    if (!MyApplication.isRepeatLog && !MyApplication.isOverTimeLog) {
                        if (MyApplication.errorcode == 460) {
                            SystemUtil.showToastShort(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.login_again1));
                        } else if (MyApplication.errorcode == 461) {
                            SystemUtil.showToastShort(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.login_again2));
                        } else {
                            SystemUtil.showToastShort(requestVo.getContext(),
                                    requestVo.getContext().getResources().getString(R.string.request_error));
                        }
                    }
                }
            } else {
                // Any other string is treated as the response body and passed to updata.
                requestVo.getFerrisTaskListemer().updata(result);
            }
        } else {
            if (showDialog) {
                materialDialog.dismiss();
            }
            requestVo.getFerrisTaskListemer().postError();
        }
    }


    // 将证书输入流转换成可信任的SSLSocketFactory
    public SSLSocketFactory setCertificates(InputStream... certificates) {
        // Each stream is parsed as an X.509 certificate into a fresh in-memory KeyStore. The
        // result is a TLS socket factory whose trust managers accept only those certificates.
        try {
            // 为java证书创建工厂类
            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            // 为java密钥库进行初始化
            KeyStore keyStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // load(null) creates an empty store; entries cannot be added to a KeyStore that has
            // not been loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions as text: "0", "1" and so on. Passing no streams
                // leaves the store empty.
                String certificateAlias = Integer
                        .toString(index++);
                // 将可用的证书放入keyStore
                keyStore.setCertificateEntry(certificateAlias,
                        certificateFactory.generateCertificate(certificate));
                // Each stream is closed once parsed, and any failure to close is ignored.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {

                }
            }
            // The trust managers come from a factory built on the store above, and no key managers
            // are given.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // 使用我们的keyStore初始化TrustManagerFactory,keyStore拥有我们可以信任的证书
            trustManagerFactory.init(keyStore);
            // 使用TrustManagerFactory创建的trustManagers初始化一个SSLContext
            sslContext.init(null,
                    trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while parsing or setting up the context leads here, and null is returned.
        return null;
    }


    //获取当前手机系统的语言--语言版本
    private String getSysLanguage() {
        // 获取手机系统的locale
        Locale locale;
        // From API 24 on, the first entry of the configured locale list is used. Older versions
        // read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Gives a form like "zh-CN" or "en-US". getLocale only checks whether it contains "zh".
        String language = locale.getLanguage() + "-" + locale.getCountry();
        return language;
    }

    private String getLocale() {
        // With no language chosen in the app, a system language containing "zh" gives "zh_CN" and
        // any other gives "en_US", so "fr-FR" gives "en_US". If reading the system language
        // throws, the default "zh_CN" stays.
        String locale = "zh_CN";
        //获得应用当前设置的语言
        /**
         * 未手动设置语言时跟随系统语言
         */
        if (!((Boolean) SPUtil.getParam(context, "isSetLanguage", false))) {
            try {
                String localenNew = getSysLanguage();
                //默认中文
                if (localenNew.contains("zh")) {
                    locale = "zh_CN";
                } else {
                    locale = "en_US";
                }
            } catch (Exception e) {

            }
        } else {
            // A chosen language_new of 1 means "en_US", and any other stored value means "zh_CN".
            if (((Integer) SPUtil.getParam(context, "language_new", 0)) == 1) {
                locale = "en_US";
            } else {
                locale = "zh_CN";
            }
        }

        return locale;
    }


    /**
     * 启动异步任务
     */
    public void startTask() {
        // Runs on the executor held by SystemUtil rather than AsyncTask's default one.
        executeOnExecutor(SystemUtil.SINGLE_TASK_EXECUTOR);
    }


    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveInfo2File(String ex) {
        // Each entry is a millisecond timestamp, a newline and a space, then the text and a CRLF.
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        String date = sDateFormat.format(new Date());
        String logString = date + "\n " + ex;
        logString += "\r\n";
        sb.append(logString);
        String fileName = null;
        FileOutputStream fos;
        try {
            // The file name is "http-" followed by the day and hour, so a new file begins each
            // hour.
            String time = formatter.format(new Date());
            fileName = "http-" + time + ".txt";
            // Writes only when external storage is mounted. When it is not, nothing is written but
            // the file name is still returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/ChinaBankLOG/httpinfo/";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Opened in append mode, so entries from the same hour pile up in one file.
                fos = new FileOutputStream(path + fileName, true);
                fos.write(sb.toString().getBytes("UTF-8"));
                fos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any write failure returns null instead of a file name.
            fileName = null;
        }
        return fileName;
    }


}
