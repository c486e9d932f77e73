/*
 * Wraps the view tree inflated from the payment_panel_credit_card layout in an object with one
 * typed, non-null field per required view. These cover the card entry inputs and their layouts,
 * the installment input and option labels, the title bar, the expandable container and two check
 * boxes. The inflate overloads inflate the layout and hand the root to bind. bind resolves each
 * child id and either calls the private constructor or throws, naming the first missing id.
 * panelCardContent is the root itself, taken by cast, so it and getRoot() are the same object.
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
 * Instances come only from bind, so every public field of a built binding refers to a non-null
 * view under one root.
 */
public final class PaymentPanelCreditCardBinding implements ViewBinding {
  /**
   * Returned by getRoot for ViewBinding, and the same object as panelCardContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final TextInputEditText inputCardCvv;

  @NonNull
  public final TextInputEditText inputCardExpiration;

  @NonNull
  public final TextInputEditText inputCardNumberCreditCardPayment;

  @NonNull
  public final TextInputEditText inputInstallments;

  @NonNull
  public final TextInputLayout inputLayoutCardCvv;

  @NonNull
  public final TextInputLayout inputLayoutCardExpiration;

  @NonNull
  public final TextInputLayout inputLayoutCardInstallments;

  @NonNull
  public final TextInputLayout inputLayoutCardNumber;

  @NonNull
  public final ConstraintLayout installmentContainerFull;

  @NonNull
  public final ConstraintLayout installmentContainerInstallments;

  /**
   * Only a reference is held here; nothing in this class sets text, so whatever the price and text
   * labels show comes from code that holds the binding.
   */
  @NonNull
  public final AppCompatTextView installmentFullPrice;

  @NonNull
  public final AppCompatTextView installmentFullText;

  @NonNull
  public final AppCompatTextView installmentInstPrice;

  @NonNull
  public final AppCompatTextView installmentInstText;

  @NonNull
  public final ConstraintLayout panelCardContent;

  /**
   * If the view with this id is not an ExpandableLayout, bind throws ClassCastException at the
   * assignment instead of reporting a missing view.
   */
  @NonNull
  public final ExpandableLayout paymentPanelExpandableContainer;

  @NonNull
  public final TextView paymentPanelTitle;

  @NonNull
  public final ConstraintLayout paymentPanelTitlebar;

  @NonNull
  public final CheckBox radioButtonCreditCard;

