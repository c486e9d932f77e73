/*
 * An expandable list for the FAQ adapter that normally keeps one group open at a time. The view
 * registers itself as its own expand and collapse listener. When a group expands, onGroupExpand
 * collapses the previously expanded group, unless expandAll has set mShowAll. expandAll and
 * collapseAll loop over the adapter's groups, so setAdapter must run before them.
 */
package com.welrarex.android.widgets.accordion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welrarex.android.fragments.faq.adapters.FaqExpandableListAdapter;

public class SingleExpandableListView extends ExpandableListView implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    private FaqExpandableListAdapter mAdapter;
    /**
     * Position of the last expanded group; it is 0 until the first expansion.
     */
    private int mExpandedGroup;
    private boolean mShowAll = false;

    public SingleExpandableListView(Context context) {
        super(context);
        init();
    }

    public SingleExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * mShowAll is cleared only after the loop, so collapses made here never trigger the one-open
     * rule.
     */
    public void collapseAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            this.collapseGroup(i);
        }
        mShowAll = false;
    }

    public void expandAll() {
        // Set before expanding so that onGroupExpand does not collapse each group as the next one
        // opens.
        mShowAll = true;
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            this.expandGroup(i);
        }
    }

    public void init() {
        setOnGroupExpandListener(this);
        setOnGroupCollapseListener(this);
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        setItemChecked(groupPosition, false);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keep only one group open unless all groups were expanded explicitly
        if(mExpandedGroup != groupPosition && mExpandedGroup != -1 && !mShowAll) {
            collapseGroup(mExpandedGroup);
            setSelectedGroup(groupPosition);
        }
        mExpandedGroup = groupPosition;
        setItemChecked(groupPosition, true);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Any adapter that is not a FaqExpandableListAdapter throws ClassCastException here.
        mAdapter = (FaqExpandableListAdapter) adapter;
        super.setAdapter(adapter);
    }
}
