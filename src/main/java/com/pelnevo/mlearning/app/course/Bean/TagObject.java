/*
 * Holds three untyped Object slots, firstObject, secendObject and thirdObject, so callers must
 * cast whatever they read back. Each slot starts null, and the class implements no Serializable or
 * other interface.
 */
package com.pelnevo.mlearning.app.course.Bean;

public class TagObject{
	private Object firstObject;
	private Object secendObject;
	private Object thirdObject;
	
	public Object getThirdObject() {
		return thirdObject;
	}
	public void setThirdObject(Object thirdObject) {
		this.thirdObject = thirdObject;
	}
	public Object getFirstObject() {
		return firstObject;
	}
	public void setFirstObject(Object firstObject) {
		this.firstObject = firstObject;
	}
	public Object getSecendObject() {
		return secendObject;
	}
	public void setSecendObject(Object secendObject) {
		this.secendObject = secendObject;
	}

}
