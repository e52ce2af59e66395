/*
 * Bundles the four values FileTransmitter needs for one download. They are set once in the
 * constructor and are never changed afterwards.
 */
package com.pelnevo.ccfa.train.bean;

/**
 * One file queued for FileTransmitter: the name it is saved under, its type, the address it is
 * downloaded from and its size (0 when unknown, then the Content-Length is used).
 */
public class DocumentBean {
    private String title;
    private String fileType;
    /**
     * Holds the download address, even though the field is named filePath.
     */
    private String filePath;
    /**
     * A size of 0 here tells the downloader to take the size from Content-Length.
     */
    private long fileSize;

    public DocumentBean(String title, String fileType, String filePath, long fileSize) {
        this.title = title;
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
