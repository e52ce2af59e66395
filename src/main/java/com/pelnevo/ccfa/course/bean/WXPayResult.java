/*
 * Maps a payment order from JSON through Gson annotations. Each field has a primary name and,
 * where given, an alternate that Gson also accepts when reading. Writing always uses the primary
 * name.
 */
package com.pelnevo.ccfa.course.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat pay order returned by the order calls (wxPayResult / payResult): the fields the WeChat
 * client needs to open the payment. WeChat's own lower-case names are accepted as well.
 */
public class WXPayResult implements Serializable {

	/**
	 * If both appId and appid appear in one object, Gson keeps the one it reads last.
	 */
	@SerializedName(value = "appId", alternate = {"appid"})
	private String appId;

	@SerializedName(value = "partnerId", alternate = {"partnerid"})
	private String partnerId;

	@SerializedName(value = "prepayId", alternate = {"prepayid"})
	private String prepayId;

	/**
	 * package is a Java keyword, so the field is named packageValue and the JSON key package is
	 * mapped onto it.
	 */
	@SerializedName(value = "packageValue", alternate = {"package"})
	private String packageValue;

	@SerializedName(value = "nonceStr", alternate = {"noncestr"})
	private String nonceStr;

	/**
	 * A String, so the value is handed on as text rather than as a number.
	 */
	@SerializedName(value = "timeStamp", alternate = {"timestamp"})
	private String timeStamp;

	/**
	 * No annotation, so only the exact key sign is read.
	 */
	private String sign;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
