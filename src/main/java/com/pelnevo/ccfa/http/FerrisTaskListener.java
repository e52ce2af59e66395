/*
 * Callback pair: updata receives a result object, while postError is called with no error detail.
 */
package com.pelnevo.ccfa.http;

public interface FerrisTaskListener {

	public void updata(Object obj);
	public void postError();
}
