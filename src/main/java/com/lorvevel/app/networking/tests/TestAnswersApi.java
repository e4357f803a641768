/*
 * Declares the request for one test's answer file: the subject and test index fill the path, and
 * the "_answer.json" suffix follows the index.
 */
package com.lorvevel.app.networking.tests;

import com.lorvevel.app.model.tests.Answer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface TestAnswersApi {
    @GET("{subject}/tests/{testIndex}_answer.json")
    Call<List<Answer>> getTestAnswers(@Path("subject") String subjectId, @Path("testIndex") String testIndexString);
}
