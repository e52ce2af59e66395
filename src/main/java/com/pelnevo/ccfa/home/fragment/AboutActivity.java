/*
 * Shows an about screen with the app's version name. After a delay it fetches a website address
 * and a phone number from the server and puts them in two text views. Tapping the call row opens
 * the dialer with that number, but only once non-blank text is in the phone view. Layout, toolbar,
 * data and click handling are supplied through the template base class's hook methods.
 */
package com.pelnevo.ccfa.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能简述:
 * 关于我们
 */
public class AboutActivity extends TemplateActivity {
    @BindView(R.id.about_version)
    TextView about_version;
    @BindView(R.id.about_website)
    TextView about_website;
    @BindView(R.id.about_phonenumber)
    TextView about_phonenumber;
    @BindView(R.id.about_call_rl)
    RelativeLayout about_call_rl;
    /**
     * The activity itself, used wherever a Context is needed, including inside the anonymous
     * callbacks below.
     */
    private Context context=this;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.about_tv);
    }

    @Override
    protected void initData() {
        // The label and the version name are joined with no separator; for example, a version name
        // of 1.2 is appended straight after the label text.
        about_version.setText(context.getResources().getString(R.string.current_version)+getVerCode(context));
        getData();
    }

    @Override
    protected void initAction() {
        about_call_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is compared to empty, so no dial intent starts before the server
                // reply has filled the number, or when the reply had none.
                if (!about_phonenumber.getText().toString().trim().equals("")){
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+about_phonenumber.getText().toString().trim()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Returns the package's versionName; if the package lookup throws NameNotFoundException, the
     * stack trace is printed and 0.0 is returned.
     */
    private String getVerCode(Context ctx) {
        String verName="0.0";
        PackageManager manager=ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            PackageInfo info= manager.getPackageInfo(packageName,0);
            verName=info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
    /*
    * 延时获取网站地址和联系电话
    */
    private void getData() {
        // A no-argument Handler posts to the calling thread's looper, so the request is built on
        // that thread once the refreshTime delay has passed.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String,String> params=new HashMap<String,String>();
                RequestVo requestVo=new RequestVo(context, 1, RequestUrl.about, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // The reply is parsed as a JSON object. If parsing fails, or a key is
                            // missing, the exception is swallowed at that point: a missing
                            // sysPhone still leaves the website set, while the phone stays blank
                            // and tapping does nothing.
                            JSONObject jsonObject=new JSONObject(object.toString());
                            about_website.setText(jsonObject.getString("sysUrl"));
                            about_phonenumber.setText(jsonObject.getString("sysPhone"));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
                FerrisAsyncTask bookJsonAsyncTask = new FerrisAsyncTask(requestVo);
                bookJsonAsyncTask.startTask();
            }
        },refreshTime);
    }

}
