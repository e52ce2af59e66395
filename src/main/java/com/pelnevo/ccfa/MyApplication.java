/*
 * Application-wide setup and helpers: on start it installs MultiDex, registers the crash handler
 * and two broadcast receivers, and resets the resource configuration. It also holds a shared
 * HttpUtils, a singleton reference set in onCreate, and a list of activities that addActivity and
 * removeActivity maintain and exit finishes. Static helpers check connectivity, report where a
 * package sits among running tasks and switch the locale. getResources pins the font scale to 1 on
 * every call.
 */
package com.pelnevo.ccfa;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.libray.BaseApplication;
import com.lidroid.xutils.HttpUtils;
import com.pelnevo.ccfa.message.MyBroadcastReciever;
import com.pelnevo.ccfa.util.CrashHandler;
import com.pelnevo.ccfa.util.MyLog;
import com.pelnevo.ccfa.util.NetworkConnectChangedReceiver;
import com.pelnevo.ccfa.util.SPUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

	public static int errorcode;
	public static MyApplication instance;
	public static String QQAPP_ID = "YOUR_QQ_APP_ID";
	public static boolean isRepeatLog = false;
	public static boolean isOverTimeLog = false;
	private List<Activity> mList = new LinkedList<Activity>();
	private Context context = this;
	/**
	 * Created when the class loads; getHttpUtils builds a new one only if something has set this
	 * field to null.
	 */
	public static HttpUtils httpUtils = new HttpUtils();

	public static HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	public final static boolean isOpenLoginLaunch = true;
	public final static boolean isOpenMessage = true;
	public final static boolean isOpenP704 = false;
	public final static boolean isOpenSecurity = true;
	public final static boolean isOpenX83 = true;
	public final static boolean isOpenThemtic = true;
	public final static boolean isOpenP706 = true;

	/**
	 * MultiDex.install runs here, after super.attachBaseContext has given the context it needs and
	 * before classes outside the primary dex are loaded; any exception is swallowed so startup
	 * continues.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		try {
			super.attachBaseContext(base);
			MultiDex.install(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Set first so that getInstance returns this object rather than building a new one.
			instance = this;
			CrashHandler.getInstance().init(application);
			
			
			 // ACTION_TIME_TICK is sent once a minute, and only to receivers registered in code
			 // like this.
			 IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);  
             MyBroadcastReciever receiver = new MyBroadcastReciever();  
             registerReceiver(receiver, filter); 
             // Saved video progress is sent again when the network comes back.
             registerReceiver(new NetworkConnectChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
             
			// A fresh Configuration reset by setToDefaults is pushed into the app resources; any
			// exception in this block is swallowed so onCreate still completes.
			Resources resources = context.getResources();
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources.updateConfiguration(configuration,
					resources.getDisplayMetrics());
		} catch (Exception e) {
		}

	}

	/**
	 * 单例模式中获取唯一的MyApplication实例
	 * 
	 * @return
	 */
	public static synchronized MyApplication getInstance() {
		// Returns the object onCreate stored; only if that has not run yet is a plain new instance
		// built here.
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/**
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		mList.remove(activity);
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public void exit() {
		try {
			// Null entries are skipped; the try wraps the whole loop, so an exception stops
			// finishing the remaining activities and is only printed.
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isNetworkAvailable(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null) {
			// Returns true as soon as any network reports CONNECTED; a missing manager or a null
			// array gives false.
			NetworkInfo[] infos = manager.getAllNetworkInfo();

			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;

	}

	@Override
	public void onTrimMemory(int level) {
		MyLog.d("@@@", "onTrimMemory");
		super.onTrimMemory(level);
		try {
			// The returned status is not used here, and any exception is ignored.
			getAppSatus(
					context,
					"com.pelnevo.ccfa");
		} catch (Exception e) {
		}
	}

	/**
	 * Return 1：应用在最上层任务；Return 2：应用在运行任务中但不在最上层；Return 3：未在运行任务中找到。
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static int getAppSatus(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		// Up to 20 tasks are read, and index 0 is taken as the foreground task. If the package is
		// top of the first task the result is 1, top of say the third task gives 2, and absent
		// from all gives 3; an empty list makes get(0) throw.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

		if (!list.get(0).topActivity.getPackageName().equals(packageName)) {

			for (ActivityManager.RunningTaskInfo info : list) {
				if (info.topActivity.getPackageName().equals(packageName)) {// 后台；
					return 2;
				}
			}
			return 3;

		} else {// activity处于栈顶，最高优先级 ；
			return 1;
		}

	}


	public static void switchLanguage(Context context,String value){
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		// A null or empty value switches nothing: the current locale's label is saved only when
		// the locale is exactly simplified Chinese or English, otherwise nothing is stored.
		if(null==value | "".equals(value)){
			if(configuration.locale.equals(Locale.SIMPLIFIED_CHINESE)){
				SPUtil.setParam(context, "language", "简体中文");
			}else if(configuration.locale.equals(Locale.ENGLISH)){
				SPUtil.setParam(context, "language","English");
			}
		}else{
			// "CN" maps to the same locale as the simplified label; an unknown value leaves the
			// locale as it is but is still saved as the language preference below.
			switch (value) {
			case "English":
				configuration.locale = Locale.ENGLISH;
				break;
			case "简体中文":
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case "繁体中文":
				configuration.locale = Locale.TRADITIONAL_CHINESE;
				break;
			case "CN":
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
				break;
			default:
				break;
			}
			
			SPUtil.setParam(context, "language", value);
		}
		
		// updateConfiguration applies the edited configuration, with its new locale, to these
		// resources.
		DisplayMetrics metrics = resources.getDisplayMetrics();
		resources.updateConfiguration(configuration, metrics);
	}
	
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if(resources!=null){
			// Any fontScale other than 1 is reset and applied back, so text keeps its default size
			// whatever the system font setting; this runs on every getResources call.
			if(resources.getConfiguration().fontScale!=1){//非默认值
				Configuration newConfig = resources.getConfiguration();
				newConfig.fontScale = (float) 1;
				resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
			}
		}
		return resources;
	}


	/**
	 * These lifecycle callbacks only log under the tag "test"; the destroyed and
	 * save-instance-state callbacks do nothing.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Log.d("test", "onActivityCreated");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.d("test", "onActivityPaused");
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.d("test", "onActivityResumed");
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Log.d("test", "onActivityStarted");
	}

	@Override
	public void onActivityStopped(Activity activity) {
		Log.d("test", "onActivityStopped");
	}

	
	
}
