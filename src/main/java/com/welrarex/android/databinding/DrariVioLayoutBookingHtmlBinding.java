/*
 * Binds the addon_picker_layout_booking_html layout, a LinearLayout root holding button, price and
 * disclaimer texts, a checkmark image, a header ConstraintLayout, a WebView for content and a
 * divider. inflate builds the view tree and hands it to bind, which finds each child by ID and
 * throws if one is absent. An instance therefore only exists with all seven children bound.
 * Compared with the booking picker binding, it has contentHtml in place of the icon, subtitle,
 * guideline and terms views.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioLayoutBookingHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingPickerButton;

  @NonNull
  public final AppCompatImageView bookingPickerCheckmark;

  @NonNull
  public final ConstraintLayout bookingPickerHeader;

  @NonNull
  public final TextView bookingPickerPrice;

  @NonNull
  public final TextView bookingPickerPriceDisclaimer;

  /**
   * Found by ID like the other children. The binding only exposes this WebView, so loading content
   * into it is left to the caller.
   */
  @NonNull
  public final WebView contentHtml;

  @NonNull
  public final View divider;

  /**
   * Reached only through bind, which passes the root it has cast and views already checked for
   * null.
   */
  private DrariVioLayoutBookingHtmlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingPickerButton, @NonNull AppCompatImageView bookingPickerCheckmark,
      @NonNull ConstraintLayout bookingPickerHeader, @NonNull TextView bookingPickerPrice,
      @NonNull TextView bookingPickerPriceDisclaimer, @NonNull WebView contentHtml,
      @NonNull View divider) {
    this.rootView = rootView;
    this.bookingPickerButton = bookingPickerButton;
    this.bookingPickerCheckmark = bookingPickerCheckmark;
    this.bookingPickerHeader = bookingPickerHeader;
    this.bookingPickerPrice = bookingPickerPrice;
    this.bookingPickerPriceDisclaimer = bookingPickerPriceDisclaimer;
    this.contentHtml = contentHtml;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioLayoutBookingHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioLayoutBookingHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent supplies only layout params.
    // addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.addon_picker_layout_booking_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioLayoutBookingHtmlBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so the throw after the block knows which ID failed. For
    // example, if contentHtml is absent, the five earlier lookups succeed, id is
    // R.id.content_html, and no binding is built.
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

      id = R.id.content_html;
      WebView contentHtml = ViewBindings.findChildViewById(rootView, id);
      if (contentHtml == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast, and only after every child has been
      // found.
      return new DrariVioLayoutBookingHtmlBinding((LinearLayout) rootView, bookingPickerButton,
          bookingPickerCheckmark, bookingPickerHeader, bookingPickerPrice,
          bookingPickerPriceDisclaimer, contentHtml, divider);
    }
    // Only reached through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
