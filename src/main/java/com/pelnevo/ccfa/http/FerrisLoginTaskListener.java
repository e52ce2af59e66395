/*
 * Callback pair: updata receives a result object, and postError receives an error message string.
 */
package com.pelnevo.ccfa.http;

public interface FerrisLoginTaskListener {
	void updata(Object obj);
	void postError(String error);
	
}
