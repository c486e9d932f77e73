/*
 * Binds the installment picker layout, a LinearLayout root with four text views and a RecyclerView
 * list, exposed as final typed fields. Either inflate overload ends in bind, which resolves the
 * five children by ID in the order confirm, monthly fee, text 1, text 2, list. It constructs the
 * binding only when all five are present. A missing child stops the search at that point and
 * raises a NullPointerException naming its resource.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BsInstallmentPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView installmentPickerConfirm;

  @NonNull
  public final AppCompatTextView installmentPickerMonthlyFee;

  @NonNull
  public final AppCompatTextView installmentPickerText1;

  @NonNull
  public final AppCompatTextView installmentPickerText2;

  /**
   * This class sets no adapter or layout manager on the list; it only exposes the list for callers
   * to configure.
   */
  @NonNull
  public final RecyclerView listInstallments;

  /**
   * Private, so instances come only from bind, after every view was checked non-null.
   */
  private BsInstallmentPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView installmentPickerConfirm,
      @NonNull AppCompatTextView installmentPickerMonthlyFee,
      @NonNull AppCompatTextView installmentPickerText1,
      @NonNull AppCompatTextView installmentPickerText2, @NonNull RecyclerView listInstallments) {
    this.rootView = rootView;
    this.installmentPickerConfirm = installmentPickerConfirm;
    this.installmentPickerMonthlyFee = installmentPickerMonthlyFee;
    this.installmentPickerText1 = installmentPickerText1;
    this.installmentPickerText2 = installmentPickerText2;
    this.listInstallments = listInstallments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsInstallmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is otherwise called on
   * it.
   */
  @NonNull
  public static BsInstallmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return parent and
    // bind would search and cast the wrong root.
    View root = inflater.inflate(R.layout.bs_installment_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsInstallmentPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if installment_picker_text_2 is missing, the first three lookups succeed, id holds
    // R.id.installment_picker_text_2 at the break, and list_installments is never searched.
    missingId: {
      id = R.id.installment_picker_confirm;
      AppCompatTextView installmentPickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (installmentPickerConfirm == null) {
        break missingId;
      }

      id = R.id.installment_picker_monthly_fee;
      AppCompatTextView installmentPickerMonthlyFee = ViewBindings.findChildViewById(rootView, id);
      if (installmentPickerMonthlyFee == null) {
        break missingId;
      }

      id = R.id.installment_picker_text_1;
      AppCompatTextView installmentPickerText1 = ViewBindings.findChildViewById(rootView, id);
      if (installmentPickerText1 == null) {
        break missingId;
      }

      id = R.id.installment_picker_text_2;
      AppCompatTextView installmentPickerText2 = ViewBindings.findChildViewById(rootView, id);
      if (installmentPickerText2 == null) {
        break missingId;
      }

      id = R.id.list_installments;
      RecyclerView listInstallments = ViewBindings.findChildViewById(rootView, id);
      if (listInstallments == null) {
        break missingId;
      }

      return new BsInstallmentPickerBinding((LinearLayout) rootView, installmentPickerConfirm,
          installmentPickerMonthlyFee, installmentPickerText1, installmentPickerText2,
          listInstallments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
