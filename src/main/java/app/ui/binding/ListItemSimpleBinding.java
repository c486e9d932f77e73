/*
 * Gives a list row typed references to its title, subtitle, icon and a framework list container.
 * bind looks the four views up in order and casts the given view to ConstraintLayout only after
 * all are found. If any is absent, it throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;

public final class ListItemSimpleBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView title;

    public final TextView subtitle;

    public final FrameLayout listContainer;

    public final ImageView icon;

    private ListItemSimpleBinding(
            ConstraintLayout rootView,
            TextView title,
            TextView subtitle,
            FrameLayout listContainer,
            ImageView icon
    ) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.listContainer = listContainer;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemSimpleBinding bind(View view) {
        int id = ResourceIds.titleId;
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ResourceIds.subtitleId;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                // Uses the framework ID android.R.id.list_container rather than one from
                // ResourceIds, so the layout must give that view the android ID for this lookup to
                // succeed.
                id = android.R.id.list_container;
                FrameLayout listContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (listContainer != null) {
                    id = ResourceIds.iconId;
                    ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (icon != null) {
                        // The root cast happens here, after all lookups, so a non-ConstraintLayout
                        // root fails with ClassCastException only when every child was found.
                        return new ListItemSimpleBinding(
                                (ConstraintLayout) view,
                                title,
                                subtitle,
                                listContainer,
                                icon
                        );
                    }
                }
            }
        }

        // Reached only when a lookup returned null, and id still holds that ID. For example, it
        // names list_container when the title and subtitle exist but the container does not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
