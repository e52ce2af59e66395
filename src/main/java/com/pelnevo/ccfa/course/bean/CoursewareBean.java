package com.pelnevo.ccfa.course.bean;

/**
 * 课件实体
 * 
 */
public class CoursewareBean {}
