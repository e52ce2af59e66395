package com.pelnevo.ccfa.center.callback;

/**
 * 点击事件回调
 */

public interface ItemControlViewClickListener {
    /**
     * 回调
     *
     * @param position 位置
     * @param type     类型
     * @param content  文字内容
     */
    public abstract void ItemControlViewClickListener(int position, int type, String content);
}
