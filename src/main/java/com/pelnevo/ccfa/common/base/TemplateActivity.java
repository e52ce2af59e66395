/*
 * Abstract base for the app's screens. onCreate inflates the layout from centerLayoutId, binds
 * views, tints the status bar, runs the subclass hooks initCenter, initData and initAction in that
 * order, then hands the screen to the application. Helpers set up a toolbar whose navigation
 * finishes the screen, fill the left and right toolbar slots, prepare pull-to-refresh lists, and
 * show or hide one shared loading dialog. On Android N and later the stored "language_new" setting
 * picks the locale when the context is attached, and getResources pins the font scale to 1. The
 * logged-in user in SystemUtil.userEntity is carried through the saved-instance bundle.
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

import dmax.dialog.SpotsDialog;

import java.util.Locale;

/**
 * 基础活动类
 */
public abstract class TemplateActivity extends AppCompatActivity {

    /**
     * Alias of this screen, used as the Context for the dialog, the preferences read and the
     * status-bar helper.
     */
    protected Activity activity = this;

    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then.
     */
    protected SpotsDialog loadingDialog;

    /**
     * Paging defaults for subclasses: the first page index is 1, with 10 rows per page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected int maxPage = 0;

    /**
     * Starts at 0 here, whereas TemplateActivity1 starts it at 100.
     */
    protected int refreshTime = 0;

