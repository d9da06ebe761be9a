/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/** Keeps each Sound made for it, in the order they were made. */
public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<Sound>();

    public void add(final Sound pSound) { mSounds.add(pSound); }

    public Sound get(final int pIndex) { return mSounds.get(pIndex); }
}
