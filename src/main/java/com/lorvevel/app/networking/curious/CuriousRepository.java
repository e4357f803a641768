/*
 * Serves the curious screens from one shared instance: a paged list of article cards and the
 * content of a single article. The list side chains the list API into one data source, a factory
 * that returns that data source, and a paging config sized by PAGE_SIZE. Content requests run
 * asynchronously and post a NetworkResponse holding the status and body, or RESPONSE_CODE_UNKNOWN
 * and null when no response came.
 */
package com.lorvevel.app.networking.curious;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.lorvevel.app.model.curious.ArticleCardInfo;
import com.lorvevel.app.model.curious.ArticleContent;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.RetrofitGsonService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuriousRepository {

    /**
     * Created by getInstance on first use and reused after that.
     */
    private static CuriousRepository curiousRepository;
    private ArticlesListApi articlesListApi = RetrofitGsonService.createService(ArticlesListApi.class);
    private ArticleDataSource dataSource = new ArticleDataSource(articlesListApi);
    private ArticleDataSourceFactory dataSourceFactory = new ArticleDataSourceFactory(dataSource);
    /**
     * With placeholders off, the list holds only loaded items and has no null slots for pages not
     * yet fetched.
     */
    private PagedList.Config config = new PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(ArticleDataSource.PAGE_SIZE)
            .build();

    private ArticleContentApi articleContentApi = RetrofitGsonService.createService(ArticleContentApi.class);

    public static CuriousRepository getInstance(){
        // The null check makes later calls return the same object, so all callers share one data
        // source and one set of APIs.
        if(curiousRepository==null){
                curiousRepository= new CuriousRepository();
        }
        return curiousRepository;
    }

    private CuriousRepository(){}

    /**
     * Each call builds a new LiveData over the same factory and config. A page that fails to load
     * posts null to the latest one, which the list screen shows as a network error.
     */
    public LiveData<PagedList<ArticleCardInfo>> getArticlesList(){
        MediatorLiveData<PagedList<ArticleCardInfo>> articlesList = new MediatorLiveData<>();
        // The built LiveData is added as a source, and each PagedList it emits is copied into the
        // mediator with setValue.
        articlesList.addSource(new LivePagedListBuilder<Integer, ArticleCardInfo>(dataSourceFactory,config).build(), articlesList::setValue);
        // Replaces any earlier listener on the shared data source; postValue is used because it
        // may be called from any thread.
        dataSource.setFailureListener(() -> articlesList.postValue(null));
        return articlesList;
    }

    public MutableLiveData<NetworkResponse<ArticleContent>> getArticleContent(String id){

        final MutableLiveData<NetworkResponse<ArticleContent>> liveData= new MutableLiveData<>();

        // The request is queued and the still-empty LiveData is returned at once; observers get a
        // value only when a callback posts it.
        articleContentApi.getArticleContent(id).enqueue(new Callback<ArticleContent>() {
            @Override
            public void onResponse(Call<ArticleContent> call, Response<ArticleContent> response) {
                // An error status also lands here, with its code and a null body, so callers check
                // isSuccess rather than only testing for null.
                liveData.postValue(new NetworkResponse<ArticleContent>(response.code(),response.body()));
            }

            @Override
            public void onFailure(Call<ArticleContent> call, Throwable t) {
                // No response at all gives code -1 and a null body.
                liveData.postValue(new NetworkResponse<ArticleContent>(NetworkResponse.RESPONSE_CODE_UNKNOWN,null));
            }
        });
        return liveData;
    }
}
