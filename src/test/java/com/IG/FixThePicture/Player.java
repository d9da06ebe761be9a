package com.IG.FixThePicture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the screens as a user does and gives them touches, keys and time. */
final class Player {

	private Player() {
	}

	static SqlHelper settings() {
		return new SqlHelper(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static ActivityController<GameMenu> launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.IG.FixThePicture");
		return start(GameMenu.class, intent);
	}

	/** Starts the level map with the given levels unlocked, from the menu's Play button. */
	static GameScrollMenu openMap(int unlocked) {
		GameMenu menu = launch().get();
		settings().SetDataFromType("LEVEL", Integer.toString(unlocked));
		touch(menu, MotionEvent.ACTION_DOWN, 400, 282);
		Intent play = shadowOf(menu).getNextStartedActivity();
		shadowOf(menu).clearNextStartedActivities();
		return start(GameScrollMenu.class, play).get();
	}

	/** Starts level 1 from the level map, by a tap on its picture. */
	static GameLogicController openLevel() {
		GameScrollMenu map = openMap(1);
		tap(map, 240, 200);
		return start(GameLogicController.class, shadowOf(map).getNextStartedActivity()).get();
	}

	static void touch(Activity screen, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		screen.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(Activity screen, float x, float y) {
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, MotionEvent.ACTION_UP, x, y);
	}

	static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Gives time, real and the looper's alike, until done holds: 15 s at most. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
			idle(0.02);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the screen has started an activity for a result, such as a level. */
	static void waitForStart(Activity screen) {
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
	}

	static Entity child(BaseGameActivity screen, int index) {
		return screen.getEngine().getScene().getChild(index);
	}
}
