/*
 * Declares accessors for a media item's url, title, content, type and size.
 */
package com.pelnevo.mlearning.app.bean.exambean;

public interface MediaImpl {
	/**
	 * Interface fields are implicitly public static final, so these are shared constants, not
	 * per-object defaults, and implementers need fields of their own.
	 */
	int height = 280, width = 420;
	String url = null;
	String title = null;
	String content = null;
	MediaType type = null;

	void setUrl(String url);

	String getUrl();

	void setTitle(String title);

	String getTitle();

	void setContent(String content);

	String getContent();

	void setType(MediaType type);

	MediaType getType();

	void setWidth(int width);

	int getWidth();

	void setHeight(int height);

	int getHeight();

}
