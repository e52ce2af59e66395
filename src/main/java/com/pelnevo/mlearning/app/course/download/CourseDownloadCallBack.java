/*
 * Keeps a download's stored record in step with the HTTP download's life cycle and reports each
 * step to listeners. Each callback first runs refresh to pull the url and uid from the user tag,
 * then looks up the matching DownloadInfoModel with CourseDownloadHelper.findByUrl. It sets that
 * record's status (and its progress while loading) and saves it. It then tells the optional
 * MyDownloadFinish listener and sends a broadcast. After a success or a failure it resumes one
 * record that findAllByWaitState returns for 3 through the shared CourseDownloadManager.
 */
package com.pelnevo.mlearning.app.course.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.course.Bean.TagObject;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.db.DownloadInfoModel;
import com.pelnevo.mlearning.app.download.DownloadService;

import java.io.File;
import java.util.Collections;
import java.util.List;

public   class CourseDownloadCallBack extends RequestCallBack<File> {

	/**
	 * 下载接口 回掉接口
	 * 
	 */
	public interface MyDownloadFinish {

		/**
		 * Called from onStart and from onCancelled, each time with the record found for the
		 * current url and uid, which may be null.
		 */
		public void waitDownload(DownloadInfoModel downloadInfoModel);

		/**
		 * 下载成功接口
		 * 
		 * @param downloadInfoModel
		 */
		public void finished(DownloadInfoModel downloadInfoModel);

		/**
		 * 下载失败
		 * 
		 * @param downloadInfoModel
		 */
		public void Failure(DownloadInfoModel downloadInfoModel);
		
		/**
		 * 下载中
		 * 
		 * @param downloadInfoModel
		 */
		public void  downloading(DownloadInfoModel  downloadInfoModel);

	}

	/**
	 * Optional listener; every callback checks it for null before calling it.
	 */
	private  MyDownloadFinish myDownloadFinish;
	
	private  Object  firstObject;
	
	private  Object  secendObject;
	
	/**
	 * Lookup key for the stored record, refreshed from the user tag on every callback; if a tag
	 * part is null, the value from an earlier download stays in place.
	 */
	private String   url ;
	
	private  int   uid ;
	
    /**
     * Only the Context constructor and setContext fill this; after the other constructors it stays
     * null until setContext is called.
     */
    private  Context  context;
	
	
	public void setLearnDownloadFinish(MyDownloadFinish myDownloadFinish){
		 
		this.myDownloadFinish =  myDownloadFinish;
		 
		
	}
	
	
	 
	  public   CourseDownloadCallBack(){
		  super ();
	  }
	  
	  
	  public   CourseDownloadCallBack(int  rate){
		   
		  super(rate);
	  }
	
	  public   CourseDownloadCallBack(int rate, Object userTag){
		  super(rate, userTag);
	  }
	  
	  public  CourseDownloadCallBack(Context  context){
		  this.context  =  context ;
	  }
	  
	  public  CourseDownloadCallBack(Object userTag){
		   super(userTag);
	  }
	  
	 
	  
	   /**
	    * Last byte count seen by calV, stored in KB.
	    */
	   private long lastCurrent = 0;

       // KB loaded since the previous call; 0 on the first call
       public long calV(long current) {

         long speed = 0;

         // The first call only records a base value. For example, current 204800 stores 200 and
         // returns 0, and a next call with current 307200 returns 300 - 200 = 100. While
         // lastCurrent is 0, including a first current below 1024, the result stays 0.
         if (lastCurrent != 0) {
             speed = (current / 1024) - lastCurrent;
         }

         lastCurrent = current / 1024;

          return speed;
        }

	   
	   
		public  void   setContext(Context  context){
			this.context  =  context ;
		}
		
		
		public   Object  getUserTag(){
			 
			return  super.getUserTag();
		}
		
		public   void   setUserTag(Object   userTag){
			    super.setUserTag(userTag);
		}
		
		
	/**
	 * Needs userTag to be a TagObject whose first part is a String and second an Integer; any
	 * other type throws ClassCastException at the casts.
	 */
	private void  refresh(){
		
		 if(userTag != null){
			  
			 TagObject  object  =   (TagObject) userTag;
			 if(object != null){
				     firstObject  =  object.getFirstObject();
					 if(firstObject != null){
		                   url  =  (String) firstObject;
					 }
				 
					 
				    secendObject  =   object.getSecendObject();
					 if(secendObject != null){
						  uid  =  (Integer) secendObject;
					}
						 
			 }
			 
		 }
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		refresh();
		////获取数据库model
		DownloadInfoModel downloadInfoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class, url,uid);
		if (downloadInfoModel != null) {
			// The record gets status 3 whatever its status was before.
			downloadInfoModel.setStatus(3);
			 CourseDownloadHelper.saveOrUpdate(context,downloadInfoModel);////保存结果至数据库
		}
		
		
		 if(myDownloadFinish != null){
			  myDownloadFinish.waitDownload(downloadInfoModel);
		 }
			                     
