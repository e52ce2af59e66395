/*
 * Saves a course download's progress and outcome into its DownloadInfo record and reports it to an
 * optional CourseDownloadFinish listener and by broadcast. Each callback except onStart first runs
 * refresh, which takes url, uid and courseId from the TagObject user tag. It finds the record with
 * CourseDownloadHelper.findByDownLoadCourse and saves status 1 with progress and byte counts while
 * loading. It saves status 0 with progress 100 on success, 10 on failure and 2 on cancel. Each
 * broadcast also carries the courseId.
 */
package com.pelnevo.mlearning.app.course.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.course.Bean.TagObject;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.BaseRequestCallBack;
import com.pelnevo.ccfa.course.download.DownloadInfo;

import java.io.File;

public class DownloadLearnCallBack  extends BaseRequestCallBack  {


 
	private  Context   context;
	 private  CourseDownloadFinish  learnDownloadFinish;
	 
	 
	 public  void  setLearnDownloadFinish(CourseDownloadFinish  learnDownloadFinish){
		  this.learnDownloadFinish  =   learnDownloadFinish;
	 }
	 
	 public   CourseDownloadFinish  getLearnDownloadFinish(){
		   return   learnDownloadFinish;
	 }
	 
	 private   Object  firstObject;
	 
	 private    Object   secendObject;
	 
	 private    Object    thirdObject;
	 
	 private    String    url ; 
	 
	 private    String    uid ;
	 
	 /**
	  * Together with url and uid, this is the key for the stored record; a null tag part keeps the
	  * earlier value.
	  */
	 private    int       courseId;
	 
	 
		/**
		 * Here the second tag part must be a String and the third an Integer; other types throw
		 * ClassCastException.
		 */
		private  void  refresh(){
			
			 if(userTag != null){
				  
				 TagObject  object  =   (TagObject) userTag;
				 
				 if(object != null){
					     firstObject  =  object.getFirstObject();
						 if(firstObject != null){
			                    url  =   (String) firstObject;
						 }
					 
						 
					    secendObject  =   object.getSecendObject();
						 if(secendObject != null){
							  uid  =  (String) secendObject;
						}
						 
						thirdObject  =   object.getThirdObject();
						 if(thirdObject != null){
							  courseId  =  (Integer) thirdObject;
						}
							 
				 }
				 
			 }
			
		}
	 
	 
	    public  DownloadLearnCallBack  (Context  context){
	 	   this.context   = context;
	    }
	 
	    @Override
	    public void onSuccess(ResponseInfo<File> responseInfo) {
	            refresh();
	            if(!TextUtils.isEmpty(url)){
					 DownloadInfo downloadInfoModel = CourseDownloadHelper.findByDownLoadCourse(context, url,uid, courseId);
					 if(downloadInfoModel != null){
						   downloadInfoModel.setProgress(100);
						   downloadInfoModel.setStatus(0);
						   CourseDownloadHelper.saveOrUpdate(context, downloadInfoModel);/////保存至数据库
					 }
					 
					 // The listener hears of success and progress only when the current tag has a
					 // second part (the uid); failure and cancel reach it regardless.
					 if(secendObject != null){
						    if( learnDownloadFinish != null){
	                            learnDownloadFinish.finished(url,courseId);
						    }  
					 } 
				   sendBroadcast(downloadInfoModel,0,courseId);
	            }
	    }

	    @Override
	    public void onFailure(HttpException error, String msg) {
	        
	    	    // This path has no url check, and the listener is told before the record is saved
	    	    // with status 10.
	    	    refresh();
	        if(learnDownloadFinish != null){
				learnDownloadFinish.Failure(url,courseId);
	        }
	        
	        
	        DownloadInfo downloadInfoModel = CourseDownloadHelper.findByDownLoadCourse(context, url,uid, courseId);
	        if(downloadInfoModel != null){
	        	downloadInfoModel.setStatus(10);
	        	CourseDownloadHelper.saveOrUpdate(context, downloadInfoModel);/////保存至数据库
	        }
	        sendBroadcast(downloadInfoModel,0,courseId);
	        
	    }

	    @Override
	    public void onStart() {
	        // Does not run refresh, so nothing is looked up, saved or broadcast when the download
	        // starts.
	        super.onStart();
	    }

	    @Override
	    public void onCancelled() {
	        super.onCancelled();
	        refresh();
	        // A cancel is reported to the listener as waitDownload, and the record is saved with
	        // status 2 whatever its status was before.
	        if(learnDownloadFinish != null){
				learnDownloadFinish.waitDownload(url,courseId);
	        }
	        
	        DownloadInfo downloadInfoModel = CourseDownloadHelper.findByDownLoadCourse(context, url,uid, courseId);
	        if(downloadInfoModel != null){
	        	  downloadInfoModel.setStatus(2);
	        	  Log.e("@@@", "downloadInfo:"+downloadInfoModel.getProgress());
	        	  CourseDownloadHelper.saveOrUpdate(context, downloadInfoModel);/////保存至数据库
	        }
	        sendBroadcast(downloadInfoModel,0,courseId);
	    }

	    @Override
	    public void onLoading(long total, long current, boolean isUploading) {
	        super.onLoading(total, current, isUploading);
	        refresh();
			if (!TextUtils.isEmpty(url)) {
				  // Progress is 0 when total is 0 or less (length unknown).
				  int  pro  =   total > 0 ? (int) (100*current/total) : 0;
				  DownloadInfo downloadInfoModel = CourseDownloadHelper.findByDownLoadCourse(context, url,uid, courseId);
				  if(downloadInfoModel != null){
					    Log.e("@@@", "onLoading:"+pro);
					    Log.e("@@@", "onLoading current:"+current);
					    Log.e("@@@", "onLoading total:"+total);
					    downloadInfoModel.setProgress(pro);
					    downloadInfoModel.setCurrent(current);
					    downloadInfoModel.setTotal(total);
					    downloadInfoModel.setStatus(1);
					    CourseDownloadHelper.saveOrUpdate(context, downloadInfoModel);/////保存至数据库
				  }
				  if(secendObject != null){
				    if( learnDownloadFinish != null){
	                      learnDownloadFinish.downloading(url,pro,calV(current),courseId);
				    }
				 }
				 sendBroadcast(downloadInfoModel,calV(current),courseId);
			}
	    }
	    
	    
		 /**
		  * Does nothing for a null record. The broadcast uses the same action and extras as
		  * CourseDownloadCallBack, plus courseId.
		  */
		 public  void   sendBroadcast(DownloadInfo downloadInfoModel,long cav,int  courseId){
			  
			   if(downloadInfoModel  != null){
				   Intent intent = new Intent(MyConfig.download_action);  
				   intent.putExtra("status",downloadInfoModel.getStatus());
				   intent.putExtra("downloadInfoModel", downloadInfoModel);
				   intent.putExtra("speed",cav);   
				   intent.putExtra("courseId",courseId); 
				   if(context == null){
					   Utils.Logs("context == null");
				   }else{
					   context.sendBroadcast(intent);  
				   }
				   
			   }
		 }
	
}
