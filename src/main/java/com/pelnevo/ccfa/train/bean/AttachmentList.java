/*
 * Holds one attachment's display name and the address it is fetched from.
 */
package com.pelnevo.ccfa.train.bean;

/**
 * One file attached to a training.
 */
public class AttachmentList {
    private String fileName;
    private String downloadUrl;

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
