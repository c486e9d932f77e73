/*
 * Binds the payment_panel_billing layout, rooted in a ConstraintLayout, to a HeaderView, ten
 * TextInputEditText fields for name, contact and billing address, a TextInputLayout for each of
 * those fields, and an inner ConstraintLayout. Inflation goes through the three-argument inflate.
 * It creates a detached root, optionally adds it to a parent, and passes it to bind. bind checks
 * all twenty-two ids in a fixed order and builds the instance only when every one resolves. The
 * instance holds no other state, so input values are read and written through the exposed views.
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
import com.welrarex.android.ui.booking.payment.view.HeaderView;

public final class PaymentPanelBillingBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. Its return type is narrowed to
   * ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * HeaderView is an app class. bind only requires that a view of that type exists under the
   * billingPanelHeaderView id.
   */
  @NonNull
  public final HeaderView billingPanelHeaderView;

  /**
   * The ten TextInputEditText fields hold the entered values. Each one has a TextInputLayout field
   * with a matching name below, but the two are bound independently, so neither reference is
   * derived from the other.
   */
  @NonNull
  public final TextInputEditText inputBillingAddress;

  @NonNull
  public final TextInputEditText inputBillingCity;

  @NonNull
  public final TextInputEditText inputBillingCountry;

  @NonNull
  public final TextInputEditText inputBillingPostcode;

  @NonNull
  public final TextInputEditText inputBillingState;

  @NonNull
  public final TextInputEditText inputContactEmail;

  @NonNull
  public final TextInputEditText inputContactPhone;

  @NonNull
  public final TextInputEditText inputContactPrefix;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputLastName;

  /**
   * These layouts are looked up by their own ids rather than reached through the edit fields. Both
   * ids of each pair must therefore be present for bind to succeed.
   */
  @NonNull
  public final TextInputLayout inputLayoutBillingAddress;

  @NonNull
  public final TextInputLayout inputLayoutBillingCity;

  @NonNull
  public final TextInputLayout inputLayoutBillingCountry;

  @NonNull
  public final TextInputLayout inputLayoutBillingPostcode;

  @NonNull
  public final TextInputLayout inputLayoutBillingState;

  @NonNull
  public final TextInputLayout inputLayoutContactEmail;

  @NonNull
  public final TextInputLayout inputLayoutContactPhone;

  @NonNull
  public final TextInputLayout inputLayoutContactPrefix;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  /**
   * This is an inner ConstraintLayout, distinct from the root, and it is required just like the
   * input views.
   */
  @NonNull
  public final ConstraintLayout panelContactContent;

  /**
   * The constructor is private, so instances come only from bind, which has found every argument.
   * The argument order must match the call in bind exactly, because many parameters share a type
   * and a swap would still compile.
   */
  private PaymentPanelBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderView billingPanelHeaderView, @NonNull TextInputEditText inputBillingAddress,
      @NonNull TextInputEditText inputBillingCity, @NonNull TextInputEditText inputBillingCountry,
      @NonNull TextInputEditText inputBillingPostcode,
      @NonNull TextInputEditText inputBillingState, @NonNull TextInputEditText inputContactEmail,
      @NonNull TextInputEditText inputContactPhone, @NonNull TextInputEditText inputContactPrefix,
      @NonNull TextInputEditText inputFirstName, @NonNull TextInputEditText inputLastName,
      @NonNull TextInputLayout inputLayoutBillingAddress,
      @NonNull TextInputLayout inputLayoutBillingCity,
      @NonNull TextInputLayout inputLayoutBillingCountry,
      @NonNull TextInputLayout inputLayoutBillingPostcode,
      @NonNull TextInputLayout inputLayoutBillingState,
      @NonNull TextInputLayout inputLayoutContactEmail,
      @NonNull TextInputLayout inputLayoutContactPhone,
      @NonNull TextInputLayout inputLayoutContactPrefix,
      @NonNull TextInputLayout inputLayoutFirstName, @NonNull TextInputLayout inputLayoutLastName,
      @NonNull ConstraintLayout panelContactContent) {
    this.rootView = rootView;
    this.billingPanelHeaderView = billingPanelHeaderView;
    this.inputBillingAddress = inputBillingAddress;
    this.inputBillingCity = inputBillingCity;
    this.inputBillingCountry = inputBillingCountry;
    this.inputBillingPostcode = inputBillingPostcode;
    this.inputBillingState = inputBillingState;
    this.inputContactEmail = inputContactEmail;
    this.inputContactPhone = inputContactPhone;
    this.inputContactPrefix = inputContactPrefix;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputLayoutBillingAddress = inputLayoutBillingAddress;
    this.inputLayoutBillingCity = inputLayoutBillingCity;
    this.inputLayoutBillingCountry = inputLayoutBillingCountry;
    this.inputLayoutBillingPostcode = inputLayoutBillingPostcode;
    this.inputLayoutBillingState = inputLayoutBillingState;
    this.inputLayoutContactEmail = inputLayoutContactEmail;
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

  @NonNull
  public static PaymentPanelBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPanelBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create the right layout params while
    // still returning the new root rather than parent. The root is then added by hand, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_panel_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPanelBillingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block stands in for twenty-two nested ifs. Every lookup sets id first and breaks
    // on null, so control leaves the block with id naming the first absent view. The order is the
    // order written here. If both input_billing_city and input_contact_email were missing, the
    // city id would be reported, because it is tested third and the email seventh.
    missingId: {
      id = R.id.billingPanelHeaderView;
      // findChildViewById searches below rootView and returns null when nothing matches, which is
      // what lets the null test drive the break. Its generic result is cast to the declared type,
      // so a view of another class under this id throws ClassCastException instead of breaking.
      HeaderView billingPanelHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (billingPanelHeaderView == null) {
        break missingId;
      }

      id = R.id.input_billing_address;
      TextInputEditText inputBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputBillingAddress == null) {
        break missingId;
      }

      id = R.id.input_billing_city;
      TextInputEditText inputBillingCity = ViewBindings.findChildViewById(rootView, id);
      if (inputBillingCity == null) {
        break missingId;
      }

      id = R.id.input_billing_country;
      TextInputEditText inputBillingCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputBillingCountry == null) {
        break missingId;
      }

      id = R.id.input_billing_postcode;
      TextInputEditText inputBillingPostcode = ViewBindings.findChildViewById(rootView, id);
      if (inputBillingPostcode == null) {
        break missingId;
      }

      id = R.id.input_billing_state;
      TextInputEditText inputBillingState = ViewBindings.findChildViewById(rootView, id);
      if (inputBillingState == null) {
        break missingId;
      }

      id = R.id.input_contact_email;
      TextInputEditText inputContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputContactEmail == null) {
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

      // The layout lookups come after all ten edit fields, so a missing layout is reported only
      // when every edit field was found.
      id = R.id.input_layout_billing_address;
      TextInputLayout inputLayoutBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBillingAddress == null) {
        break missingId;
      }

      id = R.id.input_layout_billing_city;
      TextInputLayout inputLayoutBillingCity = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBillingCity == null) {
        break missingId;
      }

      id = R.id.input_layout_billing_country;
      TextInputLayout inputLayoutBillingCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBillingCountry == null) {
        break missingId;
      }

      id = R.id.input_layout_billing_postcode;
      TextInputLayout inputLayoutBillingPostcode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBillingPostcode == null) {
        break missingId;
      }

      id = R.id.input_layout_billing_state;
      TextInputLayout inputLayoutBillingState = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBillingState == null) {
        break missingId;
      }

      id = R.id.input_layout_contact_email;
      TextInputLayout inputLayoutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContactEmail == null) {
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

      // This is the last check; passing it means all twenty-two views exist.
      id = R.id.panel_contact_content;
      ConstraintLayout panelContactContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContactContent == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found. A root that is not a
      // ConstraintLayout therefore surfaces as ClassCastException, not as the missing-view error.
      return new PaymentPanelBillingBinding((ConstraintLayout) rootView, billingPanelHeaderView,
          inputBillingAddress, inputBillingCity, inputBillingCountry, inputBillingPostcode,
          inputBillingState, inputContactEmail, inputContactPhone, inputContactPrefix,
          inputFirstName, inputLastName, inputLayoutBillingAddress, inputLayoutBillingCity,
          inputLayoutBillingCountry, inputLayoutBillingPostcode, inputLayoutBillingState,
          inputLayoutContactEmail, inputLayoutContactPhone, inputLayoutContactPrefix,
          inputLayoutFirstName, inputLayoutLastName, panelContactContent);
    }
    // getResourceName maps the int id back to its package:type/name string. For example, if
    // input_last_name alone were missing, the message would end in id/input_last_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
