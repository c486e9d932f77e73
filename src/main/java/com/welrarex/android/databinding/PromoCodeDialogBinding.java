/*
 * Binds the promo code dialog layout: a text input and its layout, a RecyclerView list, a confirm
 * button, two separator views and an included title bar. The inflate overloads create the tree and
 * pass it to bind. bind resolves seven ids in order, wraps the include in an
 * IncludeDialogTitlebarBinding, and either returns a full binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public final class PromoCodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final TextInputEditText fieldPromoCode;

  /**
   * Also a plain View, looked up by the id hader_separator.
   */
  @NonNull
  public final View haderSeparator;

  /**
   * A nested binding object for the included title bar, not the included View itself.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final RecyclerView promoCodeList;

  @NonNull
  public final AppCompatButton promoConfirmButton;

  @NonNull
  public final TextInputLayout textInputLayoutPromoCode;

  private PromoCodeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View buttonSeparator,
      @NonNull TextInputEditText fieldPromoCode, @NonNull View haderSeparator,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull RecyclerView promoCodeList,
      @NonNull AppCompatButton promoConfirmButton,
      @NonNull TextInputLayout textInputLayoutPromoCode) {
    this.rootView = rootView;
    this.buttonSeparator = buttonSeparator;
    this.fieldPromoCode = fieldPromoCode;
    this.haderSeparator = haderSeparator;
    this.include = include;
    this.promoCodeList = promoCodeList;
    this.promoConfirmButton = promoConfirmButton;
    this.textInputLayoutPromoCode = textInputLayoutPromoCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView call below does, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.promo_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // The order of the lookups decides which id is reported when more than one view is missing.
    missingId: {
      id = R.id.button_separator;
      View buttonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.field_promo_code;
      TextInputEditText fieldPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (fieldPromoCode == null) {
        break missingId;
      }

      id = R.id.hader_separator;
      View haderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (haderSeparator == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is found as a plain View and typed only through the nested binding on the next
      // step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before promo_code_list and the later ids are checked, so any
      // exception it raises comes ahead of those lookups.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.promo_code_list;
      RecyclerView promoCodeList = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeList == null) {
        break missingId;
      }

      id = R.id.promo_confirm_button;
      AppCompatButton promoConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (promoConfirmButton == null) {
        break missingId;
      }

      id = R.id.text_input_layout_promo_code;
      // The input layout and fieldPromoCode are looked up separately by their own ids, and each
      // must be present.
      TextInputLayout textInputLayoutPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPromoCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout.
      return new PromoCodeDialogBinding((ConstraintLayout) rootView, buttonSeparator,
          fieldPromoCode, haderSeparator, binding_include, promoCodeList, promoConfirmButton,
          textInputLayoutPromoCode);
    }
    // The int id from the failed lookup becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
