/*
 * Keeps the subject chosen for the index screen and, when loadData runs, asks the tutorials
 * repository for that subject's grouped tutorial index, exposing the returned LiveData to the
 * screen.
 */
package com.lorvevel.app.screens.tutorials.subjectindexscreen.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tutorials.TutorialsRepository;

import java.util.List;

public class SubjectIndexViewModel extends ViewModel {

    private SubjectInfo subjectInfo;

    private MutableLiveData<NetworkResponse<List<SubjectGroupInfo>>> groupListLiveData;

    /**
     * setSubjectInfo must be called first, or this fails on the null subject. Until this runs,
     * getGroupListLiveData returns null.
     */
    public void loadData() {
        String subjectUrl = subjectInfo.getSubjectUrl();
        // Keeps everything after the first slash, so "a/b" gives "b" and "a/b/c" gives "b/c"; a
        // URL with no slash is used whole.
        String subjectSlug = subjectUrl.contains("/") ? subjectUrl.substring(subjectUrl.indexOf('/') + 1) : subjectUrl;
        // Each call replaces the held LiveData, so observers of an earlier instance stay attached
        // to that earlier one.
        groupListLiveData = TutorialsRepository.getInstance().getSubjectTutorialsIndex(subjectSlug);
    }

    public MutableLiveData<NetworkResponse<List<SubjectGroupInfo>>> getGroupListLiveData() {
        return groupListLiveData;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

}
