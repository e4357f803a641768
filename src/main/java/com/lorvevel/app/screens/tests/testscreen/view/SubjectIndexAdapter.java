/*
 * Lists the tests of one subject as rows in a RecyclerView, each showing the test name and a line
 * formatted from its average score and level. A click on any row goes to every registered
 * TestItemClickListener, together with the subject the adapter was built for, so a listener learns
 * both the subject and the test that was chosen.
 */
package com.lorvevel.app.screens.tests.testscreen.view;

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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectIndexAdapter extends RecyclerView.Adapter<SubjectIndexAdapter.TestItemViewHolder> implements Observable<TestItemClickListener> {
    private SubjectInfo subjectInfo;
    private List<TestInfo> testsList;
    /**
     * A set, so registering the same listener twice still gives one call per click, and the order
     * of notification is not fixed.
     */
    private Set<TestItemClickListener> observers = new HashSet<>();

    static class TestItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView testName, testDetails;
        ImageView completedIcon;

        TestItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.testName = itemView.findViewById(R.id.test_name);
            this.testDetails = itemView.findViewById(R.id.test_details);
            this.completedIcon = itemView.findViewById(R.id.completed_icon);
        }
    }

    /**
     * The list is held as given, so its size at each layout pass sets getItemCount.
     */
    SubjectIndexAdapter(SubjectInfo subjectInfo, List<TestInfo> testsList) {
        super();
        this.subjectInfo = subjectInfo;
        this.testsList = testsList;
    }

    @NonNull
    @Override
    public TestItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TestItemViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.layout_list_item_tests, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestItemViewHolder holder, int position) {
        TestInfo testInfo = testsList.get(position);
        // The template string receives the average score first and the level second, so its
        // placeholders must follow that order.
        String details = String.format(holder.itemView.getContext().getString(R.string.test_item_details_mini), testInfo.getAverageScore(), testInfo.getLevel());
        holder.testName.setText(testInfo.getTestName());
        holder.testDetails.setText(details);
        // A listener is set on every bind. It replaces the one left by the row this recycled
        // holder showed before, and it captures this position's test.
        holder.itemView.setOnClickListener(v -> {
            for (TestItemClickListener listener : observers) {
                listener.onTestItemClicked(subjectInfo, testInfo);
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
}
