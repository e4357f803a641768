/*
 * Receives the subject and tutorial of a tapped child row in the subject index list.
 */
package com.lorvevel.app.screens.tutorials.subjectindexscreen.view;

import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

public interface TutorialItemClickListener {

    void onTutorialItemClicked(SubjectInfo subjectInfo,TutorialInfo tutorialInfo);
}
