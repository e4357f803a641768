/*
 * Holds the subject list request for its screen: loadData asks the TutorialsRepository singleton
 * for a fresh LiveData and keeps it, and getSubjectsListLiveData returns that object, or null if
 * loadData has not yet run.
 */
package com.lorvevel.app.screens.tutorials.subjectslistscreen.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvevel.app.model.tutorials.SubjectsListInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tutorials.TutorialsRepository;

public class SubjectsListViewModel extends ViewModel {

    private MutableLiveData<NetworkResponse<SubjectsListInfo>> subjectsListLiveData;

    public void loadData(){
        // Each call replaces the stored LiveData, so observers attached to the previous one get
        // nothing from this load.
        subjectsListLiveData = TutorialsRepository.getInstance().getSubjectsList();
    }

    public MutableLiveData<NetworkResponse<SubjectsListInfo>> getSubjectsListLiveData() {
        return subjectsListLiveData;
    }
}
