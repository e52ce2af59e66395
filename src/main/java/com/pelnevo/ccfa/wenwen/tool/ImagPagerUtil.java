/*
 * Shows a list of pictures in a full-screen black dialog, with a swipeable pager and a page
 * counter at the bottom. show builds the views in code each time it is called. The pager's adapter
 * makes one ImageView per page and passes its address from getUrl to ImageLoader. A tap on any
 * picture dismisses the dialog, and an empty or null list shows nothing.
 */
package com.pelnevo.ccfa.wenwen.tool;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnevo.ccfa.MyConfig;

import java.util.List;

/**
 * 全屏图片浏览：左右滑动查看一组图片，从点击的那张开始，点击图片关闭。
 * 本地图片以"file://"开头，其余按服务器路径拼上MyConfig.photoUrl，由ImageLoader加载
 * （调用的界面已初始化ImageLoader）。
 */
public class ImagPagerUtil {
    /**
     * Holds the starting page; show falls back to the first picture when the value is not below
     * the list size.
     */
    private int position;
    private Activity activity;
    private List<String> pictures;
    /**
     * Set by show and read by the tap handler at the moment of the click.
     */
    private Dialog dialog;

    public ImagPagerUtil(int position, Activity activity, List<String> pictures) {
        this.position = position;
        this.activity = activity;
        this.pictures = pictures;
    }

    public void show() {
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(activity);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The margin is in raw pixels, not scaled by screen density.
        indicatorParams.bottomMargin = 40;
        root.addView(indicator, indicatorParams);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(getUrl(pictures.get(position)), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, and instantiateItem builds
                // a fresh view when they come back.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + pictures.size());
            }
        });
        // With 3 pictures, position 5 starts at page 0 and the counter reads "1/3".
        int current = position < pictures.size() ? position : 0;
        viewPager.setCurrentItem(current);
        // The counter is set directly because onPageSelected is not called when the starting page
        // is already the current one, as page 0 is.
        indicator.setText((current + 1) + "/" + pictures.size());
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Local files ("file://...") and full addresses are used as they are; server paths get the
     * photo host in front, the same way the picture grids load them.
     */
    private String getUrl(String picture) {
        if (picture.startsWith("file://") || picture.startsWith("http://") || picture.startsWith("https://")) {
            return picture;
        }
        // A server path "a/b.jpg" becomes MyConfig.photoUrl + "a/b.jpg".
        return MyConfig.photoUrl + picture;
    }
}
