/*
 * Gives typed, checked access to the views of the payment_panel_voucher layout. Both inflate
 * overloads build the tree detached from any parent, optionally add it, and pass the inflated root
 * to bind. bind looks up 31 child views by id, stops at the first one that is absent and throws a
 * NullPointerException naming it, or else returns a binding. The root doubles as the
 * panelCardContent field, so a binding always wraps a ConstraintLayout root. Each field is final
 * and set once, so a binding stays tied to the one tree it was built from.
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
 * Holds only view references, with no listeners or other state, so all behaviour lives in the
 * callers and a fresh inflate gives a new binding over new views.
 */
public final class PaymentPanelVoucherBinding implements ViewBinding {
  /**
   * The view bind received, kept so getRoot can hand back the ConstraintLayout type without a
   * cast; it is the same object as panelCardContent.
   */
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatCheckBox while radioButtonVoucher is a plain CheckBox; the view under
   * each id must be an instance of the field's class, otherwise the assignment in bind throws
   * ClassCastException.
   */
  public final AppCompatCheckBox checkBox;

  /**
   * Typed as plain View, so any view class under this id passes the lookup; the same holds for
   * dividerTwo and dividerThree.
   */
  public final View divider;

  public final View dividerThree;

  public final View dividerTwo;

  public final ImageView imageCard;

  public final TextInputLayout inputLayoutVoucher;

  /**
   * The edit text and its TextInputLayout wrapper are separate fields, and bind requires both to
   * be present even if a caller uses only one.
   */
  public final TextInputEditText inputVoucher;

  public final ConstraintLayout installmentContainerFull;

  public final ConstraintLayout installmentContainerInstallments;

  public final AppCompatTextView installmentFullPrice;

  public final AppCompatTextView installmentFullText;

  public final AppCompatTextView installmentInstPrice;

  public final AppCompatTextView installmentInstText;

  /**
   * Not found by id: bind assigns the root itself, so this field, rootView and getRoot all refer
   * to one object.
   */
  public final ConstraintLayout panelCardContent;

  /**
   * An ExpandableLayout from the net.cachapa library; bind finds it like the other children, by id
   * beneath the root.
   */
  public final ExpandableLayout paymentPanelExpandableContainer;

  public final TextView paymentPanelTitle;

  public final ConstraintLayout paymentPanelTitlebar;

  public final CheckBox radioButtonVoucher;

  public final AppCompatTextView voucherActivate;

  public final ConstraintLayout voucherAdditionalPaymentContainer;

  public final ConstraintLayout voucherAppliedContainer;

  public final AppCompatTextView voucherAppliedInfo;

  public final AppCompatTextView voucherAppliedPrice;

  public final AppCompatTextView voucherAppliedRemove;

  public final TextView voucherDescription;

  public final TextView voucherExchangeRate;

  /**
   * The three card inputs follow the same pattern as the voucher code: each TextInputEditText has
   * a matching TextInputLayout field, and bind requires all six.
   */
  public final TextInputEditText voucherInputCardCvv;

  public final TextInputEditText voucherInputCardExpiration;

  public final TextInputEditText voucherInputCardNumber;

  public final TextInputLayout voucherInputLayoutCardCvv;

  public final TextInputLayout voucherInputLayoutCardExpiration;

  public final TextInputLayout voucherInputLayoutCardNumber;

