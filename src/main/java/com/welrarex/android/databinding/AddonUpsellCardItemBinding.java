/*
 * Binds the addon_upsell_card_item layout, a CardView root with nine required children: a button,
 * an image, a plain divider View and six text views. inflate builds the tree, and bind resolves
 * each child by id in a fixed order. bind creates the binding only when all nine are present and
 * otherwise throws, naming the first missing id. The public final fields then give callers fixed
 * handles to those views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonUpsellCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton buttonUpsell;

  @NonNull
  public final TextView domesticDescriptionText;

  /**
   * Typed as plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View upsellDivider;

  @NonNull
  public final TextView upsellFrom;

  @NonNull
  public final TextView upsellGroupTitle;

  @NonNull
  public final ImageView upsellImage;

  @NonNull
  public final TextView upsellPrice;

  @NonNull
  public final TextView upsellRoute;

  @NonNull
  public final TextView upsellSelection;

  private AddonUpsellCardItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton buttonUpsell, @NonNull TextView domesticDescriptionText,
      @NonNull View upsellDivider, @NonNull TextView upsellFrom, @NonNull TextView upsellGroupTitle,
      @NonNull ImageView upsellImage, @NonNull TextView upsellPrice, @NonNull TextView upsellRoute,
      @NonNull TextView upsellSelection) {
    this.rootView = rootView;
    this.buttonUpsell = buttonUpsell;
    this.domesticDescriptionText = domesticDescriptionText;
    this.upsellDivider = upsellDivider;
    this.upsellFrom = upsellFrom;
    this.upsellGroupTitle = upsellGroupTitle;
    this.upsellImage = upsellImage;
    this.upsellPrice = upsellPrice;
    this.upsellRoute = upsellRoute;
    this.upsellSelection = upsellSelection;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonUpsellCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the CardView receives no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonUpsellCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent produce layout params for the root
    // while inflate still returns the CardView itself for bind.
    View root = inflater.inflate(R.layout.addon_upsell_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonUpsellCardItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Lookups follow the field order, and on failure id still holds the id being checked. For
    // example, a missing upsell_price leaves id at R.id.upsell_price, and the error names it even
    // if upsell_route and upsell_selection are also missing.
    missingId: {
      id = R.id.button_upsell;
      AppCompatButton buttonUpsell = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpsell == null) {
        break missingId;
      }

      id = R.id.domesticDescriptionText;
      TextView domesticDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (domesticDescriptionText == null) {
        break missingId;
      }

      id = R.id.upsell_divider;
      View upsellDivider = ViewBindings.findChildViewById(rootView, id);
      if (upsellDivider == null) {
        break missingId;
      }

      id = R.id.upsell_from;
      TextView upsellFrom = ViewBindings.findChildViewById(rootView, id);
      if (upsellFrom == null) {
        break missingId;
      }

      id = R.id.upsell_group_title;
      TextView upsellGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellGroupTitle == null) {
        break missingId;
      }

      id = R.id.upsell_image;
      ImageView upsellImage = ViewBindings.findChildViewById(rootView, id);
      if (upsellImage == null) {
        break missingId;
      }

      id = R.id.upsell_price;
      TextView upsellPrice = ViewBindings.findChildViewById(rootView, id);
      if (upsellPrice == null) {
        break missingId;
      }

      id = R.id.upsell_route;
      TextView upsellRoute = ViewBindings.findChildViewById(rootView, id);
      if (upsellRoute == null) {
        break missingId;
      }

      id = R.id.upsell_selection;
      TextView upsellSelection = ViewBindings.findChildViewById(rootView, id);
      if (upsellSelection == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The cast to CardView throws
      // ClassCastException for any other root type.
      return new AddonUpsellCardItemBinding((CardView) rootView, buttonUpsell, domesticDescriptionText,
          upsellDivider, upsellFrom, upsellGroupTitle, upsellImage, upsellPrice, upsellRoute,
          upsellSelection);
    }
    // Only the break statements reach this point, so this throw is the single failure exit of
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
