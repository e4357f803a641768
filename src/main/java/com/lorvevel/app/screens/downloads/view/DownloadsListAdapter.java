/*
 * RecyclerView adapter for downloaded tutorials. It keeps its own copy of the list and binds each
 * row's tutorial name and subject name. Row and delete taps go to every registered
 * DownloadItemClickListener. updateList replaces the whole copy and redraws all rows.
 */
package com.lorvevel.app.screens.downloads.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.database.downloads.Tutorial;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadsListAdapter extends RecyclerView.Adapter<DownloadsListAdapter.DownloadItemViewHolder>
        implements Observable<DownloadItemClickListener> {
    /**
     * Owned copy: updateList clears and refills it rather than keeping the caller's list object.
     */
    private List<Tutorial> tutorialsList = new ArrayList<>();
    /**
     * A HashSet, so registering the same listener twice still delivers each tap once; the order
     * across listeners is not defined.
     */
    private Set<DownloadItemClickListener> observers = new HashSet<>();

    /**
     * Caches the three child views, looked up once per inflated row.
     */
    static class DownloadItemViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView subtitle;
        private ImageButton deleteIcon;

        DownloadItemViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            deleteIcon = itemView.findViewById(R.id.delete);
        }
    }

    @NonNull
    @Override
    public DownloadItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new DownloadItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_download_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadItemViewHolder holder, int position) {
        holder.title.setText(tutorialsList.get(position).getTutorialName());
        holder.subtitle.setText(tutorialsList.get(position).getSubjectName());

        // Listeners are replaced on every bind; the tutorial is looked up by the bound position
        // when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            for (DownloadItemClickListener listener: observers) {
                listener.onDownloadItemClicked(tutorialsList.get(position));
            }
        });

        holder.deleteIcon.setOnClickListener(v -> {
            for (DownloadItemClickListener listener: observers) {
                listener.onDownloadItemDeleteClicked(tutorialsList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the owned copy, so it is zero until the first updateList.
        return tutorialsList.size();
    }

    @Override
    public void registerObserver(@NonNull DownloadItemClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(@NonNull DownloadItemClickListener observer) {
        observers.remove(observer);
    }

    public void updateList(List<Tutorial> tutorialList) {
        // Replaces the whole list, and notifyDataSetChanged then rebinds every row.
        this.tutorialsList.clear();
        this.tutorialsList.addAll(tutorialList);
        notifyDataSetChanged();
    }
}
