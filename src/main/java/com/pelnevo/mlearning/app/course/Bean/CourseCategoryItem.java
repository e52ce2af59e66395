/*
 * Tree node for course categories: each item holds children of its own type, so a whole tree can
 * be parsed and passed as one Serializable object.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;
import java.io.Serializable;
import java.util.List;

/**
 * One course category and the categories under it.
 */
public class CourseCategoryItem extends BaseObject implements Serializable {
	private String id;
	private String text;
	/**
	 * Never initialised here and so may be null; code that walks the tree should check it before
	 * recursing.
	 */
	private List<CourseCategoryItem> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<CourseCategoryItem> getChildren() {
		return children;
	}

	public void setChildren(List<CourseCategoryItem> children) {
		this.children = children;
	}
}
