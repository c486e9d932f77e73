/*
 * Wraps the inflated calendar dialog layout so callers reach its views through typed fields
 * instead of repeated lookups. Both inflate overloads end in bind, and callers can also pass an
 * already inflated root to bind directly. bind finds each child id once and wraps the included
 * title bar in its own binding. If any required view is absent, bind throws with that view's
 * resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calendarBottom;

  @NonNull
  public final TextView calendarEstimatedPrices;

  @NonNull
  public final View dividerCalendar;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the binding for the included title bar, built by IncludeDialogTitlebarBinding.bind from
   * the view found under R.id.include, rather than the raw view.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final AppCompatButton selectDatesButton;

  private DialogCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calendarBottom, @NonNull TextView calendarEstimatedPrices,
      @NonNull View dividerCalendar, @NonNull Guideline guideline,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull AppCompatButton selectDatesButton) {
    this.rootView = rootView;
    this.calendarBottom = calendarBottom;
    this.calendarEstimatedPrices = calendarEstimatedPrices;
    this.dividerCalendar = dividerCalendar;
    this.guideline = guideline;
    this.include = include;
    this.selectDatesButton = selectDatesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView below does the attaching. So parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after any break the id variable still names the
    // view that was not found.
    missingId: {
      id = R.id.calendar_bottom;
      ConstraintLayout calendarBottom = ViewBindings.findChildViewById(rootView, id);
      if (calendarBottom == null) {
        break missingId;
      }

      id = R.id.calendar_estimated_prices;
      TextView calendarEstimatedPrices = ViewBindings.findChildViewById(rootView, id);
      if (calendarEstimatedPrices == null) {
        break missingId;
      }

      id = R.id.divider_calendar;
      View dividerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dividerCalendar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View because it is the root of the included layout, which the next line
      // hands to that layout's own binding class.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.select_dates_button;
      AppCompatButton selectDatesButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDatesButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every child is present.
      return new DialogCalendarBinding((ConstraintLayout) rootView, calendarBottom,
          calendarEstimatedPrices, dividerCalendar, guideline, binding_include, selectDatesButton);
    }
    // Turns the numeric id into its resource name, so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
