/*
 * Binds the scrollContent layout. Its LinearLayout root holds a content LinearLayout, an image,
 * title and subtitle text views, a divider, an included section wrapped in ItineraryBaseBinding, a
 * NestedScrollView and a footer LinearLayout. inflate creates the layout detached, attaches it on
 * request and passes the root to bind. bind looks up the eight views in a fixed order, builds the
 * nested binding as soon as its view is found, and throws a NullPointerException naming the first
 * view absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.welrarex.android.R;

public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a child found by ResourceIds.scrollContentLayout, separate from the root
     * LinearLayout that getRoot returns.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final View divider;

    @NonNull
    public final ItineraryBaseBinding toolbarSection;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout footerLayout;

    private ScrollContentBinding(@NonNull final LinearLayout rootView,
                                 @NonNull final LinearLayout contentLayout, @NonNull final ImageView imageView,
                                 @NonNull final TextView titleView, @NonNull final TextView subtitleView,
                                 @NonNull final View divider,
                                 @NonNull final ItineraryBaseBinding toolbarSection,
                                 @NonNull final NestedScrollView scrollView,
                                 @NonNull final LinearLayout footerLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
        this.toolbarSection = toolbarSection;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(ResourceLayouts.scrollContent, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return ScrollContentBinding.bind(root);
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull final View rootView) {
        // Before each lookup, id holds that lookup's id, so a break names the exact missing view.
        // If the first six views are found but the scroll view is not, the message ends with
        // ResourceIds.scrollView's resource name.
        int id;
        missingId: {
            id = ResourceIds.scrollContentLayout;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIds.scrollImage;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ResourceIds.scrollTitle;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ResourceIds.scrollSubtitle;
            final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = ResourceIds.scrollDivider;
            final View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ResourceIds.toolbarSection;
            final View viewtoolbarSection = ViewBindings.findChildViewById(rootView, id);
            if (viewtoolbarSection == null) {
                break missingId;
            }
            // Any exception from ItineraryBaseBinding.bind propagates before scrollView and
            // footerLayout are looked up, so it surfaces ahead of a missing view further down.
            final ItineraryBaseBinding toolbarSection = ItineraryBaseBinding.bind(viewtoolbarSection);
            id = ResourceIds.scrollView;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // This id comes from R.id while the others come from ResourceIds. Both are plain int
            // ids passed to the same lookup.
            id = R.id.footerLayout;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
                // The root is cast only after all eight lookups succeed. A root that is not a
                // LinearLayout then fails with ClassCastException.
                return new ScrollContentBinding((LinearLayout) rootView, contentLayout, imageView, titleView, subtitleView, divider, toolbarSection, scrollView, footerLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
