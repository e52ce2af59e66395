/*
 * Base fragment that inflates the subclass layout in onCreateView, binds ButterKnife fields to it
 * and then calls initCenter, initData and initAction in that order. The host activity is kept from
 * onAttach and used for titles, for starting activities and for inflating list empty views, while
 * findViewById searches only the inflated layout. It also passes activity results down the
 * fragment tree: the fragment index in the upper bits of a request code picks a fragment from the
 * activity's manager, and that fragment and all its nested children receive the lower 16 bits.
 */
package com.pelnevo.ccfa.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.SPUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment 基类模板
 */
public abstract class TemplateFragment extends Fragment {
    /**
     * Set in onAttach from the attaching context; it is null before onAttach runs.
     */
    protected Activity activity;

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

    /**
     * 设置布局
     */
    protected abstract
    @LayoutRes
    int centerLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the context to be an Activity; any other context type makes this cast throw.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected View centerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        centerView = inflater.inflate(centerLayoutId(), container, false);
        // Binding must follow inflation and come before initCenter so that the hooks see bound
        // views.
        ButterKnife.bind(this, centerView);
        initCenter(centerView, container, savedInstanceState);
        initData();
        initAction();
        return centerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void setTitle(String title) {
        activity.setTitle(title);
    }

    protected void setTitle(int id) {
        activity.setTitle(id);
    }

    /**
     * Sets the title on both the toolbar and the toolbar_title text view and shows the back icon;
     * unlike the activity version, it installs no action bar and no click handler on the icon.
     */
    protected void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(R.mipmap.icon_back);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            tvToolbar.setText(title);
        }
    }

    /**
     * Clears the toolbar's own title so that only toolbar_title shows the string resource.
     */
    protected void initToolBar(int resiId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(null);
            toolbar.setNavigationIcon(R.mipmap.icon_back);
            TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
            tvToolbar.setText(resiId);
        }
    }

    /**
     * When isIcon is true, s is a drawable resource used as the background; otherwise it is a
     * string resource. A null listener keeps the existing one.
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
     * 初始化中间主体布局
     */
    protected abstract void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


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
        Intent it = new Intent(activity, cls);

        if (b != null) {
            it.putExtras(b);
        }

        activity.startActivity(it);
    }

    /**
     * Starts through the host activity, so the result arrives in the activity's onActivityResult
     * with requestCode as given, not in this fragment.
     */
    protected void startToActivity(Class<?> cls, Bundle b, int requestCode) {
        Intent it = new Intent(activity, cls);

        if (b != null) {
            it.putExtras(b);
        }

        activity.startActivityForResult(it, requestCode);
    }

    /**
     * Same list setup as the activity base, except that the empty view is inflated from the host
     * activity.
     */
    protected void initPullLoadMoreRecyclerView(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setColorSchemeResources(R.color.appColorPrimary);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);
    }

    /**
     * Grid variant that passes row to setGridLayout and leaves the refresh color unset.
     */
    protected void initPullLoadMoreRecyclerView(PullLoadMoreRecyclerView pullLoadMoreRecyclerView, int row) {
        pullLoadMoreRecyclerView.setGridLayout(row);
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.ui_empty_view, null));
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText(R.string.progress_dialog);
        pullLoadMoreRecyclerView.setHasMore(false);
    }

    /**
     * when event dispatcher
     *
     * @param customObjectEvent
     */
    @Subscribe
    public void onEventMainThread(Object customObjectEvent) {

    }

    /**
     * Looks only inside centerView, so it works from onCreateView onward; before the layout is
     * inflated, centerView is null.
     */
    protected View findViewById(int id) {
        return centerView.findViewById(id);
    }

    /**
     * 1. 在Fragment中使用startactivityforresult方法，既可以是Fragment的，也可以是Activity的，
     * 由自己控制，如果是Fragment使用Fragment的，
     * 如果是Activity使用Activity的方法。均是申明RequestCode，这与正常使用无区别
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upper 16 bits hold a 1-based index into the fragment list of the activity's manager,
        // and the lower 16 bits hold the code the target fragment used. For example, 0x00020005
        // shifts to 2 and becomes index 1, so the second fragment and its children receive 5. A
        // code below 0x10000 gives index 0 and is ignored.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            // A missing list or an index outside it drops the result.
            if (fm.getFragments() == null || index < 0
                    || index >= fm.getFragments().size()) {
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag == null) {
                return;
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    private void handleResult(Fragment frag, int requestCode, int resultCode,
                              Intent data) {
        // Masks to the low 16 bits before delivering; recursive calls pass the full code on and
        // each level masks again, so every nested fragment gets the same value.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        // Walks child fragments depth first and skips null entries in the manager's list.
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reads the "language" preference, not the "language_new" key used by the activity base,
        // defaulting to 0, and only logs it.
        int lan = (int) SPUtil.getParam(activity, "language", 0);
        Log.e("@@@", "lanL" + lan);
    }
}
