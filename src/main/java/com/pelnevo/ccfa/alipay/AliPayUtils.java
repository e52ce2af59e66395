/*
 * Reports the result of a course purchase to the buy screen. payV2 shows a short "payment not
 * completed" toast. It then broadcasts BuyCourseActivity.PAY_ACTION with pay_state "fail", so the
 * listening page always treats the order as unpaid.
 */
package com.pelnevo.ccfa.alipay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pelnevo.ccfa.course.activity.BuyCourseActivity;

/**
 * 支付宝支付：用服务器返回的订单串（orderInfo）拉起支付宝付款，付款结果以广播
 * BuyCourseActivity.PAY_ACTION（extra "pay_state"）告知购买页。
 * <p>
 * Stand-in: the Alipay SDK is not available here, so no payment is ever made; the purchase screen
 * is told "fail" (unpaid).
 */
public class AliPayUtils {

    private Activity activity;
    private String orderInfo;

    /**
     * Keeps the activity that payV2 uses for both the toast and the broadcast, along with the
     * order string as given.
     */
    public AliPayUtils(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void payV2() {
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(BuyCourseActivity.PAY_ACTION);
        intent.putExtra("pay_state", "fail");
        activity.sendBroadcast(intent);
    }
}
