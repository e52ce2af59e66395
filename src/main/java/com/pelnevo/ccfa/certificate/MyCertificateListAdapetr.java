/*
 * Binds one certificate per row: it sizes and loads the thumbnail and fills the title, code and
 * course source. It sets the apply button's text and background from the applied flag and sends
 * taps to three host listeners. doBindViewHolder reads the row's views from the adapter's own
 * @BindView fields, which MyCertificateListAdapetr_ViewBinding assigns, not from holder. Each
 * listener is optional, and a tap with no listener set does nothing.
 */
package com.pelnevo.ccfa.certificate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.certificate.bean.MyCertificateBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;

import java.util.List;

public class MyCertificateListAdapetr extends TemplateAdapter<MyCertificateBean.Data> {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.ll_onclick)
    LinearLayout ll_onclick;
    @BindView(R.id.apply)
    TextView apply;

    public void setShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * Set by the activity; receives the row position whose share icon was tapped.
     */
    OnShareClickListener shareClickListener;

    public interface OnShareClickListener {
        public void OnShare(int position);
    }

    /**
     * Thumbnail size in pixels, fixed for every row when the adapter is built.
     */
    int width;
    int height;

    public MyCertificateListAdapetr(Context context, int layoutId, List<MyCertificateBean.Data> dataList, int width) {
        super(context, layoutId, dataList);

        this.width = width;
        // Keeps a 16:10 ratio with integer division, e.g. width 360 gives 225 and width 100 gives
        // 62.
        height = width * 10 / 16;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        // position is captured at bind time, so the click reports the position this row was last
        // bound at.
        ll_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position, view);
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        image.setLayoutParams(layoutParams);

        // Shows the course_default image while loading and uses the row's public imgPath, not the
        // secret path used for sharing.
        Glide.with(context).load(MyConfig.photoUrl + "/" + dataList.get(position).getImgPath()).placeholder(R.mipmap.course_default).into(image);

        tv_title.setText(dataList.get(position).getCertificateName());
        code.setText(dataList.get(position).getCertificateCode());

        if (!TextUtils.isEmpty(dataList.get(position).getTheme_name())) {
            source.setText("来自课程：" + dataList.get(position).getTheme_name());
        }

        // Checked after theme_name, so a non-empty course_name wins when both are set; when both
        // are empty the text is left as is.
        if (!TextUtils.isEmpty(dataList.get(position).getCourse_name())) {
            source.setText("来自课程：" + dataList.get(position).getCourse_name());
        }

        // The applied flag sets both the label and the background, grey for applied and the normal
        // style otherwise.
        if (dataList.get(position).isApplyPaper()) {
            apply.setText("已申请");
            apply.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_login3_gray));
        } else {
            apply.setText("申请纸质证书");
            apply.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_login1));
        }
        // Set on both branches: an applied row opens its shipping state, and a recycled row no
        // longer keeps the listener of the row it showed before.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyListener != null) {
                    // Hands the item at the bound position to the activity, which decides between
                    // the payment prompt and the shipping status.
                    applyListener.apply(dataList.get(position));
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareClickListener != null) {
                    shareClickListener.OnShare(position);
                }
            }
        });
    }

    public void setApplyListener(OnClickApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    OnClickApplyListener applyListener;

    public interface OnClickApplyListener {
        public void apply(MyCertificateBean.Data data);
    }

    /**
     * No setter here, so taps on ll_onclick only reach a listener assigned directly to this field.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onClick(int position, View view);
    }
}
