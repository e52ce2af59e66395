/*
 * Each manager lives in a static field, built on first request from the application context and
 * returned on every later call. The service offers no binding. Its onDestroy is the one place that
 * stops the courseware manager's downloads, and it never touches the single-download queue.
 */
package com.pelnevo.ccfa.course.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;

/**
 * Holds the app's two download managers: DownloadManager for the courseware downloads and
 * CourseDownloadManager for the single-download queue. Asking for the courseware manager starts
 * the service, so downloads go on while screens come and go; when the service ends the running
 * downloads are paused.
 */
public class DownloadService extends Service {

    private static DownloadManager DOWNLOAD_MANAGER;

    private static CourseDownloadManager MY_DOWNLOAD_MANAGER;

    public static DownloadManager getDownloadManager(Context appContext) {
        // Taking the application context keeps the static manager from holding on to a finished
        // activity.
        Context context = appContext.getApplicationContext();
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager(context);
            // Runs only on the call that creates the manager; later calls return the cached
            // instance without starting the service again.
            context.startService(new Intent(context, DownloadService.class));
        }
        return DOWNLOAD_MANAGER;
    }

    public static CourseDownloadManager getMyDownloadManager(Context appContext) {
        // Built lazily without starting the service, so onDestroy never stops this manager's
        // downloads.
        if (MY_DOWNLOAD_MANAGER == null) {
            MY_DOWNLOAD_MANAGER = new CourseDownloadManager(appContext.getApplicationContext());
        }
        return MY_DOWNLOAD_MANAGER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (DOWNLOAD_MANAGER != null) {
            try {
                DOWNLOAD_MANAGER.stopAllDownload();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
