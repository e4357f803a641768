/*
 * Feeds an ExpandableListView with subject groups as parent rows and each group's tutorials as
 * child rows. Data arrives through updateList, which replaces the list and triggers a redraw; row
 * views are reused through holders kept in each view's tag. Taps on a child row go, with the
 * subject given at construction, to every registered TutorialItemClickListener.
 */
package com.lorvevel.app.screens.tutorials.subjectindexscreen.view;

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

    private List<SubjectGroupInfo> groupList;
    /**
     * A set, so registering the same listener twice still yields one callback per tap.
     */
    private Set<TutorialItemClickListener> observers;
    private SubjectInfo subjectInfo;

    SubjectIndexAdapter(SubjectInfo subjectInfo){
        groupList = new ArrayList<>();
        observers = new HashSet<>();
        this.subjectInfo = subjectInfo;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from each group's tutorials list; a position outside groupList
        // throws from List.get.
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
        // Every group and child id is 0, and hasStableIds returns false to match, so ids carry no
        // row identity.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        // A row is inflated and its holder stored in the tag only when no recycled view is
        // offered; otherwise the stored holder is reused, avoiding repeated findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subject_index_group,parent,false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Minus icon while the group is open, plus while it is closed.
        viewHolder.expandCollapseIcon.setImageResource(isExpanded ? R.drawable.icon_minus : R.drawable.icon_plus);
        viewHolder.groupName.setText(((SubjectGroupInfo)getGroup(groupPosition)).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subject_index_child,parent,false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }
        else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final TutorialInfo tutorialInfo = (TutorialInfo) getChild(groupPosition,childPosition);
        childViewHolder.tutorialName.setText(tutorialInfo.getTutorialName());
        // The listener is set on every bind, so a recycled row reports the tutorial it now shows
        // rather than an earlier one.
        childViewHolder.itemView.setOnClickListener(v -> {
            for(TutorialItemClickListener listener : observers)
                listener.onTutorialItemClicked(subjectInfo,tutorialInfo);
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

    public void updateList(List<SubjectGroupInfo> list){
        // Clearing first leaves exactly the given list; an empty list leaves no groups, and null
        // makes addAll throw a NullPointerException.
        groupList.clear();
        groupList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the group row's name text and expand indicator.
     */
    private static class GroupViewHolder {
        TextView groupName;
        ImageView expandCollapseIcon;

        GroupViewHolder(View itemView){
            groupName = itemView.findViewById(R.id.group_name);
            expandCollapseIcon = itemView.findViewById(R.id.indicator_icon);
        }
    }

    private static class ChildViewHolder{
        View itemView;
        TextView tutorialName;
        ImageView downloadedIcon;

        ChildViewHolder(View itemView){
            this.itemView = itemView;
            tutorialName = itemView.findViewById(R.id.item_name);
            downloadedIcon = itemView.findViewById(R.id.downloaded_icon);
        }
    }
}
