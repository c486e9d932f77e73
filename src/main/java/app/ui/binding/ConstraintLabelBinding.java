/*
 * Binds a constraint layout with one required label. inflate inflates unattached, optionally adds
 * the view to the parent, and then calls bind. bind finds the label by id or throws with the id's
 * resource name. It stores the root twice, once for getRoot and once as the public container
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import com.welrarex.android.R;

/**
 * View binding for a constraint layout that holds a single {@link TextView} label.
 */
public final class ConstraintLabelBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView label;

    /** The root layout, also exposed as a public field. */
    @NonNull
    public final ConstraintLayout container;

    private ConstraintLabelBinding(@NonNull ConstraintLayout layout,
                                   @NonNull TextView labelView,
                                   @NonNull ConstraintLayout container) {
        rootLayout = layout;
        label = labelView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConstraintLabelBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root, which bind casts to
        // ConstraintLayout; passing true would return the parent instead.
        View view = inflater.inflate(LayoutIds.constraintLabel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ConstraintLabelBinding bind(@NonNull View view) {
        int id = R.id.labelText;
        // A missing label is a hard error; there is no optional path for it.
        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
        if (label == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The same root object fills both rootLayout and container, so code using either field
        // works on one view.
        ConstraintLayout root = (ConstraintLayout) view;
        return new ConstraintLabelBinding(root, label, root);
    }
}
