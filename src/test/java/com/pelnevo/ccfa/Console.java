/*
 * Runs the app as an interactive session: boots it (or the mlearning module when the ccfa.start
 * property asks for it), prints the server address and first screen, then reads one command per
 * line from standard input and hands it to the matching AppDriver method. Runtime failures are
 * printed and the loop goes on; it ends at end of input or when no activity is current.
 */
package com.pelnevo.ccfa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start command: boots the app under Robolectric and reads commands from standard input
 * (click, long, set, type, enter, scroll, swipe, row, wait, back as the device key, screen; see README). Run by build/start.sh, outside Surefire, so that
 * standard input is the person's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.QuietMediaPlayer.class)
public class Console {
	@Test
	public void run() throws Exception {
		// "bash build/start.sh mlearning" starts the module from its own launcher entry
		AppDriver app = "mlearning".equals(System.getProperty("ccfa.start")) ? MlearningJobsTest.launchModule() : new AppDriver().launch();
		System.out.println("server " + AppDriver.serverUrl() + "\n" + app.screen(null));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		int shot = 0, toasts = 0;
		for (String line; (line = in.readLine()) != null; ) {
			// At most three words are split off, so the last keeps its spaces, as in "type ID some
			// text"; rest is everything after the command word.
			String[] word = line.trim().split(" ", 3);
			String rest = line.trim().substring(word[0].length()).trim();
			try {
				switch (word[0]) {
					case "click": app.click(rest); break;
					case "long": app.longPress(rest); break;
					case "set": app.set(word[1], word[2]); break;
					case "type": app.type(word[1], word.length > 2 ? word[2] : ""); break;
					// word[2] holds "N" or "N ID": N is parsed from its first part, and the id
					// after it is passed when present, else null.
					case "row": app.row(word[1], Integer.parseInt(word[2].split(" ")[0]), word[2].contains(" ") ? word[2].split(" ", 2)[1] : null); break;
					case "enter": app.enter(); break;
					case "scroll": app.scroll(rest); break;
					case "swipe": app.swipe(word[1], word[2]); break;
					case "wait": app.pass(Double.parseDouble(rest)); break;
					case "back": app.backKey(); break;
					case "screen":
						String png = "target/screen-" + (++shot) + ".png";
						System.out.println(app.screen(png) + "(picture: " + png + ")");
						// the latest toast, when one came up since the last look
						if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
						// The count is recorded at every look, so each toast is reported once.
						toasts = ShadowToast.shownToastCount();
						break;
					case "": break;
					default: System.out.println("commands: click ID|TEXT [N] | long ID|TEXT [N] | set ID VALUE | type ID|HINT TEXT | type ID N TEXT | enter"
							+ " | scroll ID|TEXT [N] | swipe ID left|right | row ID N [ID] | wait SECONDS | back | screen");
				}
			} catch (RuntimeException e) {
				// Bad input, such as missing words or an unparsable number, ends as a
				// RuntimeException printed here, listing only the app's own frames unless FULL is
				// set.
				System.out.println("! " + e);
				for (StackTraceElement frame : e.getStackTrace()) {
					if (System.getenv("FULL") != null || frame.getClassName().startsWith("com.pelnevo") || frame.getClassName().startsWith("com.example")) System.out.println("    at " + frame);
				}
			}
			if (app.current() == null) break;
		}
	}
}
