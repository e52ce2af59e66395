/*
 * Holds three untyped values for first-, second- and third-level tags. Each is an Object, so any
 * type can be stored and callers must cast on read. Unlike most beans in this package it is not
 * Serializable.
 */
package com.pelnevo.ccfa.course.bean;

/**
 * 第一二三级标签使用
 * 
 */
public class TagObject
{
	private Object firstObject;
	private Object secendObject;
	private Object thirdObject;

	public Object getThirdObject()
	{
		return thirdObject;
	}

	public void setThirdObject(Object thirdObject)
	{
		this.thirdObject = thirdObject;
	}

	public Object getFirstObject()
	{
		return firstObject;
	}

	public void setFirstObject(Object firstObject)
	{
		this.firstObject = firstObject;
	}

	public Object getSecendObject()
	{
		return secendObject;
	}

	public void setSecendObject(Object secendObject)
	{
		this.secendObject = secendObject;
	}

}
