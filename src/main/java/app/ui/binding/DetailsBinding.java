/*
 * Binds a ConstraintLayout root that holds two image views and three text views. bind casts the
 * root first, then looks up five ids in order and throws an exception naming the first absent one.
 * The root is stored both as rootLayout and as contentLayout. SearchListBinding uses this class to
 * bind its included header view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrarex.android.R;

public final class DetailsBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    private DetailsBinding(
        ConstraintLayout rootLayout,
        ConstraintLayout contentLayout,
        ImageView imageFirst,
        ImageView imageSecond,
        TextView titleText,
        TextView subtitleText,
        TextView detailText
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public static DetailsBinding bind(View view) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException at
        // once.
        ConstraintLayout rootLayout = (ConstraintLayout) view;

        // Each lookup also casts, so every id must resolve to its field's type; for example,
        // R.id.titlebar_bs_btn_right must be a TextView to fill detailText.
        int viewId = R.id.titlebar_bs_btn_left;
        ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (imageFirst != null) {
            viewId = R.id.dialog_imgbtn_right;
            ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (imageSecond != null) {
                viewId = R.id.titlebar_bs_title;
                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (titleText != null) {
                    viewId = R.id.titlebar_bs_txtbtn_left;
                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (subtitleText != null) {
                        viewId = R.id.titlebar_bs_btn_right;
                        TextView detailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (detailText != null) {
                            // rootLayout fills both the rootLayout and contentLayout parameters,
                            // so getRoot and contentLayout return the same view.
                            return new DetailsBinding(rootLayout, rootLayout, imageFirst,
                                imageSecond, titleText, subtitleText, detailText);
                        }
                    }
                }
            }
        }

        // If only the last lookup fails, viewId is R.id.titlebar_bs_btn_right and the message
        // names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
