package com.IG.FixThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameMenuTest {

	@Test
	public void startSeedsSettingsAndPlaysMusic() {
		GameMenu menu = Player.launch().get();
		SqlHelper settings = Player.settings();
		assertEquals(3, settings.fetchRowsCount());
		assertEquals("ON", settings.GetDataFromType("MUSIC"));
		assertEquals("0", settings.GetDataFromType("LEVEL"));
		assertEquals("TRUE", settings.GetDataFromType("FIRST_RUN"));
		assertTrue(menu.getEngine().getMusicManager().get(0).isPlaying());
		assertEquals(0, ((TiledSprite) Player.child(menu, 5)).getCurrentTileIndex());
	}
}
