/*
 * Unpacks a zip archive into a folder on a background thread and, only on success, posts a
 * callback to the main thread. UnZipFolder starts the thread and handles the outcome, while unZip
 * does the blocking work. unZip walks the entries in order, rejects any that would land outside
 * the folder, creates folders as needed and copies each file's bytes. Any IOException ends the
 * run: it is logged, the callback is skipped and files already written stay in place.
 */
package com.pelnevo.ccfa.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压缩：离线视频包（zip）解到指定目录。
 */
public class ZIP {

    private static final String TAG = "ZIP";

    /**
     * 解压完成的回调，在主线程调用
     */
    public interface CallBackI {
        void zipOk();
    }

    /**
     * 在后台线程把 zip 文件解压到 outPathString 目录（保留其中的子目录），成功后在主线程回调 zipOk；
     * 解压失败只记录日志，不回调。
     *
     * @param zipFileString zip 文件路径
     * @param outPathString 解压目标目录
     */
    public static void UnZipFolder(final String zipFileString, final String outPathString, final CallBackI callBack) {
        // Each call starts its own thread, and calls are not queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    unZip(zipFileString, outPathString);
                    if (callBack != null) {
                        // Posting to the main looper lets zipOk touch views. It runs only after
                        // every entry has been written and both streams are closed.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.zipOk();
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e(TAG, "unzip failed: " + zipFileString, e);
                }
            }
        }).start();
    }

    private static void unZip(String zipFileString, String outPathString) throws IOException {
        File outDir = new File(outPathString);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // The trailing separator keeps the prefix test exact: with a folder /a/out, a file
        // resolving to /a/out2/x starts with "/a/out" but not with "/a/out/".
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            while ((zipEntry = inZip.getNextEntry()) != null) {
                File target = new File(outDir, zipEntry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" resolves beside
                // the folder and stops the whole extraction; entries written before it stay.
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("entry outside the target folder: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created here because an archive may list a file without a separate
                // entry for its folder.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive;
                    // getNextEntry then moves on to the next entry.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
    }
}
