/*
 * Full-screen picture pager. onCreate reads the addresses once from getImageUrls into mUrls, and
 * the adapter, the start position and the "n/total" label all read that list. getStartPosition
 * therefore has to run after mUrls is set. Each page is a plain ImageView filled through Glide and
 * removed again when the pager drops it.
 */
package com.pelnevo.mlearning.app.exam;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.MediaBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 * <p>
 * Shows pictures full screen, one per page, starting at the one tapped; a tap on a picture closes
 * the screen. For a question the extras are "images" (the question's picture list of MediaBase)
 * and "checked" (the MediaBase tapped). Other screens override {@link #getImageUrls()} and
 * {@link #getStartPosition()}.
 */
public class BigImage extends Activity {

    private ViewPager mPager;
    private TextView mIndex;
    private List<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        mPager = (ViewPager) findViewById(R.id.big_image_pager);
        mIndex = (TextView) findViewById(R.id.big_image_index);
        mUrls = getImageUrls();
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getStartPosition();
        // Page 0 is already current, so only a later, valid page is set, without animation; an
        // out-of-range position leaves the pager on page 0.
        if (position > 0 && position < mUrls.size()) {
            mPager.setCurrentItem(position, false);
        }
        // Sets the label even when no page change fires, as when opening at page 0; five pictures
        // opened at the third read "3/5".
        showIndex();
    }

    /**
     * Addresses of the pictures to show.
     */
    @SuppressWarnings("unchecked")
    protected List<String> getImageUrls() {
        List<String> urls = new ArrayList<String>();
        // A missing extra gives an empty list, which leaves the pager empty and the label blank.
        List<MediaBase> images = (List<MediaBase>) getIntent().getSerializableExtra("images");
        if (images != null) {
            for (MediaBase image : images) {
                urls.add(image.getUrl());
            }
        }
        return urls;
    }

    /**
     * Page to open at: the picture tapped.
     */
    protected int getStartPosition() {
        MediaBase checked = (MediaBase) getIntent().getSerializableExtra("checked");
        if (checked != null && checked.getUrl() != null) {
            int index = mUrls.indexOf(checked.getUrl());
            // A tapped picture that is not in the list (indexOf gives -1) opens at the first page.
            return Math.max(index, 0);
        }
        return 0;
    }

    private void showIndex() {
        // getCurrentItem counts from 0, hence the +1.
        mIndex.setText(mUrls.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the match is by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(BigImage.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The course image is shown while the picture loads.
            Glide.with(BigImage.this).load(mUrls.get(position)).placeholder(R.drawable.course_img).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
