/*
 * Holds one fixed query-string constant for the update code.
 */
package com.pelnevo.ccfa.update;

public class Constant {
  	public static final String APK_URL = "?vertype=0";
}
