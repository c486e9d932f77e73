/*
 * Wraps an existing view tree and offers no inflate method. Callers pass a view whose root is a
 * ConstraintLayout to bind, which finds the contentLayout LinearLayout below it or throws a
 * NullPointerException naming R.id.contentLayout's resource.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import com.welrarex.android.R;

public final class LinearContainerBinding implements androidx.viewbinding.ViewBinding {
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    private LinearContainerBinding(@NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView,
                                   @NonNull final android.widget.LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static app.ui.binding.LinearContainerBinding bind(@NonNull final android.view.View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the shared throw, with id still holding
        // the id that was not found.
        missingId: {
            id = R.id.contentLayout;
            final android.widget.LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The cast runs only after the lookup succeeds. A root of another type fails with
            // ClassCastException.
            return new app.ui.binding.LinearContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, contentLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
