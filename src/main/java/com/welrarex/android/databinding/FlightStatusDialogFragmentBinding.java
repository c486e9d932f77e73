/*
 * Binds the flight status dialog layout to five references: a plain divider view, a RecyclerView,
 * an included title bar wrapped in its own binding, and two text views. inflate builds the tree
 * and passes its root to bind. bind checks the ids in order and throws a NullPointerException
 * naming the first one that is missing. The root must be a ConstraintLayout, because both getRoot
 * and the constructor use it as one.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FlightStatusDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The divider is typed as a plain View, so any view carrying this id is accepted without a
   * subclass cast.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final RecyclerView flightUpdates;

  /**
   * This field is a nested binding made by IncludeDialogTitlebarBinding.bind from the view with id
   * include, not that view itself.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final TextView lastUpdatedDate;

  private FlightStatusDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerFirst, @NonNull RecyclerView flightUpdates,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull TextView lastUpdated,
      @NonNull TextView lastUpdatedDate) {
    this.rootView = rootView;
    this.dividerFirst = dividerFirst;
    this.flightUpdates = flightUpdates;
    this.include = include;
    this.lastUpdated = lastUpdated;
    this.lastUpdatedDate = lastUpdatedDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightStatusDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightStatusDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false supplies layout params but keeps the returned view
    // as the dialog's own root, which bind requires.
    View root = inflater.inflate(R.layout.flight_status_dialog_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightStatusDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider_first;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.flight_updates;
      RecyclerView flightUpdates = ViewBindings.findChildViewById(rootView, id);
      if (flightUpdates == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is fetched untyped, because only its presence matters here; the nested binding
      // resolves its children on the next step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This runs before last_updated is looked up, so an exception from the nested bind leaves
      // this method before either text view is checked.
      IncludeDialogTitlebarBinding includeBinding = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.last_updated_date;
      TextView lastUpdatedDate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedDate == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FlightStatusDialogFragmentBinding((ConstraintLayout) rootView, dividerFirst,
          flightUpdates, includeBinding, lastUpdated, lastUpdatedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
