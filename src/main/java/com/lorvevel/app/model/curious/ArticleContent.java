/*
 * Holds one article as Gson maps it from the JSON fields title, created, username and body, each
 * kept as a plain string and read only through getters, since no setters exist.
 */
package com.lorvevel.app.model.curious;

import com.google.gson.annotations.SerializedName;

public class ArticleContent {

    @SerializedName("title")
    private String articleTitle;

    @SerializedName("created")
    private String articleCreateTime;

    @SerializedName("username")
    private String authorName;

    @SerializedName("body")
    private String articleBody;

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleCreateTime() {
        return articleCreateTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getArticleBody() {
        return articleBody;
    }
}
