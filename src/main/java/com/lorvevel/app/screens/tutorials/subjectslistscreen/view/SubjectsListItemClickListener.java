package com.lorvevel.app.screens.tutorials.subjectslistscreen.view;

import com.lorvevel.app.model.tutorials.SubjectInfo;

/**
 * Callback that provides info about subject item click event.
 *
 */
public interface SubjectsListItemClickListener {

    /**
     * Receives the subject bound to the clicked grid cell.
     */
    void onSubjectItemClicked(SubjectInfo subjectInfo);

}
