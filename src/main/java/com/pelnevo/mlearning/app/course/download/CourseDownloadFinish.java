package com.pelnevo.mlearning.app.course.download;

/**
 * Listener keyed by url and course id; cav in downloading is the speed value from calV.
 */
public interface CourseDownloadFinish {

	/**
	 * 下载完成
	 * 
	 * @param url
	 */
	public void finished(String url,int  courseId );

	/**
	 * 下载失败
	 * 
	 * @param url
	 */
	public void Failure(String url,int  courseId);

	/**
	 * 正在下载
	 * 
	 * @param url
	 * @param pro
	 */
	public void downloading(String url, int pro,long  cav,int  courseId);
	
	 
	/**
	 * 等待下载
	 * 
	 */
	public void  waitDownload(String url,int  courseId);
	
}
