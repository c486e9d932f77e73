/*
 * Wraps the emergency-contact panel layout: the root ConstraintLayout, a header view, six text
 * fields each with a TextInputLayout, a content container and two linear sections. inflate creates
 * the tree, optionally adds it to a parent, and passes it to bind. bind resolves each child by id
 * in a fixed order and throws with the resource name of the first one missing. The root doubles as
 * contactPanelContainer, so the layout's top element must be a ConstraintLayout, or bind fails
 * with ClassCastException before any lookup.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
 * ViewBinding for {@code passport_panel_emergency_contact.xml}
 */
public final class PassportPanelEmergencyContactBinding implements ViewBinding {
  /**
   * Is the same object as contactPanelContainer, because both come from the one root view given to
   * bind.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot return one
   * object.
   */
  @NonNull public final ConstraintLayout contactPanelContainer;

  /**
   * Its type is fixed by the lookup in bind, so the layout must declare this view class for the
   * id.
   */
  @NonNull public final HeaderView emergencyContactPanelHeaderView;

  /**
   * Each edit text's field name matches a TextInputLayout field below, but this binding stores the
   * two separately and does not link them.
   */
  @NonNull public final TextInputEditText inputEmergencyContactCountry;

  @NonNull public final TextInputEditText inputEmergencyContactPhone;

  @NonNull public final TextInputEditText inputEmergencyContactPrefix;

  @NonNull public final TextInputEditText inputEmergencyFirstName;

  @NonNull public final TextInputEditText inputEmergencyLastName;

  @NonNull public final TextInputEditText inputEmergencyRelation;

  @NonNull public final TextInputLayout inputLayoutEmergencyContactCountry;

  @NonNull public final TextInputLayout inputLayoutEmergencyContactPhone;

  @NonNull public final TextInputLayout inputLayoutEmergencyContactPrefix;

  @NonNull public final TextInputLayout inputLayoutEmergencyFirstName;

  @NonNull public final TextInputLayout inputLayoutEmergencyLastName;

  @NonNull public final TextInputLayout inputLayoutEmergencyRelation;

  @NonNull public final ConstraintLayout panelEmergencyContactContent;

  /**
   * sec and section are two distinct ids, each looked up on its own, and both must be present.
   */
  @NonNull public final LinearLayout sec;

  @NonNull public final LinearLayout section;

