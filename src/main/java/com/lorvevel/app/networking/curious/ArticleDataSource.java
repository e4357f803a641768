/*
 * Loads pages of article cards for the paging library by asking the list API for a page number and
 * PAGE_SIZE items. Page keys are 1-based integers: the initial load asks for page 1 and names 2 as
 * the next key, and each forward load passes its key plus one. In the initial and forward loads,
 * failed requests and error statuses run the listener given to setFailureListener. That listener
 * is called without a null check, so it needs setting before loading starts.
 */
package com.lorvevel.app.networking.curious;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.lorvevel.app.model.curious.ArticleCardInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDataSource extends PageKeyedDataSource<Integer, ArticleCardInfo> {

    /**
     * Number of items asked for per page; the repository's paging config uses the same value as
     * its page size.
     */
    public static int PAGE_SIZE = 20;
    private ArticlesListApi articlesListApi = null;
    /**
     * Told when a page cannot be had, by a failed request or an error status.
     */
    private Runnable failureListener = null;

    public ArticleDataSource(ArticlesListApi articlesListApi){
        this.articlesListApi = articlesListApi;
    }

    public void setFailureListener(Runnable failureListener) {
        this.failureListener = failureListener;
    }

    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, ArticleCardInfo> callback) {

        // Asks for page 1 whatever size the params request; the null previous key means nothing
        // loads before it, and 2 becomes the key of the next page.
        articlesListApi.getArticleList(1, PAGE_SIZE).enqueue(new Callback<List<ArticleCardInfo>>() {
            @Override
            public void onResponse(Call<List<ArticleCardInfo>> call, Response<List<ArticleCardInfo>> response) {
                // An error status has no list, so it counts as a failure.
                if (response.isSuccessful()) {
                    callback.onResult(response.body(),null,2);
                } else {
                    failureListener.run();
                }
            }

            @Override
            public void onFailure(Call<List<ArticleCardInfo>> call, Throwable t) {
                // A request that never got a response is reported the same way as an error status.
                failureListener.run();
            }
        });
    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, ArticleCardInfo> callback) {
        // Requests the page at the given key and names key minus one as the previous key, or null
        // at key 1, which ends backward loading; for example, key 3 gives previous key 2.
        articlesListApi.getArticleList(params.key, PAGE_SIZE).enqueue(new Callback<List<ArticleCardInfo>>() {
            @Override
            public void onResponse(Call<List<ArticleCardInfo>> call, Response<List<ArticleCardInfo>> response) {
                callback.onResult(
                        response.body(),
                        params.key > 1 ? params.key - 1 : null);
            }

            @Override
            public void onFailure(Call<List<ArticleCardInfo>> call, Throwable t) {
            }
        });
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, ArticleCardInfo> callback) {
        // Example: after the initial load the key is 2, so this asks for page 2 and hands 3 on as
        // the next key.
        articlesListApi.getArticleList(params.key, PAGE_SIZE).enqueue(new Callback<List<ArticleCardInfo>>() {
            @Override
            public void onResponse(Call<List<ArticleCardInfo>> call, Response<List<ArticleCardInfo>> response) {
                if (response.isSuccessful()) {
                    callback.onResult(
                            response.body(),
                            params.key + 1);
                } else {
                    // A non-success status carries no list to pass on, so the listener is told
                    // instead of the callback.
                    failureListener.run();
                }
            }

            @Override
            public void onFailure(Call<List<ArticleCardInfo>> call, Throwable t) {
                failureListener.run();
            }
        });
    }
}
