/*
 * Binds the list_item_station layout for one list row: a CheckBox, a separator View, and two
 * TextViews for code and station text. inflate creates the row and passes its root to bind. bind
 * resolves all four ids in order and returns the binding only if each is found; the first missing
 * one causes a NullPointerException that names it.
 */
package com.pritarel.tma.stationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritarel.tma.stationpicker.R;

public final class ListItemStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox, so checked state is read and set through the CompoundButton methods.
   */
  @NonNull
  public final CheckBox radioButton;

  /**
   * Kept as a plain View, so only View methods such as visibility changes are available on it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textStation;

  private ListItemStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox radioButton, @NonNull View separator, @NonNull TextView textCode,
      @NonNull TextView textStation) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.separator = separator;
    this.textCode = textCode;
    this.textStation = textStation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent; the row gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only if attachToParent is true. Row
    // adapters would normally pass false and let the list attach the view.
    View root = inflater.inflate(R.layout.list_item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in the order radioButton, separator, text_code, text_station. If separator is
    // missing, radioButton is found, id becomes R.id.separator, and the break leads to the error
    // for that id.
    missingId: {
      id = R.id.radioButton;
      CheckBox radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = rootView.findViewById(id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_station;
      TextView textStation = rootView.findViewById(id);
      if (textStation == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new ListItemStationBinding((ConstraintLayout) rootView, radioButton, separator,
          textCode, textStation);
    }
    // Turns the numeric id into its full resource name for the message; reached only after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
