/*
 * Binds the pendingPaymentAppBar layout, whose root is an AppBarLayout containing a
 * PendingProgressView and a Toolbar. inflate creates the layout detached, attaches it when asked
 * and passes it to bind. bind finds progressView first, then the toolbar, and throws a
 * NullPointerException naming the first of the two ids not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.R;
import com.welrarex.android.ui.mmb.pendingpayment.PendingProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceLayouts;

public final class PendingPaymentAppBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final PendingProgressView progressView;

    @NonNull
    public final Toolbar toolbar;

    private PendingPaymentAppBarBinding(@NonNull final AppBarLayout rootView,
                                        @NonNull final PendingProgressView progressView,
                                        @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PendingPaymentAppBarBinding inflate(@NonNull final LayoutInflater inflater,
                                                      @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(ResourceLayouts.pendingPaymentAppBar, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return PendingPaymentAppBarBinding.bind(root);
    }

    @NonNull
    public static PendingPaymentAppBarBinding bind(@NonNull final View rootView) {
        // Before each lookup, id is set to that lookup's id. If only the toolbar is missing, the
        // message names R.id.toolbar. If both are missing, it names ResourceIds.progressView,
        // because that view is checked first.
        int id;
        missingId: {
            id = ResourceIds.progressView;
            final PendingProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The root is cast to AppBarLayout only after both views are found. A root of
                // another type fails with ClassCastException.
                return new PendingPaymentAppBarBinding((AppBarLayout) rootView, progressView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
