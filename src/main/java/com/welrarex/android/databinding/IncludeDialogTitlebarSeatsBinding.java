/*
 * Gives typed access to the views of the include_dialog_titlebar_seats layout: a ConstraintLayout
 * root holding image views, text views, two plain views and a LinearLayoutCompat container.
 * inflate builds the layout without attaching, adds it to the parent when asked, and passes the
 * root to bind. bind resolves each child by id in a fixed order. It stops at the first id it
 * cannot find and throws a NullPointerException carrying that id's resource name; otherwise it
 * hands every view to the private constructor.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class IncludeDialogTitlebarSeatsBinding implements ViewBinding {
  /**
   * Same object as dialogTitlebar; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImgbtnLeft;

  /**
   * Set from the root view itself in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout dialogTitlebar;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final AppCompatImageView selectionIcon;

  @NonNull
  public final TextView titlebarSeatsBtnRight;

  @NonNull
  public final TextView titlebarSeatsDestination;

  @NonNull
  public final TextView titlebarSeatsDirection;

  @NonNull
  public final AppCompatImageView titlebarSeatsNext;

  @NonNull
  public final TextView titlebarSeatsOrigin;

  @NonNull
  public final AppCompatImageView titlebarSeatsPrevious;

  @NonNull
  public final TextView titlebarSeatsTitle;

  @NonNull
  public final TextView titlebarSeatsTo;

  @NonNull
  public final LinearLayoutCompat titlebarSeatsToFromContainer;

  @NonNull
  public final View view;

  /**
   * Private: only bind calls it, after each of the thirteen child lookups has been checked for
   * null.
   */
  private IncludeDialogTitlebarSeatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImgbtnLeft, @NonNull ConstraintLayout dialogTitlebar,
      @NonNull View firstSeparator, @NonNull AppCompatImageView selectionIcon,
      @NonNull TextView titlebarSeatsBtnRight, @NonNull TextView titlebarSeatsDestination,
      @NonNull TextView titlebarSeatsDirection, @NonNull AppCompatImageView titlebarSeatsNext,
      @NonNull TextView titlebarSeatsOrigin, @NonNull AppCompatImageView titlebarSeatsPrevious,
      @NonNull TextView titlebarSeatsTitle, @NonNull TextView titlebarSeatsTo,
      @NonNull LinearLayoutCompat titlebarSeatsToFromContainer, @NonNull View view) {
    this.rootView = rootView;
    this.dialogImgbtnLeft = dialogImgbtnLeft;
    this.dialogTitlebar = dialogTitlebar;
    this.firstSeparator = firstSeparator;
    this.selectionIcon = selectionIcon;
    this.titlebarSeatsBtnRight = titlebarSeatsBtnRight;
    this.titlebarSeatsDestination = titlebarSeatsDestination;
    this.titlebarSeatsDirection = titlebarSeatsDirection;
    this.titlebarSeatsNext = titlebarSeatsNext;
    this.titlebarSeatsOrigin = titlebarSeatsOrigin;
    this.titlebarSeatsPrevious = titlebarSeatsPrevious;
    this.titlebarSeatsTitle = titlebarSeatsTitle;
    this.titlebarSeatsTo = titlebarSeatsTo;
    this.titlebarSeatsToFromContainer = titlebarSeatsToFromContainer;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is unattached and the root element's layout_ attributes
   * are ignored.
   */
  @NonNull
  public static IncludeDialogTitlebarSeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDialogTitlebarSeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; addView below attaches it only on request, so the
    // binding is built the same way in both cases.
    View root = inflater.inflate(R.layout.include_dialog_titlebar_seats, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent reaches addView on null, so callers asking to
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDialogTitlebarSeatsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    // A failed lookup leaves this labeled block early; falling through to the return means all
    // thirteen lookups succeeded.
    missingId: {
      id = R.id.dialog_imgbtn_left;
      ImageView dialogImgbtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogImgbtnLeft == null) {
        break missingId;
      }

      // The cast comes after the dialog_imgbtn_left lookup. With a wrong root type, a missing
      // dialog_imgbtn_left is still reported first as a NullPointerException, while a present one
      // leads to a ClassCastException here.
      ConstraintLayout dialogTitlebar = (ConstraintLayout) rootView;

      id = R.id.first_separator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.selection_icon;
      AppCompatImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_btn_right;
      TextView titlebarSeatsBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsBtnRight == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_destination;
      TextView titlebarSeatsDestination = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsDestination == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_direction;
      TextView titlebarSeatsDirection = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsDirection == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_next;
      AppCompatImageView titlebarSeatsNext = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsNext == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_origin;
      TextView titlebarSeatsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsOrigin == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_previous;
      AppCompatImageView titlebarSeatsPrevious = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsPrevious == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_title;
      TextView titlebarSeatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsTitle == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_to;
      TextView titlebarSeatsTo = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsTo == null) {
        break missingId;
      }

      id = R.id.titlebar_seats_to_from_container;
      // The generic lookup casts to the variable's type on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-id error.
      LinearLayoutCompat titlebarSeatsToFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSeatsToFromContainer == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new IncludeDialogTitlebarSeatsBinding((ConstraintLayout) rootView, dialogImgbtnLeft,
          dialogTitlebar, firstSeparator, selectionIcon, titlebarSeatsBtnRight,
          titlebarSeatsDestination, titlebarSeatsDirection, titlebarSeatsNext, titlebarSeatsOrigin,
          titlebarSeatsPrevious, titlebarSeatsTitle, titlebarSeatsTo, titlebarSeatsToFromContainer,
          view);
    }
    // For example, a missing titlebar_seats_title gives a message ending in its full resource
    // name, package:id/titlebar_seats_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
