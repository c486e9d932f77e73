/*
 * Binds the destination_view_pager_fragment layout: a ViewPager2, a TabLayout, and an included
 * title bar that gets its own nested binding. inflate builds the tree and passes the root to bind.
 * bind searches for the pager, the include, and the tab layout in that order, and binds the
 * include as soon as it is found. The first missing view produces a NullPointerException naming
 * its resource.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.welrarex.android.R;

public final class DestinationViewPagerFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ViewPager2 contactsViewPager;

    /**
     * This field holds a nested binding object built over the included title bar view, not the
     * view itself.
     */
    public final IncludeDialogTitlebarBinding include;

    public final TabLayout viewPagerTabLayout;

    private DestinationViewPagerFragmentBinding(LinearLayout rootView, ViewPager2 contactsViewPager, IncludeDialogTitlebarBinding include, TabLayout viewPagerTabLayout)
    {
        this.rootView = rootView;
        this.contactsViewPager = contactsViewPager;
        this.include = include;
        this.viewPagerTabLayout = viewPagerTabLayout;
    }

    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static DestinationViewPagerFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DestinationViewPagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View root = (View)inflater.inflate(R.layout.destination_view_pager_fragment, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static DestinationViewPagerFragmentBinding bind(View rootView)
    {
        // Tracks the id being searched for, in the order contacts_view_pager, include, then
        // view_pager_tab_layout, so the error after the labelled break names whichever was missing
        // first.
        int id;
        missingId: {
            id = R.id.contacts_view_pager;
            ViewPager2 contactsViewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
            if (contactsViewPager != null) {
                id = R.id.include;
                // The include is fetched as a plain View because it is only handed to
                // IncludeDialogTitlebarBinding.bind, whose result is what gets stored.
                View include = ViewBindings.findChildViewById(rootView, id);
                if (include != null) {
                    IncludeDialogTitlebarBinding include2 = IncludeDialogTitlebarBinding.bind(include);
                    id = R.id.view_pager_tab_layout;
                    TabLayout viewPagerTabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, id);
                    if (viewPagerTabLayout != null)
                        return new DestinationViewPagerFragmentBinding((LinearLayout)rootView, contactsViewPager, include2, viewPagerTabLayout);
                }
            }

            break missingId;
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
