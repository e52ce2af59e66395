/*
 * Plays the app under Robolectric like a person. launch() starts the launcher activity against one
 * shared local server. Every action (click, type, row, scroll and the rest) finds its view among
 * what is shown, sends taps, touches or keys, then calls settle(). settle() and pass() run the
 * main looper on the simulated clock while waiting for worker threads, and through
 * followActivities keep a stack of activity controllers in step with what the app started and
 * finished, stopping covered screens and passing results back. Views are looked up in the top
 * window first: a popup, then a showing dialog, then the current activity.
 */
package com.pelnevo.ccfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real app under Robolectric the way a person uses it: boots it from its launcher with the
 * stand-in server, follows the activities it starts and finishes, and offers the start command's
 * verbs (click, long, set, type, enter, scroll, swipe, row, pass, back, screen); permissions it asks for are granted. Used by {@link Console} and the tests.
 */
public class AppDriver {
	/**
	 * One server for every driver and test in the JVM, set once by serverUrl.
	 */
	private static BackendServer server;

	/**
	 * Controllers of the live activities with the top one last; current() is the last one's
	 * activity.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Runs parallel to stack: the request code each activity was started with, or -1 when no
	 * result is due.
	 */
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

		/**
		 * Whether a surface is set; only then does start() report the first frame.
		 */
		private boolean surface;

		@Implementation
		protected void setSurface(Surface to) {
			// A null surface clears the flag.
			surface = to != null;
		}

