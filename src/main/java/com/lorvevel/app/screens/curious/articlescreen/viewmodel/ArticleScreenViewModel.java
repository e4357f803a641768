/*
 * Keeps the article screen's state across configuration changes: the id last requested, the
 * LiveData that CuriousRepository returns for that id, and one code-highlighting theme.
 * getArticleLiveData returns null until loadArticleContent has run.
 */
package com.lorvevel.app.screens.curious.articlescreen.viewmodel;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.library.htmlparser.codehighlight.CodeSyntaxTheme;
import com.lorvevel.app.model.curious.ArticleContent;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.curious.CuriousRepository;

public class ArticleScreenViewModel extends ViewModel {
    private MutableLiveData<NetworkResponse<ArticleContent>> articleLiveData;
    private String articleId = null;
    /**
     * The dark theme is used with only the unclassified-token colour overridden. It is built once
     * for each ViewModel and shared by every caller of getCodeSyntaxTheme.
     */
    private CodeSyntaxTheme codeSyntaxTheme = new CodeSyntaxTheme.CodeSyntaxThemeBuilder(CodeSyntaxTheme.DARK)
            .withUnclassifiedColor(Color.parseColor("#FF6347")).build();

    public void loadArticleContent(String articleId) {
        this.articleId = articleId;
        // Each call replaces the stored LiveData reference. Observers attached to the previous
        // instance stay on that old object.
        articleLiveData = CuriousRepository.getInstance().getArticleContent(articleId);
    }

    public MutableLiveData<NetworkResponse<ArticleContent>> getArticleLiveData() {
        return articleLiveData;
    }

    public CodeSyntaxTheme getCodeSyntaxTheme() {
        return codeSyntaxTheme;
    }
}
