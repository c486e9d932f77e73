/*
 * Feeds an ExpandableListView with FAQ categories as groups and question titles as children, and
 * filters them by a search string. Two pairs of fields hold the data. The all pair is never
 * changed, while the visible pair is what the list reads. The two pairs point at the same objects
 * until filterData builds filtered copies, or it restores the full ones. Tapping a question opens
 * DetailsActivity with the question's category and its index in the full list.
 */
package com.welrarex.android.fragments.faq.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.models.json.FAQQuestion;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaqExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private Context mContext;
    private List<String> mAllCategoryData;
    private HashMap<String, List<FAQQuestion>> mAllQuestionData;
    private List<String> mVisibleCategoryData;
    private HashMap<String, List<FAQQuestion>> mVisibleQuestionData;


    /**
     * The list and map are kept by reference. The visible fields start as the same objects as the
     * full ones, so the full list shows before any filtering.
     */
    public FaqExpandableListAdapter(Context context, List<String> categoryData, HashMap<String, List<FAQQuestion>> questionData) {
        super();
        mContext = context;
        mAllCategoryData = categoryData;
        mAllQuestionData = questionData;

        mVisibleCategoryData = categoryData;
        mVisibleQuestionData = questionData;
    }

    public static String removeDiacriticalMarks(String string) {
        // NFD splits accented letters into a base letter plus combining marks, which the regex
        // then deletes, so "Café" becomes "Cafe".
        return Normalizer.normalize(string, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public void filterData(String query) {
        // The query gets the same lowercase and accent-stripping steps as the titles.
        query = removeDiacriticalMarks(query.toLowerCase());

        mVisibleQuestionData = new HashMap<String, List<FAQQuestion>>();
        mVisibleCategoryData = new ArrayList<String>();

        // An empty query reuses the full data objects instead of copying them. This includes a
        // query that becomes empty only after normalisation.
        if (query.isEmpty()) {
            mVisibleQuestionData = mAllQuestionData;
            mVisibleCategoryData = mAllCategoryData;
        } else {
            // Categories are walked in their original order, so filtered groups keep that order. A
            // category with no matching titles is left out entirely, so group positions shift:
            // with categories A, B and C and matches only in C, C becomes group 0.
            for (String category : mAllCategoryData) {
                List<FAQQuestion> tempQuestions = mAllQuestionData.get(category);
                List<FAQQuestion> matchingQuestions = new ArrayList<FAQQuestion>();

                // Every listed category needs an entry in the questions map, because a missing one
                // makes this loop throw a NullPointerException.
                for (FAQQuestion question : tempQuestions) {
                    // Matching is a plain substring test on the normalised title, so the query
                    // "cafe" matches the title "Café hours".
                    if (removeDiacriticalMarks(question.title.toLowerCase()).contains(query)) {
                        matchingQuestions.add(question);
                    }
                }
                if (matchingQuestions.size() > 0) {
                    mVisibleQuestionData.put(category, matchingQuestions);
                    mVisibleCategoryData.add(category);
                }
            }
        }
        // Makes the list re-read its counts and views from the new visible data.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mVisibleQuestionData.get(this.mVisibleCategoryData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, and hasStableIds reports false, so ids change when filtering
        // moves rows.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String title = ((FAQQuestion)getChild(groupPosition, childPosition)).title;
        final ChildViewHolder childViewHolder;
        // A new row stores its TextView holder in the view tag, and a recycled row reuses that
        // holder instead of searching the view again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_faq_inner_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textView = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.textView.setText(title);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mVisibleQuestionData.get(this.mVisibleCategoryData.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mVisibleCategoryData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mVisibleCategoryData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        final GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_faq_group_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.textView = (TextView) convertView.findViewById(R.id.title);
            groupViewHolder.imageView = (ImageView) convertView.findViewById(R.id.accordion);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The icon is set on every bind because a recycled row may still show the icon for the
        // other state.
        if(isExpanded) {
            groupViewHolder.imageView.setImageResource(R.drawable.ic_chevron_up);
        } else {
            groupViewHolder.imageView.setImageResource(R.drawable.ic_chevron_right);
        }
        groupViewHolder.textView.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Create the details activity and pass it the category and question number.
        Intent useOfMoneyIntent = new Intent(mContext, DetailsActivity.class);
        // The question index is the position in the full category list, and the receiving screen gets
        // no other key for the question.
        String category = mVisibleCategoryData.get(groupPosition);
        useOfMoneyIntent.putExtra("type", 2);
        useOfMoneyIntent.putExtra("category", category);
        // indexOf compares with equals, so with equal questions in one category it returns the
        // first one. For example, with questions Q0, Q1 and Q2 and a filter showing only Q2, the
        // child position is 0 but the extra is 2.
        useOfMoneyIntent.putExtra("question", mAllQuestionData.get(category).indexOf(getChild(groupPosition, childPosition)));
        mContext.startActivity(useOfMoneyIntent);
        return true;
    }

    protected class ChildViewHolder {
        TextView textView;
    }

    protected class GroupViewHolder {
        TextView textView;
        ImageView imageView;
    }

}
