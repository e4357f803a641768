/*
 * Binds a list of subjects into grid cells that show each subject's name, tutorial count and icon.
 * Tapping a cell passes its subject to every registered click listener. The adapter keeps its own
 * list, and updateList replaces that list as a whole.
 */
package com.lorvevel.app.screens.tutorials.subjectslistscreen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lorvevel.app.R;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.tutorials.SubjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectsListAdapter extends RecyclerView.Adapter<SubjectsListAdapter.SubjectItemViewHolder>
        implements Observable<SubjectsListItemClickListener> {

    /**
     * updateList copies the given elements into this list, so later changes to the caller's list
     * do not show here until the next update.
     */
    private List<SubjectInfo> subjectsList = new ArrayList<>();
    /**
     * A set, so registering the same listener twice keeps one entry, and the order of notification
     * is not defined.
     */
    private Set<SubjectsListItemClickListener> observers = new HashSet<>();

    public SubjectsListAdapter() {
    }

    @NonNull
    @Override
    public SubjectItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item_subjects, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectItemViewHolder holder, int position) {
        final SubjectInfo subjectInfo = subjectsList.get(position);
        holder.subjectName.setText(subjectInfo.getSubjectName());
        // The count string from the subject is placed into the tutorials_count format text.
        holder.subjectDetails.setText(String.format(holder.itemView.getContext().getString(R.string.tutorials_count), subjectInfo.getSubjectTutorialsCountString()));
        Picasso.get()
                .load(Lorvevel.SUBJECT_WHITE_ICONS_URL.toString() + subjectInfo.getSubjectIconName() + ".png")
                .error(R.drawable.icon_subject_default)
                .into(holder.subjectIcon);
        // Set again on every bind because holders are recycled; the lambda captures the subject
        // bound at this moment.
        holder.itemView.setOnClickListener(v -> {
            for (SubjectsListItemClickListener observer : observers) {
                observer.onSubjectItemClicked(subjectInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectsList.size();
    }

    @Override
    public void registerObserver(SubjectsListItemClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(SubjectsListItemClickListener observer) {
        observers.remove(observer);
    }

    public void updateList(List<SubjectInfo> updatedSubjectsList) {
        // Clears first so the old items do not remain, then redraws every visible cell.
        subjectsList.clear();
        subjectsList.addAll(updatedSubjectsList);
        notifyDataSetChanged();
    }


    static class SubjectItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView subjectIcon;
        private TextView subjectName, subjectDetails;
        private View background;

        SubjectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            subjectIcon = itemView.findViewById(R.id.subject_icon);
            subjectName = itemView.findViewById(R.id.subject_title);
            subjectDetails = itemView.findViewById(R.id.subject_details);
            background = itemView.findViewById(R.id.background);
        }
    }
}
