/*
 * Binds the expandable card layout to a data binding object that exposes each of its 37 views as a
 * public final field. A concrete subclass resolves the views and hands them up through the
 * constructor, which stores them as given. The inflate methods build the view tree from
 * LayoutIds.expandable_card and return the binding cast to this type. Callers get an instance
 * through inflate, then read the fields to reach the card's header, summary, footer, bottom and
 * action sections.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableCardBinding extends ViewDataBinding {
    /**
     * Every field is assigned once in the constructor from the matching argument and cannot change
     * afterwards, so a field is null only if the subclass passed null for it.
     */
    public final ImageView actionArrow;
    public final LinearLayout actionDetails;
    public final ExpandableLayout actionExpandable;
    public final FrameLayout actionFrame;
    public final ImageView actionIcon;
    public final TextView actionLabel;
    public final ImageView actionBadgeIcon;
    public final ConstraintLayout actionLayout;
    public final TextView actionText;
    public final LinearLayout bottomDetails;
    public final ConstraintLayout bottomLayout;
    public final ImageView chevronIcon;
    public final LinearLayout detailsLayout;
    public final View divider;
    public final ImageView firstIcon;
    public final ConstraintLayout footerLayout;
    public final ExpandableLayout footerExpandable;
    public final ImageView footerIcon;
    public final View footerDivider;
    public final TextView footerText;
    public final ConstraintLayout headerLayout;
    public final ExpandableLayout expandableDetails;
    public final FrameLayout badgeFrame;
    public final ImageView toggleIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final TextView priceText;
    public final TextView subtitleText;
    public final View subtitleDivider;
    public final TextView titleText;
    public final ImageView summaryArrow;
    public final LinearLayout summaryDetails;
    public final ExpandableLayout expandableSummary;
    public final FrameLayout summaryFrame;
    public final ImageView summaryIcon;
    public final ConstraintLayout summaryLayout;
    public final TextView summaryText;

    /**
     * The parameter order differs from the field declaration order, so a subclass must pass each
     * view in this parameter order. Swapping two arguments of the same type, such as two ImageView
     * arguments, still compiles but points the fields at the wrong views. bindingComponent, root
     * and localFieldCount go to ViewDataBinding untouched.
     */
    protected ExpandableCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ConstraintLayout headerLayout, LinearLayout detailsLayout, View divider, ExpandableLayout expandableDetails, ImageView toggleIcon, FrameLayout badgeFrame, TextView titleText, ImageView chevronIcon, TextView priceText, TextView subtitleText, View subtitleDivider, ConstraintLayout summaryLayout, LinearLayout summaryDetails, ExpandableLayout expandableSummary, ImageView summaryIcon, FrameLayout summaryFrame, TextView summaryText, ImageView summaryArrow, ConstraintLayout footerLayout, ExpandableLayout footerExpandable, ImageView footerIcon, View footerDivider, TextView footerText, ConstraintLayout bottomLayout, LinearLayout bottomDetails, ConstraintLayout actionLayout, LinearLayout actionDetails, ImageView actionIcon, ExpandableLayout actionExpandable, ImageView actionBadgeIcon, FrameLayout actionFrame, TextView actionText, ImageView actionArrow, TextView actionLabel) {
        // Java requires the superclass call first; it records the root view and the number of
        // observed local fields before any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.headerLayout = headerLayout;
        this.detailsLayout = detailsLayout;
        this.divider = divider;
        this.expandableDetails = expandableDetails;
        this.toggleIcon = toggleIcon;
        this.badgeFrame = badgeFrame;
        this.titleText = titleText;
        this.chevronIcon = chevronIcon;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.subtitleDivider = subtitleDivider;
        this.summaryLayout = summaryLayout;
        this.summaryDetails = summaryDetails;
        this.expandableSummary = expandableSummary;
        this.summaryIcon = summaryIcon;
        this.summaryFrame = summaryFrame;
        this.summaryText = summaryText;
        this.summaryArrow = summaryArrow;
        this.footerLayout = footerLayout;
        this.footerExpandable = footerExpandable;
        this.footerIcon = footerIcon;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.bottomDetails = bottomDetails;
        this.actionLayout = actionLayout;
        this.actionDetails = actionDetails;
        this.actionIcon = actionIcon;
        this.actionExpandable = actionExpandable;
        this.actionBadgeIcon = actionBadgeIcon;
        this.actionFrame = actionFrame;
        this.actionText = actionText;
        this.actionArrow = actionArrow;
        this.actionLabel = actionLabel;
    }

    /**
     * Overload that inflates with the default binding component.
     */
    public static ExpandableCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The component passed on is whatever DataBindingUtil holds as its default at call time,
        // so an earlier call that set the default changes what this overload uses.
        return ExpandableCardBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates LayoutIds.expandable_card under root, attaching only when attachToRoot is true. It
     * then casts the binding that inflateInternal returns; the cast assumes that layout is bound
     * to this class or a subclass, and otherwise throws ClassCastException.
     */
    public static ExpandableCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ExpandableCardBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.expandable_card, root, attachToRoot, component);
    }
}
