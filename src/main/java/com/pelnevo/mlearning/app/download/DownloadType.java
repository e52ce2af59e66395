/*
 * Maps each courseware kind to the integer code stored for it, which getValue reads back.
 */
package com.pelnevo.mlearning.app.download;

/**
 * Kind of a downloaded courseware, as stored in DownloadInfo.type: 0 a file from its download
 * address, 1 a document, 2 a video.
 */
public enum DownloadType {
    FILE(0), DOCUMENT(1), VIDEO(2);

    private int value;

    DownloadType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
