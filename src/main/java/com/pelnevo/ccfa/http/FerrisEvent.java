package com.pelnevo.ccfa.http;

/**
 * 描    述：define HTTP Method
 */
public class FerrisEvent {

    /**
     * Used as the value of getEvent() to choose the request method. Any other value builds no
     * request and yields an empty result.
     */
    public final static int EVENT_GET = 0;

    public final static int EVENT_POST = 1;

}
