/*
 * Declares an empty class with no fields or methods.
 */
package com.pelnevo.ccfa.course.db;

public class CourseModel {
}
