/*
 * Contract for models that return SearchResult entries matching a query.
 */
package com.lorvevel.app.model;

import java.util.List;

public interface Searchable {

    List<SearchResult> onSearch(String query);
}
