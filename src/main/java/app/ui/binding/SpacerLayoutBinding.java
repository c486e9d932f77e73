/*
 * Binds a layout whose ConstraintLayout root holds a LinearLayout and a Space, and both are
 * required. bind looks them up by id in that order and throws a NullPointerException naming the
 * first one that is absent. inflate gives it a freshly inflated root, attached to the parent first
 * if asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class SpacerLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * A Space only takes up layout room and draws nothing.
     */
    @NonNull
    public final Space spacer;

    private SpacerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull Space spacer) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpacerLayoutBinding bind(@NonNull View root) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // Lookups search the children of root, not root itself, so the root cannot stand in for
        // linear_layout.
        missingId: {
            id = ResourceIds.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ResourceIds.spacer;
            Space spacer = ViewBindings.findChildViewById(root, id);
            if (spacer == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a ConstraintLayout, even
            // when both children were found.
            return new SpacerLayoutBinding((ConstraintLayout) root, linearLayout, spacer);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SpacerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached after inflation so bind receives the layout root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsA.spacer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
