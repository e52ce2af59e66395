/*
 * Wraps DbUtils for a separate database file, CourseDb, which stores per-user course records,
 * mainly CourseItems rows keyed by courseId and uid. As in the download helper, getDB lazily opens
 * one static handle that closeCourseDb closes and clears, and each method calls getDB before using
 * it. Methods that declare DbException pass errors up; the others print them and return null,
 * false or nothing.
 */
package com.pelnevo.ccfa.course.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.course.bean.CourseItems;

import java.util.List;

/**
 * 课程数据库操作类
 */
public class CourseHelper {
    private final static String DBName = "CourseDb";
    private static DbUtils db;

    public static DbUtils getDB(Context context) {
        if (db == null) {
            db = DbUtils.create(context, DBName);
            db.configDebug(true);
        }
        return db;
    }

    // 关闭数据库
    public static void closeCourseDb() {
        // Throws NullPointerException when no handle has been opened yet; clearing db afterwards
        // lets the next getDB reopen it.
        db.close();
        db = null;
    }

    // 删除表中所有数据
    public static <T> void deleteAll(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        db.deleteAll(clazz);
    }

    // 根据id删除表中的某条数据
    public static void deleteById(Context context, int id) {
        getDB(context);
        try {
            // Targets the DownloadInfoModel table inside CourseDb, by primary key.
            db.deleteById(DownloadInfoModel.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void deleteOne(Context context, int id, int uid) {

        getDB(context);
        try {
            // Deletes the user's CourseItems row for one course; rows for other users stay.
            db.delete(CourseItems.class, WhereBuilder.b("courseId", "=", id)
                    .and("uid", "=", uid));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取表中的首条数据
    public static <T> T findFirst(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        return db.findFirst(clazz);
    }

    // 根据id取表中的某条数据
    public static <T> T findById(Context context, Class<T> clazz, int id) {
        getDB(context);
        T t = null;
        try {
            // Matches the courseId column, not the primary key; only the first matching row is
            // returned.
            t = db.findFirst(Selector.from(clazz).where("courseId", "=", id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 是否存在数据库中
     */
    public static <T> boolean hasInDB(Context context, Class<T> clazz,
                                      int courseId) {
        getDB(context);
        boolean isHas = false;
        try {
            // Checks for matches on the course across all users; an error, including a null list,
            // leaves false.
            List<T> list = db.findAll(Selector.from(clazz).where("courseId", "=",
                    courseId));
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
        db.saveOrUpdateAll(t);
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

    public static void addCourse(Context context, Object t, int courseId, String uid) {
        getDB(context);
        try {
            // Checks CourseItems for the user's copy of the course; errors are printed and
            // ignored.
            CourseItems item = db
                    .findFirst(Selector.from(CourseItems.class)
                            .where("courseId", "=", courseId).and("uid", "=", uid));
            // Saves t only when the user has no CourseItems row for courseId, so two calls with
            // the same pair store one row; the fields of t itself are not checked.
            if (item == null) {
                db.save(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> List<T> findAll(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        return db.findAll(clazz);
    }

    public static <T> List<T> findAllById(Context context, Class<T> clazz, int id)
            throws DbException {
        getDB(context);
        // Despite the name, this filters on the uid column with the given int.
        return db.findAll(Selector.from(clazz).where("uid", "=", id));
    }
}
