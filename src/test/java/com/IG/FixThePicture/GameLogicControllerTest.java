/*
 * Drives a level screen under Robolectric as a user would: it opens the map, starts level 1 from
 * it, then taps, presses back or lets time pass. It checks the outcome through the scene's
 * children, the engine's sounds and music, and the activity's result code. Children and sounds are
 * looked up by index, so these tests break if the level attaches or creates them in another order.
 * The last test checks LevelScales arithmetic alone, with no activity.
 */
package com.IG.FixThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameLogicControllerTest {

	// Children of the level's scene, in the order they are attached.
	private static final int WIN_MARKER = 1;
	private static final int SOLVED = 2;
	private static final int CONTINUE = 3;
	private static final int FAIL_MARKER = 4;
	private static final int WAIT_TEXT = 5;

	private static SoundManager sounds(GameLogicController level) {
		return level.getEngine().getSoundManager();
	}

	@Test
	public void startRaisesStoredLevelAndPlaysMusic() {
		// With nothing unlocked the map starts level 1 unasked, so its intent is taken without a
		// tap.
		GameScrollMenu map = Player.openMap(0);
		Player.waitForStart(map);
		Intent first = shadowOf(map).getNextStartedActivityForResult().intent;
		GameLogicController level = Player.start(GameLogicController.class, first).get();
		assertEquals("1", Player.settings().GetDataFromType("LEVEL"));
		assertTrue(level.getEngine().getMusicManager().get(0).isPlaying());

		// The stored level is only raised: starting level 1 moved it from 0 to 1, but with 3
		// stored it must stay 3, and MUSIC OFF keeps the level's music silent.
		Player.settings().SetDataFromType("LEVEL", "3");
		Player.settings().SetDataFromType("MUSIC", "OFF");
		level = Player.start(GameLogicController.class, first).get();
		assertEquals("3", Player.settings().GetDataFromType("LEVEL"));
		assertFalse(level.getEngine().getMusicManager().get(0).isPlaying());
	}

	@Test
	public void touchOnSpotWinsThenNextTouchEndsLevel() {
		GameLogicController level = Player.openLevel();
		// Level 1's spot spans 651 to 766 by 325 to 383 on 800x480.
		Player.tap(level, 700, 350);
		// Sound 1 is the hit sound; a miss plays sound 2 instead.
		assertTrue(sounds(level).get(1).isPlaying());
		assertTrue(Player.child(level, WIN_MARKER).isVisible());
		// The solved picture flashes for 4 s, and then Continue shows.
		assertFalse(Player.child(level, CONTINUE).isVisible());
		Player.waitFor(() -> Player.child(level, CONTINUE).isVisible());
		assertTrue(Player.child(level, SOLVED).isVisible());
		// The level stays open while Continue shows; only the next touch ends it.
		assertFalse(level.isFinishing());

		Player.tap(level, 100, 100);
		assertTrue(level.isFinishing());
		assertEquals(2, shadowOf(level).getResultCode());
	}

	@Test
	public void wrongTouchWaitsLongerEachTime() {
		GameLogicController level = Player.openLevel();
		Entity marker = Player.child(level, FAIL_MARKER);
		ChangeableText wait = (ChangeableText) Player.child(level, WAIT_TEXT);
		// A miss plays the miss sound at once, and after about a second shows the marker and a
		// three-second wait.
		Player.tap(level, 100, 100);
		assertTrue(sounds(level).get(2).isPlaying());
		assertFalse(marker.isVisible());
		Player.idle(1.1);
		assertTrue(marker.isVisible());
		assertEquals("Wait 3", wait.getText());
		// The level's camera is 800x480 like the screen, so the marker centres on the touch.
		assertEquals(100, marker.getX() + marker.getWidth() / 2, 0.01);
		assertEquals(100, marker.getY() + marker.getHeight() / 2, 0.01);

		// A tap on the spot during the wait must not win.
		Player.tap(level, 700, 350);
		assertFalse(Player.child(level, WIN_MARKER).isVisible());
		// By 4.2 s, that is 1.1 plus 3.1, the three-second wait is over and both marks are hidden.
		Player.idle(3.1);
		assertFalse(wait.isVisible());
		assertFalse(marker.isVisible());

		// Each miss adds a second: the second miss waits 4 s, so the text still shows at 4.2 s and
		// is gone by 5.2 s.
		Player.tap(level, 300, 100);
		Player.idle(1.1);
		assertEquals("Wait 4", wait.getText());
		Player.idle(3.1);
		assertTrue(wait.isVisible());
		Player.idle(1);
		assertFalse(wait.isVisible());
	}

	@Test
	public void backEndsLevelWithNoResult() {
		GameLogicController level = Player.openLevel();
		Player.back(level);
		assertTrue(level.isFinishing());
		// 0 is Activity.RESULT_CANCELED, which the map answers by starting nothing.
		assertEquals(0, shadowOf(level).getResultCode());
	}

	@Test
	public void scalesFromDesignSize() {
		// The expected values are the design figures scaled by 1280/800 = 1.6 across and 720/480 =
		// 1.5 down, as in 651 × 1.6 = 1041.6, 325 × 1.5 = 487.5, 115 × 1.6 = 184 and 58 × 1.5 =
		// 87.
		LevelScales spot = new LevelScales(1280, 720, 651, 325, 115, 58);
		assertEquals(1041.6f, spot.GetLevelX(), 0.01);
		assertEquals(487.5f, spot.GetLevelY(), 0.01);
		assertEquals(184, spot.GetTouchW(), 0.01);
		assertEquals(87, spot.GetTouchH(), 0.01);
		assertEquals(15, spot.GetTouchPadding(), 0.01);
		assertEquals(640, spot.GetConW(), 0.01);
		assertEquals(192, spot.GetConH(), 0.01);
		assertEquals(160, spot.GetSquareW(), 0.01);
		assertEquals(150, spot.GetSquareH(), 0.01);
	}
}
