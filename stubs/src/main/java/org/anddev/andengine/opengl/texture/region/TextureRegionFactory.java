/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

/** Places an asset's image in a texture; a missing or unreadable asset throws. */
public class TextureRegionFactory {

    public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
            final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
        // Only the image's size is read, and nothing is added to the texture, unlike AndEngine,
        // whose factory adds the asset's image to the texture as a source for loading.
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, bounds.outWidth, bounds.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext,
            final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
            final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, bounds.outWidth,
                bounds.outHeight, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options readBounds(final Context pContext, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
        }
        return options;
    }
}
