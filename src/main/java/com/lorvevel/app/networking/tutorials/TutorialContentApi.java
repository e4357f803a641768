/*
 * Declares package-private Retrofit GETs that fetch tutorial content as a raw String, with two,
 * three or four path segments. Retrofit URL-encodes each @Path value, so a slash inside one
 * argument becomes part of that segment rather than adding a level. Callers must pick the method
 * whose segment count matches where the tutorial sits.
 */
package com.lorvevel.app.networking.tutorials;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface TutorialContentApi {

    @GET("{subject}/{tutorial}")
    Call<String> getTutorialContent(
            @Path("subject") String subject,
            @Path("tutorial") String tutorial);

    @GET("{subject}/{subject_div}/{tutorial}")
    Call<String> getTutorialContent(
            @Path("subject") String subject,
            @Path("subject_div") String subjectDiv,
            @Path("tutorial") String tutorial);

    @GET("{subject}/{subject_div}/{tutorial_folder}/{tutorial}")
    Call<String> getTutorialContent(
            @Path("subject") String subject,
            @Path("subject_div") String subjectDiv,
            @Path("tutorial_folder") String tutorialFolder,
            @Path("tutorial") String tutorial);

    /**
     * Has its own name because another overload of getTutorialContent with three String parameters
     * would clash with the subject/subjectDiv/tutorial one; here the middle segment is a folder,
     * for example ("java", "basics", "intro.htm") requests java/basics/intro.htm.
     */
    @GET("{subject}/{tutorial_folder}/{tutorial}")
    Call<String> getTutorialContentInFolder(
            @Path("subject") String subject,
            @Path("tutorial_folder") String tutorialFolder,
            @Path("tutorial") String tutorial);
}
