/*
 * Abstract base screen built like TemplateActivity. onCreate inflates the layout from
 * centerLayoutId, binds views, switches the status bar to light mode, then runs initCenter,
 * initData and initAction in that order, logging and rethrowing any failure. It has the same
 * toolbar, side-slot and pull-to-refresh helpers, with icon_back as every navigation icon, plus
 * the locale choice at attach time and the fixed font scale. It has no loading dialog and does not
 * register with the application; instead onDestroy removes the screen's class name from
 * ActivityCollector. The user in SystemUtil.userEntity is saved and restored through the instance
 * bundle with no exception handling.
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

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.ActivityCollector;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StatusBarUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.Locale;

/**
 * 基础活动类
 */
public abstract class TemplateActivity1 extends AppCompatActivity {

    /**
     * Alias of this screen, used as the Context for the status-bar helper and the preferences
     * read.
     */
    protected Activity activity = this;

    /**
     * Paging defaults for subclasses: the first page index is 1, with 10 rows per page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected int maxPage = 0;

    /**
     * Starts at 100, unlike 0 in TemplateActivity.
     */
    protected int refreshTime = 100;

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

    protected abstract int changeBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before ButterKnife.bind, which finds views in it; the hooks
            // run only after binding, so their bound fields are already filled.
            setContentView(centerLayoutId());
            ButterKnife.bind(this);

            StatusBarUtil.setStatusBarLightMode(getWindow());

            initCenter(savedInstanceState);
            initData();
            initAction();
        } catch (Exception e) {
            // The failure is logged with its stack trace and then rethrown wrapped, so the screen
            // does not carry on half set up.
            Log.e("TemplateActivity1", "onCreate failed", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds an explicit intent for cls and copies extras only when b is non-null.
     */
    protected void startToActivity(Class<?> cls, Bundle b) {
        Intent it = new Intent(this, cls);

        if (b != null) {
            it.putExtras(b);
        }

        startActivity(it);
    }

    /**
     * Sets or clears only the translucent-status bit, leaving the other window flags as they were;
     * the change applies once it is written back with setAttributes.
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
        // The toolbar's own title is blanked so the text shows only in toolbar_title. Without an
        // R.id.toolbar view nothing is set up and the field becomes null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_back);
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

    protected void initTitle(String title) {
        TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
        if (tvToolbar != null) {
            tvToolbar.setText(title);
        }
    }

    /**
     * Same as the String variant, but title is a string resource id.
     */
    protected void initToolBar(int title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.icon_back);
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
            toolbar.setNavigationIcon(R.mipmap.icon_back);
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
        // title is a drawable id when showBackground is true and a string id otherwise. A null
        // listener keeps any earlier click handler.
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
        // Mirrors initToolBarLeft for the toolbar_right view.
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
        // Vertical list with an empty-state view and a spinner that runs at once in the primary
        // colour; load-more stays off until changed.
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
        // Grid variant with spanCount columns and no spinner colour scheme.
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
        // Staggered-grid variant with spanCount spans, set up like the grid variant.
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
        Log.e("onSaveInstanceState", "onSaveInstanceState");
        // Unlike TemplateActivity there is no try here, so an exception from the put propagates
        // out of onSaveInstanceState.
        if (SystemUtil.userEntity != null) {
            outState.putSerializable("UserEntity", SystemUtil.userEntity);
        }
        super.onSaveInstanceState(outState);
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
            // Only a bundle holding "UserEntity" overwrites the static user.
            SystemUtil.userEntity = (UserEntity) savedInstanceState.getSerializable("UserEntity");
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, keyed by the fully qualified class name, so it matches
        // only an entry stored under that same name.
        ActivityCollector.deRegistry(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is no try here, so if "language_new" holds a non-Integer value the cast throws out
        // of onResume. The value is only logged.
        int lan = (int) SPUtil.getParam(activity, "language_new", 0);
        Log.e("@@@", "lanL" + lan);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void attachBaseContext(Context newBase) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ //软件动态设置语言的时候
            try {
                // lan 1 selects Locale.US; any other value, including the default 0, selects
                // Locale.CHINESE.
                int lan = (int) SPUtil.getParam(newBase, "language_new", 0);
                Locale newLocale = null;
                if (lan == 1) {
                    newLocale = Locale.US;
                } else {
                    newLocale = Locale.CHINESE;
                }
                Context context = MyContextWrapper.wrap(newBase, newLocale);
                super.attachBaseContext(context);
            }catch (Exception e){
                // On any failure the unwrapped base is attached, so the screen starts without the
                // locale change.
                Log.e("TemplateActivity1", "attachBaseContext failed", e);
                super.attachBaseContext(newBase);
            }

        }else{
            // Below Android N the base is attached unchanged.
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        if (resources == null) {
            return null;
        }

        // Resets any non-default font scale to 1.0, so 1.3 becomes 1.0, and writes it back so
        // later calls skip this branch.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
