/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/** Measures text with the typeface, size and colour it was made with. */
public class Font {
    private final Texture mTexture;
    private final Paint mPaint = new Paint();

    public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
            final int pColor) {
        mTexture = pTexture;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    public float getStringWidth(final String pText) { return mPaint.measureText(pText); }

    public float getLineHeight() { return mPaint.getTextSize(); }
}
