/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

/** A rectangle in scene coordinates that keeps what a drawing would show, and its children. */
public class Entity {
    private final List<Entity> mChildren = new ArrayList<Entity>();
    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;
    private boolean mVisible = true;
    private float mScale = 1;
    private float mRotationCenterX;
    private float mRotationCenterY;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private int mSourceBlendFunction;
    private int mDestinationBlendFunction;
    private Object mUserData;

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public float getWidth() { return mWidth; }

    public float getHeight() { return mHeight; }

    protected void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public boolean isVisible() { return mVisible; }

    public void setVisible(final boolean pVisible) { mVisible = pVisible; }

    public float getScaleX() { return mScale; }

    public void setScale(final float pScale) { mScale = pScale; }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
        mSourceBlendFunction = pSourceBlendFunction;
        mDestinationBlendFunction = pDestinationBlendFunction;
    }

    public Object getUserData() { return mUserData; }

    public void setUserData(final Object pUserData) { mUserData = pUserData; }

    public void attachChild(final Entity pEntity) { mChildren.add(pEntity); }

    public int getChildCount() { return mChildren.size(); }

    public Entity getChild(final int pIndex) { return mChildren.get(pIndex); }

    /**
     * This stub tests the unscaled, unrotated rectangle. AndEngine's shapes test their transformed
     * corners, so scale and rotation change what they contain.
     */
    public boolean contains(final float pX, final float pY) {
        return pX >= mX && pX <= mX + mWidth && pY >= mY && pY <= mY + mHeight;
    }

    /** Called for a touch inside a registered touch area; true takes the touch. */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
