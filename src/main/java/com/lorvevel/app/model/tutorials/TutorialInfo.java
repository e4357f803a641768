/*
 * Serializable Gson model of one tutorial page: a name and a URL. Equality and hashCode both go by
 * the URL when one is set, so collections treat two pages with the same URL as one. A search that
 * matches the name wraps this object in a SearchResult's Bundle.
 */
package com.lorvevel.app.model.tutorials;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.Searchable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TutorialInfo implements Serializable, Searchable {

    @SerializedName("page_name")
    private String tutorialName;

    @SerializedName("page_url")
    private String tutorialUrl;

    public String getTutorialName() {
        return tutorialName;
    }

    public String getTutorialUrl() {
        return tutorialUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when this URL is non-null and matches the other page's, even if the names differ.
        if (o instanceof TutorialInfo && tutorialUrl != null) {
            String otherUrl = ((TutorialInfo) o).tutorialUrl;
            if (tutorialUrl.equals(otherUrl))
                return true;
        }
        // Falls back to identity when the URLs differ or this URL is null.
        return super.equals(o);
    }

    /**
     * Follows equals: the URL's hash when there is one, else the identity hash.
     */
    @Override
    public int hashCode() {
        return tutorialUrl != null ? tutorialUrl.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[")
                .append("tutorialName = ")
                .append(tutorialName)
                .append(", tutorialUrl = ")
                .append(tutorialUrl)
                .append("]");
        return builder.toString();
    }

    @Override
    public List<SearchResult> onSearch(String query) {
        // Case-insensitive substring match: "tree" matches "Binary Trees", and an empty query
        // matches any non-null name.
        if (tutorialName != null && tutorialName.toLowerCase().contains(query.toLowerCase())) {
            SearchResult result = new SearchResult();
            result.setSearchTitle(tutorialName);
            Bundle data = result.getData();
            // Keyed by the runtime class's simple name, "TutorialInfo" for this class, which is
            // the key a reader must use to get the page back.
            data.putSerializable(getClass().getSimpleName(), this);
            List<SearchResult> list = new ArrayList<>();
            list.add(result);
            return list;
        }
        // Null rather than an empty list when nothing matches; SubjectGroupInfo skips null
        // results.
        return null;
    }
}
