/*
 * Template over xUtils RequestCallBack that forwards each event to an m-prefixed hook; subclasses
 * must implement the success and failure hooks, and the other hooks default to doing nothing.
 */
package com.pelnevo.ccfa.course.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class MyRequest<T> extends RequestCallBack<T> {

    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        // mFinish runs before the outcome hook on both success and failure, so shared cleanup
        // happens first.
        mFinish();
        mSuccess(responseInfo);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        mFinish();
        mFailure(e, msg);
    }

    @Override
    public void onStart() {
        // Start, cancel and loading call the library's own handler before the hook, and loading
        // passes no progress values on.
        super.onStart();
        mStart();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        mCancelled();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        mLoading();
    }

    public void mFinish() {
    };

    public abstract void mSuccess(ResponseInfo<T> responseInfo);

    public abstract void mFailure(HttpException e, String msg);

    public void mStart() {
    };

    public void mCancelled() {
    };

    public void mLoading() {
    };

}
