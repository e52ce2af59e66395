/*
 * Wraps the xUtils DbUtils API for the database file CoursewareDb, which holds course download
 * records (DownloadInfo and DownloadInfoModel rows). Every operation first calls getDB. getDB
 * opens the database on first use and keeps it in a static field that all calls share until
 * closeCourseDb clears it. Lookups filter on the wareId, uid, courseId, downloadUrl, url or status
 * columns. Methods that declare DbException pass library errors to the caller. The others that
 * query or write catch every exception, print it, and fall back to null, false or no change, so
 * callers must handle a null result.
 */
package com.pelnevo.ccfa.course.db;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.ccfa.course.download.DownloadInfo;

import java.util.List;

public class CourseDownloadHelper {
    /**
     * File name given to DbUtils.create. It differs from the CourseDb and CourseVideoDb files used
     * by the sibling helpers, so each helper reads and writes its own database.
     */
    private final static String DBName = "CoursewareDb";
    /**
     * Single handle shared by all the static methods; it is null until getDB runs and null again
     * after closeCourseDb.
     */
    private static DbUtils db;

    public static DbUtils getDB(Context context) {
        // Lazy open: only the context of the first call is used, and later calls get the cached
        // handle whatever context they pass.
        if (db == null) {
            db = DbUtils.create(context, DBName);
            // Turns on the library's debug flag for this handle.
            db.configDebug(true);
        }
        return db;
    }

    // 关闭数据库
    public static void closeCourseDb() {
        // Throws NullPointerException if getDB was never called; db is cleared afterwards so the
        // next getDB call reopens the database.
        db.close();
        db = null;
    }

    // 删除表中所有数据
    public static <T> void deleteAll(Context context, Class<T> clazz)
            throws DbException {
        // The return value is ignored; the call only makes sure the static db field is open before
        // it is used, as in every method below.
        getDB(context);
        db.deleteAll(clazz);
    }

