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
 * Marks the table an entity class is stored in (default: the class name with dots as
 * underscores).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * xUtils' execAfterTableCreated attribute is absent here.
     */
    String name() default "";
}
