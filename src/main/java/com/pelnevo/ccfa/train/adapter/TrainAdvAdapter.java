/*
 * Supplies the rotating advert pager with one full-size ImageView per training advert, loading
 * each advert's image with Glide from the configured photo base URL. The list given to the
 * constructor is kept by reference and read on every page request. When that list is null, the
 * pager still gets one page, which shows the no-data image.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.bean.TrainAdvBean;

import java.util.List;

public class TrainAdvAdapter extends StaticPagerAdapter {
    private List<TrainAdvBean.DataListBean> dataList;

    public TrainAdvAdapter(List<TrainAdvBean.DataListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        Context ctx = container.getContext();
        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A null list reaches this check because getCount reports one page for it. An empty list
        // reports zero pages, so here the else branch serves the null case.
        if (dataList != null && dataList.size()>0){
            TrainAdvBean.DataListBean dataListBean = dataList.get(position);

            // The stored image path is appended to MyConfig.photoUrl. The placeholder shows until
            // the bitmap arrives, and centerCrop fills the page while keeping the image's
            // proportions.
            Glide.with(ctx).load(MyConfig.photoUrl + dataListBean.getTrainingImg()).asBitmap()
                    .placeholder(R.mipmap.train_default).centerCrop().into(imageView);
        }else {
            imageView.setImageResource(R.mipmap.img_nodata);
        }
        return imageView;
    }

    @Override
    public int getCount() {
        // Null yields exactly one page so the no-data image has somewhere to appear; otherwise
        // there is one page per advert.
        return dataList == null? 1:dataList.size();
    }


}
