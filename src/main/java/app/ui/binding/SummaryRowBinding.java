/*
 * Plain view binding for a row with a ConstraintLayout root, four text views and an image. inflate
 * creates the row from the layout resource without attaching it, adds it to parent only on request
 * and hands it to bind. bind resolves the five children in order and either returns the binding or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SummaryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView noteText;

  private SummaryRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView totalText, @NonNull ImageView iconImage,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.totalText = totalText;
    this.iconImage = iconImage;
    this.noteText = noteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // while still returning the row's own root, which bind needs.
    View root = inflater.inflate(ResourceIdsA.summaryRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so whenever this view is among several missing ones, the message names this
      // id.
      id = ResourceIds.summaryLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.summaryValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.summaryTotalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.summaryIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.summaryNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // All five children were found, and the cast of the root to ConstraintLayout happens only
      // now.
      return new SummaryRowBinding((ConstraintLayout) rootView, labelText, valueText, totalText,
          iconImage, noteText);
    }
    // id holds whichever of the five constants was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
