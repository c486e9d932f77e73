/*
 * Inflates or binds a booking header made of an AppBarLayout root, a BookingProgressView and a
 * Toolbar. inflate creates the view from LayoutIds.bookingHeader and hands it to bind. bind finds
 * both children and throws an exception naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.ui.booking.BookingProgressView;

import res.LayoutIds;
import app.res.ResourceIds;

public final class BookingHeaderBinding implements androidx.viewbinding.ViewBinding {
    private final AppBarLayout rootView;

    public final BookingProgressView progressView;

    public final Toolbar toolbar;

    private BookingHeaderBinding(
        AppBarLayout rootView,
        BookingProgressView progressView,
        Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.toolbar = toolbar;
    }

    public static BookingHeaderBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot set to false, the inflated root itself is returned, and that root is
        // what bind needs; the view is then added by hand. When attachToParent is true, parent
        // must be non-null.
        View view = inflater.inflate(LayoutIds.bookingHeader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BookingHeaderBinding bind(View view) {
        int viewId = ResourceIds.bookingProgress;
        BookingProgressView progressView = (BookingProgressView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (progressView != null) {
            viewId = ResourceIds.bookingToolbar;
            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (toolbar != null) {
                // The root is cast only after both children are found, so an absent child is
                // reported before a root of the wrong type would raise ClassCastException.
                return new BookingHeaderBinding((AppBarLayout) view, progressView, toolbar);
            }
        }

        // viewId holds the last id tried; for example, it is ResourceIds.bookingToolbar when only
        // the toolbar is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public AppBarLayout getRoot() {
        return rootView;
    }
}
