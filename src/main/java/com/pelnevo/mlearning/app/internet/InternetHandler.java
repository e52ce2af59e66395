package com.pelnevo.mlearning.app.internet;

import android.os.Message;

import com.example.libray.Internet.BaseHandler;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;

/**
 * 
 * 自定义消息处理器
 * 
 * 
 */
public class InternetHandler extends BaseHandler
{
	
	/**
	 * Request codes that tell a list load whether to append a page or replace the current data.
	 */
	public static final int LOAD_MORE = 1; //加载更多
	public static final int REFRESH = 2; //刷新

	/**
	 * Extra state carried with the handler so message handling can read the submit permission and
	 * the current video model.
	 */
	private boolean isAllowSubmmit;
	private CourseVideoModel courseVideoModel;
	private int refreshes;
	public boolean isAllowSubmmit() {
		return isAllowSubmmit;
	}
	public void setIsAllowSubmmit(boolean isAllowSubmmit) {
		this.isAllowSubmmit = isAllowSubmmit;
	}
	public CourseVideoModel getCourseVideoModel() {
		return courseVideoModel;
	}
	public void setCourseVideoModel(CourseVideoModel courseVideoModel) {
		this.courseVideoModel = courseVideoModel;
	}

	/**
	 * A handler for one request: it sets the request's type on this handler and then hands it the
	 * reply, so requests that overlap on this handler each keep their own type.
	 */
	public InternetHandler forType(final int type) {
		final InternetHandler shared = this;
		return new InternetHandler() {
			@Override
			public void handleMessage(Message msg) {
				shared.setType(type);
				shared.handleMessage(msg);
			}
		};
	}

	/**
	 * As {@link #forType}, for a list that is paged: a LOAD_MORE reply is dropped once a later
	 * REFRESH has been asked for through this handler, as that page belongs to the old list.
	 */
	public InternetHandler forPage(final int type) {
		if (type == REFRESH) {
			refreshes++;
		}
		final int sentAt = refreshes;
		final InternetHandler shared = this;
		return new InternetHandler() {
			@Override
			public void handleMessage(Message msg) {
				if (type == LOAD_MORE && sentAt != shared.refreshes) {
					return;
				}
				shared.setType(type);
				shared.handleMessage(msg);
			}
		};
	}



}
