/*
 * Serializable holder for one marquee headline, with a getter and setter per field. time is a
 * String, so it must be parsed as a number before it can be formatted as a date.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;

/**
 * One headline of the home news marquee: title, HTML content and release time (epoch
 * milliseconds, as text).
 */
public class NoteModel implements Serializable {

    private String title;

    private String content;

    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
