/*
 * Maps the integer course kinds 0, 1 and 2 to enum constants, each carrying a lowercase name
 * string.
 */
package com.pelnevo.mlearning.app.bean.exambean;

public enum CourseType {
    SCORM(0, "scorm"),
    PDF(1, "pdf"),
    VIDEO(2, "video");

    private int type;
    private String name;

    private CourseType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Looks a constant up by its number with a switch. Any other value, such as 3 or -1, matches
     * no case and returns null, so callers must check for null.
     */
    public static CourseType getItem(int type) {

        CourseType courseType = null;
        switch (type) {
            case 0:
                courseType = SCORM;
                break;
            case 1:
                courseType = PDF;
                break;
            case 2:
                courseType = VIDEO;
                break;
        }
        return courseType;
    }
}
