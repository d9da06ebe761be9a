/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<Entity> mTouchAreas = new ArrayList<Entity>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingEnabled;
    private Entity mBoundTouchArea;

    /**
     * The layer count is ignored and no layers are made, unlike AndEngine, whose Scene creates
     * that many layers.
     */
    public Scene(final int pLayerCount) {
        super(0, 0, 0, 0);
    }

    public void registerTouchArea(final Entity pTouchArea) { mTouchAreas.add(pTouchArea); }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
        mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
    }

    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * A bound area gets the moves and the lift after the down it took. Otherwise the areas that
     * contain the point are asked, last registered first, and then the scene's listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final int action = pSceneTouchEvent.getAction();
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final Entity bound = mBoundTouchArea;
        if (action != TouchEvent.ACTION_DOWN && bound != null) {
            if (action != TouchEvent.ACTION_MOVE) {
                mBoundTouchArea = null;
            }
            if (bound.onAreaTouched(pSceneTouchEvent, x - bound.getX(), y - bound.getY())) {
                return true;
            }
        }
        for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
            final Entity area = mTouchAreas.get(i);
            if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
                if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
                    mBoundTouchArea = area;
                }
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }
}
