/*
 * Holds typed references to the upgrade dialog's root ConstraintLayout and its four text views:
 * two buttons, one line and a title. Inflation creates the view tree and hands it to bind, which
 * looks up each child by id and builds the instance only when all four exist; otherwise it throws
 * a NullPointerException naming the first id it could not find.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class VclubDialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonOne;

  @NonNull
  public final AppCompatTextView buttonTwo;

  @NonNull
  public final AppCompatTextView line1;

  @NonNull
  public final AppCompatTextView title;

  private VclubDialogUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonOne, @NonNull AppCompatTextView buttonTwo,
      @NonNull AppCompatTextView line1, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.line1 = line1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VclubDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VclubDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root even when a parent is
    // given; the parent then only shapes layout params, and attachment happens below, so bind
    // never receives the parent.
    View root = inflater.inflate(R.layout.vclub_dialog_upgrade, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VclubDialogUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Breaking out of this block skips the constructor and lands on the throw with id holding the
    // failed lookup; for example, a missing title leaves id at R.id.title.
    missingId: {
      id = R.id.button_one;
      AppCompatTextView buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_two;
      AppCompatTextView buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.line_1;
      AppCompatTextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four lookups passed; the cast fails if the layout root is not a ConstraintLayout.
      return new VclubDialogUpgradeBinding((ConstraintLayout) rootView, buttonOne, buttonTwo, line1,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
