/*
 * Holds the list of notes parsed from a notes-list response, which the activity reads to fill or
 * extend its list.
 */
package com.pelnevo.mlearning.app.note.Model;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class NoteModelObject extends BaseObject implements Serializable {
    private List<NoteModel> dataList;

    public List<NoteModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<NoteModel> dataList) {
        this.dataList = dataList;
    }
}
