/*
 * Static Android helpers for toasts, dp-to-pixel conversion, reading text fields, URL encoding,
 * keyboard control, span styling, number and size formatting, and foreground or lock-screen
 * checks. Two statics are shared. One Toast is reused, so a new message replaces the current text
 * instead of stacking. An Application is cached lazily from BaseApplication.application by the
 * helpers that take no context. Those helpers need BaseApplication.application set before first
 * use, and toasts need a thread with a Looper, normally the main one.
 */
package com.example.libray.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.example.libray.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	public static final boolean isDebug=true;
	public static final String[] alpahabets = { "A", "B", "C", "D", "E", "F",
								"G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
								"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Created by the first MyToast call and bound to that call's context; every later call reuses
	 * it, whichever context it receives.
	 */
	public static Toast toast = null;
	
	/**
	 * 吐司
	 */
	public static void MyToast(Object str, Context context) {
		// A null context makes the call do nothing; a null message shows an empty toast.
		if (context != null) {
			if (str == null) {
				str = "";
			}
			if (toast == null) {
				toast = Toast.makeText(context, str.toString(),
						Toast.LENGTH_SHORT);
			} else {
				toast.setText(str.toString());
			}
			toast.show();
		}
	}
	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	public static int dpToPx(float dpValue, Resources resources) {
		// applyDimension multiplies by the display density and the cast truncates: 10.5 dp at
		// density 1.5 gives 15.75, returned as 15.
		float size = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
		return (int) size;
	}
	/**
	 * dp转为像素
	 */
	public static int dpToPx(Resources res, int dp) {
		int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
		return size;
	}

	public static Application application;

	/**
	 * 吐司
	 */
	public static void MyToast(Object str) {
		if (str == null)
			str = "";
		if (application == null) {
			application = BaseApplication.application;
		}
		if (toast == null) {
			toast = Toast.makeText(application, str.toString(),
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(str.toString());
		}
		// Unlike the context overload, this one also logs the text.
		Logs(str.toString());
		toast.show();
	}

	public static void MyToast(int str_id) {
		if (application == null) {
			application = BaseApplication.application;
		}
		// Resolves the resource through the cached application; an unknown id throws
		// Resources.NotFoundException.
		MyToast(application.getString(str_id));
	}

	public static int toInt(String str) {
		int i = 0;
		try {
			// Any failure, including null or non-numeric text, yields 0, so "0" and bad input
			// cannot be told apart.
			i = Integer.valueOf(str.trim());
		} catch (Exception e) {}
		return i;
	}

	public static boolean isEditTextNull(EditText editText) {
		// A null field counts as empty, and so does whitespace-only text.
		return editText == null
				|| editText.getText().toString().trim().toString().equals("");
	}

	public static String editTexttoString(EditText editText) {
		return editText.getText().toString().trim();
	}

	public static int toIntByEditText(EditText editText) {
		return toInt(editTexttoString(editText).equals("") ? "0"
				: editTexttoString(editText));
	}

	public static String geturlEncoder(String url) {
		try {
			// Form-style encoding turns spaces into "+" rather than "%20"; if the charset is
			// unsupported, the input is returned unchanged.
			url = URLEncoder.encode(url, "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 用指定编码进行URL编码
	 */
	public static String geturlEncoder(String url, String encode) {
		try {
			url = URLEncoder.encode(url, encode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 获取手机SDK版本号
	 */
	public static int getPhoneSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/** 释放图片等大对象 */
	public static void recycleDrawable(Drawable drawable) {
		if (drawable != null) {
			drawable.setCallback(null);
			// Only a BitmapDrawable's bitmap is recycled; other drawables are just detached from
			// their callback. Callers must make sure nothing still draws a recycled bitmap.
			if (!(drawable instanceof BitmapDrawable)) {
				return;
			}
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			if (bmp != null && !bmp.isRecycled())
				bmp.recycle();
		}
	}

	/**
	 * 验证电话号码是否正确
	 */
	public static boolean isMobile(String mobiles) {
		// Matches exactly 11 characters, with 1 first and the second from the bracketed class,
		// e.g. 13812345678.
		Pattern p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 关闭输入法
	 */
	public static void closeInputKeyBoard(Activity context) {
		// Does nothing when no input is active. If no view has focus, getCurrentFocus is null, and
		// the resulting exception is caught and printed.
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

	private static boolean isInputKeyBoardVisible(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The no-argument isActive reports whether any view is active for input, not strictly
		// whether the keyboard is drawn.
		boolean isOpen = imm.isActive();
		return isOpen;
	}

	public static void openInputKeyBoard(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A toggle, so calling it while the keyboard is already shown hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**进一法（向上取整的除法）*/
	public static int jinyifa(int permax,int penum){
		double a=permax;
		double b=penum;
		// Ceiling division through doubles: 10 at 3 per group gives ceil(3.33) = 4. A divisor of 0
		// yields infinity, which the cast turns into Integer.MAX_VALUE, or 0 for 0/0.
		int num= (int) Math.ceil(a/b);
		return num;
	}
	/*日期转换*/
	public static String toDate(String str){
		String date="";
		if(str.equals("")){
			date="";
		}else{
			// Cuts 6 characters from the front and 2 from the end to reach an epoch-millisecond
			// number, e.g. "/Date(1500000000000)/", and formats it as yyyy-MM-dd in the default
			// zone.
			String a=str.substring(6,str.length()-2);
			Date data=new Date(Long.parseLong(a));
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			date=sdf.format(data);
		}
		return date;
	}
	public static double formatDouble(double d,int scal){
		// new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly lower,
		// rounds to 2.67 and not 2.68.
		BigDecimal bg=new BigDecimal(d);
		return bg.setScale(scal, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	public static void Logs(String s){
		Log.d("=============>", s+"");
	}

	public static void Logs(String name,String s){
		Log.d(name, s);
	}

	public static void Logs(int s){
		Log.d("=============>", s+"");
	}

	/**
	 * Prints the digits of the fixed value 1831: ones 1, tens 3, hundreds 8, thousands 1.
	 */
	public static void getNum(){
		int i=1831;
		int s=i;//被除数
		int n1=s%10;
		int n2=s/10%10;
		int n3=s/10/10%10;
		int n4=s/10/10/10%10;
		System.out.println("个位数是:"+n1+";十位数是:"+n2+";百位数是："+n3+";千位数是："+n4);
	}

	public static <E> boolean isListNullOr0(Collection<? extends E> list){
		return list==null||list.size()==0;
	}

	public static Uri getUri(String url) {
		return Uri.parse(url);
	}

	public static String getLetterByInt(int index){
		String letter = index+"";
		// Maps 1..26 to A..Z. Zero, negatives and values above 26 fall back to the number as text,
		// e.g. 27 gives "27".
		if(index<=alpahabets.length&&index>0){
			letter=alpahabets[index-1];
		}
		return letter;
	}

	public static String fromHtml(String htmlsString){
		return Html.fromHtml(htmlsString).toString();
	}

	public static Drawable getDrawable(Context context,int resId){
		Drawable drawable = context.getResources().getDrawable(resId);
		return drawable;
	}

	/**
	 *		格式化文件容量
	 */
	public static String formatKB(float kb){
		String filesize;
		if (kb >= 1024*1024) {
			// Divides twice by 1024 from 1048576 up and once below, rounding to two decimals:
			// 1572864 gives "1.5M" and 2048 gives "2.0KB".
			filesize = Math.round(kb*1/1024/1024 * 100) / 100F + "M";
		}else {
			filesize = Math.round(kb*1 / 1024 * 100) / 100F + "KB";
		}

		return filesize;
	}

	public static boolean isStringEmpty(String string){

		// True for null, for "" or for the literal text "null"; whitespace-only strings count as
		// non-empty.
		return !(!TextUtils.isEmpty(string) && !"null".equals(string));
	}


	public static CharSequence getStringWithSize(String allString,String partString,int size){
		return getStringWithSizeAndColor(allString,partString,size,0);
	}


	public static CharSequence getStringWithSizeAndColor(String allString,String partString,int size,int color){
		SpannableStringBuilder span = new SpannableStringBuilder(allString);
		// AbsoluteSizeSpan(int) takes pixels; a size of 0 or less skips it. Only the first
		// occurrence of partString is styled. If it is absent, indexOf gives -1 and setSpan throws
		// IndexOutOfBoundsException.
		if(size>0) {
			span.setSpan(new AbsoluteSizeSpan(size),
					allString.indexOf(partString),
					allString.indexOf(partString) + partString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// A color of 0 means "no color", so fully transparent black cannot be applied.
		if(color!=0) {
			span.setSpan(new ForegroundColorSpan(color),
					allString.indexOf(partString),
					allString.indexOf(partString) + partString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	public static CharSequence getStringWithColor(String allString,String partString,int color){
		return getStringWithSizeAndColor(allString,partString,0,color);
	}

	/**
	 * 程序是否在前台运行
	 */
	public static boolean isAppOnForeground() {
		if (application == null) {
			application = BaseApplication.application;
		}
		ActivityManager activityManager =(ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = application.getPackageName();

		// Matches process names against the package name, so only the process named after the
		// package counts, and only at foreground importance.
		List<RunningAppProcessInfo> appProcesses =activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	public static boolean isScreenOff(){
		if (application == null) {
			application = BaseApplication.application;
		}
		KeyguardManager mKeyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
		// Reports whether the keyguard is showing or input is restricted, which reflects the lock
		// screen rather than the display's power state.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

}
