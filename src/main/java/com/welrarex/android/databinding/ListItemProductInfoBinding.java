/*
 * Gives typed access to the fare image and three fare text views in the list_item_product_info
 * layout. inflate builds the layout and passes the root to bind. bind resolves the four children
 * in a fixed order and wraps them in a new instance, or throws a NullPointerException naming the
 * first missing ID. The root must be a ConstraintLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFare;

  @NonNull
  public final TextView textFare;

  @NonNull
  public final TextView textFareAdditional;

  /**
   * Typed as AppCompatTextView, unlike the two plain TextView fields. AppCompatTextView extends
   * TextView, so TextView methods still apply.
   */
  @NonNull
  public final AppCompatTextView textFareDisclaimer;

  /**
   * Private; instances exist only after bind found all four views.
   */
  private ListItemProductInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFare, @NonNull TextView textFare,
      @NonNull TextView textFareAdditional, @NonNull AppCompatTextView textFareDisclaimer) {
    this.rootView = rootView;
    this.imageFare = imageFare;
    this.textFare = textFare;
    this.textFareAdditional = textFareAdditional;
    this.textFareDisclaimer = textFareDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are generated for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is image, fare, additional, disclaimer. A break at any step leaves id at
    // that step's ID. For example, if only the disclaimer is absent, id is
    // R.id.text_fare_disclaimer.
    missingId: {
      id = R.id.image_fare;
      ImageView imageFare = ViewBindings.findChildViewById(rootView, id);
      if (imageFare == null) {
        break missingId;
      }

      id = R.id.text_fare;
      TextView textFare = ViewBindings.findChildViewById(rootView, id);
      if (textFare == null) {
        break missingId;
      }

      id = R.id.text_fare_additional;
      TextView textFareAdditional = ViewBindings.findChildViewById(rootView, id);
      if (textFareAdditional == null) {
        break missingId;
      }

      id = R.id.text_fare_disclaimer;
      AppCompatTextView textFareDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textFareDisclaimer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a ConstraintLayout then
      // fails with a ClassCastException.
      return new ListItemProductInfoBinding((ConstraintLayout) rootView, imageFare, textFare,
          textFareAdditional, textFareDisclaimer);
    }
    // getResourceName turns id into its package:id/name form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
