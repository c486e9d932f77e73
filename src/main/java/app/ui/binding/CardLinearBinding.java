/*
 * Inflates or wraps a card layout and exposes its one required child. inflate always inflates
 * unattached, optionally adds the view to the parent itself, and then hands it to bind. bind looks
 * the child up by id and fails at once when it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * View binding for a {@link CardView} that wraps a single {@link LinearLayout}.
 */
public final class CardLinearBinding implements ViewBinding {
    private final CardView cardRoot;

    @NonNull
    public final LinearLayout contentLayout;

    private CardLinearBinding(@NonNull CardView card,
                              @NonNull LinearLayout container) {
        cardRoot = card;
        contentLayout = container;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return cardRoot;
    }

    @NonNull
    public static CardLinearBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent,
                                            boolean attachToParent) {
        // With attachToRoot false the card itself is returned rather than the parent, which bind
        // needs for its CardView cast; attaching is then done by hand.
        View view = inflater.inflate(LayoutIds.cardLinear, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardLinearBinding bind(@NonNull View view) {
        int id = ResourceIds.cardContent;
        // findChildViewById searches the card's children for the id.
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            // getResourceName turns the numeric id into its full resource name so the exception
            // names the missing view.
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast assumes the bound view is a CardView; any other root throws ClassCastException.
        return new CardLinearBinding((CardView) view, container);
    }
}
