/*
 * Holds the chosen subject and the live data of its tests list across configuration changes.
 * setSubjectInfo has to run before loadData, which reads the subject's URL and asks the repository
 * for that subject's tests; getTestsListLiveData returns null until loadData runs.
 */
package com.lorvevel.app.screens.tests.subjectindexscreen.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tests.TestsRepository;

import java.util.List;

public class SubjectIndexViewModel extends ViewModel {
    private SubjectInfo subjectInfo;
    private MutableLiveData<NetworkResponse<List<TestInfo>>> testsListLiveData;

    public void loadData() {
        // Each call replaces the live data, so observers of an earlier instance get no later
        // results.
        testsListLiveData = TestsRepository.getInstance().getTestsList(subjectInfo.getSubjectMainInfo().getSubjectUrl());
    }

    public MutableLiveData<NetworkResponse<List<TestInfo>>> getTestsListLiveData() {
        return testsListLiveData;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }
}
