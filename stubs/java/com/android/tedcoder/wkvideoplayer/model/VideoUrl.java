/*
 * Stand-in for WKVideoPlayer's VideoUrl (com.android.tedcoder.wkvideoplayer, a source module
 * never published): one playable address of a video.
 */
package com.android.tedcoder.wkvideoplayer.model;

import java.io.Serializable;

/**
 * A format name (e.g. "高清"), its address and whether it is streamed.
 */
public class VideoUrl implements Serializable {

    private String formatName;
    private String formatUrl;
    private boolean isOnlineVideo;

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }

    public void setIsOnlineVideo(boolean isOnlineVideo) {
        this.isOnlineVideo = isOnlineVideo;
    }
}
