/*
 * Binds the toolbar dialog layout with view binding. bind resolves six required children by id: a
 * content container, footer text, divider, guideline, title bar and action button. It wraps the
 * title bar view in an ItineraryBaseBinding and throws a NullPointerException naming the first
 * missing id. inflate supplies a freshly inflated root, attaching it to the parent first when
 * asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import com.welrarex.android.R;

public final class ToolbarDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton action;

    /**
     * Read from R.id.relativeFrameContent, the one id in this class taken from the package R class
     * rather than ResourceIds.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView footer;

    @NonNull
    public final View divider;

    /**
     * A Guideline only positions the views constrained to it and is not drawn; this class only
     * holds the reference.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * A binding built from the title bar view, not the view itself; the title bar's children are
     * reached through it.
     */
    @NonNull
    public final ItineraryBaseBinding titlebar;

    private ToolbarDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton action,
            @NonNull ConstraintLayout container, @NonNull TextView footer, @NonNull View divider,
            @NonNull Guideline guideline, @NonNull ItineraryBaseBinding titlebar) {
        this.rootView = rootView;
        this.action = action;
        this.container = container;
        this.footer = footer;
        this.divider = divider;
        this.guideline = guideline;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarDialogBinding bind(@NonNull View view) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.relativeFrameContent;
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            TextView footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(view, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.titlebar;
            // Looked up as a plain View because the next step wraps it in its own binding.
            View titlebar = ViewBindings.findChildViewById(view, id);
            if (titlebar == null) {
                break missingId;
            }
            // Built before the action lookup, so a missing action still throws after the title bar
            // binding was created.
            ItineraryBaseBinding binding_titlebar = ItineraryBaseBinding.bind(titlebar);

            id = ResourceIds.action;
            AppCompatButton action = ViewBindings.findChildViewById(view, id);
            if (action == null) {
                break missingId;
            }

            return new ToolbarDialogBinding((ConstraintLayout) view, action, container, footer,
                    divider, guideline, binding_titlebar);
        }
        // id holds the last id tried, which is the missing one, and the message carries its full
        // resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolbarDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so bind receives the layout root. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(ResourceIdsA.toolbar_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
