/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

/**
 * Keeps a fixed-size view rectangle whose corner offsetCenter shifts, so getCenterX follows, plus
 * the HUD it is given.
 */
public class Camera {
    private float mMinX;
    private float mMinY;
    private final float mWidth;
    private final float mHeight;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mMinX = pX;
        mMinY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getMinX() { return mMinX; }

    public float getMinY() { return mMinY; }

    public float getWidth() { return mWidth; }

    public float getHeight() { return mHeight; }

    public float getCenterX() { return mMinX + mWidth / 2; }

    public void offsetCenter(final float pX, final float pY) {
        mMinX += pX;
        mMinY += pY;
    }

    public HUD getHUD() { return mHUD; }

    public void setHUD(final HUD pHUD) { mHUD = pHUD; }
}
