/*
 * Holds one entry of a courseware's Items list: a text id, a converted-file URL and a file size.
 * All three fields are Strings, so fileSize must be parsed before any arithmetic.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

/**
 * Items 内的对象	
 * 
 *
 */
public class CoursewareItemDetail extends BaseObject implements Serializable {
	private String id;
	private String convertfileurl;
	private String/**单位B*/ fileSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConvertfileurl() {
		return convertfileurl;
	}

	public void setConvertfileurl(String convertfileurl) {
		this.convertfileurl = convertfileurl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}	
}
