/*
 * Binds a layout with a check box and a text label under a ConstraintLayout root to typed fields.
 * inflate builds the view tree, attaches it only when asked, and passes the root to bind. bind
 * looks up each child by id in a fixed order and either returns a binding holding all of them or
 * throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class CheckBoxRowBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView labelView;

  private CheckBoxRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelView = labelView;
  }

  @NonNull
  public ConstraintLayout b() {
    // Hands back the same root view that bind was given, typed as ConstraintLayout rather than
    // plain View.
    return rootView;
  }

  @NonNull
  public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the layout root rather than the parent.
    // Attaching is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.checkBoxRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.checkBoxRowCheckBox;
      // findChildViewById searches only the views below rootView and returns null if rootView is
      // not a ViewGroup, so an id on the root itself is never matched here.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.checkBoxRowLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException instead of the missing-view exception.
      return new CheckBoxRowBinding((ConstraintLayout) rootView, checkBox, labelView);
    }
    // Reached only through a break. For example, with the label absent, id is
    // ResourceIds.checkBoxRowLabel and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
