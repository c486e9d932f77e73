/*
 * Wraps the sign-up dialog layout in an object holding typed references to its root
 * ConstraintLayout and thirteen child views, so callers reach them as fields instead of repeated
 * lookups. Both inflate overloads create the view tree and pass it to bind, which finds each child
 * by id under the root and builds the instance only when all of them are found. A missing child
 * stops construction with a NullPointerException naming that id, so every public field is set
 * whenever an instance exists. The fields are final and are not changed after bind returns.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class VclubDialogSignUpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonOne;

  @NonNull
  public final AppCompatTextView buttonTwo;

  @NonNull
  public final AppCompatTextView line1;

  @NonNull
  public final AppCompatTextView line2;

  @NonNull
  public final AppCompatTextView line3;

  @NonNull
  public final AppCompatTextView line5;

  @NonNull
  public final AppCompatTextView line6;

  @NonNull
  public final AppCompatTextView line7;

  @NonNull
  public final AppCompatTextView line8;

  @NonNull
  public final AppCompatTextView line9;

  @NonNull
  public final LinearLayout priceCont;

  @NonNull
  public final AppCompatTextView pricePerYear;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that bind is the only way to create an instance, which keeps every field checked as
   * non-null.
   */
  private VclubDialogSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonOne, @NonNull AppCompatTextView buttonTwo,
      @NonNull AppCompatTextView line1, @NonNull AppCompatTextView line2,
      @NonNull AppCompatTextView line3, @NonNull AppCompatTextView line5,
      @NonNull AppCompatTextView line6, @NonNull AppCompatTextView line7,
      @NonNull AppCompatTextView line8, @NonNull AppCompatTextView line9,
      @NonNull LinearLayout priceCont, @NonNull AppCompatTextView pricePerYear,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.priceCont = priceCont;
    this.pricePerYear = pricePerYear;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VclubDialogSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the unattached case: with no parent, the inflated root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VclubDialogSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here; passing false defers attachment
    // to the explicit addView below, so bind always receives the inflated layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.vclub_dialog_sign_up, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VclubDialogSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that failed.
    missingId: {
      // Lookups run in field order, so only the first missing view is reported: if line_3 and
      // title are both absent, the exception names line_3.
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

      id = R.id.line_2;
      AppCompatTextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      AppCompatTextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_5;
      AppCompatTextView line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line_6;
      AppCompatTextView line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line_7;
      AppCompatTextView line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line_8;
      AppCompatTextView line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line_9;
      AppCompatTextView line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.price_cont;
      LinearLayout priceCont = ViewBindings.findChildViewById(rootView, id);
      if (priceCont == null) {
        break missingId;
      }

      id = R.id.price_per_year;
      AppCompatTextView pricePerYear = ViewBindings.findChildViewById(rootView, id);
      if (pricePerYear == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all thirteen lookups succeeded; the cast requires the root itself
      // to be a ConstraintLayout.
      return new VclubDialogSignUpBinding((ConstraintLayout) rootView, buttonOne, buttonTwo, line1,
          line2, line3, line5, line6, line7, line8, line9, priceCont, pricePerYear, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
