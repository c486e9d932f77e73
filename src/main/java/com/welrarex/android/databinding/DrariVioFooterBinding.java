/*
 * Binds the addon_picker_footer layout: a ConstraintLayout root with disclaimer, price and
 * price-for text views, an info image and a guideline. bind looks up the five children in order.
 * It builds an instance only if all are found, and otherwise throws naming the first one missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView drariVioFooterDisclaimer;

  @NonNull
  public final AppCompatImageView drariVioFooterInfo;

  @NonNull
  public final AppCompatTextView drariVioFooterPrice;

  @NonNull
  public final AppCompatTextView drariVioFooterPriceFor;

  /**
   * Found by R.id.guide, searched only among this root's descendants.
   */
  @NonNull
  public final Guideline guide;

  private DrariVioFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView drariVioFooterDisclaimer,
      @NonNull AppCompatImageView drariVioFooterInfo,
      @NonNull AppCompatTextView drariVioFooterPrice,
      @NonNull AppCompatTextView drariVioFooterPriceFor, @NonNull Guideline guide) {
    this.rootView = rootView;
    this.drariVioFooterDisclaimer = drariVioFooterDisclaimer;
    this.drariVioFooterInfo = drariVioFooterInfo;
    this.drariVioFooterPrice = drariVioFooterPrice;
    this.drariVioFooterPriceFor = drariVioFooterPriceFor;
    this.guide = guide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. With attachToParent true, it must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.addon_picker_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioFooterBinding bind(@NonNull View rootView) {
    // Kept in step with each lookup, so that after a break it identifies the missing child.
    int id;
    missingId: {
      // Checked first, so a missing disclaimer is what gets reported whenever it is absent,
      // whatever else is missing.
      id = R.id.addon_picker_footer_disclaimer;
      AppCompatTextView drariVioFooterDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (drariVioFooterDisclaimer == null) {
        break missingId;
      }

      id = R.id.addon_picker_footer_info;
      // The image-view cast happens at this assignment, so a view of another type with this id
      // throws ClassCastException.
      AppCompatImageView drariVioFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (drariVioFooterInfo == null) {
        break missingId;
      }

      id = R.id.addon_picker_footer_price;
      AppCompatTextView drariVioFooterPrice = ViewBindings.findChildViewById(rootView, id);
      if (drariVioFooterPrice == null) {
        break missingId;
      }

      id = R.id.addon_picker_footer_price_for;
      AppCompatTextView drariVioFooterPriceFor = ViewBindings.findChildViewById(rootView, id);
      if (drariVioFooterPriceFor == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // Every child has passed its null check here. Only the root's type can still fail, through
      // this ConstraintLayout cast.
      return new DrariVioFooterBinding((ConstraintLayout) rootView, drariVioFooterDisclaimer,
          drariVioFooterInfo, drariVioFooterPrice, drariVioFooterPriceFor, guide);
    }
    // Resolves the failing id into its resource name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
