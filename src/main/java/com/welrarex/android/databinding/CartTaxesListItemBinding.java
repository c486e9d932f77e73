/*
 * Gives typed access to one row of the cart_taxes_list_item layout: an image and two text views
 * for a tax's name and price, under a ConstraintLayout root. Callers either inflate a new row,
 * optionally adding it to a parent, or bind a view that is already inflated. Both paths end in
 * bind, which throws a NullPointerException naming the first child id it cannot find.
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

public final class CartTaxesListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView taxImage;

  @NonNull
  public final TextView taxName;

  @NonNull
  public final TextView taxPrice;

  private CartTaxesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView taxImage, @NonNull TextView taxName, @NonNull TextView taxPrice) {
    this.rootView = rootView;
    this.taxImage = taxImage;
    this.taxName = taxName;
    this.taxPrice = taxPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartTaxesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartTaxesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added afterwards. This keeps the parent's layout
    // params, but it means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cart_taxes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartTaxesListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.tax_image;
      ImageView taxImage = ViewBindings.findChildViewById(rootView, id);
      if (taxImage == null) {
        break missingId;
      }

      id = R.id.tax_name;
      TextView taxName = ViewBindings.findChildViewById(rootView, id);
      if (taxName == null) {
        break missingId;
      }

      id = R.id.tax_price;
      TextView taxPrice = ViewBindings.findChildViewById(rootView, id);
      if (taxPrice == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a ConstraintLayout
      // throws ClassCastException even when all three children exist.
      return new CartTaxesListItemBinding((ConstraintLayout) rootView, taxImage, taxName,
          taxPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
