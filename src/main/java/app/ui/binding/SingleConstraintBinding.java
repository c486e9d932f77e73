/*
 * Binds a view to the ConstraintLayout child found under it by id, and throws with that id's
 * resource name when the child is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class SingleConstraintBinding implements a_2 {

    /**
     * Kept as a plain View, so bind casts only the child and accepts a root of any type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    private SingleConstraintBinding(@NonNull View view, @NonNull ConstraintLayout constraintLayout) {
        this.rootView = view;
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static SingleConstraintBinding bind(@NonNull View view) {
        int id = ResourceIds.constraintLayout;
        // A child with this id that is not a ConstraintLayout throws ClassCastException before the
        // null check.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            return new SingleConstraintBinding(view, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
