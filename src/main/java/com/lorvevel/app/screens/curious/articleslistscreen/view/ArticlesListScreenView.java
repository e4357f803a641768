/*
 * Builds the article list screen: a SwipeRefreshLayout around a RecyclerView backed by
 * ArticlesListAdapter, plus a progress bar. It registers itself as the adapter's click listener
 * and passes both refreshes and card taps on to every ArticlesListScreenObserver. populateList
 * hands a PagedList to the adapter, which diffs it against the list it already shows.
 */
package com.lorvevel.app.screens.curious.articleslistscreen.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvevel.app.R;
import com.lorvevel.app.model.curious.ArticleCardInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.curious.articleslistscreen.ArticlesListScreenObserver;

public class ArticlesListScreenView extends ObservableScreenView<ArticlesListScreenObserver> implements ArticleCardClickListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listArticles;
    private ArticlesListAdapter articlesListAdapter;
    private ProgressBar progressBar;

    @Override
    protected void initializeContent() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            for(ArticlesListScreenObserver observer : getObservers()) {
                observer.onListRefresh();
            }
            // The swipe spinner stops at once. Loading is shown instead by the progress bar, which
            // the fragment turns on in loadArticlesList.
            refreshLayout.setRefreshing(false);
        });
        listArticles = findViewById(R.id.list_articles);
        listArticles.setLayoutManager(new LinearLayoutManager(getContext()));
        articlesListAdapter = new ArticlesListAdapter();
        listArticles.setAdapter(articlesListAdapter);
        // Card taps from the adapter come back to this view, which forwards them to the screen
        // observers.
        articlesListAdapter.registerObserver(this);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void populateList(PagedList<ArticleCardInfo> articleCardInfos) {
        // submitList compares the new list with the current one and updates only the rows that
        // differ.
        articlesListAdapter.submitList(articleCardInfos);
    }

    @Override
    public void onArticleCardClicked(ArticleCardInfo cardInfo) {
        for(ArticlesListScreenObserver observer : getObservers()) {
            observer.onArticleCardClicked(cardInfo);
        }
    }

    public void updateProgressBarVisibility(boolean setVisible) {
        progressBar.setVisibility((setVisible) ? View.VISIBLE : View.GONE);
    }
}
