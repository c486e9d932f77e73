/*
 * Binds one row of checkin_pax_list_item: a checkbox, an icon and two text views for a passenger's
 * name and type, under a ConstraintLayout root. Rows are created with inflate, optionally under a
 * parent, or an existing view is passed to bind. Either way, bind resolves the four children in
 * order. It returns a complete binding or throws a NullPointerException naming the first id not
 * found. The fields are final, so a binding points at the same views for its whole lifetime.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CheckinPaxListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The generic result of findChildViewById is assigned as AppCompatCheckBox. A view with this id
   * but of another class therefore fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatCheckBox checkinPaxCheckbox;

  @NonNull
  public final AppCompatImageView checkinPaxListIcon;

  @NonNull
  public final TextView checkinPaxListName;

  @NonNull
  public final TextView checkinPaxListType;

  private CheckinPaxListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkinPaxCheckbox,
      @NonNull AppCompatImageView checkinPaxListIcon, @NonNull TextView checkinPaxListName,
      @NonNull TextView checkinPaxListType) {
    this.rootView = rootView;
    this.checkinPaxCheckbox = checkinPaxCheckbox;
    this.checkinPaxListIcon = checkinPaxListIcon;
    this.checkinPaxListName = checkinPaxListName;
    this.checkinPaxListType = checkinPaxListType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinPaxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinPaxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, so a non-null parent only supplies layout params. addView then
    // attaches the row when asked, and passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.checkin_pax_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinPaxListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.checkin_pax_checkbox;
      AppCompatCheckBox checkinPaxCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (checkinPaxCheckbox == null) {
        break missingId;
      }

      id = R.id.checkin_pax_list_icon;
      AppCompatImageView checkinPaxListIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkinPaxListIcon == null) {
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

      // The root is cast unchecked, so it must be a ConstraintLayout even when all four children
      // are found.
      return new CheckinPaxListItemBinding((ConstraintLayout) rootView, checkinPaxCheckbox,
          checkinPaxListIcon, checkinPaxListName, checkinPaxListType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
