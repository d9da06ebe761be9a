/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/** A scene fixed to the camera: its touches come in screen coordinates. */
public class HUD extends Scene {
    public HUD() {
        super(1);
    }
}
