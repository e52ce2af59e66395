/*
 * Deletes downloaded courseware from disk. The public method turns a path into a File, and the
 * private overload deletes depth first, children before their folder, because a folder only
 * deletes once it is empty.
 */
package com.pelnevo.mlearning.app.utils;

import java.io.File;

/**
 * File helpers for downloaded coursewares.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing path is left alone.
     *
     * @return true when nothing is left at the path
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            // A null path reports false, even though nothing is left there.
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child's failed delete is not reported here; it leaves the folder
                    // non-empty, so the folder's own delete below returns false.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
