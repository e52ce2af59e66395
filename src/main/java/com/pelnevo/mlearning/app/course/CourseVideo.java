/*
 * Holds one private url string and declares no methods to read or set it.
 */
package com.pelnevo.mlearning.app.course;

public class CourseVideo {
	private String url;
}
