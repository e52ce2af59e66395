/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: HttpUtils, here only its
 * file download, which hands the transfer to OkHttp 3 (served).
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Starts downloads on a shared pool of three worker threads (as xUtils does) and returns the
 * handler of each. The timeout applies to connecting and to each read.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private OkHttpClient client;

    /**
     * Expiry of xUtils' cache of GET text answers; downloads never go through that cache.
     */
    private long currentHttpCacheExpiry;

    public HttpUtils() {
        configTimeout(DEFAULT_TIMEOUT);
    }

    public HttpUtils configTimeout(int timeout) {
        client = BASE_CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentHttpCacheExpiry = currRequestExpiry;
        return this;
    }

    /**
     * Only GET downloads without request params exist here; xUtils also has download overloads
     * that take an HttpMethod and RequestParams.
     */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callback) {
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        if (target == null) {
            throw new IllegalArgumentException("target may not be null");
        }
        HttpHandler<File> handler = new HttpHandler<File>(client, url, target, autoResume,
                autoRename, callback);
        POOL.execute(handler);
        return handler;
    }
}
