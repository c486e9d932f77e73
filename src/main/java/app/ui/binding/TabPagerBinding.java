/*
 * Binds the tabPager layout: a ConstraintLayout root holding a LinearLayout tab container, a
 * ViewPager, a ScrollableTabLayout and an included toolbar view wrapped in AppBarToolbarBinding.
 * inflate creates the layout detached, attaches it on request and calls bind. bind checks the
 * views in order and throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.welrarex.android.R;
import com.welrarex.android.utils.widget.ScrollableTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceLayouts;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ScrollableTabLayout tabLayout;

    @NonNull
    public final AppBarToolbarBinding sectionBinding;

    private TabPagerBinding(@NonNull final ConstraintLayout rootView,
                            @NonNull final LinearLayout tabContainer, @NonNull final ViewPager viewPager,
                            @NonNull final ScrollableTabLayout tabLayout,
                            @NonNull final AppBarToolbarBinding sectionBinding) {
        this.rootView = rootView;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.sectionBinding = sectionBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull final LayoutInflater inflater,
                                          @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(ResourceLayouts.tabPager, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it.
            parent.addView(root);
        }
        return TabPagerBinding.bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull final View rootView) {
        // Before each lookup, id takes that lookup's value. If the tab container exists but the
        // view pager does not, the message ends with ResourceIds.viewPager's resource name.
        int id;
        missingId: {
            id = ResourceIds.tabContainer;
            final LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }
            id = ResourceIds.viewPager;
            final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = ResourceIds.tabLayout;
            final ScrollableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            // The included toolbar is found by R.id.relativeFrameToolbar, the same id
            // RelativeFrameBinding uses for its nested AppBarToolbarBinding. It is looked up last
            // and bound only once found, right before the binding is built.
            id = R.id.relativeFrameToolbar;
            final View viewsectionBinding = ViewBindings.findChildViewById(rootView, id);
            if (viewsectionBinding != null) {
                final AppBarToolbarBinding sectionBinding = AppBarToolbarBinding.bind(viewsectionBinding);
                // The root is cast only after every lookup succeeds, so a root that is not a
                // ConstraintLayout gives ClassCastException.
                return new TabPagerBinding((ConstraintLayout) rootView, tabContainer, viewPager, tabLayout, sectionBinding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
