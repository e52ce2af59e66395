/*
 * Keeps per-user video records in its own database file, CourseVideoDb, through a lazily opened
 * static DbUtils handle like the other helpers. Rows are CourseVideoModel records identified by
 * the combination of courseId, uid and wareId. The add methods insert only when no row with those
 * three values exists, and deleteOne removes rows by the same three values. Errors in adding and
 * deleting are printed and not passed on.
 */
package com.pelnevo.ccfa.course.db;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.CourseVideoModel;

import java.util.List;

/**
 * 视频播放记录数据库操作
 */
public class CourseVideoHelper {
    private final static String DBName = "CourseVideoDb";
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
        db.close();
        db = null;
    }

    // 删除表中所有数据
    public static <T> void deleteAll(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        db.deleteAll(clazz);
    }


    public static <T> void deleteOne(Context context, int wareId, String uid, int courseId) {

        getDB(context);
        try {
            // All three columns must match, so other wares of the same course, or the same ware
            // for other users, are kept.
            db.delete(CourseVideoModel.class, WhereBuilder.b("courseId", "=", courseId)
                    .and("uid", "=", uid).and("wareId", "=", wareId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addCourseVideo(Context context, Object t, String cid, String uid, int wid) {
        getDB(context);
        try {
            // The lookup key comes from the cid, uid and wid parameters; t is saved only when no
            // row matches.
            CourseItem courseItem = db
                    .findFirst(Selector.from(CourseVideoModel.class)
                            .where("courseId", "=", cid).and("uid", "=", uid).and("wareId", "=", wid));
            if (courseItem == null) {
                db.save(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addCourseVideo(Context context, CourseVideoModel t) {
        getDB(context);
        try {
            // Here the key is read from t itself, so a CourseVideoModel with the same courseId,
            // uid and wareId as a stored row is not saved again, and the stored row is not updated
            // either.
            CourseVideoModel item = db
                    .findFirst(Selector.from(CourseVideoModel.class)
                            .where("courseId", "=", t.getCourseId())
                            .and("uid", "=", t.getUid())
                            .and("wareId", "=", t.getWareId()));

            if (item == null) {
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

    public static <T> List<T> findAll(Context context, Class<T> clazz)
            throws DbException {
        getDB(context);
        // Returns all rows of clazz; a DbException goes to the caller.
        return db.findAll(clazz);
    }
}
