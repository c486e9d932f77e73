/*
 * Connects the addon subgroup header layout to typed references for its logo, operator text,
 * button text, checkmark and icon images, price and disclaimer texts, title, subtitle and a
 * guideline. The root ConstraintLayout also serves as the group view. Either inflate overload
 * builds R.layout.addon_list_subgroup_header and passes the root to bind. bind looks up the ten
 * children in a fixed order and stops at the first one missing with an exception naming it, so a
 * returned binding has every field set.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonListSubgroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addonCodeshareLogo;

  /**
   * The same object as rootView, since bind passes the root for both; it is never looked up as a
   * child.
   */
  @NonNull
  public final ConstraintLayout addonGroupView;

  @NonNull
  public final TextView addonOperatedBy;

  @NonNull
  public final TextView addonSubgroupButton;

  /**
   * Typed as AppCompatImageView, so the layout must use that class or a subclass for this id, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView addonSubgroupCheckmark;

  @NonNull
  public final AppCompatImageView addonSubgroupIcon;

  @NonNull
  public final TextView addonSubgroupPrice;

  @NonNull
  public final TextView addonSubgroupPriceDisclaimer;

  @NonNull
  public final TextView addonSubgroupSubtitle;

  @NonNull
  public final TextView addonSubgroupTitle;

  /**
   * Required like the visible views: a layout without this guideline cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  private AddonListSubgroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addonCodeshareLogo, @NonNull ConstraintLayout addonGroupView,
      @NonNull TextView addonOperatedBy, @NonNull TextView addonSubgroupButton,
      @NonNull AppCompatImageView addonSubgroupCheckmark,
      @NonNull AppCompatImageView addonSubgroupIcon, @NonNull TextView addonSubgroupPrice,
      @NonNull TextView addonSubgroupPriceDisclaimer, @NonNull TextView addonSubgroupSubtitle,
      @NonNull TextView addonSubgroupTitle, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.addonCodeshareLogo = addonCodeshareLogo;
    this.addonGroupView = addonGroupView;
    this.addonOperatedBy = addonOperatedBy;
    this.addonSubgroupButton = addonSubgroupButton;
    this.addonSubgroupCheckmark = addonSubgroupCheckmark;
    this.addonSubgroupIcon = addonSubgroupIcon;
    this.addonSubgroupPrice = addonSubgroupPrice;
    this.addonSubgroupPriceDisclaimer = addonSubgroupPriceDisclaimer;
    this.addonSubgroupSubtitle = addonSubgroupSubtitle;
    this.addonSubgroupTitle = addonSubgroupTitle;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonListSubgroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonListSubgroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout parameters. When attachToParent is
    // true, addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.addon_list_subgroup_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonListSubgroupHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The logo is checked first, so a layout missing both the logo and later views reports only
      // addon_codeshare_logo.
      id = R.id.addon_codeshare_logo;
      ImageView addonCodeshareLogo = ViewBindings.findChildViewById(rootView, id);
      if (addonCodeshareLogo == null) {
        break missingId;
      }

      // The root view itself is the group view.
      ConstraintLayout addonGroupView = (ConstraintLayout) rootView;

      // The root cast above happens before this lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when the later children exist.
      id = R.id.addon_operated_by;
      TextView addonOperatedBy = ViewBindings.findChildViewById(rootView, id);
      if (addonOperatedBy == null) {
        break missingId;
      }

      id = R.id.addon_subgroup_button;
      TextView addonSubgroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupButton == null) {
        break missingId;
      }

      id = R.id.addon_subgroup_checkmark;
      AppCompatImageView addonSubgroupCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupCheckmark == null) {
        break missingId;
      }

      id = R.id.addon_subgroup_icon;
      AppCompatImageView addonSubgroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupIcon == null) {
        break missingId;
      }

      id = R.id.addon_subgroup_price;
      TextView addonSubgroupPrice = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupPrice == null) {
        break missingId;
      }

      // The disclaimer is a separate required view; a layout that has addon_subgroup_price but no
      // disclaimer still fails here.
      id = R.id.addon_subgroup_price_disclaimer;
      TextView addonSubgroupPriceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupPriceDisclaimer == null) {
        break missingId;
      }

      id = R.id.addon_subgroup_subtitle;
      TextView addonSubgroupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupSubtitle == null) {
        break missingId;
      }

      id = R.id.addon_subgroup_title;
      TextView addonSubgroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonSubgroupTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // addonGroupView is passed as both the root and the group view field, which keeps getRoot
      // and addonGroupView pointing at one view.
      return new AddonListSubgroupHeaderBinding(addonGroupView, addonCodeshareLogo,
          addonGroupView, addonOperatedBy, addonSubgroupButton, addonSubgroupCheckmark,
          addonSubgroupIcon, addonSubgroupPrice, addonSubgroupPriceDisclaimer,
          addonSubgroupSubtitle, addonSubgroupTitle, guideline);
    }
    // id holds the lookup that broke out. For example, if only guideline is missing, all nine
    // earlier lookups succeed and the message names the guideline id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
