/*
 * Callbacks from the subjects list screen: a pull-to-refresh and a tapped subject.
 */
package com.lorvevel.app.screens.tests.subjectslistscreen;

import com.lorvevel.app.model.tests.SubjectInfo;

public interface SubjectsListScreenObserver {
    void onListRefresh();

    void onSubjectItemClicked(SubjectInfo subjectInfo);
}
