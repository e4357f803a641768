/*
 * Callbacks through which the test screen view reports reset, submit, the choice of a test in the
 * drawer, and toolbar back navigation.
 */
package com.lorvevel.app.screens.tests.testscreen;

import com.lorvevel.app.model.tests.TestInfo;

import java.util.List;

public interface TestScreenObserver {
    void onTestReset();

    void onTestSubmit(List<Integer> userSelections);

    void onDrawerItemClicked(TestInfo testInfo);

    void onNavigationBackButtonPressed();
}
