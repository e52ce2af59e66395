/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.pelnevo.mlearning.app.course.db;

public class CourseModel {
}
