/*
 * Supplies a two-level index to an ExpandableListView. Each SubjectGroupInfo becomes a group row
 * that shows its name and a plus or minus icon, and each of its TutorialInfo entries becomes a
 * child row that shows the tutorial name. The list starts empty and updateList replaces it as a
 * whole. Rows reuse inflated views through holders stored in each view's tag. A tap on a child row
 * goes to every registered TutorialItemClickListener along with the SubjectInfo given at
 * construction, so one adapter serves one subject.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevel.app.R;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectIndexAdapter extends BaseExpandableListAdapter implements Observable<TutorialItemClickListener> {
    private List<SubjectGroupInfo> groupList = new ArrayList<>();
    /**
     * Because this is a set, registering the same listener twice still gives one callback per tap,
     * and the order in which listeners are called is not defined.
     */
    private Set<TutorialItemClickListener> observers = new HashSet<>();
    /**
     * Fixed at construction and passed with every click, because a child row carries only its
     * tutorial.
     */
    private SubjectInfo subjectInfo;

    SubjectIndexAdapter(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws for a position outside groupList, and the list view asks only for positions below
        // getGroupCount.
        return groupList.get(groupPosition).getTutorialsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getTutorialsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not used to track rows, because this reports false and both id methods return 0.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is cached in the tag. Otherwise the cached holder avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_subject_index_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled group view may come from a group in the other
        // expansion state.
        groupViewHolder.expandCollapseIcon
                .setImageResource(isExpanded ? R.drawable.icon_minus : R.drawable.icon_plus);
        groupViewHolder.groupName.setText(((SubjectGroupInfo) getGroup(groupPosition)).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_subject_index_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        TutorialInfo tutorialInfo = (TutorialInfo) getChild(groupPosition, childPosition);
        childViewHolder.tutorialName.setText(tutorialInfo.getTutorialName());
        // The listener is replaced on every bind so that a recycled row reports the tutorial it
        // now shows, not the one it showed before.
        childViewHolder.itemView.setOnClickListener(view -> {
            for (TutorialItemClickListener observer : observers) {
                observer.onTutorialItemClicked(subjectInfo, tutorialInfo);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerObserver(TutorialItemClickListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(TutorialItemClickListener observer) {
        observers.remove(observer);
    }

    public void updateList(List<SubjectGroupInfo> groupList) {
        // Clearing and then adding copies the caller's entries into the adapter's own list, so
        // later changes to the caller's list are not seen until updateList runs again.
        this.groupList.clear();
        this.groupList.addAll(groupList);
        // Makes the list view re-query the counts and rebind its rows. Groups are not expanded
        // here.
        notifyDataSetChanged();
    }

    private static class ChildViewHolder {
        View itemView;
        TextView tutorialName;
        ImageView downloadedIcon;

        ChildViewHolder(View itemView) {
            this.itemView = itemView;
            tutorialName = itemView.findViewById(R.id.item_name);
            downloadedIcon = itemView.findViewById(R.id.downloaded_icon);
        }
    }

    private static class GroupViewHolder {
        TextView groupName;
        ImageView expandCollapseIcon;

        GroupViewHolder(View itemView) {
            groupName = itemView.findViewById(R.id.group_name);
            expandCollapseIcon = itemView.findViewById(R.id.indicator_icon);
        }
    }
}
