/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: DbUtils, the object
 * store over SQLite (android.database.sqlite). Values always go in as bound parameters.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One SQLite database of the app, named at create; one instance per database file. Entities are
 * mapped by {@link TableInfo}; a table is created on the first save. As in xUtils 2: finders
 * return null when the table does not exist yet (findAll otherwise returns a list, maybe empty);
 * save inserts; saveOrUpdate updates by key when an auto-increment key is set, inserts and takes
 * the new key when it is 0, and replaces by key for a key the entity sets itself.
 */
public class DbUtils {

    private static final String TAG = "DbUtils";

    private static final HashMap<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

    private final String path;

    private final SQLiteDatabase database;

    private final Set<String> knownTables = new HashSet<String>();

    private boolean debug;

    private DbUtils(Context context, String dbName) {
        this.path = context.getDatabasePath(dbName).getPath();
        this.database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context, String dbName) {
        synchronized (DAO_MAP) {
            String key = context.getDatabasePath(dbName).getPath();
            DbUtils dao = DAO_MAP.get(key);
            if (dao == null) {
                dao = new DbUtils(context, dbName);
                DAO_MAP.put(key, dao);
            }
            return dao;
        }
    }

    /**
     * With debug on, each SQL statement is logged.
     */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void close() {
        synchronized (DAO_MAP) {
            if (DAO_MAP.get(path) == this) {
                DAO_MAP.remove(path);
            }
        }
        database.close();
    }

    public void save(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        createTableIfNotExist(table);
        // In this stub the key goes into the INSERT whenever idValue yields one, auto-increment or
        // not; xUtils 2's save leaves an auto-increment key out of the insert, so SQLite always
        // assigns it there.
        insert(table, entity, "INSERT", table.idValue(entity) != null);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        createTableIfNotExist(table);
        saveOrUpdate(table, entity);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        for (Object entity : entities) {
            saveOrUpdate(entity);
        }
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector, " LIMIT 1");
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return (T) rows.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, "");
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("DELETE FROM \"").append(table.tableName).append('"');
        List<Object> args = new ArrayList<Object>();
        if (whereBuilder != null && whereBuilder.toString().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toString());
            args = whereBuilder.getBindArgs();
        }
        exec(sql.toString(), TableInfo.asText(args));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        exec("DELETE FROM \"" + table.tableName + "\" WHERE \"" + table.idColumn + "\" = ?",
                new Object[]{TableInfo.toDbValue(idValue)});
    }

    private void saveOrUpdate(TableInfo table, Object entity) throws DbException {
        Object id = table.idValue(entity);
        if (!table.autoIncrement) {
            insert(table, entity, "REPLACE", true);
        } else if (id != null) {
            List<String> names = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            table.values(entity, false, names, values);
            StringBuilder sql = new StringBuilder("UPDATE \"").append(table.tableName).append("\" SET ");
            for (int i = 0; i < names.size(); i++) {
                sql.append(i == 0 ? "\"" : ", \"").append(names.get(i)).append("\" = ?");
            }
            sql.append(" WHERE \"").append(table.idColumn).append("\" = ?");
            values.add(TableInfo.toDbValue(id));
            exec(sql.toString(), values.toArray());
        } else {
            table.setId(entity, insert(table, entity, "INSERT", false));
        }
    }

    /**
     * Runs INSERT or REPLACE of the entity's columns (the key only when withId) and returns the
     * new row id.
     */
    private long insert(TableInfo table, Object entity, String verb, boolean withId) throws DbException {
        List<String> names = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        table.values(entity, withId, names, values);
        StringBuilder sql = new StringBuilder(verb).append(" INTO \"").append(table.tableName).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "\"" : ", \"").append(names.get(i)).append('"');
            marks.append(i == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        if (debug) {
            Log.d(TAG, sql.toString());
        }
        try {
            SQLiteStatement statement = database.compileStatement(sql.toString());
            try {
                for (int i = 0; i < values.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
                }
                return statement.executeInsert();
            } finally {
                statement.close();
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Selector selector, String suffix) throws DbException {
        TableInfo table = TableInfo.get(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        Cursor c = rawQuery(selector.toSql() + suffix, TableInfo.asText(selector.getBindArgs()));
        try {
            List<Object> rows = new ArrayList<Object>();
            while (c.moveToNext()) {
                rows.add(table.read(c));
            }
            return rows;
        } finally {
            c.close();
        }
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        if (!tableIsExist(table)) {
            exec(table.createTableSql(), new Object[0]);
            knownTables.add(table.tableName);
        }
    }

    private boolean tableIsExist(TableInfo table) throws DbException {
        if (knownTables.contains(table.tableName)) {
            return true;
        }
        Cursor c = rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.tableName});
        try {
            if (c.moveToFirst() && c.getInt(0) > 0) {
                knownTables.add(table.tableName);
                return true;
            }
            return false;
        } finally {
            c.close();
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        if (debug) {
            Log.d(TAG, sql);
        }
        try {
            database.execSQL(sql, args);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    private Cursor rawQuery(String sql, String[] args) throws DbException {
        if (debug) {
            Log.d(TAG, sql);
        }
        try {
            return database.rawQuery(sql, args);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }
}
