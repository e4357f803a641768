/*
 * Declares the request that fetches one curious post: the id is placed into the path, and the JSON
 * reply is decoded into ArticleContent.
 */
package com.lorvevel.app.networking.curious;

import com.lorvevel.app.model.curious.ArticleContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArticleContentApi {
    @GET("core/api/curious-post/{article_id}")
    Call<ArticleContent> getArticleContent(@Path("article_id") String articleId);
}