  private PassportPanelEmergencyContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactPanelContainer,
      @NonNull HeaderView emergencyContactPanelHeaderView,
      @NonNull TextInputEditText inputEmergencyContactCountry,
      @NonNull TextInputEditText inputEmergencyContactPhone,
      @NonNull TextInputEditText inputEmergencyContactPrefix,
      @NonNull TextInputEditText inputEmergencyFirstName,
      @NonNull TextInputEditText inputEmergencyLastName,
      @NonNull TextInputEditText inputEmergencyRelation,
      @NonNull TextInputLayout inputLayoutEmergencyContactCountry,
      @NonNull TextInputLayout inputLayoutEmergencyContactPhone,
      @NonNull TextInputLayout inputLayoutEmergencyContactPrefix,
      @NonNull TextInputLayout inputLayoutEmergencyFirstName,
      @NonNull TextInputLayout inputLayoutEmergencyLastName,
      @NonNull TextInputLayout inputLayoutEmergencyRelation,
      @NonNull ConstraintLayout panelEmergencyContactContent, @NonNull LinearLayout sec,
      @NonNull LinearLayout section) {
    this.rootView = rootView;
    this.contactPanelContainer = contactPanelContainer;
    this.emergencyContactPanelHeaderView = emergencyContactPanelHeaderView;
    this.inputEmergencyContactCountry = inputEmergencyContactCountry;
    this.inputEmergencyContactPhone = inputEmergencyContactPhone;
    this.inputEmergencyContactPrefix = inputEmergencyContactPrefix;
    this.inputEmergencyFirstName = inputEmergencyFirstName;
    this.inputEmergencyLastName = inputEmergencyLastName;
    this.inputEmergencyRelation = inputEmergencyRelation;
    this.inputLayoutEmergencyContactCountry = inputLayoutEmergencyContactCountry;
    this.inputLayoutEmergencyContactPhone = inputLayoutEmergencyContactPhone;
    this.inputLayoutEmergencyContactPrefix = inputLayoutEmergencyContactPrefix;
    this.inputLayoutEmergencyFirstName = inputLayoutEmergencyFirstName;
    this.inputLayoutEmergencyLastName = inputLayoutEmergencyLastName;
    this.inputLayoutEmergencyRelation = inputLayoutEmergencyRelation;
    this.panelEmergencyContactContent = panelEmergencyContactContent;
    this.sec = sec;
    this.section = section;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportPanelEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportPanelEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards; when attachToParent is true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.passport_panel_emergency_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always runs here, so a layout that lacks any required child fails at inflation rather
    // than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static PassportPanelEmergencyContactBinding bind(@NonNull View rootView) {
    // id is unassigned until the first lookup, and every break follows an assignment to it, so id
    // is definitely assigned when the throw uses it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout contactPanelContainer = (ConstraintLayout) rootView;

      // Lookups run in this order. If several views are missing, only the first one is reported,
      // starting with the header.
      id = R.id.emergency_contact_panel_header_view;
      HeaderView emergencyContactPanelHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactPanelHeaderView == null) {
        break missingId;
      }

      // All six edit texts are checked before any TextInputLayout, so if both a field and its
      // wrapper are gone, the edit text's id is reported.
      id = R.id.inputEmergencyContactCountry;
      TextInputEditText inputEmergencyContactCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputEmergencyContactCountry == null) {
        break missingId;
      }

      id = R.id.inputEmergencyContactPhone;
      TextInputEditText inputEmergencyContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputEmergencyContactPhone == null) {
        break missingId;
      }

      id = R.id.inputEmergencyContactPrefix;
      TextInputEditText inputEmergencyContactPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputEmergencyContactPrefix == null) {
        break missingId;
      }

      id = R.id.inputEmergencyFirstName;
      TextInputEditText inputEmergencyFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputEmergencyFirstName == null) {
        break missingId;
      }

      id = R.id.inputEmergencyLastName;
      TextInputEditText inputEmergencyLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputEmergencyLastName == null) {
        break missingId;
      }

      id = R.id.inputEmergencyRelation;
      TextInputEditText inputEmergencyRelation = ViewBindings.findChildViewById(rootView, id);
      if (inputEmergencyRelation == null) {
        break missingId;
      }

      // The wrappers are checked in the same country, phone, prefix, first name, last name,
      // relation order as the edit texts.
      id = R.id.inputLayoutEmergencyContactCountry;
      TextInputLayout inputLayoutEmergencyContactCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmergencyContactCountry == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmergencyContactPhone;
      TextInputLayout inputLayoutEmergencyContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmergencyContactPhone == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmergencyContactPrefix;
      TextInputLayout inputLayoutEmergencyContactPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmergencyContactPrefix == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmergencyFirstName;
      TextInputLayout inputLayoutEmergencyFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmergencyFirstName == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmergencyLastName;
      TextInputLayout inputLayoutEmergencyLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmergencyLastName == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmergencyRelation;
      TextInputLayout inputLayoutEmergencyRelation = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmergencyRelation == null) {
        break missingId;
      }

      // The content container is looked up by id like the other children, unlike the root.
      id = R.id.panel_emergency_contact_content;
      ConstraintLayout panelEmergencyContactContent = ViewBindings.findChildViewById(rootView, id);
      if (panelEmergencyContactContent == null) {
        break missingId;
      }

      id = R.id.sec;
      LinearLayout sec = ViewBindings.findChildViewById(rootView, id);
      if (sec == null) {
        break missingId;
      }

      // The last of sixteen lookups; reaching the return below means every one of them found its
      // view.
      id = R.id.section;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      return new PassportPanelEmergencyContactBinding((ConstraintLayout) rootView,
          contactPanelContainer, emergencyContactPanelHeaderView, inputEmergencyContactCountry,
          inputEmergencyContactPhone, inputEmergencyContactPrefix, inputEmergencyFirstName,
          inputEmergencyLastName, inputEmergencyRelation, inputLayoutEmergencyContactCountry,
          inputLayoutEmergencyContactPhone, inputLayoutEmergencyContactPrefix,
          inputLayoutEmergencyFirstName, inputLayoutEmergencyLastName, inputLayoutEmergencyRelation,
          panelEmergencyContactContent, sec, section);
    }
    // getResourceName turns the int id into its package-qualified resource name for the message,
    // for example the name of panel_emergency_contact_content if that container was the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
