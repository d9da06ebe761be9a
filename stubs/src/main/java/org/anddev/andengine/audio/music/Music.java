/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.audio.music;

/** Keeps whether it plays and loops. */
public class Music {
    private boolean mPlaying;
    private boolean mLooping;

    public void play() { mPlaying = true; }

    public void pause() { mPlaying = false; }

    public void setLooping(final boolean pLooping) { mLooping = pLooping; }

    public boolean isPlaying() { return mPlaying; }
}
