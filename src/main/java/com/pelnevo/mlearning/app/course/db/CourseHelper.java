/*
 * Static helper over the "CourseDb" database using one lazily opened DbUtils handle, with
 * CourseItem the table used by deleteOne and addCourse. getDB creates the handle on first use and
 * every method reuses it until closeCourseDb clears it. Lookups and single saves print and swallow
 * exceptions, returning null or false, whereas deleteAll, findFirst, findAll, findAllById and
 * saveOrUpdateAll throw DbException.
 */
package com.pelnevo.mlearning.app.course.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;

import java.util.List;

public class CourseHelper {
	private static final String DBName="CourseDb";
	
	private static DbUtils db;
	
	public static DbUtils getDB(Context context){
		// A Context passed later is ignored while the handle stays open.
		if(db==null){            
			db = DbUtils.create(context, DBName);
			db.configDebug(true);
		}
		return db;
	}
	
	/**
	 * Throws NullPointerException if no getDB call came first; the field is cleared after closing,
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
	 * Deletes by primary key from the DownloadInfoModel table in CourseDb, not from CourseItem.
	 */
	public static void deleteById(Context context , int id){
		db = getDB(context);
		try {
			db.deleteById(DownloadInfoModel.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Removes CourseItem rows for one course and user; failures are only printed.
	 */
	public static<T> void  deleteOne(Context context,int id, int uid){
		db=getDB(context);
		try {
			
			db.delete(CourseItem.class, WhereBuilder.b("courseid", "=", id).and("uid", "=", uid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static <T>T findFirst(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		return db.findFirst(t);
	}
	
	/**
	 * Returns the first row of t with this courseId, or null when none matches or the query
	 * throws.
	 */
	public static <T>T findById(Context context,Class<T> t,int courseId){
		db = getDB(context);
		T result = null;
		try {
			Selector selector = Selector.from(t);
			
			selector.where("courseId", "=", courseId);
			
			result = db.findFirst(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * True when any row of t has this courseId; a failed query reads as false.
	 */
	public static<T>boolean hasInDB(Context context,Class<T> t,int courseId){
		boolean result = false;
		
		db = getDB(context);
		
		try {			
			Selector selector = Selector.from(t);		
			selector.where("courseId", "=", courseId);
			List<T> list = db.findAll(selector);					
			if(list.size() != 0) result = true;		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static void saveOrUpdateAll(Context context, List<?> t) throws DbException{
		db = getDB(context);
		db.saveOrUpdateAll(t);
	}
	
	public static void saveOrUpdate(Context context, Object t){
		
		db = getDB(context);
		
		try {
			db.saveOrUpdate(t);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Saves t only if no CourseItem row has this courseId and uid, so repeated calls for one
	 * course and user keep a single row.
	 */
	public static void addCourse(Context context, Object t,int courseId,String uid){
		
		db = getDB(context);
		
		try {
			CourseItem model = db.findFirst(Selector.from(CourseItem.class).where("courseId", "=", courseId).and("uid", "=", uid));
			if(model == null){
				db.save(t);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}

	}

	public static<T> List<T> findAll(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		
		return db.findAll(t);
	}
	
	/**
	 * Filters on the uid column, returning every row of t for that user; DbException reaches the
	 * caller.
	 */
	public static<T> List<T> findAllById(Context context,Class<T> t,int uid) throws DbException{
		db = getDB(context);
		Selector selector=Selector.from(t);
		selector.where("uid", "=", uid);
	
		return db.findAll(selector);
	}
}
