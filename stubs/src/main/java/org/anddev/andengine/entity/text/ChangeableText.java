/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

/** A line of text whose size follows the font. */
public class ChangeableText extends Entity {
    private final Font mFont;
    private String mText;

    public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
            final int pCharactersMaximum) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        setText(pText);
    }

    public String getText() { return mText; }

    public void setText(final String pText) {
        mText = pText;
        setSize(mFont.getStringWidth(pText), mFont.getLineHeight());
    }
}
