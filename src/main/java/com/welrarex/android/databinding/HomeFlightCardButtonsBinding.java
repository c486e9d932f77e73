/*
 * Wraps an inflated home_flight_card_buttons layout, holding its ConstraintLayout root and three
 * AppCompatButton children so callers reach them without repeated id lookups. Both inflate
 * overloads end in bind, the only caller of the private constructor, so every instance has all
 * three buttons present and non-null.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class HomeFlightCardButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonBottom;

  @NonNull
  public final AppCompatButton buttonLeft;

  @NonNull
  public final AppCompatButton buttonRight;

  /**
   * Private so that instances come only from bind, after each child view has been found.
   */
  private HomeFlightCardButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonBottom, @NonNull AppCompatButton buttonLeft,
      @NonNull AppCompatButton buttonRight) {
    this.rootView = rootView;
    this.buttonBottom = buttonBottom;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFlightCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFlightCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches separately, so root stays the layout's own root,
    // which bind needs; parent, when given, still supplies layout parameters. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_flight_card_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFlightCardButtonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button_bottom;
      AppCompatButton buttonBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottom == null) {
        break missingId;
      }

      id = R.id.button_left;
      AppCompatButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      AppCompatButton buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HomeFlightCardButtonsBinding((ConstraintLayout) rootView, buttonBottom, buttonLeft,
          buttonRight);
    }
    // id still holds the value set just before the failed lookup. For example, if button_left is
    // absent, the first lookup succeeds, id becomes R.id.button_left, and that resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
