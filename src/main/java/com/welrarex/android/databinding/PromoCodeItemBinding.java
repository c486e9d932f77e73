/*
 * Binds the promo code list item layout: a root ConstraintLayout with name and description
 * TextViews and a CheckBox held in the field radioButton. The inflate overloads create the tree
 * and delegate to bind. bind finds the three children by id and returns a complete binding, or
 * throws a NullPointerException naming the first one missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PromoCodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView promoCodeDescription;

  @NonNull
  public final TextView promoCodeName;

  /**
   * Declared as a CheckBox, the type bind looks it up as.
   */
  @NonNull
  public final CheckBox radioButton;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private PromoCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView promoCodeDescription, @NonNull TextView promoCodeName,
      @NonNull CheckBox radioButton) {
    this.rootView = rootView;
    this.promoCodeDescription = promoCodeDescription;
    this.promoCodeName = promoCodeName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.promo_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Checks run in order: promo_code_description, then promo_code_name, then radio_button. The
    // first one missing is the one reported.
    missingId: {
      id = R.id.promo_code_description;
      TextView promoCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDescription == null) {
        break missingId;
      }

      id = R.id.promo_code_name;
      TextView promoCodeName = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeName == null) {
        break missingId;
      }

      id = R.id.radio_button;
      CheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new PromoCodeItemBinding((ConstraintLayout) rootView, promoCodeDescription,
          promoCodeName, radioButton);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
