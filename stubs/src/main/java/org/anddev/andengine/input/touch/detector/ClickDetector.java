/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/** A down followed within 200 ms by an up, by the MotionEvents' own times, is a click. */
public class ClickDetector {
    private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;

    private final IClickDetectorListener mClickDetectorListener;
    private long mDownTime = Long.MIN_VALUE;

    public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
        mClickDetectorListener = pClickDetectorListener;
    }

    public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        final long time = pSceneTouchEvent.getMotionEvent().getEventTime();
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            mDownTime = time;
            return true;
        }
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && mDownTime != Long.MIN_VALUE) {
            final boolean click = time - mDownTime <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS;
            mDownTime = Long.MIN_VALUE;
            if (click) {
                mClickDetectorListener.onClick(this, pSceneTouchEvent);
            }
            return click;
        }
        return false;
    }

    public interface IClickDetectorListener {
        void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent);
    }
}
