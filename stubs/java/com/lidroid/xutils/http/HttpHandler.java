/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the handle of one
 * running HttpUtils download. The transfer itself is done with OkHttp 3.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file on a worker thread and reports to the callback on the main
 * thread: onStart, onLoading (at most once per callback rate, plus the first and the last),
 * then onSuccess with the file or onFailure. With autoResume an existing file is continued with a
 * Range request (a server that ignores the range makes it start over; 416 means the file is
 * already complete). With autoRename the file takes the name from Content-Disposition.
 * cancel() stops the transfer and calls onCancelled at once; nothing is reported after it.
 */
public class HttpHandler<T> implements Runnable {

    private final OkHttpClient client;
    private final String url;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    private volatile State state = State.WAITING;
    private volatile Call call;
    private long lastUpdateTime;

    /**
     * Made by HttpUtils.download; run() does the transfer.
     */
    public HttpHandler(OkHttpClient client, String url, String target, boolean autoResume,
                       boolean autoRename, RequestCallBack<T> callback) {
        this.client = client;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callback;
    }

    public void cancel() {
        state = State.CANCELLED;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public void run() {
        if (state == State.CANCELLED) {
            return;
        }
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        try {
            File file = download();
            if (file == null) {
                return;
            }
            state = State.SUCCESS;
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<T>((T) file);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(info);
                }
            });
        } catch (final HttpException e) {
            fail(e, e.getMessage());
        } catch (Exception e) {
            fail(new HttpException(e), e.getMessage());
        }
    }

    private void fail(final HttpException e, final String msg) {
        if (state == State.CANCELLED) {
            return;
        }
        state = State.FAILURE;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, msg);
            }
        });
    }

    /**
     * Returns the saved file, or null when cancelled.
     */
    private File download() throws IOException, HttpException {
        File targetFile = new File(target);
        File dir = targetFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long current = 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (autoResume && targetFile.isFile()) {
            current = targetFile.length();
            builder.header("RANGE", "bytes=" + current + "-");
        }
        call = client.newCall(builder.build());
        if (state == State.CANCELLED) {
            return null;
        }
        // The request runs once, so an I/O error goes straight to onFailure; xUtils retries a
        // failed request (three times by default).
        Response response = call.execute();
        try {
            int code = response.code();
            if (code == 416 && autoResume) {
                return targetFile;
            }
            if (code >= 300) {
                throw new HttpException(code, response.message());
            }
            boolean resume = autoResume && code == 206;
            if (!resume) {
                current = 0;
            }
            ResponseBody body = response.body();
            long total = body.contentLength() + current;
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(targetFile, resume);
            try {
                if (!updateProgress(total, current, true)) {
                    return null;
                }
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    if (!updateProgress(total, current, false)) {
                        return null;
                    }
                }
                out.flush();
                if (!updateProgress(total, current, true)) {
                    return null;
                }
            } finally {
                out.close();
                in.close();
            }
            if (autoRename) {
                String name = fileNameOf(response.header("Content-Disposition"));
                if (!TextUtils.isEmpty(name)) {
                    File renamed = new File(targetFile.getParent(), name);
                    while (renamed.exists()) {
                        renamed = new File(targetFile.getParent(), System.currentTimeMillis() + name);
                    }
                    return targetFile.renameTo(renamed) ? renamed : targetFile;
                }
            }
            return targetFile;
        } finally {
            response.close();
        }
    }

    /**
     * Reports progress unless too soon after the last report; false once cancelled.
     */
    private boolean updateProgress(final long total, final long current, boolean force) {
        if (state == State.CANCELLED) {
            return false;
        }
        state = State.LOADING;
        long now = SystemClock.uptimeMillis();
        if (force || now - lastUpdateTime >= callback.getRate()) {
            lastUpdateTime = now;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoading(total, current, false);
                }
            });
        }
        return state != State.CANCELLED;
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE)
                .matcher(disposition);
        if (m.find()) {
            return new File(m.group(1).trim()).getName();
        }
        return null;
    }

    /**
     * Runs r on the main thread unless the download was cancelled by then.
     */
    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.CANCELLED && callback != null) {
                    r.run();
                }
            }
        });
    }

    /**
     * Life of a download; value() is the number xUtils gives each state (5 = finished).
     */
    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
