/*
 * Callbacks a subject index screen view sends to its host for tutorial row taps and toolbar back
 * presses.
 */
package com.lorvevel.app.screens.tutorials.subjectindexscreen;

import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

public interface SubjectIndexScreenObserver {

    void onTutorialItemClicked(SubjectInfo subjectInfo,TutorialInfo tutorialInfo);
    void onNavigationBackButtonPressed();
}
