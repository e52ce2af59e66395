/*
 * Generic RecyclerView adapter over a list of T. It creates every item from a single layout id
 * through TemplateViewHolder.get and leaves filling each item to the subclass's doBindViewHolder.
 * On each bind it also binds the adapter's ButterKnife fields to the item view and installs click
 * and long-click listeners that forward to optional callbacks. setData replaces the list and
 * appendData adds to it, and each refreshes the whole list.
 */
package com.pelnevo.ccfa.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class TemplateAdapter<T> extends RecyclerView.Adapter<TemplateViewHolder> {

    protected Context context;
    protected int mLayoutId;
    protected LayoutInflater mInflater;
    protected List<T> dataList;
    protected OnItemClickLitener mOnItemClickLitener;

    protected OnLongItemClickLitener mOnLongItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setmOnLongItemClickLitener(OnLongItemClickLitener mOnLongItemClickLitener) {
        this.mOnLongItemClickLitener = mOnLongItemClickLitener;
    }

    /**
     * Leaves mInflater null and mLayoutId at 0, which onCreateViewHolder passes on as is.
     */
    public TemplateAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public TemplateAdapter(Context context, int layoutId, List<T> dataList) {
        this(context, dataList);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        this.dataList = dataList;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        TemplateViewHolder viewHolder = TemplateViewHolder.get(context, parent, mLayoutId);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(final TemplateViewHolder holder, final int position) {

        // Binds the ButterKnife fields declared on the adapter to this item's view, so they point
        // at the item currently being bound.
        ButterKnife.bind(this, holder.itemView);
        holder.updatePosition(position);
        doBindViewHolder(holder, position);

        //点击时如果设置了回调，则执行回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this item was bound, not one looked up at
                // click time.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongItemClickLitener != null) {
                    mOnLongItemClickLitener.onLongItemClick(holder.itemView, position);
                    return true;
                }
                // With no long-press callback set, returning false lets a normal click fire after the long press.
                return false;
            }
        });
    }

    /**
     * 抽取接口
     *
     * @param holder
     * @param position
     */
    public abstract void doBindViewHolder(TemplateViewHolder holder, int position);


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0; otherwise the result is the list size.
        return (dataList == null || dataList.size() == 0) ? 0 : dataList.size();
    }

    /**
     * 设置数据
     *
     * @param tempList
     */
    public void setData(List<T> tempList) {
        // A null list is ignored and the old data stays; otherwise the adapter keeps the given
        // list object itself.
        if (tempList != null) {
            dataList = tempList;
            notifyDataSetChanged();
        }
    }

    /**
     * 给activity设置数据，追加本地数据
     */
    public void appendData(List<T> tempList) {
        // Null or empty input does nothing; otherwise the items are added to the end of the
        // current list, which is changed in place.
        if (tempList != null && tempList.size() != 0) {
            dataList.addAll(tempList);
            notifyDataSetChanged();
        }

    }

    /**
     * item的点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnLongItemClickLitener {
        void onLongItemClick(View convertView, int position);
    }


}
