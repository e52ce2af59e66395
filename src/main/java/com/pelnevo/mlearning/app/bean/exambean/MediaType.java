/*
 * Names four media kinds, numbered 1 to 4, each with a lowercase name string. Only getters are
 * provided, and no lookup by number is defined here.
 */
package com.pelnevo.mlearning.app.bean.exambean;

public enum MediaType {
	IMAGE(1, "img"), RADIO(2, "radio"), VIDEO(3, "video"), TEXT(4, "text");
	private int type;
	private String name;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	private MediaType(int type, String name) {
		this.type = type;
		this.name = name;
	}
}
