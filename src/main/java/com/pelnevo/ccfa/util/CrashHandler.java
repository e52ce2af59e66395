/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a crash report, then
 * passes the exception on to the handler that was installed before it. init must run before any
 * crash, since it records that earlier handler and supplies the Context used for the version
 * details. The report is always logged through MyLog, but it is written to a timestamped text file
 * only when external storage is mounted.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把崩溃信息（时间、版本、机型和堆栈）写入 SD 卡的 ChinaBankLOG/crash/ 目录，
 * 再交给系统默认的处理器（结束进程）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    /**
     * The handler that was in place when init ran. It receives every exception after the report is
     * saved.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Call init only once, because a second call would record this instance as its own
        // previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Failures while saving are swallowed so that the previous handler is always reached.
        try {
            saveCrashInfo2File(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 文件名称，未写入时为 null
     */
    private String saveCrashInfo2File(Throwable ex) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("\n");
        // Without init there is no Context, so the version lines are left out rather than failing.
        if (mContext != null) {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("versionName=").append(pi.versionName).append("\n");
            sb.append("versionCode=").append(pi.versionCode).append("\n");
        }
        sb.append("model=").append(Build.MODEL).append("\n");
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append("\n");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        sb.append(writer.toString());
        MyLog.e("CrashHandler", sb.toString());

        // The report is already in the log at this point, so missing storage only skips the file.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        // The file name uses the dash-only pattern, unlike the time written inside the report,
        // which contains colons.
        String fileName = "crash-" + formatter.format(new Date()) + ".txt";
        String path = Environment.getExternalStorageDirectory() + "/ChinaBankLOG/crash/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(path + fileName);
        fos.write(sb.toString().getBytes("UTF-8"));
        fos.close();
        return fileName;
    }
}
