/*
 * Binds a LinearLayout row with one AppCompatTextView label; the root view fills both the root and
 * the container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrarex.android.R;

public final class LabelRowBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatTextView label;

    public final LinearLayout container;

    private LabelRowBinding(
        LinearLayout rootView,
        AppCompatTextView label,
        LinearLayout container
    ) {
        this.rootView = rootView;
        this.label = label;
        this.container = container;
    }

    public static LabelRowBinding bind(View view) {
        int viewId = R.id.labelText;
        // This is the only lookup, so when it fails the message names R.id.labelText.
        AppCompatTextView label = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (label != null) {
            // The root is cast only after the label is found, so a root of another type fails with
            // ClassCastException at that point.
            LinearLayout container = (LinearLayout) view;
            // container is passed twice, so getRoot() and the container field refer to the same
            // view.
            return new LabelRowBinding(container, label, container);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
