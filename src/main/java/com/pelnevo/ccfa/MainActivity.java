/*
 * Home screen that hosts five fragments in a pager driven by tab buttons and reacts to app-wide
 * signals. initData forces a new login when the stored app version differs from the current one,
 * builds the fragment list whose order fixes the page indexes used by onButtonClick, schedules an
 * update check, opens a news detail when launched with message extras, and registers MyReceiver.
 * MyReceiver and the two EventBus subscribers close the screen, restart through LoadingActivity,
 * or jump to a tab. Back must be pressed twice within two seconds to leave.
 */
package com.pelnevo.ccfa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.center.activity.CenterNewsDetailActivity;
import com.pelnevo.ccfa.center.fragment.FragmentCenter;
import com.pelnevo.ccfa.certificate.FragmentCertificate;
import com.pelnevo.ccfa.common.base.TemplateActivityForHome;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.common.component.TabButton;
import com.pelnevo.ccfa.course.fragment.FragmentCourse;
import com.pelnevo.ccfa.home.fragment.FragmentHome;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.activity.LoginActivity;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.thematic.ThematicCenterFragment;
import com.pelnevo.ccfa.train.event.TrainMyEvent;
import com.pelnevo.ccfa.update.CheckUpdate;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends TemplateActivityForHome implements TabButton.ButtonClickCallBack {
	/**
	 * Static, so one flag is shared by every instance. exitBy2Click sets it to true for the two
	 * seconds after a first tap, and a timer then resets it.
	 */
	private static Boolean isExit = false;
	private Context context = this;
	@BindView(R.id.main_viewpager)
	NoScrollViewPager mainViewpager;
	@BindView(R.id.tab_home)
	TabButton tabHome;
	@BindView(R.id.tab_course)
	TabButton tabCourse;
	

	@BindView(R.id.tab_my)
	TabButton tabMy;
	@BindView(R.id.tab_train)
	TabButton tabTrain;
	@BindView(R.id.tab_wen)
	TabButton tabWen;
	@BindView(R.id.tab_count_wen)
	TextView tabCountWen;
	private FragmentCourse fragmentCourse;
	
	private FragmentCertificate fragmentCertificate;
	private ThematicCenterFragment thematicCenterFragment;
	private FragmentCenter fragmentCenter;
	private List<Fragment> fragmentList;
	private boolean needAlarm = true;
	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * always shows it.
	 */
	private long exitTime = 0;
    /**
     * Null whenever no receiver is registered. setReceiver and unRegisterReceiver both test it, so
     * neither registers nor unregisters twice.
     */
    private MyReceiver myReceiver;

	@Override
	protected int centerLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initCenter(Bundle savedInstanceState) {
	}

    FragmentHome fragmentHome;
	@Override
	protected void initData() {
		try {
            String version = PreferenceUtils.getPrefString(activity, "app_version", "");
            // An empty stored version skips this check, while a differing one opens login with
            // isLoginAgain=1. finish() only schedules the close, so the setup below still runs for
            // this instance.
            if (!version.equals("") && !version.equals(CheckUpdate.getVerCode(activity))) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("isLoginAgain", 1);
                context.startActivity(intent);
                finish();
            }

            // Order matters: onButtonClick maps home, course, wen, train and my to indexes 0 to 4,
            // which land on home, course, certificate, thematic and center in this list.
            fragmentList = new ArrayList<>();
            fragmentHome = new FragmentHome();
            // The home page's "more" action calls performClick on the course tab.
            fragmentHome.setmCallBack(new FragmentHome.CallBackI() {
                @Override
                public void clickMore() {
                    tabCourse.performClick();
                }
            });
            fragmentList.add(fragmentHome);
            fragmentCourse = new FragmentCourse();
            fragmentList.add(fragmentCourse);
            
            fragmentCertificate = new FragmentCertificate();
            fragmentList.add(fragmentCertificate);
            
            thematicCenterFragment = new ThematicCenterFragment();
            fragmentList.add(thematicCenterFragment);
            fragmentCenter = new FragmentCenter();
            fragmentList.add(fragmentCenter);

            // Pages come straight from fragmentList by index, so the adapter hands out these same
            // fragment instances.
            mainViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            mainViewpager.setOffscreenPageLimit(0);

            // The update check starts two seconds after initData, and its download callback is
            // empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CheckUpdate.getInstance().startCheck(context, new CheckUpdate.Download() {
                        @Override
                        public void download() {
                        }
                    });
                }
            }, 2000);

            Intent intent = new Intent(activity, CenterNewsDetailActivity.class);

            // Both extras must be present. messageId falls back to 0 if it is not stored as an
            // int.
            if (getIntent().hasExtra("messageId") && getIntent().hasExtra("comeFrom")) {
                intent.putExtra("messageId", getIntent().getIntExtra("messageId", 0));
                intent.putExtra("comeFrom", getIntent().getStringExtra("comeFrom"));
                startActivity(intent);
            }
            setReceiver();
        }catch (Exception e){}
	}

	@Override
	protected void initAction() {
		tabHome.setButtonClickCallBack(this);
		tabCourse.setButtonClickCallBack(this);
		tabMy.setButtonClickCallBack(this);
		tabTrain.setButtonClickCallBack(this);
		tabWen.setButtonClickCallBack(this);
	}

	@Override
	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.tab_home:
			mainViewpager.setCurrentItem(0, false);
			break;
		case R.id.tab_course:
			mainViewpager.setCurrentItem(1, false);
			break;
		case R.id.tab_wen:
			mainViewpager.setCurrentItem(2, false);
			break;
		case R.id.tab_train:
			mainViewpager.setCurrentItem(3, false);
			break;
		case R.id.tab_my:
			mainViewpager.setCurrentItem(4, false);
			// Choosing the my tab here also asks the center fragment to reload its data.
			fragmentCenter.refreshData();
			break;
		default:
			break;
		}
	}

	/**
	 * Subscriber for a boolean event: true closes this screen and false is ignored.
	 */
	@Subscribe
	public void onEventMainThread(boolean exit) {
		if (exit) {
			finish();
		}
	}

	/**
	 * The back key-down is always consumed. Example: a press at 10000 ms shows the toast. A press
	 * at 11500 ms falls within 2000 ms and finishes. A press at 12500 ms instead shows the toast
	 * again and starts a new window. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            needAlarm = false;
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.again_to_click),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onPause() {
        super.onPause();
    }

	/**
	 * Double-tap exit based on the static isExit flag instead of exitTime. The first call shows a
	 * toast and starts a Timer that clears the flag after 2000 ms on the Timer's own thread. A
	 * call made while the flag is set finishes the screen.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, getResources().getString(R.string.press_twice_to_exit), Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后恢复未退出状态

		} else {
			finish();
		}
	}

	/**
	 * Logs in again with the name and password in SystemUtil.userEntity, the device ID and
	 * clientType 3. getDeviceId needs the phone-state permission.
	 */
	private void doLogin() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		Map<String, String> params = new HashMap<>();
		params.put("userName", SystemUtil.userEntity.getLoginName());
		params.put("pwd", SystemUtil.userEntity.getPassword());
		params.put("deviceNumber", imei);
		params.put("clientType", "3");
		RequestVo requestVo = new RequestVo(this, 1, RequestUrl.login, params,
                new FerrisTaskListener() {
			@Override
			public void updata(Object result) {
				String txt = result.toString();
				try {
					Gson gson = new Gson();
					Type type = new TypeToken<UserEntity>() {
					}.getType();
					UserEntity entity = gson.fromJson(txt, type);
					// On result 1 the response entity replaces the session. Login name, password,
					// device binding, login time and user ID are carried over from the current
					// entity rather than taken from the response. The entity is saved under
					// UserEntity, and its user ID and token are written to the uid and token
					// preferences that LoadingActivity checks.
					if (entity.getResult() == 1) {
						entity.setLoginName(SystemUtil.userEntity.getLoginName());
						entity.setPassword(SystemUtil.userEntity.getPassword());
						entity.setIsDeviceBind(SystemUtil.userEntity.getIsDeviceBind());
						entity.setLoginTime(SystemUtil.userEntity.getLoginTime());
						entity.setUserId(SystemUtil.userEntity.getUserId());
						SPUtil.setParam(activity, "UserEntity", entity);
						SystemUtil.userEntity = entity;
						PreferenceUtils.setPrefString(activity, "uid", "" + entity.getUserId());
						PreferenceUtils.setPrefString(activity, "token", "" + entity.getToken());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void postError() {

			}
		});
		new FerrisAsyncTask(requestVo, true).startTask();

	}

	/**
	 * A TrainMyEvent switches to the train tab, which is page 3.
	 */
	@Subscribe
	public void onEventMainThread(TrainMyEvent event) {
		if (event != null) {
			tabTrain.performClick();
		}
	}

    /**
     * Listens for the exit and language-change actions. It is registered on this activity's
     * context, and onDestroy removes it through unRegisterReceiver.
     */
    private void setReceiver() {
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
             IntentFilter myFilter = new IntentFilter();
             myFilter.addAction(MyConfig.exit_action);
             myFilter.addAction(MyConfig.language_change);
             context.registerReceiver(myReceiver, myFilter);
        }
    }
    public void unRegisterReceiver() {
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           if (intent != null && intent.getAction().equals(MyConfig.exit_action)) {
                finish();
            }
            // A language change restarts from LoadingActivity, which applies the language and
            // routes again by token, and then closes this screen.
            if (intent != null && intent.getAction().equals(MyConfig.language_change)) {
                //中英文切换时，重启程序
                Intent reStartIntent = new Intent();
                reStartIntent.setClass(activity, LoadingActivity.class);
                startActivity(reStartIntent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==1){
            Bundle b=data.getExtras(); //data为B中回传的Intent
            String str=b.getString("name");//str即为回传的值
            int id=b.getInt("id");
            if(fragmentCourse!=null){
            }
            if (resultCode == 1002) {
                tabHome.performClick();
            }
        }
        // Result 1002 from request 2 or 3 selects the train or my tab. Request 1001 closes this
        // screen whatever its result.
        if (requestCode == 2 && resultCode == 1002) {
            tabTrain.performClick();
        }
        if (requestCode == 3 && resultCode == 1002) {
            tabMy.performClick();
        }
        if (requestCode == 1001) {
            finish();
        }
    }

    
}
