/*
 * Declares the request for one subject's tests: the subject id is sent as a query parameter, and
 * the reply is decoded into test entries.
 */
package com.lorvevel.app.networking.tests;

import com.lorvevel.app.model.tests.TestInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TestsListApi {
    @GET("include/core/testdata")
    Call<List<TestInfo>> getTestsList(@Query("subject") String subjectId);
}
