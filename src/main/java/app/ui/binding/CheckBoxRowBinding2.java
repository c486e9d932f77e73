/*
 * Holds typed references to the views of a checkbox row. inflate builds the view tree without
 * attaching it, adds it to the parent if asked, and passes it to bind. bind looks up each required
 * child by id and throws with the missing id's resource name if one is absent. The root view also
 * serves as the row field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.welrarex.android.R;

public final class CheckBoxRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView label;

  private CheckBoxRowBinding2(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayout row, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.row = row;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes the inflater
    // return the new root rather than the parent, which is what bind needs.
    View root = inflater.inflate(LayoutIds.checkBoxRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxRowBinding2 bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // id is updated before each lookup, so the exception after the block names the exact view that
    // was not found.
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The row is the root view itself, so no lookup can fail here; a root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout row = (LinearLayout) rootView;

      id = ResourceIds.checkBoxLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CheckBoxRowBinding2((LinearLayout) rootView, checkBox, row, label);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
