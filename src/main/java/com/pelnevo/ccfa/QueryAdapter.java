/*
 * Binds one name per row from the list passed in and forwards row taps to an optional listener.
 * The list is held, not copied, so the caller changes it and then notifies the adapter. The
 * listener can be set at any time, since it is read only when a tap happens.
 */
package com.pelnevo.ccfa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.center.bean.QueryCompanyBean;

import java.util.List;

/**
 * Rows of the organisation search (QueryCompanyActivity): one name per row; a tap reports the
 * row's position in the shared list.
 */
public class QueryAdapter extends RecyclerView.Adapter<QueryAdapter.ViewHolder> {

	private Context context;
	private List<QueryCompanyBean.ResultData> list;
	private OnItemClickListener onItemClickListener;

	public QueryAdapter(Context context, List<QueryCompanyBean.ResultData> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself; the parent is
		// passed only for layout parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.item_query_company, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		holder.tv_name.setText(list.get(position).getName());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// The position is read at tap time, so it stays correct after rows move. It is
					// RecyclerView.NO_POSITION (-1) if the row has just been removed.
					onItemClickListener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so onBindViewHolder is never called with it.
		return list == null ? 0 : list.size();
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name;

		ViewHolder(View itemView) {
			super(itemView);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}
}