    // 根据id删除表中的某条数据
    public static void deleteById(Context context, int id) {
        getDB(context);
        try {
            // Deletes by the primary key of DownloadInfoModel, not by the wareId column that the
            // lookups below filter on.
            db.deleteById(DownloadInfoModel.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void deleteOne(Context context, int id, String userid) {

        getDB(context);
        try {
            // Removes every DownloadInfoModel row whose wareId and uid both match; zero matches
            // deletes nothing and raises no error.
            db.delete(DownloadInfoModel.class, WhereBuilder.b("wareId", "=", id)
                    .and("uid", "=", userid));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void deleteDownloadInfo(Context context, int id,
                                              String userid, int courseid) {

        getDB(context);
        try {
            // Same pattern on the DownloadInfo table, also narrowed by courseId, so a ware
            // recorded under two courses keeps its record for the other course.
            db.delete(DownloadInfo.class, WhereBuilder.b("wareId", "=", id)
                    .and("uid", "=", userid).and("courseId", "=", courseid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取表中的首条数据
    public static <T> T findFirst(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        // Returns the first row in the table's default order, or null when the table is empty.
        return db.findFirst(clazz);
    }

    // 根据id取表中的某条数据
    public static <T> T findById(Context context, Class<T> clazz, int id) {
        getDB(context);
        T t = null;
        try {
            // Despite the parameter name, this matches the wareId column, not the primary key.
            // With several rows for one wareId, for example one per user, only the first is
            // returned.
            t = db.findFirst(Selector.from(clazz).where("wareId", "=", id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T findByIdAndUid(Context context, Class<T> clazz, int id,
                                       String userId, int courseid) {
        getDB(context);
        T t = null;
        try {
            // All three conditions must match, so the same ware stored for another user or another
            // course gives null.
            t = db.findFirst(Selector.from(clazz).where("wareId", "=", id)
                    .and("uid", "=", userId).and("courseId", "=", courseid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> findBycourseId(Context context, Class<T> clazz,
                                             int courseid) {
        getDB(context);
        List<T> t = null;
        try {
            // Returns every row of clazz for the course across all users; the result is null only
            // if the query throws.
            t = db.findAll(Selector.from(clazz).where("courseId", "=", courseid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T findByUrl(Context context, Class<T> clazz, String url,
                                  int userId) {
        getDB(context);
        T t = null;
        try {
            // userId is an int here, while most other uid filters in this class take strings; the
            // value goes into the where clause as given.
            t = db.findFirst(Selector.from(clazz).where("url", "=", url)
                    .and("uid", "=", userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T findByDownloadUrl(Context context, Class<T> clazz,
                                          String downloadUrl, String userId) {
        getDB(context);
        T t = null;
        try {
            t = db.findFirst(Selector.from(clazz)
                    .where("downloadUrl", "=", downloadUrl)
                    .and("uid", "=", userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 是否存在数据库中
     */
    public static <T> boolean hasInDB(Context context, Class<T> clazz,
                                      int wareId) {
        getDB(context);
        boolean isHas = false;
        try {
            // A null list or any query error is caught below, so the result is false rather than
            // an exception.
            List<T> list = db.findAll(Selector.from(clazz).where("wareId", "=",
                    wareId));
            // A list of, say, 2 matching rows gives true; an empty list leaves false.
            if (list.size() != 0) {
                isHas = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHas;
    }

    // 更新或插入多条数据
    public static void saveOrUpdateAll(Context context, List<?> t)
            throws DbException {
        getDB(context);
        // Saves or updates each element; a DbException reaches the caller.
        db.saveOrUpdateAll(t);
    }

    // 仅当数据库中已有相同下载地址和用户的记录时才更新
    public static void saveOrUpdate1(Context context, DownloadInfo defaultInfo) {
        getDB(context);
        try {
            DownloadInfo downloadInfo = db
                    .findFirst(Selector.from(DownloadInfo.class)
                            .where("downloadUrl", "=", defaultInfo.getDownloadUrl())
                            .and("uid", "=", defaultInfo.getUid()));
            // When no row matches, defaultInfo is neither inserted nor updated.
            if (downloadInfo != null) {
                // saveOrUpdate decides insert versus update by the id, so the found row's id is
                // given to defaultInfo first.
                defaultInfo.setId(downloadInfo.getId());
                db.saveOrUpdate(defaultInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据id更新数据或者在数据库中插入新数据
    public static void saveOrUpdate(Context context, Object t) {
        getDB(context);
        try {
            db.saveOrUpdate(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Update(Context context, Object t, String downloadUrl,
                              String uid) {
        getDB(context);
    }

    public static void addCourseware(Context context, Object t,
                                     String downloadUrl, String uid, int courseId) {
        getDB(context);
        try {
            // The duplicate check uses the parameters, not fields read from t. So t is saved
            // whenever no DownloadInfo row has this downloadUrl, uid and courseId, and a second
            // call with the same three values saves nothing.
            DownloadInfo downloadInfo = db
                    .findFirst(Selector.from(DownloadInfo.class)
                            .where("downloadUrl", "=", downloadUrl)
                            .and("uid", "=", uid).and("courseId", "=", courseId));
            if (downloadInfo == null) {
                Log.e("@@@", "save courseware:" + downloadUrl);
                db.save(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Java picks this overload when the argument's static type is not DownloadInfo. Unlike the
     * DownloadInfo version, it saves or updates t by its id with no lookup first.
     */
    public static void saveOrUpdate1(Context context, Object t) {
        getDB(context);
        try {
            db.saveOrUpdate(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> List<T> findAll(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        return db.findAll(clazz);
    }

    // 获取状态不等于state的下载实体
    public static List<DownloadInfoModel> findAllByNoState(Context context, int state) {
        getDB(context);
        List<DownloadInfoModel> list = null;
        try {
            // Excludes rows whose status equals state; for example, state 1 returns rows with
            // status 0, 2 and so on. Under SQL comparison rules, rows with a NULL status are also
            // left out.
            list = db.findAll(Selector.from(DownloadInfoModel.class).where(
                    "status", "!=", state));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 获取状态等于state的下载实体
    public static List<DownloadInfoModel> findAllByWaitState(Context context, int state) {
        getDB(context);
        List<DownloadInfoModel> list = null;
        try {
            list = db.findAll(Selector.from(DownloadInfoModel.class).where(
                    "status", "=", state));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 获取状态为1的下载实体
    public static List<DownloadInfoModel> findAllByDownLoadState(Context context) {
        getDB(context);
        List<DownloadInfoModel> list = null;
        try {
            // The status is given as the string "1", not as the int that findAllByWaitState
            // passes.
            list = db.findAll(Selector.from(DownloadInfoModel.class).where(
                    "status", "=", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 根据课程id和用户获取下载记录
    public static List<DownloadInfo> findAllByDownLoad(Context context, int id,
                                                       int uid) {
        getDB(context);
        List<DownloadInfo> list = null;
        try {
            // id + "" and uid + "" turn the ints into decimal strings, so course 12 and user 7 are
            // queried as "12" and "7".
            list = db.findAll(Selector.from(DownloadInfo.class)
                    .where("courseId", "=", id + "").and("uid", "=", uid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The findByDownLoad overloads differ only in parameter types. A call with (url, 7) picks this
     * int-uid version, (url, "7") picks the next one, and (5, "7") picks the wareId version
     * further down.
     */
    public static DownloadInfo findByDownLoad(Context context,
                                              String downloadUrl, int uid) {
        getDB(context);
        DownloadInfo list = null;
        try {
            list = db.findFirst(Selector.from(DownloadInfo.class)
                    .where("downloadUrl", "=", downloadUrl)
                    .and("uid", "=", uid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static DownloadInfo findByDownLoad(Context context,
                                              String downloadUrl, String uid) {
        getDB(context);
        DownloadInfo list = null;
        try {
            list = db.findFirst(Selector.from(DownloadInfo.class)
                    .where("downloadUrl", "=", downloadUrl)
                    .and("uid", "=", uid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static DownloadInfo findByDownLoadCourse(Context context,
                                                    String downloadUrl, String uid, String courseid) {
        getDB(context);
        DownloadInfo list = null;
        try {
            // Both findByDownLoadCourse overloads build the same query; courseid + "" lets this
            // one accept a String course id and the next one an int.
            list = db.findFirst(Selector.from(DownloadInfo.class)
                    .where("downloadUrl", "=", downloadUrl)
                    .and("uid", "=", uid + "")
                    .and("courseId", "=", courseid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static DownloadInfo findByDownLoadCourse(Context context,
                                                    String downloadUrl, String uid, int courseid) {
        getDB(context);
        DownloadInfo list = null;
        try {
            list = db.findFirst(Selector.from(DownloadInfo.class)
                    .where("downloadUrl", "=", downloadUrl)
                    .and("uid", "=", uid + "")
                    .and("courseId", "=", courseid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static DownloadInfo findByDownLoad(Context context, int wareId,
                                              String uid) {
        getDB(context);
        DownloadInfo list = null;
        try {
            list = db.findFirst(Selector.from(DownloadInfo.class)
                    .where("wareId", "=", wareId + "")
                    .and("uid", "=", uid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List<T> findAllDownload(Context context, Class<T> clazz,
                                              String userId) throws DbException {
        getDB(context);
        // Returns all rows of clazz for the user across courses; errors reach the caller.
        return db.findAll(Selector.from(clazz).where("uid", "=", userId + ""));
    }

    public static List<DownloadInfo> findAll1(Context context, String uid) {
        getDB(context);
        List<DownloadInfo> list = null;
        try {
            // Same DownloadInfo query as findAllDownload, but errors are printed and null is
            // returned instead.
            list = db.findAll(Selector.from(DownloadInfo.class).where("uid",
                    "=", uid + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


}
