/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the checked exception
 * that DbUtils throws when a statement or a mapping fails.
 */
package com.lidroid.xutils.exception;

/**
 * Thrown by {@link com.lidroid.xutils.DbUtils}; wraps the SQLite or reflection error.
 */
public class DbException extends Exception {

    /**
     * xUtils' no-argument constructor and its message-with-cause constructor are absent.
     */
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
