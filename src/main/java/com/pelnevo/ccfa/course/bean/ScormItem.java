/*
 * Stores one table-of-contents node as flat strings with no child list, so the tree can only be
 * rebuilt by matching each parentId to another item's id.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;

/**
 * One node of a SCORM courseware's table of contents: its id, the parent node's id, the title and
 * the page (href) it opens, relative to the courseware's player address.
 */
public class ScormItem implements Serializable {

	private String id;

	/**
	 * A String like id, so matching must use equals rather than ==.
	 */
	private String parentId;

	private String title;

	private String href;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
