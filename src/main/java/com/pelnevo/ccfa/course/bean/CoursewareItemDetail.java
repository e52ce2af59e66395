/*
 * Holds one courseware file entry: its id, its file size and the converted file URL that
 * getConvertfileurl returns. Both id and fileSize are Strings, so no numeric parsing happens here,
 * and each field is null until set.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

public class CoursewareItemDetail extends BaseObject implements Serializable
{

	private String fileSize;
	private String id;
	private String convertfileurl;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/** 课件路径地址 */
	public String getConvertfileurl()
	{
		return convertfileurl;
	}

	public void setConvertfileurl(String convertfileurl)
	{
		this.convertfileurl = convertfileurl;
	}

	public String getFileSize()
	{
		return fileSize;
	}

	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}

}
