/*
 * Declares one Retrofit GET that inserts the subject string into the path of a tutorial-list JSON
 * file and converts the reply into a SubjectIndexInfo.
 */
package com.lorvevel.app.networking.tutorials;

import com.lorvevel.app.model.tutorials.SubjectIndexInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SubjectIndexApi {

    @GET("tutorials/tutorial-sidebar/{subject}_tutlist.json")
    Call<SubjectIndexInfo> getSubjectTutorialsIndex(
            @Path("subject") String subject);

}
