/*
 * Binds the addon_picker_cell_indicator layout, a LinearLayout root with one required text view,
 * picker_cell_indicator. inflate builds the tree and bind checks for that child, throwing with its
 * resource name if it is absent.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioCellIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView pickerCellIndicator;

  private DrariVioCellIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView pickerCellIndicator) {
    this.rootView = rootView;
    this.pickerCellIndicator = pickerCellIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioCellIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioCellIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.addon_picker_cell_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioCellIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, picker_cell_indicator is the only id that can appear in the error
      // message.
      id = R.id.picker_cell_indicator;
      AppCompatTextView pickerCellIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickerCellIndicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found, so a root of another type
      // throws ClassCastException here.
      return new DrariVioCellIndicatorBinding((LinearLayout) rootView, pickerCellIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
