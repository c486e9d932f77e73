/*
 * Binds a layout whose LinearLayout root holds one required AppCompatTextView. inflate inflates it
 * detached and attaches it if asked, and bind resolves the text view or throws a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class LinearTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView; bind casts the root view into both fields.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final AppCompatTextView text;

    private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
            @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View view) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws a
            // ClassCastException before the text view is checked.
            LinearLayout linearLayout = (LinearLayout) view;
            id = ResourceIds.text;
            AppCompatTextView text = ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missingId;
            }

            return new LinearTextBinding((LinearLayout) view, linearLayout, text);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached by hand after inflation, so bind receives the layout root, not the
        // parent. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(ResourceIdsA.linear_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
