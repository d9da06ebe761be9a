/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.audio.sound;

/** Keeps whether it was last played or stopped. */
public class Sound {
    private boolean mPlaying;

    public void play() { mPlaying = true; }

    public void stop() { mPlaying = false; }

    public boolean isPlaying() { return mPlaying; }
}
