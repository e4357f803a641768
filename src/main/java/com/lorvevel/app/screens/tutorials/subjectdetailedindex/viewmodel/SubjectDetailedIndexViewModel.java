/*
 * Holds the subject picked for the detailed index and, once loadData runs, the LiveData that the
 * tutorials repository fills with that subject's divisions. setMainSubjectInfo must come before
 * loadData, and getListSubjectDivisions returns null until loadData has run.
 */
package com.lorvevel.app.screens.tutorials.subjectdetailedindex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tutorials.TutorialsRepository;

import java.util.List;

public class SubjectDetailedIndexViewModel extends ViewModel {

    private SubjectInfo mainSubjectInfo;
    private MutableLiveData<NetworkResponse<List<SubjectInfo>>> listSubjectDivisions;

    public void loadData(){
        // Reads the subject's URL, so a null subject throws here; each call replaces the held
        // LiveData with the newly returned one.
        listSubjectDivisions = TutorialsRepository.getInstance().getSubjectDetailedIndex(mainSubjectInfo.getSubjectUrl());
    }

    public SubjectInfo getMainSubjectInfo() {
        return mainSubjectInfo;
    }

    public void setMainSubjectInfo(SubjectInfo mainSubjectInfo) {
        this.mainSubjectInfo = mainSubjectInfo;
    }

    public MutableLiveData<NetworkResponse<List<SubjectInfo>>> getListSubjectDivisions() {
        return listSubjectDivisions;
    }
}
