package com.pelnevo.ccfa.center.tool.SwipeMenu;

/**
 * Creator of swipe menu.
 *
 */
public interface SwipeMenuCreator {
    /**
     * Called with the menu to fill in before it is shown; implementations add the items to it.
     */
    void create(SwipeMenu menu);
}
