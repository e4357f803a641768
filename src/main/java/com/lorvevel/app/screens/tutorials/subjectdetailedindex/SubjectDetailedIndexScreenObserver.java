/*
 * Callbacks sent by the detailed index screen view: a chosen division and the toolbar back button.
 */
package com.lorvevel.app.screens.tutorials.subjectdetailedindex;

import com.lorvevel.app.model.tutorials.SubjectInfo;

public interface SubjectDetailedIndexScreenObserver {
    void onSubjectItemClicked(SubjectInfo subjectInfo);
    void onNavigationBackButtonPressed();
}
