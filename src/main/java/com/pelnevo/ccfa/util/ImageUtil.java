/*
 * Decodes an image file into a Bitmap that is downsampled to a size budget and turned upright
 * according to its EXIF orientation tag. handlePicFile reads the orientation first, then measures
 * the image with a bounds-only decode. It picks a sample size through getSampleSize, decodes the
 * pixels, and finally rotates them with a Matrix. readBitMap is a simpler decode that uses a
 * caller-given sample size and RGB_565. Failures in handlePicFile are swallowed, so callers get
 * null or an unrotated bitmap instead of an exception.
 */
package com.pelnevo.ccfa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageUtil {

    /**
     *  解析
     * @param path  文件保存路径名
     * @return bitmap
     */
    public static Bitmap handlePicFile(String path) {
        // A null or empty path and a missing file both return null before any decoding starts.
        if (StringUtil.isEmptyString(path))
            return null;
        File file = new File(path);
        if (!file.exists())
            return null;
        // 获取旋转角度
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Any other orientation value leaves rotate at 0, and so does an EXIF read error
            // swallowed below, so the image is used as stored.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90度
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: // 顺时针旋转270度
                    rotate = 270;
                    break;
            }

        } catch (Throwable t) {
        }

        Bitmap bmp = null;
        // 压缩图片大小
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度，即options.outWidth和options.outHeight
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, and bmp
            // is overwritten by the second decode.
            bmp = BitmapFactory.decodeFile(path, options);
            // 根据实际使用需求，设置最大尺寸
            int w = options.outWidth;
            int h = options.outHeight;
            // For a 90 or 270 degree turn the upright width is the stored height, so the two are
            // swapped before choosing the sample size.
            if (rotate == 90 || rotate == 270) {
                w = options.outHeight;
                h = options.outWidth;
            }
            // sampleSize值为2（降低一半）时，获得的bitmap只有原来的1/4大小
            int sampleSize = getSampleSize(w, h);
            // inJustDecodeBounds设置为false的时候返回才是真正的bitmap值
            options.inJustDecodeBounds = false;

            options.inSampleSize = sampleSize;
            options.inDither = false; // 抖动处理
            options.inPreferredConfig = null;
            options.inPurgeable = true;
            options.inInputShareable = true;

            // The same Options object is reused, so inJustDecodeBounds must already be false here
            // or no pixels would be decoded.
            bmp = BitmapFactory.decodeFile(path, options);
            // 旋转角度调整
            if (rotate != 0 && null != bmp) {
                Matrix mat = new Matrix();
                mat.setRotate(rotate, (float) bmp.getWidth(), (float) bmp.getHeight());
                Bitmap destBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);// 重新生成一个图像
                // createBitmap may return the source itself, so the original is recycled only when
                // a distinct bitmap came back; the returned bitmap is never recycled.
                if (null != destBitmap && bmp != destBitmap) {
                    bmp.recycle();
                    bmp = destBitmap;
                }
            }
        } catch (Throwable ex) {
        }
        return bmp;
    }

    /**
     * Returns 1 unless both sides are at least 1.8 times 600. Otherwise it truncates the larger
     * ratio and adds 1 when the dropped fraction is 0.3 or more. For example, 3000x2000 gives
     * ratios 5.0 and 3.33, so the result is 5. A 2000x1300 image gives 3.33 and 2.17, which
     * truncates to 3 and, with fraction 0.33, becomes 4. A 1200x600 image has a height ratio of
     * 1.0, so it stays at 1.
     */
    private static int getSampleSize(int a_width, int a_height) {
        // 求出缩放值
        double h_w = a_width * 1.0F / 600;
        double h_h = a_height * 1.0 / 600;
        int sampleSize = 1;
        if ((h_w >= 1.8) && (h_h >= 1.8))// 宽高都不小于1.8倍时才缩放
        {
            double val = Math.max(h_w, h_h);
            if (val <= 0)
                val = 1;
            sampleSize = (int) val;
            // 小数部分不小于0.3时向上取整
            sampleSize += (val - sampleSize < 0.3F ? 0 : 1);
        }
        return sampleSize;
    }

    /**
     * Decodes with RGB_565, which uses two bytes per pixel and no alpha, at the given
     * inSampleSize. A FileNotFoundException is printed, not thrown.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap readBitMap(String filepath, int inSampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inSampleSize = inSampleSize;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filepath);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(fis, null, opt);
    }
}
