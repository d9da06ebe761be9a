/*
 * Checks the level map under Robolectric: how many pictures it attaches for the stored LEVEL,
 * where its camera starts and how drags move it, which touches start a level for a result, and
 * what it does with each result code a level returns. The scene's child count is set against the
 * 33 children of an empty map to see what was attached. Timed steps, such as the safe opening and
 * a delayed level start, are driven by idling the main looper or by waitFor, which also sleeps in
 * real time.
 */
package com.IG.FixThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameScrollMenuTest {

	// Background, then 30 frames, the finish picture and the scroll bar.
	private static final int EMPTY_MAP = 33;

	private static int children(GameScrollMenu map) {
		return map.getEngine().getScene().getChildCount();
	}

	private static Camera camera(GameScrollMenu map) {
		return map.getEngine().getCamera();
	}

	private static void assertLevelStarted(GameScrollMenu map, String level) {
		// Takes the start off the queue, so each call checks a later one, and expects request code
		// 1 with the level number as the LEVEL extra.
		IntentForResult started = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(GameLogicController.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(level, started.intent.getStringExtra("LEVEL"));
		assertEquals(1, started.requestCode);
	}

	@Test
	public void nothingUnlockedOpensSafeThenLevelOne() {
		GameScrollMenu map = Player.openMap(0);
		assertEquals(EMPTY_MAP, children(map));
		// The safe opens on a thread of its own, and the level starts after its last step.
		Player.waitFor(() -> children(map) > EMPTY_MAP);
		// The safe has begun but no level has started yet; peek leaves the queue as it is for
		// waitForStart.
		assertNull(shadowOf(map).peekNextStartedActivityForResult());

		Player.waitForStart(map);
		assertEquals(EMPTY_MAP + 2, children(map));
		assertEquals(3, ((TiledSprite) Player.child(map, EMPTY_MAP)).getCurrentTileIndex());
		assertLevelStarted(map, "1");
	}

	@Test
	public void unlockedLevelsShowPicturesAndScroll() {
		GameScrollMenu map = Player.openMap(1);
		assertEquals(EMPTY_MAP + 1, children(map));
		assertTrue(ShadowToast.showedToast("Tap the picture to begain"));
		assertEquals(0, camera(map).getMinX(), 0.01);

		map = Player.openMap(3);
		assertEquals(EMPTY_MAP + 3, children(map));
		// Frame 3 spans 880 to 1200: the camera centres it.
		assertEquals(1040, camera(map).getCenterX(), 0.01);

		// Portrait metrics at load still give a landscape camera.
		RuntimeEnvironment.setQualifiers("w480dp-h800dp-port");
		// An empty intent is enough to open the map, and its camera stays 800x480 in portrait.
		map = Player.start(GameScrollMenu.class, new Intent()).get();
		assertEquals(800, camera(map).getWidth(), 0.01);
		assertEquals(480, camera(map).getHeight(), 0.01);
	}

	@Test
	public void dragScrollsWithinBounds() {
		GameScrollMenu map = Player.openMap(1);
		Entity scrollBar = Player.child(map, EMPTY_MAP);
		Player.touch(map, MotionEvent.ACTION_DOWN, 600, 200);
		Player.touch(map, MotionEvent.ACTION_MOVE, 500, 200);
		assertEquals(100, camera(map).getMinX(), 0.01);
		// A 100 px drag left moves the camera 100 px right, and the bar follows it: minX 100 plus
		// 100 × 800/12640, about 106.33.
		assertEquals(100 + 100f / 12640 * 800, scrollBar.getX(), 0.01);

		Player.touch(map, MotionEvent.ACTION_MOVE, 700, 200);
		Player.touch(map, MotionEvent.ACTION_MOVE, -11100, 200);
		Player.touch(map, MotionEvent.ACTION_UP, -11100, 200);
		// After one move that would put minX at −100 and another that would carry it some 11,800
		// px right, the camera must still be at 100.
		assertEquals(100, camera(map).getMinX(), 0.01);
	}

	@Test
	public void tapOnPictureStartsItsLevel() {
		GameScrollMenu map = Player.openMap(3);
		Entity picture = Player.child(map, 6);
		Player.touch(map, MotionEvent.ACTION_DOWN, 400, 200);
		// The press leaves the picture shrunk for a while.
		assertEquals(0.85f, picture.getScaleX(), 0.001);
		Player.touch(map, MotionEvent.ACTION_UP, 400, 200);
		assertLevelStarted(map, "3");
		Player.waitFor(() -> picture.getScaleX() == 1);

		// A press that turns into a drag opens nothing, nor does a later tap beside the pictures.
		Player.touch(map, MotionEvent.ACTION_DOWN, 400, 200);
		// A DOWN held 0.3 s and then dragged 100 px, and a tap at 400,420 off the pictures, must
		// start no level.
		Player.idle(0.3);
		Player.touch(map, MotionEvent.ACTION_MOVE, 300, 200);
		Player.touch(map, MotionEvent.ACTION_UP, 300, 200);
		Player.tap(map, 400, 420);
		assertNull(shadowOf(map).getNextStartedActivityForResult());
	}

	@Test
	public void quitButtonAndFinishPictureCloseMap() {
		GameScrollMenu map = Player.openMap(3);
		Player.touch(map, MotionEvent.ACTION_DOWN, 750, 430);
		assertTrue(map.isFinishing());

		map = Player.openMap(30);
		Player.touch(map, MotionEvent.ACTION_DOWN, 700, 200);
		// With LEVEL at 30 a press at 700,200 falls on the finish picture and closes the map on
		// the DOWN alone.
		assertTrue(map.isFinishing());
	}

	@Test
	public void levelResultsOpenNextLevelOrFinish() {
		GameScrollMenu map = Player.openMap(1);
		Player.tap(map, 240, 200);
		// Each result below is delivered against this intent, with the request code it was started
		// with.
		Intent level = shadowOf(map).getNextStartedActivityForResult().intent;

		shadowOf(map).receiveResult(level, 0, new Intent());
		// Code 0 must start nothing, even after 3.1 s.
		Player.idle(3.1);
		assertNull(shadowOf(map).getNextStartedActivityForResult());

		shadowOf(map).receiveResult(level, 2, new Intent());
		Player.waitForStart(map);
		assertEquals(EMPTY_MAP + 3, children(map));
		assertLevelStarted(map, "2");

		Player.settings().SetDataFromType("LEVEL", "5");
		shadowOf(map).receiveResult(level, 3, new Intent());
		Player.waitForStart(map);
		assertEquals(EMPTY_MAP + 3, children(map));
		// The next level follows the returned code, not the stored LEVEL: with 5 stored, code 3
		// starts level 3 and the child count stays 36.
		assertLevelStarted(map, "3");

		float before = camera(map).getMinX();
		shadowOf(map).receiveResult(level, GameScrollMenu.MENUITEMS, new Intent());
		// MENUITEMS moves the camera 400 px right at once, with no idling.
		assertEquals(before + 400, camera(map).getMinX(), 0.01);
	}
}
