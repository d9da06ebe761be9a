/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * After a down, a move of more than 10 px starts a scroll; from then on each move reports the step
 * since the last point reported.
 */
public class ScrollDetector {
    /**
     * The 10 px threshold is fixed in this stub, while AndEngine's ScrollDetector can also take it
     * as a constructor argument and uses 10 only as its default.
     */
    private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

    private final IScrollDetectorListener mScrollDetectorListener;
    private boolean mDown;
    private boolean mScrolling;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        mScrollDetectorListener = pScrollDetectorListener;
    }

    protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }

    protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        final float x = getX(pTouchEvent);
        final float y = getY(pTouchEvent);
        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                mDown = true;
                mScrolling = false;
                mLastX = x;
                mLastY = y;
                return true;
            case TouchEvent.ACTION_MOVE:
                if (!mDown) {
                    return false;
                }
                final float dx = x - mLastX;
                final float dy = y - mLastY;
                if (mScrolling || Math.abs(dx) > TRIGGER_SCROLL_MINIMUM_DISTANCE
                        || Math.abs(dy) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
                    mScrolling = true;
                    mLastX = x;
                    mLastY = y;
                    mScrollDetectorListener.onScroll(this, pTouchEvent, dx, dy);
                }
                return true;
            default:
                mDown = false;
                return false;
        }
    }

    public interface IScrollDetectorListener {
        void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
    }
}
