/*
 * Callbacks the subject test-index screen sends up when a test is chosen or back is tapped.
 */
package com.lorvevel.app.screens.tests.subjectindexscreen;

import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;

public interface SubjectIndexScreenObserver {

    void onTestItemClicked(SubjectInfo subjectInfo, TestInfo testInfo);
    void onNavigationBackButtonPressed();

}
