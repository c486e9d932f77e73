/*
 * Binds the cart_taxes_list_item layout, a ConstraintLayout root with an image and two text views.
 * inflate creates the layout detached, attaches it on request and calls bind. bind finds the three
 * views in order and throws a NullPointerException naming the first id not found.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private TitleSubtitleBinding(@NonNull final ConstraintLayout rootView,
                                 @NonNull final ImageView imageView, @NonNull final TextView titleView,
                                 @NonNull final TextView subtitleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.cart_taxes_list_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it.
            parent.addView(root);
        }
        return TitleSubtitleBinding.bind(root);
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull final View rootView) {
        // Before each lookup, id holds that lookup's value. If tax_image and tax_name exist but
        // tax_price does not, the message ends with R.id.tax_price's resource name.
        int id;
        missingId: {
            // Field names differ from the layout ids: tax_image fills imageView, tax_name fills
            // titleView and tax_price fills subtitleView. Keep this mapping in step when changing
            // the layout.
            id = R.id.tax_image;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.tax_name;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tax_price;
            final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                // The root is cast only after all three lookups succeed. A root that is not a
                // ConstraintLayout then fails with ClassCastException.
                return new TitleSubtitleBinding((ConstraintLayout) rootView, imageView, titleView, subtitleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
