/*
 * Binds a layout whose root is a LinearLayout holding a divider view and three FrameLayouts.
 * inflate creates the frameContainers layout detached, attaches it if asked, and passes the root
 * to bind. bind looks up the four views in a fixed order and throws a NullPointerException naming
 * the first one that is absent.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FrameContainersBinding implements androidx.viewbinding.ViewBinding {
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.FrameLayout frameOne;

    @NonNull
    public final android.widget.FrameLayout frameTwo;

    @NonNull
    public final android.widget.FrameLayout frameThree;

    private FrameContainersBinding(@NonNull final android.widget.LinearLayout rootView,
                                   @NonNull final android.view.View divider,
                                   @NonNull final android.widget.FrameLayout frameOne,
                                   @NonNull final android.widget.FrameLayout frameTwo,
                                   @NonNull final android.widget.FrameLayout frameThree) {
        this.rootView = rootView;
        this.divider = divider;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
    }

    @NonNull
    public static app.ui.binding.FrameContainersBinding inflate(@NonNull final android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static app.ui.binding.FrameContainersBinding inflate(@NonNull final android.view.LayoutInflater inflater,
                                                                @Nullable final android.view.ViewGroup parent,
                                                                final boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root, which bind later casts to
        // LinearLayout.
        final android.view.View root = inflater.inflate(app.res.ResourceLayouts.frameContainers, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static app.ui.binding.FrameContainersBinding bind(@NonNull final android.view.View rootView) {
        // Before each lookup, id is updated to that lookup's id, so a break leaves it pointing at
        // the missing view. If frameTwo is absent, id already equals ResourceIds.frameTwo, and the
        // message reads "Missing required view with ID: " followed by that id's resource name.
        int id;
        missingId: {
            id = app.res.ResourceIds.divider;
            final android.view.View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = app.res.ResourceIds.frameOne;
            final android.widget.FrameLayout frameOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }
            id = app.res.ResourceIds.frameTwo;
            final android.widget.FrameLayout frameTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }
            id = app.res.ResourceIds.frameThree;
            final android.widget.FrameLayout frameThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameThree != null) {
                // The root is cast only after all four lookups succeed. A root that is not a
                // LinearLayout then fails with ClassCastException rather than the missing-view
                // error.
                return new app.ui.binding.FrameContainersBinding((android.widget.LinearLayout) rootView, divider, frameOne, frameTwo, frameThree);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
