/*
 * Gives typed access to the views of the list_item_cart_passenger layout: an addons container, an
 * image and its container, and price and label text views. inflate builds the layout and passes
 * the root to bind. bind resolves the five children in a fixed order and wraps them in a new
 * instance. If any child is missing, it throws a NullPointerException naming the first missing ID.
 * The root must be a ConstraintLayout, because bind casts it.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemCartPassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout rather than a list widget, so whatever entries it shows are its direct child
   * views.
   */
  @NonNull
  public final LinearLayout listItemCartPassengerAddonsList;

  @NonNull
  public final ImageView listItemCartPassengerImg;

  /**
   * A separate container from the image below it, so the image and the view that holds it can be
   * referenced independently.
   */
  @NonNull
  public final LinearLayout listItemCartPassengerImgCont;

  @NonNull
  public final TextView listItemCartPassengerPrice;

  @NonNull
  public final TextView listItemCartPassengerText;

  /**
   * Private; only bind calls it, and only once all five lookups have returned non-null views.
   */
  private ListItemCartPassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listItemCartPassengerAddonsList,
      @NonNull ImageView listItemCartPassengerImg,
      @NonNull LinearLayout listItemCartPassengerImgCont,
      @NonNull TextView listItemCartPassengerPrice, @NonNull TextView listItemCartPassengerText) {
    this.rootView = rootView;
    this.listItemCartPassengerAddonsList = listItemCartPassengerAddonsList;
    this.listItemCartPassengerImg = listItemCartPassengerImg;
    this.listItemCartPassengerImgCont = listItemCartPassengerImgCont;
    this.listItemCartPassengerPrice = listItemCartPassengerPrice;
    this.listItemCartPassengerText = listItemCartPassengerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCartPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a parent, and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCartPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated without attaching, so the returned view is that root and not the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.list_item_cart_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCartPassengerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order addons list, image, image container, price, text, and stop at the
    // first null. When several views are absent, only the earliest in this order is reported. For
    // example, if both the image container and the price are missing, the error names
    // list_item_cart_passenger_img_cont.
    missingId: {
      id = R.id.list_item_cart_passenger_addons_list;
      LinearLayout listItemCartPassengerAddonsList = ViewBindings.findChildViewById(rootView, id);
      if (listItemCartPassengerAddonsList == null) {
        break missingId;
      }

      id = R.id.list_item_cart_passenger_img;
      ImageView listItemCartPassengerImg = ViewBindings.findChildViewById(rootView, id);
      if (listItemCartPassengerImg == null) {
        break missingId;
      }

      id = R.id.list_item_cart_passenger_img_cont;
      LinearLayout listItemCartPassengerImgCont = ViewBindings.findChildViewById(rootView, id);
      if (listItemCartPassengerImgCont == null) {
        break missingId;
      }

      id = R.id.list_item_cart_passenger_price;
      TextView listItemCartPassengerPrice = ViewBindings.findChildViewById(rootView, id);
      if (listItemCartPassengerPrice == null) {
        break missingId;
      }

      id = R.id.list_item_cart_passenger_text;
      TextView listItemCartPassengerText = ViewBindings.findChildViewById(rootView, id);
      if (listItemCartPassengerText == null) {
        break missingId;
      }

      // The cast is done only after all lookups succeed. A root of another type therefore fails
      // with a ClassCastException, not with the missing-view error.
      return new ListItemCartPassengerBinding((ConstraintLayout) rootView,
          listItemCartPassengerAddonsList, listItemCartPassengerImg, listItemCartPassengerImgCont,
          listItemCartPassengerPrice, listItemCartPassengerText);
    }
    // Only a break reaches this line. getResourceName turns the numeric id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
