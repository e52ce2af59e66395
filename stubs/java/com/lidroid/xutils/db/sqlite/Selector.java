/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the query that
 * DbUtils.findFirst / findAll run.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT * FROM the entity's table, with an optional WHERE built by where/and.
 */
public class Selector {

    private final Class<?> entityType;

    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The values for the "?" of toSql, in order.
     */
    public List<Object> getBindArgs() {
        return whereBuilder == null ? new ArrayList<Object>() : whereBuilder.getBindArgs();
    }

    /**
     * Builds only SELECT * with an optional WHERE, and leaves each value as ? for getBindArgs;
     * xUtils' orderBy, limit and offset are absent.
     */
    public String toSql() throws DbException {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(TableInfo.get(entityType).tableName).append('"');
        if (whereBuilder != null && whereBuilder.toString().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toString());
        }
        return sql.toString();
    }
}
