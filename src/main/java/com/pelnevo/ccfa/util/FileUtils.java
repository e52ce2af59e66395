/*
 * Chooses a storage root, which is external storage when mounted and the app's files directory
 * otherwise, and builds on it. saveBitmap creates the ccfa/photo folder under that root and writes
 * the image there as a JPEG.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：存储根目录、建目录、保存图片。
 */
public class FileUtils {

    /**
     * 存储根目录（以 "/" 结尾）：有 SD 卡时为 SD 卡根目录，否则为应用的 files 目录
     */
    public static String getSdcardPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * 目录不存在时创建（含上级目录）
     */
    public static boolean createFolder(String path, Context context) {
        File dir = new File(path);
        // Returns false only when the folder is missing and mkdirs cannot create it.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 把图片以 JPEG 保存到存储根目录下的 ccfa/photo/，返回文件的完整路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        String dirPath = getSdcardPath(context) + "ccfa/photo/";
        createFolder(dirPath, context);
        // The file is named by the current time in milliseconds.
        File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
