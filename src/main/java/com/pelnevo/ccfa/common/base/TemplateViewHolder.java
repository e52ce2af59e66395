/*
 * Wraps an inflated row with its Context and the position it was last bound to. TemplateAdapter
 * creates rows through get and passes each bound position to updatePosition.
 */
package com.pelnevo.ccfa.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * TemplateAdapter 通用的 ViewHolder：按布局 id 填充一行视图，并记住该行当前所绑定的位置。
 */
public class TemplateViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected int mPosition;

    public TemplateViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * 用布局 id 创建一行视图及其 ViewHolder
     */
    public static TemplateViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches rows itself; true would add the row
        // to parent and return parent instead of the row.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new TemplateViewHolder(context, itemView);
    }

    /**
     * Call on every bind so mPosition follows recycling; nothing else in this class updates it.
     */
    public void updatePosition(int position) {
        mPosition = position;
    }
}
