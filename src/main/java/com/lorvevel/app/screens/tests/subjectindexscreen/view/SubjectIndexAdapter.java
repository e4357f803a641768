/*
 * RecyclerView adapter for a subject's tests. Each row shows the test name and a formatted line of
 * average score and level. A row tap is passed to every registered TestItemClickListener along
 * with the subject given in the last updateList call. The adapter keeps its own copy of the list,
 * which updateList replaces in full.
 */
package com.lorvevel.app.screens.tests.subjectindexscreen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectIndexAdapter extends RecyclerView.Adapter<SubjectIndexAdapter.TestItemViewHolder> implements Observable<TestItemClickListener> {

    private List<TestInfo> testsList = new ArrayList<>();
    /**
     * Being a set, it ignores a second registration of the same listener.
     */
    private Set<TestItemClickListener> observers = new HashSet<>();
    /**
     * Stays null until the first updateList call; clicks report whatever value it holds when they
     * happen.
     */
    private SubjectInfo subjectInfo;

    @NonNull
    @Override
    public TestItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TestItemViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.layout_list_item_tests, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestItemViewHolder holder, int position) {
        TestInfo testInfo = testsList.get(position);
        // The string resource supplies the format; average score and level are passed in that
        // order, so its placeholders must match.
        String testDetails = String.format(holder.itemView.getContext().getString(R.string.test_item_details),
                testInfo.getAverageScore(), testInfo.getLevel());
        holder.testName.setText(testInfo.getTestName());
        holder.testDetails.setText(testDetails);
        // The listener is set again on every bind, so a recycled row reports the test it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            for (TestItemClickListener observer : observers) {
                observer.onTestItemClicked(subjectInfo, testInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return testsList.size();
    }

    @Override
    public void registerObserver(TestItemClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(TestItemClickListener observer) {
        observers.remove(observer);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until the next call. notifyDataSetChanged redraws every row.
     */
    public void updateList(SubjectInfo subjectInfo, List<TestInfo> testsList) {
        this.subjectInfo = subjectInfo;
        this.testsList.clear();
        this.testsList.addAll(testsList);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once at creation so binding does not search the layout each time.
     */
    static class TestItemViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView testName;
        TextView testDetails;
        ImageView completedIcon;

        TestItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            testName = itemView.findViewById(R.id.test_name);
            testDetails = itemView.findViewById(R.id.test_details);
            completedIcon = itemView.findViewById(R.id.completed_icon);

        }
    }
}
