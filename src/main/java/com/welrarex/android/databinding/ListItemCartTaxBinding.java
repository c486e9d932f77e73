/*
 * Gives typed access to the price and label text views in the list_item_cart_tax layout, whose
 * root is a RelativeLayout. inflate builds the layout and passes it to bind. bind finds both views
 * by ID and wraps them in a new instance, or throws a NullPointerException naming the first
 * missing ID.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The root type here is RelativeLayout, so getRoot() returns a RelativeLayout.
 */
public final class ListItemCartTaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewListItemPrice;

  @NonNull
  public final TextView textViewListItemText;

  /**
   * Private, so every instance is built by bind with both views present.
   */
  private ListItemCartTaxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewListItemPrice, @NonNull TextView textViewListItemText) {
    this.rootView = rootView;
    this.textViewListItemPrice = textViewListItemPrice;
    this.textViewListItemText = textViewListItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCartTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCartTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. A non-null parent is
    // required when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_cart_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCartTaxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The resource IDs use the same camel-case spelling as the fields. The price view is checked
    // first, so if both views are missing the error names textViewListItemPrice.
    missingId: {
      id = R.id.textViewListItemPrice;
      TextView textViewListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewListItemPrice == null) {
        break missingId;
      }

      id = R.id.textViewListItemText;
      TextView textViewListItemText = ViewBindings.findChildViewById(rootView, id);
      if (textViewListItemText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException.
      return new ListItemCartTaxBinding((RelativeLayout) rootView, textViewListItemPrice,
          textViewListItemText);
    }
    // id still holds the ID that was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
