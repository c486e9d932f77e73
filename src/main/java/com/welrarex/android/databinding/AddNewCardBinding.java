/*
 * Connects the add-card dialog layout to typed references: a guideline, two text input layouts
 * with their edit fields for card number and expiration, and an included dialog title bar. Either
 * inflate overload builds R.layout.add_new_card and passes the root to bind. bind resolves the six
 * children in order and converts the title bar view into its own IncludeDialogTitlebarBinding. A
 * missing child stops binding with an exception that names its id, so callers never receive a
 * binding with unset fields.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public final class AddNewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guide;

  /**
   * Edit field for the expiration value; it sits apart from inputLayoutCardExpiration, so text is
   * read here while hints or errors go on the layout field.
   */
  @NonNull
  public final TextInputEditText inputCardExpiration;

  @NonNull
  public final TextInputEditText inputCardNumberCreditCardPayment;

  @NonNull
  public final TextInputLayout inputLayoutCardExpiration;

  @NonNull
  public final TextInputLayout inputLayoutCardNumber;

  /**
   * Nested binding for the included title bar, so the title bar's own views are reached through it
   * rather than looked up again.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding titleBar;

  private AddNewCardBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide,
      @NonNull TextInputEditText inputCardExpiration,
      @NonNull TextInputEditText inputCardNumberCreditCardPayment,
      @NonNull TextInputLayout inputLayoutCardExpiration,
      @NonNull TextInputLayout inputLayoutCardNumber, @NonNull IncludeDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.guide = guide;
    this.inputCardExpiration = inputCardExpiration;
    this.inputCardNumberCreditCardPayment = inputCardNumberCreditCardPayment;
    this.inputLayoutCardExpiration = inputLayoutCardExpiration;
    this.inputLayoutCardNumber = inputLayoutCardNumber;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout parameters; addView below does the
    // attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guide;
      // The guideline is required like every other child: if it is missing, binding fails even
      // though it draws nothing.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.inputCardExpiration;
      TextInputEditText inputCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (inputCardExpiration == null) {
        break missingId;
      }

      id = R.id.inputCardNumberCreditCardPayment;
      TextInputEditText inputCardNumberCreditCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (inputCardNumberCreditCardPayment == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardExpiration;
      TextInputLayout inputLayoutCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCardExpiration == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardNumber;
      TextInputLayout inputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up last, so the nested title bar binding is created only after all five other
      // children have been found.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      IncludeDialogTitlebarBinding binding_titleBar = IncludeDialogTitlebarBinding.bind(titleBar);

      // The root is cast to ConstraintLayout, and a different root type throws ClassCastException
      // at this point.
      return new AddNewCardBinding((ConstraintLayout) rootView, guide, inputCardExpiration,
          inputCardNumberCreditCardPayment, inputLayoutCardExpiration, inputLayoutCardNumber,
          binding_titleBar);
    }
    // The id left from the failed lookup is turned into its resource name. For example, a missing
    // inputLayoutCardNumber stops binding before title_bar is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
