/*
 * Declares the request for a test's raw content, returned as a String because the repository
 * builds it from the scalars client.
 */
package com.lorvevel.app.networking.tests;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface TestContentApi {
    @GET("{subject}/tests/{testIndex}")
    Call<String> getTestContent(@Path("subject") String subjectId, @Path("testIndex") String testIndexString);
}
