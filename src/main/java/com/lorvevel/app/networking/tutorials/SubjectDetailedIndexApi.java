/*
 * Declares one Retrofit GET that inserts the subject string into the path of a related-data JSON
 * file and converts the reply into a SubjectDetailedIndexInfo.
 */
package com.lorvevel.app.networking.tutorials;

import com.lorvevel.app.model.tutorials.SubjectDetailedIndexInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SubjectDetailedIndexApi {

    @GET("include/core/mobile-app-data/{subject}_related.json")
    Call<SubjectDetailedIndexInfo> getSubjectDetailedIndex(
            @Path("subject") String subject);
}
