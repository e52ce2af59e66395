/*
 * Feeds the list of duels in progress through TemplateAdapter, where each data item is a list
 * whose first two entries are the two players. doBindViewHolder takes both entries, writes the
 * duel title from the first, and passes each player to bindUser with the matching set of views.
 * The view fields live on the adapter itself, filled by PKListAdapter_ViewBinding, and
 * doBindViewHolder writes into whatever views they point to when it runs.
 */
package com.pelnevo.ccfa.pk.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.pk.bean.PkBoth;

import java.util.List;

/**
 * 正在进行的PK列表：每行是一组对战的两名用户
 */
public class PKListAdapter extends TemplateAdapter<List<PkBoth>> {
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_face1)
    CircularImageView itemFace1;
    @BindView(R.id.item_name1)
    TextView itemName1;
    @BindView(R.id.item_win1)
    TextView itemWin1;
    @BindView(R.id.item_rank1)
    TextView itemRank1;
    @BindView(R.id.item_face2)
    CircularImageView itemFace2;
    @BindView(R.id.item_name2)
    TextView itemName2;
    @BindView(R.id.item_win2)
    TextView itemWin2;
    @BindView(R.id.item_rank2)
    TextView itemRank2;

    public PKListAdapter(Context context, int layoutId, List<List<PkBoth>> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // Each item needs at least two entries, otherwise get(1) throws; any entries after index 1
        // are ignored.
        PkBoth pkBoth1 = dataList.get(position).get(0);
        PkBoth pkBoth2 = dataList.get(position).get(1);
        // The title is taken from the first player's entry only.
        itemTitle.setText(pkBoth1.getPkName());
        bindUser(pkBoth1, itemFace1, itemName1, itemWin1, itemRank1);
        bindUser(pkBoth2, itemFace2, itemName2, itemWin2, itemRank2);
    }

    /**
     * Fills one side of the row: avatar, name, win rate and level.
     */
    private void bindUser(PkBoth pkBoth, CircularImageView face, TextView name, TextView win, TextView rank) {
        Glide.with(context)
                .load(MyConfig.photoUrl + "/" + pkBoth.getPhoto())
                .asBitmap()
                .placeholder(R.mipmap.user_moren)
                .centerCrop()
                .into(face);
        name.setText(pkBoth.getUserName());
        // The value is shown with a percent sign added, so a value of 75 shows as "75%".
        win.setText(pkBoth.getWinningGrate() + "%");
        rank.setText(pkBoth.getLevel());
    }
}
