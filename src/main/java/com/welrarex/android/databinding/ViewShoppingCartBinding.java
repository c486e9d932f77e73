/*
 * Binds the shopping cart view layout: its root ConstraintLayout plus eight children, among them a
 * next button, a fare price text, a guideline, two images, a text view, a plain view and a nested
 * ConstraintLayout. The static inflate overloads create the tree and pass it to bind, which
 * resolves each child by id in declaration order and returns an instance only if every one is
 * found. Each field therefore holds a view from the tree the instance was bound to. A missing
 * child ends in a NullPointerException whose message names the first id not found.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ViewShoppingCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonControlNext;

  @NonNull
  public final TextView controlCartFarePrice;

  /**
   * A Guideline only positions other views, yet it is still looked up, so it must exist in the
   * layout or bind fails.
   */
  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView shoppingCart;

  @NonNull
  public final TextView textView6;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View view4;

  /**
   * A child ConstraintLayout, separate from the private root.
   */
  @NonNull
  public final ConstraintLayout yourCartLayout;

  private ViewShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonControlNext, @NonNull TextView controlCartFarePrice,
      @NonNull Guideline guideline9, @NonNull ImageView imageView9,
      @NonNull ImageView shoppingCart, @NonNull TextView textView6, @NonNull View view4,
      @NonNull ConstraintLayout yourCartLayout) {
    this.rootView = rootView;
    this.buttonControlNext = buttonControlNext;
    this.controlCartFarePrice = controlCartFarePrice;
    this.guideline9 = guideline9;
    this.imageView9 = imageView9;
    this.shoppingCart = shoppingCart;
    this.textView6 = textView6;
    this.view4 = view4;
    this.yourCartLayout = yourCartLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; the explicit addView below does the
    // attaching, and bind gets the inflated root either way.
    View root = inflater.inflate(R.layout.view_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppingCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any null lookup breaks to the throw below; a view with the right id but an incompatible
    // class instead fails with ClassCastException when it is assigned to its typed local.
    missingId: {
      id = R.id.button_control_next;
      AppCompatButton buttonControlNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonControlNext == null) {
        break missingId;
      }

      id = R.id.control_cart_fare_price;
      TextView controlCartFarePrice = ViewBindings.findChildViewById(rootView, id);
      if (controlCartFarePrice == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.shopping_cart;
      ImageView shoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCart == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.your_cart_layout;
      ConstraintLayout yourCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourCartLayout == null) {
        break missingId;
      }

      // All eight lookups passed; the root cast assumes the layout's top view is a
      // ConstraintLayout.
      return new ViewShoppingCartBinding((ConstraintLayout) rootView, buttonControlNext,
          controlCartFarePrice, guideline9, imageView9, shoppingCart, textView6, view4,
          yourCartLayout);
    }
    // For example, if imageView9 is absent, id is R.id.imageView9 and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
