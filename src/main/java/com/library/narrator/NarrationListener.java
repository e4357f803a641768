/*
 * Callbacks for the four stages of a narration: started, paused, stopped and completed.
 */
package com.library.narrator;

public interface NarrationListener {
    void onNarrationStarted();

    void onNarrationPaused();

    void onNarrationStopped();

    void onNarrationCompleted();
}
