/*
 * Shared constants: server host settings, intent extra keys, broadcast action names, a page size
 * and request codes. The hosts can be overridden by the ccfa.server system property, otherwise the
 * built-in values are used.
 */
package com.pelnevo.ccfa;

import com.example.libray.Config;

public class MyConfig extends Config {

	public static final String ServerIp = "http://learning.example";

	/**
	 * With ccfa.server set, only the URI host is kept, dropping scheme, port and path; each field
	 * reads the property once, when the class loads.
	 */
	public static final String openfireIp = System.getProperty("ccfa.server") == null ? "203.0.113.10" : java.net.URI.create(System.getProperty("ccfa.server")).getHost();
	public static final String openfireServerName = System.getProperty("ccfa.server") == null ? "203.0.113.10" : java.net.URI.create(System.getProperty("ccfa.server")).getHost();
	
	/**
	 * The hosts the code names inline come from the one setting (the ccfa.server property): its
	 * scheme and host when set, else the code's own host.
	 */
	public static String host(String codeHost) {
		String server = System.getProperty("ccfa.server");
		if (server == null) return codeHost;
		java.net.URI uri = java.net.URI.create(server);
		return uri.getScheme() + "://" + uri.getRawAuthority();
	}

	public static final String TITLE = "title";
	public static final String PAPERSTATE = "paperState";
	public static final String TID = "tid";

	public static final String TID_VALUE = "1";

	public static final String EXAMID = "examId";

	public static final String TESTID = "testId";

	public static final String RESEARCHID = "researchId";

	public static final String ISGOIN = "isGoin";
	
	public static final String ISALLOWTOSUBMIT= "isAllowToSubmit";
	
	public static final String TRAININGID= "trainingId";
	
	public static final String PlatformType = "PlatformType";
	
	
	public static final String IsThemtic = "isThemtic";
	

	
	public static String download_action = "com.pelnevo.mlearning.download";
	
	public static String download_knowledge = "com.ccfa.download";
	
	public static String video_action = "com.pelnevo.mlearning.video";
	
	
	public static int pageSize = 10;
	
	public static int examCode = 111;//请求码
	
	public static int surveryCode = 112;
	
	public static String RECIVER_CONTINUE_EXAM = "reciver_continue_exam";
	
}
