/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the textures it is given. */
public class TextureManager {
    private final List<Texture> mTextures = new ArrayList<Texture>();

    public void loadTexture(final Texture pTexture) { mTextures.add(pTexture); }

    public void loadTextures(final Texture... pTextures) { mTextures.addAll(Arrays.asList(pTextures)); }
}
