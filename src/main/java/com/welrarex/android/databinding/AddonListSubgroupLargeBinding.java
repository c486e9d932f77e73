/*
 * Ties the views of the addon_list_subgroup_large layout to typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves each required child in a fixed order and hands them to the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. Once built, the
 * instance only holds references and exposes the root through getRoot.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonListSubgroupLargeBinding implements ViewBinding {
  /**
   * Returned by getRoot. addonGroupView refers to the same object, because bind casts the root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addonGroupView;

  @NonNull
  public final TextView addonLargeSubgroupButton;

  @NonNull
  public final AppCompatImageView addonLargeSubgroupCheckmark;

  @NonNull
  public final ConstraintLayout addonLargeSubgroupHeader;

  @NonNull
  public final AppCompatImageView addonLargeSubgroupIcon;

  @NonNull
  public final TextView addonLargeSubgroupLink;

  @NonNull
  public final TextView addonLargeSubgroupPrice;

  @NonNull
  public final TextView addonLargeSubgroupPriceDisclaimer;

  @NonNull
  public final TextView addonLargeSubgroupSubtitle;

  @NonNull
  public final TextView addonLargeSubgroupTitle;

  @NonNull
  public final View divider;

  /**
   * Like every other child field, this is non-null once bind returns, since the private
   * constructor is only called after all null checks pass.
   */
  @NonNull
  public final Guideline guideline;

  private AddonListSubgroupLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addonGroupView, @NonNull TextView addonLargeSubgroupButton,
      @NonNull AppCompatImageView addonLargeSubgroupCheckmark,
      @NonNull ConstraintLayout addonLargeSubgroupHeader,
      @NonNull AppCompatImageView addonLargeSubgroupIcon, @NonNull TextView addonLargeSubgroupLink,
      @NonNull TextView addonLargeSubgroupPrice,
      @NonNull TextView addonLargeSubgroupPriceDisclaimer,
      @NonNull TextView addonLargeSubgroupSubtitle, @NonNull TextView addonLargeSubgroupTitle,
      @NonNull View divider, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.addonGroupView = addonGroupView;
    this.addonLargeSubgroupButton = addonLargeSubgroupButton;
    this.addonLargeSubgroupCheckmark = addonLargeSubgroupCheckmark;
    this.addonLargeSubgroupHeader = addonLargeSubgroupHeader;
    this.addonLargeSubgroupIcon = addonLargeSubgroupIcon;
    this.addonLargeSubgroupLink = addonLargeSubgroupLink;
    this.addonLargeSubgroupPrice = addonLargeSubgroupPrice;
    this.addonLargeSubgroupPriceDisclaimer = addonLargeSubgroupPriceDisclaimer;
    this.addonLargeSubgroupSubtitle = addonLargeSubgroupSubtitle;
    this.addonLargeSubgroupTitle = addonLargeSubgroupTitle;
    this.divider = divider;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until it is added
   * somewhere.
   */
  @NonNull
  public static AddonListSubgroupLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonListSubgroupLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attach is false, so the inflater can build layout params
    // for the root from it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.addon_list_subgroup_large, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // For example, inflate(inflater, null, true) fails here after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing child in lookup order and reports only that one, even if later ones
   * are missing too. A root that is not a ConstraintLayout, or a view with an expected id but
   * another type, ends in ClassCastException instead.
   */
  @NonNull
  public static AddonListSubgroupLargeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view. Each
    // step sets it before its lookup for that reason.
    int id;
    // Labeled block used as a single failure exit. Any break skips the return and falls through to
    // the error code after the block.
    missingId: {
      // The root itself serves as addonGroupView, so no id is looked up for it. This cast runs
      // before id is first set, and a wrong root type ends bind with ClassCastException rather
      // than the missing-view error.
      ConstraintLayout addonGroupView = (ConstraintLayout) rootView;

      id = R.id.addon_large_subgroup_button;
      // findChildViewById is generic, so the TextView cast is applied at this assignment. A view
      // of another type under this id throws ClassCastException here.
      TextView addonLargeSubgroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupButton == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_checkmark;
      AppCompatImageView addonLargeSubgroupCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupCheckmark == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_header;
      ConstraintLayout addonLargeSubgroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupHeader == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_icon;
      AppCompatImageView addonLargeSubgroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupIcon == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_link;
      TextView addonLargeSubgroupLink = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupLink == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_price;
      TextView addonLargeSubgroupPrice = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupPrice == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_price_disclaimer;
      TextView addonLargeSubgroupPriceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupPriceDisclaimer == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_subtitle;
      TextView addonLargeSubgroupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupSubtitle == null) {
        break missingId;
      }

      id = R.id.addon_large_subgroup_title;
      TextView addonLargeSubgroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonLargeSubgroupTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Every argument reaching this point has passed its null check, which the constructor's
      // @NonNull parameters rely on.
      return new AddonListSubgroupLargeBinding((ConstraintLayout) rootView, addonGroupView,
          addonLargeSubgroupButton, addonLargeSubgroupCheckmark, addonLargeSubgroupHeader,
          addonLargeSubgroupIcon, addonLargeSubgroupLink, addonLargeSubgroupPrice,
          addonLargeSubgroupPriceDisclaimer, addonLargeSubgroupSubtitle, addonLargeSubgroupTitle,
          divider, guideline);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry. For
    // example, a missing title yields a name ending in id/addon_large_subgroup_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved name appended, so the message identifies
    // which required view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
