/*
 * Serves banner pages to a roll view pager, building a new ImageView for each position from one
 * HashMap per page. Each image is loaded by Glide from MyConfig.photoUrl plus the map's "url"
 * entry and stretched with FIT_XY to fill the page.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeBarnerAdapter extends StaticPagerAdapter {

    private ArrayList<HashMap> data;

    public HomeBarnerAdapter(ArrayList<HashMap> data) {

        this.data = data;

    }

    @Override
    public View getView(ViewGroup container, final int position) {
        HashMap hashMap = data.get(position);
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every map must hold a "url" entry, since calling toString on a missing value throws; the
        // placeholder shows until the image loads.
        Glide.with(container.getContext()).load(MyConfig.photoUrl + hashMap.get("url").toString()).placeholder(R.mipmap.course_default).crossFade().into(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }


    @Override
    public int getCount() {
        return data.size();
    }
}
