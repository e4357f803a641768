/*
 * Keeps the subjects list live data across configuration changes. loadData asks the repository for
 * a new live data and replaces the old one; the getter returns null before the first loadData, so
 * callers must load first.
 */
package com.lorvevel.app.screens.tests.subjectslistscreen.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tests.TestsRepository;

import java.util.List;

public class SubjectsListViewModel extends ViewModel {
    private MutableLiveData<NetworkResponse<List<SubjectInfo>>> subjectsListLiveData;

    public void loadData() {
        subjectsListLiveData = TestsRepository.getInstance().getSubjectsList();
    }

    public MutableLiveData<NetworkResponse<List<SubjectInfo>>> getSubjectsListLiveData() {
        return subjectsListLiveData;
    }
}
