/*
 * Shows a research item whose toolbar title comes from the intent and whose image button depends
 * on the key extra; tapping the button opens CenterResarchDetailActivity.
 */
package com.pelnevo.ccfa.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;

public class CenterResarchActivity extends TemplateActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.research_centent)
    TextView researchCentent;
    @BindView(R.id.research_img_button)
    ImageView researchImgButton;
    @BindView(R.id.danxuanti_number)
    TextView danxuantiNumber;
    @BindView(R.id.duanxuanti_number)
    TextView duanxuantiNumber;
    @BindView(R.id.zhuguanti_number)
    TextView zhuguantiNumber;
    @BindView(R.id.pingfenti_number)
    TextView pingfentiNumber;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_resarch;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // title, id and key are read as extras; key is compared with equals, so a missing key
        // throws NullPointerException.
        String title = getIntent().getExtras().getString("title");
        String id = getIntent().getExtras().getString("id");
        String key = getIntent().getExtras().getString("key");
        initToolBar(title);
        // Only the exact value in picks the undo image; any other key, including a different case,
        // picks the done image.
        if (key.equals("in")){
            researchImgButton.setImageResource(R.mipmap.img_me_research_undo);
        }else {
            researchImgButton.setImageResource(R.mipmap.img_me_research_done);
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {
        // The detail screen gets an id extra of 123 and is started with request code 1, so its
        // result is delivered back to this activity under that code.
        researchImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", "123");
                intent.setClass(activity,CenterResarchDetailActivity.class);
                startActivityForResult(intent,1);

            }
        });

    }
}