  /**
   * Stores references only; bind has already rejected null for every argument before calling this.
   */
  private PaymentPanelCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull View divider, @NonNull ImageView imageCard,
      @NonNull TextInputEditText inputCardCvv, @NonNull TextInputEditText inputCardExpiration,
      @NonNull TextInputEditText inputCardNumberCreditCardPayment,
      @NonNull TextInputEditText inputInstallments, @NonNull TextInputLayout inputLayoutCardCvv,
      @NonNull TextInputLayout inputLayoutCardExpiration,
      @NonNull TextInputLayout inputLayoutCardInstallments,
      @NonNull TextInputLayout inputLayoutCardNumber,
      @NonNull ConstraintLayout installmentContainerFull,
      @NonNull ConstraintLayout installmentContainerInstallments,
      @NonNull AppCompatTextView installmentFullPrice,
      @NonNull AppCompatTextView installmentFullText,
      @NonNull AppCompatTextView installmentInstPrice,
      @NonNull AppCompatTextView installmentInstText,
      @NonNull ConstraintLayout panelCardContent,
      @NonNull ExpandableLayout paymentPanelExpandableContainer,
      @NonNull TextView paymentPanelTitle, @NonNull ConstraintLayout paymentPanelTitlebar,
      @NonNull CheckBox radioButtonCreditCard) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.imageCard = imageCard;
    this.inputCardCvv = inputCardCvv;
    this.inputCardExpiration = inputCardExpiration;
    this.inputCardNumberCreditCardPayment = inputCardNumberCreditCardPayment;
    this.inputInstallments = inputInstallments;
    this.inputLayoutCardCvv = inputLayoutCardCvv;
    this.inputLayoutCardExpiration = inputLayoutCardExpiration;
    this.inputLayoutCardInstallments = inputLayoutCardInstallments;
    this.inputLayoutCardNumber = inputLayoutCardNumber;
    this.installmentContainerFull = installmentContainerFull;
    this.installmentContainerInstallments = installmentContainerInstallments;
    this.installmentFullPrice = installmentFullPrice;
    this.installmentFullText = installmentFullText;
    this.installmentInstPrice = installmentInstPrice;
    this.installmentInstText = installmentInstText;
    this.panelCardContent = panelCardContent;
    this.paymentPanelExpandableContainer = paymentPanelExpandableContainer;
    this.paymentPanelTitle = paymentPanelTitle;
    this.paymentPanelTitlebar = paymentPanelTitlebar;
    this.radioButtonCreditCard = radioButtonCreditCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout parameters and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static PaymentPanelCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPanelCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attachment is done by hand below, so bind
    // always receives the layout root rather than the parent that LayoutInflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.payment_panel_credit_card, parent, false);
    // A true attachToParent with a null parent throws at addView, after inflation but before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere from this layout. The root must be a ConstraintLayout, since
   * it is cast both for panelCardContent and for the constructor's root argument.
   */
  @NonNull
  public static PaymentPanelCreditCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing id. Only the
    // return at the end of the block produces a binding.
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // Resource ids in this layout mix styles, such as inputCardCvv beside input_installments.
      // Each constant must match the id spelled in the layout exactly, or the lookup fails and
      // bind throws.
      id = R.id.inputCardCvv;
      TextInputEditText inputCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (inputCardCvv == null) {
        break missingId;
      }

      id = R.id.inputCardExpiration;
      TextInputEditText inputCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (inputCardExpiration == null) {
        break missingId;
      }

      id = R.id.inputCardNumberCreditCardPayment;
      TextInputEditText inputCardNumberCreditCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (inputCardNumberCreditCardPayment == null) {
        break missingId;
      }

      id = R.id.input_installments;
      TextInputEditText inputInstallments = ViewBindings.findChildViewById(rootView, id);
      if (inputInstallments == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardCvv;
      TextInputLayout inputLayoutCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCardCvv == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardExpiration;
      TextInputLayout inputLayoutCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCardExpiration == null) {
        break missingId;
      }

      id = R.id.input_layout_card_installments;
      TextInputLayout inputLayoutCardInstallments = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCardInstallments == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardNumber;
      TextInputLayout inputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCardNumber == null) {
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

      // Cast from the root rather than looked up, because findChildViewById searches only the
      // root's descendants and would not match the root. This step leaves id unchanged.
      ConstraintLayout panelCardContent = (ConstraintLayout) rootView;

      id = R.id.paymentPanelExpandableContainer;
      ExpandableLayout paymentPanelExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPanelExpandableContainer == null) {
        break missingId;
      }

      id = R.id.payment_panel_title;
      TextView paymentPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentPanelTitle == null) {
        break missingId;
      }

      id = R.id.paymentPanelTitlebar;
      ConstraintLayout paymentPanelTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (paymentPanelTitlebar == null) {
        break missingId;
      }

      id = R.id.radioButtonCreditCard;
      // Declared as CheckBox while checkBox is an AppCompatCheckBox; each field accepts only a
      // view of its own declared class.
      CheckBox radioButtonCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCreditCard == null) {
        break missingId;
      }

      return new PaymentPanelCreditCardBinding((ConstraintLayout) rootView, checkBox, divider,
          imageCard, inputCardCvv, inputCardExpiration, inputCardNumberCreditCardPayment,
          inputInstallments, inputLayoutCardCvv, inputLayoutCardExpiration,
          inputLayoutCardInstallments, inputLayoutCardNumber, installmentContainerFull,
          installmentContainerInstallments, installmentFullPrice, installmentFullText,
          installmentInstPrice, installmentInstText, panelCardContent,
          paymentPanelExpandableContainer, paymentPanelTitle, paymentPanelTitlebar,
          radioButtonCreditCard);
    }
    // id holds the last assigned value. For example, if checkBox through installment_inst_text are
    // found but paymentPanelExpandableContainer is not, id is
    // R.id.paymentPanelExpandableContainer, because the panelCardContent cast in between never
    // touches id. getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; lookups after it never run, so one run may not
    // reveal every absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
