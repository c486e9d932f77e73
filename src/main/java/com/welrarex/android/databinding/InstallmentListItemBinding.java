/*
 * Gives typed access to the checkbox and the price text in the installment_list_item layout. Both
 * inflate overloads build the layout and pass its root to bind. bind looks up each required child
 * by ID and wraps them in a new instance, or throws a NullPointerException naming the first ID it
 * could not find. bind can also wrap a view that was inflated elsewhere, as long as its root is a
 * ConstraintLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class InstallmentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox installmentsCheckbox;

  @NonNull
  public final TextView textInstallmentPrice;

  /**
   * Private, so every instance comes from bind, after both children were found; no field is ever
   * null.
   */
  private InstallmentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox installmentsCheckbox,
      @NonNull TextView textInstallmentPrice) {
    this.rootView = rootView;
    this.installmentsCheckbox = installmentsCheckbox;
    this.textInstallmentPrice = textInstallmentPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent; the parent, if given, still supplies layout params. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.installment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallmentListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the missing
    // ID. Example: the checkbox is found but the price text is not, so id is
    // R.id.text_installment_price when the block exits.
    missingId: {
      id = R.id.installments_checkbox;
      AppCompatCheckBox installmentsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (installmentsCheckbox == null) {
        break missingId;
      }

      id = R.id.text_installment_price;
      TextView textInstallmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (textInstallmentPrice == null) {
        break missingId;
      }

      return new InstallmentListItemBinding((ConstraintLayout) rootView, installmentsCheckbox,
          textInstallmentPrice);
    }
    // Reached only by a break; getResourceName turns the ID into its full name, such as
    // package:id/text_installment_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
