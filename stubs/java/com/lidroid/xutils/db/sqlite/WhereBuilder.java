/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the WHERE clause of a
 * DbUtils delete or query.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions "column op value" joined with AND. Values are bound as parameters (booleans as 1/0,
 * dates as epoch ms); a null value compares with IS NULL / IS NOT NULL.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();

    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            sql.append("!=".equals(op) || "<>".equals(op) ? " IS NOT NULL" : " IS NULL");
        } else {
            // Every op gets one ? and one bound value; xUtils instead writes the values into the
            // clause and expands lists for IN and BETWEEN.
            sql.append(' ').append(op).append(" ?");
            args.add(value);
        }
    }

    /**
     * The values for the "?" of toString(), in order.
     */
    public List<Object> getBindArgs() {
        return args;
    }

    /**
     * The condition with "?" for each value, e.g. "wareId" = ? AND "uid" = ?.
     */
    @Override
    public String toString() {
        return sql.toString();
    }
}
