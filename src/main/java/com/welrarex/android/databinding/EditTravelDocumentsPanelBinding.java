/*
 * Binds the edit_travel_documents_panel layout to a holder for its passport input fields, their
 * surrounding TextInputLayouts and a title TextView. inflate inflates the layout detached, adds it
 * to the parent only on request, and then hands the root to bind. bind looks up the seven required
 * children in a fixed order, fails with a NullPointerException naming the first missing ID, and
 * otherwise builds the holder with the root cast to ConstraintLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public final class EditTravelDocumentsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutPassportExpiryDate;

  @NonNull
  public final TextInputLayout inputLayoutPassportIssuingCountry;

  @NonNull
  public final TextInputLayout inputLayoutPassportNumber;

  @NonNull
  public final TextInputEditText inputPassportExpiryDate;

  @NonNull
  public final TextInputEditText inputPassportIssuingCountry;

  @NonNull
  public final TextInputEditText inputPassportNumber;

  @NonNull
  public final TextView travelDocTitle;

  private EditTravelDocumentsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout inputLayoutPassportExpiryDate,
      @NonNull TextInputLayout inputLayoutPassportIssuingCountry,
      @NonNull TextInputLayout inputLayoutPassportNumber,
      @NonNull TextInputEditText inputPassportExpiryDate,
      @NonNull TextInputEditText inputPassportIssuingCountry,
      @NonNull TextInputEditText inputPassportNumber, @NonNull TextView travelDocTitle) {
    this.rootView = rootView;
    this.inputLayoutPassportExpiryDate = inputLayoutPassportExpiryDate;
    this.inputLayoutPassportIssuingCountry = inputLayoutPassportIssuingCountry;
    this.inputLayoutPassportNumber = inputLayoutPassportNumber;
    this.inputPassportExpiryDate = inputPassportExpiryDate;
    this.inputPassportIssuingCountry = inputPassportIssuingCountry;
    this.inputPassportNumber = inputPassportNumber;
    this.travelDocTitle = travelDocTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTravelDocumentsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTravelDocumentsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the panel's own root, which bind
    // expects. Attaching happens next, and only then does parent have to be non-null.
    View root = inflater.inflate(R.layout.edit_travel_documents_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTravelDocumentsPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The checks run in this order, so when several views are missing, the exception names the
    // first one here. All three input layouts are checked before the edit fields, and the title is
    // checked last.
    missingId: {
      id = R.id.input_layout_passport_expiry_date;
      TextInputLayout inputLayoutPassportExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassportExpiryDate == null) {
        break missingId;
      }

      id = R.id.input_layout_passport_issuing_country;
      TextInputLayout inputLayoutPassportIssuingCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassportIssuingCountry == null) {
        break missingId;
      }

      id = R.id.input_layout_passport_number;
      TextInputLayout inputLayoutPassportNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassportNumber == null) {
        break missingId;
      }

      // Each edit field is looked up on its own from the root, not through its TextInputLayout, so
      // a field placed anywhere under the root is still found.
      id = R.id.input_passport_expiry_date;
      TextInputEditText inputPassportExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (inputPassportExpiryDate == null) {
        break missingId;
      }

      id = R.id.input_passport_issuing_country;
      TextInputEditText inputPassportIssuingCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputPassportIssuingCountry == null) {
        break missingId;
      }

      id = R.id.input_passport_number;
      TextInputEditText inputPassportNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPassportNumber == null) {
        break missingId;
      }

      id = R.id.travel_doc_title;
      TextView travelDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelDocTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast fails if the layout's root is not
      // a ConstraintLayout.
      return new EditTravelDocumentsPanelBinding((ConstraintLayout) rootView,
          inputLayoutPassportExpiryDate, inputLayoutPassportIssuingCountry,
          inputLayoutPassportNumber, inputPassportExpiryDate, inputPassportIssuingCountry,
          inputPassportNumber, travelDocTitle);
    }
    // The ID held when the block was left is the first missing view; its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