    protected Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * 初始化
     */
    protected abstract void initCenter(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件行为
     */
    protected abstract void initAction();

    /**
     * Activity的主布局
     */
    protected abstract int centerLayoutId();

    /**
     * Order matters: the layout must be set before ButterKnife binds views, and the subclass hooks
     * run only after binding. An exception in these steps is rethrown, so no screen is left
     * partly initialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(centerLayoutId());
            ButterKnife.bind(this);
            StatusBarUtil.setWindowStatusBarColor(activity);

            // savedInstanceState is passed through as it is: null on a first launch, and the saved
            // bundle when the screen is recreated.
            initCenter(savedInstanceState);
            initData();
            initAction();
        }catch (Exception e){
            // Wrapping turns a checked exception from any hook into an unchecked one, which
            // onCreate is allowed to throw.
            throw new RuntimeException(e);
        }
        // Runs once setup above has completed, so every created screen is handed to the application.
        MyApplication.getInstance().addActivity(activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds an explicit intent for cls. Extras are copied only when b is non-null, so a null
     * bundle starts the target with no extras.
     */
    protected void startToActivity(Class<?> cls, Bundle b) {
        Intent it = new Intent(this, cls);

        if (b != null) {
            it.putExtras(b);
        }

        startActivity(it);
    }

    /**
     * Sets or clears only the translucent-status bit: OR adds it, AND with its complement removes
     * it, and the other window flags are left as they were. The change takes effect only once the
     * attributes are written back with setAttributes.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化工具栏
     */
    protected void initToolBar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no R.id.toolbar, nothing is set up and the toolbar field ends up null.
        if (toolbar != null) {
            // The toolbar's own title is blanked so that the text appears only in the
            // toolbar_title view.
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_return);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            if (tvToolbar != null) {
                tvToolbar.setText(title);
            }
            // Makes the toolbar the support action bar; tapping its navigation icon then finishes
            // this screen.
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void initTitle(String title) {
        TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
        if (tvToolbar != null) {
            tvToolbar.setText(title);
        }
    }

    /**
     * Same as the String variant, but title is a string resource id and the navigation icon is
     * ic_launcher rather than icon_return.
     */
    protected void initToolBar(int title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.ic_launcher);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            if (tvToolbar != null) {
                tvToolbar.setText(title);
            }
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Same as initToolBar(String), except that a navigation tap runs the caller's listener instead
     * of finishing the screen.
     */
    protected void initToolBar(String title, View.OnClickListener onClickListener) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_return);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            if (tvToolbar != null) {
                tvToolbar.setText(title);
            }
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(
                    onClickListener
            );
        }
    }

    /**
     * 设置工具栏的左部
     *
     */
    protected void initToolBarLeft(int title, boolean showBackground, View.OnClickListener onClickListener) {
        // title is read as a drawable resource when showBackground is true and as a string
        // resource otherwise, so the id must match the mode. A null listener leaves any existing
        // click handler in place.
        TextView toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        if (toolbarLeft != null) {
            if (showBackground) {
                toolbarLeft.setBackgroundResource(title);
            } else {
                toolbarLeft.setText(title);
            }
            if (onClickListener != null) {
                toolbarLeft.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置工具栏的右部
     *
     */
    protected void initToolBarRight(int title, boolean showBackground, View.OnClickListener onClickListener) {
        // Mirrors initToolBarLeft for the toolbar_right view, and does nothing if the layout lacks
        // that view.
        TextView toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        if (toolbarRight != null) {
            if (showBackground) {
                toolbarRight.setBackgroundResource(title);
            } else {
                toolbarRight.setText(title);
            }
            if (onClickListener != null) {
                toolbarRight.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 初始化PullRecyclerView
     *
     * @param pullLoadMoreRecyclerView
     */
    protected void initPullLoadMoreRecyclerView(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        // Sets a vertical list, an empty-state view, a refresh spinner that runs at once in the
        // primary colour, and load-more turned off through setHasMore(false) until it is changed.
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setColorSchemeResources(R.color.appColorPrimary);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);

        pullLoadMoreRecyclerView.setHasMore(false);
    }

    /**
     * 初始化PullRecyclerView
     *
     * @param pullLoadMoreRecyclerView
     */
    protected void initPullLoadMoreRecyclerView(PullLoadMoreRecyclerView pullLoadMoreRecyclerView, int spanCount) {
        // Grid variant with spanCount columns; unlike the linear variant, it leaves the spinner
        // colour scheme unset.
        pullLoadMoreRecyclerView.setGridLayout(spanCount);
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);
    }

    /**
     * 初始化瀑布流PullRecyclerView
     *
     * @param pullLoadMoreRecyclerView
     * @param spanCount
     */
    protected void initPullLoadMoreRecyclerViewStaggered(PullLoadMoreRecyclerView pullLoadMoreRecyclerView, int spanCount) {
        // Staggered-grid variant with spanCount spans, set up the same way as the grid variant.
        pullLoadMoreRecyclerView.setStaggeredGridLayout(spanCount);
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);
    }

    /**
     * Save Instance State Here
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
try {
    // Any exception from the put or from super is caught and ignored; if the put throws, super is
    // never reached.
    Log.e("onSaveInstanceState", "onSaveInstanceState");
    // The user is stored under the "UserEntity" key only when one is set, which is why restoring
    // checks for the key first.
    if (SystemUtil.userEntity != null) {
        outState.putSerializable("UserEntity", SystemUtil.userEntity);
    }
    super.onSaveInstanceState(outState);
}catch (Exception e){

}
    }

    /**
     * Restore Instance State Here
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e("onRestoreInstanceState", "onRestoreInstanceState");
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        if (savedInstanceState.containsKey("UserEntity")) {
            // Only a bundle holding "UserEntity" overwrites the static user; any other bundle
            // leaves the current value alone.
            SystemUtil.userEntity = (UserEntity) savedInstanceState.getSerializable("UserEntity");
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * 显示进度软
     */
    protected void showLoadingDialog() {
        // Created lazily with this screen as its context; the isShowing check stops repeated calls
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new SpotsDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭进度软
     */
    protected void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reads "language_new" with a default of 0 and only logs it. The cast expects an
            // Integer, and any exception, such as a failed cast, is caught and ignored.
            int lan = (int) SPUtil.getParam(activity, "language_new", 0);
            Log.e("@@@", "lanL" + lan);

        }catch (Exception e){

        }

    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        if (resources == null) {
            return null;
        }

        // Keeps text at its default size whatever the system font setting is. For example, a
        // fontScale of 1.3 is reset to 1.0 and written back with updateConfiguration, so later
        // calls see 1.0 and skip this branch.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void attachBaseContext(Context newBase) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ //软件动态设置语言的时候
            try {
                // lan 1 selects Locale.US; any other value, including the default 0 when nothing
                // is stored, selects Locale.CHINESE.
                int lan = (int) SPUtil.getParam(newBase, "language_new", 0);
                Locale newLocale = null;
                if (lan == 1) {
                    newLocale = Locale.US;
                } else {
                    newLocale = Locale.CHINESE;
                }
                // MyContextWrapper.wrap is given the chosen locale, and its result, not newBase,
                // becomes this screen's base context.
                Context context = MyContextWrapper.wrap(newBase, newLocale);
                super.attachBaseContext(context);
            }catch (Exception e){
                // If reading the setting or wrapping the context fails, the plain base is attached
                // so the screen still starts, without the locale change.
                Log.e("TemplateActivity", "attachBaseContext failed", e);
                super.attachBaseContext(newBase);
            }

        }else{
            // Below Android N the base context is attached unchanged, so no locale is applied
            // here.
            super.attachBaseContext(newBase);
        }
    }
}
