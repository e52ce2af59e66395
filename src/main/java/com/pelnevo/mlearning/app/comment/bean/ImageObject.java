/*
 * Serializable pair of picture addresses, so a list of them can be passed as the "imgs" extra that
 * BigImgActivity reads.
 */
package com.pelnevo.mlearning.app.comment.bean;

import java.io.Serializable;

/**
 * One picture of a question: the address of the large picture and of its thumbnail.
 */
public class ImageObject implements Serializable {
    /**
     * BigImgActivity reads only BigPic for its full-size pages.
     */
    private String BigPic;
    private String SmallPic;

    public String getBigPic() {
        return BigPic;
    }

    public void setBigPic(String bigPic) {
        BigPic = bigPic;
    }

    public String getSmallPic() {
        return SmallPic;
    }

    public void setSmallPic(String smallPic) {
        SmallPic = smallPic;
    }
}
