/*
 * Binds the expandable list layout with view binding. inflate inflates the layout detached, adds
 * it to the parent if asked, and hands the root to bind. bind looks up seven required children by
 * id and wraps them, with the root, in a holder whose references are final. A layout missing any
 * of these views fails at bind time with a NullPointerException, not later when the view is used.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import net.cachapa.expandablelayout.ExpandableLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class ExpandableListBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's root
     * must be one, or a ClassCastException is thrown.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView action;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView header;

    @NonNull
    public final ConstraintLayout headerContainer;

    /**
     * Collapsible container; this class only holds the reference and sets no state on it.
     */
    @NonNull
    public final ExpandableLayout options;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitle;

    private ExpandableListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView action, @NonNull TextView footer, @NonNull TextView header,
            @NonNull ConstraintLayout headerContainer, @NonNull ExpandableLayout options,
            @NonNull RecyclerView recyclerView, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.action = action;
        this.footer = footer;
        this.header = header;
        this.headerContainer = headerContainer;
        this.options = options;
        this.recyclerView = recyclerView;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableListBinding bind(@NonNull View view) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // Each lookup searches below view, not view itself. The order of the checks decides which
        // id is reported when several views are missing.
        missingId: {
            id = ResourceIds.header;
            TextView header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.header_container;
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(view, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ResourceIds.options;
            ExpandableLayout options = ViewBindings.findChildViewById(view, id);
            if (options == null) {
                break missingId;
            }

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This one id comes from the package R class rather than ResourceIds.
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.expand_action;
            ImageView action = ViewBindings.findChildViewById(view, id);
            if (action == null) {
                break missingId;
            }

            id = ResourceIds.list_footer;
            TextView footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }

            return new ExpandableListBinding((ConstraintLayout) view, action, footer, header,
                    headerContainer, options, recyclerView, subtitle);
        }
        // id still holds the last id tried, which is the missing one, and getResourceName turns it
        // into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExpandableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the call return the layout root itself rather
        // than the parent, so attaching is done by hand. A true attachToParent with a null parent
        // throws a NullPointerException at addView.
        View root = inflater.inflate(ResourceIdsA.expandable_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
