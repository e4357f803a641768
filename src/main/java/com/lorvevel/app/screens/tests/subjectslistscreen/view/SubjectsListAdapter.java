/*
 * Binds a list of subjects to rows showing name, tests count and an icon, and passes a tapped
 * row's subject to each registered click listener. updateList replaces the shown items wholesale
 * and redraws every row.
 */
package com.lorvevel.app.screens.tests.subjectslistscreen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.tests.SubjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectsListAdapter extends RecyclerView.Adapter<SubjectsListAdapter.SubjectItemViewHolder> implements Observable<SubjectsListItemClickListener> {
    /**
     * The adapter's own list: updateList copies the items into it, so later changes to the
     * caller's list don't show until the next update.
     */
    private List<SubjectInfo> subjectsList = new ArrayList<>();
    /**
     * A set, so registering the same listener twice still calls it once per tap.
     */
    private Set<SubjectsListItemClickListener> observers = new HashSet<>();

    @NonNull
    @Override
    public SubjectItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_subjects, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectItemViewHolder holder, int position) {
        SubjectInfo subjectInfo = subjectsList.get(position);
        holder.subjectName.setText(subjectInfo.getSubjectMainInfo().getSubjectName());
        // The subject's count string fills the placeholder of the tests_count format resource.
        holder.subjectDetails.setText(String.format(holder.itemView.getContext().getString(R.string.tests_count), subjectInfo.getSubjectMainInfo().getSubjectTestsCountString()));

        String iconUrlPrefix = holder.itemView.getContext().getString(R.string.icons_server_path);
        // The icon URL is the server path resource followed by the icon name and ".png"; if the
        // load fails the default subject icon is shown.
        Picasso.get().load(iconUrlPrefix + subjectInfo.getSubjectMainInfo().getSubjectIconName() + ".png").error(R.drawable.icon_subject_default).into(holder.subjectIcon);

        // Set on each bind, so a recycled row's listener refers to the subject the row currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            for (SubjectsListItemClickListener clickListener : observers) {
                clickListener.onSubjectItemClicked(subjectInfo);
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

    public void updateList(List<SubjectInfo> subjectsList) {
        this.subjectsList.clear();
        this.subjectsList.addAll(subjectsList);
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    /**
     * Looks up the three row views once, when the holder is created, so binding doesn't search the
     * layout again.
     */
    static class SubjectItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView subjectIcon;
        private TextView subjectName;
        private TextView subjectDetails;

        SubjectItemViewHolder(View itemView) {
            super(itemView);

            subjectIcon = itemView.findViewById(R.id.subject_icon);
            subjectName = itemView.findViewById(R.id.subject_title);
            subjectDetails = itemView.findViewById(R.id.subject_details);
        }
    }
}
