/*
 * Feeds the BigImage viewer from a list of ImageObject in the Intent: each entry is mapped to its
 * large-picture address, and the viewer starts at the passed index.
 */
package com.pelnevo.mlearning.app.comment.fragment.activity;

import com.pelnevo.mlearning.app.comment.bean.ImageObject;
import com.pelnevo.mlearning.app.exam.BigImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看问题详情的大图
 * <p>
 * Extras: "imgs" (list of ImageObject; the large picture of each is shown) and "position".
 */
public class BigImgActivity extends BigImage {

    @SuppressWarnings("unchecked")
    @Override
    protected List<String> getImageUrls() {
        List<String> urls = new ArrayList<String>();
        // The cast is unchecked; a missing extra gives null, which leaves the list empty instead
        // of failing.
        List<ImageObject> images = (List<ImageObject>) getIntent().getSerializableExtra("imgs");
        if (images != null) {
            for (ImageObject image : images) {
                urls.add(image.getBigPic());
            }
        }
        return urls;
    }

    @Override
    protected int getStartPosition() {
        // Starts at the first picture when no position is passed.
        return getIntent().getIntExtra("position", 0);
    }
}
