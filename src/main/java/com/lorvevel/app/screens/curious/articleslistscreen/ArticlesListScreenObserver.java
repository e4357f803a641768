/*
 * Callbacks the article list view sends to its owner: a pull-to-refresh and a card tap.
 */
package com.lorvevel.app.screens.curious.articleslistscreen;

import com.lorvevel.app.model.curious.ArticleCardInfo;

public interface ArticlesListScreenObserver {
    void onListRefresh();
    void onArticleCardClicked(ArticleCardInfo articleInfo);
}
