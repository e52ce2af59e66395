/*
 * Shows vote options in a RecyclerView, one card per VoteBean.Options entry. Each card has a cover
 * image sized from the width passed to the constructor, a name, a vote count and a vote button.
 * onBindViewHolder loads the cover through Glide with a placeholder chosen by file type. Tapping
 * the card opens a picture viewer or a media player, and vote-button taps go to the listener set
 * with setVoteOnClickListener. The list is stored as given, not copied, so getItemCount follows
 * whatever the caller's list holds.
 */
package com.pelnevo.ccfa.vote;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.Utils;

import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.ViewHolder> {
    private Context context;
    private List<VoteBean.Options> list;
    /**
     * Width in pixels of the area the cards share; it is used only to compute the cover height.
     */
    private int width;
    /**
     * Stays null until setVoteOnClickListener is called; vote taps are ignored while it is null.
     */
    private VoteOnClickListener voteOnClickListener;

    public VoteAdapter(Context context, List<VoteBean.Options> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
    }

    public void setVoteOnClickListener(VoteOnClickListener voteOnClickListener) {
        this.voteOnClickListener = voteOnClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_view)
        LinearLayout ll_view;
        @BindView(R.id.bg_img)
        ImageView bg_img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.btn_vote)
        TextView btn_vote;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public VoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoteAdapter.ViewHolder holder, final int position) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(holder.bg_img.getLayoutParams());
        // Two cards share the width minus 30 dp, and the cover keeps a 16:9 shape. With a width of
        // 1080 and 30 dp converted to 90 px: (1080 - 90) / 2 = 495, times 9 is 4455, and / 16
        // gives 278 px, each step truncating as integer division.
        ll.height = (width - Utils.dpToPx(context.getResources(), 30)) / 2 * 9 / 16;
        holder.bg_img.setLayoutParams(ll);
        final VoteBean.Options options = list.get(position);
        int type = options.getFile_type();
        // File type 1, and any type not listed below, keeps the course placeholder; types 3 and 4
        // get their own image.
        int placeHodler = R.mipmap.course_default;
        switch (type) {
            case 1:
                placeHodler = R.mipmap.course_default;
                break;
            case 3:
                placeHodler = R.mipmap.video_default;
                break;
            case 4:
                placeHodler = R.mipmap.voice_cover_default;
                break;
        }
        Glide.with(context)
                .load(MyConfig.photoUrl + options.getFile_path())
                .placeholder(placeHodler)
                .crossFade()
                .into(holder.bg_img);
        holder.title.setText(options.getName());
        holder.count.setText(options.getQuantity() + "票");
        // Tapping the card opens BigPicActivity with the file path for type 1, or
        // JZVideoPlayerActivity with the path and file name for types 3 and 4; other types do
        // nothing.
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                switch (options.getFile_type()) {
                    case 1:
                        //图片
                        intent.setClass(context, BigPicActivity.class);
                        intent.putExtra("picUrl", options.getFile_path());
                        context.startActivity(intent);
                        break;
                    case 3:
                        //影音
                        intent.setClass(context, JZVideoPlayerActivity.class);
                        intent.putExtra("fileUrl", options.getFile_path());
                        intent.putExtra("name", options.getFile_name());
                        context.startActivity(intent);
                        break;
                    case 4:
                        //音频
                        intent.setClass(context, JZVideoPlayerActivity.class);
                        intent.putExtra("fileUrl", options.getFile_path());
                        intent.putExtra("name", options.getFile_name());
                        context.startActivity(intent);
                        break;
                }
            }
        });
        // position is the value captured when this holder was bound, so the listener receives it
        // as it was at bind time.
        holder.btn_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (voteOnClickListener != null) {
                    voteOnClickListener.voteClick(options, view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface VoteOnClickListener {
        void voteClick(VoteBean.Options options, View view, int position);
    }
}
