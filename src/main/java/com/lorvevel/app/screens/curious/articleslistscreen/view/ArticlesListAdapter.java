/*
 * Shows pages of ArticleCardInfo in a RecyclerView, inflating one card layout per holder and
 * filling it in ArticleCardViewHolder.bindArticle. The DiffUtil callback lets PagedListAdapter
 * match items by article id when a new list is submitted, and rebind any item whose object
 * changed. Taps on a card go to every ArticleCardClickListener in a set, so registering the same
 * listener twice keeps one entry.
 */
package com.lorvevel.app.screens.curious.articleslistscreen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.curious.ArticleCardInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ArticlesListAdapter extends PagedListAdapter<ArticleCardInfo, ArticlesListAdapter.ArticleCardViewHolder> implements Observable<ArticleCardClickListener> {
    private Set<ArticleCardClickListener> observers;

    public ArticlesListAdapter() {
        // PagedListAdapter uses this callback to diff an old and a new list off the main thread.
        // It then sends only the inserts, removals and changes to the RecyclerView.
        super(new DiffUtil.ItemCallback<ArticleCardInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull ArticleCardInfo oldItem, @NonNull ArticleCardInfo newItem) {
                // Items count as the same when the article ids match.
                return oldItem != null && newItem != null
                        && (oldItem.getArticleId().equals(newItem.getArticleId()));
            }

            @Override
            public boolean areContentsTheSame(@NonNull ArticleCardInfo oldItem, @NonNull ArticleCardInfo newItem) {
                // Contents count as the same only if they are the same object, so a new copy of
                // an article is bound again.
                return oldItem == newItem;
            }
        });
        // In a HashSet, listeners are called in no fixed order.
        observers = new HashSet<>();
    }

    @NonNull
    @Override
    public ArticleCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card view itself.
        final View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_item_articles, parent, false);
        return new ArticleCardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleCardViewHolder holder, int position) {
        // In a paged list, getItem also asks the list to load pages near this position as the user
        // scrolls.
        holder.bindArticle(getItem(position));
        // Each bind replaces the click listener of a recycled view. The position captured here is
        // the one the card had when it was bound.
        holder.holderView.setOnClickListener(v -> {
            for(ArticleCardClickListener listener : observers) {
                listener.onArticleCardClicked(getItem(position));
            }
        });
    }

    @Override
    public void registerObserver(ArticleCardClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(ArticleCardClickListener observer) {
        observers.remove(observer);
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ArticleCardViewHolder extends RecyclerView.ViewHolder {
        private View holderView;
        private TextView articleTitleView;
        private ImageView articleFeaturedPicView;
        private TextView articleReadTime;
        private TextView articleDate;
        private TextView articleAuthor;
        private TextView articleSubCategory;

        public ArticleCardViewHolder(View holderView) {
            super(holderView);
            this.holderView = holderView;
            articleTitleView = holderView.findViewById(R.id.article_title);
            articleFeaturedPicView = holderView.findViewById(R.id.article_featured_pic);
            articleReadTime = holderView.findViewById(R.id.article_read_time);
            articleDate = holderView.findViewById(R.id.article_date);
            articleAuthor = holderView.findViewById(R.id.article_author);
            articleSubCategory = holderView.findViewById(R.id.article_subcategory);
        }

        public void bindArticle(ArticleCardInfo articleCardInfo) {
            articleTitleView.setText(articleCardInfo.getArticleTitle());
            articleReadTime.setText(articleCardInfo.getArticleReadTime());
            // Same conversion as the article screen: a string of seconds times 1000 gives
            // milliseconds, for example "90" becomes 90000 ms. A non-numeric value throws
            // NumberFormatException.
            final Date dateSinceEpoch=new Date(Long.parseLong(articleCardInfo.getArticleCreateTime())*1000);
            // English month abbreviations in the device's default time zone, so the card matches
            // the article screen's date.
            final String usDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(dateSinceEpoch);
            articleDate.setText(usDateFormat);
            articleAuthor.setText(articleCardInfo.getAuthorName());
            articleSubCategory.setText(articleCardInfo.getArticleSubCategory());
            // An empty URL skips the image request and clears the picture a recycled card had.
            if(!articleCardInfo.getArticleFeaturedPicUrl().isEmpty()) {
                // Picasso loads in the background. A new into() on the same ImageView replaces any
                // request still pending for that view.
                Picasso.get()
                        .load(articleCardInfo.getArticleFeaturedPicUrl())
                        .into(articleFeaturedPicView);
            } else {
                Picasso.get().cancelRequest(articleFeaturedPicView);
                articleFeaturedPicView.setImageDrawable(null);
            }
        }
    }
}