		/** A video on a surface tells when its first frame shows, as a device's player does. */
		@Implementation
		@Override
		protected void start() {
			super.start();
			// Fired after the shadow's own start, so listeners see a player that is already
			// playing.
			if (surface) invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		}
	}

	/** Starts the stand-in server once per JVM and points the app's one setting at it. */
	public static synchronized String serverUrl() {
		// Synchronized so two callers cannot both start a server; the property is set before any
		// app code reads it.
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("ccfa.server", server.baseUrl());
		}
		return server.baseUrl();
	}

	/** Boots the app from its launcher activity and lets it settle. */
	public AppDriver launch() {
		// The server must run before the launcher activity asks it for anything.
		serverUrl();
		// Robolectric's media player knows no file by itself: every source plays for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// endless animations (a waiting dialog's spots) draw their frames as the clock moves, as on a device
		ShadowChoreographer.setPaused(true);
		// An explicit launcher intent for LoadingActivity, as the home screen would send it.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LoadingActivity.class.getName());
		// -1 because the first screen has no one to return a result to.
		push(LoadingActivity.class, intent, -1);
		settle();
		return this;
	}

	public Activity current() {
		// This is null once every activity has finished; find and the actions then fail.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
		// The covered activity is paused and stopped only once. A finishing one is left to
		// followActivities, and stopped.add is false when it was already stopped. setup() then
		// takes the new activity through create, start and resume.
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
		pass(3);
	}

	/** As {@link #settle()}, with that many seconds passing on the app's clock (a video plays on, timers count down). */
	public void pass(double seconds) {
		// Draining first lets work that is already due run before the clock moves.
		drain();
		// Steps are 100 ms each, so pass(3) runs 30 steps and pass(0.25) runs 3 (steps 0, 1 and 2
		// are below 2.5), or 300 ms; work that came due is drained after each step.
		for (int step = 0; step < seconds * 10; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drain();
		}
		// a pool thread just handed a request may not be awake yet on a loaded machine: look once more
		sleep(30);
		drain();
		// a pager's or scroll view's animated scroll moves on as the screen is drawn, which nothing does here: end it
		if (current() == null) return;
		for (int i = 0; i < 2; i++) scrolled(current().getWindow().getDecorView());
		drain();
	}

	private static void scrolled(View view) {
		// Lets a view's running scroller move on, as a drawn frame would.
		view.computeScroll();
		// a texture view gets its surface when the GPU first draws it, which Robolectric's drawing does not: given here
		if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null && ((TextureView) view).getSurfaceTextureListener() != null) {
			// The field is set by reflection so that getSurfaceTexture is no longer null, which
			// means the listener is told only once.
			SurfaceTexture surface = new SurfaceTexture(0);
			ReflectionHelpers.setField(TextureView.class, view, "mSurface", surface);
			((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrolled(((ViewGroup) view).getChildAt(i));
		}
	}

	private void drain() {
		// The limit is one minute of wall-clock time; past it drain returns without an error,
		// leaving the test to fail on what it then finds.
		long giveUp = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < giveUp) {
			// Runs whatever is due on the main looper now, without moving the clock.
			shadowOf(Looper.getMainLooper()).idle();
			// While a worker runs, a response may still be coming, so the driver waits in real
			// time and looks again.
			if (backgroundBusy()) {
				sleep(10);
				continue;
			}
			// Quiet only when no activity was started or finished, the looper has nothing due and
			// still no worker runs. Following activities can post new work, so any change sends
			// the loop round again.
			if (!followActivities() && shadowOf(Looper.getMainLooper()).isIdle() && !backgroundBusy()) {
				return;
			}
		}
	}

	/** A worker thread that is running (not parked in its pool) means a request is under way. */
	private static boolean backgroundBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			StackTraceElement[] stack = t.getStackTrace();
			// Blocked or waiting threads, and the calling thread, are not busy. A thread blocked
			// in socket I/O still reports RUNNABLE, which is why the checks below look at what it
			// is doing and what it is called.
			if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || stack.length == 0) continue;
			// a server waiting for its next connection (the app's local video proxy) is idle
			if (stack[0].getMethodName().startsWith("accept") || stack[0].getMethodName().equals("socketAccept")) continue;
			String name = t.getName();
			// so is an XMPP connection's reader (Smack) waiting on its socket for the room's next message
			if (name.startsWith("Smack Packet Reader")) continue;
			// Threads of the JVM, the test runner and the server itself never count as the app's
			// work.
			if (name.startsWith("backend") || name.equals("HTTP-Dispatcher") || name.startsWith("Signal")
					|| name.startsWith("Attach") || name.startsWith("surefire") || name.startsWith("main")
					|| name.startsWith("Common-Cleaner") || name.startsWith("Reference") || name.startsWith("Finalizer")
					|| name.startsWith("process reaper") || name.startsWith("Notification")) continue;
			// Any other running thread is taken as the app's request still under way.
			return true;
		}
		return false;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}

	private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
	private static final String PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

	/** Starts what the app asked to start and closes what it finished; true when anything changed. */
	@SuppressWarnings("unchecked")
	private boolean followActivities() {
		boolean changed = false;
		ShadowActivity.IntentForResult next;
		// Each start request is taken from whichever activity is on top at that turn, until none
		// is left.
		while (current() != null && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
			if (PERMISSIONS.equals(next.intent.getAction())) {
				// the system's permission question, answered as a person taps Allow
				String[] names = next.intent.getStringArrayExtra(PERMISSIONS_NAMES);
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
				// The result array is all zeros, which is PackageManager.PERMISSION_GRANTED, once
				// per requested name.
				Intent answer = new Intent().putExtra(PERMISSIONS_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
				shadowOf(current()).receiveResult(next.intent, Activity.RESULT_OK, answer);
				changed = true;
				continue;
			}
			try {
				// An intent with no component, or one naming a class that cannot be loaded, is
				// printed and not followed.
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
				push(cls, next.intent, next.requestCode);
				changed = true;
			} catch (ClassNotFoundException | NullPointerException e) {
				System.out.println("(not started: " + next.intent + ")");
			}
		}
		// The stack is walked from the top down, so removing an entry does not shift the ones
		// still to visit.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (!activity.isFinishing()) continue;
			ActivityController<? extends Activity> controller = stack.remove(i);
			int requestCode = requestCodes.remove(i);
			// A stopped activity only needs destroying; one still shown goes through pause and
			// stop first.
			if (stopped.remove(activity)) controller.destroy();
			else controller.pause().stop().destroy();
			// A result goes to the activity just below, but only when one was asked for (request
			// code 0 or more) and something lies below.
			if (requestCode >= 0 && i > 0) {
				ShadowActivity finished = shadowOf(activity);
				shadowOf(stack.get(i - 1).get()).receiveResult(activity.getIntent(), finished.getResultCode(), finished.getResultIntent());
			}
			// i equal to the new size means the removed activity was on top, so the one now on top
			// is restarted and resumed if it had been stopped.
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
			// Only a shown popup attached to the current activity's window counts.
			if (window.getClass().getName().endsWith("PopupDecorView") && window.isShown()
					&& ((WindowManager.LayoutParams) window.getLayoutParams()).token == current().getWindow().getDecorView().getWindowToken()) return window;
		}
		// Next comes a showing dialog, and then the activity itself.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
		return current().getWindow().getDecorView();
	}

	/** Finds a view by its id name, in a showing dialog first, then in the current screen. */
	public View find(String idName) {
		// The id is looked up among the app's ids, then among the platform's; 0 means there is no
		// such name.
		int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
		if (id == 0) id = current().getResources().getIdentifier(idName, "id", "android");
		View view = id == 0 ? null : root().findViewById(id);
		// A view outside the top window, such as one behind a dialog, is still found in the
		// activity.
		if (view == null && id != 0) view = current().findViewById(id);
		if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
		return view;
	}

	/**
	 * The view a person can see by that id, else by that shown text (or an edit box's hint), in the top window first; a
	 * last word N picks the Nth (from 0) of several. Only views on screen count: shown, within the window once a scroll
	 * view brings them in, and on the shown page of a pager.
	 */
	public View shown(String idOrText) {
		List<View> found = shownViews(idOrText);
		// Example: "Next 1" first looks for a view with that whole text or id. Failing that, it
		// takes the second view found as "Next", and throws when there is only one.
		java.util.regex.Matcher last = java.util.regex.Pattern.compile("(.+) (\\d+)").matcher(idOrText);
		if (found.isEmpty() && last.matches()) {
			found = shownViews(last.group(1));
			int n = Integer.parseInt(last.group(2));
			if (n < found.size()) return found.get(n);
			found.clear();
		}
		if (found.isEmpty()) throw new IllegalArgumentException("nothing shown as " + idOrText + " on " + current().getClass().getSimpleName());
		return found.get(0);
	}

	private List<View> shownViews(String idOrText) {
		int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
		if (id == 0) id = current().getResources().getIdentifier(idOrText, "id", "android");
		View decor = current().getWindow().getDecorView();
		// Ids are tried before texts, and within each, the top window before the activity beneath
		// it.
		for (boolean byText : new boolean[] {false, true}) {
			for (View root : root() == decor ? new View[] {decor} : new View[] {root(), decor}) {
				List<View> found = new ArrayList<>();
				// With no text and an id of 0 nothing can match, so a text-only name falls through
				// to the text pass.
				collect(root, id, byText ? idOrText : null, found);
				if (!found.isEmpty()) return found;
			}
		}
		return new ArrayList<>();
	}

	private static void collect(View view, int id, String text, List<View> found) {
		// An invisible view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE) return;
		// Texts match ignoring case; a hint matches only on an empty edit box, and only exactly.
		boolean match = text == null ? id != 0 && view.getId() == id
				: view instanceof TextView && (text.equalsIgnoreCase(((TextView) view).getText().toString())
						|| view instanceof EditText && ((TextView) view).length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())));
		// onScreen may scroll the view into sight as a side effect.
		if (match && onScreen(view)) found.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, text, found);
		}
	}

	/** Shown and within its window, after the scroll views around it bring it in as a person scrolls. */
	private static boolean onScreen(View view) {
		if (!view.isShown()) return false;
		if (inWindow(view)) return true;
		// true asks for an immediate, not animated, scroll, so the next check sees the new
		// position.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		laidOut(view.getRootView());   // an app bar collapses on the next layout
		return inWindow(view);
	}

	private static boolean inWindow(View view) {
		Rect rect = new Rect();
		// getGlobalVisibleRect returns false when no part of the view lies within the window.
		if (view.getWidth() > 0 && view.getHeight() > 0) return view.getGlobalVisibleRect(rect);
		// an empty view (a layout's bare container) counts where its place is within its parent's shown part
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The zero-size view's top-left corner must lie in its parent's visible part, edges
		// included.
		return view.getParent() instanceof View && ((View) view.getParent()).getGlobalVisibleRect(rect)
				&& at[0] >= rect.left && at[0] <= rect.right && at[1] >= rect.top && at[1] <= rect.bottom;
	}

	/**
	 * A tap on the view; one that takes none itself, or that listens for a finger's touches (a video's picture), is a finger put
	 * down and lifted in its middle through its window: what a finger there reaches (a banner's shown page, a news line's shown
	 * title, the picture under a word drawn over it).
	 */
	public void click(String idOrText) {
		View view = shown(idOrText);
		// Laid out first, so the view's position is current before the finger's point is worked
		// out.
		laidOut(view.getRootView());
		Rect shown = new Rect();
		// The touch listener is read from View's private listener info, since View offers no
		// public getter for it.
		Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
		boolean touches = listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
		// The touch goes to the window at the centre of the visible part, so whatever lies on top
		// there receives it. Only a view with no visible part falls back to press.
		if ((touches || !view.isClickable() && !view.hasOnClickListeners()) && view.getGlobalVisibleRect(shown)) {
			long now = SystemClock.uptimeMillis();
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
			// Lifted 100 ms after it went down, well short of a long press.
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
		} else press(view);
		settle();
	}

	/** The window laid out anew where a view changed (the news line's next title just shown), as its next frame does before a finger lands or a picture is taken. */
	private static void laidOut(View window) {
		// doTraversal on the window's parent, its view root, runs measure, layout and draw now; a
		// window with no parent is left alone.
		if (window.isLayoutRequested() && window.getParent() != null) ReflectionHelpers.callInstanceMethod(window.getParent(), "doTraversal");
	}

	/** A tap: the view, or the nearest one around it that takes taps (a list's row is its item click); a disabled one takes it and does nothing. */
	private static void press(View view) {
		// Climbs to the nearest ancestor that takes taps. Reaching a list row turns the tap into
		// the list's item click and stops there; a disabled list does nothing.
		while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				if (list.isEnabled()) list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = (View) view.getParent();
		}
		// A disabled view swallows the tap, as on a device.
		if (view.isEnabled()) view.performClick();
	}

	/** A long press: the nearest view that takes one (a list's row is its item long click); unhandled, it is a tap. */
	public void longPress(String idOrText) {
		View view = shown(idOrText);
		View top = root();
		boolean handled = false;
		for (View at = view; ; at = (View) at.getParent()) {
			if (at.isLongClickable()) {
				// A disabled long-clickable view counts as handled, so no tap follows.
				handled = !at.isEnabled() || at.performLongClick();
				break;
			}
			if (at.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) at.getParent();
				int position = list.getPositionForView(at);
				// Handled only when the list is disabled, or when its long-click listener exists
				// and returns true.
				handled = !list.isEnabled() || list.getOnItemLongClickListener() != null && list.getOnItemLongClickListener().onItemLongClick(list, at, position, list.getItemIdAtPosition(position));
				break;
			}
			// Stops at the window root with nothing handled.
			if (!(at.getParent() instanceof View)) break;
		}
		// unhandled, the finger's release is a tap, unless the long press opened a window (a dialog, a popup) that takes it
		if (!handled && root() == top) press(view);
		settle();
	}

	/** A seek bar's value as a finger drags it, or a row of five stars touched at star VALUE (halves where it takes them). */
	public void set(String idName, String value) {
		View view = shown(idName);
		if (view instanceof AbsSeekBar) {
			// Start and stop tracking wrap the change as a drag would; setProgressInternal with
			// fromUser true and no animation tells listeners that the user moved it.
			ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, view, "onStartTrackingTouch");
			ReflectionHelpers.callInstanceMethod(ProgressBar.class, view, "setProgressInternal", ClassParameter.from(int.class, Integer.parseInt(value)),
					ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
			ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, view, "onStopTrackingTouch");
		} else {
			// the stars span the view's own width, which may be less than the width it is laid out in
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			// The width of the stars alone, inside the padding.
			float stars = view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();
			// A layout is requested because measuring with no bounds replaced the view's laid-out
			// measurement.
			view.requestLayout();
			// The point lies just left of star VALUE's right edge. With stars 500 px wide and no
			// padding, 3 gives (3 - 0.01) / 5 * 500 = 299, inside the third star; 2.5 gives 249,
			// inside its left half.
			float x = view.getPaddingLeft() + (Float.parseFloat(value) - 0.01f) / 5 * stars, y = view.getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
		}
		settle();
	}

	/**
	 * Types into the edit box by that id or hint, tapped first so that it has focus (a search view then shows its
	 * submit button); a view that is no edit box takes "N TEXT": its Nth (from 0) shown edit box, one with no id or hint.
	 */
	public void type(String idOrHint, String text) {
		View view = shown(idOrHint);
		if (!(view instanceof EditText)) {
			List<View> boxes = new ArrayList<>();
			boxes(view, boxes);
			String[] place = text.split(" ", 2);
			// Example: type("form", "1 hello") puts hello into the second shown edit box in form.
			// A first word that is not a number, or one past the last box, throws and says how
			// many boxes there are.
			if (!place[0].matches("\\d+") || Integer.parseInt(place[0]) >= boxes.size()) throw new IllegalArgumentException(boxes.size() + " edit boxes shown in " + idOrHint + ": type " + idOrHint + " N TEXT");
			view = boxes.get(Integer.parseInt(place[0]));
			// A bare index with no text clears the box.
			text = place.length > 1 ? place[1] : "";
		}
		// A disabled box keeps its text, though the driver still settles.
		if (view.isEnabled()) {
			// Robolectric's activity tells the focus it was given, not the window's: given here as well
			if (view.requestFocus() && view.getRootView() == current().getWindow().getDecorView()) shadowOf(current()).setCurrentFocus(view);
			((EditText) view).setText(text);
		}
		settle();
	}

	private static void boxes(View view, List<View> found) {
		if (view instanceof EditText && onScreen(view)) found.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) boxes(((ViewGroup) view).getChildAt(i), found);
	}

	/** The keyboard's action key (search, go, done or enter) on the edit box that has focus. */
	public void enter() {
		View field = root().findFocus();
		if (!(field instanceof EditText)) throw new IllegalStateException("no edit box has focus on " + current().getClass().getSimpleName());
		// Only the action bits of the IME options count; a box that sets none gets DONE.
		int action = ((EditText) field).getImeOptions() & EditorInfo.IME_MASK_ACTION;
		((EditText) field).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
		settle();
	}

	/** Drags the list (or what scrolls: a scroll view, else the first list within the view) by that id upwards as a finger does, until its end shows, and lets go there. */
	public void scroll(String idOrText) {
		View view = shown(idOrText);
		// A plain container is searched for its first list; a list or scroll view is dragged
		// itself.
		View inner = view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof RecyclerView) && !(view instanceof ScrollView) && !(view instanceof NestedScrollView)
				? firstList((ViewGroup) view) : null;
		View list = inner != null ? inner : view;
		// Up to 100 drags. The first always happens; later ones happen only while more content
		// lies below.
		for (int i = 0; i < 100 && (i == 0 || list.canScrollVertically(1)); i++) drag(list, 0.5f, free(list), 0.5f, 0.2f);
		settle();
	}

	/** Where on the list (a fraction of its height, from 0.8 up) a finger drags it: on a text, a picture or a bare row, not on a control that takes the drag itself. */
	private static float free(View list) {
		Rect shown = new Rect();
		list.getGlobalVisibleRect(shown);
		// Tries from 80% of the height upward in steps of 5%, down to about 45%; if no point fits,
		// 80% is used.
		for (float y = 0.8f; y > 0.4f; y -= 0.05f) {
			View at = at(list.getRootView(), shown.centerX(), shown.top + (int) (y * shown.height()));
			// An edit box, or any leaf view that is neither a text nor a picture, is passed over.
			if (at instanceof TextView && !(at instanceof EditText) || at instanceof android.widget.ImageView || at instanceof ViewGroup) return y;
		}
		return 0.8f;
	}

	/** The innermost shown view within that one at the point (in the window), the topmost where they overlap: where a finger lands. */
	private static View at(View at, int x, int y) {
		for (boolean deeper = true; deeper && at instanceof ViewGroup; ) {
			deeper = false;
			// Children are tried last first, the order in which they lie on top, and the first one
			// containing the point is entered.
			for (int i = ((ViewGroup) at).getChildCount() - 1; i >= 0 && !deeper; i--) {
				View child = ((ViewGroup) at).getChildAt(i);
				Rect rect = new Rect();
				if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
					at = child;
					deeper = true;
				}
			}
		}
		return at;
	}

	/** A finger's swipe across the view by that id (a pager, a banner): left shows the next page, right the one before. */
	public void swipe(String idOrText, String direction) {
		boolean left = "left".equals(direction);
		if (!left && !"right".equals(direction)) throw new IllegalArgumentException("swipe left or right");
		// Left runs from 90% to 10% of the width at mid height; right runs the reverse.
		drag(shown(idOrText), left ? 0.9f : 0.1f, 0.5f, left ? 0.1f : 0.9f, 0.5f);
		settle();
	}

	/** A finger put down on the view's shown part and moved to the other point (fractions of its size), held still before it lets go. */
	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// a frame goes by first, as before any finger: a scroll that just ended comes to rest
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Rect shown = new Rect();
		view.getGlobalVisibleRect(shown);
		// The start point is in window coordinates, and the path is cut into ten equal moves.
		float x = shown.left + fromX * shown.width(), y = shown.top + fromY * shown.height();
		float dx = (toX - fromX) * shown.width() / 10, dy = (toY - fromY) * shown.height() / 10;
		long now = SystemClock.uptimeMillis();
		View window = view.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 20 ms apart.
		for (int i = 1; i <= 10; i++) window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
		// The finger then stays at the end point until 500 ms, so the speed at release is about
		// zero and nothing flings on afterwards.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x + 10 * dx, y + 10 * dy, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x + 10 * dx, y + 10 * dy, 0));
	}

	/** Clicks row n of a list (a ListView/GridView, a RecyclerView, or a view that wraps one). */
	public void row(String idName, int n) {
		row(idName, n, null);
	}

	/** Clicks row n of a list, or the view with id inner in that row when inner is given. */
	public void row(String idName, int n, String inner) {
		View list = find(idName);
		if (!(list instanceof AdapterView) && !(list instanceof RecyclerView) && list instanceof ViewGroup) {
			list = firstList((ViewGroup) list);
		}
		View child;
		if (list instanceof AdapterView) {
			// scrolled to, as a person scrolls, then tapped: the row's own click, else the list's item click
			AdapterView<?> adapterView = (AdapterView<?>) list;
			// setSelection brings row n among the laid-out children before it is looked up.
			adapterView.setSelection(n);
			settle();
			// Children are only the rows laid out, counted from the first visible position: with
			// first visible 4, row 6 is child 2.
			child = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
			if (child == null) throw new IllegalArgumentException("no row " + n + " in " + idName);
			if (inner == null) press(child);
		} else if (list instanceof RecyclerView) {
			RecyclerView recycler = (RecyclerView) list;
			recycler.scrollToPosition(n);
			if (inner != null) {
				// laid out by its window, so that its controls are where a person sees them
				settle();
			} else {
				// With no inner view the list is measured and laid out by hand at a fixed size,
				// enough for row n's holder to exist, and the row is clicked at once.
				recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
				recycler.layout(0, 0, 1080, 1920);
			}
			// This is null when row n is not laid out, including when n is past the adapter's end.
			RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
			if (holder == null) throw new IllegalArgumentException("no row " + n + " in " + idName);
			child = holder.itemView;
			if (inner == null) child.performClick();
		} else {
			throw new IllegalArgumentException(idName + " is not a list");
		}
		if (inner != null) {
			List<View> found = new ArrayList<>();
			// The inner view is looked up by id among the row's visible views that are on screen.
			collect(child, current().getResources().getIdentifier(inner, "id", current().getPackageName()), null, found);
			if (found.isEmpty()) throw new IllegalArgumentException("nothing shown as " + inner + " in row " + n + " of " + idName);
			press(found.get(0));
		}
		settle();
	}

	private static View firstList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Depth first in child order: the first list met is returned, even one nested deeper
			// than a later sibling.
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
		// A showing dialog takes the back first; otherwise the activity's own back handling runs.
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		else current().onBackPressed();
		settle();
	}

	/** Back as the device key, pressed and let go on the top window (its dialog or popup first). */
	public void backKey() {
		View root = root();
		long now = SystemClock.uptimeMillis();
		// Sent through the top window's root, so a dialog's or popup's key handling sees it before
		// the activity.
		root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		root.dispatchKeyEvent(new KeyEvent(now, now + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		settle();
	}

	/**
	 * The current activity's name and the texts it shows (of a pager, its shown page; of one that shows no text there, which page), one per
	 * line; writes a PNG if png is not null. The texts are read after the picture is drawn: what the next command meets (the news line rolls on).
	 */
	public String screen(String png) {
		StringBuilder out = new StringBuilder(current().getClass().getName()).append('\n');
		View root = root();
		// No picture is drawn when png is null or the window has no size yet; the texts are still
		// listed.
		if (png != null && root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// a drawable's transition (Glide's cross-fade from the placeholder) starts when first drawn and runs on
			// the clock while a device draws frames: draw once, let a second pass, then draw the picture. A view's animation (the
			// news line's roll) runs on the time of the frame drawn, which only a device's frames set; one that ended since draws a
			// last frame untransformed: that frame first, then the picture
			for (int frame = 0; frame < 3; frame++) {
				if (frame == 1) {
					// Only before the second draw: the clock moves one second and the window is
					// laid out again.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					laidOut(root);
				}
				// The frame's drawing time is set from the clock, which view animations read.
				ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
				// Cleared each time, so only the last frame ends up in the file.
				bitmap.eraseColor(0);
				root.draw(new Canvas(bitmap));
			}
			try (FileOutputStream file = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			} catch (Exception e) {
				// A failed write is reported in the output instead of being thrown.
				out.append("(no picture: ").append(e).append(")\n");
			}
		}
		texts(root, out, true);
		return out.toString();
	}

	/** Every text of the screen, joined, the pager's other pages too; for tests. */
	public String texts() {
		StringBuilder out = new StringBuilder(current().getClass().getName()).append('\n');
		texts(root(), out, false);
		return out.toString();
	}

	private void texts(View view, StringBuilder out, boolean shownPageOnly) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty edit box shows its hint instead.
			if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
			if (text != null && text.length() > 0) {
				String name = name(view);
				// One line per text, indented two spaces, with the id's name in front when the
				// view has one.
				out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int before = out.length();
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// of a pager's pages, only the one it shows
				if (shownPageOnly && view instanceof ViewPager && view.getWidth() > 0 && (child.getRight() <= view.getScrollX() || child.getLeft() >= view.getScrollX() + view.getWidth())) continue;
				texts(child, out, shownPageOnly);
			}
			// a shown page with no text (a banner's picture): which one it is where the pager has scrolled to (a turn that just began
			// has not moved yet), under the id of the pager or of the nearest view around it that has one
			if (shownPageOnly && view instanceof ViewPager && view.getWidth() > 0 && out.length() == before && ((ViewPager) view).getAdapter() != null && ((ViewPager) view).getAdapter().getCount() > 0) {
				// The line is labelled with the nearest view, the pager or an ancestor, that has
				// an id name.
				View named = view;
				while (name(named).isEmpty() && named.getParent() instanceof View) named = (View) named.getParent();
				// the page the pager's shown child stands for; an endless banner (a count near Integer.MAX_VALUE) turns over the pages its adapter holds in a list
				Object adapter = ((ViewPager) view).getAdapter();
				// The first guess comes from the scroll: scrollX 2160 on a pager 1080 wide rounds
				// to page 2.
				int page = Math.round((float) view.getScrollX() / view.getWidth()), count = ((ViewPager) view).getAdapter().getCount();
				for (int i = 0; i < group.getChildCount(); i++) {
					View child = group.getChildAt(i);
					// The child across the pager's horizontal middle gives the adapter position it
					// stands for.
					Object item = child.getLeft() <= view.getScrollX() + view.getWidth() / 2 && child.getRight() > view.getScrollX() + view.getWidth() / 2
							? ReflectionHelpers.callInstanceMethod(ViewPager.class, view, "infoForChild", ClassParameter.from(View.class, child)) : null;
					if (item != null) page = ReflectionHelpers.getField(item, "position");
				}
				for (java.lang.reflect.Field field : adapter.getClass().getDeclaredFields()) {
					// For a count of half of Integer.MAX_VALUE or more, a non-empty List field of
					// the adapter gives the real count. With 3 pages, position 7 reads page 2 of 3
					// (7 % 3 + 1).
					List<?> pages = count >= Integer.MAX_VALUE / 2 && List.class.isAssignableFrom(field.getType()) ? ReflectionHelpers.getField(adapter, field.getName()) : null;
					if (pages != null && !pages.isEmpty()) count = pages.size();
				}
				out.append("  ").append(name(named)).append(": page ").append(page % count + 1).append(" of ").append(count).append('\n');
			}
		}
	}

	private static String name(View view) {
		try {
			// A view without an id (id -1) gets an empty name; an id that is not a resource
			// throws, and gets an empty name too.
			if (view.getId() > 0) return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException notAResource) {
		}
		return "";
	}
}
