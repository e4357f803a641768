/*
 * Declares the request for the fixed subjects JSON file, decoded into a list of subject entries.
 */
package com.lorvevel.app.networking.tests;

import com.lorvevel.app.model.tests.SubjectInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

interface SubjectsListApi {
    @GET("tests/includes/subjects.json")
    Call<List<SubjectInfo>> getSubjectsList();
}
