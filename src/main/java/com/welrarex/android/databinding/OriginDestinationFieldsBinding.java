/*
 * Wraps the origin/destination picker layout, giving typed access to nine child views under a
 * ConstraintLayout root. The inflate overloads always inflate the layout detached, optionally add
 * it to the parent, and then hand the root to bind. bind looks up each child by id in turn and
 * builds the holder only if all nine are found. Otherwise it throws a NullPointerException naming
 * the first missing resource.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * All view fields are final and set once by the private constructor, so a binding always refers to
 * the views it was built from.
 */
public final class OriginDestinationFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxDestination;

  @NonNull
  public final ConstraintLayout boxOrigin;

  @NonNull
  public final AppCompatButton buttonSwitch;

  @NonNull
  public final TextView textViewDestination;

  @NonNull
  public final TextView textViewDestinationEmpty;

  @NonNull
  public final TextView textViewOrigin;

  @NonNull
  public final TextView textViewOriginEmpty;

  @NonNull
  public final TextView textViewTitleDestination;

  @NonNull
  public final TextView textViewTitleOrigin;

  private OriginDestinationFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxDestination, @NonNull ConstraintLayout boxOrigin,
      @NonNull AppCompatButton buttonSwitch, @NonNull TextView textViewDestination,
      @NonNull TextView textViewDestinationEmpty, @NonNull TextView textViewOrigin,
      @NonNull TextView textViewOriginEmpty, @NonNull TextView textViewTitleDestination,
      @NonNull TextView textViewTitleOrigin) {
    this.rootView = rootView;
    this.boxDestination = boxDestination;
    this.boxOrigin = boxOrigin;
    this.buttonSwitch = buttonSwitch;
    this.textViewDestination = textViewDestination;
    this.textViewDestinationEmpty = textViewDestinationEmpty;
    this.textViewOrigin = textViewOrigin;
    this.textViewOriginEmpty = textViewOriginEmpty;
    this.textViewTitleDestination = textViewTitleDestination;
    this.textViewTitleOrigin = textViewTitleOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginDestinationFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginDestinationFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while attaching is done separately below.
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.origin_destination_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginDestinationFieldsBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so after a break it still names the view that was not
    // found. For example, if boxOrigin is absent, id equals R.id.boxOrigin when the block is left,
    // and the message names that resource.
    int id;
    // A break jumps past the return to the throw below. Only a complete set of views reaches the
    // constructor.
    missingId: {
      id = R.id.boxDestination;
      // Searches the descendants of rootView and returns null when no view has this id.
      ConstraintLayout boxDestination = ViewBindings.findChildViewById(rootView, id);
      if (boxDestination == null) {
        break missingId;
      }

      id = R.id.boxOrigin;
      ConstraintLayout boxOrigin = ViewBindings.findChildViewById(rootView, id);
      if (boxOrigin == null) {
        break missingId;
      }

      id = R.id.button_switch;
      AppCompatButton buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = R.id.textViewDestination;
      TextView textViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestination == null) {
        break missingId;
      }

      id = R.id.textViewDestinationEmpty;
      TextView textViewDestinationEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestinationEmpty == null) {
        break missingId;
      }

      id = R.id.textViewOrigin;
      TextView textViewOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrigin == null) {
        break missingId;
      }

      id = R.id.textViewOriginEmpty;
      TextView textViewOriginEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewOriginEmpty == null) {
        break missingId;
      }

      id = R.id.textViewTitleDestination;
      TextView textViewTitleDestination = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleDestination == null) {
        break missingId;
      }

      id = R.id.textViewTitleOrigin;
      TextView textViewTitleOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleOrigin == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a ConstraintLayout.
      return new OriginDestinationFieldsBinding((ConstraintLayout) rootView, boxDestination,
          boxOrigin, buttonSwitch, textViewDestination, textViewDestinationEmpty, textViewOrigin,
          textViewOriginEmpty, textViewTitleDestination, textViewTitleOrigin);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
