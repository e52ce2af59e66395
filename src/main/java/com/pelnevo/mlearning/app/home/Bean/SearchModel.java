/*
 * Plain holder of one search hit; it is Serializable, so it can travel in an Intent or a Bundle.
 * The getters and setters map straight onto the Type, Id and Title fields.
 */
package com.pelnevo.mlearning.app.home.Bean;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One search hit: its kind (0 course, 1 question, 2 notice, 3 exam, 4 survey), its id and its
 * title with the matched words wrapped in &lt;em&gt;.
 */
public class SearchModel extends BaseObject implements Serializable {
    private int Type;
    private int Id;
    private String Title;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
