/*
 * Binds the international-insurance cart row, a ConstraintLayout root with an image and two text
 * views for name and price, to typed final fields. inflate hands its view to bind, which finds the
 * three children by ID. If one is missing, bind throws a NullPointerException carrying the first
 * missing ID's resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CartInternationalInsuranceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView insuranceImage;

  @NonNull
  public final TextView insuranceName;

  @NonNull
  public final TextView insurancePrice;

  private CartInternationalInsuranceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView insuranceImage, @NonNull TextView insuranceName,
      @NonNull TextView insurancePrice) {
    this.rootView = rootView;
    this.insuranceImage = insuranceImage;
    this.insuranceName = insuranceName;
    this.insurancePrice = insurancePrice;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use ConstraintLayout methods
   * on the row without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartInternationalInsuranceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartInternationalInsuranceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this row's own root rather than parent;
    // that root is what bind searches and casts.
    View root = inflater.inflate(R.layout.cart_international_insurance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartInternationalInsuranceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if insurance_price is absent, the first two lookups succeed and id equals
    // R.id.insurance_price at the break. The message then ends with a name of the form
    // package:id/insurance_price.
    missingId: {
      id = R.id.insurance_image;
      ImageView insuranceImage = ViewBindings.findChildViewById(rootView, id);
      if (insuranceImage == null) {
        break missingId;
      }

      id = R.id.insurance_name;
      TextView insuranceName = ViewBindings.findChildViewById(rootView, id);
      if (insuranceName == null) {
        break missingId;
      }

      id = R.id.insurance_price;
      TextView insurancePrice = ViewBindings.findChildViewById(rootView, id);
      if (insurancePrice == null) {
        break missingId;
      }

      return new CartInternationalInsuranceListItemBinding((ConstraintLayout) rootView,
          insuranceImage, insuranceName, insurancePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
