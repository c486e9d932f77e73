/*
 * Holds direct references to every view of a card item layout. The layout is an outer LinearLayout
 * with texts, icons, a divider, a guideline and two included sub-layouts that are bound through
 * their own binding classes. inflate builds the view tree from the layout resource and hands it to
 * bind. bind looks up each required id in a fixed order, binds the two included roots, and builds
 * the instance. If any lookup returns null, bind throws a NullPointerException naming the resource
 * of the first missing id, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class CardItemBinding4 implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final AppCompatTextView badgeText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Guideline guideline;

    /**
     * Sub-binding, not a plain view: bind creates it with HeaderBinding.bind on the view found
     * under includedFooterId.
     */
    @NonNull
    public final HeaderBinding includedFooter;

    /**
     * Built the same way, by DetailsBinding.bind on the view found under includedHeaderId.
     */
    @NonNull
    public final DetailsBinding includedHeader;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private CardItemBinding4(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView actionIcon,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull AppCompatTextView badgeText,
            @NonNull View dividerView,
            @NonNull Guideline guideline,
            @NonNull HeaderBinding includedFooter,
            @NonNull DetailsBinding includedHeader,
            @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.actionIcon = actionIcon;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.badgeText = badgeText;
        this.dividerView = dividerView;
        this.guideline = guideline;
        this.includedFooter = includedFooter;
        this.includedHeader = includedHeader;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout parameters and
        // the call returns the item's own root rather than the parent.
        View root = inflater.inflate(ResourceIdsA.cardItemLayout, parent, false);
        // Attaching is done by hand here; with attachToParent true, parent must be non-null or
        // addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both the attached and the detached path go through bind, so a layout lacking any
        // required id throws here.
        return bind(root);
    }

    @NonNull
    public static CardItemBinding4 bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // The only normal exit is the return at the end of the block, so the lines after it run
        // only after a break.
        missingId: {
            id = ResourceIds.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.iconImageId;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.contentLayoutId;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.actionIconId;
            AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = ResourceIds.subtitleTextId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.valueTextId;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.badgeTextId;
            AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = ResourceIds.dividerViewId;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.guidelineId;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.includedFooterId;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // The included root is bound at once, before includedHeaderId and footerTextId are
            // checked, so HeaderBinding.bind runs even when a later id turns out to be missing.
            HeaderBinding binding = HeaderBinding.bind(includedFooter);

            id = ResourceIds.includedHeaderId;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            DetailsBinding binding_1 = DetailsBinding.bind(includedHeader);

            id = ResourceIds.footerTextId;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type gives a
            // ClassCastException instead of the missing-view error.
            return new CardItemBinding4(
                (LinearLayout) rootView, titleText, iconImage, contentLayout, actionIcon, subtitleText, valueText, badgeText, dividerView, guideline, binding, binding_1, footerText);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view instead of showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: titleText and iconImage are found but contentLayout is not, so id holds
        // contentLayoutId at the break, the message names that resource, and the views found
        // earlier are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
