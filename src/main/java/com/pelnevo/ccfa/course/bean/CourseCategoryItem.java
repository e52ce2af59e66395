/*
 * Models the category tree with one self-referencing class: each child in items is itself a
 * CourseCategoryItem that can carry its own children, so the type does not fix the depth.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One course category as parsed by hand from the category JSON: id, name and the child
 * categories one level down.
 */
public class CourseCategoryItem implements Serializable {

	private int categoryId;

	private String categoryName;

	/**
	 * Null for a node whose children were never set.
	 */
	private List<CourseCategoryItem> items;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public List<CourseCategoryItem> getItems() {
		return items;
	}

	public void setItems(List<CourseCategoryItem> items) {
		this.items = items;
	}
}
