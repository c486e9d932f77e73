/*
 * Binds a ConstraintLayout root that holds one required AppCompatTextView,
 * ResourceIds.messageText. inflate inflates LayoutIds.singleMessage and binds it, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class SingleMessageBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final AppCompatTextView messageText;

    private SingleMessageBinding(ConstraintLayout rootLayout, AppCompatTextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    /**
     * With a single lookup, id can only be ResourceIds.messageText when the exception is thrown.
     * The root is cast to ConstraintLayout only after the view is found.
     */
    public static SingleMessageBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            return new SingleMessageBinding((ConstraintLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with parent used only for layout params, then adds the root when attachToParent is
     * true, which needs a non-null parent. Binding happens after that.
     */
    public static SingleMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layoutId = LayoutIds.singleMessage;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
