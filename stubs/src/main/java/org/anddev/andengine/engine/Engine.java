/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While running, ticks about 60 times a second of the main looper's clock, and turns the touches on
 * its view into TouchEvents for the camera's HUD, then the scene.
 */
public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLISECONDS = 16;

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    /**
     * In this stub the ticks run every 16 ms on the main looper, not on an update thread of their
     * own as in AndEngine, so idling the looper advances the engine.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            if (mRunning) {
                mHandler.postDelayed(this, FRAME_MILLISECONDS);
            }
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() { return mCamera; }

    public TextureManager getTextureManager() { return mTextureManager; }

    public FontManager getFontManager() { return mFontManager; }

    public SoundManager getSoundManager() { return mSoundManager; }

    public MusicManager getMusicManager() { return mMusicManager; }

    public Scene getScene() { return mScene; }

    public void setScene(final Scene pScene) { mScene = pScene; }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

    /** Runs pRunnable between two updates, on the looper that ticks the engine. */
    public void runOnUpdateThread(final Runnable pRunnable) { mHandler.post(pRunnable); }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, FRAME_MILLISECONDS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final float x = pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth();
        final float y = pMotionEvent.getY() * mCamera.getHeight() / pView.getHeight();
        final int action = pMotionEvent.getActionMasked();
        final HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, x, y, pMotionEvent))) {
            return true;
        }
        if (mScene != null) {
            mScene.onSceneTouchEvent(new TouchEvent(action, x + mCamera.getMinX(), y + mCamera.getMinY(), pMotionEvent));
        }
        return true;
    }
}
