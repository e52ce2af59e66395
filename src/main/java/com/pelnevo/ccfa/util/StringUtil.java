/*
 * Static, stateless checks and conversions on strings, lists and bitmaps; none of the methods
 * throws on null input.
 */
package com.pelnevo.ccfa.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具：非空判断、手机号/邮箱校验、列表拼接与图片转 Base64。
 */
public class StringUtil {

	/**
	 * 字符串不为 null、不为空且不是 "null" 时返回 true
	 */
	public static boolean isString(String str) {
		// Unlike isEmptyString, the word "null" in any case, e.g. " NULL ", counts as empty here,
		// so "null" gives false from both methods.
		return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 字符串为 null 或只含空白时返回 true
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// The second digit must be 3 to 9, so "13812345678" passes and "12012345678" fails;
		// surrounding spaces are trimmed first.
		return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles.trim()).matches();
	}

	/**
	 * 邮箱地址格式校验
	 */
	public static boolean isEmail(String email) {
		if (email == null) {
			return false;
		}
		// The domain needs at least one dot, so "a@b" fails while "a.b+c@x-y.com" passes.
		return Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matcher(email.trim()).matches();
	}

	/**
	 * 把列表元素用逗号连接，如 [A, C] 得到 "A,C"
	 */
	public static String listToString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				// A null list gives ""; null elements are written as "null".
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 图片压缩为 JPEG 后转成 Base64 字符串，图片为 null 时返回空串
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
		// Quality 100 keeps the most detail; NO_WRAP yields one line without line breaks.
		return Base64.encodeToString(bStream.toByteArray(), Base64.NO_WRAP);
	}
}
