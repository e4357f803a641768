/*
 * Declares the paged list request: the page number and item count both go into the path, and the
 * JSON reply is decoded into a list of article cards.
 */
package com.lorvevel.app.networking.curious;

import com.lorvevel.app.model.curious.ArticleCardInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArticlesListApi {
    @GET("core/api/android/curious-posts/{page}/{postCount}")
    Call<List<ArticleCardInfo>> getArticleList(@Path("page") int page, @Path("postCount") int count);
}
