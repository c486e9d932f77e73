/*
 * Wraps the passport_panel_travellingto layout in an object that holds final references to its
 * views: the root ConstraintLayout, five TextInputLayout wrappers with their five
 * TextInputEditText fields, and an inner ConstraintLayout. Both inflate overloads build the view
 * tree and then pass its root to bind. Callers can also call bind directly on a tree inflated
 * elsewhere. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent, so a binding is only constructed when every reference is filled. After construction the
 * object does no further work and holds no mutable state.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public final class PassportPanelTravellingtoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same view object as rootView, because bind passes the cast root for both
   * constructor arguments; this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout contactPanelContainer;

  @NonNull
  public final TextInputLayout inputLayoutTravellingtoAddress;

  @NonNull
  public final TextInputLayout inputLayoutTravellingtoCity;

  @NonNull
  public final TextInputLayout inputLayoutTravellingtoCountry;

  @NonNull
  public final TextInputLayout inputLayoutTravellingtoPostcode;

  @NonNull
  public final TextInputLayout inputLayoutTravellingtoState;

  @NonNull
  public final TextInputEditText inputTravellingtoAddress;

  @NonNull
  public final TextInputEditText inputTravellingtoCity;

  @NonNull
  public final TextInputEditText inputTravellingtoCountry;

  @NonNull
  public final TextInputEditText inputTravellingtoPostcode;

  @NonNull
  public final TextInputEditText inputTravellingtoState;

  @NonNull
  public final ConstraintLayout panelContactContent;

  private PassportPanelTravellingtoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactPanelContainer,
      @NonNull TextInputLayout inputLayoutTravellingtoAddress,
      @NonNull TextInputLayout inputLayoutTravellingtoCity,
      @NonNull TextInputLayout inputLayoutTravellingtoCountry,
      @NonNull TextInputLayout inputLayoutTravellingtoPostcode,
      @NonNull TextInputLayout inputLayoutTravellingtoState,
      @NonNull TextInputEditText inputTravellingtoAddress,
      @NonNull TextInputEditText inputTravellingtoCity,
      @NonNull TextInputEditText inputTravellingtoCountry,
      @NonNull TextInputEditText inputTravellingtoPostcode,
      @NonNull TextInputEditText inputTravellingtoState,
      @NonNull ConstraintLayout panelContactContent) {
    this.rootView = rootView;
    this.contactPanelContainer = contactPanelContainer;
    this.inputLayoutTravellingtoAddress = inputLayoutTravellingtoAddress;
    this.inputLayoutTravellingtoCity = inputLayoutTravellingtoCity;
    this.inputLayoutTravellingtoCountry = inputLayoutTravellingtoCountry;
    this.inputLayoutTravellingtoPostcode = inputLayoutTravellingtoPostcode;
    this.inputLayoutTravellingtoState = inputLayoutTravellingtoState;
    this.inputTravellingtoAddress = inputTravellingtoAddress;
    this.inputTravellingtoCity = inputTravellingtoCity;
    this.inputTravellingtoCountry = inputTravellingtoCountry;
    this.inputTravellingtoPostcode = inputTravellingtoPostcode;
    this.inputTravellingtoState = inputTravellingtoState;
    this.panelContactContent = panelContactContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportPanelTravellingtoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML are not turned into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportPanelTravellingtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the new root rather than the
    // parent; the parent, when given, only supplies layout params. Attaching by hand afterwards
    // lets bind still receive the panel root. Passing attachToParent as true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.passport_panel_travellingto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportPanelTravellingtoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup the code below the labelled
    // block knows which view was absent.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and full success returns
    // from inside it, so the throw runs only for a missing view. The root is cast to
    // ConstraintLayout before any lookup, so a root of another type fails with ClassCastException
    // instead of the missing-view error.
    missingId: {
      // The root view itself is the contact panel container.
      ConstraintLayout contactPanelContainer = (ConstraintLayout) rootView;

      // Lookups run in this order and only the first absent id is reported: if both the city and
      // state layouts were missing, the message would name input_layout_travellingto_city.
      id = R.id.input_layout_travellingto_address;
      TextInputLayout inputLayoutTravellingtoAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTravellingtoAddress == null) {
        break missingId;
      }

      id = R.id.input_layout_travellingto_city;
      TextInputLayout inputLayoutTravellingtoCity = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTravellingtoCity == null) {
        break missingId;
      }

      id = R.id.input_layout_travellingto_country;
      TextInputLayout inputLayoutTravellingtoCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTravellingtoCountry == null) {
        break missingId;
      }

      id = R.id.input_layout_travellingto_postcode;
      TextInputLayout inputLayoutTravellingtoPostcode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTravellingtoPostcode == null) {
        break missingId;
      }

      id = R.id.input_layout_travellingto_state;
      TextInputLayout inputLayoutTravellingtoState = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTravellingtoState == null) {
        break missingId;
      }

      id = R.id.input_travellingto_address;
      TextInputEditText inputTravellingtoAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputTravellingtoAddress == null) {
        break missingId;
      }

      id = R.id.input_travellingto_city;
      TextInputEditText inputTravellingtoCity = ViewBindings.findChildViewById(rootView, id);
      if (inputTravellingtoCity == null) {
        break missingId;
      }

      id = R.id.input_travellingto_country;
      TextInputEditText inputTravellingtoCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputTravellingtoCountry == null) {
        break missingId;
      }

      id = R.id.input_travellingto_postcode;
      TextInputEditText inputTravellingtoPostcode = ViewBindings.findChildViewById(rootView, id);
      if (inputTravellingtoPostcode == null) {
        break missingId;
      }

      id = R.id.input_travellingto_state;
      TextInputEditText inputTravellingtoState = ViewBindings.findChildViewById(rootView, id);
      if (inputTravellingtoState == null) {
        break missingId;
      }

      id = R.id.panel_contact_content;
      // ViewBindings.findChildViewById searches below the root rather than the root itself, so
      // each of these views may sit at any depth, including inside panelContactContent.
      ConstraintLayout panelContactContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContactContent == null) {
        break missingId;
      }

      return new PassportPanelTravellingtoBinding((ConstraintLayout) rootView, contactPanelContainer,
          inputLayoutTravellingtoAddress, inputLayoutTravellingtoCity,
          inputLayoutTravellingtoCountry, inputLayoutTravellingtoPostcode,
          inputLayoutTravellingtoState, inputTravellingtoAddress, inputTravellingtoCity,
          inputTravellingtoCountry, inputTravellingtoPostcode, inputTravellingtoState,
          panelContactContent);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, which is more
    // useful in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
