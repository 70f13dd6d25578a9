package com.evdenor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evdenor.stub.ContentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helper: the stub content server, waiting for the app's background loads, and reading a screen's texts. */
public final class Jobs {
	private Jobs() {}

	/** Starts the stub server once per test JVM, on the port of evdenor.base_url. */
	public static void server() {
		ContentServer.startOnce();
	}

	/** Makes the stub server answer HTTP 500 to each request whose path and query hold part. */
	public static void fail(String part) {
		System.setProperty("evdenor.stub_fail", part);
	}

	/** Makes the stub server cut short, to JSON that does not parse, its answer to each request holding part. */
	public static void cut(String part) {
		System.setProperty("evdenor.stub_cut", part);
	}

	/** Ends the faults that fail and cut set. */
	public static void noFaults() {
		System.clearProperty("evdenor.stub_fail");
		System.clearProperty("evdenor.stub_cut");
	}

	/** Runs the main looper until cond holds (the app loads on Tool.pool and its own threads), or fails after 10 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts an activity of the given class with the intent (or none) and returns it after setup. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent)).setup().get();
	}

	/** The text of the TextView id of a. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The search field as the user uses it: focused, typed in, sent with the keyboard's search key. */
	public static void submit(Activity a, String keyword) {
		EditText input = (EditText) a.findViewById(R.id.search_input);
		input.requestFocus();
		shadowOf(a).setCurrentFocus(input); // Robolectric's getCurrentFocus does not follow requestFocus
		input.setText(keyword);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** A finger down and up at (100, 50). */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
	}

	/** A quick horizontal fling from fromX to toX. */
	public static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	/** The texts of the shown TextViews under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
