/*
 * Shows training members in a list grouped by sort letter. A header letter appears on the first
 * member of each group, and at most one row at a time is expanded to reveal an extra panel.
 * getView reuses rows through a tagged ViewHolder, fills the name, phone, organization and a
 * circular avatar, and attaches listeners that capture that row's position and number. The shared
 * expandPosition field drives expansion, and grouping relies on getSectionForPosition and
 * getPositionForSection.
 */
package com.pelnevo.ccfa.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.bean.TrainMemberBean;
import com.pelnevo.ccfa.ui.GlideCircleTransform;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.List;

public class TrainMemberAdapter extends BaseAdapter implements SectionIndexer {
    private List<TrainMemberBean.DataListBean> datalist = null;
    private Context mContext;
    /**
     * Holds the position of the single expanded row, or -1 when none is expanded.
     */
    private int expandPosition = -1;

    public TrainMemberAdapter(Context mContext,List<TrainMemberBean.DataListBean> datalist) {
        this.mContext = mContext;
        this.datalist = datalist;
    }

    public void updateListView(List<TrainMemberBean.DataListBean> datalist) {
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final TrainMemberBean.DataListBean groupMemberBean = datalist.get(position);

        final String mobile =groupMemberBean.getPhoneNumber();
        final  ViewHolder viewHolder;
        // A row is inflated and its ViewHolder stored as the tag only when no recycled view is
        // passed in; otherwise the tagged holder is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_train_member, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Listeners are set again on each call because a recycled row still holds the listener for
        // the position it showed before. A tap expands this row, collapsing any other, or
        // collapses it if it was already open. This happens only when StringUtil.isString accepts
        // the number; otherwise a toast is shown, which needs mContext to be an Activity.
        viewHolder.itemDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isString(mobile)) {
                    if (expandPosition == position) {
                        expandPosition = -1;
                    } else {
                        expandPosition = position;
                    }
                    notifyDataSetChanged();
                } else {
                    SystemUtil.showToast((Activity) mContext, "该用户未设置手机号码!");
                }

            }
        });

        // The header shows only when this position is the first match for its section. For
        // example, sort letters "A", "A", "B" put headers at positions 0 and 2.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.itemCatalog.setVisibility(View.VISIBLE);
            viewHolder.itemCatalog.setText(groupMemberBean.getSortLetters());
        } else {
            viewHolder.itemCatalog.setVisibility(View.GONE);
        }

        viewHolder.itemTitle.setText(groupMemberBean.getUserName());
        viewHolder.itemPhone.setText(StringUtil.isString(mobile) ? mobile : "");
        viewHolder.itemDep1.setText(groupMemberBean.getBankCate()+groupMemberBean.getOrganization());
        viewHolder.itemDownlayout.setVisibility(expandPosition == position ? View.VISIBLE : View.GONE);

        // The avatar URL is MyConfig.photoUrl plus the member's photo path. The default user image
        // shows while loading and on failure, and GlideCircleTransform shapes the result.
        Glide.with(mContext).load(MyConfig.photoUrl + groupMemberBean.getPhoto()).fitCenter().crossFade(1000).placeholder(R.mipmap.user_moren).error(R.mipmap.user_moren).bitmapTransform(new GlideCircleTransform(mContext)).into(viewHolder.itemFace);

        viewHolder.itemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials the captured number directly, which on Android needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                mContext.startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char code of the first sort character as stored; for example,
        // "B" gives 66. An empty sort string throws here.
        return datalist.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first index whose upper-cased first sort character matches, or
        // returns -1 when none does. getView calls it once per row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datalist.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the upper-cased first non-blank character when it is A to Z, and "#" otherwise. For
     * example, " zoe" gives "Z" and "3rd" gives "#". A blank string throws in substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * Holds one member row's views. ButterKnife.bind fills the annotated fields from the row on
     * construction, and getView keeps the holder as the row's tag.
     */
    class ViewHolder {

        @BindView(R.id.item_catalog)
        TextView itemCatalog;
        @BindView(R.id.item_face)
        ImageView itemFace;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_phone)
        TextView itemPhone;
        @BindView(R.id.item_dep1)
        TextView itemDep1;
        @BindView(R.id.item_down)
        ImageView itemDown;
        @BindView(R.id.item_btnmsg)
        Button itemBtnmsg;
        @BindView(R.id.item_btncall)
        Button itemBtncall;
        @BindView(R.id.item_downlayout)
        LinearLayout itemDownlayout;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    class OnBtnClickListener implements View.OnClickListener {
        private TrainMemberBean.DataListBean gmBean;

        public OnBtnClickListener(TrainMemberBean.DataListBean gmBean) {
            this.gmBean = gmBean;
        }

        @Override
        public void onClick(View v) {
            gmBean.getPhoto();
            v.getId();
        }
    }

}
