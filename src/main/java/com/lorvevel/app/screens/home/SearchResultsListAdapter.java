/*
 * ListView adapter for search results, using a list it shares with its creator. It reuses row
 * views through a ViewHolder kept in the view's tag. It passes each tapped result to every
 * registered SearchResultClickListener. It never copies the list, so whoever changes the list must
 * call notifyDataSetChanged.
 */
package com.lorvevel.app.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.screens.common.SearchResultClickListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchResultsListAdapter extends BaseAdapter implements Observable<SearchResultClickListener> {
    /**
     * A HashSet, so a listener registered twice is called once per tap.
     */
    private Set<SearchResultClickListener> observers = new HashSet<>();
    private Context context;
    /**
     * Kept by reference; a null list makes getCount report zero.
     */
    private List<SearchResult> searchResults;

    /**
     * Holds the two text views so recycled rows skip findViewById.
     */
    static class ViewHolder{
        TextView titleView;
        TextView subtitleView;

        ViewHolder(View view) {
            this.titleView = view.findViewById(R.id.title);
            this.subtitleView = view.findViewById(R.id.subtitle);
        }
    }

    SearchResultsListAdapter(Context context, List<SearchResult> searchResults) {
        this.context = context;
        this.searchResults = searchResults;
    }

    @Override
    public int getCount() {
        return searchResults != null ? searchResults.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null only when there is no list; with a list, an out-of-range position throws.
        return searchResults != null ? searchResults.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        // A null convertView means there is no row to recycle: inflate one, build a holder and
        // store it as the tag; otherwise reuse the tag from the earlier inflation.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_list_item_search_result, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // ListView asks only for positions below getCount, so a null list never gets here.
        viewHolder.titleView.setText(searchResults.get(position).getSearchTitle());
        viewHolder.subtitleView.setText(searchResults.get(position).getSearchSubTitle());

        // A new click listener is set on every bind, replacing the one from the row's earlier
        // position, so a recycled row reports its current result.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SearchResultClickListener listener: observers) {
                    listener.onSearchResultTapped(searchResults.get(position));
                }
            }
        });

        return view;
    }

    @Override
    public void registerObserver(@NonNull SearchResultClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(@NonNull SearchResultClickListener observer) {
        observers.remove(observer);
    }
}
