/*
 * Holds typed references to an AppBarLayout root and seven of its descendant views, so callers
 * reach them without repeated lookups. bind takes a view that is already inflated and casts it to
 * AppBarLayout. It then looks up each child id in a fixed order, and each lookup sits inside the
 * previous null check. The binding is built only when all seven children are found; otherwise bind
 * throws an exception that names the first id it could not find. The root is stored twice: once as
 * rootView, which getRoot returns, and once as the public appBar field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.welrarex.android.R;

public final class AppBarToolbarBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Backs getRoot; bind always sets it to the same object as appBar.
     */
    private final AppBarLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final ConstraintLayout contentLayout;

    public final ImageView logoImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView iconImage;

    public final TextView footerText;

    private AppBarToolbarBinding(
        AppBarLayout rootView,
        AppBarLayout appBar,
        Toolbar toolbar,
        ConstraintLayout contentLayout,
        ImageView logoImage,
        TextView titleText,
        TextView subtitleText,
        ImageView iconImage,
        TextView footerText
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.footerText = footerText;
    }

    public static AppBarToolbarBinding bind(View view) {
        // The cast runs before any child lookup, so a root of another type fails with
        // ClassCastException before any missing-view check.
        AppBarLayout appBar = (AppBarLayout) view;

        // viewId is reassigned before each lookup, so after a failed check it still holds the id
        // that was not found. For example, if the toolbar and content layout are found but the
        // logo is not, the exception names R.id.appBarLogo.
        int viewId = R.id.appBarToolbar;
        // ViewBindings.findChildViewById searches the root's descendants and returns null when
        // nothing has that id; the cast then requires a Toolbar or subclass.
        Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (toolbar != null) {
            viewId = R.id.appBarContent;
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (contentLayout != null) {
                viewId = R.id.appBarLogo;
                ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (logoImage != null) {
                    viewId = R.id.appBarTitle;
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (titleText != null) {
                        viewId = R.id.appBarSecondary;
                        TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (subtitleText != null) {
                            viewId = R.id.appBarIcon;
                            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (iconImage != null) {
                                viewId = R.id.appBarTrailing;
                                TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (footerText != null) {
                                    // appBar fills both the rootView and the appBar parameters.
                                    return new AppBarToolbarBinding(appBar, appBar, toolbar, contentLayout,
                                        logoImage, titleText, subtitleText, iconImage, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when one of the nested checks fails. getResourceName turns the
        // integer viewId into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public AppBarLayout getRoot() {
        return rootView;
    }
}
