/*
 * xUtils file-download callback with empty success and failure handlers, plus calV, which turns
 * successive progress readings into deltas.
 */
package com.pelnevo.ccfa.course.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class BaseRequestCallBack extends RequestCallBack<File> {

    private long lastCurrent = 0;

    /**
     * Returns bytes gained since the previous call, or 0 while the stored reading is 0, so
     * readings of 500 then 1500 yield 0 then 1000.
     */
    public long calV(long current) {
        long delta = 0;
        if (lastCurrent != 0) {
            delta = current - lastCurrent;
        }
        lastCurrent = current;
        return delta;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
