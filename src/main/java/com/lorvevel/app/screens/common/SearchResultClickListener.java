/*
 * Callback that receives the SearchResult the user tapped.
 */
package com.lorvevel.app.screens.common;

import com.lorvevel.app.model.SearchResult;

public interface SearchResultClickListener {
    void onSearchResultTapped(SearchResult searchResult);
}
