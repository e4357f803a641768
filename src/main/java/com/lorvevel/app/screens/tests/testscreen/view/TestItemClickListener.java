/*
 * Callback for a tap on a test row, giving both the subject and the test.
 */
package com.lorvevel.app.screens.tests.testscreen.view;

import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;

public interface TestItemClickListener {
    void onTestItemClicked(SubjectInfo subjectInfo, TestInfo testInfo);
}
