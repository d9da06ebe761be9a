/*
 * Checks the main menu under Robolectric: the settings seeded at start, the buttons found by where
 * a press lands, the music switch and its saved setting, the exit dialog, the ad on the second
 * launch, and music following pause and resume. Buttons act on ACTION_DOWN alone, so press sends
 * no up event. Each settings read goes through a new SqlHelper on the application's database, so
 * the test sees what a screen saved. The last test uses SqlHelper directly.
 */
package com.IG.FixThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameMenuTest {

	private static void press(GameMenu menu, float x, float y) {
		Player.touch(menu, MotionEvent.ACTION_DOWN, x, y);
	}

	private static Music music(GameMenu menu) {
		return menu.getEngine().getMusicManager().get(0);
	}

	@Test
	public void startSeedsSettingsOnceAndPlaysMusic() {
		// The first launch seeds the settings, and the second must not add rows, so three remain.
		Player.launch();
		GameMenu menu = Player.launch().get();
		SqlHelper settings = Player.settings();
		assertEquals(3, settings.fetchRowsCount());
		assertEquals("ON", settings.GetDataFromType("MUSIC"));
		// LEVEL starts at 0, the value GameScrollMenuTest uses for a map with nothing unlocked.
		assertEquals("0", settings.GetDataFromType("LEVEL"));
		assertEquals("TRUE", settings.GetDataFromType("FIRST_RUN"));
		assertTrue(music(menu).isPlaying());
		// Child 5 is the music button: tile 0 stands for music on and tile 1 for off.
		assertEquals(0, ((TiledSprite) Player.child(menu, 5)).getCurrentTileIndex());
	}

	@Test
	public void playOpensLevelMap() {
		GameMenu menu = Player.launch().get();
		press(menu, 400, 282);
		assertEquals(GameScrollMenu.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpOpensHelpScreenWithoutTitle() {
		GameMenu menu = Player.launch().get();
		press(menu, 150, 218);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

		HelpActivity help = Player.start(HelpActivity.class, intent).get();
		// Its first content child must be an ImageView showing R.drawable.help.
		assertTrue(help.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = help.findViewById(android.R.id.content);
		ImageView picture = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.help, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void moreOpensStorePage() {
		GameMenu menu = Player.launch().get();
		press(menu, 650, 218);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the action and the https scheme are checked, not the address.
		assertEquals("https", intent.getData().getScheme());
	}

	@Test
	public void quitClosesMenu() {
		GameMenu menu = Player.launch().get();
		// Quit sits where the map's quit button does, at 750,430, and finishes the menu on the
		// press alone.
		press(menu, 750, 430);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void musicButtonSwitchesAndSavesSetting() {
		GameMenu menu = Player.launch().get();
		TiledSprite button = (TiledSprite) Player.child(menu, 5);
		press(menu, 92, 342);
		assertEquals(1, button.getCurrentTileIndex());
		assertEquals("OFF", Player.settings().GetDataFromType("MUSIC"));
		assertFalse(music(menu).isPlaying());

		// OFF is saved to the shared settings, so a map opened afterwards starts with its music
		// silent.
		GameScrollMenu map = Player.openMap(1);
		assertFalse(map.getEngine().getMusicManager().get(0).isPlaying());

		press(menu, 92, 342);
		assertEquals(0, button.getCurrentTileIndex());
		assertEquals("ON", Player.settings().GetDataFromType("MUSIC"));
		assertTrue(music(menu).isPlaying());
	}

	@Test
	public void backAsksBeforeExit() {
		GameMenu menu = Player.launch().get();
		Player.back(menu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("EXIT", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's button handling posts the dismissal, so the looper is idled before
		// isShowing is read.
		Player.idle(0.1);
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		Player.back(menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Player.idle(0.1);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void secondStartShowsAdOnce() {
		// Launch 1 starts nothing, launch 2 starts the ad and launch 3 nothing again, all against
		// the same settings database.
		GameMenu first = Player.launch().get();
		assertNull(shadowOf(first).getNextStartedActivity());
		GameMenu second = Player.launch().get();
		Intent ad = shadowOf(second).getNextStartedActivity();
		assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
		assertNull(shadowOf(Player.launch().get()).getNextStartedActivity());

		AdvertisingActivity screen = Player.start(AdvertisingActivity.class, ad).get();
		screen.findViewById(R.id.btn_close).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pauseAndResumeMusic() {
		ActivityController<GameMenu> controller = Player.launch();
		// Music follows the lifecycle: it stops on pause and plays again on resume.
		controller.pause();
		assertFalse(music(controller.get()).isPlaying());
		controller.resume();
		assertTrue(music(controller.get()).isPlaying());
	}

	@Test
	public void settingsRows() {
		SqlHelper settings = Player.settings();
		// With no launch before it, InsertSettings gives the three rows; SCORE is not among them,
		// so it reads N/A, and setting it neither stores it nor adds a row.
		settings.InsertSettings();
		assertEquals(3, settings.fetchRowsCount());
		assertEquals("N/A", settings.GetDataFromType("SCORE"));
		settings.SetDataFromType("LEVEL", "7");
		settings.SetDataFromType("SCORE", "9");
		assertEquals("7", settings.GetDataFromType("LEVEL"));
		assertEquals("N/A", settings.GetDataFromType("SCORE"));
		assertEquals(3, settings.fetchRowsCount());
	}
}
