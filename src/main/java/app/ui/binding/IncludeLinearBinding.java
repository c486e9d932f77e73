/*
 * Wraps an included view whose only required child is a LinearLayout. There is no inflate method,
 * so callers bind a view that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class IncludeLinearBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    private final View rootView;

    private IncludeLinearBinding(View rootView, LinearLayout contentLayout) {
        super();
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    /**
     * The root is kept as a plain View with no cast, so any view type can serve as the root as
     * long as a LinearLayout child with that id is found.
     */
    public static IncludeLinearBinding bind(View rootView) {
        int id = ResourceIds.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if(contentLayout == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }

        return new IncludeLinearBinding(rootView, contentLayout);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
