/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: its table mapping
 * (xUtils' db.table package), used by DbUtils and Selector.
 */
package com.lidroid.xutils.db.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How one entity class maps to a table, read by reflection as xUtils 2 does: the table is named
 * by @Table (else the class name with dots as underscores); every non-static, non-transient field
 * of a storable type (numbers, boolean, char, String, Date, byte[]) in the class and its
 * superclasses is a column named by @Column/@Id or else the field name; the key is the @Id field,
 * else a field named id or _id; an int/long key without @NoAutoIncrement is given by SQLite.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<Class<?>, TableInfo>();

    public final Class<?> entityType;
    public final String tableName;
    public final Field idField;
    public final String idColumn;
    public final boolean autoIncrement;
    /** Columns other than the key, by column name. */
    public final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    private TableInfo(Class<?> entityType) throws DbException {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        tableName = table != null && !TextUtils.isEmpty(table.name())
                ? table.name() : entityType.getName().replace('.', '_');
        idField = findIdField(entityType);
        if (idField == null) {
            throw new DbException("the entity " + entityType.getName() + " has no id field");
        }
        idField.setAccessible(true);
        idColumn = columnName(idField);
        Class<?> t = idField.getType();
        autoIncrement = idField.getAnnotation(NoAutoIncrement.class) == null
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Only the static and transient modifiers or an unstorable type drop a field;
                // xUtils' own @Transient annotation and its @Foreign and @Finder fields are not
                // recognised here.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f == idField
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                String name = columnName(f);
                if (!columns.containsKey(name) && !name.equals(idColumn)) {
                    f.setAccessible(true);
                    columns.put(name, f);
                }
            }
        }
    }

    public static TableInfo get(Class<?> entityType) throws DbException {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    private static Field findIdField(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Id.class) != null) {
                    return f;
                }
            }
            for (String name : new String[]{"id", "_id"}) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        if (column != null && !TextUtils.isEmpty(column.column())) {
            return column.column();
        }
        Id id = f.getAnnotation(Id.class);
        if (id != null && !TextUtils.isEmpty(id.column())) {
            return id.column();
        }
        return f.getName();
    }

    /**
     * The SQLite type of a field type, or null when such a field is not stored.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == char.class || t == Character.class
                || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * Writes only each column's name and type; xUtils also adds UNIQUE, NOT NULL, CHECK and
     * DEFAULT clauses from its column annotations, which these stubs lack.
     */
    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName)
                .append("\" ( \"").append(idColumn).append("\" ");
        sql.append(autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(idField.getType()) + " PRIMARY KEY");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", \"").append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
        }
        return sql.append(" )").toString();
    }

    /**
     * The key of an entity, or null for an auto-increment key still at 0 (not saved yet).
     */
    public Object idValue(Object entity) throws DbException {
        Object v = get(idField, entity);
        if (autoIncrement && v != null && ((Number) v).longValue() == 0) {
            return null;
        }
        return v;
    }

    public void setId(Object entity, long id) throws DbException {
        Class<?> t = idField.getType();
        set(idField, entity, (t == int.class || t == Integer.class) ? (Object) (int) id : (Object) id);
    }

    /**
     * Column names and bindable values of an entity, the key included unless it is still to be
     * given by SQLite.
     */
    public void values(Object entity, boolean withId, List<String> names, List<Object> values) throws DbException {
        if (withId) {
            names.add(idColumn);
            values.add(toDbValue(get(idField, entity)));
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            names.add(e.getKey());
            values.add(toDbValue(get(e.getValue(), entity)));
        }
    }

    /**
     * A new entity filled from the current cursor row; columns the class lacks are skipped, NULLs
     * leave the field as the constructor set it.
     */
    public Object read(Cursor cursor) throws DbException {
        Object entity;
        try {
            java.lang.reflect.Constructor<?> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            entity = ctor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            Field f = name.equals(idColumn) ? idField : columns.get(name);
            if (f == null || cursor.isNull(i)) {
                continue;
            }
            set(f, entity, fromCursor(cursor, i, f.getType()));
        }
        return entity;
    }

    /**
     * A value as SQLite stores it: booleans as 1/0, dates as epoch ms, chars as their code.
     */
    public static Object toDbValue(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Character) {
            return (long) (Character) v;
        }
        return v;
    }

    private static Object fromCursor(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) == 1;
        if (t == char.class || t == Character.class) return (char) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == java.sql.Date.class) return new java.sql.Date(c.getLong(i));
        if (Date.class.isAssignableFrom(t)) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) throws DbException {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * Bindable values as text, as SQLiteDatabase.rawQuery takes them (SQLite compares them by the
     * column's type).
     */
    public static String[] asText(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = toDbValue(args.get(i));
            out[i] = v == null ? null : String.valueOf(v);
        }
        return out;
    }
}
