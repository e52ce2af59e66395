/*
 * Wraps a single CommentModel under data; setData stores the given reference, and getData returns
 * it unchanged.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;
import com.pelnevo.mlearning.app.comment.bean.CommentModel;

import java.io.Serializable;

public class MyQuestionDetailObject extends BaseObject implements Serializable {
    private CommentModel data;

    public CommentModel getData() {
        return data;
    }

    public void setData(CommentModel model) {
        this.data = model;
    }
}
