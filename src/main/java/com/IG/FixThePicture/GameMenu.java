/*
 * Main menu activity for an AndEngine game. It sizes a landscape camera from the display, reads
 * the saved music setting through SqlHelper, and loads the click sound, looping background music
 * and menu textures. It may open an advertising screen once, using a counter kept in
 * SharedPreferences. It then builds a scene whose buttons are laid out on an 800x480 reference
 * grid scaled to the camera. The buttons open the next screens, quit, or toggle music. Every sound
 * goes through SetSound, which does nothing while m_bMusicOn is false, so the order in which that
 * flag changes decides what is heard.
 */
package com.IG.FixThePicture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class GameMenu extends BaseGameActivity {

    private Camera m_camera;

    /**
     * Camera size in pixels; onLoadEngine makes the width the larger screen side, so the width is
     * never less than the height.
     */
    private float m_cameraWidth;
    private float m_cameraHeight;

    /**
     * Reference resolution the menu layout is designed for; onLoadScene divides the camera size by
     * these to get per-axis scale factors.
     */
    protected static float fBaseResW = 800.0f;
    protected static float fBaseResH = 480.0f;

    private Texture mMenuBKTexture;
    private TextureRegion mMenuBKTextureRegion;

    private Texture mMenuTexture;
    private TextureRegion mMenuPlayTextureRegion;
    private TextureRegion mMenuHelpTextureRegion;
    private TextureRegion mMenuMoreTextureRegion;
    private TextureRegion mMenuQuitTextureRegion;

    private Texture mMenuMusicTexture;
    private TiledTextureRegion mMenuMusicTextureRegion;

    /**
     * Set from the database in InitDB before any scene exists; gates both the click sound and the
     * background music in SetSound.
     */
    private Boolean m_bMusicOn = true;

    private Sound mClickSound;
    private Music mGameBkMusic;

    private SqlHelper mSqlhelper;

    public Engine onLoadEngine() {

        DisplayMetrics metrics = new DisplayMetrics();
        // InitDB runs here so m_bMusicOn is known before onLoadScene picks the music button's
        // tile.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        InitDB();

        // Takes the larger display side as the width whatever the current rotation. For a 800x480
        // landscape report, the width is first 480 and the height 800; the check below swaps them
        // back to 800x480.
        this.m_cameraWidth = metrics.heightPixels;
        this.m_cameraHeight = metrics.widthPixels;

        if (this.m_cameraHeight > this.m_cameraWidth) {
            this.m_cameraHeight = metrics.heightPixels;
            this.m_cameraWidth = metrics.widthPixels;
        }

        this.m_camera = new Camera(0, 0, m_cameraWidth, m_cameraHeight);

        EngineOptions engineOptions = new EngineOptions(true,
                EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
                this.m_camera);

        engineOptions.setNeedsSound(true);
        engineOptions.setNeedsMusic(true);
        mEngine = new Engine(engineOptions);

        return mEngine;
    }

    private void InitDB() {
        // On an empty settings table, default rows are inserted first, so the MUSIC lookup has a
        // row to read.
        mSqlhelper = new SqlHelper(this);

        if (mSqlhelper.fetchRowsCount() == 0)
            mSqlhelper.InsertSettings();

        // Any stored value other than "ON" leaves music off.
        if (mSqlhelper.GetDataFromType("MUSIC").equals("ON"))
            m_bMusicOn = true;
        else
            m_bMusicOn = false;
    }

    public void onLoadResources() {
        SoundFactory.setAssetBasePath("mfx/sound/");
        // A failed sound or music load is only logged and loading continues, leaving that field
        // null.
        try {
            this.mClickSound = SoundFactory.createSoundFromAsset(
                    this.getSoundManager(), this, "click.ogg");
        } catch (IOException e) {
            Debug.e("Error", e);
        }

        MusicFactory.setAssetBasePath("mfx/music/");

        try {
            this.mGameBkMusic = MusicFactory.createMusicFromAsset(
                    mEngine.getMusicManager(), this, "bk.ogg");
            // Looping keeps the background track repeating until SetSound pauses it.
            this.mGameBkMusic.setLooping(true);
        } catch (final IOException e) {
            Debug.e(e);
        }

        this.mMenuBKTexture = new Texture(1024, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuBKTextureRegion = TextureRegionFactory.createFromAsset(
                this.mMenuBKTexture, this, "gfx/menu/menu_bk.jpg", 0, 0);

        // All four button images share one 1024x128 texture, placed side by side at x offsets 0,
        // 200, 400 and 600, so each image has a 200-pixel-wide slot.
        this.mMenuTexture = new Texture(1024, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuPlayTextureRegion = TextureRegionFactory.createFromAsset(
                this.mMenuTexture, this, "gfx/menu/play.png", 0, 0);

        this.mMenuHelpTextureRegion = TextureRegionFactory.createFromAsset(
                this.mMenuTexture, this, "gfx/menu/help.png", 200, 0);
        this.mMenuMoreTextureRegion = TextureRegionFactory.createFromAsset(
                this.mMenuTexture, this, "gfx/menu/more.png", 400, 0);
        this.mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(
                this.mMenuTexture, this, "gfx/menu/quit.png", 600, 0);

        this.mMenuMusicTexture = new Texture(128, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Split into 2 columns and 1 row; the scene uses tile 0 for music on and tile 1 for music
        // off.
        this.mMenuMusicTextureRegion = TextureRegionFactory
                .createTiledFromAsset(this.mMenuMusicTexture, this,
                        "gfx/menu/music_on_off.png", 0, 0, 2, 1);

        // The three textures are handed to the engine's texture manager together once all regions
        // on them have been placed.
        mEngine.getTextureManager().loadTextures(this.mMenuBKTexture,
                this.mMenuTexture, this.mMenuMusicTexture);
        LoadAD();


    }

    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ad_count", value);
        editor.commit();
    }

    /**
     * Returns "" when no counter has been saved yet; getPreferences storage is private to this
     * activity.
     */
    private String LoadPreferences() {

        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        return sharedPreferences.getString("ad_count", "");
    }

    private void LoadAD() {

        // The counter gives a one-time ad on the second launch. First run: "" becomes "0", no ad.
        // Second run: "0" becomes "1" and AdvertisingActivity starts. Later runs see "1" and do
        // nothing.
        String sCount = LoadPreferences();
        if (sCount.equals("")) {
            SavePreferences("ad_count", "0");
        } else if (sCount.equals("0")) {
            SavePreferences("ad_count", "1");
            Intent adIntent = new Intent(this, AdvertisingActivity.class);
            startActivity(adIntent);
        }
    }

    public Scene onLoadScene() {

        this.mEngine.registerUpdateHandler(new FPSLogger());
        final Scene scene = new Scene(1);

        // Attached first and stretched over the whole camera, so it is drawn beneath every button.
        final Sprite bkSprite = new Sprite(0, 0, this.m_cameraWidth,
                this.m_cameraHeight, this.mMenuBKTextureRegion);
        scene.attachChild(bkSprite);
        float fX, fY;
        float fBW, fBH;

        // Worked example for a 1280x720 camera: fScaleW = 1.6 and fScaleH = 1.5, giving fBW = 320,
        // fX = 80, fBH = 192 and fY = 360 - 128 = 232.
        float fScaleH = this.m_cameraHeight / fBaseResH;
        float fScaleW = this.m_cameraWidth / fBaseResW;

        // In reference units, three 200-wide buttons with 50-unit gaps fill the width exactly:
        // 50+200+50+200+50+200+50 = 800.
        fBW = fScaleW * 200;
        fX = fScaleW * 50;
        fBH = fScaleH * 128;
        fY = (this.m_cameraHeight / 2) - (fBH / 1.5f);

        // Play sits in the middle slot and half a button lower than Help and More. In the 1280x720
        // example it lands at x = 480, y = 328.
        final Sprite bPlay = new Sprite((2 * fX) + fBW, fY + fBH / 2, fBW, fBH,
                mMenuPlayTextureRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // Only ACTION_DOWN acts, but returning true for every action marks all touches on
                // the button as handled.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

                    ClickEffect(this);
                    final Intent play = new Intent(GameMenu.this,
                            GameScrollMenu.class);
                    startActivity(play);
                }

                return true;
            }
        };
        bPlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.registerTouchArea(bPlay);
        scene.attachChild(bPlay);

        // Help takes the left slot at x = fX.
        final Sprite bHelp = new Sprite(fX, fY, fBW, fBH, mMenuHelpTextureRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

                    ClickEffect(this);
                    final Intent help = new Intent(GameMenu.this, HelpActivity.class);
                    startActivity(help);
                }

                return true;
            }
        };
        bHelp.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.registerTouchArea(bHelp);
        scene.attachChild(bHelp);

        // More takes the right slot; in the 1280x720 example it spans x 880 to 1200, leaving the
        // same 80-pixel margin as the left side.
        final Sprite bMore = new Sprite((3 * fX) + (2 * fBW), fY, fBW, fBH,
                mMenuMoreTextureRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

                    ClickEffect(this);
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                return true;
            }
        };
        bMore.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.registerTouchArea(bMore);
        scene.attachChild(bMore);

        // Quit is a 100x100 reference-unit button anchored to the bottom-right corner of the
        // camera.
        fBW = fScaleW * 100;
        fBH = fScaleH * 100;
        final Sprite bQuit = new Sprite(this.m_cameraWidth - fBW,
                this.m_cameraHeight - fBH, fBW, fBH, mMenuQuitTextureRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

                    ClickEffect(this);
                    finish();
                }

                return true;
            }
        };
        bQuit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.registerTouchArea(bQuit);
        scene.attachChild(bQuit);

        // The music toggle is a 64x64 reference-unit button at reference point (60, 310).
        fBW = fScaleW * 64;
        fBH = fScaleH * 64;
        fX = fScaleW * 60;
        fY = fScaleH * 310;
        final TiledSprite bMusic = new TiledSprite(fX, fY, fBW, fBH,mMenuMusicTextureRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // When turning music off, the click and the pause are sent while m_bMusicOn is
                    // still true, because SetSound ignores every call once the flag is false.
                    if (this.getCurrentTileIndex() == 0) {
                        this.setCurrentTileIndex(1);

                        SetSound("CLICK", true);
                        SetSound("BK", false);
                        // The choice is saved to the database, so InitDB restores it on the next
                        // launch.
                        mSqlhelper.SetDataFromType("MUSIC", "OFF");
                        m_bMusicOn = false;
                    } else {
                        this.setCurrentTileIndex(0);

                        // When turning music on, the flag is set before SetSound is called;
                        // otherwise both calls would be ignored.
                        mSqlhelper.SetDataFromType("MUSIC", "ON");
                        m_bMusicOn = true;

                        SetSound("CLICK", true);
                        SetSound("BK", true);
                    }
                }
                return true;
            }
        };
        // Shows the tile that matches the setting read in InitDB.
        if (m_bMusicOn)
            bMusic.setCurrentTileIndex(0);
        else
            bMusic.setCurrentTileIndex(1);

        bMusic.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.registerTouchArea(bMusic);
        scene.attachChild(bMusic);

        return scene;
    }

    private void ClickEffect(final Sprite obj) {
        // Shrinks the sprite to 80% for 100 ms, then restores it. The wait runs on a second
        // thread, so the touch is not held up, and an interruption just ends the wait early.
        obj.setRotationCenter(obj.getWidth() / 2, 0);

        // The click plays only when the music setting is on, since SetSound checks m_bMusicOn.
        SetSound("CLICK", true);
        obj.setScale(0.8f);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                obj.setScale(1);
            }
        }).start();
    }

    /**
     * Background music starts once loading is complete and only if the setting allows it.
     */
    public void onLoadComplete() {
        SetSound("BK", true);
    }

    @Override
    public void onPause() {
        // Pauses the looping track before the activity pauses; onGameResumed resumes it, subject
        // to the same music setting.
        SetSound("BK", false);
        super.onPause();
    }

    @Override
    public void onGameResumed() {
        SetSound("BK", true);
    }

    /**
     * Does nothing while m_bMusicOn is false, and a type other than "BK" or "CLICK" is ignored.
     * "BK" pauses rather than stops, so resuming continues the track.
     */
    private void SetSound(String sType, Boolean bOn_Off) {

        if (m_bMusicOn) {
            if (sType.equals("BK")) {
                if (bOn_Off)
                    mGameBkMusic.play();
                else
                    mGameBkMusic.pause();
            } else if (sType.equals("CLICK")) {
                if (bOn_Off)
                    mClickSound.play();
                else
                    mClickSound.stop();
            }
        }
    }

    // exit dialog
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

        boolean bRet = true;
        // A back-key press is consumed and returns true, so it opens the confirmation dialog
        // instead of closing the activity. Every other key goes to the superclass.
        if (pKeyCode == KeyEvent.KEYCODE_BACK
                && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

            SetSound("CLICK", true);
            showExitDialog();

        } else {
            bRet = super.onKeyDown(pKeyCode, pEvent);
        }

        return bRet;
    }

    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the back key and outside taps leave it open. Only Yes
        // finishes the activity; No dismisses the dialog.
        builder.setMessage("Are you sure you want to exit?").setCancelable(false)
                .setTitle("EXIT")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.setIcon(R.drawable.icon_dialog);
        alert.show();
    }

}
