/*
 * Shows one picture at full size. initCenter sets the toolbar title and paints the toolbar black.
 * initData then reads the "picUrl" extra, puts MyConfig.photoUrl in front of it, and has Glide
 * load the result into img with a placeholder and a cross-fade.
 */
package com.pelnevo.ccfa.vote;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;

public class BigPicActivity extends TemplateActivity {

    @BindView(R.id.img)
    ImageView img;

    @Override protected int centerLayoutId() {
        return R.layout.activity_bigpic;
    }

    @Override protected void initCenter(Bundle savedInstances) {
        initToolBar("图片详情");
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override protected void initData() {
        String picUrl = getIntent().getStringExtra("picUrl");

        Glide.with(activity).load(MyConfig.photoUrl + picUrl).placeholder(R.mipmap.course_default).crossFade().into(img);

    }

    @Override protected void initAction() {

    }
}
