/*
 * Binds a LinearLayout message row. inflate inflates LayoutIds.linearMessage, and bind requires
 * one AppCompatTextView, ResourceIds.rowMessageText, under the root. If that view is absent, bind
 * throws an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class LinearMessageBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    /**
     * Not a child view: bind stores the root itself here, so container and getRoot return the same
     * LinearLayout.
     */
    public final LinearLayout container;
    public final AppCompatTextView messageText;

    private LinearMessageBinding(LinearLayout rootLayout, LinearLayout container,
            AppCompatTextView messageText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.messageText = messageText;
    }

    public static LinearMessageBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before the lookup, so a root of another type throws
            // ClassCastException before the missing-view check can run.
            LinearLayout container = (LinearLayout) rootView;
            id = ResourceIds.rowMessageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            return new LinearMessageBinding((LinearLayout) rootView, container, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LinearMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layoutId = LayoutIds.linearMessage;
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
