/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

/** Keeps the fonts it is given. */
public class FontManager {
    private final List<Font> mFonts = new ArrayList<Font>();

    public void loadFont(final Font pFont) { mFonts.add(pFont); }
}
