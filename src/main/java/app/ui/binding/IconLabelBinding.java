/*
 * Binds a small layout holding an icon and a label under a ConstraintLayout root. Both views are
 * required, and bind throws with the first missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class IconLabelBinding implements ViewBinding {
    public final ImageView iconView;
    public final TextView labelText;
    private final ConstraintLayout rootLayout;

    private IconLabelBinding(ConstraintLayout rootLayout, ImageView iconView, TextView labelText) {
        super();
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    /**
     * The icon is looked up first, so when both views are missing the message names
     * ResourceIds.icon_view; id is updated before each lookup for that reason.
     */
    public static IconLabelBinding bind(View rootView) {
        TextView labelText;
        String resourceName;
        int id = ResourceIds.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if(iconView != null) {
            id = ResourceIds.label_text;
            labelText = ViewBindings.findChildViewById(rootView, id);
            if(labelText != null) {
                return new IconLabelBinding(((ConstraintLayout)rootView), iconView, labelText);
            }
        }

        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates LayoutIds.icon_label detached, adds it to parent only when attachToParent is true,
     * then binds; parent must be non-null in that case.
     */
    public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.icon_label, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return IconLabelBinding.bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