  /**
   * Private, so instances come only through bind; it stores each argument without checking it,
   * relying on bind to have rejected any null view first.
   */
  private PaymentPanelVoucherBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox,
      View divider, View dividerThree, View dividerTwo, ImageView imageCard,
      TextInputLayout inputLayoutVoucher, TextInputEditText inputVoucher,
      ConstraintLayout installmentContainerFull, ConstraintLayout installmentContainerInstallments,
      AppCompatTextView installmentFullPrice, AppCompatTextView installmentFullText,
      AppCompatTextView installmentInstPrice, AppCompatTextView installmentInstText,
      ConstraintLayout panelCardContent, ExpandableLayout paymentPanelExpandableContainer,
      TextView paymentPanelTitle, ConstraintLayout paymentPanelTitlebar,
      CheckBox radioButtonVoucher, AppCompatTextView voucherActivate,
      ConstraintLayout voucherAdditionalPaymentContainer, ConstraintLayout voucherAppliedContainer,
      AppCompatTextView voucherAppliedInfo, AppCompatTextView voucherAppliedPrice,
      AppCompatTextView voucherAppliedRemove, TextView voucherDescription,
      TextView voucherExchangeRate, TextInputEditText voucherInputCardCvv,
      TextInputEditText voucherInputCardExpiration, TextInputEditText voucherInputCardNumber,
      TextInputLayout voucherInputLayoutCardCvv, TextInputLayout voucherInputLayoutCardExpiration,
      TextInputLayout voucherInputLayoutCardNumber) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.imageCard = imageCard;
    this.inputLayoutVoucher = inputLayoutVoucher;
    this.inputVoucher = inputVoucher;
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
    this.radioButtonVoucher = radioButtonVoucher;
    this.voucherActivate = voucherActivate;
    this.voucherAdditionalPaymentContainer = voucherAdditionalPaymentContainer;
    this.voucherAppliedContainer = voucherAppliedContainer;
    this.voucherAppliedInfo = voucherAppliedInfo;
    this.voucherAppliedPrice = voucherAppliedPrice;
    this.voucherAppliedRemove = voucherAppliedRemove;
    this.voucherDescription = voucherDescription;
    this.voucherExchangeRate = voucherExchangeRate;
    this.voucherInputCardCvv = voucherInputCardCvv;
    this.voucherInputCardExpiration = voucherInputCardExpiration;
    this.voucherInputCardNumber = voucherInputCardNumber;
    this.voucherInputLayoutCardCvv = voucherInputLayoutCardCvv;
    this.voucherInputLayoutCardExpiration = voucherInputLayoutCardExpiration;
    this.voucherInputLayoutCardNumber = voucherInputLayoutCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPanelVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPanelVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only supplies LayoutParams for
    // the root, and the inflater returns the root rather than the parent, which is what bind
    // needs. Attaching is then done by the explicit addView below.
    View root = inflater.inflate(R.layout.payment_panel_voucher, parent, false);
    if (attachToParent) {
      // Adds the root after the parent's existing children, using the LayoutParams built by the
      // inflate call above.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PaymentPanelVoucherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id to the shared variable before searching. A break therefore leaves id
    // pointing at the view that failed, and the code after the block can name it. The labeled
    // block lets one error path serve all 31 lookups.
    missingId: {
      id = R.id.checkBox;
      // findChildViewById searches below the root and returns null when no descendant has the id.
      // Its generic result is cast to the local's type, so a view of the wrong class throws
      // ClassCastException at this line rather than reaching the null check.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.input_layout_voucher;
      TextInputLayout inputLayoutVoucher = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutVoucher == null) {
        break missingId;
      }

      id = R.id.input_voucher;
      TextInputEditText inputVoucher = ViewBindings.findChildViewById(rootView, id);
      if (inputVoucher == null) {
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

      // Uses the root itself, so no id or null check is needed; the cast throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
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

      id = R.id.radioButton_voucher;
      CheckBox radioButtonVoucher = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonVoucher == null) {
        break missingId;
      }

      id = R.id.voucher_activate;
      AppCompatTextView voucherActivate = ViewBindings.findChildViewById(rootView, id);
      if (voucherActivate == null) {
        break missingId;
      }

      id = R.id.voucher_additional_payment_container;
      ConstraintLayout voucherAdditionalPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (voucherAdditionalPaymentContainer == null) {
        break missingId;
      }

      id = R.id.voucher_applied_container;
      ConstraintLayout voucherAppliedContainer = ViewBindings.findChildViewById(rootView, id);
      if (voucherAppliedContainer == null) {
        break missingId;
      }

      id = R.id.voucher_applied_info;
      AppCompatTextView voucherAppliedInfo = ViewBindings.findChildViewById(rootView, id);
      if (voucherAppliedInfo == null) {
        break missingId;
      }

      id = R.id.voucher_applied_price;
      AppCompatTextView voucherAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (voucherAppliedPrice == null) {
        break missingId;
      }

      id = R.id.voucher_applied_remove;
      AppCompatTextView voucherAppliedRemove = ViewBindings.findChildViewById(rootView, id);
      if (voucherAppliedRemove == null) {
        break missingId;
      }

      id = R.id.voucher_description;
      TextView voucherDescription = ViewBindings.findChildViewById(rootView, id);
      if (voucherDescription == null) {
        break missingId;
      }

      id = R.id.voucher_exchange_rate;
      TextView voucherExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (voucherExchangeRate == null) {
        break missingId;
      }

      id = R.id.voucher_input_card_cvv;
      TextInputEditText voucherInputCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputCardCvv == null) {
        break missingId;
      }

      id = R.id.voucher_input_card_expiration;
      TextInputEditText voucherInputCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputCardExpiration == null) {
        break missingId;
      }

      id = R.id.voucher_input_card_number;
      TextInputEditText voucherInputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputCardNumber == null) {
        break missingId;
      }

      id = R.id.voucher_input_layout_card_cvv;
      TextInputLayout voucherInputLayoutCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputLayoutCardCvv == null) {
        break missingId;
      }

      id = R.id.voucher_input_layout_card_expiration;
      TextInputLayout voucherInputLayoutCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputLayoutCardExpiration == null) {
        break missingId;
      }

      id = R.id.voucher_input_layout_card_number;
      TextInputLayout voucherInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (voucherInputLayoutCardNumber == null) {
        break missingId;
      }

      // Reached only after every lookup found a view, so each constructor argument is non-null.
      return new PaymentPanelVoucherBinding((ConstraintLayout) rootView, checkBox, divider,
          dividerThree, dividerTwo, imageCard, inputLayoutVoucher, inputVoucher,
          installmentContainerFull, installmentContainerInstallments, installmentFullPrice,
          installmentFullText, installmentInstPrice, installmentInstText, panelCardContent,
          paymentPanelExpandableContainer, paymentPanelTitle, paymentPanelTitlebar,
          radioButtonVoucher, voucherActivate, voucherAdditionalPaymentContainer,
          voucherAppliedContainer, voucherAppliedInfo, voucherAppliedPrice, voucherAppliedRemove,
          voucherDescription, voucherExchangeRate, voucherInputCardCvv, voucherInputCardExpiration,
          voucherInputCardNumber, voucherInputLayoutCardCvv, voucherInputLayoutCardExpiration,
          voucherInputLayoutCardNumber);
    }
    // Turns the stored id into package:type/entry form; for example, a missing divider_two yields
    // a message ending in :id/divider_two.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException, so callers that want to recover
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
