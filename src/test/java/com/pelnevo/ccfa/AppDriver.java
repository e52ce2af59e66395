package com.pelnevo.ccfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real app under Robolectric the way a person uses it: boots it from its launcher with the
 * stand-in server, follows the activities it starts and finishes, and offers the start command's
 * verbs (click, type, row, back, screen). Used by {@link Console} and the tests.
 */
public class AppDriver {
	private static BackendServer server;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	/** Activities covered by another one: paused and stopped until they come to the top again. */
	private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

	/**
	 * The player screen sets the paused state on resume, whose progress timer asks a media player that holds no source
	 * yet for its duration: a device answers 0 there, Robolectric's shadow throws. This one answers as a device does.
	 */
	@Implements(MediaPlayer.class)
	public static class QuietMediaPlayer extends ShadowMediaPlayer {
		@Implementation
		@Override
		protected int getDuration() {
			return getMediaInfo() == null ? 0 : super.getDuration();
		}

		@Implementation
		@Override
		protected int getCurrentPosition() {
			return getMediaInfo() == null ? 0 : super.getCurrentPosition();
		}
	}

	/** Starts the stand-in server once per JVM and points the app's one setting at it. */
	public static synchronized String serverUrl() {
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("ccfa.server", server.baseUrl());
		}
		return server.baseUrl();
	}

	/** Boots the app from its launcher activity and lets it settle. */
	public AppDriver launch() {
		serverUrl();
		// Robolectric's media player knows no file by itself: every source plays for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// endless animations (a waiting dialog's spots) draw their frames as the clock moves, as on a device
		ShadowChoreographer.setPaused(true);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LoadingActivity.class.getName());
		push(LoadingActivity.class, intent, -1);
		settle();
		return this;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
		if (!stack.isEmpty() && !current().isFinishing() && stopped.add(current())) stack.get(stack.size() - 1).pause().stop();
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		requestCodes.add(requestCode);
	}

	/**
	 * Lets background work and the main looper run until both are quiet, then moves the clock on
	 * three seconds in steps (for delayed posts such as the splash's), following started and
	 * finished activities throughout. The same input gives the same run.
	 */
	public void settle() {
		drain();
		for (int step = 0; step < 30; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drain();
		}
		// a pool thread just handed a request may not be awake yet on a loaded machine: look once more
		sleep(30);
		drain();
	}

	private void drain() {
		long giveUp = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < giveUp) {
			shadowOf(Looper.getMainLooper()).idle();
			if (backgroundBusy()) {
				sleep(10);
				continue;
			}
			if (!followActivities() && shadowOf(Looper.getMainLooper()).isIdle() && !backgroundBusy()) {
				return;
			}
		}
	}

	/** A worker thread that is running (not parked in its pool) means a request is under way. */
	private static boolean backgroundBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			StackTraceElement[] stack = t.getStackTrace();
			if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || stack.length == 0) continue;
			// a server waiting for its next connection (the app's local video proxy) is idle
			if (stack[0].getMethodName().startsWith("accept") || stack[0].getMethodName().equals("socketAccept")) continue;
			String name = t.getName();
			// so is an XMPP connection's reader (Smack) waiting on its socket for the room's next message
			if (name.startsWith("Smack Packet Reader")) continue;
			if (name.startsWith("backend") || name.equals("HTTP-Dispatcher") || name.startsWith("Signal")
					|| name.startsWith("Attach") || name.startsWith("surefire") || name.startsWith("main")
					|| name.startsWith("Common-Cleaner") || name.startsWith("Reference") || name.startsWith("Finalizer")
					|| name.startsWith("process reaper") || name.startsWith("Notification")) continue;
			return true;
		}
		return false;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts what the app asked to start and closes what it finished; true when anything changed. */
	@SuppressWarnings("unchecked")
	private boolean followActivities() {
		boolean changed = false;
		ShadowActivity.IntentForResult next;
		while (current() != null && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
			try {
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
				push(cls, next.intent, next.requestCode);
				changed = true;
			} catch (ClassNotFoundException | NullPointerException e) {
				System.out.println("(not started: " + next.intent + ")");
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (!activity.isFinishing()) continue;
			ActivityController<? extends Activity> controller = stack.remove(i);
			int requestCode = requestCodes.remove(i);
			if (stopped.remove(activity)) controller.destroy();
			else controller.pause().stop().destroy();
			if (requestCode >= 0 && i > 0) {
				ShadowActivity finished = shadowOf(activity);
				shadowOf(stack.get(i - 1).get()).receiveResult(activity.getIntent(), finished.getResultCode(), finished.getResultIntent());
			}
			if (i == stack.size() && !stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				if (!below.get().isFinishing() && stopped.remove(below.get())) below.restart().resume();
			}
			changed = true;
		}
		return changed;
	}

	private View root() {
		// a popup window (comment box, menus) over the current screen comes first
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (int i = windows.size() - 1; i >= 0; i--) {
			View window = windows.get(i);
			if (window.getClass().getName().endsWith("PopupDecorView") && window.isShown()
					&& ((WindowManager.LayoutParams) window.getLayoutParams()).token == current().getWindow().getDecorView().getWindowToken()) return window;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
		return current().getWindow().getDecorView();
	}

	/** Finds a view by its id name, in a showing dialog first, then in the current screen. */
	public View find(String idName) {
		int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
		if (id == 0) id = current().getResources().getIdentifier(idName, "id", "android");
		View view = id == 0 ? null : root().findViewById(id);
		if (view == null && id != 0) view = current().findViewById(id);
		if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
		return view;
	}

	public void click(String idName) {
		View view = find(idName);
		while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
		settle();
	}

	public void type(String idName, String text) {
		((EditText) find(idName)).setText(text);
		settle();
	}

	/** Clicks row n of a list (a ListView/GridView, a RecyclerView, or a view that wraps one). */
	public void row(String idName, int n) {
		View list = find(idName);
		if (!(list instanceof AdapterView) && !(list instanceof RecyclerView) && list instanceof ViewGroup) {
			list = firstList((ViewGroup) list);
		}
		if (list instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) list;
			View child = adapterView.getAdapter().getView(n, null, adapterView);
			adapterView.performItemClick(child, n, adapterView.getAdapter().getItemId(n));
		} else if (list instanceof RecyclerView) {
			RecyclerView recycler = (RecyclerView) list;
			recycler.scrollToPosition(n);
			recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			recycler.layout(0, 0, 1080, 1920);
			RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
			if (holder == null) throw new IllegalArgumentException("no row " + n + " in " + idName);
			holder.itemView.performClick();
		} else {
			throw new IllegalArgumentException(idName + " is not a list");
		}
		settle();
	}

	private static View firstList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView || child instanceof RecyclerView) return child;
			if (child instanceof ViewGroup) {
				View found = firstList((ViewGroup) child);
				if (found != null) return found;
			}
		}
		return null;
	}

	public void back() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		else current().onBackPressed();
		settle();
	}

	/** The current activity's name and the texts it shows, one per line; writes a PNG if png is not null. */
	public String screen(String png) {
		StringBuilder out = new StringBuilder(current().getClass().getName()).append('\n');
		View root = root();
		texts(root, out);
		if (png != null && root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// a drawable's transition (Glide's cross-fade from the placeholder) starts when first drawn and runs on
			// the clock while a device draws frames: draw once, let a second pass, then draw the picture
			root.draw(new Canvas(bitmap));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			root.draw(new Canvas(bitmap));
			try (FileOutputStream file = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			} catch (Exception e) {
				out.append("(no picture: ").append(e).append(")\n");
			}
		}
		return out.toString();
	}

	/** Every shown text of the screen, joined; for tests. */
	public String texts() {
		return screen(null);
	}

	private void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
			if (text != null && text.length() > 0) {
				String name = "";
				try {
					if (view.getId() > 0) name = view.getResources().getResourceEntryName(view.getId());
				} catch (RuntimeException notAResource) {
				}
				out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
		}
	}
}
