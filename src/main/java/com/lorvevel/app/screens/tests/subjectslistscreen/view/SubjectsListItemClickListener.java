/*
 * Receives the subject of a tapped row in the subjects list.
 */
package com.lorvevel.app.screens.tests.subjectslistscreen.view;

import com.lorvevel.app.model.tests.SubjectInfo;

public interface SubjectsListItemClickListener {
    void onSubjectItemClicked(SubjectInfo subjectInfo);
}
