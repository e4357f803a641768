package com.lorvevel.app.screens.tutorials.subjectslistscreen;

import com.lorvevel.app.model.tutorials.SubjectInfo;

/**
 * Observer class for the subject list screen
 *
 */
public interface SubjectsListScreenObserver {

    /**
     * Fired by swipe-to-refresh, once for each registered observer.
     */
    void onListRefresh();

    void onSubjectItemClicked(SubjectInfo subjectInfo);

}
