/*
 * Binds the views of the payment_panel_invex layout to typed fields, so callers reach them without
 * their own findViewById calls. An instance comes either from inflate, which builds the layout and
 * then calls bind, or from bind directly on a view already inflated from that layout. bind looks
 * up each required child in a fixed order and stops at the first absent one, throwing an exception
 * that names its id. The constructor runs only when every lookup succeeds, so a binding that
 * exists never holds a null view. The instance keeps no state beyond these view references, and
 * getRoot returns the layout's top ConstraintLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * All fields are final and set once by the private constructor, so a binding keeps pointing at the
 * views it was created with; binding another view tree needs another call to bind.
 */
public final class PaymentPanelInvexBinding implements ViewBinding {
  /**
   * Kept private because getRoot exposes it; bind fills it by casting the root view, so a layout
   * whose top view is not a ConstraintLayout fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceForCreditCard;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * Typed only as View, so this field gives no widget-specific methods; any view class placed at
   * this id in the layout is accepted.
   */
  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final TextInputEditText inputInvex;

  @NonNull
  public final TextInputLayout inputLayoutInvex;

  @NonNull
  public final ConstraintLayout installmentContainerFull;

  @NonNull
  public final ConstraintLayout installmentContainerInstallments;

  @NonNull
  public final AppCompatTextView installmentFullPrice;

  @NonNull
  public final AppCompatTextView installmentFullText;

  @NonNull
  public final AppCompatTextView installmentInstPrice;

  @NonNull
  public final AppCompatTextView installmentInstText;

  @NonNull
  public final AppCompatTextView invexActivate;

  @NonNull
  public final ConstraintLayout invexAdditionalPaymentContainer;

  @NonNull
  public final ConstraintLayout invexAppliedContainer;

  @NonNull
  public final AppCompatTextView invexAppliedInfo;

  @NonNull
  public final AppCompatTextView invexAppliedPrice;

  @NonNull
  public final AppCompatTextView invexAppliedRemove;

  @NonNull
  public final TextView invexBalanceAmount;

  @NonNull
  public final TextView invexDescription;

  @NonNull
  public final TextView invexExchangeRate;

  @NonNull
  public final TextInputEditText invexInputCardCvv;

  @NonNull
  public final TextInputEditText invexInputCardExpiration;

  @NonNull
  public final TextInputEditText invexInputCardNumber;

  @NonNull
  public final TextInputLayout invexInputLayoutCardCvv;

  @NonNull
  public final TextInputLayout invexInputLayoutCardExpiration;

  @NonNull
  public final TextInputLayout invexInputLayoutCardNumber;

  @NonNull
  public final AppCompatTextView invexInsufficient;

  /**
   * Not a separate child: bind passes the root view itself here, so this field and getRoot refer
   * to the same object and changes through either affect both.
   */
  @NonNull
  public final ConstraintLayout panelCardContent;

  @NonNull
  public final ExpandableLayout paymentPanelExpandableContainer;

  @NonNull
  public final TextView paymentPanelTitle;

  @NonNull
  public final ConstraintLayout paymentPanelTitlebar;

  @NonNull
  public final CheckBox radioButtonInvex;

