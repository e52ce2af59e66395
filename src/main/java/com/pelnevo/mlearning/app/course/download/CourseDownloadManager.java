/*
 * Runs at most one course file download at a time, using one HttpUtils, one HttpHandler and one
 * CourseDownloadCallBack. Before each new or resumed download, it cancels the running handler
 * unless that handler's state value is 5. It then puts the record's url and uid into a fresh
 * TagObject on the shared callback and starts http.download into the save path plus the url's last
 * segment. stopDownload saves status 2 before it cancels, so the record is already stored that way
 * before the cancel.
 */
package com.pelnevo.mlearning.app.course.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.pelnevo.mlearning.app.course.Bean.TagObject;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.DownloadInfoModel;
import com.pelnevo.ccfa.course.download.MyHttpUtils;

import java.io.File;

public class CourseDownloadManager {
	private HttpUtils http;
	/**
	 * Only the most recent download's handler is kept; starting another download replaces it.
	 */
	private HttpHandler<File> handler;
    private  TagObject object ;
    private   Context  mContext;
   
    
    /**
     * One callback serves every download; its user tag is overwritten for each one, and that tag
     * is how it finds the matching record.
     */
    public  CourseDownloadCallBack   myDownLoadCallBack;
    
	CourseDownloadManager() {

	}

	public CourseDownloadManager(Context  appContext) {
		  mContext  =   appContext;      
	 }

	// 请求任务
	public void addNewDownload(DownloadInfoModel downloadInfoModel) {
        if(http == null){
            http = MyHttpUtils.getHttputils();
		}
		// A handler whose state value is 5 is left alone; any other state is cancelled before the
		// new request.
		if(handler != null){ 
			if(handler.getState().value() != 5 ){
				  handler.cancel();
			}
		}
		
		 object  =   new TagObject();
		 object.setFirstObject(downloadInfoModel.getUrl());			
		 object.setSecendObject(downloadInfoModel.getUid());
		
		 String url = downloadInfoModel.getUrl();////获取地址
         if(myDownLoadCallBack  == null){
        	   myDownLoadCallBack = new CourseDownloadCallBack(mContext);
         }
				
		 myDownLoadCallBack.setUserTag(object);
				
		 // Java's split drops trailing empty strings, so "x/y/lesson.mp4" gives "lesson.mp4" and
		 // "x/y/" gives "y".
		 String[] s = url.split("\\/"); 
		 String FileName = s[s.length - 1]; 
		 // The save path and the file name are joined with no separator added.
		 String savePath = downloadInfoModel.getSavePath() + FileName; /////获取保存路径
		 handler = http.download(url,
					savePath,
					true,/////这个大家注意，true是如果没有下载，那么从0开始下载，若有下载过，那么就会从
				    //上次开始下载
					false, // 不根据响应头自动重命名文件
					myDownLoadCallBack);
				
	}

	/**
	 * 断点续传
	 * 
	 * @param downloadInfoModel
	 */
	public void resumeDownload(DownloadInfoModel downloadInfoModel) {
		// The handler can only be cancelled when http already exists; otherwise http is created
		// first and nothing is cancelled.
		if (http != null) {
			if(handler != null){
				if(handler.getState().value() != 5){
					  handler.cancel();
				}
			}
		}else{
			http = MyHttpUtils.getHttputils();
		}

		String url = downloadInfoModel.getUrl();
		 if(myDownLoadCallBack  == null){
	        	   myDownLoadCallBack = new CourseDownloadCallBack(mContext);
	     }
		
				
				
		 String[] s = url.split("\\/");
		 String FileName = s[s.length - 1];
		 String savePath = downloadInfoModel.getSavePath() + FileName;

		object  =   new TagObject();
		object.setFirstObject(downloadInfoModel.getUrl());			
		object.setSecendObject(downloadInfoModel.getUid());
	
		myDownLoadCallBack.setUserTag(object);
		
			 handler = http.download(url, 
					savePath, 
					true,
					false,
					myDownLoadCallBack);
	
	}
	
	

	// 删除任务
	public void removeDownload(DownloadInfoModel downloadInfoModel) {
		 if(http == null){
			 http = MyHttpUtils.getHttputils();
		}else{
			// Unlike the other methods, this cancels the handler whatever its state value is.
			if(handler != null){
				 handler.cancel();
			}
		 
		}
		
	}
	
	/**
	 * 暂停下载
	 * 
	 */
	public   void stopDownload(DownloadInfoModel downloadInfoModel){
		     if(http==null){
		    	     http =  MyHttpUtils.getHttputils();
		     }else{
		    	    if(handler != null){
		    	    	     if(handler.getState().value() != 5){
				    	    	     
		    	    	    	 // The status is saved as 2 before the cancel. If onCancelled then
		    	    	    	 // runs in CourseDownloadCallBack, its switch leaves a status of 2
		    	    	    	 // unchanged.
		    	    	    	 if(downloadInfoModel != null){
		    	    	    		  downloadInfoModel.setStatus(2);
		    	    	    		  CourseDownloadHelper.saveOrUpdate(mContext, downloadInfoModel);
		    	    	    	 } 
		    	    	    	 
		    	    	          handler.cancel();
		    	    	 }
		    	    }
		     }
		
	}
	
	
}