	    sendBroadcast(downloadInfoModel,0);
		 
		 
	}
	
	@Override
	public void onCancelled() {
		super.onCancelled();
		refresh();
		
		////获取数据库model
		DownloadInfoModel downloadInfoModel= CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class, url,uid);
		if (downloadInfoModel != null) {
			// Status 1 becomes 3 and 3 becomes 2; any other status is saved unchanged.
			switch (downloadInfoModel.getStatus()) {
			case 1:
				downloadInfoModel.setStatus(3);
				break;
			case 3:
				downloadInfoModel.setStatus(2);
				break;
			default:
				break;
			}
			 CourseDownloadHelper.saveOrUpdate(context,downloadInfoModel);
		}
		
		
		 if(myDownloadFinish!=null){
			  myDownloadFinish.waitDownload(downloadInfoModel);
		 }
		 sendBroadcast(downloadInfoModel,0);
	}
	
	
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		refresh();
		// Updates are skipped until the tag has given a non-empty url. For example, total 2000 and
		// current 500 give progress 25, and status 1 is saved with it.
		if(!TextUtils.isEmpty(url)){
			
			  // Progress is 0 when total is 0 or less (length unknown); the cast can yield 0 to 100
			  // for a known total.
			  int  pro  =   total > 0 ? (int) (100*current/total) : 0;
			
			  ////获取数据库model
			    DownloadInfoModel downloadInfoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class, url,uid);
				if (downloadInfoModel != null) {
					     downloadInfoModel.setStatus(1);
					     downloadInfoModel.setProgress(pro);
				    	 CourseDownloadHelper.saveOrUpdate(context,downloadInfoModel);
				}
				
				 if(myDownloadFinish != null){
		                  myDownloadFinish.downloading(downloadInfoModel);
				 }
			 	// Only the loading broadcast carries a non-zero speed from calV; all other
			 	// broadcasts pass 0.
			 	sendBroadcast(downloadInfoModel,calV(current));
		}
	}
	
	
	
	
	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Unlike the other callbacks, this one does not call the superclass method first.
		refresh();
		if(!TextUtils.isEmpty(url)){
			////获取数据库model
			DownloadInfoModel downloadInfoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class, url,uid);
			if (downloadInfoModel != null) {
				downloadInfoModel.setStatus(0);
				CourseDownloadHelper.saveOrUpdate(context,downloadInfoModel);/////保存结果至数库
			}
			
			
			 if(myDownloadFinish != null){
				  myDownloadFinish.finished(downloadInfoModel);
			 } 
			 
			 sendBroadcast(downloadInfoModel,0);
			 
			 // Runs after the broadcast, so the finished record is already saved with status 0
			 // before another download starts.
			 startDownloadWait();////继续下载等待下载
		}
	}
	
	
	
	@Override
	public void onFailure(HttpException error, String msg) {
		 // There is no url check here, so the lookup runs even with an empty url.
		 refresh();
		 ////获取数据库model
		 DownloadInfoModel downloadInfoModel = CourseDownloadHelper.findByUrl(context,DownloadInfoModel.class, url,uid);
		 if (downloadInfoModel != null) {
				downloadInfoModel.setStatus(10);
				CourseDownloadHelper.saveOrUpdate(context,downloadInfoModel);/////保存结果至数库
			}
			 if(myDownloadFinish != null){
				  myDownloadFinish.Failure(downloadInfoModel);
			 }
			 sendBroadcast(downloadInfoModel,0);
			 startDownloadWait();////继续下载 等待下载
			 
	}
	
	
	
	
	 private  void  startDownloadWait(){
		  
		  List<DownloadInfoModel> downloadList  = CourseDownloadHelper.findAllByWaitState(context,3);  
		  if(downloadList  !=  null){
			  
			      
				   // Reversing means get(0) is the last record in the order the helper returned.
				   // An empty list starts nothing.
				   Collections.reverse(downloadList);
				   
					 if(downloadList.size() >=1 ){
						 DownloadInfoModel downloadInfomodel  =   downloadList.get(0);
							 CourseDownloadManager MyDownloadManager  = DownloadService.getMyDownloadManager(context);
							 MyDownloadManager.resumeDownload(downloadInfomodel);
					 } 
		  }
	 }
	 
	 /**
	  * Sends nothing when the record is null. The listener, by contrast, is still called with
	  * null.
	  */
	 public  void   sendBroadcast(DownloadInfoModel downloadInfoModel,long cav){
		   if(downloadInfoModel  != null){
			   Intent intent = new Intent(MyConfig.download_action);  
			   intent.putExtra("status",downloadInfoModel.getStatus());
			   intent.putExtra("downloadInfoModel", downloadInfoModel);
			   intent.putExtra("speed",cav);
			   // With no context, the event is only logged and no broadcast is sent.
			   if(context == null){
				   Utils.Logs("context == null");
			   }else{
				   context.sendBroadcast(intent); 
			   }
			   
		   }
	 }
	 
}
