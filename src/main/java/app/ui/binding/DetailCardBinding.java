/*
 * Binds a card whose root is a ConstraintLayout with thirteen descendant views: images, texts, two
 * dividers and a footer row. bind looks up each id under the root in a fixed order, with each
 * lookup nested inside the previous null check. It builds the binding only when all thirteen are
 * present, and otherwise reports the first absent id in a NullPointerException. The root is cast
 * to ConstraintLayout and stored both as the value getRoot returns and as contentLayout, so the
 * two fields always refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;

public final class DetailCardBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; it is the same object as contentLayout.
     */
    private final ConstraintLayout rootLayout;

    public final ImageView headerImage;

    /**
     * This field is not looked up by id; it is the root view passed to bind.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Typed as a plain View, so any view class under its id passes the check; the same holds for
     * footerDivider.
     */
    public final View dividerView;

    public final AppCompatImageView iconView;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView tertiaryText;

    public final AppCompatImageView actionIcon;

    public final TextView quaternaryText;

    public final AppCompatImageView badgeIcon;

    public final TextView valueText;

    public final TextView captionText;

    public final LinearLayoutCompat footerLayout;

    public final View footerDivider;

    private DetailCardBinding(
        ConstraintLayout rootLayout,
        ImageView headerImage,
        ConstraintLayout contentLayout,
        View dividerView,
        AppCompatImageView iconView,
        TextView primaryText,
        TextView secondaryText,
        TextView tertiaryText,
        AppCompatImageView actionIcon,
        TextView quaternaryText,
        AppCompatImageView badgeIcon,
        TextView valueText,
        TextView captionText,
        LinearLayoutCompat footerLayout,
        View footerDivider
    ) {
        this.rootLayout = rootLayout;
        this.headerImage = headerImage;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.actionIcon = actionIcon;
        this.quaternaryText = quaternaryText;
        this.badgeIcon = badgeIcon;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
        this.footerDivider = footerDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static DetailCardBinding bind(View view) {
        // headerImage is looked up first, so a root that lacks it fails before the root is ever
        // cast.
        int viewId = ResourceIds.detailHeaderImage;
        ImageView headerImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (headerImage != null) {
            // This cast runs only after the header image is found. A root that is not a
            // ConstraintLayout then throws ClassCastException instead of the missing-view
            // exception.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            viewId = ResourceIds.detailDivider;
            // There is no cast here, so only the view's presence is checked.
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (dividerView != null) {
                viewId = ResourceIds.detailIcon;
                // The AppCompatImageView casts (here, for actionIcon and for badgeIcon) need that
                // class or a subclass; a plain ImageView under the id throws ClassCastException.
                AppCompatImageView iconView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (iconView != null) {
                    viewId = ResourceIds.detailPrimary;
                    TextView primaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (primaryText != null) {
                        viewId = ResourceIds.detailSecondary;
                        TextView secondaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (secondaryText != null) {
                            viewId = ResourceIds.detailTertiary;
                            TextView tertiaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (tertiaryText != null) {
                                viewId = ResourceIds.detailActionIcon;
                                AppCompatImageView actionIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (actionIcon != null) {
                                    viewId = ResourceIds.detailQuaternary;
                                    TextView quaternaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (quaternaryText != null) {
                                        viewId = ResourceIds.detailBadgeIcon;
                                        AppCompatImageView badgeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (badgeIcon != null) {
                                            viewId = ResourceIds.detailValue;
                                            TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                            if (valueText != null) {
                                                viewId = ResourceIds.detailCaption;
                                                TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                if (captionText != null) {
                                                    viewId = ResourceIds.detailFooter;
                                                    LinearLayoutCompat footerLayout = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                    if (footerLayout != null) {
                                                        viewId = ResourceIds.detailFooterDivider;
                                                        View footerDivider = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                        if (footerDivider != null) {
                                                            // contentLayout is passed twice, once as rootLayout
                                                            // and once as contentLayout.
                                                            return new DetailCardBinding(contentLayout, headerImage,
                                                                contentLayout, dividerView, iconView, primaryText,
                                                                secondaryText, tertiaryText, actionIcon, quaternaryText,
                                                                badgeIcon, valueText, captionText, footerLayout,
                                                                footerDivider);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // viewId still holds the id of the lookup that failed. For example, if every view up to
        // the caption is found but the footer is not, the message names ResourceIds.detailFooter.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }
}
