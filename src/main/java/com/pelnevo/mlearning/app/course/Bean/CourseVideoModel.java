/*
 * xUtils database entity for a progress report that has to be sent again. @Table maps the class to
 * a table and @Id marks its key column. The code that sends it again reads the course, record,
 * user and courseware of each row and sends the position together with the whole length.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * Watching progress of a courseware that could not be reported, kept in the database
 * "CourseVideoDb" until it is sent again: the course, the learning record, the user, the
 * courseware, and the position reached out of the whole length.
 */
@Table(name = "CourseVideoModel")
public class CourseVideoModel implements Serializable {
	@Id(column = "id")
	private int id;
	private int courseId;
	private int recordId;
	private int uid;
	private int wareId;
	private int wareType;
	/**
	 * progress and allprogress share one unit, so their ratio is the part watched; for example, 30
	 * out of 120 is a quarter.
	 */
	private int progress;
	private int allprogress;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getWareId() {
		return wareId;
	}

	public void setWareId(int wareId) {
		this.wareId = wareId;
	}

	public int getWareType() {
		return wareType;
	}

	public void setWareType(int wareType) {
		this.wareType = wareType;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getAllprogress() {
		return allprogress;
	}

	public void setAllprogress(int allprogress) {
		this.allprogress = allprogress;
	}
}
