/*
 * Holds the paged article-card stream for the articles list; loadData must run before
 * getArticlesListLiveData, which returns null until then.
 */
package com.lorvevel.app.screens.curious.articleslistscreen.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.lorvevel.app.model.curious.ArticleCardInfo;
import com.lorvevel.app.networking.curious.CuriousRepository;

public class ArticlesListViewModel extends ViewModel {
    private LiveData<PagedList<ArticleCardInfo>> articlesListLiveData;

    public LiveData<PagedList<ArticleCardInfo>> getArticlesListLiveData() {
        return articlesListLiveData;
    }

    public void loadData() {
        // Each call replaces the field, so observers attached to an earlier LiveData keep watching
        // that old one.
        articlesListLiveData = CuriousRepository.getInstance().getArticlesList();
    }
}
