package com.lorvevel.app.model;

import android.os.Bundle;

/**
 * One row of the search results list. The data bundle carries what a tap needs, keyed by simple
 * class names.
 */
public class SearchResult {

    private String searchTitle;
    private String searchSubTitle;
    private final Bundle data = new Bundle();

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getSearchSubTitle() {
        return searchSubTitle;
    }

    public Bundle getData() {
        return data;
    }
}
