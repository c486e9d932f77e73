/*
 * Binds the addon_picker_layout_booking layout, whose root is a LinearLayout, to ten child views:
 * button, price and disclaimer texts, checkmark and icon images, a header ConstraintLayout, a
 * subtitle, a divider, a guideline and a terms text. Both inflate overloads pass through bind, and
 * only bind reaches the private constructor. Every field of a built instance therefore refers to a
 * view found in the tree. Callers reach the whole tree through getRoot and single views through
 * the public final fields.
 */
package com.welrarex.android.databinding;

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

import com.welrarex.android.R;

public final class DrariVioLayoutBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingPickerButton;

  @NonNull
  public final AppCompatImageView bookingPickerCheckmark;

  @NonNull
  public final ConstraintLayout bookingPickerHeader;

  @NonNull
  public final AppCompatImageView bookingPickerIcon;

  @NonNull
  public final TextView bookingPickerPrice;

  @NonNull
  public final TextView bookingPickerPriceDisclaimer;

  @NonNull
  public final AppCompatTextView bookingPickerSubtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView termsAndConditions;

  /**
   * Private, with bind as its only caller, which passes views it has already checked for null.
   */
  private DrariVioLayoutBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingPickerButton, @NonNull AppCompatImageView bookingPickerCheckmark,
      @NonNull ConstraintLayout bookingPickerHeader, @NonNull AppCompatImageView bookingPickerIcon,
      @NonNull TextView bookingPickerPrice, @NonNull TextView bookingPickerPriceDisclaimer,
      @NonNull AppCompatTextView bookingPickerSubtitle, @NonNull View divider,
      @NonNull Guideline guideline, @NonNull AppCompatTextView termsAndConditions) {
    this.rootView = rootView;
    this.bookingPickerButton = bookingPickerButton;
    this.bookingPickerCheckmark = bookingPickerCheckmark;
    this.bookingPickerHeader = bookingPickerHeader;
    this.bookingPickerIcon = bookingPickerIcon;
    this.bookingPickerPrice = bookingPickerPrice;
    this.bookingPickerPriceDisclaimer = bookingPickerPriceDisclaimer;
    this.bookingPickerSubtitle = bookingPickerSubtitle;
    this.divider = divider;
    this.guideline = guideline;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was inflated or passed to bind, which is the view a caller
    // adds to a hierarchy.
    return rootView;
  }

  @NonNull
  public static DrariVioLayoutBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioLayoutBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it uses parent only for layout params. When attachToParent is
    // true, parent must be non-null, and the root is added as its last child before binding.
    View root = inflater.inflate(R.layout.addon_picker_layout_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioLayoutBookingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. A break skips the constructor call
    // and leaves id at the ID that failed. If the icon is missing, for instance, button, checkmark
    // and header are found first, id becomes R.id.booking_picker_icon, and the exception names
    // that resource.
    missingId: {
      id = R.id.booking_picker_button;
      TextView bookingPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerButton == null) {
        break missingId;
      }

      id = R.id.booking_picker_checkmark;
      AppCompatImageView bookingPickerCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerCheckmark == null) {
        break missingId;
      }

      id = R.id.booking_picker_header;
      ConstraintLayout bookingPickerHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerHeader == null) {
        break missingId;
      }

      id = R.id.booking_picker_icon;
      AppCompatImageView bookingPickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerIcon == null) {
        break missingId;
      }

      id = R.id.booking_picker_price;
      TextView bookingPickerPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerPrice == null) {
        break missingId;
      }

      id = R.id.booking_picker_price_disclaimer;
      TextView bookingPickerPriceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerPriceDisclaimer == null) {
        break missingId;
      }

      id = R.id.booking_picker_subtitle;
      AppCompatTextView bookingPickerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingPickerSubtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline only helps place other views inside a ConstraintLayout, yet it must still be
      // present in the inflated tree or binding fails.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      AppCompatTextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails here
      // with ClassCastException rather than earlier.
      return new DrariVioLayoutBookingBinding((LinearLayout) rootView, bookingPickerButton,
          bookingPickerCheckmark, bookingPickerHeader, bookingPickerIcon, bookingPickerPrice,
          bookingPickerPriceDisclaimer, bookingPickerSubtitle, divider, guideline,
          termsAndConditions);
    }
    // Runs only after a break from the block above. getResourceName turns the numeric ID into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