  /**
   * Private so instances come only from bind, which checks every view before the call. The
   * parameter order must match the argument order in bind's return statement: many parameters
   * share a type, such as the AppCompatTextView ones, so a swapped pair would still compile and
   * quietly bind the wrong view to a field.
   */
  private PaymentPanelInvexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceForCreditCard, @NonNull AppCompatCheckBox checkBox,
      @NonNull View dividerThree, @NonNull View dividerTwo, @NonNull ImageView imageCard,
      @NonNull TextInputEditText inputInvex, @NonNull TextInputLayout inputLayoutInvex,
      @NonNull ConstraintLayout installmentContainerFull,
      @NonNull ConstraintLayout installmentContainerInstallments,
      @NonNull AppCompatTextView installmentFullPrice, @NonNull AppCompatTextView installmentFullText,
      @NonNull AppCompatTextView installmentInstPrice, @NonNull AppCompatTextView installmentInstText,
      @NonNull AppCompatTextView invexActivate,
      @NonNull ConstraintLayout invexAdditionalPaymentContainer,
      @NonNull ConstraintLayout invexAppliedContainer, @NonNull AppCompatTextView invexAppliedInfo,
      @NonNull AppCompatTextView invexAppliedPrice, @NonNull AppCompatTextView invexAppliedRemove,
      @NonNull TextView invexBalanceAmount, @NonNull TextView invexDescription,
      @NonNull TextView invexExchangeRate, @NonNull TextInputEditText invexInputCardCvv,
      @NonNull TextInputEditText invexInputCardExpiration,
      @NonNull TextInputEditText invexInputCardNumber,
      @NonNull TextInputLayout invexInputLayoutCardCvv,
      @NonNull TextInputLayout invexInputLayoutCardExpiration,
      @NonNull TextInputLayout invexInputLayoutCardNumber,
      @NonNull AppCompatTextView invexInsufficient,
      @NonNull ConstraintLayout panelCardContent,
      @NonNull ExpandableLayout paymentPanelExpandableContainer,
      @NonNull TextView paymentPanelTitle,
      @NonNull ConstraintLayout paymentPanelTitlebar, @NonNull CheckBox radioButtonInvex) {
    // Plain assignments with no checks; non-null values are guaranteed by bind, not by the
    // constructor.
    this.rootView = rootView;
    this.balanceForCreditCard = balanceForCreditCard;
    this.checkBox = checkBox;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.imageCard = imageCard;
    this.inputInvex = inputInvex;
    this.inputLayoutInvex = inputLayoutInvex;
    this.installmentContainerFull = installmentContainerFull;
    this.installmentContainerInstallments = installmentContainerInstallments;
    this.installmentFullPrice = installmentFullPrice;
    this.installmentFullText = installmentFullText;
    this.installmentInstPrice = installmentInstPrice;
    this.installmentInstText = installmentInstText;
    this.invexActivate = invexActivate;
    this.invexAdditionalPaymentContainer = invexAdditionalPaymentContainer;
    this.invexAppliedContainer = invexAppliedContainer;
    this.invexAppliedInfo = invexAppliedInfo;
    this.invexAppliedPrice = invexAppliedPrice;
    this.invexAppliedRemove = invexAppliedRemove;
    this.invexBalanceAmount = invexBalanceAmount;
    this.invexDescription = invexDescription;
    this.invexExchangeRate = invexExchangeRate;
    this.invexInputCardCvv = invexInputCardCvv;
    this.invexInputCardExpiration = invexInputCardExpiration;
    this.invexInputCardNumber = invexInputCardNumber;
    this.invexInputLayoutCardCvv = invexInputLayoutCardCvv;
    this.invexInputLayoutCardExpiration = invexInputLayoutCardExpiration;
    this.invexInputLayoutCardNumber = invexInputLayoutCardNumber;
    this.invexInsufficient = invexInsufficient;
    this.panelCardContent = panelCardContent;
    this.paymentPanelExpandableContainer = paymentPanelExpandableContainer;
    this.paymentPanelTitle = paymentPanelTitle;
    this.paymentPanelTitlebar = paymentPanelTitlebar;
    this.radioButtonInvex = radioButtonInvex;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater ignores the root's layout attributes from the XML and
   * attaches nothing, so the caller must place getRoot into a container itself.
   */
  @NonNull
  public static PaymentPanelInvexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPanelInvexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes become params suited to that container.
    // Attaching is always false here so the inflater returns the layout's own root rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.payment_panel_invex, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown even though the
    // root may already sit inside parent.
    return bind(root);
  }

  /**
   * For use on a view inflated from payment_panel_invex; a tree lacking any of the ids fails here.
   * Example: if no child has R.id.divider_two, the lookups for balanceForCreditCard, checkBox and
   * dividerThree succeed, id is then set to R.id.divider_two, the null check breaks out, and the
   * message ends with that id's resource name.
   */
  @NonNull
  public static PaymentPanelInvexBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break in this labeled block lands just after it, at the throw, and the only normal
    // exit is the return inside, so leaving the block always means a lookup returned null.
    missingId: {
      id = R.id.balanceForCreditCard;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of an unrelated class under this id throws ClassCastException here rather than taking
      // the missing-id path.
      TextView balanceForCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceForCreditCard == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // Declared as AppCompatCheckBox, a narrower type than the CheckBox used for
      // radioButtonInvex, so the view at this id must be an AppCompatCheckBox or a subclass of it.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.input_invex;
      TextInputEditText inputInvex = ViewBindings.findChildViewById(rootView, id);
      if (inputInvex == null) {
        break missingId;
      }

      id = R.id.input_layout_invex;
      TextInputLayout inputLayoutInvex = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutInvex == null) {
        break missingId;
      }

      id = R.id.installment_container_full;
      ConstraintLayout installmentContainerFull = ViewBindings.findChildViewById(rootView, id);
      if (installmentContainerFull == null) {
        break missingId;
      }

      id = R.id.installment_container_installments;
      ConstraintLayout installmentContainerInstallments = ViewBindings.findChildViewById(rootView, id);
      if (installmentContainerInstallments == null) {
        break missingId;
      }

      id = R.id.installment_full_price;
      AppCompatTextView installmentFullPrice = ViewBindings.findChildViewById(rootView, id);
      if (installmentFullPrice == null) {
        break missingId;
      }

      id = R.id.installment_full_text;
      AppCompatTextView installmentFullText = ViewBindings.findChildViewById(rootView, id);
      if (installmentFullText == null) {
        break missingId;
      }

      id = R.id.installment_inst_price;
      AppCompatTextView installmentInstPrice = ViewBindings.findChildViewById(rootView, id);
      if (installmentInstPrice == null) {
        break missingId;
      }

      id = R.id.installment_inst_text;
      AppCompatTextView installmentInstText = ViewBindings.findChildViewById(rootView, id);
      if (installmentInstText == null) {
        break missingId;
      }

      id = R.id.invex_activate;
      AppCompatTextView invexActivate = ViewBindings.findChildViewById(rootView, id);
      if (invexActivate == null) {
        break missingId;
      }

      id = R.id.invex_additional_payment_container;
      ConstraintLayout invexAdditionalPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (invexAdditionalPaymentContainer == null) {
        break missingId;
      }

      id = R.id.invex_applied_container;
      ConstraintLayout invexAppliedContainer = ViewBindings.findChildViewById(rootView, id);
      if (invexAppliedContainer == null) {
        break missingId;
      }

      id = R.id.invex_applied_info;
      AppCompatTextView invexAppliedInfo = ViewBindings.findChildViewById(rootView, id);
      if (invexAppliedInfo == null) {
        break missingId;
      }

      id = R.id.invex_applied_price;
      AppCompatTextView invexAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (invexAppliedPrice == null) {
        break missingId;
      }

      id = R.id.invex_applied_remove;
      AppCompatTextView invexAppliedRemove = ViewBindings.findChildViewById(rootView, id);
      if (invexAppliedRemove == null) {
        break missingId;
      }

      id = R.id.invex_balance_amount;
      TextView invexBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (invexBalanceAmount == null) {
        break missingId;
      }

      id = R.id.invex_description;
      TextView invexDescription = ViewBindings.findChildViewById(rootView, id);
      if (invexDescription == null) {
        break missingId;
      }

      id = R.id.invex_exchange_rate;
      TextView invexExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (invexExchangeRate == null) {
        break missingId;
      }

      id = R.id.invex_input_card_cvv;
      TextInputEditText invexInputCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (invexInputCardCvv == null) {
        break missingId;
      }

      id = R.id.invex_input_card_expiration;
      TextInputEditText invexInputCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (invexInputCardExpiration == null) {
        break missingId;
      }

      id = R.id.invex_input_card_number;
      TextInputEditText invexInputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (invexInputCardNumber == null) {
        break missingId;
      }

      id = R.id.invex_input_layout_card_cvv;
      TextInputLayout invexInputLayoutCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (invexInputLayoutCardCvv == null) {
        break missingId;
      }

      id = R.id.invex_input_layout_card_expiration;
      TextInputLayout invexInputLayoutCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (invexInputLayoutCardExpiration == null) {
        break missingId;
      }

      id = R.id.invex_input_layout_card_number;
      TextInputLayout invexInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (invexInputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.invex_insufficient;
      AppCompatTextView invexInsufficient = ViewBindings.findChildViewById(rootView, id);
      if (invexInsufficient == null) {
        break missingId;
      }

      // No lookup and no null check: this is the root view itself, cast the same way as in the
      // return. id is left holding R.id.invex_insufficient, which has no effect because nothing
      // between here and the next assignment can break out.
      ConstraintLayout panelCardContent = (ConstraintLayout) rootView;

      id = R.id.payment_panel_expandable_container;
      ExpandableLayout paymentPanelExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPanelExpandableContainer == null) {
        break missingId;
      }

      id = R.id.payment_panel_title;
      TextView paymentPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentPanelTitle == null) {
        break missingId;
      }

      id = R.id.payment_panel_titlebar;
      ConstraintLayout paymentPanelTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (paymentPanelTitlebar == null) {
        break missingId;
      }

      id = R.id.radio_button_invex;
      CheckBox radioButtonInvex = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonInvex == null) {
        break missingId;
      }

      // Reached only after every lookup has returned a non-null view; rootView is passed twice,
      // once as the root and once as panelCardContent, so both fields hold the same object.
      return new PaymentPanelInvexBinding((ConstraintLayout) rootView, balanceForCreditCard,
          checkBox, dividerThree, dividerTwo, imageCard, inputInvex, inputLayoutInvex,
          installmentContainerFull, installmentContainerInstallments, installmentFullPrice,
          installmentFullText, installmentInstPrice, installmentInstText, invexActivate,
          invexAdditionalPaymentContainer, invexAppliedContainer, invexAppliedInfo,
          invexAppliedPrice, invexAppliedRemove, invexBalanceAmount, invexDescription,
          invexExchangeRate, invexInputCardCvv, invexInputCardExpiration, invexInputCardNumber,
          invexInputLayoutCardCvv, invexInputLayoutCardExpiration, invexInputLayoutCardNumber,
          invexInsufficient, panelCardContent, paymentPanelExpandableContainer, paymentPanelTitle,
          paymentPanelTitlebar, radioButtonInvex);
    }
    // id still holds the value from the lookup that returned null, so the message names only the
    // first missing view in lookup order, even if several are absent; getResourceName gives the
    // full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a half-filled binding
    // and need no null check on the result of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
