/*
 * Binds an AppBarLayout root that holds a toolbar, a content layout, an image and a text view,
 * using four ids that AppBarToolbarBinding also uses. bind casts the root first, then looks up the
 * four ids in order and throws an exception naming the first absent one. The root is stored both
 * as rootView and as appBar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.welrarex.android.R;

public final class SimpleAppBarBinding implements androidx.viewbinding.ViewBinding {
    private final AppBarLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final ConstraintLayout contentLayout;

    public final ImageView logoImage;

    public final TextView titleText;

    private SimpleAppBarBinding(
        AppBarLayout rootView,
        AppBarLayout appBar,
        Toolbar toolbar,
        ConstraintLayout contentLayout,
        ImageView logoImage,
        TextView titleText
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
    }

    public static SimpleAppBarBinding bind(View view) {
        // The cast happens before any lookup, so a root of the wrong type fails before any
        // missing-view check.
        AppBarLayout appBar = (AppBarLayout) view;

        int viewId = R.id.appBarToolbar;
        Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (toolbar != null) {
            viewId = R.id.appBarContent;
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (contentLayout != null) {
                // Here R.id.appBarSecondary is cast to ImageView, while AppBarToolbarBinding casts
                // the same id to TextView. A given layout passes only the binding whose cast
                // matches its actual view class.
                viewId = R.id.appBarSecondary;
                ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (logoImage != null) {
                    // R.id.appBarTrailing must resolve to a TextView here, where it fills
                    // titleText.
                    viewId = R.id.appBarTrailing;
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (titleText != null) {
                        return new SimpleAppBarBinding(appBar, appBar, toolbar, contentLayout,
                            logoImage, titleText);
                    }
                }
            }
        }

        // For example, if the content layout is absent, the message names R.id.appBarContent.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }
}
