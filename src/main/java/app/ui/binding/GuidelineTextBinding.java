/*
 * Plain view binding for a ConstraintLayout root holding a Guideline and two text views. bind
 * resolves the three children in order and throws a NullPointerException naming the first missing
 * id. There is no inflate, so callers bind a view tree that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GuidelineTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, exposed publicly under its own name; both fields come
   * from casting the one bound view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private GuidelineTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull Guideline guideline,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.guideline = guideline;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // SeatPickerScreenBinding looks up the same ResourceIds.startGuideline constant, so both
      // layouts use this id for a Guideline.
      id = ResourceIds.startGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.guidelineFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.guidelineSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new GuidelineTextBinding((ConstraintLayout) rootView, containerLayout, guideline,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
