/*
 * Binds a LinearLayout row that holds one TextView and one ImageView, found under labelTextId and
 * labelIconId. bind is the only way to create it, because the constructor is private and there is
 * no inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class LabelIconBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView iconImage;

    private LabelIconBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
            @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelIconBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // A missing label breaks with id at labelTextId before the icon is searched; a missing
        // icon breaks with id at labelIconId.
        missingId: {
            id = ResourceIds.labelTextId;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.labelIconId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Requires the passed root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new LabelIconBinding((LinearLayout) rootView, labelText, iconImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
