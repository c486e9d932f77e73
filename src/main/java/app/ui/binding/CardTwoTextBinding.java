/*
 * Wraps an already inflated card and looks up its two required text views by id, failing with the
 * name of the first one it cannot find. There is no inflate method, so callers inflate the card
 * themselves before calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

/**
 * View binding for a {@link CardView} holding two {@link TextView}s.
 */
public final class CardTwoTextBinding implements ViewBinding {
    private final CardView cardRoot;

    public final TextView titleText;

    public final TextView subtitleText;

    private CardTwoTextBinding(@NonNull CardView root,
                               @NonNull TextView title,
                               @NonNull TextView subtitle) {
        cardRoot = root;
        titleText = title;
        subtitleText = subtitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return cardRoot;
    }

    @NonNull
    public static CardTwoTextBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the error below reports the id that was missing:
        // the title id if the title is absent, otherwise the subtitle id.
        int id = ResourceIds.cardTitleText;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ResourceIds.cardSubtitleText;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                // Reached only when both views exist; the root is cast to CardView, so another
                // root type throws ClassCastException.
                return new CardTwoTextBinding((CardView) view, title, subtitle);
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
