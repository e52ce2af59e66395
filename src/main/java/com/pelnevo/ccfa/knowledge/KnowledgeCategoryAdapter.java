/*
 * The adapter holds the caller's list by reference and reads it on every bind, so changes to that
 * list appear after the caller notifies the adapter. Each bind attaches a fresh click listener to
 * the row. That listener looks up onItemClickListener at tap time and passes the row's current
 * adapter position with the Data captured when the row was bound.
 */
package com.pelnevo.ccfa.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.ccfa.R;

import java.util.List;

/**
 * Knowledge category list: one category name per row, with an arrow when the category has child
 * categories. A row tap goes to the listener with the row's category.
 */
public class KnowledgeCategoryAdapter extends RecyclerView.Adapter<KnowledgeCategoryAdapter.ViewHolder> {

    private Context context;
    private List<KnowledgeCategory.Data> list;
    private OnItemClickListener onItemClickListener;

    public KnowledgeCategoryAdapter(Context context, List<KnowledgeCategory.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * May be called after rows are bound, since the row listener reads this field only when
     * tapped; taps before any listener is set are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_knowledge_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final KnowledgeCategory.Data data = list.get(position);
        holder.tv_category_name.setText(data.getCategoryName());
        // GONE rather than INVISIBLE, so the arrow takes no space in rows without children.
        holder.img_category_arrow.setVisibility(data.isHasChild() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) if
                    // the row was removed meanwhile, while data is the item from bind time.
                    onItemClickListener.OnClick(v, holder.getAdapterPosition(), data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void OnClick(View view, int position, KnowledgeCategory.Data data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        ImageView img_category_arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            img_category_arrow = (ImageView) itemView.findViewById(R.id.img_category_arrow);
        }
    }
}
