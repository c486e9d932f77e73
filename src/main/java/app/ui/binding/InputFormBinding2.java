/*
 * Binds a form layout under a ConstraintLayout root: title, label, icon and text views, three
 * TextInputEditText fields with three TextInputLayout fields, and a nested ItineraryBaseBinding
 * for an included header. inflate builds the tree from LayoutIds.inputForm and hands the root to
 * bind. bind performs eleven id lookups in a fixed order, wraps the header child in its own
 * binding, and either returns the full binding or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class InputFormBinding2 implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Nested binding over the child with ResourceIds.itineraryBase; the header's inner views are
   * reached through it, not through fields here.
   */
  @NonNull
  public final ItineraryBaseBinding headerBinding;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView textView;

  /**
   * The three edit fields and the three TextInputLayout fields are looked up independently by
   * separate ids. A missing layout therefore fails bind even when its edit field is present.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  private InputFormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ItineraryBaseBinding headerBinding, @NonNull TextView labelView,
      @NonNull AppCompatImageView iconView, @NonNull TextView textView,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout phoneLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.headerBinding = headerBinding;
    this.labelView = labelView;
    this.iconView = iconView;
    this.textView = textView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
  }

  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the form root is returned. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.inputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, if the email field and the phone layout are both
    // missing, the message names ResourceIds.inputFormEmail, the earlier of the two.
    missingId: {
      id = ResourceIds.inputFormTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.itineraryBase;
      // Found as a plain View and null-checked before ItineraryBaseBinding.bind runs, so the
      // nested bind is never handed null.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ItineraryBaseBinding headerBinding = ItineraryBaseBinding.bind(headerView);

      id = ResourceIds.inputFormLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.inputFormIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.inputFormText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.inputFormName;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.inputFormEmail;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.inputFormPhone;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.inputFormNameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.inputFormEmailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.inputFormPhoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; other root types throw ClassCastException once all
      // eleven lookups have passed.
      return new InputFormBinding2((ConstraintLayout) rootView, titleView, headerBinding, labelView,
          iconView, textView, nameInput, emailInput, phoneInput, nameLayout, emailLayout,
          phoneLayout);
    }
    // id still holds the failing lookup's resource id here, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
