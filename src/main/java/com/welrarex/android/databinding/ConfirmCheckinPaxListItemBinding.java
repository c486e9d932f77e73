/*
 * Binds one row of confirm_checkin_pax_list_item: a ConstraintLayout holding the text views
 * checkinPaxListExp, checkinPaxListName and checkinPaxListType, an icon and a separator view.
 * inflate builds the row, attaching it to a parent only on request, and delegates to bind. bind
 * looks up the five children in a fixed order and throws on the first one missing, so every field
 * of a returned binding is non-null.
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

import com.welrarex.android.R;

public final class ConfirmCheckinPaxListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkinPaxListExp;

  @NonNull
  public final TextView checkinPaxListName;

  @NonNull
  public final TextView checkinPaxListType;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Declared as a plain View, so any view class with the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private ConfirmCheckinPaxListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkinPaxListExp, @NonNull TextView checkinPaxListName,
      @NonNull TextView checkinPaxListType, @NonNull AppCompatImageView icon,
      @NonNull View separator) {
    this.rootView = rootView;
    this.checkinPaxListExp = checkinPaxListExp;
    this.checkinPaxListName = checkinPaxListName;
    this.checkinPaxListType = checkinPaxListType;
    this.icon = icon;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCheckinPaxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmCheckinPaxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, so a non-null parent only supplies layout params. addView then
    // attaches the row when asked, and passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.confirm_checkin_pax_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCheckinPaxListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported. A row missing both checkin_pax_list_exp and
      // separator reports checkin_pax_list_exp, because the block is left at the first null.
      id = R.id.checkin_pax_list_exp;
      TextView checkinPaxListExp = ViewBindings.findChildViewById(rootView, id);
      if (checkinPaxListExp == null) {
        break missingId;
      }

      id = R.id.checkin_pax_list_name;
      TextView checkinPaxListName = ViewBindings.findChildViewById(rootView, id);
      if (checkinPaxListName == null) {
        break missingId;
      }

      id = R.id.checkin_pax_list_type;
      TextView checkinPaxListType = ViewBindings.findChildViewById(rootView, id);
      if (checkinPaxListType == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ConfirmCheckinPaxListItemBinding((ConstraintLayout) rootView, checkinPaxListExp,
          checkinPaxListName, checkinPaxListType, icon, separator);
    }
    // getResourceName turns the int id back into its resource name, in the form package:id/entry.
    // The message therefore names the view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
