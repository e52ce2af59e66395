/*
 * Static helpers shared across the app: a single reused toast, dp-to-pixel conversion, lenient
 * parsing of strings and EditText contents, URL encoding, showing and hiding the soft keyboard,
 * date, number and file-size formatting, debug logging gated by isDebug, and spanned text that
 * restyles one substring. The methods are mostly independent. The EditText helpers feed toInt, and
 * the three span helpers all delegate to getStringWithSizeAndColor. The static toast is the only
 * mutable state the methods read and write.
 */
package com.pelnevo.ccfa.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * Every Logs overload checks this flag, and because it is final and true, every call writes to
	 * logcat.
	 */
	public static final boolean isDebug = true;

	public static Application application;
	/**
	 * Read by getLetterByInt with a 1-based index, so 1 maps to "A".
	 */
	public static final String[] alpahabets = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * One Toast is reused, so repeated calls replace the text instead of queueing new toasts; it
	 * keeps the context from the first call.
	 */
	public static Toast toast = null;

	/**
	 * A null context makes this do nothing, and a null message is shown as an empty toast.
	 */
	public static void MyToast(Object str, Context context) {
		if (context != null) {
			if (str == null) {
				str = "";
			}
			if (toast == null)
				toast = Toast
						.makeText(context, str.toString(), Toast.LENGTH_SHORT);
			else {
				toast.setText(str.toString());
			}
			toast.show();
		}
	}

	// 将dp转换为与之相等的px
	public static int dpToPx(float dp, Resources res) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				res.getDisplayMetrics());
		return (int) px;
	}

	public static int dpToPx(Resources res, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, res.getDisplayMetrics());
	}

	// ///////////////////////类型转换转换
	public static int toInt(String str) {
		int i = 0;
		try {
			i = Integer.valueOf(str.trim());
		} catch (Exception e) {
		}
		return i;
	}

	public static boolean isEditTextNull(EditText e) {
		return e == null ? true : ((e.getText().toString().trim().toString()
				.equals("")) ? true : false);
	}

	/**
	 * Unlike isEditTextNull, this does not accept a null EditText.
	 */
	public static String editTexttoString(EditText e) {
		return e.getText().toString().trim();
	}

	public static int toIntByEditText(EditText e) {
		// Empty text is turned into "0"; non-numeric text also ends as 0 through toInt.
		return toInt(editTexttoString(e).equals("") ? "0" : editTexttoString(e));
	}

	public static String geturlEncoder(String url) {
		try {

			// Spaces become "+", so "a b" gives "a+b"; if the charset is unsupported, the input is
			// returned unchanged.
			url = URLEncoder.encode(url, "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	public static String geturlEncoder(String url, String encode) {
		try {
			url = URLEncoder.encode(url, encode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	public static int getPhoneSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 回收drawable
	 * */
	public static void recycleDrawable(Drawable drawable) {
		// The callback is cleared so the drawable no longer refers to its view; non-bitmap
		// drawables are only detached. A recycled bitmap can no longer be drawn, so callers must
		// stop displaying it.
		if (drawable != null) {
			drawable.setCallback(null);
			if (!(drawable instanceof BitmapDrawable)) {
				return;
			}
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * 正则表达式判断手机
	 * */
	public static boolean isMobile(String str) {
		// This matches exactly 11 digits starting with 1, for example "13812345678"; a null str
		// throws from matcher.
		return Pattern.compile("^[1][3,4,5,8][0-9]{9}$").matcher(str)
				.matches();
	}

	/**
	 * 关闭软键盘
	 * 
	 * @param context
	 */
	public static void closeInputKeyBoard(Activity context) {
		// The hide only runs when isInputKeyBoardVisible is true; with no focused view,
		// getCurrentFocus gives null, and the resulting exception is caught and printed.
		if (isInputKeyBoardVisible(context)) {
			try {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(context.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断软键盘是否打开
	 */
	private static boolean isInputKeyBoardVisible(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive reports whether any view is active for the input method, which is used here as
		// the open test.
		boolean isOpen = imm.isActive();
		return isOpen;
	}

	public static void openInputKeyBoard(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the state, so calling this while the keyboard is already shown
		// hides it.
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 进一法：max / min 向上取整
	 * */
	public static int jinyifa(int max, int min) {
		// For example, 10 and 3 give 3.33, which becomes 4. A min of 0 gives Infinity, which casts
		// to Integer.MAX_VALUE; 0 and 0 give NaN, which casts to 0.
		double c = (double) max / min;
		return (int) Math.ceil(c);
	}

	/**
	 * 将形如 "/Date(毫秒数)/" 的时间转换为 yyyy-MM-dd
	 * */
	public static String toDate(String time) {
		String s;
		if (time.equals("")) {
			s = "";
		} else {
			// This drops the 6 characters of "/Date(" and the 2 of ")/", so "/Date(86400000)/"
			// yields 86400000. A null input or a malformed one throws.
			String s1 = time.substring(6, time.length() - 2);
			Date date = new Date(Long.parseLong(s1));
			// The date is formatted in the device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			s = format.format(date);
		}
		return s;
	}

	/**
	 * 数据精度处理
	 * */
	public static double formatDouble(double d, int size) {
		// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, but the double's exact binary value is
		// used, so 2.675 with size 2 gives 2.67.
		return new BigDecimal(d).setScale(size, 4).doubleValue();
	}

	public static void Logs(String str) {
		if (Utils.isDebug) {
			// Prefixing with an empty string turns a null message into the text "null"; the
			// two-argument overload passes str unchanged.
			Log.d("=============>", "" + str);
		}
	}

	public static void Logs(String tag, String str) {
		if (Utils.isDebug) {
			Log.d(tag, str);
		}
	}

	public static void Logs(int str) {
		if (Utils.isDebug) {
			Log.d("=============>", "" + str);
		}
	}

	/**
	 * 获取四位数的个位、十位、百位、千位
	 * */
	public static void getNum() {
		// This uses a fixed value and prints to standard output; each place digit comes from a
		// literal prefix of 1831 modulo 10, giving 1, 3, 8, 1.
		int S = 1831;
		int g = S % 10;
		int sw = 183 % 10;
		int b = 18 % 10;
		int q = 1 % 10;
		System.out.println("个位数是:" + g + ";十位数是:" + sw + ";百位数是：" + b + ";千位数是："
				+ q);
	}

	/**
	 * 检测集合是否为空
	 * */
	public static <E> boolean isListNullOr0(Collection<? extends E> collection) {
		return collection == null || collection.size() == 0;
	}

	/**
	 * 当前页面获取uri
	 * */
	public static Uri getUri(String url) {
		return Uri.parse(url);
	}

	/**
	 * 获得英文字母，int取A-Z
	 * */
	public static String getLetterByInt(int i) {
		// 1 gives "A" and 26 gives "Z"; 0, negatives and values above 26 are returned as their
		// number text, so 27 gives "27".
		return i <= alpahabets.length && i > 0 ? alpahabets[i - 1] : ("" + i);
	}

	/**
	 * 获取不带页面格式的文本
	 * */
	public static String fromHtml(String htmlsString) {
		// Tags are stripped and entities decoded, so "<b>a&amp;b</b>" gives "a&b".
		return Html.fromHtml(htmlsString).toString();
	}

	/**
	 * 获取当前图片资源
	 * */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, int drawableId) {

		return context.getResources().getDrawable(drawableId);
	}

	/**
	 * 获取当前文件大小
	 * */
	public static String formatKB(float size) {
		String filesize = "";
		// For example, 1536 gives 1536/1024 = 1.5, then round(150)/100 = 1.5, so "1.5KB"; 3145728
		// gives "3.0M". Rounding is to two decimals.
		if (size >= 1024 * 1024) {
			filesize = Math.round((size / 1024 / 1024) * 100) / 100f + "M";

		} else {
			filesize = Math.round((size / 1024) * 100) / 100f + "KB";

		}
		return filesize;
	}

	/**
	 * 是否字符串为空
	 */
	public static boolean isStringEmpty(String s) {
		// The literal string "null" also counts as empty.
		return TextUtils.isEmpty(s) || "null".equals(s);
	}

	/**
	 * 获得特殊条件下的文本并更改文本大小
	 * */
	public static CharSequence getStringWithSize(String totalString,
			String sizeString, int size) {
		return getStringWithSizeAndColor(totalString, sizeString, size, 0);
	}

	/**
	 * 获得特殊条件下的文本大小和颜色
	 * */
	public static CharSequence getStringWithSizeAndColor(String totalString,
			String sizeString, int size, int color) {

		// Only the first occurrence of sizeString is styled. If it is absent, indexOf gives -1 and
		// setSpan throws. The size is in pixels, and a color of 0 means no color span, so
		// transparent black cannot be applied.
		SpannableStringBuilder msp = new SpannableStringBuilder(totalString);
		if (size > 0) {
			msp.setSpan(
					new AbsoluteSizeSpan(size),
					totalString.indexOf(sizeString),
					totalString.indexOf(sizeString) + sizeString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (color != 0) {
			msp.setSpan(
					new ForegroundColorSpan(color),
					totalString.indexOf(sizeString),
					totalString.indexOf(sizeString) + sizeString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return msp;
	}

	/**
	 * 获得特殊条件下的文本颜色
	 * */
	public static CharSequence getStringWithColor(String totalString,
			String colorString, int color) {
		return getStringWithSizeAndColor(totalString, colorString, 0, color);
	}
}
