/*
 * Binds the addon_picker_cell_checkbox layout, whose LinearLayout root wraps a checkbox and a
 * domestic_extra text view. bind resolves the checkbox, takes the root itself as checkBoxWrap,
 * then resolves the text view. It throws on the first required view it cannot find.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioCellCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox drariVioCheckbox;

  /**
   * Same object as rootView; no id lookup is done for it.
   */
  @NonNull
  public final LinearLayout checkBoxWrap;

  @NonNull
  public final TextView domesticExtra;

  private DrariVioCellCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox drariVioCheckbox, @NonNull LinearLayout checkBoxWrap,
      @NonNull TextView domesticExtra) {
    this.rootView = rootView;
    this.drariVioCheckbox = drariVioCheckbox;
    this.checkBoxWrap = checkBoxWrap;
    this.domesticExtra = domesticExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioCellCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioCellCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the inflater layout params. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.addon_picker_cell_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioCellCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the root is cast, so the LinearLayout cast below only runs once the
      // checkbox has been found.
      id = R.id.addon_picker_checkbox;
      AppCompatCheckBox drariVioCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (drariVioCheckbox == null) {
        break missingId;
      }

      // A root that holds the checkbox but is not a LinearLayout throws ClassCastException here,
      // before domestic_extra is checked.
      LinearLayout checkBoxWrap = (LinearLayout) rootView;

      id = R.id.domestic_extra;
      TextView domesticExtra = ViewBindings.findChildViewById(rootView, id);
      if (domesticExtra == null) {
        break missingId;
      }

      return new DrariVioCellCheckboxBinding((LinearLayout) rootView, drariVioCheckbox,
          checkBoxWrap, domesticExtra);
    }
    // Resolves whichever id was set last, either addon_picker_checkbox or domestic_extra, into the
    // resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
