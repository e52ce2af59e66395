/*
 * Serializable pairing of an id with display text for one Q&A category, so it can travel in Intent
 * extras.
 */
package com.pelnevo.mlearning.app.comment.bean;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One question category of the Q&A community: its id and its name.
 */
public class CategoryModel extends BaseObject implements Serializable {
    /**
     * The id is a String, not a number, so comparing two ids needs equals.
     */
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
