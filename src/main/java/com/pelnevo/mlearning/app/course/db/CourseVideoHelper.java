/*
 * Keeps per-user course video records (CourseVideoModel) in the "CourseVideoDb" database through
 * one static DbUtils handle that getDB opens lazily and closeCourseDb releases. Records are
 * identified by courseId, uid and wareId together: deleteOne removes by that triple and both
 * addCourseVideo overloads insert only when no row with it exists, so a repeat is skipped rather
 * than updated.
 */
package com.pelnevo.mlearning.app.course.db;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;

import java.util.List;

public class CourseVideoHelper {
	private static final String DBName="CourseVideoDb";
	
	private static DbUtils db;
	
	public static DbUtils getDB(Context context){
		if(db==null){            
			db = DbUtils.create(context, DBName);
			db.configDebug(true);
		}
		return db;
	}
	
	/**
	 * Throws NullPointerException if getDB was never called; the field is cleared after closing,
	 * so the next getDB opens a fresh handle.
	 */
	public static void closeCourseDb(){
		db.close();
		db = null;
	}
	
	public static<T> void deleteAll(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		db.deleteAll(t);
	}
	
	/**
	 * All three keys must match, so other wares of the same course are kept.
	 */
	public static<T> void  deleteOne(Context context, int wareId, String uid ,int courseId){
		db=getDB(context);
		try {
			db.delete(CourseVideoModel.class, WhereBuilder.b("courseId", "=", courseId).and("uid", "=", uid)
					.and("wareId", "=", wareId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * courseId arrives as a String here; t is saved as given when the lookup finds nothing, even
	 * if its own fields differ from the arguments.
	 */
	public static void addCourseVideo(Context context, Object t,String courseId,String uid,int wareId){
		
		db = getDB(context);
		
		try {

			CourseItem model = db.findFirst(Selector.from(CourseVideoModel.class)
					.where("courseId", "=", courseId)
					.and("uid", "=", uid)
					.and("wareId", "=", wareId));
			
			if(model == null){

				db.save(t);
		
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/***
	 *   保存课件信息到本地数据库
	 */
	public static void addCourseVideo(Context context, CourseVideoModel t){
		
		db = getDB(context);
		
		try {

			// The duplicate check reads the keys from t itself, so the lookup matches exactly the
			// row that would be saved.
			CourseVideoModel model = db.findFirst(Selector.from(CourseVideoModel.class)
					.where("courseId", "=", t.getCourseId())
					.and("uid", "=", t.getUid())
					.and("wareId", "=", t.getWareId()));
			
			if(model == null){
				// Logs which branch ran; an existing row is left untouched, not updated.
				Log.e("@@@", "item == null");
				db.save(t);
		
			} else {
				Log.e("@@@", "item != null");
				
			}
		} catch (Exception e) {
			
			// e.getMessage() may be null, so it is converted to a string before logging.
			Log.e("@@@", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		

	}
	
	/**
	 * Returns every row of t; DbException reaches the caller.
	 */
	public static<T> List<T> findAll(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		
		return db.findAll(t);
	}
}
