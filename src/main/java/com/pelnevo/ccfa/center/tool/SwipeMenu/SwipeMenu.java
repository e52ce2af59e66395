/*
 * Only holds the Context passed in, which getContext hands back to whoever fills the menu.
 */
package com.pelnevo.ccfa.center.tool.SwipeMenu;

import android.content.Context;

/**
 * 侧滑菜单，交给 SwipeMenuCreator 去填充菜单项。
 */
public class SwipeMenu {

    private Context mContext;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
