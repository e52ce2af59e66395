/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.pelnevo.ccfa.train.bean;

public class TrainCenterInfoBean {
}
