/*
 * Adds up byte lengths, recursing through folders, and turns the total into a short text with B,
 * KB, MB or GB. The public method picks the file or folder path, and formatFileSize chooses the
 * unit.
 */
package com.pelnevo.mlearning.app.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Measures how much space a file or a folder takes, for the cache size shown in the settings.
 */
public class FileSizeUtils {

    private FileSizeUtils() {
    }

    /**
     * Size of the file, or of everything under the folder, as text such as "1.25MB". A missing
     * path gives "0B".
     */
    public static String getFileOrFilesSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        if (file.exists()) {
            // A plain file reports its own length. A folder is summed through all its subfolders.
            size = file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return formatFileSize(size);
    }

    private static long getFolderSize(File folder) {
        long size = 0;
        // listFiles returns null when the folder cannot be listed, and that folder then counts as
        // 0.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // "#.00" always keeps two decimals. For example, 1536 bytes gives "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        // Sizes under 1024 stay in whole bytes, so the two-decimal format only ever applies to
        // values of at least 1.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        }
        // 1024 * 1024 * 1024 still fits in an int, so these bounds do not overflow.
        if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }
}
