/*
 * Gives typed access to the views of the invex_profile_fragment layout: text and image views,
 * three card input fields each with its wrapping TextInputLayout, and a nested binding for the
 * included title bar. inflate builds the layout and passes the root to bind. bind resolves eleven
 * children in a fixed order, stopping at the first one that is missing. The included view is found
 * like any other child and then wrapped by IncludeDialogTitlebarBinding.bind, so callers reach the
 * title bar's children through that nested binding. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public final class InvexProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cartType;

  /**
   * Holds a binding object, not a View; the included layout's root and children are reached
   * through it.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final TextView invexBalanceAmount;

  @NonNull
  public final AppCompatImageView invexCart;

  @NonNull
  public final TextView invexDescription;

  /**
   * The three TextInputEditText fields hold the entered text, while the matching TextInputLayout
   * fields below are their Material wrappers, where hint and error display live.
   */
  @NonNull
  public final TextInputEditText invexInputCardExpiration;

  @NonNull
  public final TextInputEditText invexInputCardHolder;

  @NonNull
  public final TextInputEditText invexInputCardNumber;

  @NonNull
  public final TextInputLayout invexInputLayoutCardExpiration;

  @NonNull
  public final TextInputLayout invexInputLayoutCardHolder;

  @NonNull
  public final TextInputLayout invexInputLayoutCardNumber;

  /**
   * Private; only bind calls it, and only after all eleven lookups succeeded.
   */
  private InvexProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cartType, @NonNull IncludeDialogTitlebarBinding include,
      @NonNull TextView invexBalanceAmount, @NonNull AppCompatImageView invexCart,
      @NonNull TextView invexDescription, @NonNull TextInputEditText invexInputCardExpiration,
      @NonNull TextInputEditText invexInputCardHolder,
      @NonNull TextInputEditText invexInputCardNumber,
      @NonNull TextInputLayout invexInputLayoutCardExpiration,
      @NonNull TextInputLayout invexInputLayoutCardHolder,
      @NonNull TextInputLayout invexInputLayoutCardNumber) {
    this.rootView = rootView;
    this.cartType = cartType;
    this.include = include;
    this.invexBalanceAmount = invexBalanceAmount;
    this.invexCart = invexCart;
    this.invexDescription = invexDescription;
    this.invexInputCardExpiration = invexInputCardExpiration;
    this.invexInputCardHolder = invexInputCardHolder;
    this.invexInputCardNumber = invexInputCardNumber;
    this.invexInputLayoutCardExpiration = invexInputLayoutCardExpiration;
    this.invexInputLayoutCardHolder = invexInputLayoutCardHolder;
    this.invexInputLayoutCardNumber = invexInputLayoutCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvexProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to generate layout params for the
    // root, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvexProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself; a non-null
    // parent is required when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.invex_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvexProfileFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the declared order and stop at the first null, so when several views are
    // missing the error names only the earliest one. For example, if both cart_type and invex_cart
    // are absent, only cart_type is reported.
    missingId: {
      id = R.id.cart_type;
      TextView cartType = ViewBindings.findChildViewById(rootView, id);
      if (cartType == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Reached only once the include view was found, so the nested bind never gets null; any
      // exception it throws propagates directly to the caller of this method instead of going
      // through the missingId path.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.invex_balance_amount;
      TextView invexBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (invexBalanceAmount == null) {
        break missingId;
      }

      id = R.id.invex_cart;
      AppCompatImageView invexCart = ViewBindings.findChildViewById(rootView, id);
      if (invexCart == null) {
        break missingId;
      }

      id = R.id.invex_description;
      TextView invexDescription = ViewBindings.findChildViewById(rootView, id);
      if (invexDescription == null) {
        break missingId;
      }

      id = R.id.invex_input_card_expiration;
      TextInputEditText invexInputCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (invexInputCardExpiration == null) {
        break missingId;
      }

      id = R.id.invex_input_card_holder;
      TextInputEditText invexInputCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (invexInputCardHolder == null) {
        break missingId;
      }

      id = R.id.invex_input_card_number;
      TextInputEditText invexInputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (invexInputCardNumber == null) {
        break missingId;
      }

      id = R.id.invex_input_layout_card_expiration;
      TextInputLayout invexInputLayoutCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (invexInputLayoutCardExpiration == null) {
        break missingId;
      }

      id = R.id.invex_input_layout_card_holder;
      TextInputLayout invexInputLayoutCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (invexInputLayoutCardHolder == null) {
        break missingId;
      }

      id = R.id.invex_input_layout_card_number;
      TextInputLayout invexInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (invexInputLayoutCardNumber == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a ConstraintLayout, even
      // when every child was found.
      return new InvexProfileFragmentBinding((ConstraintLayout) rootView, cartType, binding_include,
          invexBalanceAmount, invexCart, invexDescription, invexInputCardExpiration,
          invexInputCardHolder, invexInputCardNumber, invexInputLayoutCardExpiration,
          invexInputLayoutCardHolder, invexInputLayoutCardNumber);
    }
    // Only a break reaches this line, and id then holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
