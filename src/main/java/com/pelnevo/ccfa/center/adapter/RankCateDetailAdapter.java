/*
 * Shows per-user ranking details in a list: name, wins, winning rate with a percent sign, score
 * and rank. getView reuses a passed-in row when there is one and keeps its ViewHolder in the
 * view's tag, so views are looked up only when a row is first inflated. The constructor keeps the
 * given list by reference, and every row reads from it by position.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.RankCateDetailBean;

import java.util.List;

public class RankCateDetailAdapter extends BaseAdapter {
    private Context context;
    List<RankCateDetailBean.DataListBean> dataListBeen;

    public RankCateDetailAdapter(Context context, List<RankCateDetailBean.DataListBean> dataList) {
        this.context = context;
        this.dataListBeen = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return dataListBeen != null ? dataListBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and get a ViewHolder stored as their tag. Reused rows are expected
        // to carry that tag, and the cast depends on every row having come from this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cate_rank_detail_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pk_username.setText("" + dataListBeen.get(position).getUserName());

        // Where a value is fractional, the (int) casts drop the fraction before display, so 12.0
        // shows as 12. The winning rate is not cast, so 66.5 shows as 66.5 followed by "%".
        holder.pk_winScreen.setText(context.getResources().getString(R.string.pk_detal_win1) + (int) dataListBeen.get(position).getWinScreen());
        holder.pk_winningGrate.setText( context.getResources().getString(R.string.pk_detal_win2) + dataListBeen.get(position).getWinningGrate() + "%");
        holder.pk_PKScore.setText( context.getResources().getString(R.string.score_tv) + (int) dataListBeen.get(position).getPKScore());
        holder.pk_cate_rank.setText("" + (int) dataListBeen.get(position).getPKRank());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.pk_username)
        TextView pk_username;
        @BindView(R.id.pk_winScreen)
        TextView pk_winScreen;
        @BindView(R.id.pk_winningGrate)
        TextView pk_winningGrate;
        @BindView(R.id.pk_PKScore)
        TextView pk_PKScore;
        @BindView(R.id.pk_cate_rank)
        TextView pk_cate_rank;

        /**
         * Lookup happens once per inflated row, through
         * RankCateDetailAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
