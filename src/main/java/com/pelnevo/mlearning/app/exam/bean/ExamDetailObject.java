/*
 * Response received on entering an exam's details: a result code and message, two attempt
 * counters, and the exam content itself as an ExamGoInModel; the class only holds values given to
 * its setters.
 */
package com.pelnevo.mlearning.app.exam.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

/**
 *  这个是进入考试详情返回的类
 */
public class ExamDetailObject extends BaseObject implements Serializable{
	private int testTimes;//可以记录剩余多少次可以考试
	private int examTestTimes;
	private int result;
	private String msg;
	/**
	 * Null until setData is called; the nested model carries the exam's title, times, rules and
	 * scores.
	 */
	private ExamGoInModel data;
	public int getTestTimes() {
		return testTimes;
	}
	public void setTestTimes(int testTimes) {
		this.testTimes = testTimes;
	}
	public int getExamTestTimes() {
		return examTestTimes;
	}
	public void setExamTestTimes(int examTestTimes) {
		this.examTestTimes = examTestTimes;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ExamGoInModel getData() {
		return data;
	}
	public void setData(ExamGoInModel data) {
		this.data = data;
	}
}
