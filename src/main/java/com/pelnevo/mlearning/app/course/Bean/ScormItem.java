/*
 * Flat SCORM chapter record: the chapter tree is kept as parent links, and a reader rebuilds the
 * nesting by matching each item's Pid to another item's Id.
 */
package com.pelnevo.mlearning.app.course.Bean;

import java.io.Serializable;

/**
 * One chapter of a SCORM courseware package: its id, the id of the chapter above it, its title
 * and the page it opens.
 */
public class ScormItem implements Serializable {
	/**
	 * The ids are strings, so matching a parent needs equals, not ==.
	 */
	private String Id;
	private String Pid;
	private String Title;
	private String Href;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getHref() {
		return Href;
	}

	public void setHref(String href) {
		Href = href;
	}
}
