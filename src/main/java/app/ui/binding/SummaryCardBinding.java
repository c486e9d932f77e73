/*
 * Binds a summary card layout whose root is a CardView. The static bind looks up six required
 * children in this order: primary text, secondary text, content layout, label, value and footer.
 * It creates the binding only when all six are found; otherwise it throws, naming the first absent
 * ID. getRoot returns the bound view cast to CardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class SummaryCardBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    public final TextView footerText;
    public final TextView labelText;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView valueText;
    private final CardView rootCard;

    /**
     * The parameter order matches the lookup order in bind, not the field order. The five TextView
     * parameters can be swapped without a compile error.
     */
    private SummaryCardBinding(CardView rootCard, TextView primaryText, TextView secondaryText, LinearLayout contentLayout, TextView labelText, TextView valueText, TextView footerText) {
        this.rootCard = rootCard;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @Override
    public CardView getRoot() {
        return rootCard;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so the id reported by the throw
     * belongs to the first absent view.
     */
    public static SummaryCardBinding bind(View view) {
        int id;
        id = ResourceIds.summary_primary_text;
        TextView primaryText = ViewBindings.findChildViewById(view, id);
        if (primaryText != null) {
            id = ResourceIds.summary_secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(view, id);
            if (secondaryText != null) {
                id = ResourceIds.summary_content_layout;
                LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = ResourceIds.summary_label_text;
                    TextView labelText = ViewBindings.findChildViewById(view, id);
                    if (labelText != null) {
                        id = ResourceIds.summary_value_text;
                        TextView valueText = ViewBindings.findChildViewById(view, id);
                        if (valueText != null) {
                            id = ResourceIds.summary_footer_text;
                            TextView footerText = ViewBindings.findChildViewById(view, id);
                            if (footerText != null) {
                                // The cast to CardView throws ClassCastException if the bound view
                                // is not a card, even when all six children exist.
                                return new SummaryCardBinding((CardView) view, primaryText, secondaryText, contentLayout, labelText, valueText, footerText);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
