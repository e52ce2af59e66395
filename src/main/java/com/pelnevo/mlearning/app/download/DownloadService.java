/*
 * Hands out two process-wide download managers, each built once with the application context and
 * kept in a static field. Each getter first starts this service once, so the process keeps a
 * running service while downloads go on. onDestroy clears that flag, so a later request starts the
 * service again.
 */
package com.pelnevo.mlearning.app.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.pelnevo.mlearning.app.course.download.CourseDownloadManager;

/**
 * Keeps the download managers for the whole app. The first request starts this service, so the
 * process stays alive while files download; when the service ends the state of every download is
 * stored and the downloads are paused.
 */
public class DownloadService extends Service {

    private static DownloadManager DOWNLOAD_MANAGER;
    private static CourseDownloadManager MY_DOWNLOAD_MANAGER;

    public static DownloadManager getDownloadManager(Context appContext) {
        startIfNeeded(appContext);
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager(appContext.getApplicationContext());
        }
        return DOWNLOAD_MANAGER;
    }

    /**
     * The single-file queue of course downloads.
     */
    public static CourseDownloadManager getMyDownloadManager(Context appContext) {
        startIfNeeded(appContext);
        if (MY_DOWNLOAD_MANAGER == null) {
            MY_DOWNLOAD_MANAGER = new CourseDownloadManager(appContext.getApplicationContext());
        }
        return MY_DOWNLOAD_MANAGER;
    }

    private static boolean started;

    /**
     * started is set before startService, so repeated calls send one start intent until onDestroy
     * resets the flag.
     */
    private static void startIfNeeded(Context context) {
        if (!started) {
            started = true;
            context.startService(new Intent(context, DownloadService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        started = false;
        if (DOWNLOAD_MANAGER != null) {
            try {
                // The list is saved before the downloads stop; if saving throws, the stop is
                // skipped and the error is only logged.
                DOWNLOAD_MANAGER.backupDownloadInfoList();
                DOWNLOAD_MANAGER.stopAllDownload();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
