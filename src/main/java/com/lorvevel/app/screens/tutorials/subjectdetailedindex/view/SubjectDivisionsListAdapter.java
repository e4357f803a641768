/*
 * RecyclerView adapter for the subject divisions list. updateList copies the given subjects into
 * the adapter's own list and redraws. Each row shows a name and a description, and a click passes
 * that row's SubjectInfo to every registered SubjectItemClickListener.
 */
package com.lorvevel.app.screens.tutorials.subjectdetailedindex.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.tutorials.SubjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectDivisionsListAdapter extends RecyclerView.Adapter<SubjectDivisionsListAdapter.SubjectDivisionItemViewHolder> implements Observable<SubjectItemClickListener> {

    private List<SubjectInfo> subjectsList;
    /**
     * Because this is a set, registering the same listener twice adds it once, and the order in
     * which listeners are called is not fixed.
     */
    private Set<SubjectItemClickListener> observers;

    public SubjectDivisionsListAdapter() {
        subjectsList = new ArrayList<>();
        observers = new HashSet<>();
    }

    @NonNull
    @Override
    public SubjectDivisionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectDivisionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subject_detailed_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectDivisionItemViewHolder holder, final int position) {
        holder.subjectNameView.setText(subjectsList.get(position).getSubjectName());
        holder.subjectDetailsView.setText(subjectsList.get(position).getSubjectDescription());
        // The position is captured when the row is bound, and the item is looked up only when the
        // click happens.
        holder.mainView.setOnClickListener(v -> {
            for (SubjectItemClickListener listener : observers) listener.onSubjectItemClicked(subjectsList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return subjectsList.size();
    }

    @Override
    public void registerObserver(SubjectItemClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(SubjectItemClickListener observer) {
        observers.remove(observer);
    }

    public void updateList(List<SubjectInfo> subjectsList) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // the adapter until updateList runs again.
        this.subjectsList.clear();
        this.subjectsList.addAll(subjectsList);
        // Rebinds every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    static class SubjectDivisionItemViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        TextView subjectNameView, subjectDetailsView;

        SubjectDivisionItemViewHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            subjectNameView = itemView.findViewById(R.id.subject_name);
            subjectDetailsView = itemView.findViewById(R.id.subject_details);
        }
    }
}
