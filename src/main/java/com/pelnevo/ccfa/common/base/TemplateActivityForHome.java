/*
 * Base activity that inflates a subclass layout, binds its views with ButterKnife, colors the
 * status bar and then calls the subclass hooks initCenter, initData and initAction in that order.
 * Before onCreate runs, attachBaseContext wraps the context in a locale chosen from the stored
 * "language_new" preference, and getResources pins the font scale to 1 on every call. Toolbar and
 * pull-to-refresh list helpers give subclasses a common back button, title text view and
 * empty-list view. The logged-in user held in SystemUtil.userEntity is written to the saved
 * instance state and read back from it, so it survives the activity being rebuilt.
 */
package com.pelnevo.ccfa.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StatusBarUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.Locale;

/**
 * Activity 基类模板
 */
public abstract class TemplateActivityForHome extends AppCompatActivity {
    /**
     * context是基类的,而activity是我们自己指定的
     */
    protected Activity activity = this;

    /**
     * Set by the initToolBar overloads when the layout has a view with id toolbar; it stays null
     * otherwise, so getToolbar can return null.
     */
    protected Toolbar toolbar;

    /**
     * 分页数
     */
    protected int pageIndex = 1;

    /**
     * 分页条数
     */
    protected int pageSize = 10;
    /**
     * 总的页数
     */
    protected int maxPage = 0;
    /**
     * 第几页
     */
    protected int refreshTime = 0;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * 设置布局
     */
    protected abstract int centerLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Subclass hooks run in this order: layout, view binding, status bar, initCenter,
            // initData, initAction. Binding must follow setContentView or bound views stay null.
            // An exception here is logged and skips every later init step; registration with the
            // application still happens.
            setContentView(centerLayoutId());
            ButterKnife.bind(this);
            StatusBarUtil.setWindowStatusBarColor(activity);
            initCenter(savedInstanceState);
            initData();
            initAction();
        } catch (Exception e) {
            Log.e("TemplateActivityForHome", "onCreate init failed", e);
        }
        MyApplication.getInstance().addActivity(activity);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化中间主体布局
     *
     * @param savedInstanceState
     */
    protected abstract void initCenter(Bundle savedInstanceState);


    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 初始化事件
     */
    protected abstract void initAction();

    /**
     * 通用activity跳转
     */
    protected void startToActivity(Class<?> cls, Bundle b) {
        Intent it = new Intent(this, cls);

        // A null bundle starts the target with no extras; otherwise every key in the bundle is
        // copied into the intent.
        if (b != null) {
            it.putExtras(b);
        }

        startActivity(it);
    }


    /**
     * 开启透明状态栏，系统状态栏字体和图标颜色不会该表
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets only the translucent-status bit and AND with its complement clears only that
        // bit, leaving every other window flag as it was; setAttributes then applies the changed
        // params to the window.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Clears the toolbar's built-in title so that only the toolbar_title text view shows s,
     * installs the toolbar as the support action bar and makes the back icon finish this activity;
     * nothing happens if the layout has no view with id toolbar.
     */
    protected void initToolBar(String s) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_back);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            if (tvToolbar != null) {
                tvToolbar.setText(s);
            }
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
    /**
     * Only changes the toolbar_title text; unlike initToolBar it leaves the toolbar field,
     * navigation icon and action bar untouched.
     */
    protected void  initTitle(String title){
        TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
        if (tvToolbar != null) {
            tvToolbar.setText(title);
        }
    }

    /**
     * Same steps as initToolBar(String), but the title comes from a string resource id.
     */
    protected void initToolBar(int id) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_back);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            if (tvToolbar != null) {
                tvToolbar.setText(id);
            }
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Same setup as initToolBar(String), except that the back icon runs the given listener instead
     * of finishing, so the caller decides whether the activity closes.
     */
    protected void initToolBar(String title, View.OnClickListener onClickListener) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_back);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            if (tvToolbar != null) {
                tvToolbar.setText(title);
            }
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    /**
     * When isIcon is true, s is read as a drawable resource and set as the view background;
     * otherwise it is read as a string resource for the text. A null listener leaves any existing
     * click listener in place.
     */
    protected void initToolBarLeft(int s, boolean isIcon, View.OnClickListener onClickListener) {

        TextView toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        if (toolbarLeft != null) {
            if (isIcon) {
                toolbarLeft.setBackgroundResource(s);
            } else {
                toolbarLeft.setText(s);
            }
            if (onClickListener != null) {
                toolbarLeft.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Right-hand counterpart of initToolBarLeft, with the same reading of s and isIcon.
     */
    protected void initToolBarRight(int s, boolean isIcon, View.OnClickListener onClickListener) {
        TextView toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        if (toolbarRight != null) {
            if (isIcon) {
                toolbarRight.setBackgroundResource(s);
            } else {
                toolbarRight.setText(s);
            }
            if (onClickListener != null) {
                toolbarRight.setOnClickListener(onClickListener);
            }
        }

    }

    /**
     * Prepares a vertical list with the shared empty-state layout, shows the refresh spinner
     * straight away, colors it with the app's primary color, puts the progress text in the footer
     * and marks that there is no more to load.
     */
    protected void initPullLoadMoreRecyclerView(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        pullLoadMoreRecyclerView.setLinearLayout();
        // Inflated with a null parent, so layout attributes on the empty view's root are not
        // applied from any parent.
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setColorSchemeResources(R.color.appColorPrimary);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);
    }

    /**
     * Grid variant that passes row to setGridLayout; unlike the linear variant it does not set the
     * refresh color.
     */
    protected void initPullLoadMoreRecyclerView(PullLoadMoreRecyclerView pullLoadMoreRecyclerView, int row) {
        pullLoadMoreRecyclerView.setGridLayout(row);
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);

    }

    /**
     * Staggered-grid variant that passes row to setStaggeredGridLayout; it also leaves the refresh
     * color unset.
     */
    protected void initPullLoadMoreRecyclerViewStaggered(PullLoadMoreRecyclerView pullLoadMoreRecyclerView, int row) {
        pullLoadMoreRecyclerView.setStaggeredGridLayout(row);
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);

    }

    /*
    * 设置APP切换时进行资源保存；
    * onSaveInstanceState  保存状态。在销毁之前调用
    * onRestoreInstanceState  恢复状态。在恢复页面时， onStart之后onResume之前执行
    *  onCreate  创建，  与onSaveInstanceState是同一个线程
    * */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e("onSaveInstanceState", "onSaveInstanceState");
        // Only a non-null user is stored, so after a rebuild the "UserEntity" key exists only when
        // a user was held; putSerializable relies on UserEntity being Serializable.
        if (SystemUtil.userEntity != null) {
            outState.putSerializable("UserEntity", SystemUtil.userEntity);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e("onRestoreInstanceState", "onRestoreInstanceState");
        // The framework calls this after onStart, so initCenter, initData and initAction in
        // onCreate run before the user is put back into SystemUtil.userEntity; when the key is
        // missing, the static field keeps whatever it already holds.
        if (savedInstanceState.containsKey("UserEntity")) {
            SystemUtil.userEntity = (UserEntity) savedInstanceState.getSerializable("UserEntity");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the same "language_new" preference as attachBaseContext, defaulting to 0, and only
        // logs it; the locale of a running activity is not changed here.
        int lan = (int) SPUtil.getParam(activity, "language_new", 0);
        Log.e("@@@", "lanL" + lan);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext方法会在onCreate执行之前执行
        // 如果当前的系统版本izAndroid 7.0（API 24）以上，则进行语言设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An exception here is logged and the base context is then attached unchanged.
            try {
                Context context;
                int lan = (int) SPUtil.getParam(newBase, "language_new", 0);
                Locale newLocale;
                // A value of 1 selects US English. The default 0, used when nothing is stored, and
                // every other value select Chinese. For example, a stored 1 wraps the context in
                // Locale.US before any resources are loaded.
                if (lan == 1) {
                    newLocale = Locale.US;
                } else {
                    newLocale = Locale.CHINESE;
                }
                // The wrapped context, not newBase, is what super attaches, so this activity's
                // later resource lookups go through it.
                context = MyContextWrapper.wrap(newBase, newLocale);
                super.attachBaseContext(context);
            } catch (Exception e) {
                Log.e("TemplateActivityForHome", "attachBaseContext failed", e);
                super.attachBaseContext(newBase);
            }
        } else {
            // Below API 24 the base context is attached as given, so the stored language has no
            // effect here.
            super.attachBaseContext(newBase);
        }

    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //还原字体大小，不随手机设置而改变
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
