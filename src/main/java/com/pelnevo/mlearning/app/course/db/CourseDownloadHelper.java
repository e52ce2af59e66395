/*
 * Static helper around one lazily opened xUtils DbUtils handle for the "CoursewareDb" SQLite
 * database, storing download records (DownloadInfo and DownloadInfoModel) looked up by
 * combinations of wareId, uid, courseId, status and download URL. Every method first goes through
 * getDB, which reuses the shared static handle or creates it, so callers only supply a Context;
 * closeCourseDb releases it and the next call reopens it. Most lookups and writes catch
 * exceptions, print the stack trace and return null or false, while deleteAll, findFirst, findAll,
 * findAllDownload and saveOrUpdateAll pass DbException to the caller.
 */
package com.pelnevo.mlearning.app.course.db;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.ccfa.course.download.DownloadInfo;

import java.util.List;

public class CourseDownloadHelper {
	private static final String DBName="CoursewareDb";
	
	/**
	 * Shared by every method; null until the first getDB call and again after closeCourseDb.
	 */
	private static DbUtils db;
	
	public static DbUtils getDB(Context context){
		// The first caller's Context creates the database; Contexts passed later are ignored until
		// closeCourseDb clears the handle.
		if(db==null){            
			db = DbUtils.create(context, DBName);
			// Turns on xUtils debug logging of the SQL it runs.
			db.configDebug(true);
		}
		return db;
	}
	
	/**
	 * Throws NullPointerException if called before any getDB. The field is cleared after closing,
	 * so the next getDB opens a fresh handle.
	 */
	public static void closeCourseDb(){
		db.close();
		db = null;
	}
	
	/**
	 * Removes every row of the table mapped to t; a DbException reaches the caller.
	 */
	public static<T> void deleteAll(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		db.deleteAll(t);
	}
	
