/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/** A part of a texture, where an image was placed. */
public class TextureRegion {
    private final Texture mTexture;
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;

    public TextureRegion(final Texture pTexture, final int pX, final int pY, final int pWidth, final int pHeight) {
        mTexture = pTexture;
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
