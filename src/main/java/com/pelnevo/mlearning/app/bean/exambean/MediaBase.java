/*
 * Plain holder for one content piece; the type set beside it lets a reader tell a text piece,
 * which fills content, from an image or video piece, which fills url.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

/**
 * One piece of a question's content: a text paragraph, or the address of an image or a video.
 * <p>
 * Text is kept as a CharSequence so that the coloured score prefix set by the paper parser
 * survives until it is shown.
 */
public class MediaBase extends BeanBase {

    private MediaType type;

    /**
     * Stored as the given object, so spans on a Spannable survive; converting it with toString
     * would drop them.
     */
    private CharSequence content;

    private String url;

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
