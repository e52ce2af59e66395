/*
 * A list adapter for per-category rank rows. Each new row inflates pk_rank_cate_item once and
 * binds its views through ButterKnife into a ViewHolder kept as the row's tag. Every getView
 * writes the category name and rank of the item at that position.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.MyRankCateBean;

import java.util.List;

public class MyRankCateAdapter extends BaseAdapter {

    private Context context;
    List<MyRankCateBean.DataListBean> dataListBeen;
    int width;
    public MyRankCateAdapter(Context context, List<MyRankCateBean.DataListBean> dataListBeen,int width) {
       this.context=context;
        this.dataListBeen=dataListBeen;
        this.width=width;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return dataListBeen!=null?dataListBeen.size():0;
    }

    @Override
    public Object getItem(int position) {
        return dataListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.pk_rank_cate_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns both values into text: a null name shows as "null", and a
        // numeric rank is not taken for a resource id.
        viewHolder.pk_cate_name.setText(""+dataListBeen.get(position).getCateName());
        viewHolder.pk_cate_rank.setText(""+dataListBeen.get(position).getPKRank());

        return convertView;
    }
    /**
     * Static, so holders carry no adapter reference. ButterKnife.bind fills the three annotated
     * fields from the row view.
     */
    static class ViewHolder{
        @BindView(R.id.pk_cate_name)
        TextView pk_cate_name;
        @BindView(R.id.pk_cate_rank)
        TextView pk_cate_rank;
        @BindView(R.id.rank_detail_tv)
        ImageView rank_detail_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
