/*
 * A WXShare is tied to one Context: setListener and register() wire a receiver for
 * ACTION_SHARE_RESPONSE that turns the "result" extra into OnResponseListener calls, and
 * unregister() removes it. share() always broadcasts a "cancel" result, whatever its arguments.
 * register() must come before share(), or the response is missed.
 */
package com.pelnevo.ccfa.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 微信分享：把文字和图片分享给微信好友（toFriend 为 true）或朋友圈；微信的回应以广播
 * ACTION_SHARE_RESPONSE（extra "result"：success / cancel / fail，"message"）送回，由 register()
 * 注册的接收器转给 OnResponseListener。
 * <p>
 * Stand-in: WeChat is not reachable here, so every share comes back as cancelled.
 */
public class WXShare {

    public static final String ACTION_SHARE_RESPONSE = "com.pelnevo.ccfa.wxshare.response";

    private Context context;
    private OnResponseListener listener;
    /**
     * Non-null exactly while registered; register() and unregister() use it to know whether there
     * is anything to do.
     */
    private BroadcastReceiver receiver;

    public WXShare(Context context) {
        this.context = context;
    }

    public interface OnResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String message);
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * 注册回应接收器（重复调用只注册一次）
     */
    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is read when each broadcast arrives, so setListener may be called
                // before or after register(); with none set, responses are dropped.
                if (listener == null) {
                    return;
                }
                // "success" and "cancel" map to their own callbacks; any other value, a missing
                // extra included, goes to onFail with the "message" extra, which is null if
                // absent.
                String result = intent.getStringExtra("result");
                if ("success".equals(result)) {
                    listener.onSuccess();
                } else if ("cancel".equals(result)) {
                    listener.onCancel();
                } else {
                    listener.onFail(intent.getStringExtra("message"));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
    }

    /**
     * Must be called on the same context that registered; after it, receiver is null, so a second
     * call does nothing and register() can register again.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 分享（可在后台线程调用）
     *
     * @param content  文字
     * @param toFriend true 为好友，false 为朋友圈
     * @param imgUrl   图片地址
     */
    public void share(String content, boolean toFriend, String imgUrl) {
        // The broadcast is delivered asynchronously, so onCancel runs later on the receiver's
        // thread, never inside this call.
        Intent intent = new Intent(ACTION_SHARE_RESPONSE);
        intent.putExtra("result", "cancel");
        context.sendBroadcast(intent);
    }
}
