/*
 * Binds a list of ThematicThesisBean to RecyclerView rows. onCreateViewHolder inflates
 * item_thematic_article, and MyViewHolder caches its five TextViews once per row view.
 * onBindViewHolder then fills them from the bean at the bound position. A tap on any row reaches
 * the listener given to setOnItemClickListener. The adapter holds the list by reference, so
 * updateComment only swaps the reference and the caller must still notify the RecyclerView.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.thematic.bean.ThematicThesisBean;

import java.util.List;

/**
 * Article list of a theme: one row per article with its name, author, summary, likes and comment
 * count. A tap reports the row's position.
 */
public class ThematicArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and to read the author and praise string resources while binding.
     */
    private Context mContext;
    /**
     * Shared with the caller, so changes the caller makes to this list show up at the next bind or
     * count.
     */
    private List<ThematicThesisBean> thesisList;
    private MyItemClickListener mItemClickListener;

    public ThematicArticleAdapter(Context context, List<ThematicThesisBean> thesisList) {
        this.mContext = context;
        this.thesisList = thesisList;
    }

    /**
     * Replaces the list; the caller calls notifyDataSetChanged.
     */
    public void updateComment(List<ThematicThesisBean> thesisList) {
        // Only the reference changes; until notifyDataSetChanged runs, the RecyclerView keeps its
        // old item count and rows.
        this.thesisList = thesisList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be applied.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thematic_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ThematicThesisBean bean = thesisList.get(position);
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.tv_article_name.setText(bean.getPaperName());
            // The label is a fixed prefix from resources, and the user name is appended by plain
            // string concatenation.
            myHolder.tv_article_author.setText(mContext.getString(R.string.thematic_author) + bean.getUserName());
            myHolder.tv_article_summary.setText(bean.getSummary());
            // The thematic_praise resource is a format pattern; its placeholder must match the
            // type getPraise returns.
            myHolder.tv_article_praise.setText(String.format(mContext.getString(R.string.thematic_praise), bean.getPraise()));
            // Converted to text first, because TextView.setText given an int treats it as a string
            // resource id.
            myHolder.tv_article_comment.setText(String.valueOf(bean.getSumComment()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from a null
        // list.
        return thesisList == null ? 0 : thesisList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_article_name;
        TextView tv_article_author;
        TextView tv_article_summary;
        TextView tv_article_praise;
        TextView tv_article_comment;
        MyViewHolder(View view) {
            super(view);
            tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
            tv_article_author = (TextView) view.findViewById(R.id.tv_article_author);
            tv_article_summary = (TextView) view.findViewById(R.id.tv_article_summary);
            tv_article_praise = (TextView) view.findViewById(R.id.tv_article_praise);
            tv_article_comment = (TextView) view.findViewById(R.id.tv_article_comment);
            // The whole row view is the click target, not a single TextView.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at tap time, so one set after the rows exist still counts.
            if (mItemClickListener != null) {
                // getAdapterPosition gives the row's current place in the data, which can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed or before a pending
                // layout pass.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Item 点击事件回调
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }
}
