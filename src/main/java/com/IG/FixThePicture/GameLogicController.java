/*
 * Runs one picture level of the game as an AndEngine activity: the player must touch a hidden
 * target rectangle on a full-screen picture. The level number comes from the launching intent, is
 * saved to the database through SqlHelper if it is higher than the stored one, and picks both the
 * per-level assets and a LevelScales entry. Engine callbacks run in order: camera sizing and the
 * level table first, then asset loading, then scene construction. Touches drive shared flags that
 * a per-frame update handler reads for the wrong-touch penalty countdown. A win flashes a solved
 * overlay; the next touch outside the target returns the next level as the activity result and
 * finishes.
 */
package com.IG.FixThePicture;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class GameLogicController extends BaseGameActivity implements
		Scene.IOnSceneTouchListener {

	/**
	 * Set in onLoadEngine so that width is always the larger screen dimension and height the
	 * smaller, matching the forced landscape orientation.
	 */
	private float CAMERA_HEIGHT;
	private float CAMERA_WIDTH;
	private Texture mLevelTexture;
	private TextureRegion mLevelTextureRegion;
	private Texture mLevelConTexture;
	private TextureRegion mLevelConTextureRegion;
	/**
	 * One entry per level, indexed by level number minus one, so valid levels run from 1 to the
	 * array length.
	 */
	private LevelScales[] m_acLevel = null;
	private Texture mSquareTexture;
	private TextureRegion mSquareTextureRegion;
	private Texture mScoreFontTexture;
	private Font mScoreFont;
	private int m_iCurrentLevel = 0;
	/**
	 * Copied from the database in InitDB; when false, SetSound ignores every request, background
	 * music included.
	 */
	private Boolean m_bMusicOn = true;
	private SqlHelper mSqlhelper;

	private Sprite m_spLevel;

	private Sound mClickSound;
	private Sound mWinSound;
	private Sound mFailSound;

	/**
	 * True while a wrong-touch penalty is running; the update handler clears it when the countdown
	 * ends, and touches are ignored until then.
	 */
	private Boolean m_bNotWinPressed = false;
	/**
	 * Set once by the first win touch and never cleared; after that, only a touch outside the
	 * target does anything, and it advances the level.
	 */
	private Boolean m_bWinPressed = false;

	/**
	 * Seconds gathered since the last countdown step; reset to zero at each step, so it never
	 * holds more than about one second.
	 */
	private float m_TimeCounter = 0;
	private ChangeableText textTime;
	/**
	 * Countdown steps already shown in the current penalty, compared against 3 plus the fail count
	 * plus one.
	 */
	private int m_TimeLimit = 0;

	/**
	 * Starts at -1 so the first wrong touch brings it to 0 and gives a four-step penalty; each
	 * later fail adds one step.
	 */
	private int iFailCount = -1;
	private Sprite m_Con;

	private Sprite m_ReqNotWin;
	private Sprite m_ReqWin;

	private Texture mSquareWinTexture;
	private TextureRegion mSquareWinTextureRegion;
	private Sprite m_spLevelSolved;
	private Texture mLevelSolvedTexture;
	private TextureRegion mLevelSolvedTextureRegion;

	private Music mGameBkMusic;
	private Camera camera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Level selected by the caller
		Intent sender = getIntent();
		// The extra is read as a string and parsed, so a missing or non-numeric "LEVEL" value
		// throws here before the activity finishes creating.
		m_iCurrentLevel = Integer.parseInt(sender.getExtras().getString(
				"LEVEL"));

		// Init Database
		InitDB();

		// InitDB must run first because it creates the helper used here; the stored level only
		// ever grows.
		int iLevelDB = Integer
				.parseInt(mSqlhelper.GetDataFromType("LEVEL"));

		// Stored level lower than the current one ?
		if (iLevelDB < m_iCurrentLevel) {
			// Setting the new level to the DB
			mSqlhelper.SetDataFromType("LEVEL",
					Integer.toString(m_iCurrentLevel));
		}
	}

	/**
	 * Background music pauses rather than stops so it can resume where it left off; the other
	 * effects are stopped. A type other than the four handled strings does nothing.
	 */
	private void SetSound(String sType, Boolean bOn_Off) {
		if (m_bMusicOn) {
			if (sType.equals("BK")) {
				if (bOn_Off) {
					mGameBkMusic.play();
					mGameBkMusic.setLooping(true);
				} else {
					mGameBkMusic.pause();
				}
			} else if (sType.equals("CLICK")) {
				if (bOn_Off) {
					mClickSound.play();
				} else {
					mClickSound.stop();
				}

			} else if (sType.equals("WIN")) {
				if (bOn_Off) {
					mWinSound.play();
				} else {
					mWinSound.stop();
				}
			} else if (sType.equals("FAIL")) {
				if (bOn_Off) {
					mFailSound.play();
				} else {
					mFailSound.stop();
				}
			}
		}
	}

	public void InitDB() {
		mSqlhelper = new SqlHelper(this);
		// Checking Music On/Off state
		if (mSqlhelper.GetDataFromType("MUSIC").equals("ON")) {
			m_bMusicOn = true;
		} else {
			m_bMusicOn = false;
		}
	}

	@Override
	public Engine onLoadEngine() {
		// This will be the actual screen res of the OS

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The Camera height & width are ** flipped **
		CAMERA_WIDTH = dm.heightPixels;
		CAMERA_HEIGHT = dm.widthPixels;

		if (CAMERA_HEIGHT > CAMERA_WIDTH) {
			CAMERA_WIDTH = dm.widthPixels;
			CAMERA_HEIGHT = dm.heightPixels;
		}

		// Init level details
		InitLevelsParams();
		// Initialize The Camera
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);

		return new Engine(engineOptions);
	}

	private void InitLevelsParams() {
		// The four numbers in each entry are fixed per level and passed with the camera size;
		// entry 0 serves level 1 and entry 29 serves level 30.
		m_acLevel = new LevelScales[30];
		m_acLevel[0] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 651, 325,
				115, 58);

		m_acLevel[1] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 371, 255,
				161, 50);

		m_acLevel[2] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 350, 270,
				71, 176);

		m_acLevel[3] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 630, 360,
				52, 89);

		m_acLevel[4] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 360, 165,
				88, 69);

		m_acLevel[5] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 300, 310,
				48, 29);

		m_acLevel[6] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 640, 190,
				27, 35);

		m_acLevel[7] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 554, 340,
				60, 45);

		m_acLevel[8] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 400, 220,
				36, 49);

		m_acLevel[9] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 600, 348,
				63, 67);

		m_acLevel[10] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 330, 220,
				36, 91);

		m_acLevel[11] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 470, 30,
				66, 63);

		m_acLevel[12] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 605, 281,
				59, 36);

		m_acLevel[13] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 490, 360,
				58, 41);

		m_acLevel[14] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 31, 115,
				63, 104);

		m_acLevel[15] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 284, 313,
				29, 45);

		m_acLevel[16] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 265, 62,
				42, 52);

		m_acLevel[17] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 30, 10,
				79, 59);

		m_acLevel[18] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 144, 42,
				62, 96);

		m_acLevel[19] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 77, 242,
				19, 42);

		m_acLevel[20] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 79, 412,
				103, 34);

		m_acLevel[21] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 654, 224,
				57, 29);

		m_acLevel[22] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 395, 295,
				89, 31);

		m_acLevel[23] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 141, 39,
				97, 27);

		m_acLevel[24] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 648, 230,
				27, 24);

		m_acLevel[25] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 266, 106,
				39, 28);

		m_acLevel[26] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 721, 138,
				35, 38);

		m_acLevel[27] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 649, 244,
				54, 35);

		m_acLevel[28] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 622, 154,
				31, 40);

		m_acLevel[29] = new LevelScales(CAMERA_WIDTH, CAMERA_HEIGHT, 455, 413,
				89, 67);
	}

	@Override
	public void onLoadResources() {
		MusicFactory.setAssetBasePath("");
		// A failed load is only logged, which leaves the music field null for the later SetSound
		// calls.
		try {
			// 1 - Level background music
			this.mGameBkMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "gfx/levels/level"
							+ m_iCurrentLevel + "/level.ogg");
			this.mGameBkMusic.setLooping(true);
		} catch (final IOException ioe) {
			Debug.e(ioe);
		}

		// 2 - Set the asset base path for the General Game sounds
		SoundFactory.setAssetBasePath("mfx/sound/");
		try {
			this.mClickSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "click.ogg");
			this.mWinSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "win.ogg");
			this.mFailSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "fail.ogg");
		} catch (final IOException e) {
			Debug.e("Error", e);
		}

		// 3 - Set the asset base path for the font
		FontFactory.setAssetBasePath("font/");
		// default texture
		this.mScoreFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The font size follows the screen: a camera height of 1080 gives 54.
		this.mScoreFont = FontFactory.createFromAsset(this.mScoreFontTexture,
				this, "go3v3.ttf", CAMERA_HEIGHT / 20, true,
				android.graphics.Color.WHITE);

		this.mEngine.getTextureManager().loadTexture(this.mScoreFontTexture);
		this.mEngine.getFontManager().loadFont(this.mScoreFont);

		// Level picture
		this.mLevelTexture = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each level folder holds its own picture, music and solved overlay, so the level number
		// must point to an existing folder.
		this.mLevelTextureRegion = TextureRegionFactory.createFromAsset(
				this.mLevelTexture, this,
				"gfx/levels/level" + m_iCurrentLevel + "/level.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mLevelTexture);

		// continue
		this.mLevelConTexture = new Texture(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevelConTextureRegion = TextureRegionFactory.createFromAsset(
				this.mLevelConTexture, this, "gfx/levels/continue.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mLevelConTexture);

		// Square
		this.mSquareTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSquareTextureRegion = TextureRegionFactory.createFromAsset(
				this.mSquareTexture, this, "gfx/levels/square.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mSquareTexture);

		// Square win
		this.mSquareWinTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSquareWinTextureRegion = TextureRegionFactory
				.createFromAsset(this.mSquareWinTexture, this,
						"gfx/levels/square_win.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mSquareWinTexture);

		// Level solved
		this.mLevelSolvedTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevelSolvedTextureRegion = TextureRegionFactory
				.createFromAsset(this.mLevelSolvedTexture, this,
						"gfx/levels/level" + m_iCurrentLevel + "/level_solved.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mLevelSolvedTexture);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		return newGameLevelScene(m_iCurrentLevel);
	}

	/* Sleep function */

	void Sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/* Level SCENE CREATION */

	public Scene newGameLevelScene(final int levelId) {
		Scene scene;
		scene = new Scene(2);

		// levelId is used unchecked; a level of 0 or above the table length throws
		// ArrayIndexOutOfBoundsException.
		final LevelScales cLevel = m_acLevel[levelId - 1];

		m_spLevel = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				mLevelTextureRegion);
		// Attach order sets draw order: picture, win highlight, solved overlay, continue banner,
		// wrong-touch square, then the countdown text on top.
		scene.attachChild(m_spLevel);

		final float fPad = cLevel.GetTouchPadding();
		// The highlight grows by the padding on every side, so it is 2 * fPad wider and taller
		// than the target area that IsWinTouch tests.
		m_ReqWin = new Sprite(cLevel.GetLevelX() - (fPad), cLevel.GetLevelY()
				- (fPad), cLevel.GetTouchW() + 2 * fPad, cLevel.GetTouchH()
				+ 2 * fPad, this.mSquareWinTextureRegion);

		m_ReqWin.setVisible(false);

		scene.attachChild(m_ReqWin);

		m_spLevelSolved = new Sprite(cLevel.GetLevelX(), cLevel.GetLevelY(),
				cLevel.GetTouchW(), cLevel.GetTouchH(),
				this.mLevelSolvedTextureRegion);

		m_spLevelSolved.setVisible(false);
		scene.attachChild(m_spLevelSolved);

		m_Con = new Sprite(0, 0, cLevel.GetConW(), cLevel.GetConH(),
				mLevelConTextureRegion);
		// Centers the continue banner on the camera, for example an x of 1920/2 - 200/2 = 910 for
		// a 200-wide banner.
		m_Con.setPosition((CAMERA_WIDTH / 2) - m_Con.getWidth() / 2,
				(CAMERA_HEIGHT / 2) - m_Con.getHeight() / 2);
		m_Con.setVisible(false);
		scene.attachChild(m_Con);

		// Only visible when pressed/ clicked when not win
		m_ReqNotWin = new Sprite(0, 0, cLevel.GetSquareW(),
				cLevel.GetSquareH(), mSquareTextureRegion);
		m_ReqNotWin.setVisible(false);
		scene.attachChild(m_ReqNotWin);

		// The last argument caps the text length at seven characters, enough for "Wait 10".
		textTime = new ChangeableText(0, 0, mScoreFont, "Wait 3", 7);
		textTime.setVisible(false);
		scene.attachChild(textTime);

		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// Penalty countdown after a wrong touch, one second longer per fail
				if (m_bNotWinPressed) {
					m_TimeCounter += pSecondsElapsed;
					// With iFailCount 0 the limit is 4: after one second the text reads "Wait 3",
					// then 2, 1 and 0 at the fourth second, and on the next frame this branch ends
					// the penalty and hides the square and text.
					if (m_TimeLimit == 3 + (iFailCount + 1)) {
						m_TimeCounter = 0;
						m_bNotWinPressed = false;
						m_TimeLimit = 0;
						textTime.setVisible(false);
						m_ReqNotWin.setVisible(false);

					} else if (m_TimeCounter >= 1) {
						m_TimeLimit++;
						m_TimeCounter = 0;
						// Square and text become visible at the first step, one second after the
						// wrong touch, and stay shown until the countdown ends.
						textTime.setVisible(true);
						m_ReqNotWin.setVisible(true);
						textTime.setText("Wait " + Integer.toString(3
								+ (iFailCount + 1) - (m_TimeLimit)));
					}

				}
			}

			@Override
			public void reset() {
			}
		});

		scene.setOnSceneTouchListener(this);
		return scene;
	}

	/**
	 * Tests the unpadded target rectangle with inclusive edges, so a touch exactly on the border
	 * counts as a win.
	 */
	private Boolean IsWinTouch(TouchEvent pSceneTouchEvent, int levelId) {
		final LevelScales cLevel = m_acLevel[levelId - 1];
		float x1 = cLevel.GetLevelX(), x2 = cLevel.GetLevelX()
				+ cLevel.GetTouchW();
		float y1 = cLevel.GetLevelY(), y2 = cLevel.GetLevelY()
				+ cLevel.GetTouchH();

		if (pSceneTouchEvent.getX() >= x1 && pSceneTouchEvent.getX() <= x2
				&& pSceneTouchEvent.getY() >= y1
				&& pSceneTouchEvent.getY() <= y2) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the finger-down action is handled; moves and lifts fall through to return true.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			// on a win Touch
			if (IsWinTouch(pSceneTouchEvent, m_iCurrentLevel)) {
				if (!m_bNotWinPressed && !m_bWinPressed) {
					m_bWinPressed = true;
					SetSound("WIN", true);
					m_ReqWin.setVisible(true);

					// Shows the solved overlay as on, off, on, off, a second each, on a second
					// thread, so this handler returns at once and each step is drawn.
					new Thread(new Runnable() { public void run() {
					Boolean bFlash = true;
					// Four passes of one second show, hide, show, hide the overlay; the overlay is
					// then shown for good along with the continue banner, about four seconds after
					// the win touch.
					for (int i = 0; i < 4; i++) {

						m_spLevelSolved.setVisible(bFlash);
						Sleep(1000);
						bFlash=!bFlash;
					}

					m_spLevelSolved.setVisible(true);
					m_Con.setVisible(true);
					}}).start();
					return true;
				}
				// A repeated touch on the target after a win, or a touch on it during a penalty,
				// is refused, so leaving the level needs a touch outside the target.
				return false;

			} else {
				// Next level?
				if (m_bWinPressed) {
					SetSound("CLICK", true);
					Intent in = new Intent();
					m_iCurrentLevel++;
					// The result code carries the next level number, for example 6 after finishing
					// level 5.
					setResult(m_iCurrentLevel, in);

					finish();
					return false;
				}

				if (m_bNotWinPressed) {
					return false;
				}

				// Counted before the penalty starts so that the countdown length in the update
				// handler grows with each wrong touch.
				iFailCount++;
				SetSound("FAIL", true);
				m_bNotWinPressed = true;
				// Centers the countdown text and the square on the touch point by subtracting half
				// of each one's size.
				textTime.setPosition(pSceneTouchEvent.getX()
						- textTime.getWidth() / 2, pSceneTouchEvent.getY()
						- textTime.getHeight() / 2);
				m_ReqNotWin.setPosition(pSceneTouchEvent.getX()
						- m_ReqNotWin.getWidth() / 2,
						pSceneTouchEvent.getY() - m_ReqNotWin.getHeight()
								/ 2);
				SetSound("CLICK", true);

			}

		}
		return true;
	}

	@Override
	public void onLoadComplete() {
		this.SetSound("BK", true);
	}

	@Override
	public void onPause() {
		// Pauses the music before handing off to the engine's own pause handling; onGameResumed
		// starts it again.
		this.SetSound("BK", false);
		super.onPause();

	}

	@Override
	public void onGameResumed() {
		this.SetSound("BK", true);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Goes through SetSound like every other effect, so the click is silent when music is
			// turned off.
			SetSound("CLICK", true);

			Intent in = new Intent();
			// The back key returns RESULT_CANCELED (0), which no level uses because levels start
			// at 1.
			setResult(RESULT_CANCELED, in);

			finish();
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

}
