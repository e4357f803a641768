/*
 * Callback through which the index adapter reports which tutorial of which subject was tapped.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen.view;

import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

public interface TutorialItemClickListener {
    void onTutorialItemClicked(SubjectInfo subjectInfo, TutorialInfo tutorialInfo);
}
