/*
 * Binds the item_header layout, whose ConstraintLayout root holds a title text, an icon image and
 * a subtitle text. inflate builds the views and delegates to bind, which finds the three children
 * in order. bind creates the binding only when all three are present and otherwise throws a
 * NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleView;

    private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
                              @NonNull ImageView iconView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, using the parent only for layout parameters. With
        // attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the exception can name it. If icon_view is absent, id is
        // still icon_view when the checks fall through, and subtitle_view is never searched.
        int id;
        id = ResourceIds.title_view;
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = ResourceIds.icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = ResourceIds.subtitle_view;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    // The root cast runs only after all three lookups succeed, and it throws
                    // ClassCastException if the layout root is not a ConstraintLayout.
                    return new ItemHeaderBinding((ConstraintLayout) rootView, titleView, iconView,
                        subtitleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
