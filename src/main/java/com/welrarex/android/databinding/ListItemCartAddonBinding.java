/*
 * Gives typed access to the name and price text views in the list_item_cart_addon layout. inflate
 * builds the layout and passes the root to bind. bind finds both views by ID and wraps them in a
 * new instance, or throws a NullPointerException naming the first missing ID. The root must be a
 * ConstraintLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemCartAddonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addonName;

  @NonNull
  public final TextView addonPrice;

  /**
   * Private, so every instance comes from bind with both views already found.
   */
  private ListItemCartAddonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addonName,
      @NonNull TextView addonPrice) {
    this.rootView = rootView;
    this.addonName = addonName;
    this.addonPrice = addonPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCartAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCartAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_cart_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCartAddonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found;
    // addon_name is checked first, then addon_price.
    missingId: {
      id = R.id.addon_name;
      TextView addonName = ViewBindings.findChildViewById(rootView, id);
      if (addonName == null) {
        break missingId;
      }

      id = R.id.addon_price;
      TextView addonPrice = ViewBindings.findChildViewById(rootView, id);
      if (addonPrice == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new ListItemCartAddonBinding((ConstraintLayout) rootView, addonName, addonPrice);
    }
    // Only reached by a break. The message carries the full resource name, such as
    // package:id/addon_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
