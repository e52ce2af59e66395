/*
 * Runs the system settings screen: it restores the push and network switches from stored
 * preferences, shows the app version, the photo cache size and the current language, and wires
 * each row to its action. The switches write their new state back through SPUtil on every toggle.
 * Clearing the cache asks for confirmation, then deletes the contents of the photo cache directory
 * except entries named journal. Logout also asks first, then calls the server; on success it wipes
 * the stored session, opens LoginActivity and exits through MyApplication.
 * FragmentSystemSettings_ViewBinding fills the view fields below.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.bumptech.glide.GlideBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.activity.CenterLanguageSwtichActivity;
import com.pelnevo.ccfa.center.tool.GlideConfiguration;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.home.fragment.AboutActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.activity.LoginActivity;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.FileSizeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentSystemSettings extends TemplateFragment {

    /**
     * Shows the photo cache size. After a clear it is set to the fixed text "0.0B" and is not
     * measured again.
     */
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.empty_cache)
    TextView emptyCache;
    @BindView(R.id.language_type)
    TextView languageType;
    @BindView(R.id.language_swtich)
    RelativeLayout languageSwtich;
    /**
     * State is stored under the key "pushNews", which defaults to true when it has never been
     * saved.
     */
    @BindView(R.id.push_news)
    SwitchButton pushNews;
    /**
     * State is stored under the key "internerType", which defaults to false when it has never been
     * saved.
     */
    @BindView(R.id.interner_type)
    SwitchButton internerType;
    @BindView(R.id.about_rl)
    RelativeLayout about_rl;
    @BindView(R.id.clear_rl)
    RelativeLayout clear_rl;
    @BindView(R.id.version_tv)
    TextView version_tv;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_systemsettings;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two switches start from opposite defaults: push is on and the network option is off
        // until the user changes them.
        boolean interner = (boolean) SPUtil.getParam(activity, "internerType", false);
        boolean push = (boolean) SPUtil.getParam(activity, "pushNews", true);
        Log.e("@@@", "push:" + push);
        // Switches that start checked get color_app here. The listeners below use text_red_color
        // when the user turns a switch on, so the "on" colour differs between first display and a
        // user toggle.
        if (interner) {
            internerType.setCheckedImmediately(true);
            internerType.setBackColorRes(R.color.color_app);
        } else {
            internerType.setBackColorRes(R.color.border_color);
            internerType.setCheckedImmediately(false);
        }
        if (push) {
            pushNews.setCheckedImmediately(true);
            pushNews.setBackColorRes(R.color.color_app);
        } else {
            pushNews.setBackColorRes(R.color.border_color);
            pushNews.setCheckedImmediately(false);
        }
        version_tv.setText(getVerCode(getActivity()));
    }

    /**
     * Returns the versionName of the app's own package, not the numeric version code. "0.0" is
     * returned only when the package lookup throws NameNotFoundException.
     */
    private String getVerCode(Context ctx) {
        String currentVersionCode = "0.0";
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
            currentVersionCode = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    @Override
    protected void initData() {
        GlideConfiguration glideConfiguration = new GlideConfiguration();
        GlideBuilder glideBuilder = new GlideBuilder(getContext());
        glideConfiguration.applyOptions(getContext(), glideBuilder);
        // The size is shown as whatever text FileSizeUtils returns. If measuring throws, the label
        // keeps its layout text and the trace is only printed.
        try {
            cacheSize.setText(FileSizeUtils.getFileOrFilesSize(MyConfig.PHOTO_CACHE_PATH) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored "language_new" of 1 picks entry 0 of language_item. Any other value, including
        // the default 0, picks entry 1.
        int appLanguage = (int) SPUtil.getParam(getActivity(), "language_new", 0);
        if (appLanguage == 1) {
            languageType.setText(getResources().getStringArray(R.array.language_item)[0]);
        } else {
            languageType.setText(getResources().getStringArray(R.array.language_item)[1]);
        }
    }

    @Override
    protected void initAction() {
        about_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, AboutActivity.class);
                startActivity(intent);
            }
        });
        // The dialog is not cancelable, so only its two buttons can close it.
        clear_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(getActivity())
                        .limitIconToDefaultSize()
                        .cancelable(false)
                        .title(R.string.info_title)
                        .content(R.string.emptyCache)
                        .positiveText(R.string.button_ok)
                        .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                        .negativeText(R.string.button_cancel)
                        .negativeColor(activity.getResources().getColor(R.color.colorPrimary))
                        .stackingBehavior(StackingBehavior.ADAPTIVE)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                //清除缓存目录
                                File file = new File(MyConfig.PHOTO_CACHE_PATH);
                                // Deletion runs only if the cache path exists. The label is reset
                                // to "0.0B" either way, whether or not each delete succeeded.
                                if (file.exists()) {
                                    deleteAllFiles(file);
                                }
                                cacheSize.setText("0.0B");
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // The host activity, not the fragment, starts the language screen with request code 1001.
        // The result is therefore delivered to the activity's onActivityResult, and the fragment's
        // onActivityResult below runs only if the activity passes it on.
        languageSwtich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, CenterLanguageSwtichActivity.class);
                activity.startActivityForResult(intent, 1001);
            }
        });

        // Each toggle saves at once, so the stored value always matches the last user action. The
        // "on" colour here is text_red_color, while the "off" colour border_color matches the
        // initial setup.
        pushNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pushNews.setBackColorRes(R.color.text_red_color);
                    SPUtil.setParam(activity, "pushNews", true);
                } else {
                    pushNews.setBackColorRes(R.color.border_color);
                    SPUtil.setParam(activity, "pushNews", false);
                }
            }
        });

        // Same pattern as pushNews, saved under "internerType".
        internerType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    internerType.setBackColorRes(R.color.text_red_color);
                    SPUtil.setParam(activity, "internerType", true);
                } else {
                    internerType.setBackColorRes(R.color.border_color);
                    SPUtil.setParam(activity, "internerType", false);
                }
            }
        });

        // Logout is reached only through the confirm button of a non-cancelable dialog.
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity)
                        .limitIconToDefaultSize()
                        .cancelable(false)
                        .title(R.string.info_title)
                        .titleColor(getActivity().getResources().getColor(R.color.colorPrimary))
                        .content(R.string.login_info_out)
                        .positiveText(R.string.button_ok)
                        .positiveColor(getActivity().getResources().getColor(R.color.colorPrimary))
                        .negativeText(R.string.button_cancel)
                        .negativeColor(getActivity().getResources().getColor(R.color.colorPrimary))
                        .stackingBehavior(StackingBehavior.ADAPTIVE)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                logout();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any forwarded result refreshes the label.
        // It reads the "language" string, a different key from "language_new" used in initData.
        // When that key has never been stored, the default "" blanks the label.
        String swtich = (String) SPUtil.getParam(activity, "language", "");
        languageType.setText(swtich);
    }

    /**
     * 删除一个文件夹下所有文件夹和文件（保留 journal）
     */
    private void deleteAllFiles(File root) {
        // listFiles returns null for a plain file or an unreadable directory, so a call on a file
        // does nothing. An entry named "journal" is skipped at every depth. A directory that still
        // holds a journal is therefore not emptied, and its delete returns false, which is ignored
        // here.
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                Log.e("@@@", "na:" + f.getName());
                if (!f.getName().equals("journal")) {
                    if (f.isDirectory()) {
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    } else {
                        if (f.exists()) {
                            // f is a plain file here, so this recursive call finds no children and
                            // returns at once; the real work is the delete below.
                            deleteAllFiles(f);
                            try {
                                f.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    private void logout() {

        Map<String, String> params = new HashMap<String, String>();
        // Sends the logout request with an empty parameter map. updata receives the raw response,
        // and its toString() is parsed as JSON.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.loginout, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    // The response must carry both "result" and "msg". If either is missing,
                    // JSONObject throws, the catch only prints the trace, and no stored value is
                    // changed.
                    JSONObject obj = new JSONObject(object.toString());
                    int result = obj.getInt("result");
                    String msg = obj.getString("msg");
                    // On result 1 the stored user, login time and token are emptied and "isFirst"
                    // is set back to true. LoginActivity is then started with CLEAR_TOP before the
                    // application exit is called.
                    if (result == 1) {
                        SPUtil.setParam(activity, "UserEntity", "");
                        SPUtil.setParam(activity, "isFirst", true);
                        SPUtil.setParam(activity, "loginTime", "");
                        PreferenceUtils.setPrefString(activity, "token", "");
                        Intent intent = new Intent();
                        intent.setClass(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        MyApplication.getInstance().exit();
                    } else {
                        // Any other result shows the server's msg as a short toast and keeps the
                        // session.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();

    }

    private void restartApplication(Context context) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
