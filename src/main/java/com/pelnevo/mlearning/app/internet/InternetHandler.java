package com.pelnevo.mlearning.app.internet;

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



}
