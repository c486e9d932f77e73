package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The type List item station it binding.
 */
public final class ListItemStationItBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox radioButton;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textStation;

  private ListItemStationItBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox radioButton,
      @NonNull View separator, @NonNull TextView textCode, @NonNull TextView textStation) {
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

  /**
   * Inflate list item station it binding.
   *
   * @param inflater the inflater
   * @return the list item station it binding
   */
  @NonNull
  public static ListItemStationItBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item station it binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the list item station it binding
   */
  @NonNull
  public static ListItemStationItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout params come from parent but the view is not
    // added yet; adding happens below only when asked, so the returned root is always the item
    // view itself.
    View root = inflater.inflate(R.layout.list_item_station_it, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws here, so callers passing true must supply a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item station it binding.
   *
   * @param rootView the root view
   * @return the list item station it binding
   */
  @NonNull
  public static ListItemStationItBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was not found;
    // the order of lookups decides which missing view gets reported.
    missingId: {
      id = R.id.radioButton;
      CheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_station;
      TextView textStation = ViewBindings.findChildViewById(rootView, id);
      if (textStation == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // fails with ClassCastException, not the missing-view error.
      return new ListItemStationItBinding((ConstraintLayout) rootView, radioButton, separator,
          textCode, textStation);
    }
    // Runs only after a break; the resource name of the last id tried goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
