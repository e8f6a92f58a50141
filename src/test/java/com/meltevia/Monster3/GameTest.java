/*
 * Robolectric tests of the game as Android launches it. Launch must show the licence result dialog
 * over the game view. A frame drawn from the view must show a marker where a touch is held, and
 * touches made during a pause must be dropped. Resource lookups must report a missing file with
 * -1. launch and engineCall are shared with CallbacksTest: launch builds a fully set-up activity,
 * and engineCall invokes natives' private static callbacks by reflection.
 */
package com.meltevia.Monster3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import calnelia.core.natives;

/** The game as Android starts it: licence check, engine start, frames and touches. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Opaque ARGB colours the tests expect for an untouched pixel and for the pixel under a held
	 * touch.
	 */
	static final int BACKGROUND = 0xFF0000FF, MARKER = 0xFFFFFF00;

	static Monster3Activity launch() {
		return Robolectric.buildActivity(Monster3Activity.class).setup().get();
	}

	/** Calls one of natives' private static callbacks, as the engine does through JNI. */
	static Object engineCall(String name, Object... args) throws Exception {
		// The first declared method with a matching name is used, so overloads are not told apart
		// by argument types. invoke with a null target works only for static methods and unboxes
		// the boxed arguments.
		for (Method m : natives.class.getDeclaredMethods())
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		// An unknown name throws instead of returning null, so a renamed callback fails the test.
		throw new NoSuchMethodException(name);
	}

	static CustomView gameView(Monster3Activity activity) {
		// The game view is taken as the first child of the activity's content frame.
		return (CustomView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void touch(CustomView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the meta state is 0. The event goes through
		// dispatchTouchEvent, so the view's own touch handling runs.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static Bitmap frame(CustomView view) {
		Bitmap b = Bitmap.createBitmap(view.W, view.H, Bitmap.Config.ARGB_8888);
		// onDraw is called directly on a canvas backed by a bitmap, so the drawn pixels can be
		// read back with getPixel.
		view.onDraw(new Canvas(b));
		return b;
	}

	@Test
	public void startShowsLicenceResultAndGameBehindIt() {
		Monster3Activity activity = launch();

		AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(licence.isShowing());
		// The licence check returns -3 at launch, and the dialog shows that code with its message.
		assertEquals("결과값 : -3\n메시지 : 올레 마켓 설치 안됨", shadowOf(licence).getMessage().toString());
		CustomView view = gameView(activity);
		// The engine's pixel size must match the device width and the view's size, and the view's
		// bitmap must have the same size.
		assertEquals(activity.deviceW, natives.pixelW);
		assertEquals(natives.pixelW, view.W);
		assertEquals(natives.pixelH, view.H);
		assertEquals(view.W, view.mBitmap.getWidth());
		assertEquals(view.H, view.mBitmap.getHeight());
	}

	@Test
	public void framesShowTheTouchAndPauseHoldsInput() {
		CustomView view = gameView(launch());
		assertEquals(BACKGROUND, frame(view).getPixel(30, 40));

		// A held touch shows the marker at its point, the marker follows a move, and lifting the
		// touch clears it.
		touch(view, MotionEvent.ACTION_DOWN, 30, 40);
		Bitmap down = frame(view);
		assertEquals(MARKER, down.getPixel(30, 40));
		assertEquals(BACKGROUND, down.getPixel(100, 200));

		touch(view, MotionEvent.ACTION_MOVE, 100, 200);
		Bitmap moved = frame(view);
		assertEquals(MARKER, moved.getPixel(100, 200));
		assertEquals(BACKGROUND, moved.getPixel(30, 40));

		touch(view, MotionEvent.ACTION_UP, 100, 200);
		assertEquals(BACKGROUND, frame(view).getPixel(100, 200));

		// A touch made during a pause is dropped, not queued, so after resume the frame is still
		// background.
		natives.pauseGame();
		touch(view, MotionEvent.ACTION_DOWN, 30, 40);
		natives.resumeGame();
		assertEquals(BACKGROUND, frame(view).getPixel(30, 40));

		// the app goes to the background and comes back: the surface is made again
		for (int i = 0; i < 2; i++) {
			// The surface is created and destroyed twice, as when the app leaves and returns
			// twice; the loop passes when neither call throws.
			view.surfaceCreated(view.getHolder());
			view.surfaceDestroyed(view.getHolder());
		}
	}

	@Test
	public void missingResourceIsReported() throws Exception {
		launch();
		// A missing name gives -1 from both lookups. An existing resource gets a positive id, and
		// knlGetResource returns 0 for it.
		assertEquals(-1, engineCall("knlGetResourceID", "missing.bin"));
		assertEquals(-1, engineCall("knlGetResource", "missing.bin"));
		assertTrue((Integer) engineCall("knlGetResourceID", "resource.mp3") > 0);
		assertEquals(0, engineCall("knlGetResource", "resource.mp3"));
	}
}
