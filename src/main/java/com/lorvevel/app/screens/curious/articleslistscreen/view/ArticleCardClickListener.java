/*
 * Callback for a tap on one article card in the list.
 */
package com.lorvevel.app.screens.curious.articleslistscreen.view;

import com.lorvevel.app.model.curious.ArticleCardInfo;

public interface ArticleCardClickListener {
    void onArticleCardClicked(ArticleCardInfo cardInfo);
}
