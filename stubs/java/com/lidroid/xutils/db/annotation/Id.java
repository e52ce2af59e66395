/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: a mapping annotation read
 * by DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary-key field (without it, a field named id or _id); an int or long key is
 * given by SQLite unless NoAutoIncrement is present.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
