/*
 * Wraps the view tree inflated from the payment_panel_contact layout in an object with one typed,
 * non-null field per required view, so callers reach the contact form's inputs without their own
 * findViewById calls. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves every child id and then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. The root is exposed twice, by getRoot() and as
 * contactPanelContainer, because bind takes that field from the root by cast rather than by
 * lookup.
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
import com.welrarex.android.ui.booking.payment.view.HeaderView;

/**
 * Instances come only from bind, so a built binding has every public field pointing at a view
 * inside the same root hierarchy, and none of them is null.
 */
public final class PaymentPanelContactBinding implements ViewBinding {
  /**
   * Returned by getRoot to satisfy ViewBinding, and the same object as contactPanelContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acknowledgeAge;

  @NonNull
  public final ConstraintLayout contactPanelContainer;

  @NonNull
  public final HeaderView contactPanelHeaderView;

  @NonNull
  public final TextInputEditText inputContactEmail;

  @NonNull
  public final TextInputEditText inputContactNationality;

  @NonNull
  public final TextInputEditText inputContactPhone;

  @NonNull
  public final TextInputEditText inputContactPrefix;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final TextInputLayout inputLayoutContactEmail;

  @NonNull
  public final TextInputLayout inputLayoutContactNationality;

  @NonNull
  public final TextInputLayout inputLayoutContactPhone;

  @NonNull
  public final TextInputLayout inputLayoutContactPrefix;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final ConstraintLayout panelContactContent;

  /**
   * Only stores references and checks nothing; all null checks have already passed in bind before
   * this runs.
   */
  private PaymentPanelContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acknowledgeAge, @NonNull ConstraintLayout contactPanelContainer,
      @NonNull HeaderView contactPanelHeaderView, @NonNull TextInputEditText inputContactEmail,
      @NonNull TextInputEditText inputContactNationality,
      @NonNull TextInputEditText inputContactPhone, @NonNull TextInputEditText inputContactPrefix,
      @NonNull TextInputEditText inputFirstName, @NonNull TextInputEditText inputLastName,
      @NonNull TextInputLayout inputLayoutContactEmail,
      @NonNull TextInputLayout inputLayoutContactNationality,
      @NonNull TextInputLayout inputLayoutContactPhone,
      @NonNull TextInputLayout inputLayoutContactPrefix,
      @NonNull TextInputLayout inputLayoutFirstName,
      @NonNull TextInputLayout inputLayoutLastName,
      @NonNull ConstraintLayout panelContactContent) {
    this.rootView = rootView;
    this.acknowledgeAge = acknowledgeAge;
    this.contactPanelContainer = contactPanelContainer;
    this.contactPanelHeaderView = contactPanelHeaderView;
    this.inputContactEmail = inputContactEmail;
    this.inputContactNationality = inputContactNationality;
    this.inputContactPhone = inputContactPhone;
    this.inputContactPrefix = inputContactPrefix;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputLayoutContactEmail = inputLayoutContactEmail;
    this.inputLayoutContactNationality = inputLayoutContactNationality;
    this.inputLayoutContactPhone = inputLayoutContactPhone;
    this.inputLayoutContactPrefix = inputLayoutContactPrefix;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.panelContactContent = panelContactContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout parameters from a container and is not attached
   * anywhere, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PaymentPanelContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPanelContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // always false here and done by hand below, so bind gets the layout root and not the parent
    // that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.payment_panel_contact, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere from this layout. The root must be a
   * ConstraintLayout, or the casts below throw ClassCastException. A found view of the wrong class
   * also throws ClassCastException at its assignment, instead of being reported as missing.
   */
  @NonNull
  public static PaymentPanelContactBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing is reported by its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.acknowledge_age;
      TextView acknowledgeAge = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgeAge == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so this field and getRoot() are one object.
      // findChildViewById searches only below the view it is given and would never return the root
      // itself.
      ConstraintLayout contactPanelContainer = (ConstraintLayout) rootView;

      id = R.id.contact_panel_header_view;
      HeaderView contactPanelHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (contactPanelHeaderView == null) {
        break missingId;
      }

      id = R.id.input_contact_email;
      TextInputEditText inputContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputContactEmail == null) {
        break missingId;
      }

      id = R.id.input_contact_nationality;
      TextInputEditText inputContactNationality = ViewBindings.findChildViewById(rootView, id);
      if (inputContactNationality == null) {
        break missingId;
      }

      id = R.id.input_contact_phone;
      TextInputEditText inputContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputContactPhone == null) {
        break missingId;
      }

      id = R.id.input_contact_prefix;
      TextInputEditText inputContactPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputContactPrefix == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.input_layout_contact_email;
      TextInputLayout inputLayoutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContactEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_contact_nationality;
      TextInputLayout inputLayoutContactNationality = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContactNationality == null) {
        break missingId;
      }

      id = R.id.input_layout_contact_phone;
      TextInputLayout inputLayoutContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContactPhone == null) {
        break missingId;
      }

      id = R.id.input_layout_contact_prefix;
      TextInputLayout inputLayoutContactPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContactPrefix == null) {
        break missingId;
      }

      id = R.id.input_layout_first_name;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.panel_contact_content;
      ConstraintLayout panelContactContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContactContent == null) {
        break missingId;
      }

      return new PaymentPanelContactBinding((ConstraintLayout) rootView, acknowledgeAge,
          contactPanelContainer, contactPanelHeaderView, inputContactEmail, inputContactNationality,
          inputContactPhone, inputContactPrefix, inputFirstName, inputLastName,
          inputLayoutContactEmail, inputLayoutContactNationality, inputLayoutContactPhone,
          inputLayoutContactPrefix, inputLayoutFirstName, inputLayoutLastName, panelContactContent);
    }
    // id keeps its last assigned value. For example, if acknowledge_age through
    // input_contact_nationality are found but input_contact_phone is not, id is
    // R.id.input_contact_phone here. getResourceName turns it into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the first missing one are never checked, so correcting one id in the layout may
    // expose the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
