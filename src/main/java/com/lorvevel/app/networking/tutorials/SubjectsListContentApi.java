/*
 * Declares one package-private Retrofit GET, with no parameters, for the subject list JSON,
 * converted into a SubjectsListInfo.
 */
package com.lorvevel.app.networking.tutorials;

import com.lorvevel.app.model.tutorials.SubjectsListInfo;

import retrofit2.Call;
import retrofit2.http.GET;

interface SubjectsListContentApi {

    @GET("include/core/mobile-app-data/subject.json")
    Call<SubjectsListInfo> getSubjectsList();
}
