/*
 * Holds one article card's fields as Gson fills them from JSON, each read from the key named in
 * its SerializedName. Nothing is parsed or checked: read time and creation time stay raw strings,
 * and a key missing from the JSON leaves its field null.
 */
package com.lorvevel.app.model.curious;

import com.google.gson.annotations.SerializedName;

public class ArticleCardInfo {

    /**
     * Read from the JSON key "bid".
     */
    @SerializedName("bid")
    private String articleId;

    @SerializedName("title")
    private String articleTitle;

    @SerializedName("subcategory")
    private String articleSubCategory;

    @SerializedName("featured_pic")
    private String articleFeaturedPicUrl;

    @SerializedName("read_time")
    private String articleReadTime;

    @SerializedName("created")
    private String articleCreateTime;

    @SerializedName("username")
    private String authorName;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleSubCategory() {
        return articleSubCategory;
    }

    public String getArticleFeaturedPicUrl() {
        return articleFeaturedPicUrl;
    }

    public String getArticleReadTime() {
        return articleReadTime;
    }

    public String getArticleCreateTime() {
        return articleCreateTime;
    }

    public String getAuthorName() {
        return authorName;
    }
}
