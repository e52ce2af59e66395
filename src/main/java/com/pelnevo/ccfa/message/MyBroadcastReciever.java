/*
 * Writes one debug line on each minute tick and ignores any other action delivered to it; it keeps
 * no state between calls.
 */
package com.pelnevo.ccfa.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnevo.ccfa.util.MyLog;

/**
 * 每分钟一次的系统时间广播（ACTION_TIME_TICK，只能在代码中注册，见 MyApplication）。
 * 收到时只记录一条日志，表明应用进程仍在运行。
 */
public class MyBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            MyLog.d("MyBroadcastReciever", "time tick");
        }
    }
}
