/*
 * Taps the tutorial screen reports to its observer: previous and next, back, download, share and a
 * drawer tutorial row. TutorialActivity implements these.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen;

import com.lorvevel.app.model.tutorials.TutorialInfo;

public interface TutorialScreenObserver {
    void onPrevButtonClicked();

    void onNextButtonClicked();

    void onNavigationBackButtonPressed();

    void onDownloadButtonPressed();

    void onShareButtonPressed();

    void onDrawerItemClicked(TutorialInfo tutorialInfo);
}
