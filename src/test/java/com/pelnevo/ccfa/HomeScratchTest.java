package com.pelnevo.ccfa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeScratchTest {
	@Test
	public void scratch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppDriver app = StartAndLoginTest.logIn("13800000001", "123456");
		ShadowLog.stream = System.out;
		app.click("knowledge");
		System.out.println(app.texts());
		app.row("listview", 0);
		System.out.println(app.texts());
		app.back();
		app.row("listview", 1);
		System.out.println(app.texts());
	}
}
