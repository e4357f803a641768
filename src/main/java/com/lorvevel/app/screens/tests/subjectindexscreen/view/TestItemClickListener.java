/*
 * Callback the adapter uses to report which test row was tapped, with its subject.
 */
package com.lorvevel.app.screens.tests.subjectindexscreen.view;

import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;

public interface TestItemClickListener {

    void onTestItemClicked(SubjectInfo subjectInfo, TestInfo item);
}