	/**
	 * Deletes the DownloadInfoModel row whose primary key is id; a failure is only printed.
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
	 * Removes DownloadInfoModel rows matching both wareId and uid, whatever their courseId.
	 */
	public static<T> void  deleteOne(Context context, int wareId, String uid){
		db=getDB(context);
		try {
			
			db.delete(DownloadInfoModel.class, WhereBuilder.b("wareId", "=", wareId).and("uid", "=", uid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike deleteOne this targets DownloadInfo and also requires courseId, so the same ware
	 * stored under another course stays.
	 */
	public static<T> void  deleteDownloadInfo(Context context, int wareId, String uid,int courseId){
		db=getDB(context);
		try {
			
			db.delete(DownloadInfo.class, WhereBuilder.b("wareId", "=", wareId).and("uid", "=", uid).and("courseId", "=", courseId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static <T>T findFirst(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		return db.findFirst(t);
	}
	
	/**
	 * Matches the wareId column against the courseId argument and returns the first hit, or null
	 * when nothing matches or the query throws.
	 */
	public static <T>T findById(Context context,Class<T> t,int courseId){
		db = getDB(context);
		T result = null;
		try {
			Selector selector = Selector.from(t);
			
			selector.where("wareId", "=", courseId);
			
			result = db.findFirst(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Narrows to one ware, user and course: courseId goes to the wareId column and courseaid to
	 * the courseId column.
	 */
	public static <T>T findByIdAndUid(Context context,Class<T> t,int courseId, String uid,int courseaid){
		db = getDB(context);
		T result = null;
		try {
			Selector selector = Selector.from(t);
			
			selector.where("wareId", "=", courseId).and("uid", "=", uid).and("courseId", "=", courseaid);
			
			result = db.findFirst(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 本地根据课程ID查询是否已经下载
	 */
	public static <T>List<T> findBycourseId(Context context,Class<T> t,int courseid){
		db=getDB(context);
		List<T> result=null;
		try {
			// result stays null if the query throws, so callers must handle null as well as an
			// empty list.
			result=db.findAll(Selector.from(t).where("courseId", "=", courseid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result	;
	}
	
	
	
	
	
	/**
	 * uid is taken as an int here, while findByDownloadUrl below takes it as a String.
	 */
	public static<T> T  findByUrl(Context context, Class<T> t, String url, int uid){
		
		db=getDB(context);
		T result=null;
		try {
			
			result=db.findFirst(Selector.from(t).where("url", "=", url).and("uid", "=", uid));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static<T> T  findByDownloadUrl(Context context, Class<T> t, String downloadUrl, String uid){
		
		db=getDB(context);
		T result=null;
		try {
			
			result=db.findFirst(Selector.from(t).where("downloadUrl", "=", downloadUrl).and("uid", "=", uid));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reports whether any row of t has wareId equal to id. An exception from the query or from
	 * reading the list leaves the result false, so a failure looks the same as absence.
	 */
	public static<T>boolean hasInDB(Context context,Class<T> t,int id){
		boolean result = false;
		
		db = getDB(context);
		
		try {			
			Selector selector = Selector.from(t);		
			selector.where("wareId", "=", id);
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
	
	/**
	 * Only updates: it finds the stored DownloadInfo with the same downloadUrl and uid and copies
	 * its id onto t, so saveOrUpdate writes over that row; when no such row exists nothing is
	 * written.
	 */
	public static void saveOrUpdate1(Context context, DownloadInfo t){
	
		db = getDB(context);

		try {
			DownloadInfo downloadInfo = db.findFirst(Selector.from(DownloadInfo.class).
			where("downloadUrl", "=", t.getDownloadUrl()).
			and("uid", "=", t.getUid()));
			
			if(downloadInfo != null) {
				
				t.setId(downloadInfo.getId());
				db.saveOrUpdate(t);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static void saveOrUpdate(Context context, Object t){
		
		db = getDB(context);
		
		try {
			db.saveOrUpdate(t);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public static void Update(Context context, Object t,String url,String uid){
		
		db = getDB(context);
	}
	
	/**
	 * Inserts t only when no DownloadInfo row shares url, uid and courseaid; a second call with
	 * the same three values finds the first row and saves nothing. The check is against
	 * DownloadInfo even though t is accepted as any object.
	 */
	public static void addCourseware(Context context, Object t,String url,String uid,int courseaid){
		
		db = getDB(context);
		
		try {
			DownloadInfo model = db.findFirst(Selector.from(DownloadInfo.class).where("downloadUrl", "=", url).and("uid", "=", uid).and("courseId", "=", courseaid));
			
			if(model == null){
				Log.e("@@@", "save courseware:" + url);
				db.save(t);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Overload for any object: a plain saveOrUpdate with no lookup, unlike the DownloadInfo
	 * version above.
	 */
	public static void saveOrUpdate1(Context context, Object t){
		
		db = getDB(context);
		
		try {
			
			db.saveOrUpdate(t);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public static<T> List<T> findAll(Context context,Class<T> t) throws DbException{
		db = getDB(context);
		
		return db.findAll(t);
	}
	
	
	/**
	 * Returns DownloadInfoModel rows whose status differs from the given value, e.g. status 4
	 * returns rows in every other status; null if the query throws.
	 */
	public static List<DownloadInfoModel> findAllByNoState(Context context,int status){
		db=getDB(context);
		List<DownloadInfoModel> list = null;
		try {
			list = db.findAll(Selector.from(DownloadInfoModel.class).where("status", "!=", status));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}
	
	/**
	 * Same query with equality, returning only rows in the given status.
	 */
	public static List<DownloadInfoModel> findAllByWaitState(Context context,int status){
		db=getDB(context);
		List<DownloadInfoModel> list = null;
		try {
			list = db.findAll(Selector.from(DownloadInfoModel.class).where("status", "=", status));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}
	
	
	
	public static List<DownloadInfoModel> findAllByDownLoadState(Context context){
		
		List<DownloadInfoModel> list = null;
		
		db = getDB(context);
		
		try {
			// The status is fixed to "1", passed as a string, rather than taken as a parameter.
			list = db.findAll(Selector.from(DownloadInfoModel.class).where("status", "=", "1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}

	/**
	 * Both ints are turned into strings first, so courseId 12 and uid 7 are matched as "12" and
	 * "7".
	 */
	public static List<DownloadInfo> findAllByDownLoad(Context context,int courseId,int uid){

		List<DownloadInfo> list = null;
		db=getDB(context);
	
		try {
			list=db.findAll(Selector.from(DownloadInfo.class)
					.where("courseId", "=", courseId+"").and("uid", "=", uid+""));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Overload taking uid as an int, converted to its decimal string for the match.
	 */
	public static DownloadInfo findByDownLoad(Context context,String downloadUrl,int uid){

		DownloadInfo list = null;
		db=getDB(context);
	
		try {
			list=db.findFirst(Selector.from(DownloadInfo.class)
					.where("downloadUrl", "=", downloadUrl).and("uid", "=", uid+""));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	
	public static DownloadInfo findByDownLoad(Context context,String downloadUrl,String uid){

		DownloadInfo list = null;
		db=getDB(context);
	
		try {
			
			// uid+"" leaves a String unchanged, except that a null uid becomes the text "null".
			list=db.findFirst(Selector.from(DownloadInfo.class)
					.where("downloadUrl", "=", downloadUrl).and("uid", "=", uid+""));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * courseId is given as a String here and as an int in the overload below; both end up compared
	 * as text.
	 */
	public static DownloadInfo findByDownLoadCourse(Context context,String downloadUrl,String uid,String courseId){

		DownloadInfo list = null;
		db=getDB(context);
	
		try {
			list=db.findFirst(Selector.from(DownloadInfo.class)
					.where("downloadUrl", "=", downloadUrl).and("uid", "=", uid+"").and("courseId", "=", courseId+""));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static DownloadInfo findByDownLoadCourse(Context context,String downloadUrl,String uid,int courseid){

		DownloadInfo list = null;
		db=getDB(context);
	
		try {
			
			list=db.findFirst(Selector.from(DownloadInfo.class)
					.where("downloadUrl", "=", downloadUrl).and("uid", "=", uid+"").and("courseId", "=", courseid+""));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Looks up by ware and user only, returning the first DownloadInfo whatever its course.
	 */
	public static DownloadInfo findByDownLoad(Context context,int wareId,String uid){

		DownloadInfo list = null;
		db=getDB(context);
	
		try {
			list=db.findFirst(Selector.from(DownloadInfo.class)
					.where("wareId", "=", wareId+"").and("uid", "=", uid+""));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Lists every row of t belonging to uid; unlike findAll1 it lets DbException through.
	 */
	public static<T> List<T> findAllDownload(Context context,Class<T> t,String uid) throws DbException{
		db = getDB(context);
		
		return db.findAll(Selector.from(t).where("uid", "=", uid+""));
	}
	
	
	
	/**
	 * DownloadInfo-only variant of findAllDownload that returns null instead of throwing.
	 */
	public static List<DownloadInfo> findAll1(Context context,String uid){
		
		List<DownloadInfo> list = null;
		
		db = getDB(context);
		
		try {
			list = db.findAll(Selector.from(DownloadInfo.class).where("uid", "=", uid+""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}



}
