/*
 * Binds the list_panel layout. inflate builds it, and bind looks up a header view, a RecyclerView,
 * an included layout and two text views by ID, in that order. The included layout is wrapped with
 * ItineraryBaseBinding.bind, so any checks it makes run in the middle of this chain. All five must
 * be found; the first one absent stops the chain, and its ID is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Kept as a plain View with no cast, so a view of any class under header_view is accepted.
     */
    @NonNull
    public final View headerView;

    @NonNull
    public final RecyclerView itemRecycler;

    /**
     * Holds the ItineraryBaseBinding built from the view under itinerary_include, so the included
     * views are reached through that binding's fields.
     */
    @NonNull
    public final ItineraryBaseBinding includedBinding;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView hintText;

    private ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
                             @NonNull RecyclerView itemRecycler,
                             @NonNull ItineraryBaseBinding includedBinding,
                             @NonNull TextView captionText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.itemRecycler = itemRecycler;
        this.includedBinding = includedBinding;
        this.captionText = captionText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching is done by addView and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.header_view;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            id = ResourceIds.item_recycler;
            RecyclerView itemRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemRecycler != null) {
                // The include is wrapped before caption_text is searched, so an exception from
                // ItineraryBaseBinding.bind is thrown before the caption and hint checks.
                id = ResourceIds.itinerary_include;
                View includedBinding = ViewBindings.findChildViewById(rootView, id);
                if (includedBinding != null) {
                    ItineraryBaseBinding binding_includedBinding = ItineraryBaseBinding.bind(includedBinding);
                    id = ResourceIds.caption_text;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = ResourceIds.hint_text;
                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (hintText != null) {
                            return new ListPanelBinding((ConstraintLayout) rootView, headerView,
                                itemRecycler, binding_includedBinding, captionText, hintText);
                        }
                    }
                }
            }
        }
        // If only hint_text is absent, id holds hint_text here, giving "Missing required view with
        // ID: " followed by that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
