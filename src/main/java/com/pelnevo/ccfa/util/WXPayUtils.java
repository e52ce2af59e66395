/*
 * WXPayBuilder collects the order parameters returned by the server through chained setters, and
 * build() hands the builder to a new WXPayUtils. toWXPayNotSign shows a short toast and broadcasts
 * BuyCourseActivity.PAY_ACTION with pay_state "fail"; the purchase screen learns the outcome only
 * through that broadcast.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelnevo.ccfa.course.activity.BuyCourseActivity;

/**
 * 微信支付：用服务器下单返回的参数（appId、partnerId、prepayId、package、nonceStr、timeStamp、sign）
 * 拉起微信付款，付款结果以广播 BuyCourseActivity.PAY_ACTION（extra "pay_state"）告知购买页。
 * <p>
 * Stand-in: the WeChat app and its SDK are not available here, so no payment is ever made; the
 * purchase screen is told "fail" (unpaid).
 */
public class WXPayUtils {

    /**
     * Set once by build(); the constructor is private, so instances come only from the builder.
     */
    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 用服务器已签名的参数调起支付（客户端不再签名）
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The result arrives asynchronously as a broadcast, so a receiver for PAY_ACTION must
        // already be registered when this runs.
        Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(BuyCourseActivity.PAY_ACTION);
        intent.putExtra("pay_state", "fail");
        context.sendBroadcast(intent);
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }

        /**
         * Every setter returns the builder so calls chain, e.g. new
         * WXPayBuilder().setAppId(a).setSign(s).build(); there is no validation, and fields never
         * set stay null.
         */
        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }
}
