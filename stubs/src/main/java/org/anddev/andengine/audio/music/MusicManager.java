/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

/** Keeps each Music made for it, in the order they were made. */
public class MusicManager {
    private final List<Music> mMusics = new ArrayList<Music>();

    public void add(final Music pMusic) { mMusics.add(pMusic); }

    public Music get(final int pIndex) { return mMusics.get(pIndex); }
}
