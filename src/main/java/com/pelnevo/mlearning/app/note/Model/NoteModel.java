/*
 * Holds one notice as the app receives it. Its capitalised field names match the keys
 * NoteDetailActivity reads from a notice reply ("Title", "CreateTime"). NoteId stays 0 until it is
 * set, and CreateTime is shown exactly as received.
 */
package com.pelnevo.mlearning.app.note.Model;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One notice in the notice list: its id, title and publish time.
 */
public class NoteModel extends BaseObject implements Serializable {
    private int NoteId;
    private String Title;
    private String CreateTime;

    public int getNoteId() {
        return NoteId;
    }

    public void setNoteId(int noteId) {
        NoteId = noteId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
