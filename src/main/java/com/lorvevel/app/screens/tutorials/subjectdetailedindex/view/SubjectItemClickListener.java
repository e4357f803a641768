/*
 * Callback the divisions adapter uses to report the subject of the tapped row.
 */
package com.lorvevel.app.screens.tutorials.subjectdetailedindex.view;

import com.lorvevel.app.model.tutorials.SubjectInfo;

public interface SubjectItemClickListener {
    void onSubjectItemClicked(SubjectInfo subjectInfo);
}
