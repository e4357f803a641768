/*
 * Hands the paging library the single ArticleDataSource it was built with, so every PagedList made
 * through this factory reads through that same instance and its failure listener.
 */
package com.lorvevel.app.networking.curious;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.lorvevel.app.model.curious.ArticleCardInfo;

public class ArticleDataSourceFactory extends DataSource.Factory<Integer, ArticleCardInfo> {

    private ArticleDataSource dataSource;

    public ArticleDataSourceFactory(ArticleDataSource dataSource){
        this.dataSource=dataSource;
    }

    @NonNull
    @Override
    public DataSource<Integer, ArticleCardInfo> create() {
        return dataSource;
    }
}
