/*
 * Describes a two-level category tree as plain data: the response holds a list of Data, each Data
 * holds a list of Items, and Items has no list of its own, so the tree ends at the second level.
 * Nothing here checks flag, so a caller must test it before reading data, which stays null until
 * set.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Course category response: flag ("1" on success) and the top-level categories in data, each
 * with its sub-categories in items.
 */
public class CourseCategoryBean implements Serializable {

	/**
	 * A string, so success is tested by comparing with "1" through equals, not as a number.
	 */
	private String flag;

	private String msg;

	private List<Data> data;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * A top-level category.
	 */
	public static class Data implements Serializable {

		private int categoryId;

		private String categoryName;

		/**
		 * Null until set, so callers must handle both null and an empty list.
		 */
		private List<Items> items;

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

		public List<Items> getItems() {
			return items;
		}

		public void setItems(List<Items> items) {
			this.items = items;
		}
	}

	/**
	 * A sub-category of a top-level category.
	 */
	public static class Items implements Serializable {

		private int categoryId;

		private String categoryName;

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
	}
}
